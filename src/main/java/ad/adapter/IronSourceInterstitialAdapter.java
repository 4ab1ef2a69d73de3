/*
 * Bridges IronSource interstitials into the adapter model: the ad object is only stored, show
 * calls IronSource.k() and then puts the listener in ShowListenerHolder.listener, and availability
 * needs an Activity context, the base interval and ad checks, and IronSource.d() returning true.
 */
package ad.adapter;

import android.app.Activity;
import android.content.Context;

import app.ads.ironsource.interstitial.ShowListenerHolder;

import com.ironsource.mediationsdk.IronSource;
import com.telsavio.telsavio.listener.IAdShowListener;

public class IronSourceInterstitialAdapter extends BaseAdapter<IAdShowListener, Object> {
    @Override
    public void show(Context context, IAdShowListener listener) {
        IronSource.k();
        ShowListenerHolder.listener = listener;
    }

    @Override
    public void cacheAd(Object ad, String unitId, String placement, int priority) {
        this.unitId = unitId;
        this.placement = placement;
        this.priority = priority;
        this.loadTime = System.currentTimeMillis();
        this.ad = ad;
    }

    @Override
    public boolean isAvailable(Context context) {
        if (!(context instanceof Activity)) {
            return false;
        }
        if (!super.isAvailable(context)) {
            return false;
        }
        return IronSource.d();
    }

    private void showAd(final IAdShowListener showListener) {
        // Stores the listener together with the unit id through setListener instead of assigning
        // the field directly.
        ShowListenerHolder.setListener(showListener, this.unitId);
    }
}
