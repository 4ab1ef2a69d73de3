/*
 * Hands a cached native ad to a separate activity for display: show passes through to
 * startNativeActivity, which parks the ad and listener in static fields and launches
 * NativeAdActivity to read them. cacheAd stores the ad with its unit id, placement, priority and
 * load time.
 */
package ad.adapter;

import android.content.Context;

import com.google.android.gms.ads.formats.NativeAd;
import com.telsavio.telsavio.ad.ui.activity.NativeAdActivity;
import com.telsavio.telsavio.listener.IAdShowListener;

public class AdmobNativeAdapter extends BaseAdapter<IAdShowListener, NativeAd>
{
    /**
     * Static, so shared by all instances; each show overwrites the pair left by the previous one.
     */
    public static NativeAd pendingAd;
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

    @Override
    public void cacheAd(NativeAd ad, String unitId, String placement, int priority)
    {
        this.ad = ad;
        this.unitId = unitId;
        this.placement = placement;
        this.priority = priority;
        this.loadTime = System.currentTimeMillis();
    }
}
