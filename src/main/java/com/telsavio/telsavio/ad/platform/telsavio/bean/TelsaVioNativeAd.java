/*
 * Adapts a TelsaVioAdSource to the SDK's native ad slot. cacheAd stores the source with its unit,
 * placement, priority and load time in inherited fields, and every later step asks that source
 * again for an available push bean. show and showAd wrap the bean in a TelsaVioSplashPushBean and
 * start TelsaVioAdActivity. showIn instead inflates a native layout into the caller's container,
 * reports and records the show, and wires the click paths.
 */
package com.telsavio.telsavio.ad.platform.telsavio.bean;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.telsavio.telsavio.ad.manager.AdManager;
import com.telsavio.telsavio.ad.platform.telsavio.TelsaVioAdSource;
import com.telsavio.telsavio.ad.platform.telsavio.TelsaVioClickHandler;
import com.telsavio.telsavio.ad.platform.telsavio.TelsaVioConstants;
import com.telsavio.telsavio.ad.ui.activity.TelsaVioAdActivity;
import com.telsavio.telsavio.listener.IAdShowListener;

import ads.sdk.core.R;
import ad.adapter.BaseNativeAdapter;
import ads.sdk.core.ad.stats.AdEventReporter;
import ads.sdk.core.util.ImageLoader;

public class TelsaVioNativeAd extends BaseNativeAdapter<TelsaVioAdSource> {

    /**
     * Returns null until cacheAd has set a source; otherwise it returns whatever bean the source
     * offers for this context.
     */
    public TelsaVioPushBean getPushBean(@NonNull Context context) {
        return ad == null ? null : ad.getAvailablePushBean(context);
    }

    @Override
    public void show(Context context, IAdShowListener listener) {
        showAd(context, listener);
    }

    /**
     * Called once per load; loadTime records when the ad was cached.
     */
    @Override
    public void cacheAd(TelsaVioAdSource ad, String unitId, String placement, int priority) {
        this.ad = ad;
        this.unitId = unitId;
        this.placement = placement;
        this.priority = priority;
        this.loadTime = System.currentTimeMillis();
    }

    /**
     * The listener is registered with AdManager before the bean check, so it stays registered even
     * when no bean is available and nothing starts.
     */
    public void showAd(@NonNull Context context, IAdShowListener listener) {
        AdManager.getInstance(context).setAdShowListener(listener);
        TelsaVioPushBean pushData = getPushBean(context);
        if (pushData == null) {
            return;
        }
        TelsaVioSplashPushBean splashPushBean = new TelsaVioSplashPushBean();
        // The placement string goes on both the push bean and its wrapper, so either object
        // carries it.
        pushData.setPlatformType(getPlacement());
        splashPushBean.setTelsaVioPushBean(pushData);
        splashPushBean.setPlatformType(getPlacement());
        splashPushBean.setPlatformId(getPlatformCode());
        Intent intent = new Intent(context, TelsaVioAdActivity.class);
        Bundle data = new Bundle();
        data.putSerializable(TelsaVioConstants.EXTRA_SPLASH_PUSH_BEAN, splashPushBean);
        // Needed because the context may not be an Activity, and starting an activity from outside
        // one requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(data);
        try {
            context.startActivity(intent);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Available only when the base adapter checks pass and the source still has a push bean for
     * this context; the bean is fetched again at show time.
     */
    @Override
    public boolean isAvailable(Context context) {
        if (!super.isAvailable(context)) {
            return false;
        }
        // The base check has already made sure ad is set.
        return ad.getAvailablePushBean(context) != null;
    }


    @Override
    public void showIn(Context context, ViewGroup contentView, IAdShowListener listener) {
        renderNative(contentView, listener);
    }


    private void renderNative(final ViewGroup contentView, final IAdShowListener listener) {
        // Requires cacheAd to have set the ad source; if no bean is available, the method returns
        // before anything is inflated or reported.
        final TelsaVioPushBean pushData = ad.getAvailablePushBean(contentView.getContext());
        if (pushData == null) {
            return;
        }
        // Inflated without a parent, so addView below supplies the container's default layout
        // params.
        View adView = LayoutInflater.from(contentView.getContext()).inflate(R.layout.telsavio_content_native, null);
        try {
            bindNativeView(adView, pushData, listener);
        } catch (Exception e) {
            AdEventReporter.reportShowError(placement, unitId, pushData.getAdId());
            e.printStackTrace();
        }
        AdEventReporter.reportShow(placement, unitId, pushData.getAdId());
        contentView.removeAllViews();
        contentView.addView(adView);
        // The show counts against the record that AdManager finds by platform code and ad id, the
        // same lookup that both click handlers use.
        AdManager.getInstance(contentView.getContext()).recordShow(AdManager.getInstance(contentView.getContext()).findAdRecord(getPlatformCode(), pushData.getAdId()));
        if (listener != null) {
            listener.onAdShow(placement, unitId);
        }
    }

    /**
     * Fills the title, description and button text straight from the bean. A view id missing from
     * the layout makes findViewById return null, and the resulting exception goes to renderNative.
     */
    private void bindNativeView(final View adView, final TelsaVioPushBean pushData, final IAdShowListener listener) throws Exception {
        TextView txtTitle = adView.findViewById(R.id.txt_content_ad_title);
        TextView txtContent = adView.findViewById(R.id.txt_content_ad_desc);
        final ImageView imgContent = adView.findViewById(R.id.img_content_ad_content);
        final ImageView imgLogo = adView.findViewById(R.id.img_content_ad_logo);
        final TextView tvAction = adView.findViewById(R.id.tv_content_ad_action);
        txtTitle.setText(pushData.getPushName());
        txtContent.setText(pushData.getPushDesc());
        tvAction.setText(pushData.getBtnDesc());
        // R.drawable.app_push_default is passed along with the URL. The listener only makes the
        // view visible once a resource arrives, and returning false from both callbacks leaves
        // Glide to update the target itself.
        ImageLoader.loadImageWithListener(adView.getContext(), imgContent, pushData.getPushSmallImageUrl(), R.drawable.app_push_default, new RequestListener<Drawable>() {
            @Override

            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override

            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                imgContent.setVisibility(View.VISIBLE);
                return false;
            }
        });
        ImageLoader.loadImage(adView.getContext(), imgLogo, pushData.getPushLogoUrl());
        // A tap anywhere on the card reports click type 1. The action button has its own listener,
        // so as a clickable child it takes its own taps and reports type 2 instead; both paths
        // then report, record and hand off with "_native".
        adView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClick(placement, unitId, 1);
                }
                AdEventReporter.reportClick(placement, unitId, pushData.getAdId());
                AdManager.getInstance(adView.getContext()).recordClick(AdManager.getInstance(adView.getContext()).findAdRecord(getPlatformCode(), pushData.getAdId()));
                //点击广告
                TelsaVioClickHandler.handleClick(adView.getContext(), pushData, "_native");
            }
        });

        tvAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClick(placement, unitId, 2);
                }
                AdEventReporter.reportClick(placement, unitId, pushData.getAdId());
                AdManager.getInstance(adView.getContext()).recordClick(AdManager.getInstance(adView.getContext()).findAdRecord(getPlatformCode(), pushData.getAdId()));
                //点击广告
                TelsaVioClickHandler.handleClick(adView.getContext(), pushData, "_native");

            }
        });
    }
}
