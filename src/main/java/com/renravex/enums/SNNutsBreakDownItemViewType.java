/*
 * Names the cell kinds of a breakdown grid with codes 0 to 5. ItemViewTypeCount's code 5 equals
 * the number of entries before it.
 */
package com.renravex.enums;

public enum SNNutsBreakDownItemViewType {

    ItemViewTypeTopLeftHeader(0),
    ItemViewTypeTopHeader(1),
    ItemViewTypeFirstColumn(2),
    ItemViewTypeOtherColumn(3),
    ItemViewTypeUnknown(4),
    ItemViewTypeCount(5);

    private final int _value;

    private SNNutsBreakDownItemViewType(int val) {
        this._value = val;
    }

    public int Value() {
        return this._value;
    }

}
