/*
 * Shows a two-button rating dialog at most once at a time. Rating sets a preference flag and then
 * tries to open the store page; Later only dismisses the dialog and writes nothing.
 */
package com.lorvidor.pro.vpn.tool;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.lorvidor.pro.vpn.base.util.ActivityNavigator;
import com.lorvidor.pro.vpn.common.more.share.ShareActivity;
import com.lorvidor.pro.vpn.data.constants.LaunchKeys;

import app.cache.PrefsStore;
import japanvpn.freevpn.unblock.proxy.R;

/**
 * Asks for a rating. Rating opens the store page and is remembered, so the dialog is not asked
 * for again.
 */
public class FiveStarDialogFragment extends DialogFragment {

    /**
     * Used both to show the dialog and to look up a copy already showing.
     */
    public static final String TAG = "tag_for_" + FiveStarDialogFragment.class.getSimpleName();

    public static void showDialog(Context context, FragmentManager manager) {
        // Showing after the state is saved would throw IllegalStateException, and a fragment
        // already under TAG means the dialog is up. Either case returns without showing.
        if (manager.isStateSaved() || manager.findFragmentByTag(TAG) != null) {
            return;
        }
        new FiveStarDialogFragment().show(manager, TAG);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The message formats the app name into rate_message. The negative button has a null
        // listener, so it only closes the dialog.
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.df)
                .setMessage(getString(R.string.rate_message, getString(R.string.app_name_str)))
                .setPositiveButton(R.string.rate_now, (dialog, which) -> {
                    // Written before navigating, so the flag is kept even when opening the store
                    // fails.
                    PrefsStore.put(LaunchKeys.RATED, true);
                    try {
                        // Any exception from the launch, such as no app to handle the link, is
                        // printed, and the dialog still closes.
                        ActivityNavigator.navigate(requireContext(), new Intent(Intent.ACTION_VIEW, Uri.parse(ShareActivity.STORE_URL)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                })
                .setNegativeButton(R.string.rate_later, null)
                .create();
    }
}
