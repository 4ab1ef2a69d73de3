package com.github.shadowsocks;

import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.github.shadowsocks.a.m_2;
import com.github.shadowsocks.aidl.TrafficStats;
import com.github.shadowsocks.analytics.event.HttpsTestEvent;
import com.github.shadowsocks.analytics.event.ConnectedPingEvent;
import com.github.shadowsocks.analytics.event.PingEvent;
import com.github.shadowsocks.analytics.event.SummaryEvent;
import com.github.shadowsocks.analytics.event.UsageReport;
import com.github.shadowsocks.app.AppInfo;
import com.github.shadowsocks.bg.BaseService;
import com.github.shadowsocks.database.Profile;
import com.github.shadowsocks.g.b;
import com.github.shadowsocks.preference.DataStore;
import com.lorvidor.pro.vpn.vpn.SummaryActivity;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.List;

import kotlin.Pair;
import kotlin.Triple;
import kotlin.reflect.KClass;

/**
 * Stand-in for the VPN engine's Core (the engine is a device service whose library is not
 * served). Plain: starting profiles moves Idle -> Connecting -> Connected, stopping moves
 * Stopping -> Stopped, each posted on the main looper through the LiveData of every g.b model. While connected
 * and watched, it samples the device's traffic counters at the interval the connection asks for
 * and posts the rates. It pings the server it connects to, and at a session's end it calls the
 * app's own code as the real engine does. No tunnel is built.
 */
public class Core {

    public static final Core j = new Core();

    public static Application app;

    /** The launch source of Home after a session's end. */
    public static final int SOURCE_SESSION_END = 3001;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private BaseService.State state = BaseService.State.Idle;
    private long remainingSeconds;
    private long trafficInterval;
    private long startTime;
    private long startTx;
    private long startRx;
    private long lastTx;
    private long lastRx;

    /**
     * Keeps the application; its home activity is reached through the home action.
     */
    public void a(Application application, KClass<?> home) {
        app = application;
    }

    /**
     * Keeps the resources, version, user and the launch action and extra key the app hands over.
     */
    public void a(int color, int notifyIcon, int largeIcon, int smallIcon, int appName, boolean debug,
                  String versionName, String applicationId, String uid, String token, String homeAction, String homeExtraKey) {
        AppInfo.versionName = versionName;
        AppInfo.packageName = applicationId;
        m_2.e(uid);
        m_2.d(token);
        m_2.home(homeAction, homeExtraKey);
    }

    /**
     * The engine's local ports; nothing listens on them in the stand-in.
     */
    public void a(int localPort, int dnsPort) {
    }

    /**
     * Configuration changed: nothing to redraw in the stand-in.
     */
    public void m() {
    }

    /**
     * The user's remaining VIP time, in seconds.
     */
    public void a(long remainingSeconds) {
        this.remainingSeconds = remainingSeconds;
    }

    /**
     * Starts the first profile of the list.
     */
    public void a(List<Profile> profiles) {
        start(profiles);
    }

    /**
     * Switches to the first profile of the list.
     */
    public void b(List<Profile> profiles) {
        start(profiles);
    }

    /**
     * Stops the running profile.
     */
    public void l() {
        if (!state.getCanStop()) {
            return;
        }
        post(BaseService.State.Stopping, "");
        handler.post(() -> {
            setState(BaseService.State.Stopped, "user_stop");
            endSession();
        });
    }

    /**
     * As the real engine does at a session's end: the summary event, the usage report, and Home
     * opened with source 3001 and the session's figures.
     */
    private void endSession() {
        long duration = SystemClock.elapsedRealtime() - startTime;
        long download = lastRx - startRx;
        long upload = lastTx - startTx;
        SummaryEvent.logSummary(app, duration, download, upload);
        UsageReport.report(app, duration, download, upload);
        Intent home = new Intent(m_2.d())
                .setPackage(app.getPackageName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(m_2.e(), SOURCE_SESSION_END)
                .putExtra(SummaryActivity.EXTRA_DURATION, duration)
                .putExtra(SummaryActivity.EXTRA_DOWNLOAD, download)
                .putExtra(SummaryActivity.EXTRA_UPLOAD, upload);
        try {
            app.startActivity(home);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public BaseService.State getState() {
        return state;
    }

    /**
     * Traffic is sampled every interval while connected; 0 stops sampling.
     */
    public void setTrafficInterval(long interval) {
        trafficInterval = interval;
        handler.removeCallbacks(sampleTraffic);
        if (interval > 0) {
            handler.postDelayed(sampleTraffic, interval);
        }
    }

    private void start(List<Profile> profiles) {
        if (profiles == null || profiles.isEmpty()) {
            return;
        }
        DataStore.INSTANCE.setProfile(profiles.get(0));
        ping(profiles.get(0), false);
        post(BaseService.State.Connecting, "");
        handler.post(() -> {
            startTime = SystemClock.elapsedRealtime();
            startTx = lastTx = totalTx();
            startRx = lastRx = totalRx();
            SummaryEvent.clearRates();
            setState(BaseService.State.Connected, "");
            ping(profiles.get(0), true);
        });
    }

    /**
     * Times three TCP connects to the profile's server in the background and reports the average
     * and the success rate, before connecting (PingEvent) or once connected (ConnectedPingEvent).
     */
    private static void ping(final Profile profile, final boolean connected) {
        new Thread(() -> {
            int successes = 0;
            long total = 0;
            for (int i = 0; i < 3; i++) {
                long start = SystemClock.elapsedRealtime();
                try (Socket socket = new Socket()) {
                    socket.connect(new InetSocketAddress(profile.host, profile.remotePort), 2000);
                    successes++;
                    total += SystemClock.elapsedRealtime() - start;
                } catch (Exception ignored) {
                    // An unreachable server counts as a failed ping.
                }
            }
            int average = successes == 0 ? -1 : (int) (total / successes);
            if (connected) {
                ConnectedPingEvent.report(app, profile.host, average, successes / 3f);
            } else {
                PingEvent.report(app, profile.host, average, successes / 3f);
            }
        }).start();
    }

    private final Runnable sampleTraffic = new Runnable() {
        @Override
        public void run() {
            if (state == BaseService.State.Connected) {
                long tx = totalTx();
                long rx = totalRx();
                long txRate = (tx - lastTx) * 1000 / trafficInterval;
                long rxRate = (rx - lastRx) * 1000 / trafficInterval;
                lastTx = tx;
                lastRx = rx;
                SummaryEvent.addUploadRate(txRate);
                SummaryEvent.addDownloadRate(rxRate);
                TrafficStats stats = new TrafficStats(txRate, rxRate, tx - startTx, rx - startRx);
                for (b model : b.models) {
                    model.traffic.setValue(new Pair<>(0L, stats));
                }
            }
            handler.postDelayed(this, trafficInterval);
        }
    };

    private static long totalTx() {
        return Math.max(0, android.net.TrafficStats.getTotalTxBytes());
    }

    private static long totalRx() {
        return Math.max(0, android.net.TrafficStats.getTotalRxBytes());
    }

    private void post(BaseService.State next, String extra) {
        handler.post(() -> setState(next, extra));
    }

    private void setState(BaseService.State next, String extra) {
        state = next;
        HttpsTestEvent.currentState = next;
        for (b model : b.models) {
            model.state.setValue(new Triple<>(next, DataStore.INSTANCE.getServerRegion(), extra));
        }
    }
}
