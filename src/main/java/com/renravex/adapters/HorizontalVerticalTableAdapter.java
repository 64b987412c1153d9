/*
 * Base for fixed-header tables whose cells are built from layout resources: getView inflates or
 * reuses a cell and hands it to the subclass to fill.
 */
package com.renravex.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.inqbarna.tablefixheaders.adapters.TableAdapter;

/**
 * Table adapter whose cells come from layouts: a subclass names the layout of each cell and fills
 * an inflated cell in configureView. Row or column -1 is a header.
 */
public abstract class HorizontalVerticalTableAdapter implements TableAdapter {

    private final LayoutInflater inflater;

    public HorizontalVerticalTableAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * The layout inflated for the cell at row, column.
     */
    public abstract int getLayoutResource(int row, int column);

    /**
     * Fills the cell view v, of view type itemType, for row, column.
     */
    public abstract void configureView(View v, int itemType, int row, int column);

    /**
     * A recycled cell is reused as it is; otherwise the cell's layout is inflated. Either way it is
     * then filled by configureView.
     */
    @Override
    public View getView(int row, int column, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled view is not checked against getLayoutResource, so cells with different
            // layouts need different view types from getItemViewType. The parent is passed with
            // attachToRoot false so its layout params apply while the table adds the view itself.
            convertView = inflater.inflate(getLayoutResource(row, column), parent, false);
        }
        configureView(convertView, getItemViewType(row, column), row, column);
        return convertView;
    }
}
