/*
 * Drives Home under Robolectric against a local ApiServer and the Core engine shown below. setUp
 * signs out, fixes the device's ANDROID_ID, starts the server and then builds Home, and tearDown
 * stops any running session before stopping the server. Tests tap the dc view and advance the main
 * looper so Core's posted state changes and traffic samples run. They then read Home's text views,
 * toasts, started intents and notifications. Core.j and AuthManager are process-wide singletons,
 * so each test relies on the previous tearDown and on this setUp, and name order puts
 * connectCountsAndShowsRatesThenStopShowsTheSummary first.
 */
package com.lorvidor.pro.vpn.home;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.text.format.Formatter;
import android.widget.TextView;

import com.github.shadowsocks.Core;
import com.github.shadowsocks.bg.BaseService;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lorvidor.pro.vpn.Await;
import com.lorvidor.pro.vpn.HomeActivity;
import com.lorvidor.pro.vpn.VpnHelper;
import com.lorvidor.pro.vpn.analytics.AnalyticsKeys;
import com.lorvidor.pro.vpn.common.ad.AdPreloader;
import com.lorvidor.pro.vpn.common.appproxy.ProxyAppsActivity;
import com.lorvidor.pro.vpn.auth.AuthManager;
import com.lorvidor.pro.vpn.module.message.helper.NotificationHelper;
import com.lorvidor.pro.vpn.regions.RegionsActivity;
import com.lorvidor.pro.vpn.tool.FiveStarDialogFragment;
import com.lorvidor.pro.vpn.vpn.SummaryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowTrafficStats;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;

