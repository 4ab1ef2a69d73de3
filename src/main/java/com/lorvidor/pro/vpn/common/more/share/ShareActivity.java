/*
 * Starts a plain-text send through a chooser titled by R.string.dg and finishes at once, so this
 * activity never shows a screen of its own. The shared text is share_text filled with the app name
 * and STORE_URL.
 */
package com.lorvidor.pro.vpn.common.more.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lorvidor.pro.vpn.BuildConfig;

import japanvpn.freevpn.unblock.proxy.R;

/**
 * Sends the app's store link through the system's chooser, then closes.
 */
public class ShareActivity extends Activity {

    public static final String STORE_URL = "https://play.google.com/store/apps/details?id=" + BuildConfig.PACKAGE_NAME;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, getString(R.string.share_text, getString(R.string.app_name_str), STORE_URL));
        startActivity(Intent.createChooser(send, getString(R.string.dg)));
        finish();
    }
}
