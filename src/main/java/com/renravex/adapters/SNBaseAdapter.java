/*
 * Adapter base that stores an update type for subclasses and, left as it is, reports an empty
 * list.
 */
package com.renravex.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Base of the app's list adapters. It carries the update type a list load was made for (pull to
 * refresh or load more), which subclasses read when merging new rows. On its own it shows no rows;
 * subclasses override the BaseAdapter methods.
 */
public class SNBaseAdapter extends BaseAdapter {

    public enum SNBaseAdapterUpdateType {
        sNBaseAdapterUpdateTypeUnknown,
        sNBaseAdapterUpdateTypePullToRefresh,
        sNBaseAdapterUpdateTypeLoadMore
    }

    /**
     * Unknown until a caller sets it, so a first load counts as a fresh list.
     */
    private SNBaseAdapterUpdateType updateType = SNBaseAdapterUpdateType.sNBaseAdapterUpdateTypeUnknown;

    public SNBaseAdapterUpdateType getUpdateType() {
        return updateType;
    }

    public void setUpdateType(SNBaseAdapterUpdateType updateType) {
        this.updateType = updateType;
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so row 3 has id 3 and ids shift when rows are inserted.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Never returns null: a recycled view comes back as it is, otherwise an empty View is
        // made.
        return convertView != null ? convertView : new View(parent.getContext());
    }
}
