package com.lorvidor.pro.vpn.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import japanvpn.freevpn.unblock.proxy.R;

/**
 * Tells that a video closed before its end earns nothing.
 */
public class VipVideoUnFinishDialogFragment extends DialogFragment {

    public static final String TAG = "tag_for_" + VipVideoUnFinishDialogFragment.class.getSimpleName();

    /**
     * Adds a new dialog on every call; the tag is not looked up first.
     */
    public static void show(FragmentManager manager) {
        // The ad services may report the close before the screen under the video starts again.
        manager.beginTransaction().add(new VipVideoUnFinishDialogFragment(), TAG).commitAllowingStateLoss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // No title, and OK only dismisses; nothing is reported back.
        return new AlertDialog.Builder(requireContext())
                .setMessage(R.string.vip_video_unfinished)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
