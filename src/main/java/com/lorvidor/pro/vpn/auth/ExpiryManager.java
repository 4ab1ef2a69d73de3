/*
 * Tracks when the user's paid time ends, kept in PrefsStore as an absolute millisecond timestamp.
 * Two server calls refresh it: a status query whose reply gives the end time in seconds, and a
 * usage report whose reply gives the seconds remaining. Every save rereads that timestamp, turns
 * ads on only when no time is left and hands Core.j.a the remaining whole seconds. reportUsage
 * first logs in through AuthManager when no session exists. Expiry listeners hear only about
 * status replies.
 */
package com.lorvidor.pro.vpn.auth;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.github.shadowsocks.Core;
import com.lorvidor.pro.vpn.config.BuildInfo;
import com.lorvidor.pro.vpn.api.ApiClient;
import com.lorvidor.pro.vpn.api.AppRequest;
import com.lorvidor.pro.vpn.common.ad.AdHelper;
import com.lorvidor.pro.vpn.common.tool.CountdownController;
import com.lorvidor.pro.vpn.app.net.ApiEndpoints;
import app.cache.PrefsStore;
import com.lorvidor.pro.vpn.api.ApiResponse;
import com.lorvidor.pro.vpn.core.result.ResultCallback;
import com.lorvidor.pro.vpn.purchase.status.UserQuota;
import com.lorvidor.pro.vpn.purchase.status.VipStatus;
import com.lorvidor.pro.vpn.report.bean.ConnectReport;

import java.util.ArrayList;
import java.util.List;

public class ExpiryManager {

    /**
     * notifyExpiry calls these in registration order; addExpiryListener keeps each listener at
     * most once.
     */
    private List<ExpiryListener> expiryListeners = new ArrayList<>();

    private ExpiryManager() {
    }

    /**
     * The holder class is initialized on the first getInstance call, and JVM class initialization
     * creates the instance once even when calls are concurrent.
     */
    private static class InstanceHolder {
        private static final ExpiryManager INSTANCE = new ExpiryManager();
    }

    public static ExpiryManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * An unsuccessful reply is dropped with no notification and no change to the stored time.
     */
    public void fetchExpiry(final Context context) {
        AppRequest appRequest = new AppRequest();
        ApiClient.getInstance(context).postEncrypted(ApiEndpoints.VIP_STATUS, appRequest, new ResultCallback<VipStatus>() {
            @Override
            public void onResult(@NonNull ApiResponse<VipStatus> response) {
                if (!response.isSuccess()) return;
                if (response.getErrorCode() == AuthErrorCode.CODE_SESSION_INVALID || response.getErrorCode() == AuthErrorCode.CODE_SESSION_EXPIRED) {
                    AuthManager.getInstance(context).login(context, null);
                    return;
                }
                // Listeners run before the new time is saved, so getRemainingTime still gives the
                // previous value during their calls.
                notifyExpiry(response.getData());
                // The reply's expire is in seconds. Multiplying by the long 1000L gives
                // milliseconds on the clock System.currentTimeMillis uses, which getRemainingTime
                // compares against.
                long expiry = response.getData().expire * 1000L;
                saveExpiry(context, expiry);
            }
        });
    }

    /**
     * With no session, the report waits for a login and is sent only if that login succeeds with
     * data. Otherwise it is dropped and callback is never called.
     */
    public void reportUsage(final Context context, @Nullable final ResultCallback<UserQuota> callback, final long currentTime, final long connectTime) {
        if (AuthManager.getInstance(context.getApplicationContext()).getSession() == null) {
            AuthManager.getInstance(context.getApplicationContext()).login(context.getApplicationContext(), new ResultCallback<LoginResponse>() {
                @Override
                public void onResult(@NonNull ApiResponse<LoginResponse> response) {
                    if (response.isSuccess() && response.getData() != null) {
                        sendUsageReport(context, callback, currentTime, connectTime);
                    }
                }
            });
        } else {
            sendUsageReport(context, callback, currentTime, connectTime);
        }

    }

    private void sendUsageReport(final Context context, @Nullable final ResultCallback<UserQuota> callback, final long currentTime, final long connectTime) {
        final ConnectReport request = new ConnectReport();
        // The end time is taken when the report is built, so when a login ran first it also covers
        // the login round trip.
        final long stoptime = System.currentTimeMillis();
        request.connectTime = connectTime;
        request.startTime = currentTime;
        request.endTime = stoptime;
        // The platform comes from BuildInfo.channel.
        request.platform = BuildInfo.channel;

        ApiClient.getInstance(context.getApplicationContext()).postEncrypted(ApiEndpoints.CONNECT_REPORT, request, new ResultCallback<UserQuota>() {
            @Override
            public void onResult(@NonNull ApiResponse<UserQuota> response) {
                if (!response.isSuccess() || response.getData() == null) return;
                long remainTime = response.getData().remain;
                // Remaining seconds become an absolute time on the local clock: remain 3600 at
                // time T gives T + 3,600,000 ms.
                long expiry = System.currentTimeMillis() + remainTime * 1000;
                saveExpiry(context, expiry);

                // Dispatched after saving, so getRemainingTime here already uses the new expiry.
                CountdownController.getInstance().dispatch(new Pair<>(1, ExpiryManager.getInstance().getRemainingTime()));

                // The callback sees only successful replies that carry data; failures are not
                // passed to it.
                if (callback != null) {
                    callback.onResult(response);
                }
            }
        });
    }

    /**
     * Storing first matters, because updateAdState and the remaining-seconds call that follow both
     * reread this value. Integer division truncates, so 1999 ms left passes 1.
     */
    public void saveExpiry(final Context context, long timestamp) {
        PrefsStore.put("sp_key_app_local_timestamp", timestamp);

        updateAdState();

        // pass the remaining time in seconds to the proxy core
        Core.j.a(getRemainingTime() / 1000);
    }

    /**
     * Returns 0 when nothing has been stored, which makes getRemainingTime 0 and turns ads on.
     */
    public long getExpiryTime() {
        return PrefsStore.getOrDefault("sp_key_app_local_timestamp", 0L);
    }

    /**
     * Ads are on exactly when the stored expiry is not in the future.
     */
    public void updateAdState() {
        AdHelper.setAdsEnabled(getRemainingTime() == 0);
    }

    /**
     * contains uses equals, so a listener equal to one already present is not added again.
     */
    public void addExpiryListener(ExpiryListener listener) {
        if (expiryListeners == null) {
            expiryListeners = new ArrayList<>();
        }
        if (expiryListeners.contains(listener)) return;
        expiryListeners.add(listener);
    }

    public void removeExpiryListener(ExpiryListener listener) {
        if (expiryListeners == null) return;
        expiryListeners.remove(listener);
    }

    /**
     * Never negative: an expiry 5000 ms ahead gives 5000, and one already passed gives 0.
     */
    public long getRemainingTime() {
        return getExpiryTime() - System.currentTimeMillis() > 0 ? getExpiryTime() - System.currentTimeMillis() : 0;
    }

    /**
     * Runs each listener synchronously on the caller's thread and passes it the raw status object.
     */
    public void notifyExpiry(VipStatus vipStatus) {
        if (expiryListeners == null) return;
        for (ExpiryListener listener : expiryListeners) {
            listener.onExpiryChanged(vipStatus);
        }
    }

    public interface ExpiryListener {
        void onExpiryChanged(VipStatus vipStatus);
    }
}
