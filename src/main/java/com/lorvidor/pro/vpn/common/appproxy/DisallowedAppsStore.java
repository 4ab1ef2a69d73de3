/*
 * Persists the set of apps excluded from the proxy as one newline-joined string in shared
 * preferences, and builds the two lists the picker screen shows. loadAppsAsync resolves the stored
 * package names to AppInfo entries marked unselected and loads the installed apps marked selected.
 * It removes from the installed list any app already disallowed, then hands both lists to the
 * callback on the background thread. saveDisallowedApps is the write side, called by the adapter
 * after each change, and getDisallowedString exposes the raw stored value.
 */
package com.lorvidor.pro.vpn.common.appproxy;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.lorvidor.pro.vpn.base.util.BackgroundExecutor;
import com.lorvidor.pro.vpn.lib.cloudconfig.AppInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

public class DisallowedAppsStore {

    private static final String TAG = "DisallowedAppsStore";
    private static String PREFS_NAME = "go_free_vpn_android";
    private static String KEY_DISALLOWED_APPS = "key_disallow_proxy_apps_pkg_names";
    private static String KEY_DISALLOWED_APPS_INIT = "key_disallow_proxy_apps_pkg_names_init";

    public interface AppsLoadCallback {
        void onAppsLoaded(Pair<List<AppInfo>, List<AppInfo>> result);
    }

    public interface MapCallback {
        void onMapResult(Map<String, String> map);
    }

    /**
     * Resolves each stored name through getAppInfo, so packages that can no longer be found drop
     * out without error. The rest are set to unselected and sorted by label.
     */
    @WorkerThread
    private static List<AppInfo> loadDisallowedApps(Context context) {
        List<AppInfo> disallowedApps = new ArrayList<>();
        LinkedHashSet<String> packageNames = readDisallowedSet(context);
        if (packageNames != null) {
            for (String packageName : packageNames) {
                if (TextUtils.isEmpty(packageName)) {
                    continue;
                }
                AppInfo appInfo = getAppInfo(packageName, context);
                if (appInfo == null) {
                    continue;
                }
                // Skip this app itself.
                if (TextUtils.equals(appInfo.packageName, "japanvpn.freevpn.unblock.proxy") || TextUtils.isEmpty(appInfo.packageName)) {
                    continue;
                }
                appInfo.selected = false;
                disallowedApps.add(appInfo);
            }
        }

        sortByLabel(disallowedApps);
        return disallowedApps;
    }

    /**
     * Splits the stored string on newlines; the LinkedHashSet drops duplicates and keeps the
     * stored order. A missing or empty value yields an empty set, never null.
     */
    private static LinkedHashSet<String> readDisallowedSet(Context context) {
        LinkedHashSet<String> disallowedAppNames = new LinkedHashSet<>();
        String appNamesStr = new PreferenceHelper(context, PREFS_NAME).getStringValue(KEY_DISALLOWED_APPS);
        if (!TextUtils.isEmpty(appNamesStr)) {
            disallowedAppNames.addAll(Arrays.asList(appNamesStr.split("\n")));
        }
        return disallowedAppNames;
    }

    /**
     * Returns the raw newline-separated value. It is null if nothing was ever saved, and an empty
     * string once every app has been re-enabled.
     */
    @Nullable
    public static String getDisallowedString(Context context) {
        return new PreferenceHelper(context, PREFS_NAME).getStringValue(KEY_DISALLOWED_APPS);
    }

    /**
     * Runs on the background executor and calls back on that same thread, so callers must switch
     * to the UI thread themselves. The callback gets null when no installed apps could be listed.
     * Otherwise first holds the disallowed apps and second the remaining installed apps.
     */
    public static void loadAppsAsync(final Context context, final AppsLoadCallback callback) {
        BackgroundExecutor.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                List<AppInfo> disallowedApps = loadDisallowedApps(context);
                List<AppInfo> installedApps = InstalledAppsLoader.loadInstalledApps(context);
                if (installedApps == null || installedApps.size() == 0) {
                    callback.onAppsLoaded(null);
                    return;
                }
                Iterator<AppInfo> iterator = installedApps.iterator();
                while (iterator.hasNext()) {
                    AppInfo installedAppInfo = iterator.next();
                    // A linear scan for each installed app; the break stops at the first match, so
                    // the iterator removes each entry at most once.
                    for (AppInfo disappInfo : disallowedApps) {
                        if (TextUtils.equals(installedAppInfo.packageName, disappInfo.packageName)) {
                            // An app that is already disallowed is removed from the installed list.
                            iterator.remove();
                            break;
                        }
                    }

                }

                Pair<List<AppInfo>, List<AppInfo>> result = new Pair<>(disallowedApps, installedApps);
                callback.onAppsLoaded(result);
            }
        });
    }

    /**
     * Sorts the list in place, using AppInfo's own compareTo for the order.
     */
    public static void sortByLabel(List<AppInfo> appList) {
        Collections.sort(appList, new Comparator<AppInfo>() {
            @Override
            public int compare(AppInfo lhs, AppInfo rhs) {
                return lhs.compareTo(rhs);
            }
        });
    }

    /**
     * Joins the names with newlines and overwrites the stored value; a null or empty set stores an
     * empty string. For example, {"a.b", "c.d"} is saved as "a.b\nc.d", which readDisallowedSet
     * splits back into the same two names.
     */
    public static void saveDisallowedApps(Context context, LinkedHashSet<String> disallowedSet) {
        StringBuilder appNames = new StringBuilder();
        if (disallowedSet != null && disallowedSet.size() != 0) {
            Object[] objectSet = disallowedSet.toArray();
            for (Object o : objectSet) {
                if (o instanceof String) {
                    // A separator goes before every name except the first.
                    if (appNames.toString().equals("")) {
                        appNames.append(o);
                    } else {
                        appNames.append("\n");
                        appNames.append(o);
                    }
                }

            }
        }

        new PreferenceHelper(context, PREFS_NAME).saveValues(new PreferenceHelper.KeyValue(KEY_DISALLOWED_APPS, appNames.toString()));
    }

    /**
     * True on API level 21 or higher.
     */
    public static boolean isLollipopOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * Builds an entry from both the application record and the package record. A package that
     * cannot be found prints the error and returns null. Entries start selected, and
     * loadDisallowedApps overrides that.
     */
    public static AppInfo getAppInfo(String pkgName, Context context) {
        try {
            ApplicationInfo appInfo = null;
            PackageInfo packageInfo = null;
            PackageManager pm = context.getApplicationContext().getPackageManager();
            appInfo = pm.getApplicationInfo(pkgName, 0);
            packageInfo = pm.getPackageInfo(pkgName, 0);
            if (appInfo != null && packageInfo != null) {
                AppInfo data = new AppInfo();
                data.icon = appInfo.loadIcon(pm);
                data.packageName = pkgName;
                data.label = appInfo.loadLabel(pm).toString();
                data.versionName = packageInfo.versionName;
                data.versionCode = packageInfo.versionCode;
                data.selected = true;
                return data;
            }
            return null;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }
}
