/*
 * Generic base for list adapters in which subclasses supply only getView. It owns the item list,
 * answers count, item and id by position, and offers add, replace and clear operations that each
 * notify the list view.
 */
package com.jalvano.usedcardealerapp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：集合数据列表适配器
 */
public abstract class JBaseAdapter<T> extends BaseAdapter {
    protected Context context;
    /**
     * Starts as an empty list owned by the adapter; after setItems it becomes the caller's list.
     */
    protected List<T> items = new ArrayList<>();
    protected LayoutInflater inflater;

    public JBaseAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public boolean isEmpty() {
        return items.isEmpty();
    }

    /**
     * Appends to whichever list is current, so after setItems this also grows the caller's list.
     * The argument must not be null.
     */
    public void addItems(List<T> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void setItems(List<T> items) {
        // The same list passed again keeps the contents the caller put in it.
        if (this.items != items) {
            this.items.clear();
        }
        // The caller's list is kept by reference, not copied, so later edits to it appear after
        // the next notify.
        this.items = items;
        notifyDataSetChanged();
    }

    public void clear() {
        this.items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public abstract View getView(int position, View convertView, ViewGroup parent);

}
