/*
 * Wraps an item view in RecyclerView's view holder and adds no further state.
 */
package com.lorvidor.pro.vpn.base.widget.baserecyclerview;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView, ViewGroup parent) {
        super(itemView);
    }
}
