/*
 * Base for list adapters. It keeps the items and an inflater taken from the activity, and
 * subclasses create and bind the views.
 */
package com.lorvidor.pro.vpn.base.widget.baserecyclerview;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * An adapter over a list of items, with the activity's inflater at hand.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context context;
    protected LayoutInflater inflater;
    protected List<T> items = new ArrayList<>();

    public BaseRecyclerAdapter(Activity activity) {
        context = activity;
        inflater = LayoutInflater.from(activity);
    }

    public void setItems(List<T> items) {
        // A null list becomes an empty one, so size checks never see null. The given list is kept,
        // not copied, and callers must notify the adapter of changes themselves.
        this.items = items == null ? new ArrayList<T>() : items;
    }

    public T getItem(int position) {
        // Out-of-range positions, including RecyclerView.NO_POSITION (-1), return null instead of
        // throwing.
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
