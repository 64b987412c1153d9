/*
 * Displays one prize pool as a row showing its image, its name and a time label. Widgets are
 * looked up once in init. initializePrizePoolControl then fills them from an SNPrizePool,
 * prefixing the caller's end-time text according to the competition status. The inner button
 * container is made visible but stays disabled and not clickable. The listener passed in is kept
 * in a field.
 */
package com.renravex.customviews.customControll;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.renravex.R;
import com.renravex.SNImageLoaderExtentionHelper;
import com.renravex.enums.CompStatus;
import com.renravex.modals.SNPrizePool;

public class SNViewPrizePoolItemControl extends RelativeLayout{
    NetworkImageView prizePoolImage;
    TextView compName;
    TextView endsOn;
    LayoutInflater mLayoutInflater;
    View convertView;
    SNPrizePool prizePool;
    RelativeLayout relativeButton;
    SNImageLoaderExtentionHelper imageLoader;
    private PrizePoolItemControlInterface prizePoolItemController;

    public SNViewPrizePoolItemControl(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }


    public void init(Context context){
        mLayoutInflater = LayoutInflater.from(context);
        imageLoader = new SNImageLoaderExtentionHelper(context);
        convertView = mLayoutInflater.inflate(R.layout.view_prize_pool_item_control, null);
        prizePoolImage = (NetworkImageView )convertView.findViewById(R.id.prizePoolImage);
        compName = (TextView)convertView.findViewById(R.id.compName);
        endsOn = (TextView) convertView.findViewById(R.id.endsOn);
        relativeButton = (RelativeLayout) convertView.findViewById(R.id.relativeButton);
        // The button area is switched off here, so touches on it are not handled even after
        // initializePrizePoolControl makes it visible.
        relativeButton.setEnabled(false);;
        relativeButton.setClickable(false);

        addView(convertView);

    }

    /**
     * The endTime text is used as given and only prefixed. A current competition shows "until "
     * plus the text, an upcoming one shows "starts " plus the text, and any other status shows the
     * text unchanged.
     */
    public void initializePrizePoolControl (SNPrizePool prizePool, PrizePoolItemControlInterface prizePoolItemController, String endTime){
        String imageURL = prizePool.getImage();
        imageLoader.displayUserImage(imageURL, prizePoolImage);
        this.prizePoolItemController = prizePoolItemController;
        relativeButton.setVisibility(View.VISIBLE);
        compName.setText(prizePool.getName());

        switch (prizePool.getCompStatus()){
            case CompStatusCURRENT:
                endTime = "until "+ endTime;
                break;
            case CompStatusUPCOMING:
                endTime = "starts "+ endTime;
                break;
            default:
                break;
        }


        endsOn.setText(endTime);

    }

    /**
     * Takes a time in seconds, multiplies it by 1000 to get milliseconds, and returns the relative
     * span text that Android's DateUtils produces for that moment against now.
     */
    private String calculateDifference(long date){
        return DateUtils.getRelativeTimeSpanString(date * 1000).toString();
    }

    /**
     * Interface for callback to be invoked in the view.
     */

    public interface PrizePoolItemControlInterface{
        /**
         * Receives the prize pool that belongs to the row.
         */
        void prizePoolButtonClicked(SNPrizePool prizePool);
    }
}
