/*
 * Exercises the regions picker as reached from Home, against a local ApiServer. setUp starts the
 * server, builds Home and waits for the fetched server list. openRegions clicks Home's oz row and
 * builds RegionsActivity from the intent Home started with request code 10. Picks return a
 * ShowServer in the result intent, which a test can feed back to Home. The limit-dialog tests
 * drive VpnHelper.checkWhiteUser with a chosen SIM operator; because VpnHelper, RegionCache and
 * PrefsStore keep process-wide state, helpers reset static fields by reflection and remove stored
 * flags before each check and after each test.
 */
package com.lorvidor.pro.vpn.regions;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lorvidor.pro.vpn.Await;
import com.lorvidor.pro.vpn.HomeActivity;
import com.lorvidor.pro.vpn.auth.ExpiryManager;
import com.lorvidor.pro.vpn.common.server.bean.ShowServer;
import com.lorvidor.pro.vpn.config2.RegionCache;
import com.lorvidor.pro.vpn.regions.newlocation.RequestNewLocationDialog;
import com.lorvidor.pro.vpn.regions.newlocation.RequestNewLocationResultDialog;
import com.lorvidor.pro.vpn.VpnHelper;
import com.lorvidor.pro.vpn.dialog.RegionsLimitDialogFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

import apiserver.ApiServer;
import app.cache.PrefsStore;
import japanvpn.freevpn.unblock.proxy.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegionsTest {

    private ApiServer server;
    private HomeActivity home;
    /**
     * Kept so the new-location test can recreate the same RegionsActivity and read the restored
     * dialog.
     */
    private ActivityController<RegionsActivity> regionsController;

    /**
     * The wait checks the group id at list index 1; freePick's child 1, Japan, relies on this
     * order.
     */
    @Before
    public void setUp() throws Exception {
        server = new ApiServer(RuntimeEnvironment.getApplication());
        server.start();
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Home's resume loads the server's list, which replaces the default one.
        Await.until(() -> "jp_free".equals(RegionCache.getServerList().showServers.get(1).groupId));
    }

    /**
     * forgetCheck runs after every test so a check begun in one test leaves no flags for the next.
     */
    @After
    public void tearDown() throws Exception {
        server.stop();
        forgetCheck();
    }

    /** Opens the regions screen from Home's server row, as a user does. */
    private RegionsActivity openRegions() {
        home.findViewById(R.id.oz).performClick();
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        // Home starts Regions with code 10; returned checks the same code as the result code, and
        // freePick passes it to receiveResult.
        assertEquals(10, started.requestCode);
        regionsController = Robolectric.buildActivity(RegionsActivity.class, started.intent).setup();
        // Idling lets the pager's fragments attach and build their views before tests read them.
        ShadowLooper.idleMainLooper();
        return regionsController.get();
    }

    /**
     * Selects a page without animation and idles so its fragment has a view. It then measures and
     * lays out the ke RecyclerView at a fixed 1000 by 2000 pixels, because without a layout pass a
     * RecyclerView holds no child views and getChildAt returns null.
     */
    private static RecyclerView list(RegionsActivity regions, int page) {
        ViewPager pager = regions.findViewById(R.id.regions_pager);
        pager.setCurrentItem(page, false);
        ShadowLooper.idleMainLooper();
        View pageView = ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView();
        RecyclerView list = pageView.findViewById(R.id.ke);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    /**
     * Reads the pick from the result: code 10, then the bundle extra current_server and the
     * parcelable current_server_bundle inside it. With no result intent, data is null and the call
     * throws.
     */
    private static ShowServer returned(Activity regions) {
        Intent data = shadowOf(regions).getResultIntent();
        assertEquals(10, shadowOf(regions).getResultCode());
        return data.getBundleExtra("current_server").getParcelable("current_server_bundle");
    }

    /**
     * Picking Japan on the free page returns group jp_free, and delivering that result to Home
     * changes its ox row to Japan.
     */
    @Test
    public void freePickReturnsToHomeWhichSwitchesServer() {
        RegionsActivity regions = openRegions();
        RecyclerView free = list(regions, 0);
        // Child 1 lines up with index 1 of the server list awaited in setUp.
        View jp = free.getChildAt(1);
        assertEquals("Japan", ((TextView) jp.findViewById(R.id.lr)).getText().toString());
        assertNotNull(((ImageView) jp.findViewById(R.id.lq)).getDrawable());
        // The saved server, the first one, is highlighted.
        assertTrue(free.getChildAt(0).getBackground() instanceof android.graphics.drawable.ColorDrawable);

        jp.performClick();
        ShowServer picked = returned(regions);
        assertEquals("jp_free", picked.groupId);

        // receiveResult hands Regions' result intent to Home as if the screen had returned, under
        // the request code 10 Home started it with.
        shadowOf(home).receiveResult(new Intent(home, RegionsActivity.class), 10, shadowOf(regions).getResultIntent());
        assertEquals("Japan", ((TextView) home.findViewById(R.id.ox)).getText().toString());
    }

    /**
     * Without VIP time a VIP pick sets no result. After an expiry one hour ahead is saved
     * (3600_000 ms, 3,600 s), picking child 1 returns gb_vip.
     */
    @Test
    public void vipPickNeedsVipTime() {
        RegionsActivity regions = openRegions();
        list(regions, 1).getChildAt(0).performClick();
        assertNull(shadowOf(regions).getResultIntent());
        // The refused pick leaves the vip entry with a background set.
        assertTrue(regions.findViewById(R.id.regions_vip_entry).getBackground() != null);

        ExpiryManager.getInstance().saveExpiry(regions, System.currentTimeMillis() + 3600_000);
        // list is called again so page 1 is reselected and laid out after the expiry change.
        list(regions, 1).getChildAt(1).performClick();
        assertEquals("gb_vip", returned(regions).groupId);
        // Expiry goes back to 0 so later tests in the same process have no VIP time.
        ExpiryManager.getInstance().saveExpiry(regions, 0);
    }

    /**
     * Opens the request dialog, waits for its locations, filters by typed text to one row and
     * picks it. It then checks the result dialog, the server's recorded request and that the
     * result dialog comes back after recreate.
     */
    @Test
    public void newLocationFilterRequestAndResult() throws Exception {
        RegionsActivity regions = openRegions();
        regions.findViewById(R.id.regions_new_location).performClick();
        ShadowLooper.idleMainLooper();
        RequestNewLocationDialog dialog = (RequestNewLocationDialog) regions.getSupportFragmentManager().findFragmentByTag(RequestNewLocationDialog.TAG);
        RecyclerView locations = dialog.getView().findViewById(R.id.ki);
        // The location list fills asynchronously, so the test polls until it holds more than 200
        // entries before filtering.
        Await.until(() -> locations.getAdapter().getItemCount() > 200);

        ((EditText) dialog.getView().findViewById(R.id.lj)).setText("new zea");
        ShadowLooper.idleMainLooper();
        // After typing "new zea" and idling, exactly one entry remains.
        assertEquals(1, locations.getAdapter().getItemCount());
        // The same fixed-size measure and layout as in list, so the remaining row exists as a
        // child view.
        locations.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        locations.layout(0, 0, 800, 1600);
        locations.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();

        RequestNewLocationResultDialog result = (RequestNewLocationResultDialog) regions.getSupportFragmentManager().findFragmentByTag(RequestNewLocationResultDialog.TAG);
        assertEquals("New Zealand", ((TextView) result.getView().findViewById(R.id.kk)).getText().toString());
        // The request reaches the server asynchronously; its Gson object's want field must be NZ.
        Await.until(() -> !server.locationRequests.isEmpty());
        assertEquals("NZ", server.locationRequests.get(0).get("want").getAsString());

        // Rotated, the screen brings the result back.
        regions = regionsController.recreate().get();
        // Idling after recreate lets the restored fragments attach before they are looked up.
        ShadowLooper.idleMainLooper();
        result = (RequestNewLocationResultDialog) regions.getSupportFragmentManager().findFragmentByTag(RequestNewLocationResultDialog.TAG);
        assertEquals("New Zealand", ((TextView) result.getView().findViewById(R.id.kk)).getText().toString());
    }

    /** The check's run lives through the process; a match would show its dialog at the next start. */
    private static void forgetCheck() throws Exception {
        // Both fields are static on VpnHelper, so set(null, false) writes them with no instance.
        for (String name : new String[]{"isChecking", "whiteUserFound"}) {
            Field field = VpnHelper.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, false);
        }
    }

    /** The check runs once per install: a new install forgets its flag and its run. */
    private void newInstallWithSim(String operator) throws Exception {
        forgetCheck();
        // Removing the stored flag lets the check run again on this install.
        PrefsStore.remove("sp_key_app_white_user");
        // The operator decides the outcome in these tests: 46001 brings the limit dialog, and
        // 31026 stores the flag with no dialog.
        shadowOf((TelephonyManager) home.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator(operator);
    }

    /**
     * Idles so a pending fragment commit completes, then returns the AlertDialog behind the
     * fragment tagged RegionsLimitDialogFragment.TAG, or null when none was added.
     */
    private AlertDialog limitDialog() {
        ShadowLooper.idleMainLooper();
        RegionsLimitDialogFragment dialog = (RegionsLimitDialogFragment) home.getSupportFragmentManager()
                .findFragmentByTag(RegionsLimitDialogFragment.TAG);
        return dialog == null ? null : (AlertDialog) dialog.getDialog();
    }

    /**
     * Three rounds on one device id. First the server refuses it, then it allows the id once added
     * to whiteDevices, and finally the negative button sends the user to the launcher.
     */
    @Test
    public void specialMccGetsTheLimitDialogWhoseActionsAskTheServerOrLeave() throws Exception {
        String deviceId = "limited-device";
        // whiteDevices on the server is matched against this ANDROID_ID.
        Settings.Secure.putString(home.getContentResolver(), Settings.Secure.ANDROID_ID, deviceId);

        // The server answers that this device is not allowed: the limit stays.
        newInstallWithSim("46001");
        VpnHelper.checkWhiteUser(home);
        limitDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The server records the path on receipt, but its answer is handled later. The short sleep
        // and idle let that answer land before the flag is read as still false.
        Await.until(() -> server.requestedPaths.contains("/user/white_check"));
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertFalse(PrefsStore.getBoolean("sp_key_app_white_user", false));

        // With the id listed, the server's answer sets the flag, which is awaited as true.
        server.whiteDevices.add(deviceId);
        newInstallWithSim("46001");
        VpnHelper.checkWhiteUser(home);
        limitDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Await.until(() -> PrefsStore.getBoolean("sp_key_app_white_user", false));

        newInstallWithSim("46001");
        VpnHelper.checkWhiteUser(home);
        // The negative button starts an intent in CATEGORY_HOME, and the flag stays unset.
        limitDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent launcher = shadowOf(home).getNextStartedActivity();
        assertTrue(launcher.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(!PrefsStore.getBoolean("sp_key_app_white_user", false));
    }

    /**
     * Runs under the fa qualifier. With no server, a cleared RegionCache and no stored list, a
     * newly built Home shows the limit dialog at launch.
     */
    @Test
    @Config(qualifiers = "fa")
    public void freshInstallWithAListedLanguageGetsTheLimitDialogAtTheFirstLaunch() throws Exception {
        // A fresh install knows only the shipped list, and no server list arrives.
        server.stop();
        newInstallWithSim("31026");
        // serverList set to null and fetched set to false clear RegionCache's static state, so
        // nothing cached in memory survives from setUp's fetch.
        for (String name : new String[]{"serverList", "fetched"}) {
            Field field = RegionCache.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, name.equals("fetched") ? false : null);
        }
        // Removing the stored list means nothing is loaded from storage either, leaving the
        // shipped list.
        PrefsStore.remove("file_key_server_list");

        // home is replaced so limitDialog searches the new Home's fragment manager.
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertNotNull(limitDialog());
    }

    @Test
    public void noMatchStoresTheFlagAtOnce() throws Exception {
        newInstallWithSim("31026");
        VpnHelper.checkWhiteUser(home);
        assertNull(limitDialog());
        assertTrue(PrefsStore.getBoolean("sp_key_app_white_user", false));
    }
}
