/*
 * Full-screen display of a house ad whose TelsaVioSplashPushBean arrives as a serializable intent
 * extra under EXTRA_SPLASH_PUSH_BEAN. onCreate fills the layout, then records and reports the
 * show; a tap on the card or the button records the click, opens the ad's URL through
 * TelsaVioClickHandler and finishes, which in turn reports the close. Listener calls pass the
 * bean's platform type as placement and the ad id as unit id. Subclasses can change the image
 * source by overriding imageUrl.
 */
package com.telsavio.telsavio.ad.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsavio.telsavio.ad.manager.AdManager;
import com.telsavio.telsavio.ad.platform.telsavio.TelsaVioClickHandler;
import com.telsavio.telsavio.ad.platform.telsavio.TelsaVioConstants;
import com.telsavio.telsavio.ad.platform.telsavio.bean.TelsaVioPushBean;
import com.telsavio.telsavio.ad.platform.telsavio.bean.TelsaVioSplashPushBean;
import com.telsavio.telsavio.listener.IAdShowListener;

import ads.sdk.core.R;
import ads.sdk.core.ad.stats.AdEventReporter;
import ads.sdk.core.util.ImageLoader;

/**
 * Shows the house ad the intent carries full screen: image, title, description and button. The
 * show, each click and the close are recorded and told to AdManager's show listener.
 */
public class TelsaVioAdActivity extends Activity {

    /**
     * Both stay null when onCreate finishes early; pushBean is set only when splashBean holds one,
     * so a non-null pushBean implies a non-null splashBean.
     */
    protected TelsaVioSplashPushBean splashBean;
    protected TelsaVioPushBean pushBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        splashBean = (TelsaVioSplashPushBean) getIntent().getSerializableExtra(TelsaVioConstants.EXTRA_SPLASH_PUSH_BEAN);
        // Without a bean there is nothing to show, so the activity finishes before any show is
        // recorded.
        if (splashBean == null || splashBean.getTelsaVioPushBean() == null) {
            finish();
            return;
        }
        pushBean = splashBean.getTelsaVioPushBean();
        setContentView(R.layout.telsavio_content_native);
        ((TextView) findViewById(R.id.txt_content_ad_title)).setText(pushBean.getPushName());
        ((TextView) findViewById(R.id.txt_content_ad_desc)).setText(pushBean.getPushDesc());
        TextView action = findViewById(R.id.tv_content_ad_action);
        action.setText(pushBean.getBtnDesc());
        ImageView image = findViewById(R.id.img_content_ad_content);
        image.setVisibility(View.VISIBLE);
        // imageUrl is virtual, so a subclass override runs here during super.onCreate; pushBean is
        // already assigned above, which that override needs.
        ImageLoader.loadImageWithListener(this, image, imageUrl(), R.drawable.app_push_default, null);
        ImageLoader.loadImage(this, findViewById(R.id.img_content_ad_logo), pushBean.getPushLogoUrl());
        // The card counts as click type 1 and the button as 2, as on the native card.
        findViewById(R.id.telsavio_content).setOnClickListener(v -> onAdClick(1));
        action.setOnClickListener(v -> onAdClick(2));

        AdManager manager = AdManager.getInstance(this);
        // The stored record is looked up by platform id and ad id, while the event report and
        // listener use the platform type.
        manager.recordShow(manager.findAdRecord(splashBean.getPlatformId(), pushBean.getAdId()));
        AdEventReporter.reportShow(splashBean.getPlatformType(), "", pushBean.getAdId());
        IAdShowListener listener = manager.getAdShowListener();
        if (listener != null) {
            listener.onAdShow(splashBean.getPlatformType(), pushBean.getAdId());
        }
    }

    /**
     * The image shown: the bean's large image.
     */
    protected String imageUrl() {
        return pushBean.getPushImageUrl();
    }

    /**
     * Order: record, report, tell the listener, open the URL, then finish; finish leads to
     * onDestroy, so a click is followed by onAdClose.
     */
    private void onAdClick(int type) {
        AdManager manager = AdManager.getInstance(this);
        manager.recordClick(manager.findAdRecord(splashBean.getPlatformId(), pushBean.getAdId()));
        AdEventReporter.reportClick(splashBean.getPlatformType(), "", pushBean.getAdId());
        IAdShowListener listener = manager.getAdShowListener();
        if (listener != null) {
            listener.onAdClick(splashBean.getPlatformType(), pushBean.getAdId(), type);
        }
        // handleClick opens the click URL, or the landing URL when that is empty, and does nothing
        // when both are empty.
        TelsaVioClickHandler.handleClick(this, pushBean, "_full");
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        IAdShowListener listener = AdManager.getInstance(this).getAdShowListener();
        // Checking pushBean skips the close for an activity that finished early, when no show was
        // reported.
        if (pushBean != null && listener != null) {
            listener.onAdClose(splashBean.getPlatformType(), pushBean.getAdId());
        }
    }
}
