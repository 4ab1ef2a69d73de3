/*
 * Robolectric tests that run the app's account, expiry, config, referrer and reporting code
 * against a local ApiServer. setUp starts a new server for each test and stores a fixed
 * ANDROID_ID; tearDown stops it. Requests complete on background threads, so tests wait with
 * Await.until, which idles the main looper between checks and fails after 1000 tries. The tests
 * check stored sessions and expiry, error codes for offline, unknown-path and unanswered requests,
 * the single cloud config fetch, invite data from the install referrer, and the usage report body.
 */
package com.lorvidor.pro.vpn.api;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import com.github.shadowsocks.Core;
import com.github.shadowsocks.analytics.event.UsageReport;
import com.github.shadowsocks.app.AppInfo;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lorvidor.pro.vpn.Await;
import com.lorvidor.pro.vpn.analytics.AnalyticsKeys;
import com.lorvidor.pro.vpn.app.net.ApiEndpoints;
import com.lorvidor.pro.vpn.auth.AuthManager;
import com.lorvidor.pro.vpn.auth.ExpiryManager;
import com.lorvidor.pro.vpn.auth.LoginResponse;
import com.lorvidor.pro.vpn.auth.UserSession;
import com.lorvidor.pro.vpn.base.app.BaseApplication;
import com.lorvidor.pro.vpn.cloudconfig.CloudConfig;
import com.lorvidor.pro.vpn.common.invite.receiver.InstallReferrerReceiver;
import com.lorvidor.pro.vpn.common.more.feedback.FeedbackRequest;
import com.lorvidor.pro.vpn.common.tool.CountdownController;
import com.lorvidor.pro.vpn.config2.CloudConfigManager;
import com.lorvidor.pro.vpn.core.result.ResultCallback;
import com.lorvidor.pro.vpn.notice.bean.NoticeInfo;
import com.lorvidor.pro.vpn.notice.viewmodel.NoticeDispatcher;
import com.lorvidor.pro.vpn.purchase.status.UserQuota;
import com.lorvidor.pro.vpn.purchase.status.VipStatus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import apiserver.ApiServer;
import app.cache.PrefsStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class AccountAndApiTest {

    /**
     * Written to Settings.Secure.ANDROID_ID in setUp, so every test runs as the same device.
     */
    private static final String DEVICE = "device-1";

    private Context app;
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        PrefsStore.init(app);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE);
        Core.j.a(RuntimeEnvironment.getApplication(), null);
        // Each test gets its own server, so lists such as requestedPaths, feedbacks and
        // usageReports start empty.
        server = new ApiServer(app);
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /**
     * A session the server never issued: the next call that checks it gets code 5, which clears
     * it; the new login then fetches the expiry, which tells the expiry listeners.
     */
    private void signInThroughAStaleSession() throws InterruptedException {
        AuthManager auth = AuthManager.getInstance(app);
        UserSession stale = new UserSession();
        stale.setUid("1");
        stale.setToken("stale");
        // Stored as the current session before any request, so the next checked call sends this
        // token.
        auth.updateSession(app, stale);
        List<VipStatus> fetched = new CopyOnWriteArrayList<>();
        // Kept in a local so the very same listener object can be removed after the wait.
        ExpiryManager.ExpiryListener listener = fetched::add;
        ExpiryManager.getInstance().addExpiryListener(listener);
        ExpiryManager.getInstance().fetchExpiry(app);
        // Lists are CopyOnWriteArrayList because listeners may add from other threads while the
        // test thread polls.
        Await.until(() -> !fetched.isEmpty());
        // Removing the listener stops later fetches in the calling test from adding to this list.
        ExpiryManager.getInstance().removeExpiryListener(listener);
    }

    @Test
    public void codeFiveClearsTheSessionAndTheNewLoginIsStoredAndHandedOn() throws Exception {
        List<String> told = new CopyOnWriteArrayList<>();
        // Records the uid each time the session changes, or an empty string for a cleared session.
        AuthManager.getInstance(app).addListener(manager -> told.add(manager.getSession() == null ? "" : manager.getSession().getUid()));

        signInThroughAStaleSession();

        UserSession session = AuthManager.getInstance(app).getSession();
        // The token must be the one the server issued for that uid, not the stale one.
        assertEquals(server.tokenOf(session.getUid()), session.getToken());
        assertTrue(told.contains(session.getUid()));
        // AppInfo holds the same uid and token as the stored session.
        assertEquals(session.getUid(), AppInfo.getUid());
        assertEquals(session.getToken(), AppInfo.getToken());
    }

    @Test
    public void rewardedReportSavesTheServersRemainAndFetchExpirySavesItsExpire() throws Exception {
        signInThroughAStaleSession();
        List<Pair<Integer, Long>> countdown = new CopyOnWriteArrayList<>();
        CountdownController.getInstance().addListener(countdown::add);
        List<UserQuota> quotas = new CopyOnWriteArrayList<>();

        long now = System.currentTimeMillis();
        ExpiryManager.getInstance().reportUsage(app, new ResultCallback<UserQuota>() {
            @Override
            public void onResult(@NonNull ApiResponse<UserQuota> response) {
                quotas.add(response.getData());
            }
        }, now - 5000, now - 1000);
        Await.until(() -> !quotas.isEmpty());

        // remain is in seconds, while the saved remaining time is in milliseconds: 3600 s is
        // 3600000 ms.
        assertEquals(3600, quotas.get(0).remain);
        long remaining = ExpiryManager.getInstance().getRemainingTime();
        // Accepts anything above 3590000 ms, allowing up to ten seconds between the server's
        // answer and this read.
        assertTrue(remaining > 3590_000 && remaining <= 3600_000);
        // CountdownController events are pairs; one with first 1 must carry the new remaining
        // time.
        assertTrue(countdown.stream().anyMatch(event -> event.first == 1 && event.second > 3590_000));

        List<VipStatus> told = new CopyOnWriteArrayList<>();
        ExpiryManager.getInstance().addExpiryListener(told::add);
        ExpiryManager.getInstance().fetchExpiry(app);
        Await.until(() -> !told.isEmpty());
        // expire is in seconds and the stored expiry time in milliseconds, hence the factor 1000.
        assertEquals(told.get(0).expire * 1000, ExpiryManager.getInstance().getExpiryTime());
        // The quota from the usage report and the expiry fetch name the same expiry.
        assertEquals(quotas.get(0).expire, told.get(0).expire);
    }

    private static class Outcome<T> implements ResultCallback<T> {
        /**
         * volatile because onResult may run on a background thread while Await's condition reads
         * it on the test thread.
         */
        volatile ApiResponse<T> response;

        @Override
        public void onResult(@NonNull ApiResponse<T> response) {
            this.response = response;
        }
    }

    @Test
    public void failuresGiveTheirCodes() throws Exception {
        ApiClient client = ApiClient.getInstance(app);

        List<NoticeInfo> notices = new CopyOnWriteArrayList<>();
        NoticeDispatcher.getInstance().addListener(notices::add);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();
        // Removing the active network makes the client treat the device as offline; the saved
        // network is put back below.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // The empty braces make an anonymous subclass whose generic superclass records the
        // response type.
        Outcome<Boolean> offline = new Outcome<Boolean>() { };
        client.postEncrypted(ApiEndpoints.FEEDBACK, new AppRequest(), offline);
        Await.until(() -> offline.response != null);
        // An offline request answers with -17 and posts one notice through NoticeDispatcher.
        assertEquals(-17, offline.response.getErrorCode());
        assertEquals(1, notices.size());
        // A login that fails still answers its caller.
        AuthManager.getInstance(app).updateSession(app, null);
        Outcome<LoginResponse> login = new Outcome<LoginResponse>() { };
        AuthManager.getInstance(app).login(app, login);
        Await.until(() -> login.response != null);
        assertEquals(-17, login.response.getErrorCode());
        // Restoring the network lets the remaining calls reach the server.
        shadowOf(connectivity).setActiveNetworkInfo(network);

        Outcome<Boolean> missing = new Outcome<Boolean>() { };
        // Same host, unknown path: the server's 404 status and reason phrase come back as code and
        // message.
        client.postEncrypted(ApiEndpoints.FEEDBACK.replace("/app/feedback", "/no/such/path"), new AppRequest(), missing);
        Await.until(() -> missing.response != null);
        assertEquals(404, missing.response.getErrorCode());
        assertEquals("Not Found", missing.response.getMessage());

        // A socket bound to a free port that never accepts or answers, so the request can only
        // time out.
        try (ServerSocket silent = new ServerSocket(0)) {
            Outcome<Boolean> slow = new Outcome<Boolean>() { };
            client.postEncrypted("http://127.0.0.1:" + silent.getLocalPort() + "/user/vip", new AppRequest(), slow);
            // sleepASecond returns false after a one-second pause, stretching each of Await's
            // rounds to about a second so the client's timeout can elapse; it returns true only if
            // interrupted.
            Await.until(() -> slow.response != null || sleepASecond());
            // An unanswered request gives -18.
            assertEquals(-18, slow.response.getErrorCode());
        }
    }

    private static boolean sleepASecond() {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            return true;
        }
        return false;
    }

    @Test
    public void cloudConfigIsFetchedOnceWhenDueAndListenersHearFirst() throws Exception {
        CloudConfigManager manager = CloudConfigManager.getInstance();
        List<String> heard = new CopyOnWriteArrayList<>();
        // Each notification records whether the manager already holds the delivered config at that
        // moment.
        manager.addListener(config -> heard.add(manager.getConfig() == config ? "stored" : "before store"));
        // Clears whatever the listener heard before refresh was called.
        heard.clear();

        manager.refresh(app);
        Await.until(() -> !heard.isEmpty());
        ShadowLooper.idleMainLooper();
        // Listeners hear the new config before the manager stores it.
        assertEquals("before store", heard.get(0));
        // The update delay comes from the server's response: 3600000.
        assertEquals(3600000, manager.getConfig().getCloudUpdateDelay());

        manager.refresh(app);
        // A short pause gives any second fetch time to reach the server before the counts are
        // checked.
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        assertEquals(1, heard.size());
        // The server saw exactly one cloud config request, so the second refresh did not fetch.
        assertEquals(1, server.requestedPaths.stream().filter("/app/cloud_config"::equals).count());
    }

    @Test
    public void installReferrerStoresAnAlphanumericInviteCodeAndTheChannelRequestsCarry() throws Exception {
        InstallReferrerReceiver receiver = new InstallReferrerReceiver();
        // Referrer values are percent-encoded: this one decodes to
        // utm_source=share&utm_cnl=friends&utm_invitecode=AB12.
        receiver.onReceive(app, new Intent("com.android.vending.INSTALL_REFERRER")
                .putExtra("referrer", "utm_source%3Dshare%26utm_cnl%3Dfriends%26utm_invitecode%3DAB12"));
        // This one decodes to utm_cnl=friends&utm_invitecode=AB-12; the hyphen makes the code
        // non-alphanumeric, so the stored code stays AB12.
        new InstallReferrerReceiver().onReceive(app, new Intent("com.android.vending.INSTALL_REFERRER")
                .putExtra("referrer", "utm_cnl%3Dfriends%26utm_invitecode%3DAB-12"));

        assertEquals("AB12", PrefsStore.getString("sp_key_invite_install_by_invite_code", ""));
        assertEquals("friends", PrefsStore.getString("sp_key_invite_cnl_from_gp_install_link", ""));
        // Receiving a referrer logs the playStoreInstall event.
        assertTrue(FirebaseAnalytics.loggedEvents.stream().anyMatch(e -> AnalyticsKeys.AnalyticsEvents.playStoreInstall.equals(e.first)));

        UserSession noChannel = new UserSession();
        noChannel.setUid("2");
        noChannel.setToken("t");
        // This session carries no channel, so the client falls back to the channel stored from the
        // referrer.
        AuthManager.getInstance(app).updateSession(app, noChannel);
        assertEquals("friends", ApiClient.getInstance(app).getChannel());
        Outcome<Boolean> sent = new Outcome<Boolean>() { };
        ApiClient.getInstance(app).postEncrypted(ApiEndpoints.FEEDBACK, new FeedbackRequest(), sent);
        Await.until(() -> sent.response != null);
        // The feedback body the server received carries that channel as cnl.
        assertEquals("friends", server.feedbacks.get(0).get("cnl").getAsString());
    }

    @Test
    public void usageReportReachesTheServer() throws Exception {
        // Milliseconds and byte counts go in; the server receives seconds and thousands of bytes:
        // 65, 5000 and 2000.
        UsageReport.report(app, 65_000, 5_000_000, 2_000_000);
        Await.until(() -> !server.usageReports.isEmpty());
        assertEquals(65, server.usageReports.get(0).get("duration").getAsLong());
        assertEquals(5000, server.usageReports.get(0).get("download").getAsLong());
        assertEquals(2000, server.usageReports.get(0).get("upload").getAsLong());
    }
}
