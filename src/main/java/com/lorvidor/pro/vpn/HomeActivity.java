/*
 * Runs the main VPN screen. It binds the server card, speed labels, status text and connection
 * timer, and turns taps into region selection, connect or stop. It redraws all of these from
 * service state pushed through a view model and a ShadowsocksConnection. Every state change goes
 * through applyState, which stores the latest state in a field. The click, intent and result
 * handlers read that field to choose between starting, switching and stopping. The
 * connectRequested flag links a user tap to the later Connected state, so ads, stats reporting and
 * the reminder notification fire once per requested connection, not on every reattach.
 */
package com.lorvidor.pro.vpn;

import android.app.backup.BackupManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.shadowsocks.Core;
import com.github.shadowsocks.aidl.ShadowsocksConnection;
import com.github.shadowsocks.aidl.TrafficStats;
import com.github.shadowsocks.bg.BaseService;
import com.github.shadowsocks.bg.service.manager.KeepAliveManager;
import com.github.shadowsocks.g.b;
import com.github.shadowsocks.net.HttpsTester;
import com.lorvidor.pro.vpn.base.util.ActivityNavigator;
import com.lorvidor.pro.vpn.base.util.LogUtil;
import com.lorvidor.pro.vpn.base.util.NetworkUtil;
import com.lorvidor.pro.vpn.base.util.ToastUtil;
import com.lorvidor.pro.vpn.common.ad.AdConnectHelper;
import com.lorvidor.pro.vpn.common.ad.AdNativeHelper;
import com.lorvidor.pro.vpn.common.ad.AdPreloader;
import com.lorvidor.pro.vpn.common.appproxy.ProxyAppsActivity;
import com.lorvidor.pro.vpn.common.server.bean.ServerListConfig;
import com.lorvidor.pro.vpn.common.server.bean.ShowServer;
import com.lorvidor.pro.vpn.common.tool.ServerViewBinder;
import com.lorvidor.pro.vpn.common.tool.TimeFormatter;
import com.lorvidor.pro.vpn.common.ui.CommonActivity;
import app.cache.PrefsStore;
import com.lorvidor.pro.vpn.kit.countdown.CountdownManager;
import com.lorvidor.pro.vpn.drawer.MenuItems;
import com.lorvidor.pro.vpn.ui.listener.OnItemClickListener;
import com.lorvidor.pro.vpn.ui.adapter.ItemTypeAdapter;
import com.lorvidor.pro.vpn.home.extendedtextview.AnimatedGradientTextView;
import com.lorvidor.pro.vpn.menu.MoreMenuActivity;
import com.lorvidor.pro.vpn.util.SpringAnimUtils;
import com.lorvidor.pro.vpn.auth.ExpiryManager;
import com.lorvidor.pro.vpn.module.message.helper.NotificationHelper;
import com.lorvidor.pro.vpn.module.message.helper.ServerStats;
import com.lorvidor.pro.vpn.config2.RegionCache;
import com.lorvidor.pro.vpn.regions.RegionsActivity;
import com.lorvidor.pro.vpn.vpn.SummaryActivity;
import com.lorvidor.pro.vpn.vpn.VpnSession;

import java.util.List;

import japanvpn.freevpn.unblock.proxy.R;
import shared.core.os.thread.MainHandler;

public class HomeActivity extends CommonActivity implements View.OnClickListener {

    private static String TAG = HomeActivity.class.getSimpleName();
    private DrawerLayout drawerLayout;
    private ItemTypeAdapter menuAdapter;
    /**
     * Set by connectToServer and cleared by onConnectionEstablished or by a stop tap. It separates
     * a user-started connection from a Connected state that is only being restored.
     */
    private boolean connectRequested = false;
    /**
     * Main-thread handler shared with the connection and used for the delayed Connected callbacks.
     * onDestroy clears all of its pending messages.
     */
    private Handler handler = new Handler();
    /**
     * Built on the shared handler. Its calls are spread over onCreate, onStart, onStop, onDestroy
     * and one view-model observer.
     */
    private ShadowsocksConnection connection = new ShadowsocksConnection(handler, true);
    private TextView uploadSpeedView;
    private TextView downloadSpeedView;
    private TextView serverNameView;
    private ImageView serverFlagView;
    private ImageView serverIconView;
    private Chronometer connectionTimer;
    private TextView titleView;
    private TextView statusText;
    private AnimatedGradientTextView gradientTextPrimary;
    private AnimatedGradientTextView gradientTextSecondary;
    /**
     * Starts as Idle and is written only by applyState. Every handler that gates on connection
     * state reads this copy.
     */
    private BaseService.State state = BaseService.State.Idle;

