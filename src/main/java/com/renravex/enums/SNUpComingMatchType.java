/*
 * Two upcoming-match filters, all and following, with codes 0 and 1.
 */
package com.renravex.enums;

public enum SNUpComingMatchType {

    SNUpComingMatchTypeAll(0),
    SNUpComingMatchTypeFollowing(1);

    private final int _value;

    private SNUpComingMatchType(int val) {
        this._value = val;
    }

    public int Value() {
        return this._value;
    }
}
