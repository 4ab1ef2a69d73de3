package com.lorvidor.pro.vpn.regions.newlocation.data;

import android.content.Context;

import com.lorvidor.pro.vpn.api.ApiResponse;
import com.lorvidor.pro.vpn.base.util.BackgroundExecutor;
import com.lorvidor.pro.vpn.base.util.ThreadUtil;
import com.lorvidor.pro.vpn.core.result.ResultCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The regions a user may ask for: every ISO country, named in English, sorted by name. Built on
 * the device, since ResponseParser cannot hand a List to a callback.
 */
public class RegionLoader {

    private static final RegionLoader instance = new RegionLoader();

    public static RegionLoader getInstance() {
        return instance;
    }

    /**
     * The callback runs on the main thread.
     */
    public void loadRegionsAsync(Context context, final ResultCallback<List<Region>> callback) {
        BackgroundExecutor.getExecutor().execute(() -> {
            final ArrayList<Region> regions = new ArrayList<>();
            // Names are in English whatever the device locale; the context is not used.
            for (String code : Locale.getISOCountries()) {
                regions.add(new Region(code, new Locale("", code).getDisplayCountry(Locale.ENGLISH)));
            }
            // Sorted by name, not by code; String.compareTo is case-sensitive and ignores locale.
            Collections.sort(regions, (a, b) -> a.getName().compareTo(b.getName()));
            // Always success: code 0 and no message.
            ThreadUtil.post(() -> callback.onResult(new ApiResponse<List<Region>>().setResult(0, regions, null)));
        });
    }
}
