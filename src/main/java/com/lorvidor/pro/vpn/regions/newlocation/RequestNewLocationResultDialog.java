/*
 * Shows a centred confirmation dialog titled with the requested region's name, closed by tapping
 * one view or by the back key. The name travels in the arguments bundle, so onCreate restores it
 * whether the dialog was built by showDialog or recreated by the system. Views are filled only
 * after onCreate has run, and the window is sized afterwards.
 */
package com.lorvidor.pro.vpn.regions.newlocation;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import japanvpn.freevpn.unblock.proxy.R;

/**
 * @description: 请求新地区-结果页
 */
public class RequestNewLocationResultDialog extends DialogFragment {

    public static final String TAG = "tag_for_" + RequestNewLocationResultDialog.class.getSimpleName();
    private static final String KEY_REGION_NAME = "region_name";
    private String regionName; // 地区名字

    /**
     * Used by the system to recreate the dialog; onCreate restores regionName from the arguments.
     */
    public RequestNewLocationResultDialog() {
    }

    public RequestNewLocationResultDialog(String regionName) {
        // The field is set here too, but onCreate overwrites it from the arguments either way.
        this.regionName = regionName;
        Bundle args = new Bundle();
        args.putString(KEY_REGION_NAME, regionName);
        setArguments(args);
    }

    public static void showDialog(FragmentManager fragmentManager, String regionName) {
        // Adds the dialog at once under TAG through showNow; the region name must come from the
        // picked item.
        new RequestNewLocationResultDialog(regionName).showNow(fragmentManager, TAG);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupViews(getView());
        applyWindowLayout();
    }

    private void applyWindowLayout() {
        Window window = this.getDialog().getWindow();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = window.getAttributes();
        params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING;
        params.gravity = Gravity.CENTER;
        params.width = dm.widthPixels * 8 / 10;
        // 80% of the display width, e.g. 864 on a 1080-wide screen, while the height follows the
        // content.
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null arguments, as with the no-argument constructor used directly, leave the title
        // empty.
        regionName = getArguments() == null ? null : getArguments().getString(KEY_REGION_NAME);
        // The back key can close the dialog as well as the button.
        setCancelable(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.b7, container);
        // Transparent window so only the layout's own shape shows.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        return view;
    }

    private void setupViews(View view) {

        TextView titleText = view.findViewById(R.id.kk);
        // Depends on onCreate having restored regionName, which is why setup runs in
        // onActivityCreated.
        titleText.setText(this.regionName);

        view.findViewById(R.id.kj).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