    /**
     * Hooks each view-model stream to a UI update. It must run after bindViews, because the
     * callbacks write straight into the bound views.
     */
    private void observeViewModels() {
        b model = new ViewModelProvider(this).get(b.class);
        // The first and third elements of each emitted triple become the new state and the extra
        // text that applyState reports on Stopped.
        model.i().observe(this, triple -> applyState(triple.getFirst(), triple.getThird()));

        model.h().observe(this, t -> {
            // Both rates are formatted as byte sizes with "/s" appended. Any failure, for example
            // a null stats object, is printed and the labels keep their old text.
            TrafficStats stats = t.getSecond();
            try {
                uploadSpeedView.setText(Formatter.formatFileSize(this.getApplicationContext(), stats.l()) + "/s");
                downloadSpeedView.setText(Formatter.formatFileSize(this.getApplicationContext(), stats.j()) + "/s");
            } catch (Throwable e) {
                e.printStackTrace();
            }
        });

        model.g().observe(this, msg -> {
        });
        model.e().observe(this, profile -> {
            BaseService.State connectState = BaseService.State.Idle;
            try {
                // The profile's state is used as an ordinal into State.values(). An out-of-range
                // number throws, is caught, and leaves the Idle fallback in place.
                connectState = BaseService.State.values()[profile.getState()];
            } catch (Throwable e) {
                e.printStackTrace();
            }
            applyState(connectState, "");
        });
        // Any emission here resets the screen to Idle with empty extra text, so no stop report is
        // sent.
        model.f().observe(this, aVoid -> applyState(BaseService.State.Idle, ""));
        // Repeats the teardown call made in onDestroy, then the setup call made in onCreate, on
        // the same connection object.
        model.d().observe(this, iServiceMessenger -> {
            this.connection.a(HomeActivity.this);
            connection.a(HomeActivity.this, null);
        });
    }

    /**
     * Opening regions is refused while a connection is in progress. Request code 10 is the one
     * onActivityResult waits for.
     */
    private void selectRegion() {
        if (state == BaseService.State.Connecting) {
            ToastUtil.show(R.string.lr);
        } else {
            Intent intent = new Intent(HomeActivity.this, RegionsActivity.class);
            ActivityNavigator.open(this, intent, 10);
        }
    }

    /**
     * Loads a native ad into the fc container and slides that container in only once the ad
     * reports it is shown. The click callback is left empty.
     */
    private void showNativeAd() {
        AdNativeHelper.showNativeAd(getApplicationContext(), findViewById(R.id.fc), new AdNativeHelper.NativeAdListener() {
            @Override
            public void onShow() {
                View contentView = HomeActivity.this.findViewById(R.id.fc);
                SpringAnimUtils.slideIn(contentView);
            }

            @Override
            public void onClick() {

            }

        });
    }

    /**
     * The base is moved to the current time before stopping, so the elapsed time the tick listener
     * computes starts from zero again.
     */
    private void resetTimer() {
        connectionTimer.setBase(SystemClock.elapsedRealtime());
        connectionTimer.stop();
    }

    private void onVpnConnect() {
        statusText.setText(getString(R.string.lt));
        VpnHelper.slideIn(gradientTextPrimary, gradientTextSecondary, this);
        LogUtil.log(TAG, "vpn do connect");
    }

    private void onVpnConnecting() {
        gradientTextPrimary.startGradient();
        statusText.setText(getString(R.string.lw));
        LogUtil.log(TAG, "vpn do connecting");
    }

    private void onVpnDisconnecting() {
        statusText.setText(getString(R.string.lx));
        LogUtil.log(TAG, "vpn do disconnecting");
    }

    private void onVpnIdle() {
        statusText.setText(getString(R.string.lu));
        VpnHelper.slideOut(gradientTextPrimary, gradientTextSecondary, this);
        LogUtil.log(TAG, "vpn do idle");
    }

    private void resetTraffic() {
        uploadSpeedView.setText(Formatter.formatFileSize(getApplicationContext(), 0) + "/s");
        downloadSpeedView.setText(Formatter.formatFileSize(getApplicationContext(), 0) + "/s");
    }

