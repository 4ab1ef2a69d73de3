/*
 * Base class the adapters extend: subclasses store a loaded ad with its unit id, placement and
 * priority through cacheAd and present it through show. The default availability check needs a
 * cached ad and a minimum gap since the last time stored for this placement. Adapters sort by
 * priority through compareTo.
 */
package ad.adapter;

import android.content.Context;

import ad.config.AdConstants;
import app.cache.PrefKeys;
import app.cache.PrefsStore;

import com.telsavio.telsavio.listener.IAdShowListener;

/**
 * @分类说明：广告基类
 */

public abstract class  BaseAdapter<E extends IAdShowListener, T> implements Comparable<BaseAdapter>
{
    protected String unitId;
    protected String placement;
    protected int priority;
    protected long loadTime;
    protected T ad;
    private int platformCode;
    private int requestCode = AdConstants.CODE_100001;
    /**
     * Minimum minutes between shows of one placement; a value under 0.15 is raised to 0.15 when
     * the check runs.
     */
    private double intervalMinutes = 0.15D;

    public abstract void show(Context context, E listener);

    public abstract void cacheAd(T ad, String unitId, String placement, int priority);

    public boolean isAvailable(Context context)
    {
        return this.isIntervalElapsed() && this.ad != null;
    }

    public String getUnitId()
    {
        return this.unitId;
    }

    public int getPlatformCode()
    {
        return this.platformCode;
    }

    public String getPlacement()
    {
        return this.placement;
    }

    public double getIntervalMinutes()
    {
        return this.intervalMinutes;
    }

    public int getPriority()
    {
        return this.priority;
    }

    public int compareTo(BaseAdapter other)
    {
        // Ascending priority: 1 against 3 gives -2, so the priority-1 adapter sorts first.
        return this.getPriority() - other.getPriority();
    }

    public void setPlatformCode(int platformCode)
    {
        this.platformCode = platformCode;
    }

    public int getRequestCode()
    {
        return this.requestCode;
    }

    public void setRequestCode(int requestCode)
    {
        this.requestCode = requestCode;
    }

    private boolean isIntervalElapsed()
    {
        if (this.getIntervalMinutes() < 0.15D)
        {
            this.setIntervalMinutes(0.15D);
        }

        // With no stored time the default 0 makes the gap equal to the current clock value, so the
        // check passes.
        long lastTime = PrefsStore.getLong(PrefKeys.LAST_TIME_PREFIX + this.getPlacement(), 0L);
        long now = System.currentTimeMillis();
        // Example: 0.15 minutes times 60000 is 9000 ms, so the gap must exceed 9000 ms; a gap of
        // exactly 9000 fails.
        return now - lastTime > (long) (this.getIntervalMinutes() * AdConstants.ONE_MINUTE_MS);
    }

    public void setIntervalMinutes(double intervalMinutes)
    {
        this.intervalMinutes = intervalMinutes;
    }
}
