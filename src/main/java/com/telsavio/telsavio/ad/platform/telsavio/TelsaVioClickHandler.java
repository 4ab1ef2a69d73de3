package com.telsavio.telsavio.ad.platform.telsavio;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.telsavio.telsavio.ad.platform.telsavio.bean.TelsaVioPushBean;

/**
 * Sends a house ad click to whatever app handles its URL.
 */
public class TelsaVioClickHandler {

    /**
     * Opens the bean's landing URL, or its target URL when it has none.
     *
     * @param from where the click came from
     */
    public static void handleClick(Context context, TelsaVioPushBean bean, String from) {
        String url = TextUtils.isEmpty(bean.getClickUrl()) ? bean.getPushLandingTargetUrl() : bean.getClickUrl();
        // With neither URL set, the click opens nothing.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Needed to start an activity from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
