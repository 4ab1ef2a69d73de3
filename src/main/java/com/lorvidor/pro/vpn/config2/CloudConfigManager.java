/*
 * Keeps one process-wide cloud configuration available at all times. getConfig answers from an
 * in-memory copy, then from the copy saved in PrefsStore, then from a bundled encoded default
 * parsed with PrefsStore.parseObject, and finally from an empty CloudConfig. refresh fetches from
 * the CLOUD_CONFIG endpoint only when the configured update delay has passed since the last stored
 * success and no fetch is in flight. A successful reply goes first to the registered listeners, is
 * then saved together with its time, and finally becomes the in-memory copy. Listeners also
 * receive the current configuration as soon as they are added.
 */
package com.lorvidor.pro.vpn.config2;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lorvidor.pro.vpn.api.ApiResponse;
import com.lorvidor.pro.vpn.core.result.ResultCallback;
import com.lorvidor.pro.vpn.common.callback.ValueCallback;
import app.cache.PrefsStore;
import com.lorvidor.pro.vpn.api.ApiClient;
import com.lorvidor.pro.vpn.cloudconfig.CloudConfig;
import com.lorvidor.pro.vpn.cloudconfig.EncodedConfig;
import com.lorvidor.pro.vpn.app.net.ApiEndpoints;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *  Cloud配置管理器
 *
 *  Note: Data有一个基础值，可以离线使用
 */
public class CloudConfigManager {

    /**
     * Epoch millis of the last successful fetch; isUpdateDue reads it with 0 as default, so when
     * nothing is stored the elapsed time equals the current time and an update is due at once.
     */
    private static final String UPDATE_TIME_KEY = "file_key_cloud_app_update_time";
    /**
     * Key of the configuration saved by the last successful fetch, read by getConfig as its second
     * source.
     */
    private static final String CONFIG_KEY = "file_key_cloud_app_config";

    /**
     * Created lazily by the first addListener; while it is null, removeListener and
     * notifyListeners return without doing anything.
     */
    private List<ValueCallback<CloudConfig>> listeners = null;
    /**
     * In-memory copy returned by getConfig; set by getConfig's fallbacks or by a successful fetch,
     * and never reset to null in this class.
     */
    private CloudConfig cachedConfig;
    /**
     * True while a request is in flight, so overlapping refresh calls return early; cleared when
     * the callback runs.
     */
    private boolean fetching;

    /**
     * Holder idiom: the JVM creates INSTANCE once, on the first getInstance call, under
     * class-initialization locking.
     */
    private static class InstanceHolder {
        private static final CloudConfigManager INSTANCE = new CloudConfigManager();
    }

    public static CloudConfigManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private CloudConfigManager() {
    }

    /**
     *    清除本地缓存
     */
    public void clearCache() {
        // Only the saved copy is removed; the in-memory copy and the update time stay, so
        // getConfig keeps returning the same object until a later successful fetch replaces it or
        // the process starts again.
        PrefsStore.remove(CONFIG_KEY);
    }

    public void removeListener(ValueCallback<CloudConfig> listener) {
        if (listeners == null) {
            return;
        }

        // Removal uses equals, so the same or an equal listener object must be passed as was
        // added; only its first occurrence is removed.
        listeners.remove(listener);
    }

    public void refresh(Context context) {
        // Checked before the in-flight flag; isUpdateDue calls getConfig, so this may load the
        // saved or bundled configuration as a side effect.
        if (!isUpdateDue()) {       // 未到更新Time, Do not check
            return;
        }

        if (fetching) {
            return;
        }
        // Set before the request starts, so a second refresh while it runs returns at the check
        // above.
        fetching = true;

        // No parameters are added to this map before the request.
        HashMap<String, String> paramMap = new HashMap<>();

        ApiClient.getInstance(context).getWithParams(ApiEndpoints.CLOUD_CONFIG, paramMap, new ResultCallback<CloudConfig>() {
            @Override
            public void onResult(ApiResponse<CloudConfig> result) {
                // Cleared first, on success and failure alike, so after a failed reply the next
                // due refresh can try again.
                fetching = false;
                // A failed or empty reply changes nothing else: no listener is called and the
                // saved copy and time stay, so the update remains due and the next refresh
                // retries.
                if (result.isSuccess() && result.getData() != null) {
                    // Listeners run before the new data is saved or cached, so a listener that
                    // calls getConfig here still gets the previous in-memory copy.
                    notifyListeners(result);

                    PrefsStore.put(CONFIG_KEY, result.getData(), true);
                    // The time is stamped only on success, which is what spaces later fetches by
                    // the configured delay.
                    PrefsStore.put(UPDATE_TIME_KEY, System.currentTimeMillis());

                    cachedConfig = result.getData();
                }
            }
        });
    }

