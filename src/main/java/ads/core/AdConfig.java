package ads.core;

import android.content.Context;

import androidx.annotation.NonNull;

import ad.adapter.BaseAdapter;

import com.telsavio.telsavio.listener.AdEventListener;

/**
 * Base settings shared by every ad loader; subclasses supply the placement and unit id and perform
 * the actual request in startLoad.
 */
public abstract class AdConfig<T extends BaseAdapter> {
    /**
     * Code of the slot this loader was made for.
     */
    protected int platformCode;
    /**
     * 位置标识
     */
    protected String placement;
    /**
     * 广告平台的单元ID
     */
    protected String unitId;
    /**
     * 广告的权重
     */
    protected int weight;

    /**
     * 广告加载超时设置
     */
    private int timeoutSeconds;

    /**
     * Copied unchanged onto each loaded result; nothing here reads it.
     */
    private double intervalMinutes;

    private int requestCode;

    /**
     * Never written or read in this class.
     */
    protected long lastUpdated;

    /**
     * Set the placement name of ad.
     *
     * @param placement placement name of the ad.
     */
    public void setPlacement(String placement) {
        this.placement = placement;
    }

    /**
     * Set unit id of the ad.
     *
     * @param unitId unit id.
     */
    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public int getWeight() {
        return weight;
    }

    public abstract String getPlacement();

    /**
     * Get the unit ID of the ad.
     *
     * @return unit ID.
     */
    public abstract String getUnitId();

    /**
     * Set the Timeout for load ad.
     *
     * @param timeoutSeconds timeout.
     */
    public void setTimeoutSeconds(int timeoutSeconds) {
        this.timeoutSeconds = timeoutSeconds;
    }

    /**
     * Starts an asynchronous request; results, if any, arrive through the listener.
     */
    public abstract void startLoad(@NonNull Context context, AdEventListener listener);

    /**
     * Get timeout for loading ad, in milliseconds.
     *
     * @return timeout in milliseconds.
     */
    public int getTimeoutMillis() {
        // Seconds times 1000, so 30 gives 30000; a value above about 2147483 seconds overflows
        // int.
        return timeoutSeconds * 1000;
    }

    public double getIntervalMinutes() {
        return intervalMinutes;
    }

    /**
     * Get the code of the slot this loader was made for.
     *
     * @return slot code.
     */
    public int getPlatformCode() {
        return platformCode;
    }

    /**
     * Set the weight of the ad.
     *
     * @param weight weight.
     */
    public void setWeight(int weight) {
        this.weight = weight;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public int getRequestCode() {
        return requestCode;
    }

    /**
     * Set the code of the slot this loader was made for.
     *
     * @param platformCode slot code.
     */
    public void setPlatformCode(int platformCode) {
        this.platformCode = platformCode;
    }

    /**
     * Load ad.
     *
     * @param context  context.
     * @param listener callback.
     */
    public void loadAd(@NonNull Context context, AdEventListener listener) {
        startLoad(context, listener);
    }

    public void setIntervalMinutes(double intervalMinutes) {
        this.intervalMinutes = intervalMinutes;
    }
}
