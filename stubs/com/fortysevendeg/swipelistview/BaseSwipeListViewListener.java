// Stand-in for SwipeListView's BaseSwipeListViewListener (the fork the app was built with, which
// adds allowPullToRefresh and closeCell). The library is not served. Every callback does nothing
// here; the app overrides the ones it needs. See SwipeListView for when each is called.
package com.fortysevendeg.swipelistview;

public class BaseSwipeListViewListener {

    public void onOpened(int position, boolean toRight) {
    }

    public void onClosed(int position, boolean fromRight) {
    }

    public void onListChanged() {
    }

    public void onMove(int position, float x) {
    }

    public void onStartOpen(int position, int action, boolean right) {
    }

    public void onStartClose(int position, boolean right) {
    }

    public void onClickFrontView(int position) {
    }

    public void onClickBackView(int position) {
    }

    public void onDismiss(int[] reverseSortedPositions) {
    }

    /** False while a row is being swiped sideways, true again when the swipe ends. */
    public void allowPullToRefresh(Boolean status) {
    }

    /** Asks the app to close the open rows: on a tap on an open row, or when the list scrolls. */
    public void closeCell() {
    }
}
