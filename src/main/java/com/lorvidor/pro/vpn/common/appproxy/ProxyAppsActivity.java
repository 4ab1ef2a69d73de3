/*
 * Screen where the user picks which installed apps use the proxy. It starts the background load
 * and shows the results in a four-column grid once they arrive. A toolbar menu item selects or
 * clears all apps at once. Any change made through the adapter sets a flag, and leaving with the
 * back button then starts an activity by intent, carrying this screen's request code.
 */
package com.lorvidor.pro.vpn.common.appproxy;

import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvidor.pro.vpn.common.ui.ToolbarCommonActivity;
import com.lorvidor.pro.vpn.lib.R;
import com.lorvidor.pro.vpn.lib.cloudconfig.AppInfo;

import java.util.List;

public class ProxyAppsActivity extends ToolbarCommonActivity implements OnProxyChangedListener {
    public static final int PROXY_REQUEST_CODE = 3002;

    private AppProxyAdapter adapter;
    /**
     * Decides what the next menu tap does: it is flipped first, so false means the next tap
     * selects all apps.
     */
    private boolean allSelected;
    private boolean changed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_proxy_app);
        setupAppList();
        setupToolbar();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.app_proxy_menu, menu);
        return true;
    }

    private void setupToolbar() {
        getToolbar().setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // For example, with nothing disallowed at load, allSelected starts true, so the
                // first tap clears every app. With a mix of both, it starts false, so the first
                // tap enables every app.
                allSelected = !allSelected;
                adapter.selectAll(getApplicationContext(), allSelected);
                return true;
            }
        });
    }

    private void setupAppList() {
        setTitle(R.string.app_proxy_title);
        adapter = new AppProxyAdapter(getApplicationContext());
        adapter.setListener(this);
        RecyclerView recyclerView = findViewById(R.id.app_proxy_list);
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 4));
        recyclerView.setAdapter(adapter);
        recyclerView.hasFixedSize();
        DisallowedAppsStore.loadAppsAsync(getApplicationContext(), new DisallowedAppsStore.AppsLoadCallback() {
            @Override
            public void onAppsLoaded(final Pair<List<AppInfo>, List<AppInfo>> result) {
                if (result == null) {
                    return;
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // No disallowed apps means everything is on, and no remaining installed
                        // apps means everything is off. Otherwise the flag keeps its false
                        // default.
                        if (result.first.size() == 0) {
                            allSelected = true;
                        }
                        if (result.second.size() == 0) {
                            allSelected = false;
                        }
                        findViewById(R.id.app_proxy_progress_bar).setVisibility(View.GONE);
                        // The disallowed list goes in as the first argument, which the adapter
                        // places after the enabled apps.
                        adapter.setApps(result.first, result.second);
                    }
                });
            }
        });
    }

    /**
     * Failures to start are printed and ignored, so leaving the screen does not crash here.
     */
    private void launchProxyService() {
        try {
            Intent startIntent = new Intent();
            startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startIntent.setAction(com.github.shadowsocks.a.m_2.d());
            startIntent.putExtra(com.github.shadowsocks.a.m_2.e(), PROXY_REQUEST_CODE);
            startActivity(startIntent);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void onProxyChanged() {
        changed = true;
    }

    @Override
    public void onBackPressed() {
        // The screen finishes first; the launch follows only if at least one selection change
        // happened.
        super.onBackPressed();
        if (changed) {
            launchProxyService();
        }
    }
}
