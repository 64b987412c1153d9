package com.renravex.modals;

/**
 * The character range of an event description to highlight; both ends are numbers kept as text.
 */
public class BYBHighlightRange {
    private String startRange;
    private String endRange;

    public String getStartRange() {
        return startRange;
    }

    public String getEndRange() {
        return endRange;
    }
}
