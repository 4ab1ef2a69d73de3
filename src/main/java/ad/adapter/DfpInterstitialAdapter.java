/*
 * Shows a publisher interstitial and forwards its lifecycle to the listener: opened becomes
 * onAdShow, leaving the application becomes onAdClick with 0 as the last argument, and closed
 * becomes onAdClose. Availability adds the SDK's loaded check to the base interval and null
 * checks.
 */
package ad.adapter;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.telsavio.telsavio.listener.IAdShowListener;

public class DfpInterstitialAdapter extends BaseAdapter<IAdShowListener, PublisherInterstitialAd> {

    @Override
    public void show(Context context, IAdShowListener listener) {
        this.showAd(listener);
    }

    @Override
    public void cacheAd(PublisherInterstitialAd ad, String unitId, String placement, int priority) {
        this.unitId = unitId;
        this.placement = placement;
        this.priority = priority;
        this.loadTime = System.currentTimeMillis();
        this.ad = ad;
    }

    @Override
    public boolean isAvailable(Context context) {
        // The base check runs first and is false when ad is null, so isLoaded is never reached on
        // a null ad.
        return super.isAvailable(context) && this.ad.isLoaded();
    }

    private void showAd(final IAdShowListener showListener) {
        try {
            if (this.ad == null) {
                return;
            }
            // An ad that has not finished loading is skipped without any listener event.
            if (!this.ad.isLoaded()) {
                return;
            }
            // The listener is set just before show, so its events report this adapter's current
            // placement and unit id; a later show replaces it with a new one.
            this.ad.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    if (showListener != null) {
                        showListener.onAdClose(placement, unitId);
                    }
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                    if (showListener != null) {
                        showListener.onAdClick(placement, unitId, 0);
                    }
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    if (showListener != null) {
                        showListener.onAdShow(placement, unitId);
                    }
                }
            });
            this.ad.show();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
