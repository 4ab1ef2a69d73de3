/*
 * Implements a button that earns VIP time by watching a rewarded video, with ready, loading and
 * retry panels switched by ViewStateSwitcher. A tap on the ready panel shows an ad that is already
 * loaded, or starts loading one. A load ends through the load listener, which shows the ad, or
 * through a five-second timer that shows the ad or falls back to the retry panel. After the ad
 * closes, a granted reward is reported to ExpiryManager and the outcome is shown in a dialog. The
 * context must be an AppCompatActivity, because it is cast for ads and dialogs.
 */
package com.lorvidor.pro.vpn.vip.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.lorvidor.pro.vpn.base.util.ToastUtil;
import com.lorvidor.pro.vpn.common.ad.AdRewardHelper;
import com.lorvidor.pro.vpn.common.ad.RewardResultCallback;
import com.lorvidor.pro.vpn.common.ad.ViewStateSwitcher;
import com.lorvidor.pro.vpn.dialog.VipVideoResultDialogFragment;
import com.lorvidor.pro.vpn.dialog.VipVideoUnFinishDialogFragment;
import com.lorvidor.pro.vpn.auth.ExpiryManager;
import com.lorvidor.pro.vpn.config2.RegionCache;
import com.lorvidor.pro.vpn.purchase.status.UserQuota;
import com.lorvidor.pro.vpn.api.ApiResponse;
import com.lorvidor.pro.vpn.core.result.ResultCallback;
import com.telsavio.telsavio.listener.AdEventListener;

import ad.adapter.BaseAdapter;

import japanvpn.freevpn.unblock.proxy.R;

public class VipVideoAdRewardView extends FrameLayout {
    private LinearLayout mLlGetVipReadyStatus;
    private LinearLayout mLlGetVipRetryStatus;
    private LinearLayout mLlGetVipLoadingStatus;
    private TextView mTvRewardVideoTime;
    private View mTimeView;
    private View mLoadingView;

    public VipVideoAdRewardView(@NonNull Context context) {
        this(context, null);
    }

