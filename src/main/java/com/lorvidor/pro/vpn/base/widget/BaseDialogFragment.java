package com.lorvidor.pro.vpn.base.widget;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

/**
 * A dialog without a title bar; its layout draws its own frame.
 */
public class BaseDialogFragment extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must come before the dialog is created, hence onCreate; theme 0 keeps the
        // default.
        setStyle(STYLE_NO_TITLE, 0);
    }
}
