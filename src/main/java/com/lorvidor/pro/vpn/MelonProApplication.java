/*
 * Sets up storage, crash reporting, analytics, ads, cloud config and the VPN core in the order
 * initSdks lays out, starting from onCreate. PrefsStore comes first so later steps can read prefs.
 * Auth is created before initCore reads the saved session. Ads start with an empty config string
 * before the cloud config refresh.
 */
package com.lorvidor.pro.vpn;

import android.content.res.Configuration;

import androidx.annotation.NonNull;

import com.crashlytics.android.Crashlytics;
import com.github.shadowsocks.Core;
import com.google.firebase.FirebaseApp;
import com.lorvidor.pro.vpn.base.app.BaseApplication;
import com.lorvidor.pro.vpn.base.util.AnalyticsHelper;
import com.lorvidor.pro.vpn.base.util.LogUtil;
import com.lorvidor.pro.vpn.common.ad.AdHelper;
import app.cache.PrefsStore;
import com.lorvidor.pro.vpn.auth.AuthManager;
import com.lorvidor.pro.vpn.auth.ExpiryManager;
import com.lorvidor.pro.vpn.auth.UserSession;
import com.lorvidor.pro.vpn.config2.CloudConfigManager;

import io.fabric.sdk.android.Fabric;

import japanvpn.freevpn.unblock.proxy.R;
import kotlin.jvm.JvmClassMappingKt;

public class MelonProApplication extends BaseApplication {

    private void initSdks() {
        PrefsStore.init(getApplicationContext());
        // Logging follows DEBUG, which is false in this build, so it is off.
        LogUtil.setEnabled(BuildConfig.DEBUG);
        AuthManager.getInstance(getApplicationContext());
        Fabric.with(getApplicationContext(), new Crashlytics());
        FirebaseApp.b(getApplicationContext());
        AnalyticsHelper.init(getApplicationContext());

        AdHelper.initAds(this);
        AdHelper.initAdConfig("");
        // A refreshed cloud config sets the ad config again; listeners hear it before it is kept.
        CloudConfigManager.getInstance().addListener(AdHelper::initAdConfig);
        CloudConfigManager.getInstance().refresh(getApplicationContext());
        ExpiryManager.getInstance().updateAdState();
        Core.j.a(this, JvmClassMappingKt.getKotlinClass(HomeActivity.class));
        initCore();
    }

    private void initCore() {
        UserSession session = AuthManager.getInstance(getApplicationContext()).getSession();
        // Without a saved session, the core gets empty strings for uid and token.
        String uid = "";
        String token = "";
        if (session != null) {
            uid = session.getUid();
            token = session.getToken();
        }
        Core.j.a(R.color.ax,
                R.mipmap.af,
                R.mipmap.ay,
                R.mipmap.a,
                R.string.b8,
                BuildConfig.DEBUG,
                BuildConfig.VERSION_NAME,
                BuildConfig.APPLICATION_ID,
                uid,
                token,
                VpnHelper.HOME_ACTION,
                VpnHelper.HOME_SRC_KEY
        );
        Core.j.a(10985, 19713);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Each configuration change is forwarded to the core after the base class handles it.
        Core.j.m();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initSdks();
    }
}
