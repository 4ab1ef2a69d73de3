/*
 * Lists the installed apps a user can choose to route through the proxy. It queries the package
 * manager and keeps user apps and updated system apps that have a label, an icon and a package
 * name. Each kept app is marked selected, and the list is sorted by label. Every call clears and
 * refills one static list, so all callers hold the same list object.
 */
package com.lorvidor.pro.vpn.common.appproxy;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.lorvidor.pro.vpn.lib.cloudconfig.AppInfo;

import java.util.ArrayList;
import java.util.List;

public class InstalledAppsLoader {

    /**
     * Shared across calls; DisallowedAppsStore removes entries from this same list after loading
     * it.
     */
    private static ArrayList<AppInfo> installedApps = new ArrayList();

    public static List<AppInfo> loadInstalledApps(Context context) {
        if (!installedApps.isEmpty()) {
            installedApps.clear();
        }
        PackageManager packageManager = context.getApplicationContext().getPackageManager();
        if (packageManager == null) {
            return null;
        }
        List<ApplicationInfo> applications;
        try {
            // A failing query returns null, which loadAppsAsync treats the same as an empty list.
            applications = packageManager.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
        } catch (Exception e) {
            return null;
        }

        for (int position = 0; position < applications.size(); position++) {
            ApplicationInfo ai = applications.get(position);

            if (ai == null) {
                continue;
            }
            // Only user apps and updated system apps are listed.
            if (((ai.flags & ApplicationInfo.FLAG_SYSTEM) > 0) && ((ai.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0)) {
                continue;
            }

            AppInfo appInfo = toAppInfo(ai, packageManager);
            if (appInfo == null) {
                continue;
            }
            // Skip this app itself.
            if (TextUtils.equals(appInfo.packageName, "japanvpn.freevpn.unblock.proxy") || TextUtils.isEmpty(appInfo.packageName)) {
                continue;
            }
            appInfo.selected = true;
            installedApps.add(appInfo);
        }

        DisallowedAppsStore.sortByLabel(installedApps);
        return installedApps;
    }

    /**
     * Returns null when the label or package name is empty, when the icon is null, or when loading
     * the icon runs out of memory, so such apps are never listed.
     */
    private static AppInfo toAppInfo(ApplicationInfo appInfo, PackageManager manager) {
        try {
            AppInfo info = new AppInfo();
            info.label = appInfo.loadLabel(manager).toString();
            info.icon = appInfo.loadIcon(manager);
            info.packageName = appInfo.packageName;
            if (TextUtils.isEmpty(info.label) || info.icon == null || TextUtils.isEmpty(info.packageName)) {
                return null;
            }
            return info;
        } catch (OutOfMemoryError e) {
            return null;
        }
    }
}
