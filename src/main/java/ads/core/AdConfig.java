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
     * Priority of current ad.
     */
    protected int priority;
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
    private double ratio;

    private int retryCount;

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

    public double getRatio() {
        return ratio;
    }

    /**
     * Get priority of current ad.
     *
     * @return priority of current ad.
     */
    public int getPriority() {
        return priority;
    }

    /**
     * Set the weight of the ad.
     *
     * @param weight weight.
     */
    public void setWeight(int weight) {
        this.weight = weight;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public int getRetryCount() {
        return retryCount;
    }

    /**
     * Set priority of current ad.
     *
     * @param priority priority of current ad.
     */
    public void setPriority(int priority) {
        this.priority = priority;
    }

    /**
     * Load ad.
     *
     * @param context  context.
     * @param listener callback.
     */
    public void loadAd2(@NonNull Context context, AdEventListener listener) {
        startLoad(context, listener);
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
    }
}
