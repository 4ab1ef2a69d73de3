/*
 * Shows the VIP time card: the maximum duration in minutes, a bar and text for the remaining time,
 * and an embedded reward-video button. On construction it fills the views from RegionCache and
 * ExpiryManager. It then observes the activity's PairViewModel and VipStatusViewModel, so
 * countdown events and status changes redraw it. The host calls onResume and onStop to start and
 * stop the CountdownController display. A tap anywhere on the card is forwarded to the reward
 * button.
 */
package com.lorvidor.pro.vpn.vip.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.util.Pair;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.lorvidor.pro.vpn.common.tool.CountdownController;
import com.lorvidor.pro.vpn.common.tool.TimeFormatter;
import com.lorvidor.pro.vpn.auth.ExpiryManager;
import com.lorvidor.pro.vpn.config2.RegionCache;
import com.lorvidor.pro.vpn.notice.viewmodel.PairViewModel;
import com.lorvidor.pro.vpn.purchase.status.VipStatus;
import com.lorvidor.pro.vpn.state.viewmodel.VipStatusViewModel;

import japanvpn.freevpn.unblock.proxy.R;

public class VipItemCommonView extends FrameLayout {
    private TextView mMaxDurationTv;
    private TextView mTvRemainTime;
    private ProgressBar mRemainTimePb;
    private VipVideoAdRewardView mVipVideoAdRewardView;
    private ProgressBar mPbVipRewardGetLoading;

    public VipItemCommonView(@NonNull Context context) {
        this(context, null);
    }

    public VipItemCommonView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VipItemCommonView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Order matters: initUI must find the views before updateViewByData writes to them. initVM
     * casts the context to AppCompatActivity, so this view can only be created inside such an
     * activity.
     */
    public VipItemCommonView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initUI();
        updateViewByData();
        initVM((AppCompatActivity) getContext());
        initEvent();
    }

    private void initEvent() {
        // Passing null leaves in place the ready-panel listener that VipVideoAdRewardView sets for
        // itself.
        mVipVideoAdRewardView.initGetVideoClickListener(null);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mVipVideoAdRewardView.performClick();
            }
        });
    }

    private void initUI() {
        LayoutInflater.from(getContext()).inflate(R.layout.dt, this);
        mVipVideoAdRewardView = findViewById(R.id.q1);
        mMaxDurationTv = findViewById(R.id.pb);
        mRemainTimePb = findViewById(R.id.jl);
        mTvRemainTime = findViewById(R.id.pe);
        mPbVipRewardGetLoading = findViewById(R.id.jm);
        // Hands the remaining-time text and its spinner to the reward view, which swaps them while
        // a granted reward is being reported.
        mVipVideoAdRewardView.initLoadingView(mTvRemainTime, mPbVipRewardGetLoading);
    }

    private void initVM(AppCompatActivity activity) {
        // Each event is a code plus a time in milliseconds, divided by 1000 for display. Code 3
        // shows the time with an empty bar, and code 1 starts the countdown display. Code 2 shows
        // the time and, if it is positive, sets the bar to it; for example, 90500 ms gives 90 s.
        new ViewModelProvider(activity).get(PairViewModel.class).getPairLiveData().observe(activity, new Observer<Pair<Integer, Long>>() {
            @Override
            public void onChanged(Pair<Integer, Long> integerLongPair) {
                if (integerLongPair != null && integerLongPair.first != null) {
                    switch (integerLongPair.first) {
                        case 3:
                            mTvRemainTime.setText(TimeFormatter.formatDuration((int) (integerLongPair.second / 1000L)));
                            mRemainTimePb.setProgress(0);
                            break;
                        case 1:
                            toggleVipRemainTimeRecordStatus(true);
                            break;
                        case 2:
                            if (integerLongPair.second > 0) {
                                mTvRemainTime.setText(TimeFormatter.formatDuration((int) (integerLongPair.second / 1000L)));
                                mRemainTimePb.setProgress((int) (integerLongPair.second / 1000L));
                            } else {
                                mTvRemainTime.setText(TimeFormatter.formatDuration((int) (integerLongPair.second / 1000L)));
                                mRemainTimePb.setProgress(0);
                            }
                            break;
                    }
                }
            }
        });
        new ViewModelProvider(activity).get(VipStatusViewModel.class).getVipStatusLiveData().observe(activity, new Observer<VipStatus>() {
            @Override
            public void onChanged(VipStatus status) {
                updateViewByData();
            }
        });
        // Sends code 1 with the current remaining time to the countdown controller, the same code
        // the observer above treats as a start.
        CountdownController.getInstance().dispatch(new Pair<>(1,
                ExpiryManager.getInstance().getRemainingTime()));
    }

    /**
     * true starts and false stops the countdown that the controller shows in the maximum-duration
     * label.
     */
    private void toggleVipRemainTimeRecordStatus(boolean start) {
        CountdownController.getInstance().showCountdown(start, mMaxDurationTv);
    }

    /**
     * maxDuration is in seconds, since it shares the bar's scale with remainTime / 1000. For
     * example, 3600 s gives a label argument of 60, and 1800000 ms remaining fills 1800 of 3600.
     * Integer division drops partial minutes, so 90 s reads as 1.
     */
    private void updateViewByData() {
        int maxDuration = RegionCache.getVipInfo(getContext()).getMaxDuration();
        long remainTime = ExpiryManager.getInstance().getRemainingTime();
        mMaxDurationTv.setText(getResources().getString(R.string.ky, maxDuration / 60));
        mRemainTimePb.setMax(maxDuration);
        mRemainTimePb.setProgress((int) (remainTime / 1000L));
        mTvRemainTime.setText(TimeFormatter.formatDuration((int) (remainTime / 1000L)));
    }

    /**
     * Refreshes from current data before restarting the countdown, so values from before the pause
     * are replaced.
     */
    public void onResume(Activity activity) {
        updateViewByData();
        toggleVipRemainTimeRecordStatus(true);
    }

    /**
     * Stops the countdown display that onResume started.
     */
    public void onStop() {
        toggleVipRemainTimeRecordStatus(false);
    }
}
