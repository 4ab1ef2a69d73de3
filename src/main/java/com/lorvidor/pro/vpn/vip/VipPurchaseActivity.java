/*
 * Hosts a VipItemCommonView and passes this activity's onResume and onStop on to it, so the view
 * follows the screen's lifecycle.
 */
package com.lorvidor.pro.vpn.vip;

import android.os.Bundle;

import com.lorvidor.pro.vpn.common.ui.ToolbarCommonActivity;
import com.lorvidor.pro.vpn.vip.widget.VipItemCommonView;

import japanvpn.freevpn.unblock.proxy.R;

/**
 * The VIP screen: the VIP time card, with its rewarded video.
 */
public class VipPurchaseActivity extends ToolbarCommonActivity {

    private VipItemCommonView vipItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_purchase);
        setTitle(R.string.di);
        // Looked up once here; the lifecycle callbacks below expect it to be non-null.
        vipItem = findViewById(R.id.vip_item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Passes the activity itself, which the view receives on every resume.
        vipItem.onResume(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        vipItem.onStop();
    }
}
