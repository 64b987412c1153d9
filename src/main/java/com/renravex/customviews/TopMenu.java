/*
 * Builds a horizontally scrolling row of TopMenuItemView tabs inside an inflated layout and keeps
 * one of them selected. configureTopMenu sizes each tab from the screen width, sets the side
 * arrows, marks the starting tab and appends the tabs to the inner LinearLayout and to the items
 * list. Each tab reports taps back through itemCliecked, which moves the highlight held in
 * lastSelectedItemView and then notifies the TopMenuInterface given at configuration. init runs
 * from every constructor, so the views it looks up exist before any configure call writes to them.
 */
package com.renravex.customviews;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.renravex.R;
import com.renravex.modals.MenuOption;

import java.util.ArrayList;

public class TopMenu extends RelativeLayout implements TopMenuItemView.TopMenuItemViewInterface {

    /**
     * Chooses the drawable for the two side arrows; ArrowFaceNone hides both.
     */
    public enum ArrowFace {
        ArrowFaceUp,
        ArrowFaceDown,
        ArrowFaceNone
    };

    /**
     * Callback handed to configureTopMenu; it receives a tab's MenuOption only when a tap changes
     * the selection.
     */
    public interface TopMenuInterface {
        public void itemCliecked(MenuOption menuOption);
    }
    LayoutInflater mLayoutInflater;
    View convertView;
    /**
     * Every tab added by any configure call, in insertion order; configure calls append to it and
     * to the container without clearing either.
     */
    ArrayList<TopMenuItemView> items= new ArrayList<>();
    TopMenuInterface topMenuInterface;
    HorizontalScrollView scrollView =null;
    LinearLayout containerLinearLayout=null;
    RelativeLayout.LayoutParams params= null;
    /**
     * Currently highlighted tab; it stays null until a configure call or setItemSelection picks
     * one, and itemCliecked ignores taps while it is null.
     */
    TopMenuItemView lastSelectedItemView=null;
    /**
     * Pixel width given to every tab by the latest configure call; scrollToIndex multiplies it by
     * the target index.
     */
    float itemWidth=0;
    Context contextContainer;
    ImageView leftSwipeIndicator, rightSwipeIndicator;
    ImageView rightArrow, leftArrow;

    public TopMenu(Context context) {
        super(context);
        init(context);
    }

