/*
 * Robolectric tests drive the app's ad helpers against the ad SDK classes. Each test sets up an ad
 * config, triggers a load, and idles the main looper so the load's callbacks arrive. It then
 * checks what was shown, started or kept. setUp initialises ads with an empty config and ads
 * enabled before every test, so a test that turns ads off needs no cleanup. Interstitial and
 * rewarded shows start an AdActivity, which showAndClose plays through its video time and then
 * destroys. The managers are reached through getInstance, and one assertion reads a private list
 * of theirs by reflection.
 */
package com.lorvidor.pro.vpn.common.ad;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdActivity;
import com.google.android.gms.ads.AdView;
import com.lorvidor.pro.vpn.cloudconfig.CloudConfig;
import com.telsavio.telsavio.ad.manager.AnyAdManager;
import com.telsavio.telsavio.ad.manager.BaseAdManager;
import com.telsavio.telsavio.ad.manager.NativeAdManager;
import com.telsavio.telsavio.ad.platform.telsavio.bean.TelsaVioPlatformConfig;
import com.telsavio.telsavio.listener.AdEventListener;
import com.telsavio.telsavio.listener.IAdShowListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import ad.adapter.BaseAdapter;
import ad.config.AdConstants;
import adsdk.lib.core.config.bean.AdConfigBean;
import adsdk.lib.core.config.bean.AdSlotBean;
import adsdk.lib.core.settings.AdConfig;
import app.cache.PrefKeys;
import app.cache.PrefsStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdHelpersTest {

    /**
     * The application Robolectric built for the current test; every helper call here gets it as
     * its context.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The Application's ad setup.
        AdHelper.initAds(app);
        // Tests that need a particular slot replace this config through configWithOneSlot.
        AdHelper.initAdConfig("");
        // Tests switch ads off partway through, so enabling them here gives each test a known
        // starting state.
        AdHelper.setAdsEnabled(true);
    }

    /** Opens the ad screen the last show started, then closes it. */
    private static void showAndClose(Intent started) {
        // setup() takes the ad screen built from the started intent to resumed, as a device would
        // after the start.
        ActivityController<AdActivity> ad = Robolectric.buildActivity(AdActivity.class, started).setup();
        // Advancing the looper by the ad's video length lets the video reach its end before the
        // close, which the rewarded test relies on for a true result.
        ShadowLooper.idleMainLooper(AdActivity.VIDEO_MS, TimeUnit.MILLISECONDS);
        // finish() marks the screen as closing, and the controller then drives pause, stop and
        // destroy, the lifecycle a real close goes through.
        ad.get().finish();
        ad.pause().stop().destroy();
        // The next ad loads on close; it answers on the main looper, which a later test would not run.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void connectAdShowsOnceAndItsCloseReachesTheCaller() {
        AdConnectHelper.prepareAd(app);
        // Idling delivers the load result, which isAdReady depends on.
        ShadowLooper.idleMainLooper();
        assertTrue(AdConnectHelper.isAdReady(app));

        AdHelper.setAdsEnabled(false);
        AdConnectHelper.showAnyAd(app, "connect", null);
        // With ads disabled, the show must start no activity, so the next started intent is null.
        assertNull(shadowOf(app).getNextStartedActivity());
        AdHelper.setAdsEnabled(true);

        // Records callback order; the later assertion fails on a missing close, a repeated show or
        // the wrong order.
        List<String> events = new ArrayList<>();
        AdConnectHelper.showAnyAd(app, "connect", new IAdShowListener() {
            @Override
            public void onAdClose(String placement, String unitId) {
                events.add("close");
            }

            @Override
            public void onAdShow(String placement, String unitId) {
                events.add("show");
            }

            @Override
            public void onAdClick(String placement, String unitId, int type) {
            }
        });
        // getNextStartedActivity pops the intent the show started, so the screen built from it is
        // this show's ad.
        showAndClose(shadowOf(app).getNextStartedActivity());
        assertEquals(Arrays.asList("show", "close"), events);

        // Reloaded, the used placement stays unavailable for 9 s, and a show inside the
        // helper's interval starts nothing.
        AnyAdManager.getInstance().loadAd(app);
        ShadowLooper.idleMainLooper();
        assertFalse(AdConnectHelper.isAdReady(app));
        // Setting the placement's last show to 10 s ago, past the 9 s wait, makes it ready again,
        // yet the next show still starts nothing.
        PrefsStore.put(PrefKeys.LAST_TIME_PREFIX + "connect", System.currentTimeMillis() - 10_000);
        assertTrue(AdConnectHelper.isAdReady(app));
        AdConnectHelper.showAnyAd(app, "connect", null);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** One slot of list A or B, as a cloud config may give. */
    private static void configWithOneSlot(boolean listA, int code) {
        // Builds a fresh config holding a single slot with the given code and installs it
        // globally, replacing the one from setUp.
        AdConfigBean config = new AdConfigBean();
        List<AdSlotBean> slots = Collections.singletonList(new AdSlotBean("", code, 1, ""));
        if (listA) {
            config.setSlotsA(slots);
        } else {
            config.setSlotsB(slots);
        }
        AdConfig.setConfig(config);
    }

    /**
     * The container and its parent both start GONE, so a test can check that filling an ad makes
     * both visible; the parent is never attached to a window.
     */
    private static FrameLayout hiddenContainer(Application app) {
        FrameLayout parent = new FrameLayout(app);
        FrameLayout container = new FrameLayout(app);
        parent.addView(container);
        parent.setVisibility(View.GONE);
        container.setVisibility(View.GONE);
        return container;
    }

    @Test
    public void nativeAdArrivingAfterTheCallFillsTheContainer() throws Exception {
        // A single native slot in list B is the only ad source this test gives.
        configWithOneSlot(false, AdConstants.CODE_400002);
        FrameLayout container = hiddenContainer(app);
        FrameLayout second = hiddenContainer(app);
        List<String> shown = new ArrayList<>();

        AdNativeHelper.NativeAdListener listener = new AdNativeHelper.NativeAdListener() {
            @Override
            public void onClick() {
            }

            @Override
            public void onShow() {
                shown.add("show");
            }
        };
        AdNativeHelper.showNativeAd(app, container, listener);
        // A second screen asks too; the one ad goes to the first.
        AdNativeHelper.showNativeAd(app, second, listener);
        // Both requests come before any ad has loaded, so they wait and nothing is added yet.
        assertEquals(0, container.getChildCount());
        AdNativeHelper.prepareNativeAd(app);
        ShadowLooper.idleMainLooper();

        assertEquals(1, container.getChildCount());
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(View.VISIBLE, ((View) container.getParent()).getVisibility());
        // The listener is shared by both requests, so a second "show" would mean the second
        // container got an ad too.
        assertEquals(Arrays.asList("show"), shown);
        // Neither waiting screen's container stays held once the load has answered.
        Field listeners = BaseAdManager.class.getDeclaredField("loadListeners");
        listeners.setAccessible(true);
        assertTrue(((List<?>) listeners.get(NativeAdManager.getInstance())).isEmpty());

        // The summary's box, asked before its ad has loaded, fills when it arrives.
        PrefsStore.put(PrefKeys.LAST_TIME_PREFIX + "native", System.currentTimeMillis() - 10_000);
        // Zeroing the summary helper's own last show time, with the placement's stored time 10 s
        // back, leaves neither interval in the way.
        AdSummaryNativeHelper.lastSummaryShowTime = 0;
        FrameLayout summary = hiddenContainer(app);
        AdSummaryNativeHelper.showNativeAd(app, summary, null);
        NativeAdManager.getInstance().loadAd(app);
        ShadowLooper.idleMainLooper();
        assertEquals(1, summary.getChildCount());
    }

    @Test
    public void failedInterstitialLoadReachesTheManagersListeners() {
        // ironSource was never started here, so its interstitial fails to load.
        configWithOneSlot(true, AdConstants.CODE_100010);
        List<String> events = new ArrayList<>();
        AdEventListener listener = new AdEventListener() {
            @Override
            public void onAdLoaded(android.content.Context context, BaseAdapter adapter, String placement, int weight) {
                events.add("loaded");
            }

            @Override
            public void onLoadFailed() {
                events.add("failed");
            }
        };
        // The listener is added before the load and removed after the idle, so the shared
        // manager's later loads in other tests never reach it.
        AnyAdManager.getInstance().addLoadListener(listener);
        AnyAdManager.getInstance().loadAd(app);
        ShadowLooper.idleMainLooper();
        AnyAdManager.getInstance().removeLoadListener(listener);
        // Exactly one "failed" and no "loaded" means the failure came through the listener once.
        assertEquals(Arrays.asList("failed"), events);
    }

    @Test
    public void cloudConfigWithoutAdConfigGivesTheLocalHouseAdCaps() {
        AdHelper.initAdConfig(new CloudConfig());
        // Reads the first entry of the first platform config, where the local fallback puts its
        // house-ad caps.
        TelsaVioPlatformConfig caps = AdConfig.getConfig().getPlatformConfigs().get(0).getTelsaVioPlatformConfigs().get(0);
        assertEquals(30, caps.getClickCountMax());
        assertEquals(999, caps.getShowCountMax());
    }

    @Test
    public void finishedRewardedVideoEndsInARewardedResult() {
        // The rewarded helpers take an activity rather than the application, so a resumed one is
        // built.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AdRewardHelper.prepareRewardAd(activity);
        ShadowLooper.idleMainLooper();
        assertTrue(AdRewardHelper.isRewardReady(activity));
        // Asked again while its video is loaded, as the VIP card may be.
        AdRewardManager.getInstance().loadAd(activity);
        ShadowLooper.idleMainLooper();
        List<Boolean> results = new ArrayList<>();

        // Only the rewarded flag is kept; the later assertion expects exactly one call, with true.
        AdRewardHelper.showRewardAdSimple(activity, (rewarded, startTime, rewardTime, host) -> results.add(rewarded));
        showAndClose(shadowOf(activity).getNextStartedActivity());

        assertEquals(Arrays.asList(true), results);
        // The next video loads once this one is used.
        AdRewardManager.getInstance().loadAd(activity);
        ShadowLooper.idleMainLooper();
        assertTrue(AdRewardHelper.isRewardReady(activity));
    }

    @Test
    public void bannerLoadsAndHidesWhenAdsAreDisabled() {
        AdView banner = new AdView(app);
        // The banner is registered with the preloader, and loadAllBanners then acts on every
        // registered banner.
        AdPreloader.addBanner(banner);
        AdPreloader.loadAllBanners();
        ShadowLooper.idleMainLooper();
        // One child means the ad view was filled by the load.
        assertEquals(1, banner.getChildCount());
        assertEquals(View.VISIBLE, banner.getVisibility());

        AdHelper.setAdsEnabled(false);
        AdPreloader.loadAllBanners();
        // No idle comes before this check, so hiding happens within loadAllBanners itself.
        assertEquals(View.GONE, banner.getVisibility());
    }
}