    /**
     * Restores or starts the session clock. Then, only for a connection the user asked for, it
     * shows an ad, reports the connect and schedules the reminder exactly once.
     */
    private void onConnectionEstablished() {
        onVpnConnect();
        long base = VpnSession.getStartTime();
        // A stored start time survives screen recreation, so the timer continues rather than
        // restarting. A value of 0 or less means no session was saved, and the current elapsed
        // realtime is used instead.
        if (base <= 0) {
            base = SystemClock.elapsedRealtime();
        }
        VpnSession.saveStartTime(base);
        startTimer(base);
        if (connectRequested) {
            // A ready connect ad takes priority. Otherwise the native ad in the home layout is
            // shown.
            if (AdConnectHelper.isAdReady(this)) {
                AdConnectHelper.showAnyAd(getApplicationContext(), "connect", null);
            } else {
                showNativeAd();
            }
            ServerStats.reportConnected(getApplicationContext());
            NotificationHelper.scheduleNotification(getApplicationContext());
            connectRequested = false;
        }
    }

    private void handleLaunchIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        // When the source extra is absent, -1 matches no case and the intent is ignored.
        int launchSrc = intent.getIntExtra(VpnHelper.HOME_SRC_KEY, -1);
        switch (launchSrc) {
            case NotificationHelper.SOURCE_REMINDER:
                // A missing index is stored as -1. It is written to the static field before
                // showNotification runs, which reads it there.
                int index = intent.getIntExtra(NotificationHelper.EXTRA_TEXT_INDEX, -1);
                NotificationHelper.contentTextIndex = index;
                NotificationHelper.showNotification(getApplicationContext());
                break;

            case VpnHelper.REQUEST_HOME:
                selectRegion();
                break;

            case ProxyAppsActivity.PROXY_REQUEST_CODE:
                // Applying a new proxy-app list reconnects to the same server with isChangeServer
                // true, but only while Connected. In any other state the user just gets a hint.
                if (state == BaseService.State.Connected) {
                    ToastUtil.show(R.string.b_);
                    connectToServer(VpnHelper.getLastSelectedServer(), true);
                } else {
                    ToastUtil.show(R.string.ba);
                }
                break;

            // Source 3001 hands the whole intent to SummaryActivity.
            case 3001:
                SummaryActivity.launch(this, intent);
                break;

        }
    }

    /**
     * A banner failure must not break the home screen, so any throwable is only printed. onDestroy
     * removes the same R.id.b8 view from AdPreloader.
     */
    private void loadBannerAd() {
        try {
            AdPreloader.addBanner(findViewById(R.id.b8));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The null check means repeated calls do not rebuild the adapter or reattach it to the
     * RecyclerView, while the uid text is refreshed on every call.
     */
    private void setupDrawer() {
        drawerLayout = findViewById(R.id.el);
        // setup menu
        if (menuAdapter == null) {
            menuAdapter = new ItemTypeAdapter();
            List<Integer> items = MenuItems.getMenuItems();
            menuAdapter.setItems(items);

            menuAdapter.setListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int type) {
                    VpnHelper.openMenuItem(type, HomeActivity.this);
                    // item type 3 keeps the drawer open
                    if (type != 3) {
                        drawerLayout.closeDrawer(Gravity.START);
                    }
                }

            });

            try {
                RecyclerView rv = findViewById(R.id.kv);
                rv.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                rv.setAdapter(menuAdapter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        VpnHelper.showUid(titleView);
    }

    /**
     * R.id.fv and R.id.dc both lead to the same connect/stop path in onClick.
     */
    private void setupListeners() {
        findViewById(R.id.oz).setOnClickListener(this);
        findViewById(R.id.dc).setOnClickListener(this);
        findViewById(R.id.i5).setOnClickListener(this);
        findViewById(R.id.fv).setOnClickListener(this);
        findViewById(R.id.gq).setOnClickListener(this);
        connectionTimer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                // Under 900 ms the tick returns early and the chronometer keeps its own text. For
                // example, a duration of 65,400 ms passes 65 seconds to formatHms.
                long duration = CountdownManager.currentTime() - connectionTimer.getBase();
                if (duration < 900) {
                    return;
                }

                // The cast applies to duration before the division, so the seconds come from
                // integer division of the int value.
                connectionTimer.setText(TimeFormatter.formatHms((int) duration / 1000));
            }

        });
    }

    /**
     * Must run before the other setup steps in onCreate, because they all read these fields. The
     * screen starts with zero speeds and the Idle look, whatever the real service state is.
     */
    private void bindViews() {
        uploadSpeedView = findViewById(R.id.p0);
        downloadSpeedView = findViewById(R.id.oy);
        serverNameView = findViewById(R.id.ox);
        serverFlagView = findViewById(R.id.k8);
        serverIconView = findViewById(R.id.gn);
        connectionTimer = findViewById(R.id.ho);
        titleView = findViewById(R.id.or);
        statusText = findViewById(R.id.dd);
        gradientTextPrimary = findViewById(R.id.da);
        gradientTextSecondary = findViewById(R.id.db);


        resetTraffic();
        applyState(BaseService.State.Idle, "");

        ViewGroup basicInfoContainer = findViewById(R.id.hp);
        SpringAnimUtils.slideChildrenIn(basicInfoContainer);
    }

    /**
     * Only request code 10 from selectRegion is handled. It also needs result code 10 and a bundle
     * carrying the chosen ShowServer. Any missing piece ends the method silently.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 10:
                if (resultCode != 10) {
                    return;
                }
                if (data == null) {
                    return;
                }
                Bundle bundle = data.getBundleExtra("current_server");
                if (bundle == null) {
                    return;
                }
                ShowServer curServer = bundle.getParcelable("current_server_bundle");
                //update server info
                showServer(curServer);
                // isChangeServer is true here, so an active connection switches to the chosen
                // server instead of stopping.
                connectToServer(curServer, true);
                break;

            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        VpnHelper.goToHome(this);
    }

    @Override
    public void onClick(View v) {
        // Routes taps by view id. Two ids share the connect/stop action, and the rest open
        // regions, the drawer or the more-menu screen.
        switch (v.getId()) {
            case R.id.oz: {
                selectRegion();
                break;
            }
            case R.id.fv:
            case R.id.dc: {
                // isChangeServer is false, so while a connection can be stopped this tap stops it.
                // Otherwise it connects to the last selected server.
                connectToServer(VpnHelper.getLastSelectedServer(), false);
                break;
            }
            case R.id.gq: {
                drawerLayout.openDrawer(Gravity.START);
                break;
            }

            case R.id.i5: {
                ActivityNavigator.start(this, MoreMenuActivity.class);
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The keepalive service is started before super.onCreate.
        HttpsTester.e.a(this.getApplicationContext(), 1);
        // keepalive service
        KeepAliveManager.INSTANCE.startKeepAliveService(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.br);
        // Order matters: the views are bound first, launch intents are handled once the Idle state
        // is set, and observers attach only after the views exist.
        bindViews();
        handleLaunchIntent();
        setupListeners();
        setupDrawer();
        initEmpty();
        observeViewModels();
        connection.a(HomeActivity.this, null);
        // Puts the remembered server on the card before any connect tap can read it.
        restoreLastServer(RegionCache.getServerList());
        loadBannerAd();
        // Passes the build's version code as the threshold to compare launches against.
        VpnHelper.setLaunchThreshold(BuildConfig.VERSION_CODE);
        VpnHelper.recordLaunch(getApplicationContext(), getSupportFragmentManager());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The connection call here mirrors the one made in onCreate. BackupManager is told that
        // app data changed so it can schedule a backup.
        connection.a(this);
        new BackupManager(this).dataChanged();
        // Drops pending delayed onConnectionEstablished calls so they cannot touch a destroyed
        // activity.
        handler.removeCallbacksAndMessages(null);
        VpnHelper.isHomePaused = false;
        AdPreloader.removeBanner(findViewById(R.id.b8));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent must come first, so that handleLaunchIntent's getIntent sees the new intent
        // and not the one that created the activity.
        setIntent(intent);
        super.onNewIntent(intent);
        handleLaunchIntent();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Shared flag that other code reads to know the home screen is in the background. It is
        // reset in onResume and onDestroy.
        VpnHelper.isHomePaused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        ExpiryManager.getInstance().updateAdState();
        VpnHelper.isHomePaused = false;
        // Connected-only ad work runs on every resume. The region list is reloaded whatever the
        // state.
        if (state == BaseService.State.Connected) {
            AdConnectHelper.prepareAd(this);
            AdPreloader.loadAllBanners();
            showNativeAd();
        }
        RegionCache.load(this.getApplicationContext(), false, null);
    }

    @Override
    protected void onStart() {
        super.onStart();
        VpnHelper.checkWhiteUser(this);
        // Paired with the a(0L) call in onStop, so this value is set only while the activity is
        // visible.
        connection.a(1000L);
    }

    @Override
    protected void onStop() {
        connection.a(0L);
        super.onStop();
    }

    /**
     * Picks the server to display: the stored one if its groupId still appears in the list,
     * otherwise the first list entry, which is also saved back to prefs.
     */
    private void restoreLastServer(ServerListConfig serverListConfig) {
        ShowServer server = PrefsStore.getOrDefault("sp_key_app_last_select_server", null);
        if (serverListConfig == null) {
            serverListConfig = RegionCache.getServerList();
        }
        ShowServer show = null;
        if (server == null) {
            // Expects at least one server in the list, because get(0) on an empty list throws
            // IndexOutOfBoundsException.
            show = serverListConfig.showServers.get(0);
            PrefsStore.put("sp_key_app_last_select_server", show);
        } else {
            for (ShowServer showServer : serverListConfig.showServers) {
                // Matching is by groupId only, and the stored object is kept rather than the
                // list's entry.
                if (TextUtils.equals(showServer.groupId, server.groupId)) {
                    show = server;
                    break;
                }
            }
            if (show == null) {
                show = serverListConfig.showServers.get(0);
                PrefsStore.put("sp_key_app_last_select_server", show);
            }
        }
        ServerViewBinder.bindServerItem(serverNameView, serverFlagView, serverIconView, getApplicationContext(), show);
    }

    private void showServer(ShowServer server) {
        ServerViewBinder.bindServerItem(serverNameView, serverFlagView, serverIconView, getApplicationContext(), server);
    }

    /**
     * Decides among refusing, switching, stopping and connecting, based on the cached state and
     * isChangeServer.
     */
    private void connectToServer(ShowServer server, boolean isChangeServer) {
        connectRequested = true;
        // 断网
        if ((state == BaseService.State.Idle || state == BaseService.State.Stopped) && !NetworkUtil.isConnected(getApplicationContext())) {
            ToastUtil.show(R.string.gx);
            return;
        }
        if (state == BaseService.State.Connecting) {
            ToastUtil.show(R.string.lr);
            return;
        }
        // 是否需要断开连接
        if (state.getCanStop()) {
            // connect to other
            if (isChangeServer) {
                VpnHelper.applyProfiles(this, server, true);
            } else {
                // A stop is not a connect request.
                connectRequested = false;
                // With an ad ready, the call runs at once. Otherwise the disconnecting text shows
                // first and the same call runs 3000 ms later on MainHandler.
                if (AdConnectHelper.isAdReady(getApplicationContext())) {
                    Core.j.l();
                } else {
                    // disconnected status hint
                    onVpnDisconnecting();
                    MainHandler.get().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            Core.j.l();
                        }
                    }, 3000);
                }
            }
        } else {
            // From a state that cannot be stopped, the chosen server's profile is applied as a
            // fresh connection.
            VpnHelper.applyProfiles(this, server, false);
        }
    }

    /**
     * The single place that updates the state field and its UI. Each case sets the status text,
     * and the stopping cases also clear the traffic, timer and session.
     */
    private void applyState(BaseService.State state, String extra) {
        this.state = state;
        switch (state) {
            case Idle:
                onVpnIdle();
                break;
            case Connecting:
                onVpnConnecting();
                // Entering Connecting clears old speeds, the timer and the saved session, so the
                // next Connected state starts a new clock.
                resetTraffic();
                resetTimer();
                VpnSession.clear();
                break;
            case Connected:
                VpnHelper.initAds(this);
                // A requested connection waits 1000 ms if an ad is ready and 3000 ms if not. A
                // restored connection updates at once.
                if (connectRequested) {
                    if (AdConnectHelper.isAdReady(getApplicationContext())) {
                        handler.postDelayed(() -> onConnectionEstablished(), 1000);
                    } else {
                        handler.postDelayed(() -> onConnectionEstablished(), 3000);
                    }
                } else {
                    onConnectionEstablished();
                }
                break;
            case Stopping:
                onVpnDisconnecting();
                break;
            case Stopped:
                // The stop is reported only when the caller passes extra text. The Idle observers
                // pass "", so those resets are never reported.
                if (!TextUtils.isEmpty(extra)) {
                    ServerStats.reportStopped(getApplicationContext(), extra);
                }
                onVpnIdle();
                resetTraffic();
                resetTimer();
                VpnSession.clear();
                break;

            default:
                break;
        }
    }

    /**
     * The base is the elapsed-realtime start time. The tick listener subtracts it to get the
     * elapsed duration.
     */
    private void startTimer(long base) {
        connectionTimer.setBase(base);
        connectionTimer.start();
    }

    private void initEmpty() {
    }
}
