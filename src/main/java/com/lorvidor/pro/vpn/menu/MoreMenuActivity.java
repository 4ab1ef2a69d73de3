/*
 * Lists the menu types from MenuItems in a vertical RecyclerView under the toolbar. A tapped row's
 * type goes to VpnHelper.openMenuItem together with this activity.
 */
package com.lorvidor.pro.vpn.menu;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvidor.pro.vpn.VpnHelper;
import com.lorvidor.pro.vpn.common.ui.ToolbarCommonActivity;
import com.lorvidor.pro.vpn.drawer.MenuItems;
import com.lorvidor.pro.vpn.ui.adapter.ItemTypeAdapter;

import japanvpn.freevpn.unblock.proxy.R;

/**
 * The drawer's menu items on a screen of their own.
 */
public class MoreMenuActivity extends ToolbarCommonActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Through ToolbarCommonActivity, this also installs the toolbar as the action bar, which
        // setTitle below then labels.
        setContentView(R.layout.activity_more_menu);
        setTitle(R.string.more_title);
        ItemTypeAdapter adapter = new ItemTypeAdapter();
        adapter.setItems(MenuItems.getMenuItems());
        adapter.setListener(type -> VpnHelper.openMenuItem(type, this));
        RecyclerView list = findViewById(R.id.more_menu_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
    }
}
