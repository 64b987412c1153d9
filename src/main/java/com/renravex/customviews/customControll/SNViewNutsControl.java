/*
 * Shows a count of nuts as text over a circular background inflated from its own layout. One
 * overload picks the background from the sign of the count, green when positive, red when negative
 * and yellow at zero. The other uses a drawable resource that the caller supplies. Both log the
 * value before and after it is set on the text view.
 */
package com.renravex.customviews.customControll;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renravex.R;

public class SNViewNutsControl extends RelativeLayout {

    private Context context;
    RelativeLayout nutContainer;
    LayoutInflater mLayoutInflater;
    View convertView;
    TextView nutCount;

    public SNViewNutsControl(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        init(this.context);
    }

    private void init(Context context)
    {
        // Get the Layout Inflater
        mLayoutInflater = LayoutInflater.from(context);

        convertView = mLayoutInflater.inflate(R.layout.view_nuts_control, null);
        nutContainer = (RelativeLayout) convertView.findViewById(R.id.nutContainer);
        nutCount = (TextView) convertView.findViewById(R.id.nutCount);

        addView(convertView);

    }

    /**
     * The count must not be null, because comparing it unboxes it. For example, 5 gives the green
     * circle, -3 the red one and 0 the yellow one, and the number is shown as its plain decimal
     * text.
     */
    public void initializeImageControll(Integer nutCount){
        Drawable d = null;
        if(nutCount > 0){
            d = getResources().getDrawable(R.drawable.circle_green_with_nuts);
        } else if(nutCount < 0){
            d = getResources().getDrawable(R.drawable.circle_red_with_nuts);
        } else if(nutCount == 0){
            d = getResources().getDrawable(R.drawable.circle_yellow_with_nuts);
        }

        nutContainer.setBackground(d);
        Log.d("Points Won At the time of Display:", "" + nutCount);
        this.nutCount.setText(nutCount.toString());
        Log.d("Points Won At the time of Display Text:", "" + this.nutCount.getText());

    }
    /**
     * The sign of the count is ignored here; the given resource id always becomes the background.
     */
    public void initializeImageControll(Integer nutCount, int backGroundImageResourceID){
        Drawable d = null;
        d = getResources().getDrawable(backGroundImageResourceID);

        nutContainer.setBackground(d);
        Log.d("Points Won At the time of Display:", "" + nutCount);
        this.nutCount.setText(nutCount.toString());
        Log.d("Points Won At the time of Display Text:", "" + this.nutCount.getText());

    }


}
