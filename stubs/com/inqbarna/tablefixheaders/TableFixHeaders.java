// Stand-in for TableFixHeaders (com.inqbarna.tablefixheaders.TableFixHeaders), a table whose
// header row stays on top and header column stays at the left while the cells scroll under them.
// The library is not served; this small replacement makes a view for every cell (no recycling)
// when the adapter is set, sizes each from getWidth/getHeight, and scrolls
// the cells (and the headers along their own axis) by dragging.
package com.inqbarna.tablefixheaders;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.inqbarna.tablefixheaders.adapters.TableAdapter;

public class TableFixHeaders extends ViewGroup {

    private final int touchSlop;
    private TableAdapter adapter;
    private int rowCount;
    private int columnCount;
    private int[] widths = new int[0];
    private int[] heights = new int[0];
    private int scrollXPos;
    private int scrollYPos;
    private float lastX;
    private float lastY;
    private boolean dragging;

    public TableFixHeaders(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(TableAdapter adapter) {
        this.adapter = adapter;
        scrollXPos = 0;
        scrollYPos = 0;
        // Counts, sizes and views are read only here, so a change in the adapter's data shows only
        // after setAdapter is called again; the library's table listens to the adapter for
        // changes.
        buildViews();
    }

    /**
     * Children are added cells first, then the header row and column, then the corner, so that
     * the headers are drawn over the cells scrolled under them. Index of cell (row, column) with
     * -1 for headers: see childFor.
     */
    private void buildViews() {
        removeAllViews();
        rowCount = adapter.getRowCount();
        columnCount = adapter.getColumnCount();
        widths = new int[columnCount + 1];
        heights = new int[rowCount + 1];
        for (int column = -1; column < columnCount; column++) {
            widths[column + 1] = adapter.getWidth(column);
        }
        for (int row = -1; row < rowCount; row++) {
            heights[row + 1] = adapter.getHeight(row);
        }
        for (int row = 0; row < rowCount; row++) {
            for (int column = 0; column < columnCount; column++) {
                addCell(row, column);
            }
        }
        for (int column = 0; column < columnCount; column++) {
            addCell(-1, column);
        }
        for (int row = 0; row < rowCount; row++) {
            addCell(row, -1);
        }
        addCell(-1, -1);
        requestLayout();
    }

    private void addCell(int row, int column) {
        // convertView is always null, so the adapter builds a new view for every cell.
        View view = adapter.getView(row, column, null, this);
        addView(view, new LayoutParams(widths[column + 1], heights[row + 1]));
    }

    private View childFor(int row, int column) {
        int cells = rowCount * columnCount;
        if (row >= 0 && column >= 0) {
            return getChildAt(row * columnCount + column);
        } else if (row < 0 && column >= 0) {
            return getChildAt(cells + column);
        } else if (row >= 0) {
            return getChildAt(cells + columnCount + row);
        }
        return getChildAt(cells + columnCount + rowCount);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams params = child.getLayoutParams();
            child.measure(MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(resolveSize(sum(widths), widthMeasureSpec), resolveSize(sum(heights), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        placeChildren();
    }

    /** Puts every cell at its place for the current scroll; the headers only scroll along. */
    private void placeChildren() {
        clampScroll();
        if (adapter == null) {
            return;
        }
        int top = -scrollYPos;
        for (int row = -1; row < rowCount; row++) {
            int rowTop = row < 0 ? 0 : top + heights[0];
            int left = -scrollXPos;
            for (int column = -1; column < columnCount; column++) {
                int cellLeft = column < 0 ? 0 : left + widths[0];
                View child = childFor(row, column);
                child.layout(cellLeft, rowTop, cellLeft + widths[column + 1], rowTop + heights[row + 1]);
                if (column >= 0) {
                    left += widths[column + 1];
                }
            }
            if (row >= 0) {
                top += heights[row + 1];
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            lastX = ev.getX();
            lastY = ev.getY();
            dragging = false;
            break;
        case MotionEvent.ACTION_MOVE:
            dragging = Math.abs(ev.getX() - lastX) > touchSlop || Math.abs(ev.getY() - lastY) > touchSlop;
            break;
        default:
            break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            lastX = ev.getX();
            lastY = ev.getY();
            return true;
        case MotionEvent.ACTION_MOVE:
            scrollXPos += (int) (lastX - ev.getX());
            scrollYPos += (int) (lastY - ev.getY());
            lastX = ev.getX();
            lastY = ev.getY();
            placeChildren();
            invalidate();
            return true;
        // There is no fling: the cells stop where the finger lifts, while the library's table
        // keeps scrolling after a fling.
        default:
            dragging = false;
            return true;
        }
    }

    /** Keeps the cells between their start and the point where the last one meets the edge. */
    private void clampScroll() {
        int maxX = Math.max(0, sum(widths) - getWidth());
        int maxY = Math.max(0, sum(heights) - getHeight());
        scrollXPos = Math.max(0, Math.min(scrollXPos, maxX));
        scrollYPos = Math.max(0, Math.min(scrollYPos, maxY));
    }

    private static int sum(int[] values) {
        int total = 0;
        for (int value : values) {
            total += value;
        }
        return total;
    }
}
