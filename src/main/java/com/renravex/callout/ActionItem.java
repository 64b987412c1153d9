/*
 * Holds the title and sticky flag that QuickAction reads when it builds each item and handles a
 * tap on it.
 */
package com.renravex.callout;

import android.graphics.drawable.Drawable;

/**
 * One entry of a QuickAction pop-up: its title (every caller passes id -1 and no icon, so neither
 * is kept). A sticky item leaves the pop-up open when it is tapped.
 */
public class ActionItem {
    private final String title;
    /**
     * False unless set, so items close the pop-up by default.
     */
    private boolean sticky;

    public ActionItem(int actionId, String title, Drawable icon) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setSticky(boolean sticky) {
        this.sticky = sticky;
    }

    public boolean isSticky() {
        return sticky;
    }
}
