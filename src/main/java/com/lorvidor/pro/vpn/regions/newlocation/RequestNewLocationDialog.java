/*
 * Shows a dialog where the user searches the region list and picks a region to request. The list
 * is loaded asynchronously into a LocationListAdapter, and each edit of the search field
 * re-filters it. Picking a region sends the request from the adapter, closes this dialog and opens
 * the result dialog with the region's name. The window is centred and sized from the screen after
 * the views are set up.
 */
package com.lorvidor.pro.vpn.regions.newlocation;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvidor.pro.vpn.base.widget.BaseDialogFragment;
import com.lorvidor.pro.vpn.regions.newlocation.data.Region;
import com.lorvidor.pro.vpn.regions.newlocation.data.RegionLoader;
import com.lorvidor.pro.vpn.api.ApiResponse;
import com.lorvidor.pro.vpn.core.result.ResultCallback;

import japanvpn.freevpn.unblock.proxy.R;

import java.util.List;

/**
 * @description: 请求新地区-对话框
 */
public class RequestNewLocationDialog extends BaseDialogFragment {

    /**
     * Fixed tag under which show() adds the dialog.
     */
    public static final String TAG = "tag_for_" + RequestNewLocationDialog.class.getSimpleName();

    public static void show(FragmentManager fragmentManager) {
        // showNow adds the dialog at once under TAG rather than scheduling the transaction for
        // later.
        new RequestNewLocationDialog().showNow(fragmentManager, TAG);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView is the layout inflated in onCreateView, which has run by now, and the dialog
        // window exists for the layout step after it.
        setupViews(getView());
        applyWindowLayout();
    }

    private void applyWindowLayout() {
        Window window = this.getDialog().getWindow();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = window.getAttributes();
        // The keyboard neither resizes nor pans the window, so the list keeps its size while
        // typing.
        params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING;
        params.gravity = Gravity.CENTER;
        // Width is 80% and height 90% of the display; on a 1080x2340 screen that is 864x2106, with
        // integer division rounding down.
        params.width = dm.widthPixels * 8 / 10;
        params.height = dm.heightPixels * 9 / 10;
        window.setAttributes(params);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.b6, container);
        // Colour 0 is fully transparent, so only the layout's own background shows.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        return view;
    }

    private void setupViews(View view) {

        RecyclerView locationRecyclerView = view.findViewById(R.id.ki);
        // Data changes alter only the item count, not the RecyclerView's own size.
        locationRecyclerView.setHasFixedSize(true);
        final LocationListAdapter locationListAdapter = new LocationListAdapter(getActivity(), new LocationListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String region) {
                // Dismissed first, then the result dialog is added on the same parent manager, so
                // it stays after this one is removed.
                dismiss();
                RequestNewLocationResultDialog.showDialog(getParentFragmentManager(), region);
            }
        });
        locationRecyclerView.setAdapter(locationListAdapter);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        locationRecyclerView.setLayoutManager(mLayoutManager);
        RegionLoader.getInstance().loadRegionsAsync(getContext(), new ResultCallback<List<Region>>() {
            @Override
            public void onResult(@NonNull ApiResponse<List<Region>> response) {
                // A null or failed response leaves the list empty and shows no error.
                if (response != null && response.isSuccess()) {
                    locationListAdapter.setData(response.getData());
                    // Needed because setData does not notify on its own.
                    locationListAdapter.notifyDataSetChanged();
                }
            }
        });

        EditText locationEditText = view.findViewById(R.id.lj);
        locationEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only afterTextChanged acts; each edit filters by the field's full text, and an
                // empty field restores all regions.
                locationListAdapter.getFilter().filter(editable.toString());
            }
        });

    }

}
