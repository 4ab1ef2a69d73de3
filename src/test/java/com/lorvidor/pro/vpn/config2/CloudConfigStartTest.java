/*
 * Robolectric test starts HomeActivity against a local ApiServer and follows the start through to
 * an ad. It checks that exactly one cloud config request was made and that a house-ad slot landed
 * in list B. After a tap and a return to the foreground, it checks that Home's native box shows
 * the house card and that clicking the card opens its landing address. The server is shared by the
 * whole class. tearDown stops the VPN service whenever a test leaves it able to stop.
 */
package com.lorvidor.pro.vpn.config2;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.shadowsocks.Core;
import com.lorvidor.pro.vpn.Await;
import com.lorvidor.pro.vpn.HomeActivity;
import com.lorvidor.pro.vpn.common.ad.AdNativeHelper;
import com.telsavio.telsavio.ad.manager.BaseAdManager;
import com.telsavio.telsavio.ad.manager.NativeAdManager;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;

import ad.config.AdConstants;
import adsdk.lib.core.settings.AdConfig;
import apiserver.ApiServer;
import japanvpn.freevpn.unblock.proxy.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start fetches the cloud config, so the API server runs before the Application starts.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudConfigStartTest {

    /**
     * One server serves the class, because the application built for the test fetches from it as
     * it starts.
     */
    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new ApiServer(null);
        server.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void startFetchesTheCloudConfigWhoseHouseAdShowsInHomesNativeBox() throws Exception {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        // Non-empty push beans show that the fetched config has been applied to AdConfig.
        Await.until(() -> AdConfig.getConfig().getPushBeans() != null && !AdConfig.getConfig().getPushBeans().isEmpty());
        // Counts only the cloud config path; exactly one request means the start did not fetch it
        // again.
        assertEquals(1, server.requestedPaths.stream().filter("/app/cloud_config"::equals).count());
        assertTrue(AdConfig.getConfig().getSlotsB().stream().anyMatch(slot -> slot.getCode() == AdConstants.CODE_700000));

        // A new process has no native ad loaded or shown; the ad classes keep an earlier test's in statics.
        Field loaded = BaseAdManager.class.getDeclaredField("loadedAdapters");
        // Emptying the loaded adapters and zeroing the helper's last show time make the card that
        // appears come from this config, with no interval blocking it.
        loaded.setAccessible(true);
        ((List<?>) loaded.get(NativeAdManager.getInstance())).clear();
        Field shown = AdNativeHelper.class.getDeclaredField("lastShowTime");
        shown.setAccessible(true);
        shown.set(null, 0L);
        // Connected, Home loads its ads; back from the connect ad, its native box shows the house card.
        Await.until(() -> ((TextView) home.findViewById(R.id.or)).getText().toString().startsWith("UID: "));
        home.findViewById(R.id.dc).performClick();
        // One second of looper time lets the work posted after the tap run; pausing and resuming
        // Home then stands for returning to it before the box is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        controller.pause().resume();
        ShadowLooper.idleMainLooper();
        ViewGroup box = home.findViewById(R.id.fc);
        assertEquals("House ad", ((TextView) box.findViewById(ads.sdk.core.R.id.txt_content_ad_title)).getText().toString());

        // Clears earlier starts so the next started intent is the one the card click makes.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        box.getChildAt(0).performClick();
        Intent landing = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("https://example.com/house", landing.getDataString());
    }

    @After
    public void tearDown() {
        // Stopping only when the state allows it, then idling so the stop completes before the
        // next test.
        if (Core.j.getState().getCanStop()) {
            Core.j.l();
            ShadowLooper.idleMainLooper();
        }
    }
}