import apiserver.ApiServer;
import app.cache.PrefKeys;
import app.cache.PrefsStore;
import japanvpn.freevpn.unblock.proxy.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The connect ad shows at most once in three seconds, so the test that expects it runs first.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class HomeTest {

    /**
     * The ANDROID_ID every test's device reports; the UID check compares the shown text with
     * server.uidOf of this same string.
     */
    private static final String DEVICE = "home-device";

    private ApiServer server;
    private ActivityController<HomeActivity> controller;
    private HomeActivity home;

    /**
     * The session is cleared and the device id written before the server starts and before Home is
     * built, so Home's first requests reach a running server under this id.
     */
    @Before
    public void setUp() throws Exception {
        // An earlier test's session is unknown to this test's server: start signed out.
        AuthManager.getInstance(RuntimeEnvironment.getApplication()).updateSession(RuntimeEnvironment.getApplication(), null);
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, DEVICE);
        server = new ApiServer(RuntimeEnvironment.getApplication());
        server.start();
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
    }

    @After
    public void tearDown() throws Exception {
        // Runs only when Core says the state can stop. l() posts Stopping and then Stopped
        // together with endSession, and idling runs both, so the next test begins with the engine
        // Stopped.
        if (Core.j.getState().getCanStop()) {
            Core.j.l();
            ShadowLooper.idleMainLooper();
        }
        server.stop();
    }

    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    /**
     * The same click connects, stops or only toasts depending on network and engine state, as the
     * tests below assert.
     */
    private void tapConnect() {
        home.findViewById(R.id.dc).performClick();
    }

    /**
     * The UID comes from the server asynchronously, so Await.until polls for the "UID: " prefix
     * before the exact value is compared; the other views are checked with no connection made.
     */
    @Test
    public void startShowsTheFirstServerTheServersUidAndIdle() throws Exception {
        Await.until(() -> text(R.id.or).startsWith("UID: "));
        assertEquals("UID: " + server.uidOf(DEVICE), text(R.id.or));
        assertEquals("Smart location", text(R.id.ox));
        assertEquals(home.getString(R.string.lu), text(R.id.dd));
        assertEquals("0 B/s", text(R.id.p0));
    }

    @Test
    public void connectCountsAndShowsRatesThenStopShowsTheSummary() throws Exception {
        // The host shows Home's window, so its timer ticks.
        home.getWindow().getDecorView().dispatchWindowVisibilityChanged(android.view.View.VISIBLE);
        // Both counters read 1000 when Core's Connected step runs, which stores them as
        // startTx/startRx and lastTx/lastRx; the summary later subtracts these starting values.
        ShadowTrafficStats.setTotalTxBytes(1000);
        ShadowTrafficStats.setTotalRxBytes(1000);
        tapConnect();
        // Core posts Connecting and Connected as two main-looper tasks; idling runs both, so the
        // state is Connected here.
        ShadowLooper.idleMainLooper();
        assertEquals(BaseService.State.Connected, Core.j.getState());
        // The connect ad is ready, so Home waits a second before it counts and shows the ad.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(home.getString(R.string.lt), text(R.id.dd));
        // The connect placement's show was recorded; its ad opens through the context it loaded with.
        assertTrue(PrefsStore.getLong(PrefKeys.LAST_TIME_PREFIX + "connect", 0L) > 0);
        // Looks for a recorded analytics event whose first element is the connectVpn key.
        assertTrue(FirebaseAnalytics.loggedEvents.stream().anyMatch(e -> AnalyticsKeys.AnalyticsEvents.connectVpn.equals(e.first)));

        // Trace: tx goes from 1000 to 3000 and rx from 1000 to 9000. Over the next two seconds an
        // early sample takes up the whole rise and the last sample sees no change, so p0 reads 0
        // B/s while the ho timer shows at least two seconds.
        ShadowTrafficStats.setTotalTxBytes(3000);
        ShadowTrafficStats.setTotalRxBytes(9000);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(text(R.id.ho), text(R.id.ho).matches("00:00:0[2-9]"));
        assertEquals("0 B/s", text(R.id.p0));
        // Only tx rises now, from 3000 to 5000. At a one-second sampling interval the next sample
        // gives (5000 - 3000) * 1000 / 1000 = 2000 bytes per second, formatted by Formatter.
        ShadowTrafficStats.setTotalTxBytes(5000);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(Formatter.formatFileSize(home, 2000) + "/s", text(R.id.p0));

        // A second tap stops the session: Core posts Stopping, then Stopped with endSession, and
        // three seconds of looper time let Home return to status lu and 0 B/s.
        tapConnect();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(BaseService.State.Stopped, Core.j.getState());
        assertEquals(home.getString(R.string.lu), text(R.id.dd));
        assertEquals("0 B/s", text(R.id.p0));
        // The usage report reaches the server asynchronously, so the test polls until the server
        // holds one.
        Await.until(() -> !server.usageReports.isEmpty());

        // The engine opens Home with source 3001, which opens the summary.
        Intent ended = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // 3001 is Core.SOURCE_SESSION_END, which endSession puts in the Home intent it starts.
        assertEquals(3001, ended.getIntExtra(VpnHelper.HOME_SRC_KEY, 0));
        // Handing that intent to the running Home makes it start SummaryActivity, whose intent is
        // then read from Home's shadow.
        controller.newIntent(ended);
        Intent summary = shadowOf(home).getNextStartedActivity();
        SummaryActivity screen = Robolectric.buildActivity(SummaryActivity.class, summary).setup().get();
        // The download figure is lastRx minus startRx from endSession: 9000 - 1000 = 8000 bytes.
        assertEquals(Formatter.formatFileSize(screen, 8000), ((TextView) screen.findViewById(R.id.summary_download)).getText().toString());
    }

    /**
     * With no active network a tap shows toast gx and leaves the engine's state unchanged. With
     * the network back, a tap starts connecting, and a tap during Connecting shows toast lr.
     */
    @Test
    public void offlineAndConnectingTapsOnlyToast() {
        ConnectivityManager connectivity = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // The real network info is saved first so it can be restored below; null makes the device
        // look offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        BaseService.State before = Core.j.getState();
        tapConnect();
        ShadowLooper.idleMainLooper();
        assertEquals(home.getString(R.string.gx), ShadowToast.getTextOfLatestToast());
        assertEquals(before, Core.j.getState());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        tapConnect();
        // Runs a single queued task; the assertion shows it was Core's Connecting step with
        // Connected still waiting, so the next tap meets a connection in progress.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals(BaseService.State.Connecting, Core.j.getState());
        tapConnect();
        // No looper step runs after this tap, so the click itself must show the toast.
        assertEquals(home.getString(R.string.lr), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Each newIntent hands Home a launch source through HOME_SRC_KEY. REQUEST_HOME opens
     * RegionsActivity for a result, and PROXY_REQUEST_CODE while connected toasts b_ and restarts
     * the connection. SOURCE_REMINDER posts a notification whose text is chosen by
     * EXTRA_TEXT_INDEX.
     */
    @Test
    public void launchSourcesOpenRegionsReconnectAndRemind() {
        controller.newIntent(new Intent(home, HomeActivity.class).putExtra(VpnHelper.HOME_SRC_KEY, VpnHelper.REQUEST_HOME));
        assertEquals(RegionsActivity.class.getName(), shadowOf(home).getNextStartedActivityForResult().intent.getComponent().getClassName());

        // Connected without a tap of this screen's, so no connect ad comes.
        VpnHelper.applyProfiles(home, VpnHelper.getLastSelectedServer(), false);
        // Idling runs Core's two posted steps, so the proxy source meets a Connected engine.
        ShadowLooper.idleMainLooper();
        controller.newIntent(new Intent(home, HomeActivity.class).putExtra(VpnHelper.HOME_SRC_KEY, ProxyAppsActivity.PROXY_REQUEST_CODE));
        assertEquals(home.getString(R.string.b_), ShadowToast.getTextOfLatestToast());
        // A single task leaves the restart at Connecting, which shows Core was asked to start
        // again.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals(BaseService.State.Connecting, Core.j.getState());

        controller.newIntent(new Intent(home, HomeActivity.class)
                .putExtra(VpnHelper.HOME_SRC_KEY, NotificationHelper.SOURCE_REMINDER)
                .putExtra(NotificationHelper.EXTRA_TEXT_INDEX, 1));
        NotificationManager notifications = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        // Index 1 of notify_texts must equal the content text of the first notification the
        // manager holds.
        assertEquals(home.getResources().getStringArray(R.array.notify_texts)[1],
                shadowOf(shadowOf(notifications).getAllNotifications().get(0)).getContentText());
    }

    /**
     * The Home built in setUp shows no rate dialog; after it is destroyed, a second Home shows
     * FiveStarDialogFragment, so the launch count carries over between activity instances.
     */
    @Test
    public void rateDialogOnTheSecondLaunch() throws Exception {
        ShadowLooper.idleMainLooper();
        assertNull(home.getSupportFragmentManager().findFragmentByTag(FiveStarDialogFragment.TAG));
        AdView banner = home.findViewById(R.id.b8);
        // Drives the first Home through pause, stop and destroy in lifecycle order, which must
        // release its banner.
        controller.pause().stop().destroy();
        // The closed screen's banner is let go.
        Field banners = AdPreloader.class.getDeclaredField("banners");
        banners.setAccessible(true);
        assertFalse(((List<?>) banners.get(null)).contains(banner));
        HomeActivity second = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertNotNull(second.getSupportFragmentManager().findFragmentByTag(FiveStarDialogFragment.TAG));
    }
}
