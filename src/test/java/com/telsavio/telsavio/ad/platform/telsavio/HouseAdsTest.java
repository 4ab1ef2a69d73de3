/*
 * Tests the house-ad platform under Robolectric with a plain Application. load builds an AdConfig
 * holding one slot, one platform config of weighted scenes, and the push beans; it installs the
 * config and loads through NativeAdManager, keeping the adapter its listener receives. The native
 * test renders, clicks and shows that adapter full-screen, checking which bean each step picks
 * under a click cap and a show delay. The splash test checks that availability waits until the
 * bean's image is cached. The shared listener appends each show and click to shows in order.
 */
package com.telsavio.telsavio.ad.platform.telsavio;

import android.app.Application;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorvidor.pro.vpn.common.ad.AdHelper;
import com.telsavio.telsavio.ad.manager.NativeAdManager;
import com.telsavio.telsavio.ad.platform.telsavio.bean.TelsaVioConfigBean;
import com.telsavio.telsavio.ad.platform.telsavio.bean.TelsaVioNativeAd;
import com.telsavio.telsavio.ad.platform.telsavio.bean.TelsaVioPlatformConfig;
import com.telsavio.telsavio.ad.platform.telsavio.bean.TelsaVioPushBean;
import com.telsavio.telsavio.ad.platform.telsavio.bean.TelsaVioSplashAd;
import com.telsavio.telsavio.ad.platform.telsavio.bean.TelsaVioSplashPushBean;
import com.telsavio.telsavio.ad.ui.activity.TelsaVioAdActivity;
import com.telsavio.telsavio.listener.AdEventListener;
import com.telsavio.telsavio.listener.IAdShowListener;
import com.telsavio.telsavio.unit.SplashAdsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import ad.adapter.BaseAdapter;
import ad.config.AdConstants;
import adsdk.lib.core.config.bean.AdConfigBean;
import adsdk.lib.core.config.bean.AdSlotBean;
import adsdk.lib.core.settings.AdConfig;
import ads.sdk.core.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The plain Application keeps the app's own Application from starting, so AdHelper.initAds in
 * setUp prepares the ad code.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HouseAdsTest {

    private Application app;
    /**
     * Holds "show" for each show and "click <type>" for each click, so order and click type are
     * asserted as one list.
     */
    private final List<String> shows = new ArrayList<>();
    private final IAdShowListener listener = new IAdShowListener() {
        @Override
        public void onAdClose(String placement, String unitId) {
        }

        @Override
        public void onAdShow(String placement, String unitId) {
            shows.add("show");
        }

        @Override
        public void onAdClick(String placement, String unitId, int type) {
            shows.add("click " + type);
        }
    };

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // initAds runs before each test and ahead of any AdConfig.setConfig in load.
        AdHelper.initAds(app);
    }

    /**
     * The description is the title plus " text", the button reads GET, and the click URL ends in
     * the ad id, so a landing URL shows which bean was clicked.
     */
    private static TelsaVioPushBean bean(String adId, String title, String imageUrl) {
        TelsaVioPushBean bean = new TelsaVioPushBean();
        bean.setAdId(adId);
        bean.setPushName(title);
        bean.setPushDesc(title + " text");
        bean.setBtnDesc("GET");
        bean.setClickUrl("https://example.com/" + adId);
        bean.setPushImageUrl(imageUrl);
        return bean;
    }

    /**
     * Ties an ad id to a weight, with a fixed start and end date.
     */
    private static TelsaVioPlatformConfig scene(String adId, int weight) {
        return new TelsaVioPlatformConfig(adId, weight, "2020-01-01", "2099-12-31");
    }

    /** Gives the config and loads its slot through the native manager; returns what loaded. */
    private BaseAdapter load(int code, List<TelsaVioPlatformConfig> scenes, List<TelsaVioPushBean> beans) {
        AdConfigBean config = new AdConfigBean();
        // One slot with this code; the platform config below uses the same code, so the scenes
        // belong to that slot.
        config.setSlotsB(Collections.singletonList(new AdSlotBean("", code, 0, "")));
        config.setPlatformConfigs(Collections.singletonList(new TelsaVioConfigBean(code, 0, scenes)));
        config.setPushBeans(beans);
        config.setMaxCacheCount(10);
        // setConfig is static, so each call to load replaces the config the previous call
        // installed.
        AdConfig.setConfig(config);
        List<BaseAdapter> loaded = new ArrayList<>();
        AdEventListener capture = new AdEventListener() {
            @Override
            public void onAdLoaded(android.content.Context context, BaseAdapter adapter, String placement, int weight) {
                loaded.add(adapter);
            }

            @Override
            public void onLoadFailed() {
            }
        };
        // The listener is attached only around loadAd, so the adapter must be delivered during
        // that call. If nothing loaded, loaded.get(0) throws IndexOutOfBoundsException.
        NativeAdManager.getInstance().addLoadListener(capture);
        NativeAdManager.getInstance().loadAd(app);
        NativeAdManager.getInstance().removeLoadListener(capture);
        return loaded.get(0);
    }

    /**
     * a1 has weight 1 and may be clicked once; a2 has weight 2 and waits 60 minutes after it is
     * shown. The scenes are passed as a2, a1.
     */
    @Test
    public void nativeCardClickCapAndDelayPickTheBeans() {
        TelsaVioPlatformConfig first = scene("a1", 1);
        first.setClickCountMax(1);
        TelsaVioPlatformConfig second = scene("a2", 2);
        second.setShowDelayMinute(60);
        TelsaVioNativeAd ad = (TelsaVioNativeAd) load(AdConstants.CODE_700000, Arrays.asList(second, first),
                Arrays.asList(bean("a1", "First", ""), bean("a2", "Second", "")));

        FrameLayout container = new FrameLayout(app);
        // showAdInView inflates the card into container, and its title, description and button
        // come from bean a1.
        NativeAdManager.getInstance().showAdInView(app, container, listener);
        TextView title = container.findViewById(R.id.txt_content_ad_title);
        assertEquals("First", title.getText().toString());
        assertEquals("First text", ((TextView) container.findViewById(R.id.txt_content_ad_desc)).getText().toString());
        assertEquals("GET", ((TextView) container.findViewById(R.id.tv_content_ad_action)).getText().toString());

        // The click opens an ACTION_VIEW intent for a1's URL and records "click 1" after "show".
        container.getChildAt(0).performClick();
        Intent landing = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, landing.getAction());
        assertEquals("https://example.com/a1", landing.getDataString());
        assertEquals(Arrays.asList("show", "click 1"), shows);
        // The click cap is reached: the next bean is picked.
        assertEquals("a2", ad.getPushBean(app).getAdId());

        // showAd starts TelsaVioAdActivity with the picked bean wrapped in a
        // TelsaVioSplashPushBean as a Serializable extra; building the activity from that intent
        // renders a2's title.
        ad.showAd(app, listener);
        Intent full = shadowOf(app).getNextStartedActivity();
        assertEquals(TelsaVioAdActivity.class.getName(), full.getComponent().getClassName());
        TelsaVioSplashPushBean carried = (TelsaVioSplashPushBean) full.getSerializableExtra(TelsaVioConstants.EXTRA_SPLASH_PUSH_BEAN);
        assertEquals("a2", carried.getTelsaVioPushBean().getAdId());
        TelsaVioAdActivity screen = Robolectric.buildActivity(TelsaVioAdActivity.class, full).setup().get();
        assertEquals("Second", ((TextView) screen.findViewById(R.id.txt_content_ad_title)).getText().toString());
        // Shown once, the second bean waits out its delay: nothing is left.
        assertNull(ad.getPushBean(app));
    }

    /**
     * One bean points at a file URI that does not exist, the other at a three-byte file written
     * into the cache dir; only the second should become available.
     */
    @Test
    public void splashIsAvailableOnlyOnceItsImageIsCached() throws Exception {
        File image = new File(app.getCacheDir(), "splash.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(new byte[]{1, 2, 3});
        }
        TelsaVioSplashAd missing = (TelsaVioSplashAd) load(AdConstants.CODE_700001, Collections.singletonList(scene("s0", 1)),
                Collections.singletonList(bean("s0", "Gone", "file:///no/such/image.png")));
        TelsaVioSplashAd splash = (TelsaVioSplashAd) load(AdConstants.CODE_700001, Collections.singletonList(scene("s1", 1)),
                Collections.singletonList(bean("s1", "Splash", image.toURI().toString())));
        // Caching completes asynchronously, so the test polls isAvailable up to 100 times with 50
        // ms sleeps, about five seconds, before asserting.
        for (int i = 0; i < 100 && !splash.isAvailable(app); i++) {
            Thread.sleep(50);
        }
        assertTrue(splash.isAvailable(app));
        // missing is checked after that wait, so its load has had the same time to finish.
        assertFalse(missing.isAvailable(app));

        // showSplash starts SplashAdsActivity, which renders the bean's title "Splash".
        splash.showSplash(app);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashAdsActivity.class.getName(), started.getComponent().getClassName());
        SplashAdsActivity screen = Robolectric.buildActivity(SplashAdsActivity.class, started).setup().get();
        assertEquals("Splash", ((TextView) screen.findViewById(R.id.txt_content_ad_title)).getText().toString());
    }
}