    /**
     * Calls each listener in registration order with the new data; the null check repeats the
     * caller's guard so this method also works when called without it.
     */
    private void notifyListeners(@NonNull ApiResponse<CloudConfig> result) {
        if (listeners == null || result.getData() == null) {
            return;
        }
        for (ValueCallback<CloudConfig> listener : listeners) {
            listener.onResult(result.getData());
        }
    }

    /**
     * The result is never null: each fallback runs only while the value is still null, ending with
     * a new empty CloudConfig.
     */
    @NonNull
    public CloudConfig getConfig() {
        if (cachedConfig != null) {
            return cachedConfig;
        }

        // Second source: the configuration saved by the last successful fetch, or null when
        // nothing is stored.
        cachedConfig = PrefsStore.getOrDefault(CONFIG_KEY, null);
        if (cachedConfig == null) {
            new EncodedConfig();
            // fall back to the default configuration bundled with the app
            cachedConfig = PrefsStore.parseObject("eyJjbG91ZF91cGRhdGVfZGVsYXkiOjM2MDAwMDAsImFkX2NvbmZpZyI6eyJhZF9tYXhfY2FjaGVf\nY291bnQiOjIsImFkX3Nob3dfbWluX2RlbGF5X3RpbWUiOjEwLCJjb25uZWN0X2FkX2Nsb3VkIjpb\neyJzaG93X3R5cGUiOjEwMDAwMSwiaWQiOjEwMDAwMSwibG9hZERlbGF5U2VjIjowLCJuYW1lIjoi\nY290X2FkYl9pIiwic2hvd0RlbGF5TWluIjowLjAsInVuaXQiOiJjYS1hcHAtcHViLTYxMDkxMTAy\nMTQyMjU4NjgvNDAyNTA2NjE4OSIsIndlaWdodCI6Mn0seyJzaG93X3R5cGUiOjEwMDAwMSwiaWQi\nOjEwMDAwMSwibG9hZERlbGF5U2VjIjowLCJuYW1lIjoiY290X2FkYl9pX20iLCJzaG93RGVsYXlN\naW4iOjAuMCwidW5pdCI6ImNhLWFwcC1wdWItNjEwOTExMDIxNDIyNTg2OC8yMjkwNjk1NTcyIiwi\nd2VpZ2h0IjozfV0sImVuY291cmFnZV9hZF9jbG91ZCI6bnVsbCwibmF0aXZlX2FkX2Nsb3VkIjpb\neyJzaG93X3R5cGUiOjEwMDAwMSwiaWQiOjQwMDAwMiwibG9hZERlbGF5U2VjIjowLCJuYW1lIjoi\nbmF0X2FkX24iLCJzaG93RGVsYXlNaW4iOjAuMCwidW5pdCI6ImNhLWFwcC1wdWItNjEwOTExMDIx\nNDIyNTg2OC8zNjg3NTM3NzI5Iiwid2VpZ2h0IjoxfSx7InNob3dfdHlwZSI6MTAwMDAxLCJpZCI6\nNDAwMDAyLCJsb2FkRGVsYXlTZWMiOjAsIm5hbWUiOiJuYXRfYWRfbiIsInNob3dEZWxheU1pbiI6\nMC4wLCJ1bml0IjoiY2EtYXBwLXB1Yi02MTA5MTEwMjE0MjI1ODY4LzU4MTg4NzcwNDMiLCJ3ZWln\naHQiOjJ9XSwic2hvd19mYl9sb2FkaW5nX3RpbWUiOjE1MDAsInNwbGFzaF9hZF9jbG91ZCI6bnVs\nbCwidmlkZW9fbWF4X2NhY2hlX2NvdW50IjoyLCJ2aWRlb19hZF9jbG91ZCI6W3sic2hvd190eXBl\nIjoxMDAwMDEsImlkIjozMDAwMDEsImxvYWREZWxheVNlYyI6MCwibmFtZSI6InJld2FyZF9hZGJf\nZiIsInNob3dEZWxheU1pbiI6MC4wLCJ1bml0IjoiY2EtYXBwLXB1Yi02MTA5MTEwMjE0MjI1ODY4\nLzE3MzgzNjM5MDEiLCJ3ZWlnaHQiOjF9LHsic2hvd190eXBlIjoxMDAwMDEsImlkIjozMDAwMDEs\nImxvYWREZWxheVNlYyI6MCwibmFtZSI6InJld2FyZF9hZGJfbSIsInNob3dEZWxheU1pbiI6MC4w\nLCJ1bml0IjoiY2EtYXBwLXB1Yi02MTA5MTEwMjE0MjI1ODY4LzI5MjQ2NDI0MzIiLCJ3ZWlnaHQi\nOjJ9XSwieW9hZHhfc2hvd19jb25maWciOlt7InBsYXRmb3JtSWQiOjEwMDAwNSwic2hvd1R5cGUi\nOjAsInNjZW5lQ29uZmlncyI6W3siYWRJZCI6ImNvbG9yXzIwMjAwMTAzIiwiY2xpY2tDb3VudE1h\neCI6MywiZW5kRGF5IjoiMjAyMC0wMi0zMCIsInNob3dDb3VudE1heCI6MTAwLCJzaG93RGVsYXlN\naW4iOjcyMC4wLCJzdGFydERheSI6IjIwMTktMTEtMDEiLCJ3ZWlnaHQiOjF9LHsiYWRJZCI6ImNv\nbG9yXzIwMjAwMTAzXzIiLCJjbGlja0NvdW50TWF4IjozLCJlbmREYXkiOiIyMDIwLTAyLTMwIiwi\nc2hvd0NvdW50TWF4IjoxMDAsInNob3dEZWxheU1pbiI6NzIwLjAsInN0YXJ0RGF5IjoiMjAxOS0x\nMS0wMSIsIndlaWdodCI6Mn1dfSx7InBsYXRmb3JtSWQiOjQwMDAwMSwic2hvd1R5cGUiOjAsInNj\nZW5lQ29uZmlncyI6W3siYWRJZCI6ImNvbG9yXzIwMjAwMTAzIiwiY2xpY2tDb3VudE1heCI6Mywi\nZW5kRGF5IjoiMjAyMC0wMi0zMCIsInNob3dDb3VudE1heCI6MTAwLCJzaG93RGVsYXlNaW4iOjcy\nMC4wLCJzdGFydERheSI6IjIwMTktMTEtMDEiLCJ3ZWlnaHQiOjJ9LHsiYWRJZCI6ImNvbG9yXzIw\nMjAwMTAzXzIiLCJjbGlja0NvdW50TWF4IjozLCJlbmREYXkiOiIyMDIwLTAyLTMwIiwic2hvd0Nv\ndW50TWF4IjoxMDAsInNob3dEZWxheU1pbiI6NzIwLjAsInN0YXJ0RGF5IjoiMjAxOS0xMS0wMSIs\nIndlaWdodCI6MX1dfV0sImFwcF9wdXNoX2NvbmZpZyI6W3siYnRuRGVzYyI6IklOU1RBTEwiLCJs\nYW5kaW5nVXJsIjoiaHR0cHM6Ly9wbGF5Lmdvb2dsZS5jb20vc3RvcmUvYXBwcy9kZXRhaWxzP2lk\nXHUwMDNkY29tLmNvbG9yLnZwblx1MDAyNnJlZmVycmVyXHUwMDNkdXRtX3NvdXJjZSUzRHN1cmZf\nY29sb3JfMSUyNnV0bV9tZWRpdW0lM0RzdXJmX2NvbG9yXzElMjZ1dG1fY2FtcGFpZ24lM0RzdXJm\nX2NvbG9yXzEiLCJhZElkIjoiY29sb3JfMjAyMDAxMDMiLCJtQ2xpY2tDb3VudE1heCI6OTk5OSwi\nbUVuZERheSI6bnVsbCwibVBsYXRmb3JtVHlwZSI6bnVsbCwicHVzaERlc2MiOiJGcmVlLCBGcmVl\nLCBGcmVlISEhIEZhc3QsIEZhc3QsIEZhc3QhISEiLCJwdXNoSWQiOjAsInB1c2hJbWFnZVVybCI6\nImh0dHBzOi8vc3RvcmFnZS5nb29nbGVhcGlzLmNvbS90b3VjaGNhbGwvYWRzL2NvbG9yX2ltZ18x\nLmpwZyIsImxhbmRpbmdUYXJnZXRVcmwiOm51bGwsInB1c2hMb2dvVXJsIjoiaHR0cHM6Ly9zdG9y\nYWdlLmdvb2dsZWFwaXMuY29tL3RvdWNoY2FsbC9hZHMvY29sb3JfbG9nby5wbmciLCJwdXNoVGl0\nbGUiOiJDb2xvciBWUE4gLSBBIEZhc3QsIFVubGltaXRlZCwgRnJlZSBWUE4gUHJveHkiLCJwdXNo\nU21hbGxJbWFnZVVybCI6Imh0dHBzOi8vc3RvcmFnZS5nb29nbGVhcGlzLmNvbS90b3VjaGNhbGwv\nYWRzL2NvbG9yX2ltZ19zXzEuanBnIiwicHVzaFR5cGUiOjEsIm1TaG93Q291bnRNYXgiOjk5OTks\nIm1TdGFydERheSI6bnVsbCwibVdlaWdodCI6MCwicHVzaFBhY2thZ2VOYW1lIjoiY29tLmNvbG9y\nLnZwbiIsInNob3dEZWxheU1pbnV0ZSI6MC4wfSx7ImJ0bkRlc2MiOiJJTlNUQUxMIiwibGFuZGlu\nZ1VybCI6Imh0dHBzOi8vcGxheS5nb29nbGUuY29tL3N0b3JlL2FwcHMvZGV0YWlscz9pZFx1MDAz\nZGNvbS5jb2xvci52cG5cdTAwMjZyZWZlcnJlclx1MDAzZHV0bV9zb3VyY2UlM0RzdXJmX2NvbG9y\nXzIlMjZ1dG1fbWVkaXVtJTNEc3VyZl9jb2xvcl8yJTI2dXRtX2NhbXBhaWduJTNEc3VyZl9jb2xv\ncl8yIiwiYWRJZCI6ImNvbG9yXzIwMjAwMTAzXzIiLCJtQ2xpY2tDb3VudE1heCI6OTk5OSwibUVu\nZERheSI6bnVsbCwibVBsYXRmb3JtVHlwZSI6bnVsbCwicHVzaERlc2MiOiJGcmVlLCBGcmVlLCBG\ncmVlISEhIEZhc3QsIEZhc3QsIEZhc3QhISEiLCJwdXNoSWQiOjAsInB1c2hJbWFnZVVybCI6Imh0\ndHBzOi8vc3RvcmFnZS5nb29nbGVhcGlzLmNvbS90b3VjaGNhbGwvYWRzL2NvbG9yX2ltZ18yLmpw\nZyIsImxhbmRpbmdUYXJnZXRVcmwiOm51bGwsInB1c2hMb2dvVXJsIjoiaHR0cHM6Ly9zdG9yYWdl\nLmdvb2dsZWFwaXMuY29tL3RvdWNoY2FsbC9hZHMvY29sb3JfbG9nby5wbmciLCJwdXNoVGl0bGUi\nOiJDb2xvciBWUE4gLS0gRmFzdCAsIFVubGltaXRlZCwgRnJlZSBWUE4gUHJveHkiLCJwdXNoU21h\nbGxJbWFnZVVybCI6Imh0dHBzOi8vc3RvcmFnZS5nb29nbGVhcGlzLmNvbS90b3VjaGNhbGwvYWRz\nL2NvbG9yX2ltZ19zXzIuanBnIiwicHVzaFR5cGUiOjEsIm1TaG93Q291bnRNYXgiOjk5OTksIm1T\ndGFydERheSI6bnVsbCwibVdlaWdodCI6MCwicHVzaFBhY2thZ2VOYW1lIjoiY29tLmNvbG9yLnZw\nbiIsInNob3dEZWxheU1pbnV0ZSI6MC4wfV19fQ==\n",
                    CloudConfig.class);
        }

        // Last resort when parsing the bundled text yields null.
        if (cachedConfig == null) {
            cachedConfig = new CloudConfig();
        }

        return cachedConfig;
    }

    /**
     * Compares the time since the last successful fetch with the delay taken from the current
     * configuration, so a fetched configuration sets the interval before its own next refresh.
     * Example: last update 1,000,000 ms, now 1,700,000 ms, delay 600,000 gives elapsed 700,000,
     * which is greater, so an update is due; at exactly 600,000 it is not, since the comparison is
     * strict.
     */
    private boolean isUpdateDue() {
        long lastUpdateTime = PrefsStore.getLong(UPDATE_TIME_KEY, 0L);
        long now = System.currentTimeMillis();
        // If the clock is set back before the stored time, elapsed is negative and no update is
        // due while the delay is non-negative.
        double elapsed = (double) now - lastUpdateTime;
        double delay = getConfig().getCloudUpdateDelay();
        if (elapsed > delay) {
            return true;
        }

        return false;
    }

    /**
     * Adding the same listener twice stores it twice, so it is then called twice per successful
     * fetch.
     */
    public void addListener(@NonNull ValueCallback<CloudConfig> listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }

        listener.onResult(getConfig());     // 立即返回配置
        listeners.add(listener);
    }
}
