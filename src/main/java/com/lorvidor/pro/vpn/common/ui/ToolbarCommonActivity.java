package com.lorvidor.pro.vpn.common.ui;


import androidx.appcompat.widget.Toolbar;

import japanvpn.freevpn.unblock.proxy.R;

/**
 * A screen under a toolbar that carries its title, its options menu and a back arrow.
 */
public class ToolbarCommonActivity extends CommonActivity {

    private Toolbar toolbar;

    @Override
    public void setContentView(int layoutResID) {
        // The subclass layout is placed inside toolbar_content of the common layout, under the
        // toolbar.
        super.setContentView(R.layout.activity_toolbar_common);
        getLayoutInflater().inflate(layoutResID, findViewById(R.id.toolbar_content), true);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Never null here, since setSupportActionBar has just run.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    /**
     * Null until setContentView has been called.
     */
    public Toolbar getToolbar() {
        return toolbar;
    }
}
