/*
 * Subclasses RadioGroup without added behaviour; only the attribute-set constructor exists, so
 * instances come from layout inflation.
 */
package com.renravex.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

/**
 * A RadioGroup used as a segmented control, declared in layouts.
 */
public class SegmentedRadioGroup extends RadioGroup {

    public SegmentedRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
