package com.lorvidor.pro.vpn.config2;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.github.shadowsocks.database.Profile;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lorvidor.pro.vpn.api.ApiClient;
import com.lorvidor.pro.vpn.api.ApiResponse;
import com.lorvidor.pro.vpn.api.AppRequest;
import com.lorvidor.pro.vpn.app.net.ApiEndpoints;
import com.lorvidor.pro.vpn.base.app.BaseApplication;
import com.lorvidor.pro.vpn.base.util.ThreadUtil;
import com.lorvidor.pro.vpn.common.callback.ValueCallback;
import com.lorvidor.pro.vpn.common.server.bean.ProfileServer;
import com.lorvidor.pro.vpn.common.server.bean.ServerListConfig;
import com.lorvidor.pro.vpn.common.server.bean.ShowServer;
import com.lorvidor.pro.vpn.core.result.ResultCallback;
import com.lorvidor.pro.vpn.purchase.status.RewardedVideoLimits;
import com.lorvidor.pro.vpn.server.observer.ServerChangeObserver;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import app.cache.PrefsStore;
import japanvpn.freevpn.unblock.proxy.R;

/**
 * The server list: the one the API server last sent, kept in PrefsStore, else the default list
 * shipped with the app, so it is never empty. Every change is told to ServerChangeObserver on the
 * main thread.
 */
public class RegionCache {

    /**
     * Renaming either key loses the saved value, and the default list and limits are used instead.
     */
    private static final String SERVER_LIST_KEY = "file_key_server_list";
    private static final String VIP_INFO_KEY = "file_key_server_vip_info";

    private static ServerListConfig serverList;
    /**
     * Set only after a non-empty list arrives, so a failed fetch is retried on the next load.
     */
    private static boolean fetched;

    /**
     * Tells the observers the list in use, then fetches it from the server when forced or not yet
     * fetched in this run; the callback gets the list in use after that.
     */
    public static void load(Context context, boolean force, final ValueCallback<ServerListConfig> callback) {
        // Observers hear the saved or default list before any network call.
        notifyChanged(getServerList());
        if (fetched && !force) {
            if (callback != null) {
                // In this branch the callback is posted to the main thread.
                ThreadUtil.post(() -> callback.onResult(getServerList()));
            }
            return;
        }
        ApiClient.getInstance(context).postEncrypted(ApiEndpoints.SERVER_LIST, new AppRequest(), new ResultCallback<JsonObject>() {
            @Override
            public void onResult(@NonNull ApiResponse<JsonObject> response) {
                if (response.isSuccess() && response.getData() != null) {
                    Gson gson = new Gson();
                    ServerListConfig config = gson.fromJson(response.getData(), ServerListConfig.class);
                    // A missing or empty list keeps the one in use, so a fetch never empties it.
                    if (config.showServers != null && !config.showServers.isEmpty()) {
                        fetched = true;
                        serverList = config;
                        PrefsStore.put(SERVER_LIST_KEY, config);
                        // The same response JSON is read a second time, now as the rewarded video
                        // limits.
                        PrefsStore.put(VIP_INFO_KEY, gson.fromJson(response.getData(), RewardedVideoLimits.class));
                        notifyChanged(config);
                    }
                }
                if (callback != null) {
                    // Called after failures too, then with the list already in use.
                    callback.onResult(getServerList());
                }
            }
        });
    }

    private static void notifyChanged(final ServerListConfig config) {
        ThreadUtil.post(() -> ServerChangeObserver.getInstance().notifyServerChanged(config));
    }

    @NonNull
    public static synchronized ServerListConfig getServerList() {
        if (serverList == null) {
            // The list saved by an earlier fetch, possibly from an earlier run.
            serverList = PrefsStore.getOrDefault(SERVER_LIST_KEY, null);
        }
        if (serverList == null) {
            Context context = BaseApplication.getAppContext();
            // The default list shipped with the app, the last fallback.
            serverList = new Gson().fromJson(new InputStreamReader(
                    context.getResources().openRawResource(R.raw.default_server_list)), ServerListConfig.class);
        }
        return serverList;
    }

    /**
     * Same as getServerList().
     */
    @NonNull
    public static ServerListConfig getConfig() {
        return getServerList();
    }

    /**
     * The profiles of the server's group; the "auto" entry takes those of every free server.
     */
    public static List<Profile> getProfiles(ShowServer server) {
        ServerListConfig config = getServerList();
        // Null without a server or without any groups.
        if (server == null || config.profileServers == null) {
            return null;
        }
        List<Profile> profiles = new ArrayList<>();
        for (ProfileServer group : config.profileServers) {
            // For the auto entry a group counts when some non-auto shown server names it.
            boolean wanted = server.isAuto() ? isFree(config, group.groupId) : TextUtils.equals(group.groupId, server.groupId);
            if (wanted && group.servers != null) {
                profiles.addAll(group.servers);
            }
        }
        // Null rather than an empty list, so callers check for null.
        return profiles.isEmpty() ? null : profiles;
    }

    private static boolean isFree(ServerListConfig config, String groupId) {
        for (ShowServer show : config.showServers) {
            if (!show.isAuto() && TextUtils.equals(show.groupId, groupId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The rewarded video limits the server sent; their getters give the defaults when it sent
     * none.
     */
    @NonNull
    public static RewardedVideoLimits getVipInfo(Context context) {
        RewardedVideoLimits limits = PrefsStore.getOrDefault(VIP_INFO_KEY, null);
        // Never null; a new object when nothing was saved.
        return limits == null ? new RewardedVideoLimits() : limits;
    }
}
