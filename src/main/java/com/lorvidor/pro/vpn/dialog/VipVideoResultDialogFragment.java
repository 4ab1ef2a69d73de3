package com.lorvidor.pro.vpn.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import japanvpn.freevpn.unblock.proxy.R;

/**
 * Tells how much VIP time a finished video earned.
 */
public class VipVideoResultDialogFragment extends DialogFragment {

    public static final String TAG = "tag_for_" + VipVideoResultDialogFragment.class.getSimpleName();
    private static final String KEY_DURATION = "duration";

    /**
     * @param duration the time earned, in seconds
     */
    public static void show(FragmentManager manager, int duration) {
        VipVideoResultDialogFragment dialog = new VipVideoResultDialogFragment();
        // Arguments survive recreation of the fragment, unlike a field.
        Bundle args = new Bundle();
        args.putInt(KEY_DURATION, duration);
        dialog.setArguments(args);
        // The result may arrive while the screen is stopped under the video, its state saved.
        manager.beginTransaction().add(dialog, TAG).commitAllowingStateLoss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Integer division floors: 90 seconds shows 1 minute, and anything under 60 shows 0.
        int minutes = requireArguments().getInt(KEY_DURATION) / 60;
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.vip_video_result_title)
                .setMessage(getString(R.string.vip_video_result_message, minutes))
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
