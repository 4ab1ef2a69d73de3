package adsdk.lib.core.config.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One ad slot: the platform code (ad.config.AdConstants) picks its loader; a lower weight shows
 * first. An empty unit id or placement takes the manager's default.
 */
public class AdSlotBean implements Serializable {
    /**
     * Gson maps these fields by the JSON names "unit", "code", "weight" and "placement". Changing
     * a SerializedName value stops existing configs from filling that field.
     */
    @SerializedName("unit")
    private String unitId;
    @SerializedName("code")
    private int code;
    @SerializedName("weight")
    private int weight;
    @SerializedName("placement")
    private String placement;

    public AdSlotBean(String unitId, int code, int weight, String placement) {
        this.unitId = unitId;
        this.code = code;
        this.weight = weight;
        this.placement = placement;
    }

    public String getUnitId() {
        return unitId;
    }

    public int getCode() {
        return code;
    }

    public int getWeight() {
        return weight;
    }

    public String getPlacement() {
        return placement;
    }
}
