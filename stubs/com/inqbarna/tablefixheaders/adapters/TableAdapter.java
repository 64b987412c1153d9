// Stand-in for TableFixHeaders' TableAdapter, the data of a TableFixHeaders table. The library is
// not served. Row -1 is the header row and column -1 the header column; getWidth(column) and
// getHeight(row) are in pixels.
package com.inqbarna.tablefixheaders.adapters;

import android.view.View;
import android.view.ViewGroup;

public interface TableAdapter {

    int getRowCount();

    int getColumnCount();

    View getView(int row, int column, View convertView, ViewGroup parent);

    int getWidth(int column);

    int getHeight(int row);

    /**
     * Never called by the stub table, which recycles nothing; the library's table picks recycled
     * views by type.
     */
    int getItemViewType(int row, int column);

    int getViewTypeCount();
}
