/*
 * Shows integer type codes as clickable rows, each with a label and a tinted icon chosen by the
 * code. onBindViewHolder stores the code in the row's tag. bindTypeLabel reads that tag to pick
 * text, colour and image, and a click hands the tagged code to the listener set through
 * setListener. The Context comes from the parent in onCreateViewHolder, which RecyclerView calls
 * before any bind, so binding can reach resources.
 */
package com.lorvidor.pro.vpn.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import japanvpn.freevpn.unblock.proxy.R;

import com.lorvidor.pro.vpn.ui.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class ItemTypeAdapter extends RecyclerView.Adapter<ItemTypeAdapter.ViewHolder> {
    private Context context;
    /**
     * Starts empty, so getItemCount is 0 until setItems is called.
     */
    private List<Integer> items = new ArrayList<>();
    private OnItemClickListener listener;

    public ItemTypeAdapter() {
    }

    /**
     * Reads the tag at click time, so a recycled holder reports the code it is bound to now. With
     * no listener set, the click is ignored.
     */
    private void onItemClicked(ViewHolder holder) {
        if (listener != null) {
            listener.onItemClick((Integer) holder.itemView.getTag());
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // Must come before bindTypeLabel, which unboxes this tag; on a freshly inflated row the
        // tag is still null and unboxing would throw.
        holder.itemView.setTag(items.get(position));
        bindTypeLabel(holder);
        // Every icon gets the same tint, whatever its image.
        holder.icon.setColorFilter(context.getResources().getColor(R.color.b4));
        // A new click listener replaces the one from the previous bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClicked(holder);
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Taken from the first parent only; later calls reuse it.
        if (context == null) {
            context = parent.getContext();
        }
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.bo, parent, false));
    }

    /**
     * Keeps the caller's list itself and triggers no refresh, so a notify call is needed
     * afterwards to redraw, and later edits to that list change what the adapter shows.
     */
    public void setItems(List<Integer> items) {
        this.items = items;
    }

    // The item view's tag holds the item type, which picks the label and icon
    private void bindTypeLabel(ViewHolder holder) {
        // Only type 0 has its own text colour; the others take the row's white. Types outside 0
        // to 6 keep the old label and icon.
        holder.label.setTextColor(context.getResources().getColor(R.color.white));
        switch ((Integer) holder.itemView.getTag()) {
            case 0:
                holder.label.setText(context.getResources().getText(R.string.di));
                holder.label.setTextColor(context.getResources().getColor(R.color.cf));
                holder.icon.setImageResource(R.mipmap.aa);
                break;
            case 1:
                holder.label.setText(context.getResources().getText(R.string.da));
                holder.icon.setImageResource(R.mipmap.a0);
                break;
            case 2:
                holder.label.setText(context.getResources().getText(R.string.dd));
                holder.icon.setImageResource(R.mipmap.a6);
                break;
            case 3:
                holder.label.setText(context.getResources().getText(R.string.df));
                holder.icon.setImageResource(R.mipmap.aq);
                break;
            case 4:
                holder.label.setText(context.getResources().getText(R.string.dg));
                holder.icon.setImageResource(R.mipmap.ax);
                break;
            case 5:
                holder.label.setText(context.getResources().getText(R.string.dc));
                holder.icon.setImageResource(R.mipmap.a4);
                break;
            case 6:
                holder.label.setText(context.getResources().getText(R.string.d_));
                holder.icon.setImageResource(R.mipmap.y);
                break;
        }
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Looks up the icon and label once per inflated row so that later binds reuse them.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView label;

        ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.gl);
            label = itemView.findViewById(R.id.oq);
        }
    }
}
