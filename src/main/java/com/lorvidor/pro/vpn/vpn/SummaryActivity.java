package com.lorvidor.pro.vpn.vpn;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.Formatter;
import android.widget.TextView;

import com.lorvidor.pro.vpn.base.util.ActivityNavigator;
import com.lorvidor.pro.vpn.common.ad.AdSummaryNativeHelper;
import com.lorvidor.pro.vpn.common.tool.TimeFormatter;
import com.lorvidor.pro.vpn.common.ui.ToolbarCommonActivity;

import japanvpn.freevpn.unblock.proxy.R;

/**
 * The session that just ended: how long it ran and what it carried, and a native ad.
 */
public class SummaryActivity extends ToolbarCommonActivity {

    /** Extras of the ended session: milliseconds, and bytes down and up. */
    public static final String EXTRA_DURATION = "summary_duration";
    public static final String EXTRA_DOWNLOAD = "summary_download";
    public static final String EXTRA_UPLOAD = "summary_upload";

    /**
     * Opens the summary of the session the intent carries.
     */
    public static void launch(Activity activity, Intent intent) {
        // putExtras copies every extra of the caller's intent, so a caller only has to set the
        // EXTRA_ keys on any intent.
        ActivityNavigator.launch(activity, new Intent(activity, SummaryActivity.class).putExtras(intent));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_summary);
        setTitle(R.string.summary_title);
        // A missing extra reads as 0. The duration is cut to whole seconds before formatting, so
        // 90500 ms shows as 90 s. The int cast holds up to about 68 years of seconds.
        Intent intent = getIntent();
        ((TextView) findViewById(R.id.summary_duration)).setText(
                TimeFormatter.formatHms((int) (intent.getLongExtra(EXTRA_DURATION, 0) / 1000)));
        ((TextView) findViewById(R.id.summary_download)).setText(
                Formatter.formatFileSize(this, intent.getLongExtra(EXTRA_DOWNLOAD, 0)));
        ((TextView) findViewById(R.id.summary_upload)).setText(
                Formatter.formatFileSize(this, intent.getLongExtra(EXTRA_UPLOAD, 0)));
        // The application context is passed here, not the activity.
        AdSummaryNativeHelper.showNativeAd(getApplicationContext(), findViewById(R.id.summary_ad), null);
    }
}