    public VipVideoAdRewardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VipVideoAdRewardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * initUI has to run first, because initEvent and initData use the views it finds.
     */
    public VipVideoAdRewardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initUI();
        initEvent();
        initData();
    }

    private void initData() {
        // Fills the label with the time one video grants, taken from the region config.
        int onceDuration = RegionCache.getVipInfo(getContext()).getOnceDuration();
        mTvRewardVideoTime.setText(getResources().getString(R.string.kv, onceDuration));
    }

    private void initEvent() {
        // Forwards a tap on the whole view to the first visible panel, checked in the order ready,
        // loading, retry. If none is visible, the tap does nothing.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLlGetVipReadyStatus.getVisibility() == View.VISIBLE) {
                    mLlGetVipReadyStatus.performClick();
                } else if (mLlGetVipLoadingStatus.getVisibility() == View.VISIBLE) {
                    mLlGetVipLoadingStatus.performClick();
                } else if (mLlGetVipRetryStatus.getVisibility() == View.VISIBLE) {
                    mLlGetVipRetryStatus.performClick();
                }
            }
        });
        mLlGetVipReadyStatus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap while the loading panel is visible gets a toast instead of starting
                // another load.
                if (mLlGetVipLoadingStatus.getVisibility() == View.VISIBLE) {
                    ToastUtil.show("Video is loading...");
                    return;
                }
                // With no ad cached, this starts a load. clickToUpdateVipBtnStatus then switches
                // to the loading panel and arms the listener and the timer.
                if (!AdRewardHelper.isRewardReady((Activity) getContext())) {
                    AdRewardHelper.prepareRewardAd((Activity) getContext());
                    //开始加载的时候直接开始状态的更改
                    clickToUpdateVipBtnStatus((Activity) getContext());
                } else {
                    showRewardAd();
                }
            }
        });
        mLlGetVipRetryStatus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reruns the same check: it shows the ready panel if an ad arrived in the
                // meantime, or else starts another load and timer.
                clickToUpdateVipBtnStatus((Activity) getContext());
            }
        });
    }

    private void initUI() {
        LayoutInflater.from(getContext()).inflate(R.layout.dx, this);
        mLlGetVipReadyStatus = findViewById(R.id.h6);
        mLlGetVipRetryStatus = findViewById(R.id.h8);
        mLlGetVipLoadingStatus = findViewById(R.id.h7);
        mTvRewardVideoTime = findViewById(R.id.ou);
    }

    /**
     * 切换到状态
     */
    public void clickToUpdateVipBtnStatus(Activity activity) {
        // With an ad already cached, this only switches to the ready panel; the ad waits for the
        // next tap.
        if (AdRewardHelper.isRewardReady(activity)) {
            // STATE_CONTENT is the same state the load listener picks when the ad is ready.
            ViewStateSwitcher.showState(mLlGetVipReadyStatus, mLlGetVipRetryStatus, mLlGetVipLoadingStatus, ViewStateSwitcher.STATE_CONTENT);
        } else {
            ViewStateSwitcher.showState(mLlGetVipReadyStatus, mLlGetVipRetryStatus, mLlGetVipLoadingStatus, ViewStateSwitcher.STATE_LOADING);
            AdRewardHelper.prepareRewardAd(activity);
            // The listener is registered once per load request and removes itself only in
            // onAdLoaded.
            AdRewardHelper.addRewardListener(iAdVideoLoadListener);
            // After 5 seconds, show the ad if it is ready, else switch to STATE_ERROR. If the
            // listener already showed it, showRewardAd can run a second time.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (AdRewardHelper.isRewardReady(activity)) {
                        ViewStateSwitcher.showState(mLlGetVipReadyStatus, mLlGetVipRetryStatus, mLlGetVipLoadingStatus, ViewStateSwitcher.STATE_CONTENT);
                        showRewardAd();
                    } else {
                        ViewStateSwitcher.showState(mLlGetVipReadyStatus, mLlGetVipRetryStatus, mLlGetVipLoadingStatus, ViewStateSwitcher.STATE_ERROR);
                    }
                }
            }, 5000L);
        }
    }

    /**
     * Load start and load failure are ignored here; the five-second timer covers a load that fails
     * or never finishes.
     */
    private AdEventListener iAdVideoLoadListener = new AdEventListener() {
        @Override
        public void onLoadStart() {
        }

        @Override
        public void onLoadFailed() {
        }

        @Override
        public void onAdLoaded(Context context, BaseAdapter adapter, String placement, int weight) {    //广告加载完成
            //加载成功之后
            ViewStateSwitcher.showState(mLlGetVipReadyStatus, mLlGetVipRetryStatus, mLlGetVipLoadingStatus, ViewStateSwitcher.STATE_CONTENT);
            // Unregisters before showing the ad, so later load events no longer reach this
            // listener.
            AdRewardHelper.removeRewardListener(iAdVideoLoadListener);
            showRewardAd();
        }
    };

    /**
     * Called by the parent card. Until both views are set, showLoading and hideLoading do nothing.
     */
    public void initLoadingView(View timeView, View loadingView) {
        mTimeView = timeView;
        mLoadingView = loadingView;
    }

    private void showLoading() {
        if (mTimeView != null && mLoadingView != null) {
            mTimeView.setVisibility(INVISIBLE);
            mLoadingView.setVisibility(VISIBLE);
        }
    }

    private void hideLoading() {
        if (mTimeView != null && mLoadingView != null) {
            mTimeView.setVisibility(VISIBLE);
            mLoadingView.setVisibility(INVISIBLE);
        }
    }

    /**
     * Replaces the ready panel's built-in load-or-show listener only when the argument is not
     * null.
     */
    public void initGetVideoClickListener(OnClickListener clickListener) {
        if (clickListener != null) {
            mLlGetVipReadyStatus.setOnClickListener(clickListener);
        }
    }

    private void showRewardAd() {
        // The callback passes the reward outcome, the pre and max values, and the activity on to
        // showResultDialog.
        AdRewardHelper.showRewardAdSimple((AppCompatActivity) getContext(), new RewardResultCallback() {
            @Override
            public void onRewardResult(boolean isRewarded, long pre, long max, AppCompatActivity activity) {
                showResultDialog(isRewarded, pre, max, activity);
            }
        });
    }

    private void showResultDialog(boolean isRewarded, long pre, long max, AppCompatActivity activity) {
        // Only a granted reward is reported, with pre and max passed unchanged to reportUsage.
        // Otherwise nothing is sent and the unfinished-video dialog is shown.
        if (isRewarded) {
            //展示成功弹窗
            showLoading();
            // The spinner covers the remaining-time text while the server call runs.
            ExpiryManager.getInstance().reportUsage(activity, new ResultCallback<UserQuota>() {
                @Override
                public void onResult(@NonNull ApiResponse<UserQuota> response) {
                    // Any exception while hiding the spinner or showing the dialog is printed
                    // instead of thrown.
                    try {
                        // hideLoading runs first, so the time text comes back whether the call
                        // succeeded or failed.
                        hideLoading();
                        if (response.isSuccess()) {
                            // The dialog shows the onceDuration from the server response, not the
                            // region-config value shown in the label.
                            int duration = response.getData().onceDuration;
                            VipVideoResultDialogFragment.show(activity.getSupportFragmentManager(), duration);
                        } else {
                            ToastUtil.show("Network error... \nPlease try again later!");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, pre, max);
        } else {
            //展示失败弹窗
            VipVideoUnFinishDialogFragment.show(activity.getSupportFragmentManager());
        }
    }
}
