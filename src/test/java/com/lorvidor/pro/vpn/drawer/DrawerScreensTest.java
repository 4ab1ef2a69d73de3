/*
 * Robolectric tests open the screens reached from Home's drawer and its More menu, against a local
 * ApiServer. They cover the per-app proxy list and the profiles it feeds, feedback checks and
 * sending, the FAQ list, the about and share intents, the rate dialog and the VIP video reward.
 * Each test gets a fresh server and a fresh Home, signed out first. openFromDrawer taps a row by
 * position, checks that the started intent targets the expected class, and builds that screen from
 * it, so the row indexes follow the drawer's order. The VIP test clears ad state kept in statics
 * by reflection before it taps.
 */
package com.lorvidor.pro.vpn.drawer;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.github.shadowsocks.database.Profile;
import com.lorvidor.pro.vpn.Await;
import com.lorvidor.pro.vpn.HomeActivity;
import com.lorvidor.pro.vpn.VpnHelper;
import com.lorvidor.pro.vpn.common.appproxy.DisallowedAppsStore;
import com.lorvidor.pro.vpn.common.appproxy.ProxyAppsActivity;
import com.lorvidor.pro.vpn.common.ui.ToolbarCommonActivity;
import com.lorvidor.pro.vpn.config2.RegionCache;
import com.google.android.gms.ads.AdActivity;
import com.lorvidor.pro.vpn.auth.AuthManager;
import com.lorvidor.pro.vpn.auth.ExpiryManager;
import com.lorvidor.pro.vpn.common.tool.TimeFormatter;
import com.lorvidor.pro.vpn.dialog.VipVideoResultDialogFragment;
import com.lorvidor.pro.vpn.dialog.VipVideoUnFinishDialogFragment;
import com.lorvidor.pro.vpn.menu.MoreMenuActivity;
import com.lorvidor.pro.vpn.vip.VipPurchaseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import apiserver.ApiServer;
import japanvpn.freevpn.unblock.proxy.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DrawerScreensTest {

    /**
     * A new server for each test, stopped in tearDown; its recorded feedbacks and durations are
     * what the assertions compare against.
     */
    private ApiServer server;
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        // An earlier test's session is unknown to this test's server: start signed out.
        AuthManager.getInstance(RuntimeEnvironment.getApplication()).updateSession(RuntimeEnvironment.getApplication(), null);
        server = new ApiServer(RuntimeEnvironment.getApplication());
        server.start();
        // Home is built only after the server has started, so the requests it makes on start reach
        // this test's server.
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /** Taps a drawer row and opens the screen it starts. */
    @SuppressWarnings("unchecked")
    private <T extends Activity> ActivityController<T> openFromDrawer(int row, Class<T> screen) {
        RecyclerView menu = home.findViewById(R.id.kv);
        // Rows are taken by child index, so the list must already have laid out at least row + 1
        // children.
        menu.getChildAt(row).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        // Fails early if the tapped row started a different screen than the caller expects.
        assertEquals(screen.getName(), started.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(screen, started).setup();
        // Idling runs the work the new screen posted during setup before the caller asserts on it.
        ShadowLooper.idleMainLooper();
        return controller;
    }

    /**
     * Measures and lays out at a fixed 1080 by 1920, so a list that is never attached to a window
     * creates its child rows; without it getChildAt would find none.
     */
    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /**
     * Registers a package with the shadow package manager. The label is set as nonLocalizedLabel,
     * so it reads without any resources.
     */
    private static void install(String packageName, CharSequence label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void proxyAppsToggleStoresTheListTheNextConnectBypasses() throws Exception {
        install("com.example.maps", "Maps");
        install("com.example.bank", "Bank");
        // An app whose label is styled text.
        android.text.SpannableString chat = new android.text.SpannableString("Chat");
        chat.setSpan(new android.text.style.StyleSpan(android.graphics.Typeface.BOLD), 0, 4, 0);
        install("com.example.chat", chat);
        ActivityController<ProxyAppsActivity> controller = openFromDrawer(1, ProxyAppsActivity.class);
        ProxyAppsActivity screen = controller.get();
        RecyclerView apps = screen.findViewById(R.id.app_proxy_list);
        // Await polls until the adapter holds all three installed apps.
        Await.until(() -> apps.getAdapter().getItemCount() == 3);
        layOut(apps);
        // Row 0 is Bank, the first of Bank, Chat and Maps in label order.
        assertEquals("Bank", ((TextView) apps.getChildAt(0).findViewById(R.id.app_proxy_app_name_tv)).getText().toString());

        apps.getChildAt(0).performClick();
        // Tapping Bank's row makes it the only package stored as disallowed.
        assertEquals("com.example.bank", DisallowedAppsStore.getDisallowedString(screen));
        // Applying server 1's profiles must copy the stored list into each of them, with proxyApps
        // and bypass both set.
        VpnHelper.applyProfiles(home, RegionCache.getServerList().showServers.get(1), false);
        for (Profile profile : RegionCache.getProfiles(RegionCache.getServerList().showServers.get(1))) {
            assertTrue(profile.proxyApps && profile.bypass);
            assertEquals("com.example.bank", profile.individual);
        }

        // All were selected when the list loaded, so the menu first deselects all, then selects all.
        screen.getToolbar().getMenu().performIdentifierAction(R.id.app_proxy_select_all, 0);
        // The stored string lists the packages one per line in sorted order; after the second tap
        // it is empty.
        assertEquals("com.example.bank\ncom.example.chat\ncom.example.maps", DisallowedAppsStore.getDisallowedString(screen));
        screen.getToolbar().getMenu().performIdentifierAction(R.id.app_proxy_select_all, 0);
        assertEquals("", DisallowedAppsStore.getDisallowedString(screen));

        screen.onBackPressed();
        Intent reconnect = shadowOf(screen).getNextStartedActivity();
        assertEquals(VpnHelper.HOME_ACTION, reconnect.getAction());
        // getIntExtra defaults to 0, so a missing source extra fails this check.
        assertEquals(ProxyAppsActivity.PROXY_REQUEST_CODE, reconnect.getIntExtra(VpnHelper.HOME_SRC_KEY, 0));
    }

    private static void send(ToolbarCommonActivity screen, String content, String email) {
        ((EditText) screen.findViewById(R.id.content_feedback_editText)).setText(content);
        ((EditText) screen.findViewById(R.id.email_feedback_editText)).setText(email);
        // Fires the toolbar's send item, as if it had been tapped, after filling both fields.
        screen.getToolbar().getMenu().performIdentifierAction(R.id.feedback_send, 0);
    }

    @Test
    public void feedbackChecksItsFieldsSendsAndCoolsDown() throws Exception {
        ToolbarCommonActivity screen = openFromDrawer(2, com.lorvidor.pro.vpn.common.more.feedback.FeedbackActivity.class).get();
        // Each invalid pair is checked through the latest toast: empty content, then empty email,
        // then a malformed email.
        send(screen, "", "a@b.co");
        assertEquals(screen.getString(R.string.activity_feedback_content_null), ShadowToast.getTextOfLatestToast());
        send(screen, "It drops", "");
        assertEquals(screen.getString(R.string.activity_feedback_email_null), ShadowToast.getTextOfLatestToast());
        send(screen, "It drops", "not-an-email");
        assertEquals(screen.getString(R.string.activity_feedback_email_illegal), ShadowToast.getTextOfLatestToast());

        send(screen, "It drops", "me@example.com");
        // A second valid send made straight after the first gets the wait prompt instead of being
        // sent.
        send(screen, "It drops again", "me@example.com");
        assertEquals(screen.getString(R.string.activity_feedback_prompt_time), ShadowToast.getTextOfLatestToast());
        Await.until(() -> screen.getString(R.string.activity_feedback_success).equals(ShadowToast.getTextOfLatestToast()));
        // Exactly one feedback reached the server, and it holds the first send's content, so the
        // second was never posted.
        assertEquals(1, server.feedbacks.size());
        assertEquals("It drops", server.feedbacks.get(0).get("content").getAsString());
    }

    @Test
    public void faqShowsSevenEntriesTheFirstOpen() throws Exception {
        AppCompatActivity screen = openFromDrawer(5, com.lorvidor.pro.vpn.common.more.faq.FAQActivity.class).get();
        RecyclerView faq = screen.findViewById(R.id.recyler_fqa_list);
        // Seven entries in all; the title of the first one includes the app name.
        Await.until(() -> faq.getAdapter().getItemCount() == 7);
        layOut(faq);
        ShadowLooper.idleMainLooper();
        String appName = screen.getString(R.string.app_name_str);
        assertEquals("What is " + appName + "?", ((TextView) faq.getChildAt(0).findViewById(R.id.tv_faq_question)).getText().toString());
        View firstAnswer = faq.getChildAt(0).findViewById(R.id.tv_faq_answer);
        View secondAnswer = faq.getChildAt(1).findViewById(R.id.tv_faq_answer);
        // The first answer starts expanded when the screen opens.
        assertEquals(View.VISIBLE, firstAnswer.getVisibility());

        faq.getChildAt(1).performClick();
        // One second of looper time lets the posted expand and collapse finish before the
        // visibility checks.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, secondAnswer.getVisibility());
        assertEquals(View.GONE, firstAnswer.getVisibility());

        screen.findViewById(R.id.more_question_layout).performClick();
        assertEquals(com.lorvidor.pro.vpn.common.more.feedback.FeedbackActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aboutPolicyOpensTheWebViewAndShareStartsAChooser() {
        Activity about = openFromDrawer(6, com.lorvidor.pro.vpn.common.more.AboutActivity.class).get();
        assertEquals("Release 1.1.215", ((TextView) about.findViewById(R.id.about_app_version_tv)).getText().toString());
        about.findViewById(R.id.about_privacy_policy_layout).performClick();
        Intent web = shadowOf(about).getNextStartedActivity();
        Activity page = Robolectric.buildActivity(com.lorvidor.pro.vpn.common.webview.WebViewActivity.class, web).setup().get();
        // The shadow WebView records the last URL loaded, which must be the policy address the
        // about screen passed on.
        assertEquals("https://privacy.example/policy", shadowOf((android.webkit.WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());

        Activity share = openFromDrawer(4, com.lorvidor.pro.vpn.common.more.share.ShareActivity.class).get();
        // The share screen starts a chooser on setup, with no tap; the wrapped intent's text
        // carries a store details link.
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("play.google.com/store/apps/details?id="));
    }

    @Test
    public void rateDialogOnceRatedNeverAgain() {
        RecyclerView menu = home.findViewById(R.id.kv);
        // The rate row shows a dialog on Home itself instead of starting a screen, so it is found
        // by its tag.
        menu.getChildAt(3).performClick();
        ShadowLooper.idleMainLooper();
        androidx.fragment.app.DialogFragment rate = (androidx.fragment.app.DialogFragment)
                home.getSupportFragmentManager().findFragmentByTag(com.lorvidor.pro.vpn.tool.FiveStarDialogFragment.TAG);
        ((AlertDialog) rate.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        // Launches 2, 4, 7 and 10 ask, but not once rated.
        for (int launch = 2; launch <= 10; launch++) {
            VpnHelper.recordLaunch(home, home.getSupportFragmentManager());
        }
        ShadowLooper.idleMainLooper();
        assertEquals(null, home.getSupportFragmentManager().findFragmentByTag(com.lorvidor.pro.vpn.tool.FiveStarDialogFragment.TAG));
    }

    /**
     * Shows the video the VIP card was tapped for, keeping it on screen for the given time, while
     * the VIP screen is stopped under it with its state saved, as on a device. Returns the video.
     */
    private static ActivityController<AdActivity> playVideo(ActivityController<? extends Activity> vip, long millis) {
        // Idling first lets the show posted after the card tap start its ad screen.
        ShadowLooper.idleMainLooper();
        ActivityController<AdActivity> video = Robolectric.buildActivity(AdActivity.class, shadowOf(vip.get()).getNextStartedActivity()).setup();
        // The video is resumed before the VIP screen pauses, stops and saves its state, matching
        // the order on a device.
        vip.pause().stop().saveInstanceState(new Bundle());
        // The looper's clock then advances by millis while the video is on screen.
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
        return video;
    }

    /** Closes the video: it pauses, the VIP screen comes back, then the video is destroyed. */
    private static void closeVideo(ActivityController<? extends Activity> vip, ActivityController<AdActivity> video) {
        video.get().finish();
        // The video pauses before the VIP screen restarts and resumes, and it is destroyed only
        // afterwards, the order a real close follows.
        video.pause();
        vip.restart().resume();
        video.stop().destroy();
        ShadowLooper.idleMainLooper();
    }

    private static boolean showing(ActivityController<? extends AppCompatActivity> vip, String tag) {
        androidx.fragment.app.DialogFragment dialog = (androidx.fragment.app.DialogFragment) vip.get().getSupportFragmentManager().findFragmentByTag(tag);
        // A fragment found by tag can exist without a dialog or with a dismissed one, so all three
        // checks are needed.
        return dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing();
    }

    @Test
    public void vipCardFinishedVideoAddsTheServersTimeAndAnEarlyCloseDoesNot() throws Exception {
        // Waits until the server's maximum and a session have both arrived, so the card's text is
        // read after them.
        Await.until(() -> RegionCache.getVipInfo(home).getMaxDuration() == server.maxDuration && AuthManager.getInstance(home).getSession() != null);
        ActivityController<VipPurchaseActivity> vip = openFromDrawer(0, VipPurchaseActivity.class);
        // The label is formatted with the server's maximum divided by 60 in integer division, so
        // 150 would give 2.
        assertEquals(vip.get().getString(R.string.ky, server.maxDuration / 60), ((TextView) vip.get().findViewById(R.id.pb)).getText().toString());
        // No time has been added yet, so the remaining label shows a zero duration.
        assertEquals(TimeFormatter.formatDuration(0), ((TextView) vip.get().findViewById(R.id.pe)).getText().toString());

        // A new install has no video loaded or shown; the ad classes keep an earlier test's in statics.
        Field loaded = com.telsavio.telsavio.ad.manager.BaseAdManager.class.getDeclaredField("loadedAdapters");
        loaded.setAccessible(true);
        ((java.util.List<?>) loaded.get(com.lorvidor.pro.vpn.common.ad.AdRewardManager.getInstance())).clear();
        Field cache = ads.core.rewarded.RewardedCache.class.getDeclaredField("cache");
        cache.setAccessible(true);
        cache.set(null, null);
        Field shown = com.lorvidor.pro.vpn.common.ad.AdRewardHelper.class.getDeclaredField("lastShowTime");
        shown.setAccessible(true);
        shown.set(null, 0L);
        // One tap: with no video loaded the card shows its loading state, and the video opens once loaded.
        View card = vip.get().findViewById(R.id.vip_item);
        card.performClick();
        assertEquals(View.VISIBLE, vip.get().findViewById(R.id.h7).getVisibility());
        // The reward and the server's answer arrive while the VIP screen is stopped under the video.
        ActivityController<AdActivity> video = playVideo(vip, AdActivity.VIDEO_MS);
        Await.until(() -> ExpiryManager.getInstance().getRemainingTime() > 0);
        long remaining = ExpiryManager.getInstance().getRemainingTime() / 1000;
        // The remaining time in seconds must fall just under the server's single grant; a grant of
        // 3600 accepts 3591 to 3600, which allows for time spent since the grant.
        assertTrue(remaining > server.onceDuration - 10 && remaining <= server.onceDuration);
        closeVideo(vip, video);
        assertTrue(showing(vip, VipVideoResultDialogFragment.TAG));

        // The helper lets a new video show three seconds after the last.
        Thread.sleep(3100);
        card.performClick();
        // Closing after one second, before the video's end, makes it unfinished.
        closeVideo(vip, playVideo(vip, 1000));
        assertTrue(showing(vip, VipVideoUnFinishDialogFragment.TAG));
        // The remaining time still matches the earlier value within 5 s, so the early close added
        // nothing.
        assertEquals(remaining, ExpiryManager.getInstance().getRemainingTime() / 1000, 5);
    }

    @Test
    public void moreButtonOpensTheMenuWhoseRowsOpenTheScreens() {
        home.findViewById(R.id.i5).performClick();
        // The tap starts the menu screen, built here from the started intent.
        Activity more = Robolectric.buildActivity(MoreMenuActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView rows = more.findViewById(R.id.more_menu_list);
        layOut(rows);
        assertEquals(7, rows.getAdapter().getItemCount());
        // Row 5 of this menu opens the FAQ screen, the same as row 5 of the drawer.
        rows.getChildAt(5).performClick();
        assertEquals(com.lorvidor.pro.vpn.common.more.faq.FAQActivity.class.getName(),
                shadowOf(more).getNextStartedActivity().getComponent().getClassName());
    }
}
