// Stand-in for SwipeListView (com.fortysevendeg.swipelistview, the fork the app was built with),
// a ListView whose rows have a front view over a back view. The library is not served; this is a
// small replacement written from the app's use of it. A row's front and back views are the
// descendants with the app's ids "frontview" and "backview". A tap on the front view calls
// onClickFrontView (or closeCell when the row is open), a tap on the back view onClickBackView. A
// sideways drag on the front view (in a direction the swipe mode allows) calls
// onStartOpen, moves the front view with onMove, and on release past a quarter of the row opens
// it (onOpened: the front view stays moved aside so that the offset of that side stays covered,
// and the back view shows) or toggles its check (choice action); a shorter drag snaps back
// (onClosed). Dragging an open row back, or closeOpenedItems(), closes it (onStartClose /
// onClosed). Moves are immediate, without animation. The app sets no dismiss action, so onDismiss
// is never called.
package com.fortysevendeg.swipelistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SwipeListView extends ListView {

    public static final int SWIPE_MODE_DEFAULT = -1;
    public static final int SWIPE_MODE_NONE = 0;
    public static final int SWIPE_MODE_BOTH = 1;
    public static final int SWIPE_MODE_RIGHT = 2;
    public static final int SWIPE_MODE_LEFT = 3;

    public static final int SWIPE_ACTION_REVEAL = 0;
    public static final int SWIPE_ACTION_CHOICE = 2;

    private final int frontViewId;
    private final int backViewId;
    private final int touchSlop;

    private BaseSwipeListViewListener listener = new BaseSwipeListViewListener();
    private int swipeMode = SWIPE_MODE_BOTH;
    private int swipeActionLeft = SWIPE_ACTION_REVEAL;
    private int swipeActionRight = SWIPE_ACTION_REVEAL;
    private float offsetLeft;
    private float offsetRight;

    /** Open rows by adapter position, with true for a row opened to the right. */
    private final Map<Integer, Boolean> opened = new HashMap<Integer, Boolean>();

    private ListAdapter observedAdapter;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            int count = observedAdapter.getCount();
            for (Integer position : new ArrayList<Integer>(opened.keySet())) {
                if (position >= count) {
                    opened.remove(position);
                }
            }
            listener.onListChanged();
        }

        @Override
        public void onInvalidated() {
            opened.clear();
            listener.onListChanged();
        }
    };

    // The touch being followed: where it went down, on which row, and whether it became a swipe.
    private float downX;
    private float downY;
    private int downPosition = INVALID_POSITION;
    private View downFront;
    private View downBack;
    private boolean scrolling;
    private boolean swiping;
    private boolean closing;
    private boolean swipingRight;
    private float startTranslation;

    public SwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Unlike the library, no swipe settings are read from the layout's attributes. The ids
        // come only from these names, and only the setters change mode, actions and offsets.
        frontViewId = getResources().getIdentifier("frontview", "id", context.getPackageName());
        backViewId = getResources().getIdentifier("backview", "id", context.getPackageName());
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeListViewListener(BaseSwipeListViewListener listener) {
        this.listener = listener != null ? listener : new BaseSwipeListViewListener();
    }

    public void setSwipeMode(int swipeMode) {
        this.swipeMode = swipeMode;
    }

    public void setSwipeActionLeft(int swipeActionLeft) {
        this.swipeActionLeft = swipeActionLeft;
    }

    public void setSwipeActionRight(int swipeActionRight) {
        this.swipeActionRight = swipeActionRight;
    }

    /** How much of the front view stays in view when a row is opened to the left. */
    public void setOffsetLeft(float offsetLeft) {
        this.offsetLeft = offsetLeft;
    }

    /** How much of the front view stays in view when a row is opened to the right. */
    public void setOffsetRight(float offsetRight) {
        this.offsetRight = offsetRight;
    }

    /** Rows move at once here, so the animation time is not used. */
    public void setAnimationTime(long animationTime) {
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (observedAdapter != null) {
            observedAdapter.unregisterDataSetObserver(observer);
        }
        opened.clear();
        super.setAdapter(adapter);
        observedAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
    }

    public void closeOpenedItems() {
        for (Integer position : new ArrayList<Integer>(opened.keySet())) {
            boolean fromRight = opened.remove(position);
            View row = getChildAt(position + getHeaderViewsCount() - getFirstVisiblePosition());
            showClosed(find(row, frontViewId), find(row, backViewId));
            listener.onClosed(position, fromRight);
        }
    }

    /** Forgets the touch being followed, so the next touch starts afresh. */
    public void resetScrolling() {
        swiping = false;
        scrolling = false;
        downPosition = INVALID_POSITION;
        downFront = null;
        downBack = null;
    }

    /** Rows are reused for other positions: give each the state of the position it now shows. */
    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        for (int i = 0; i < getChildCount(); i++) {
            View row = getChildAt(i);
            View front = find(row, frontViewId);
            if (front == null) {
                continue;
            }
            View back = find(row, backViewId);
            front.setOnClickListener(frontClick);
            if (back != null) {
                back.setOnClickListener(backClick);
            }
            if (swiping && front == downFront) {
                continue;
            }
            Boolean right = opened.get(getFirstVisiblePosition() + i - getHeaderViewsCount());
            if (right == null) {
                showClosed(front, back);
            } else {
                showOpen(front, back, right);
            }
        }
    }

    private final OnClickListener frontClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = getPositionForView(v) - getHeaderViewsCount();
            if (opened.containsKey(position)) {
                listener.closeCell();
            } else {
                listener.onClickFrontView(position);
            }
        }
    };

    private final OnClickListener backClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            listener.onClickBackView(getPositionForView(v) - getHeaderViewsCount());
        }
    };

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return followTouch(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return followTouch(ev) || super.onTouchEvent(ev);
    }

    /** Returns true while the touch is a sideways swipe of a row, which this view then consumes. */
    private boolean followTouch(MotionEvent ev) {
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            if (swiping) {
                return true;
            }
            resetScrolling();
            downX = ev.getX();
            downY = ev.getY();
            int listPosition = pointToPosition((int) downX, (int) downY);
            if (listPosition != INVALID_POSITION) {
                View row = getChildAt(listPosition - getFirstVisiblePosition());
                downFront = find(row, frontViewId);
                downBack = find(row, backViewId);
                if (downFront != null) {
                    downPosition = listPosition - getHeaderViewsCount();
                }
            }
            return false;
        case MotionEvent.ACTION_MOVE:
            if (swiping) {
                moveFront(ev.getX() - downX);
                return true;
            }
            if (downPosition == INVALID_POSITION || scrolling) {
                return false;
            }
            float dx = ev.getX() - downX;
            float dy = ev.getY() - downY;
            if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)) {
                scrolling = true;
                if (!opened.isEmpty()) {
                    listener.closeCell();
                }
                return false;
            }
            if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy) && startSwipe(dx > 0)) {
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(cancel);
                cancel.recycle();
                return true;
            }
            return false;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (swiping) {
                endSwipe(ev.getActionMasked() == MotionEvent.ACTION_UP);
                return true;
            }
            return false;
        default:
            return swiping;
        }
    }

    private boolean startSwipe(boolean right) {
        int mode = swipeMode == SWIPE_MODE_DEFAULT ? SWIPE_MODE_BOTH : swipeMode;
        if (mode == SWIPE_MODE_NONE) {
            return false;
        }
        Boolean openRight = opened.get(downPosition);
        if (openRight != null) {
            if (openRight == right) {
                return false;
            }
            closing = true;
            listener.onStartClose(downPosition, right);
        } else {
            if ((mode == SWIPE_MODE_RIGHT && !right) || (mode == SWIPE_MODE_LEFT && right)) {
                return false;
            }
            int action = revealUnlessChoice(right ? swipeActionRight : swipeActionLeft);
            closing = false;
            if (downBack != null) {
                downBack.setVisibility(VISIBLE);
            }
            listener.onStartOpen(downPosition, action, right);
        }
        swiping = true;
        swipingRight = right;
        startTranslation = downFront.getTranslationX();
        listener.allowPullToRefresh(false);
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }

    /** Moves the front view with the finger, never past its closed place nor off the row. */
    private void moveFront(float dx) {
        boolean toRight = closing ? !swipingRight : swipingRight;
        float limit = rowWidth(downFront);
        float x = startTranslation + dx;
        x = toRight ? Math.max(0, Math.min(x, limit)) : Math.min(0, Math.max(x, -limit));
        downFront.setTranslationX(x);
        listener.onMove(downPosition, x);
    }

    private void endSwipe(boolean released) {
        int position = downPosition;
        View front = downFront;
        View back = downBack;
        boolean right = swipingRight;
        // Only the distance counts here; the library also opens or closes a row on a fast fling,
        // measured with a VelocityTracker.
        boolean far = released
                && Math.abs(front.getTranslationX() - startTranslation) >= Math.max(touchSlop, rowWidth(front) / 4);
        swiping = false;
        if (closing) {
            boolean openRight = !right;
            if (far) {
                opened.remove(position);
                showClosed(front, back);
                listener.onClosed(position, openRight);
            } else {
                showOpen(front, back, openRight);
            }
        } else {
            int action = revealUnlessChoice(right ? swipeActionRight : swipeActionLeft);
            if (far && action == SWIPE_ACTION_REVEAL) {
                opened.put(position, right);
                showOpen(front, back, right);
                listener.onOpened(position, right);
            } else {
                showClosed(front, back);
                if (far && action == SWIPE_ACTION_CHOICE) {
                    int listPosition = position + getHeaderViewsCount();
                    setItemChecked(listPosition, !isItemChecked(listPosition));
                } else {
                    listener.onClosed(position, right);
                }
            }
        }
        listener.allowPullToRefresh(true);
    }

    /** As in the library, a side whose action is not choice (none included) reveals. */
    private static int revealUnlessChoice(int action) {
        return action == SWIPE_ACTION_CHOICE ? action : SWIPE_ACTION_REVEAL;
    }

    private void showOpen(View front, View back, boolean right) {
        float width = rowWidth(front);
        float moved = Math.max(0, width - (right ? offsetRight : offsetLeft));
        front.setTranslationX(right ? moved : -moved);
        if (back != null) {
            back.setVisibility(VISIBLE);
        }
    }

    private void showClosed(View front, View back) {
        if (front != null) {
            front.setTranslationX(0);
            if (back != null) {
                back.setVisibility(INVISIBLE);
            }
        }
    }

    private float rowWidth(View front) {
        return front.getWidth() > 0 ? front.getWidth() : getWidth();
    }

    private static View find(View row, int id) {
        return row != null && id != 0 ? row.findViewById(id) : null;
    }
}
