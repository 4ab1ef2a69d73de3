/*
 * Shows a unified native ad in one of two ways: show parks the ad and listener in static fields
 * and starts NativeAdActivity, while showIn renders it straight into a caller's container.
 * Rendering picks an app layout with a rating when the ad has a store value and a web layout
 * otherwise, and the vertical flag chooses between the variants of each layout. clearPending
 * empties the static hand-off fields.
 */
package ad.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.telsavio.telsavio.ad.ui.NativeAdViewBinder;
import com.telsavio.telsavio.ad.ui.activity.NativeAdActivity;
import com.telsavio.telsavio.listener.IAdShowListener;

public class AdmobUnifiedNativeAdapter extends BaseNativeAdapter<UnifiedNativeAd>
{
    public static UnifiedNativeAd pendingAd;
    public static IAdShowListener pendingListener;

    @Override
    public void show(Context context, IAdShowListener listener)
    {
        this.startNativeActivity(context, listener);
    }

    private void startNativeActivity(Context context, IAdShowListener listener)
    {
        if (this.ad == null)
        {
            return;
        }
        pendingAd = this.ad;
        pendingListener = listener;

        NativeAdActivity.start(context);
    }

    /**
     * Resets both static hand-off fields to null; the next show sets them again.
     */
    public static void clearPending()
    {
        pendingAd = null;
        pendingListener = null;
    }

    public void showIn(Context context, ViewGroup adContainer, IAdShowListener listener)
    {
        // Renders whatever ad is currently cached; the context argument is not used here.
        this.renderAd(this.ad, adContainer, listener);
    }

    @Override
    public void cacheAd(UnifiedNativeAd ad, String unitId, String placement, int priority)
    {
        this.ad = ad;
        this.unitId = unitId;
        this.placement = placement;
        this.priority = priority;
        this.loadTime = System.currentTimeMillis();
    }

    private void renderAd(UnifiedNativeAd ad, ViewGroup adContainer, IAdShowListener listener)
    {
        try
        {
            NativeAdViewBinder binder = new NativeAdViewBinder();
            boolean vertical = binder.isVerticalAd(ad);
            UnifiedNativeAdView adView;
            // A non-empty store value selects the app layout bound with a rating; a null or empty
            // store selects the web layout.
            if (!TextUtils.isEmpty(ad.getStore()))
            {
                adView = binder.inflateAppFullView(adContainer.getContext(), vertical);
                binder.bindAdViewWithRating(ad, adView, vertical);
            }
            else
            {
                adView = binder.inflateWebFullView(adContainer.getContext(), vertical);
                binder.bindAdView(ad, adView);
            }
            // onAdShow fires before the view is attached. A null listener throws here, which is
            // caught, and the ad is then never added.
            listener.onAdShow(placement, unitId);
            // Clearing first leaves the container holding exactly one ad view, replacing any
            // earlier one.
            adContainer.removeAllViews();
            adContainer.addView(adView);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }
    }
}
