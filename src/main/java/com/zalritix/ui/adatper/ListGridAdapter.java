/*
 * Base adapter for grid cells backed by a list. getView inflates a cell only when no recycled view
 * is offered, and then calls bind every time, so subclasses fill a cell from exactly one item. The
 * list is kept as given, not copied.
 */
package com.zalritix.ui.adatper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Grid over a list: each cell is the given layout, filled from its item by bind.
 */
abstract class ListGridAdapter<T> extends BaseAdapter {
    private final Context mContext;
    private final List<T> mList;
    private final int layout;

    ListGridAdapter(Context mContext, List<T> mList, int layout) {
        this.mContext = mContext;
        this.mList = mList;
        this.layout = layout;
    }

    /**
     * Receives both fresh and recycled cells. Implementations must set every visible field, or a
     * reused cell keeps a previous item's text.
     */
    abstract void bind(View cell, T item);

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Item ids are positions, so they are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with the parent for layout parameters but not attached. The AdapterView
            // attaches the returned view itself.
            convertView = LayoutInflater.from(mContext).inflate(layout, parent, false);
        }
        bind(convertView, mList.get(position));
        return convertView;
    }
}
