/*
 * Shows the free servers held by the activity-wide ServerViewModel in a RecyclerView. When the
 * model publishes a config, the adapter gets the last saved pick and the config's showServers.
 * Tapping a server marks it selected, saves it as the last pick, puts it in the activity's result
 * and finishes the activity.
 */
package com.lorvidor.pro.vpn.regions;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvidor.pro.vpn.regions.adapter.ServerAdapter;
import com.lorvidor.pro.vpn.server.observer.ServerViewModel;

import app.cache.PrefsStore;
import japanvpn.freevpn.unblock.proxy.R;

/**
 * Shows the free server list and returns the picked server to the hosting activity, as
 * VipServerFragment does for the VIP list.
 */
public class ServerFragment extends Fragment {

    /**
     * Created in onViewCreated; the selection listener and the LiveData observer both act on it.
     */
    private ServerAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bi, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = view.findViewById(R.id.ke);
        adapter = new ServerAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // The tapped server is changed in place and then saved, so the stored copy carries
        // selected = true.
        adapter.setOnServerSelectListener(server -> {
            server.selected = true;
            PrefsStore.put("sp_key_app_last_select_server", server);
            Bundle bundle = new Bundle();
            bundle.putParcelable("current_server_bundle", server);
            // The server is nested: the "current_server" extra is a Bundle, and the Parcelable
            // sits inside it under "current_server_bundle". The receiver has to unwrap both
            // levels.
            getActivity().setResult(10, new Intent().putExtra("current_server", bundle));
            getActivity().finish();
        });
        // Scoped to the activity, so this is the model instance RegionsActivity creates. The view
        // lifecycle owner drops the observer when this view is destroyed.
        new ViewModelProvider(requireActivity()).get(ServerViewModel.class).getServerLiveData().observe(getViewLifecycleOwner(), config -> {
            // A null config, or one without showServers, leaves the list as it is.
            if (config != null && config.showServers != null) {
                // Null when nothing has been saved yet; it is set before the new list is handed
                // over.
                adapter.setSelectedServer(PrefsStore.getOrDefault("sp_key_app_last_select_server", null));
                adapter.setServers(config.showServers);
            }
        });
    }
}
