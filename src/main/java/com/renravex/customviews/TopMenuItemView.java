/*
 * Shows one menu tab made of a text label and a triangle marker; when selected, the label turns
 * bold and the triangle is shown. init inflates one of two layouts, looks up the label, triangle
 * and container, and forwards container taps to the TopMenuItemViewInterface. The constructors
 * that take a MenuOption run init before setMenuOption, because the label exists only after
 * inflation.
 */
package com.renravex.customviews;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renravex.R;
import com.renravex.modals.MenuOption;

public class TopMenuItemView extends LinearLayout {

    public interface TopMenuItemViewInterface {
        public void itemCliecked(TopMenuItemView menuItem);
    }

    /**
     * Read by init to pick the layout; the four-argument constructor sets it before calling init,
     * and the other constructors keep false.
     */
    Boolean isBottom = false;
    RelativeLayout itemContainer;
    /**
     * Receives tap callbacks; constructors without a listener argument leave it null.
     */
    TopMenuItemViewInterface itemViewInterface;

    public TopMenuItemView(Context context) {
        super(context);
        init();
    }

    public TopMenuItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TopMenuItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public TopMenuItemView(Context context, MenuOption menuOption, TopMenuItemViewInterface itemViewInterface) {
        super(context);
        init();
        setMenuOption(menuOption);
        // The listener is stored after init; the click handler reads it only when a tap arrives.
        this.itemViewInterface = itemViewInterface;
    }

    public TopMenuItemView(Context context, MenuOption menuOption, TopMenuItemViewInterface itemViewInterface, Boolean isBottom) {
        super(context);
        this.isBottom = isBottom;
        init();
        setMenuOption(menuOption);
        this.itemViewInterface = itemViewInterface;
    }

    public ImageView getIv_live_triangle() {
        return iv_live_triangle;
    }

    public void setIv_live_triangle(ImageView iv_live_triangle) {
        this.iv_live_triangle = iv_live_triangle;
    }

    public TextView getTv_live() {
        return tv_live;
    }

    public void setTv_live(TextView tv_live) {
        this.tv_live = tv_live;
    }

    private ImageView iv_live_triangle;
    private TextView tv_live;

    private MenuOption menuOption;

    private boolean isOptionSelected;

    public MenuOption getMenuOption() {
        return menuOption;
    }

    public void setMenuOption(MenuOption menuOption) {
        this.menuOption = menuOption;
        // Uses tv_live, which init sets, so this must run after init.
        getTv_live().setText(this.menuOption.getTitle());
    }

    public boolean isOptionSelected() {
        return isOptionSelected;
    }





    /**
     * Stores the flag and applies the highlight together, so the stored state and the appearance
     * stay matched.
     */
    public void setOptionSelected(boolean isOptionSelected) {
        this.isOptionSelected = isOptionSelected;
        highLight(isOptionSelected);
    }

    private void highLight(boolean status){
        if(status){
            tv_live.setTypeface(null, Typeface.BOLD);
            iv_live_triangle.setVisibility(View.VISIBLE);
        }
        else{
            tv_live.setTypeface(null, Typeface.NORMAL);
            iv_live_triangle.setVisibility(View.GONE);
        }
    }

    private void init()
    {
        if (isBottom) {
            inflate(getContext(), R.layout.control_menu_botum, this);
        } else
        {
            inflate(getContext(), R.layout.control_menu, this);
        }
        setIv_live_triangle((ImageView) findViewById(R.id.iv_live_triangle));
        setTv_live((TextView) findViewById(R.id.tv_live));
        itemContainer = (RelativeLayout) findViewById(R.id.itemContainer);
        // Taps are caught on the inner container, not on this view, and passed on together with
        // this tab.
        itemContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                itemViewInterface.itemCliecked(TopMenuItemView.this);
            }
        });
    }

    /**
     * Applies the resource as the label background; the triangle gets triangle_black whatever the
     * argument is.
     */
    public void setBackGroundColor(int resourceID) {
        tv_live.setBackgroundResource(resourceID);

        Drawable d = getResources().getDrawable(R.drawable.triangle_black);
        iv_live_triangle.setBackground(d);
    }

    public void setTextColor(int resourceID) {
        tv_live.setTextColor(resourceID);
    }
}
