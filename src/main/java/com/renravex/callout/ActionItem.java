package com.renravex.callout;

import android.graphics.drawable.Drawable;

/**
 * One entry of a QuickAction pop-up: an id, a title and an optional icon. A sticky item leaves
 * the pop-up open when it is tapped.
 */
public class ActionItem {
    private final int actionId;
    private final String title;
    private final Drawable icon;
    private boolean sticky;

    public ActionItem(int actionId, String title, Drawable icon) {
        this.actionId = actionId;
        this.title = title;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setSticky(boolean sticky) {
        this.sticky = sticky;
    }

    public boolean isSticky() {
        return sticky;
    }
}
