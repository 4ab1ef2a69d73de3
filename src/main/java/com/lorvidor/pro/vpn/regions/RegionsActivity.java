package com.lorvidor.pro.vpn.regions;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.lorvidor.pro.vpn.VpnHelper;
import com.lorvidor.pro.vpn.base.util.ActivityNavigator;
import com.lorvidor.pro.vpn.common.ui.ToolbarCommonActivity;
import com.lorvidor.pro.vpn.config2.RegionCache;
import com.lorvidor.pro.vpn.regions.newlocation.RequestNewLocationDialog;
import com.lorvidor.pro.vpn.regions.pager.RegionsPagerAdapter;
import com.lorvidor.pro.vpn.server.observer.ServerViewModel;
import com.lorvidor.pro.vpn.vip.VipPurchaseActivity;

import java.util.Arrays;
import java.util.List;

import japanvpn.freevpn.unblock.proxy.R;

/**
 * The free and VIP server lists. A pick returns result code 10 with the server under
 * "current_server"/"current_server_bundle".
 */
public class RegionsActivity extends ToolbarCommonActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regions);
        setTitle(R.string.regions_title);
        // Page order must match the order of the titles: free first, VIP second.
        List<Fragment> pages = Arrays.asList(new ServerFragment(), new VipServerFragment());
        List<String> titles = Arrays.asList(getString(R.string.regions_free), getString(R.string.regions_vip));
        ViewPager pager = findViewById(R.id.regions_pager);
        pager.setAdapter(new RegionsPagerAdapter(getSupportFragmentManager(), pages, titles));
        // Neither button closes this screen; a result comes only from a pick in a page.
        findViewById(R.id.regions_get_vip).setOnClickListener(v -> ActivityNavigator.open(this, VipPurchaseActivity.class));
        findViewById(R.id.regions_new_location).setOnClickListener(v -> RequestNewLocationDialog.show(getSupportFragmentManager()));
        // The pages' shared model exists before the cache tells its list, so none is missed; the
        // lists show what the cache holds now, and change when the server's list arrives.
        new ViewModelProvider(this).get(ServerViewModel.class);
        RegionCache.load(getApplicationContext(), false, null);
    }

    /**
     * Points at the way to VIP time.
     */
    public void showGuide() {
        // The anchor is looked up in this layout, so call this only after onCreate has set it.
        VpnHelper.showRegionGuide(this, findViewById(R.id.regions_vip_entry));
    }
}
