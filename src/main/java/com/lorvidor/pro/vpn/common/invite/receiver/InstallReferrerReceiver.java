/*
 * Handles the Play Store install-referrer broadcast by URL-decoding the "referrer" extra and
 * splitting it into key=value pairs kept in the params map. After parsing, and even when parsing
 * fails or the intent is something else, three steps read that map through getParam. The invite
 * code is saved only if it is alphanumeric, the utm_cnl value is always saved, and all five utm
 * values go to InstallReporter. Parsing must finish before these steps run, because they read only
 * what onReceive put in the map.
 */
package com.lorvidor.pro.vpn.common.invite.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorvidor.pro.vpn.base.util.LogUtil;
import com.lorvidor.pro.vpn.config.stat.install.InstallReporter;
import app.cache.PrefsStore;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class InstallReferrerReceiver extends BroadcastReceiver {
    private static final String LOG_TAG = "InstallReferrer";

    /**
     * Referrer keys that the three steps after parsing look up.
     */
    private static class UtmParams {
        public static final String SOURCE = "utm_source";
        public static final String MEDIUM = "utm_medium";
        public static final String CNL = "utm_cnl";
        public static final String CAMPAIGN = "utm_campaign";
        public static final String INVITE_CODE = "utm_invitecode";
    }

    /**
     * Holds only the referrer pairs from the broadcast being handled; if a key appears twice, the
     * later pair replaces the earlier one.
     */
    private final Map<String, String> params = new HashMap<>();

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // Any other action leaves the map empty, so the steps below still run but every value
            // they read is null.
            if (intent != null && TextUtils.equals(intent.getAction(), "com.android.vending.INSTALL_REFERRER")) {
                String referrer = intent.getStringExtra("referrer");
                if (!TextUtils.isEmpty(referrer)) {
                    // Decoding happens before splitting, so an encoded
                    // "utm_source%3Dgp%26utm_cnl%3Dab" becomes "utm_source=gp&utm_cnl=ab" and then
                    // yields two pairs.
                    String decodedUrl = URLDecoder.decode(referrer, "UTF-8");
                    LogUtil.log(LOG_TAG, "install referrer", decodedUrl);
                    if (!TextUtils.isEmpty(decodedUrl)) {
                        String[] tokens = decodedUrl.split("&");
                        if (tokens != null) {
                            for (int i = 0; i < tokens.length; i++) {
                                String token = tokens[i];
                                if (!TextUtils.isEmpty(token)) {
                                    String[] keyValue = token.split("=");
                                    // Requires exactly two parts: "a=b=c" splits into three and is
                                    // dropped, and "a=" splits into one, because split removes
                                    // trailing empty strings.
                                    if (keyValue.length == 2) {
                                        String key = keyValue[0];
                                        String value = keyValue[1];
                                        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                                            params.put(key, value);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // A malformed % escape makes decode throw before any put, so the map stays empty and
            // the steps below run with nulls.
            e.printStackTrace();
        }

        applyInviteCode();
        saveGpCnl();
        reportInstall(context);
    }

    /**
     * Writes the channel every time, so a referrer without utm_cnl passes null to PrefsStore.
     */
    private void saveGpCnl() {
        String  cnl = getParam(UtmParams.CNL);
        PrefsStore.put("sp_key_invite_cnl_from_gp_install_link", cnl);
    }

    private void applyInviteCode() {
        String inviteCode = getParam(UtmParams.INVITE_CODE);
        if (TextUtils.isEmpty(inviteCode)) return;

        // Character.isLetterOrDigit also accepts non-ASCII letters. "AB12" is saved, while "AB-12"
        // returns early and saves nothing.
        for (int i = 0; i < inviteCode.length(); i++) {
            if (!Character.isLetterOrDigit(inviteCode.charAt(i))) return;
        }

        PrefsStore.put("sp_key_invite_install_by_invite_code", inviteCode);
    }

    /**
     * Missing keys are passed as null, and the invite code goes through unfiltered, unlike in
     * applyInviteCode.
     */
    private void reportInstall(@NonNull Context context) {
        String utmSource = getParam(UtmParams.SOURCE);
        String utmCnl = getParam(UtmParams.CNL);
        String utmMedium = getParam(UtmParams.MEDIUM);
        String utmCampaign = getParam(UtmParams.CAMPAIGN);
        String inviteCode = getParam(UtmParams.INVITE_CODE);
        InstallReporter.report(context, utmSource, utmCnl, utmMedium, utmCampaign, inviteCode);
    }

    @Nullable
    private String getParam(String key) {
        // A null or empty key, or a key absent from the map, returns null.
        if (TextUtils.isEmpty(key)) return null;
        if (params.containsKey(key)) {
            return params.get(key);
        }

        return null;
    }
}
