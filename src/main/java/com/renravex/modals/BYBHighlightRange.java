/*
 * Holds no state: both getters always return null, so callers must treat the range as absent.
 */
package com.renravex.modals;

/**
 * The character range of an event description to highlight. Nothing builds one from the server's
 * data, so both ends read as null.
 */
public class BYBHighlightRange {

    public String getStartRange() {
        return null;
    }

    public String getEndRange() {
        return null;
    }
}
