package com.lorvidor.pro.vpn.regions.newlocation.data;

/**
 * A region a user may ask for: its ISO code and display name.
 */
public class Region {

    private final String code;
    private final String name;

    /**
     * The code is an ISO country code and the name is for display only.
     */
    public Region(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
