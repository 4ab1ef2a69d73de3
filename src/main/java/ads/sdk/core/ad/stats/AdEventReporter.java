/*
 * Sends house ad events to analytics through one shared private helper, and every event carries
 * the placement, unit id and ad id under fixed bundle keys. The three public methods differ only
 * in the event name they pass. The application context is fetched again for each report.
 */
package ads.sdk.core.ad.stats;

import android.os.Bundle;

import com.github.shadowsocks.analytics.EventLogger;
import com.lorvidor.pro.vpn.base.app.BaseApplication;

/**
 * Logs house ad shows, clicks and show errors to analytics.
 */
public class AdEventReporter {

    public static final String EVENT_SHOW = "ud_house_ad_show";
    public static final String EVENT_CLICK = "ud_house_ad_click";
    public static final String EVENT_SHOW_ERROR = "ud_house_ad_show_error";

    public static void reportShow(String placement, String unitId, String adId) {
        report(EVENT_SHOW, placement, unitId, adId);
    }

    public static void reportClick(String placement, String unitId, String adId) {
        report(EVENT_CLICK, placement, unitId, adId);
    }

    public static void reportShowError(String placement, String unitId, String adId) {
        report(EVENT_SHOW_ERROR, placement, unitId, adId);
    }

    private static void report(String event, String placement, String unitId, String adId) {
        // Each event gets a fresh bundle, and a null argument is stored as a null string under its
        // key.
        Bundle bundle = new Bundle();
        bundle.putString("placement", placement);
        bundle.putString("unit_id", unitId);
        bundle.putString("ad_id", adId);
        EventLogger.logEvent(BaseApplication.getAppContext(), event, bundle);
    }
}
