/*
 * Builds a non-cancelable AlertDialog whose positive and negative buttons forward to the
 * DialogActionListener given to show. Either button then closes the dialog, as AlertDialog buttons
 * do by default.
 */
package com.lorvidor.pro.vpn.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import japanvpn.freevpn.unblock.proxy.R;

/**
 * Tells a user in a limited region that the service is not offered there: the primary action asks
 * the server again, the secondary one leaves the app.
 */
public class RegionsLimitDialogFragment extends DialogFragment {

    public static final String TAG = "tag_for_" + RegionsLimitDialogFragment.class.getSimpleName();

    private DialogActionListener listener;

    public static void show(FragmentManager fragmentManager, DialogActionListener listener) {
        RegionsLimitDialogFragment dialog = new RegionsLimitDialogFragment();
        // The listener lives only in this field, not in the arguments. An instance the system
        // recreates therefore has none, and the null checks below let its buttons simply close the
        // dialog.
        dialog.listener = listener;
        dialog.setCancelable(false);
        // showNow commits at once, so the dialog is attached when show returns. It throws if the
        // host has already saved its state.
        dialog.showNow(fragmentManager, TAG);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.region_limit_title)
                .setMessage(R.string.region_limit_message)
                .setPositiveButton(R.string.region_limit_check, (dialog, which) -> {
                    if (listener != null) {
                        listener.onPrimaryAction();
                    }
                })
                .setNegativeButton(R.string.region_limit_exit, (dialog, which) -> {
                    if (listener != null) {
                        listener.onSecondaryAction();
                    }
                })
                .create();
    }
}
