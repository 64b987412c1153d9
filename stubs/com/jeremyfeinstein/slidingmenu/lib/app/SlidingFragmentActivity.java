// Stand-in for SlidingMenu's SlidingFragmentActivity (a support FragmentActivity with a side
// menu). The library is not served. The activity's content and the behind (menu) view both live
// in one SlidingMenu frame that is the activity's content view, so findViewById and the fragment
// manager find the menu's container (e.g. R.id.menu_frame) like any other view.
package com.jeremyfeinstein.slidingmenu.lib.app;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class SlidingFragmentActivity extends FragmentActivity {

    private SlidingMenu slidingMenu;

    /**
     * Nothing checks that setBehindContentView was called; the library's activity throws
     * IllegalStateException after onCreate when it or setContentView was not.
     */
    public SlidingMenu getSlidingMenu() {
        if (slidingMenu == null) {
            slidingMenu = new SlidingMenu(this);
            super.setContentView(slidingMenu);
        }
        return slidingMenu;
    }

    @Override
    public void setContentView(int layoutResID) {
        setContentView(getLayoutInflater().inflate(layoutResID, getSlidingMenu(), false));
    }

    @Override
    public void setContentView(View view) {
        getSlidingMenu().setContent(view);
    }

    public void setBehindContentView(int layoutResID) {
        getSlidingMenu().setMenu(getLayoutInflater().inflate(layoutResID, getSlidingMenu(), false));
    }

    /** Shows the menu, or hides it when it shows. */
    public void toggle() {
        getSlidingMenu().toggle();
    }
}
