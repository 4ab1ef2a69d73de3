/*
 * Binds servers into rows of R.layout.bt for a RecyclerView and reports taps through a
 * ServerSelectListener. The host supplies the list with setServers, which rebinds every row, and
 * the selection with setSelectedServer, which only affects later binds. Each bind fills flag and
 * name through ServerViewBinder, bolds auto servers, highlights the row whose groupId matches the
 * selection and attaches a click handler for that position. The nested holder is also used by
 * ServerAdapter.
 */
package com.lorvidor.pro.vpn.regions.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvidor.pro.vpn.common.server.bean.ShowServer;
import com.lorvidor.pro.vpn.common.tool.ServerViewBinder;
import com.lorvidor.pro.vpn.common.tool.SignalView;
import com.lorvidor.pro.vpn.regions.ServerSelectListener;

import japanvpn.freevpn.unblock.proxy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 展示服务器列表
 * Same binding as ServerAdapter, except the signal view is hidden, the lock icon shown and the
 * divider made visible.
 */
public class ServerListAdapter extends RecyclerView.Adapter<ServerListAdapter.ServerViewHolder> {

    private Context context;
    private List<ShowServer> servers = new ArrayList<>();
    private ShowServer selectedServer = null;
    private ServerSelectListener listener = null;


    @NonNull
    @Override
    public ServerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (context == null) {
            // Kept from the first parent; bindServer reads colours and drawables through it.
            context = parent.getContext();
        }

        return new ServerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.bt, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ServerViewHolder holder, int position) {
        bindServer(holder, position); // 服务器的相关信息

        bindClickListener(holder, position); // 和点击相关的操作

        // Set on every bind so a reused row always shows its divider.
        holder.divider.setVisibility(View.VISIBLE);
    }

    private void bindServer(ServerViewHolder holder, int position) {
        ShowServer server = servers.get(position);

        // 绑定国旗和相关文字信息
        ServerViewBinder.bindServerItem(holder.nameText, holder.flagImage, null, context, server);

        // 绑定信号相关信息
        holder.signalView.setVisibility(View.GONE);

        holder.lockIcon.setVisibility(View.VISIBLE);

        // The typeface is set in both branches so a holder reused from an auto row loses the bold.
        if (server.isAuto()) {
            holder.nameText.setTypeface(null, Typeface.BOLD);
        } else {
            holder.nameText.setTypeface(null, Typeface.NORMAL);
        }

        // 判断是否选中
        if (selectedServer != null) {
            // Matched by groupId with TextUtils.equals, so two null groupIds count as equal; with
            // no selection set, the background is not changed at all.
            if (TextUtils.equals(server.groupId, selectedServer.groupId)) {
                // 选中的服务器的高亮颜色
                holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.b0));
            } else {
                // 未选中的使用普通背景
                holder.itemView.setBackground(context.getResources().getDrawable(R.drawable.e3));
            }
        }
    }

    private void bindClickListener(ServerViewHolder holder, final int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks up the position captured when this row was bound; with no listener the tap
                // is ignored.
                ShowServer server = servers.get(position);
                if (listener != null) {
                    listener.onServerSelected(server);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return servers.size();
    }


    public void setServers(List<ShowServer> servers) {
        // Stores the caller's list itself; null is not allowed, since getItemCount calls size on
        // it.
        this.servers = servers;
        notifyDataSetChanged();
    }

    public void setSelectedServer(ShowServer selectedServer) {
        // No notify here, so call it before setServers for the selection to show.
        this.selectedServer = selectedServer;
    }

    public void setOnServerSelectListener(ServerSelectListener listener) {
        this.listener = listener;
    }


    /**
     * @description: ViewHolder，保存item的控件
     */
    public static class ServerViewHolder extends RecyclerView.ViewHolder {

        public ImageView flagImage; // 国旗
        public TextView nameText; // 名字
        public View divider; // 分割线
        public SignalView signalView; // 自定义的信号控件
        public ImageView lockIcon; // 锁图标

        /**
         * Looks up each child once so binds don't search the row again; an id missing from the
         * inflated row leaves its field null.
         */
        public ServerViewHolder(@NonNull View itemView) {
            super(itemView);

            flagImage = itemView.findViewById(R.id.lq);
            nameText = itemView.findViewById(R.id.lr);
            divider = itemView.findViewById(R.id.lt);
            signalView = itemView.findViewById(R.id.ls);
            lockIcon = itemView.findViewById(R.id.lu);
        }
    }
}
