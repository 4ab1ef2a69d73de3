/*
 * Shows installed apps in a grid, each with a green or gray dot for whether it goes through the
 * proxy. Tapping a row, or calling selectAll, flips the AppInfo.selected flags and rewrites the
 * stored set of unselected package names through DisallowedAppsStore. It then redraws and tells
 * the listener. The list is filled by setApps, and every save walks the whole list, so the stored
 * set matches the current flags of all rows.
 */
package com.lorvidor.pro.vpn.common.appproxy;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvidor.pro.vpn.lib.R;
import com.lorvidor.pro.vpn.lib.cloudconfig.AppInfo;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class AppProxyAdapter extends RecyclerView.Adapter<AppProxyAdapter.AppViewHolder> {

    /**
     * Owned by the adapter and refilled in place by setApps. saveSelection also uses it as its
     * lock object.
     */
    private List<AppInfo> apps = new ArrayList<>();
    private Context context;
    private OnProxyChangedListener listener;

    AppProxyAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return this.apps == null ? 0 : this.apps.size();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    @NonNull
    public AppViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.proxy_app_item, viewGroup, false);
        return new AppViewHolder(itemView);
    }

    /**
     * Returns null only for an empty list; an index past the end of a non-empty list still throws.
     */
    private AppInfo getAppAt(int position) {
        return this.apps == null || this.apps.size() == 0 ? null : apps.get(position);
    }

    @Override
    public void onBindViewHolder(@NonNull final AppViewHolder holder, int position) {
        try {
            final AppInfo app = getAppAt(position);
            if (app == null) {
                return;
            }

            holder.iconView.setImageDrawable(app.icon);
            holder.nameView.setText(app.label);
            updateSwitchDot(holder, app.selected);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The flag lives on the AppInfo object, so it survives rebinding. It is saved
                    // before the dot is redrawn and before the listener is told.
                    app.selected = !app.selected;
                    saveSelection(context);
                    updateSwitchDot(holder, app.selected);
                    if (listener != null) {
                        listener.onProxyChanged();
                    }
                }
            });

            holder.itemView.setTag(app);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * A green dot means the app goes through the proxy; a gray dot means it is in the stored
     * disallowed set.
     */
    private void updateSwitchDot(AppViewHolder holder, Boolean selected) {
        if (selected) {
            holder.dotView.setBackgroundResource(R.drawable.bg_green_dot);
        } else {
            holder.dotView.setBackgroundResource(R.drawable.bg_gray_dot);
        }
    }

    /**
     * Rebuilds the whole disallowed set from scratch: every unselected app that has a package
     * name, in list order. For example, rows a (on), b (off) and c (off) store {b, c}, replacing
     * whatever was saved before.
     */
    private void saveSelection(Context context) {
        synchronized (apps) {
            LinkedHashSet<String> unselectedApps = new LinkedHashSet<>();
            for (AppInfo info : apps) {
                if (!info.selected && !TextUtils.isEmpty(info.packageName)) {
                    unselectedApps.add(info.packageName);
                }
            }
            DisallowedAppsStore.saveDisallowedApps(context, unselectedApps);
        }
    }

    /**
     * Clears the list and refills it with the second argument first, then the first. The activity
     * passes the disallowed apps as the first argument, so enabled apps appear at the top and
     * disallowed ones below them.
     */
    public void setApps(List<AppInfo> unselectedApps, List<AppInfo> selectedApps) {
        this.apps.clear();
        this.apps.addAll(selectedApps);
        this.apps.addAll(unselectedApps);

        notifyDataSetChanged();
    }

    /**
     * Sets every row to the same flag and persists once for all of them. The listener is notified
     * even if no flag actually changed.
     */
    public void selectAll(Context context, boolean selected) {
        for (AppInfo info : apps) {
            info.selected = selected;
        }
        saveSelection(context);
        notifyDataSetChanged();
        if (listener != null) {
            listener.onProxyChanged();
        }
    }

    public void setListener(OnProxyChangedListener listener) {
        this.listener = listener;
    }


    class AppViewHolder extends RecyclerView.ViewHolder {
        private ImageView iconView;
        private TextView nameView;
        private View dotView;

        AppViewHolder(View itemView) {
            super(itemView);
            this.iconView = itemView.findViewById(R.id.app_proxy_app_icon_iv);
            this.nameView = itemView.findViewById(R.id.app_proxy_app_name_tv);
            this.dotView = itemView.findViewById(R.id.app_proxy_switch_dot);
        }
    }
}
