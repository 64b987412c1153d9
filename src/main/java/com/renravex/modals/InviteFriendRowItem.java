/*
 * Immutable pair of a drawable resource id and a title for one invite row.
 */
package com.renravex.modals;

/**
 * One row of the invite menu: a drawable resource id and its title.
 */
public class InviteFriendRowItem {
    private int imageId;
    private String title;

    /**
     * The Integer argument is unboxed into an int field, so passing null throws
     * NullPointerException.
     */
    public InviteFriendRowItem(Integer imageId, String title) {
        this.imageId = imageId;
        this.title = title;
    }

    public int getImageId() {
        return imageId;
    }

    public String getTitle() {
        return title;
    }
}
