/*
 * Binds a list of servers into rows of R.layout.bt using ServerListAdapter's view holder, with the
 * signal view shown at level 4 and the lock icon hidden. Each bind fills flag and name, bolds the
 * auto server, colours the row of the selected server and sets a click handler that reports that
 * row's server to the listener. setSelectedServer takes effect only on the next bind, which
 * setServers triggers.
 */
package com.lorvidor.pro.vpn.regions.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvidor.pro.vpn.common.server.bean.ShowServer;
import com.lorvidor.pro.vpn.common.tool.ServerViewBinder;
import com.lorvidor.pro.vpn.regions.ServerSelectListener;

import japanvpn.freevpn.unblock.proxy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 展示服务器列表
 */
public class ServerAdapter extends RecyclerView.Adapter<ServerListAdapter.ServerViewHolder> {

    private Context context;
    private List<ShowServer> servers = new ArrayList<>();
    private ShowServer selectedServer = null;
    private ServerSelectListener listener = null;


    @NonNull
    @Override
    public ServerListAdapter.ServerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (context == null) {
            // Captured from the first parent and kept; bindServer needs it for colours and
            // drawables, and every bind follows a create.
            context = parent.getContext();
        }

        return new ServerListAdapter.ServerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.bt, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ServerListAdapter.ServerViewHolder holder, int position) {
        bindServer(holder, position); // 服务器的相关信息

        bindClickListener(holder, position); // 和点击相关的操作
    }

    private void bindServer(ServerListAdapter.ServerViewHolder holder, int position) {
        ShowServer server = servers.get(position);

        // 绑定国旗和相关文字信息
        ServerViewBinder.bindServerItem(holder.nameText, holder.flagImage, null, context, server);

        // 绑定信号相关信息
        holder.signalView.setSignal(4);
        // Requests a redraw so the new level shows even if the view was already drawn.
        holder.signalView.postInvalidate();
        holder.signalView.setVisibility(View.VISIBLE);

        holder.lockIcon.setVisibility(View.GONE);

        // The typeface is set in both branches so a holder reused from an auto row loses the bold.
        if (server.isAuto()) {
            holder.nameText.setTypeface(null, Typeface.BOLD);
        } else {
            holder.nameText.setTypeface(null, Typeface.NORMAL);
        }

        // 判断是否选中
        if (selectedServer != null) {
            // Rows match the selection by groupId; TextUtils.equals treats two null ids as equal,
            // so a selection without a groupId highlights every row whose groupId is also null.
            if (TextUtils.equals(server.groupId, selectedServer.groupId)) {
                // 选中的服务器的高亮颜色
                holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.b0));
            } else {
                // 未选中的使用普通背景
                holder.itemView.setBackground(context.getResources().getDrawable(R.drawable.e3));
            }
        }
    }

    private void bindClickListener(ServerListAdapter.ServerViewHolder holder, final int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time; with no listener set the tap does
                // nothing.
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
        // Keeps the given list itself, not a copy; it must not be null, as getItemCount calls size
        // on it.
        this.servers = servers;
        notifyDataSetChanged();
    }

    public void setSelectedServer(ShowServer selectedServer) {
        // Does not notify; the new selection shows only on rows bound afterwards.
        this.selectedServer = selectedServer;
    }

    public void setOnServerSelectListener(ServerSelectListener listener) {
        this.listener = listener;
    }
}