    public TopMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TopMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context);
    }

    /**
     * Inflates the layout without a parent and adds it as a child of this view. It keeps
     * references to the scroller, the tab container, both swipe indicators and both arrows for
     * later configure calls, and stores the context for getScreenWidth.
     */
    public void init(Context context){
        mLayoutInflater = LayoutInflater.from(getContext());
        convertView =  mLayoutInflater.inflate(R.layout.control_topmenu, null);
        scrollView = (HorizontalScrollView) convertView.findViewById(R.id.hs_scrollview);
        containerLinearLayout = (LinearLayout) convertView.findViewById(R.id.ll_linearLayout);
        leftSwipeIndicator = (ImageView) convertView.findViewById(R.id.leftIndicator);
        rightSwipeIndicator = (ImageView) convertView.findViewById(R.id.rightIndicator);
        rightArrow = (ImageView) convertView.findViewById(R.id.rightArrow);
        leftArrow = (ImageView) convertView.findViewById(R.id.leftArrow);
        contextContainer = context;
        addView(convertView);
    }

    /**
     * Casts the stored context to Activity, so the menu must be created with an Activity context;
     * returns the full display width in pixels.
     */
    private int getScreenWidth(){
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((Activity)contextContainer).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        return displaymetrics.widthPixels;
    }

    /**
     * Replaces the listener and appends one tab per option. One option takes the full screen, two
     * take half and three or more take a third; the integer division happens before the float
     * store, so on a 1080 px screen two options get 540 each and three or more get 360 each. With
     * four or more options the row is wider than the screen, so the swipe indicators are shown;
     * with fewer they stay hidden.
     */
    public void configureTopMenu(ArrayList <MenuOption> menuOptions, TopMenuInterface topMenuInterfaceRef, Integer selectedIndex, Boolean isBottom, ArrowFace arrowFace){
        topMenuInterface = topMenuInterfaceRef;
        int screenWidth = getScreenWidth();
        leftSwipeIndicator.setVisibility(GONE);
        rightSwipeIndicator.setVisibility(GONE);
        if(menuOptions.size() == 1){
            itemWidth = screenWidth;
        }
        else if(menuOptions.size() == 2){
            itemWidth = screenWidth/2;
        }
        else if(menuOptions.size() == 3){
            itemWidth = screenWidth/3;
        }
        else{
            leftSwipeIndicator.setVisibility(VISIBLE);
            rightSwipeIndicator.setVisibility(VISIBLE);
            itemWidth = screenWidth/3;
        }
        for (int index=0; index<menuOptions.size(); index++) {
            MenuOption  menuOption = menuOptions.get(index);

            TopMenuItemView item;
            // isBottom selects the constructor that inflates the bottom-style item layout.
            if (isBottom){
                item = new TopMenuItemView(getContext(), menuOption, this, isBottom);
            } else
            {
                item = new TopMenuItemView(getContext(), menuOption, this);
            }
            Drawable upArrow = getResources().getDrawable(R.drawable.arrow_with_tail_down);
            Drawable downArrow = getResources().getDrawable(R.drawable.arrow_with_tail_up);


            // The arrows belong to the menu, not to the tab, so this sets the same state on every
            // pass; ArrowFaceUp shows the arrow_with_tail_up drawable and ArrowFaceDown the
            // arrow_with_tail_down one, both made visible.
            switch (arrowFace) {
                case ArrowFaceUp:
                    rightArrow.setImageDrawable(downArrow);
                    leftArrow.setImageDrawable(downArrow);
                    rightArrow.setVisibility(VISIBLE);
                    leftArrow.setVisibility(VISIBLE);
                    break;
                case ArrowFaceDown:
                    rightArrow.setImageDrawable(upArrow);
                    leftArrow.setImageDrawable(upArrow);
                    rightArrow.setVisibility(VISIBLE);
                    leftArrow.setVisibility(VISIBLE);
                    break;
                case ArrowFaceNone:
                    rightArrow.setVisibility(GONE);
                    leftArrow.setVisibility(GONE);
                    break;
            }


            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)item.getLayoutParams();

            // Fixed width from itemWidth and the container's full height, replacing any params the
            // tab already had.
            LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams((int) itemWidth, LinearLayout.LayoutParams.MATCH_PARENT);
            item.setLayoutParams(lParams);

            // Only the tab whose position equals selectedIndex is highlighted, and only while no
            // tab is selected yet; every other tab is cleared. An index outside the list leaves
            // nothing selected.
            if(lastSelectedItemView==null && index == selectedIndex){
                lastSelectedItemView = item;
                item.setOptionSelected(true);
            }
            else{
                item.setOptionSelected(false);
            }
            containerLinearLayout.addView(item);
            items.add(item);
        }
    }

    /**
     * Highlights each tab whose option number equals optionValue and clears the rest. If several
     * tabs match, the last one becomes lastSelectedItemView; if none match, every tab is cleared
     * while lastSelectedItemView keeps its old tab.
     */
    public void setItemSelection(int optionValue){
        for (TopMenuItemView item :items){
            if (item.getMenuOption().getOption().intValue() == optionValue){
                lastSelectedItemView = item;
                item.setOptionSelected(true);
            } else {
                item.setOptionSelected(false);
            }
        }
    }


    /**
     * Follows the same sizing and selection steps as the other configureTopMenu, and also passes
     * the two resource IDs to each tab. The arrows are set through setBackground, with up using
     * arrow_with_tail_down and down using arrow_with_tail_up. Those two cases leave arrow
     * visibility unchanged, so the visibility set by the layout stays in effect.
     */
    public void configureTopMenu(ArrayList <MenuOption> menuOptions, TopMenuInterface topMenuInterfaceRef, Integer selectedIndex, Boolean isBottom, int backGroundColorResourceID, int textColorResourceID, ArrowFace arrowFace){
        topMenuInterface = topMenuInterfaceRef;
        int screenWidth = getScreenWidth();
        leftSwipeIndicator.setVisibility(GONE);
        rightSwipeIndicator.setVisibility(GONE);
        if(menuOptions.size() == 1){
            itemWidth = screenWidth;
        }
        else if(menuOptions.size() == 2){
            itemWidth = screenWidth/2;
        }
        else if(menuOptions.size() == 3){
            itemWidth = screenWidth/3;
        }
        else{
            leftSwipeIndicator.setVisibility(VISIBLE);
            rightSwipeIndicator.setVisibility(VISIBLE);
            itemWidth = screenWidth/3;
        }
        for (int index=0; index<menuOptions.size(); index++) {
            MenuOption  menuOption = menuOptions.get(index);

            TopMenuItemView item;
            if (isBottom){
                item = new TopMenuItemView(getContext(), menuOption, this, isBottom);
            } else
            {
                item = new TopMenuItemView(getContext(), menuOption, this);
            }
            item.setBackGroundColor(backGroundColorResourceID);
            item.setTextColor(textColorResourceID);

            Drawable upArrow = getResources().getDrawable(R.drawable.arrow_with_tail_down);
            Drawable downArrow = getResources().getDrawable(R.drawable.arrow_with_tail_up);

            switch (arrowFace) {
                case ArrowFaceUp:
                    rightArrow.setBackground(upArrow);
                    leftArrow.setBackground(upArrow);
                    break;
                case ArrowFaceDown:
                    rightArrow.setBackground(downArrow);
                    leftArrow.setBackground(downArrow);
                    break;
                case ArrowFaceNone:
                    rightArrow.setVisibility(GONE);
                    leftArrow.setVisibility(GONE);
                    break;
            }

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)item.getLayoutParams();

            LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams((int) itemWidth, LinearLayout.LayoutParams.MATCH_PARENT);
            item.setLayoutParams(lParams);

            if(lastSelectedItemView==null && index == selectedIndex){
                lastSelectedItemView = item;
                item.setOptionSelected(true);
            }
            else{
                item.setOptionSelected(false);
            }
            containerLinearLayout.addView(item);
            items.add(item);
        }
    }

    /**
     * Reads the tab held in lastSelectedItemView, so a selection must have been made first.
     */
    public MenuOption getSelectedMenuItem() {
       return lastSelectedItemView.getMenuOption();
    }

    @Override
    public void itemCliecked(TopMenuItemView menuItem) {
        if (lastSelectedItemView!=null && lastSelectedItemView!=menuItem){
            lastSelectedItemView.setOptionSelected(false);
            lastSelectedItemView = menuItem;
            lastSelectedItemView.setOptionSelected(true);
            if (topMenuInterface!=null){
                topMenuInterface.itemCliecked(menuItem.getMenuOption());
            }
        }
    }

    public void scrollToIndex(final Integer index)
    {
        // Posted so the scroll happens after the items have been laid out
        new Handler().post(new Runnable() { public void run() {
            // The cast applies to itemWidth before the multiply; with a width of 360.0 and index 4
            // the row scrolls to x = 1440, the left edge of the fifth tab.
            scrollView.smoothScrollTo((int)itemWidth*index, 0);
        } });

    }

    /**
     * Returns the live list, so changes the caller makes affect later selection calls.
     */
    public ArrayList<TopMenuItemView> getItems() {
        return items;
    }
}
