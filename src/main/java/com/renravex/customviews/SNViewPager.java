/*
 * Declares a ViewPager subtype with only the constructor that layout inflation calls, adding no
 * behaviour of its own.
 */
package com.renravex.customviews;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The dashboard's pager, declared in layouts.
 */
public class SNViewPager extends ViewPager {

    public SNViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
