/*
 * Starts showing an IronSource rewarded video and parks the caller's IAdVideoShowListener in a
 * static field that IronSourceRewarded's event handlers read and clear.
 */
package app.ads.ironsource.rewarded;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ironsource.mediationsdk.IronSource;
import com.telsavio.telsavio.listener.IAdVideoShowListener;

public class RewardedVideoHolder {

    public static IAdVideoShowListener listener;

    public static void showRewardedVideo(@NonNull Activity activity, String unitId, IAdVideoShowListener adVideoShowListener) {
        if (TextUtils.isEmpty(unitId)) {
            return;
        }

        try {
            // The listener is stored before either show call, so handlers that read the field find
            // it; with a finishing Activity nothing is stored or shown.
            if (!activity.isFinishing()) {
                listener = adVideoShowListener;
                // If neither branch runs, the listener stays set although no show call was made.
                if (IronSource.g(unitId)) {
                    IronSource.s(unitId);
                } else if (IronSource.f()) {
                    IronSource.m();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Clears the listener so no later event reaches a show that threw.
            listener = null;
        }


    }
}
