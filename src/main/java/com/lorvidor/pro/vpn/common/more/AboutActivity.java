/*
 * Shows the about screen: it sets the title, puts a fixed release string in the version label, and
 * opens the privacy policy page in WebViewActivity when that row is tapped.
 */
package com.lorvidor.pro.vpn.common.more;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorvidor.pro.vpn.common.ui.ToolbarCommonActivity;
import com.lorvidor.pro.vpn.common.webview.WebViewActivity;
import com.lorvidor.pro.vpn.config.R;

public class AboutActivity extends ToolbarCommonActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, because setupToolbar looks up the version label and the
        // rows by id.
        setContentView(R.layout.activity_about);
        setupToolbar();
    }

    /**
     * Sets the title and also fills the version label and attaches the row click listeners.
     */
    private void setupToolbar() {
        setTitle(R.string.about_title);
        ((TextView) findViewById(R.id.about_app_version_tv)).setText("Release 1.1.215");
        findViewById(R.id.about_check_for_updates_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        findViewById(R.id.about_privacy_policy_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity.start(AboutActivity.this, "https://privacy.example/policy");
            }
        });
    }
}
