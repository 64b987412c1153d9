/*
 * Shows a finished competition's result row with the winner's avatar, points and name, a label
 * naming the prize type, and the prize image. init inflates the layout, finds the widgets and
 * disables the inner button area. initializeControl fills the winner fields only when the pool has
 * a winning entrant, so without one those fields keep their layout defaults. The prize image is
 * always loaded. Both images are requested as circular at the same size.
 */
package com.renravex.customviews.customControll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renravex.ImageLoaderExtention;
import com.renravex.R;
import com.renravex.SNImageLoaderExtentionHelper;
import com.renravex.modals.SNPrizePool;
import com.renravex.utility.RoundedImageView;

public class SNViewPrizePoollFinishCompItemControl extends RelativeLayout{

    private RoundedImageView winnerAvatar;
    private RoundedImageView prizeImage;
    private TextView nutCount;
    private TextView smallText;
    private TextView playerName;
    private LayoutInflater mLayoutInflater;
    private View convertView;
    private RelativeLayout relativeButton;
    private SNImageLoaderExtentionHelper imageLoader;

    public SNViewPrizePoollFinishCompItemControl(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    private void init(Context context){

        mLayoutInflater = LayoutInflater.from(context);
        imageLoader = new SNImageLoaderExtentionHelper(context);
        convertView = mLayoutInflater.inflate(R.layout.view_list_item_finish_comp_control, null);
         winnerAvatar =  (RoundedImageView) convertView.findViewById(R.id.winnerAvatar);
         prizeImage =  (RoundedImageView) convertView.findViewById(R.id.prizeImage);
        nutCount =   (TextView) convertView.findViewById(R.id.nutCount);
         smallText =   (TextView) convertView.findViewById(R.id.smallText);
        playerName =   (TextView) convertView.findViewById(R.id.playerName);
        relativeButton = (RelativeLayout) convertView.findViewById(R.id.relativeButton);
        // The button area is made non-interactive, so touches on this row are not handled inside
        // it.
        relativeButton.setEnabled(false);;
        relativeButton.setClickable(false);

        addView(convertView);

    }

    public void initializeControl (SNPrizePool prize) {

        // Winner fields are skipped entirely when there is no winning entrant. The points are
        // shown as text, and the prize type is proper-cased before " winner" is added, so a type
        // "WEEKLY" becomes "Weekly winner".
        if(prize.getWinningEntrant() != null) {
            /************************** WINNERS IMAGE ***************************************************/
            nutCount.setText("" + prize.getWinningEntrant().getPoints());
            String txt = properCase(prize.getType() );
            smallText.setText(txt + " winner");
            playerName.setText(prize.getWinningEntrant().getEntrant().getFullName());
            String userImageURL = prize.getWinningEntrant().getEntrant().getThumbNailURL();
            imageLoader.displayUserImage(userImageURL, winnerAvatar, ImageLoaderExtention.SNImageShape.SNImageShapeCerculer, ImageLoaderExtention.SNImageSize.SNImageSize35);
        }
        /************************** PRIZE IMAGE ***********************************************************/
        String prizeImageURL = prize.getImage();
        imageLoader.displayUserImage(prizeImageURL, prizeImage, ImageLoaderExtention.SNImageShape.SNImageShapeCerculer, ImageLoaderExtention.SNImageSize.SNImageSize35);

    }
    /**
     * Uppercases the first character and lowercases the rest. For example, "dAILY" becomes
     * "Daily", "x" becomes "X" and an empty string stays empty; the input must not be null, since
     * its length is read first.
     */
    private String properCase (String inputVal) {
        // Empty strings should be returned as-is.

        if (inputVal.length() == 0) return "";

        // Strings with only one character uppercased.

        if (inputVal.length() == 1) return inputVal.toUpperCase();

        // Otherwise uppercase first letter, lowercase the rest.

        return inputVal.substring(0,1).toUpperCase()

                + inputVal.substring(1).toLowerCase();

    }
}
