/*
 * Holds one interstitial with its load time and loaded flag, and reports it stale when it is not
 * loaded or is older than EXPIRY_MS (10 seconds); exactly 10000 ms old still counts as fresh.
 */
package ad.adapter;

import com.google.android.gms.ads.InterstitialAd;

public class CachedInterstitial
{
    public static final long EXPIRY_MS = 10000L;
    public InterstitialAd ad;
    public long loadTime;
    public boolean loaded;

    public CachedInterstitial()
    {
    }

    public boolean isStale()
    {
        if (!this.loaded)
        {
            return true;
        }
        else
        {
            long now = System.currentTimeMillis();
            return now - this.loadTime > EXPIRY_MS;
        }
    }
}
