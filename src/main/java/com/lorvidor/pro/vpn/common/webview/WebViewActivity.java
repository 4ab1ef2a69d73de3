/*
 * Opens the URL passed to start in a WebView laid out under the ToolbarCommonActivity toolbar.
 */
package com.lorvidor.pro.vpn.common.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorvidor.pro.vpn.base.util.ActivityNavigator;
import com.lorvidor.pro.vpn.common.ui.ToolbarCommonActivity;

import japanvpn.freevpn.unblock.proxy.R;

/**
 * Shows a web page inside the app.
 */
public class WebViewActivity extends ToolbarCommonActivity {

    /**
     * Key of the URL extra that start sets and onCreate reads.
     */
    public static final String EXTRA_URL = "extra_url";

    public static void start(Context context, String url) {
        ActivityNavigator.navigate(context, new Intent(context, WebViewActivity.class).putExtra(EXTRA_URL, url));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        WebView webView = findViewById(R.id.web_view);
        // A plain WebViewClient makes links tapped in the page load in this WebView rather than in
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }
}
