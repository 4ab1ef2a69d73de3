/*
 * Shows the VIP servers from the activity-scoped server view model in a list and returns the
 * tapped one to the calling activity. Once the activity exists, the list and adapter are built
 * first, then the live data is observed, then the tap handler is attached. Each update that
 * carries VIP servers re-reads the last saved selection and hands both to the adapter. A tap
 * either opens the guide when no time remains, or saves the server and closes the activity with it
 * as the result.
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
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvidor.pro.vpn.common.server.bean.ServerListConfig;
import com.lorvidor.pro.vpn.common.server.bean.ShowServer;
import com.lorvidor.pro.vpn.auth.ExpiryManager;
import com.lorvidor.pro.vpn.server.observer.ServerViewModel;
import com.lorvidor.pro.vpn.regions.adapter.ServerListAdapter;
import app.cache.PrefsStore;

import japanvpn.freevpn.unblock.proxy.R;

import java.util.List;

public class VipServerFragment extends Fragment {

    private ServerListAdapter adapter;
    private ServerViewModel viewModel;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bi, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Must come first: the observer below can fire at once with the current value, and
        // showServers needs the adapter.
        setupRecyclerView();

        observeServers();

        // Runs after setupRecyclerView, since it attaches to the adapter created there.
        setupListener();
    }

    private void setupListener() {
        adapter.setOnServerSelectListener(new ServerSelectListener() {
            @Override
            public void onServerSelected(ShowServer server) {
                // Only a remaining time of exactly zero blocks the choice; the guide opens only
                // when the host is RegionsActivity, and nothing is saved or returned.
                if (ExpiryManager.getInstance().getRemainingTime() == 0) {
                    if (getActivity() instanceof RegionsActivity) {
                        ((RegionsActivity) getActivity()).showGuide();
                    }
                    return;
                }
                server.selected = true;
                // Saved with selected set, so the next list update highlights this server.
                PrefsStore.put("sp_key_app_last_select_server", server);
                Intent data = new Intent();
                Bundle bundle = new Bundle();
                bundle.putParcelable("current_server_bundle", server);
                data.putExtra("current_server", bundle);
                // The caller gets result code 10 and finds the server under "current_server", then
                // under "current_server_bundle" inside that bundle.
                getActivity().setResult(10, data);
                getActivity().finish();
            }
        });
    }

    private void observeServers() {
        // Without an activity no observer is registered and the list stays empty.
        if (getActivity() == null) { return; }
        viewModel = new ViewModelProvider(getActivity()).get(ServerViewModel.class);
        // Observed with the activity as lifecycle owner, so updates follow the activity's
        // lifecycle rather than this fragment's view.
        viewModel.getServerLiveData().observe(this.getActivity(), new Observer<ServerListConfig>() {
            @Override
            public void onChanged(ServerListConfig serverListConfig) {
                if (serverListConfig != null && serverListConfig.vipShowServers != null) {
                    showServers(serverListConfig.vipShowServers);
                }
            }
        });
    }

    private void setupRecyclerView() {
        RecyclerView recyclerView = getView().findViewById(R.id.ke);
        adapter = new ServerListAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    private void showServers(List<ShowServer> servers) {
        // The key matches the one written on selection; a null read leaves nothing highlighted.
        // The selection is set before setServers because only setServers triggers the rebind.
        adapter.setSelectedServer(PrefsStore.getOrDefault("sp_key_app_last_select_server", null));
        adapter.setServers(servers);
    }


}
