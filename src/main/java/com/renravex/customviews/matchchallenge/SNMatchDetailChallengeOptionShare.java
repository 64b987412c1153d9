/*
 * Places only the share button of an option view, 80 dips wide, as tall as its parent and with
 * zero margins. Its static setter forwards to the alignment method. That method gives the share
 * button the same layout for the left and right positions and then records a current width of 80
 * on the view.
 */
package com.renravex.customviews.matchchallenge;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.renravex.modals.BYBBets;
import com.renravex.utility.Utility;

public class SNMatchDetailChallengeOptionShare extends SNMatchDetailChallengeOptionView {

    Context context;
    BYBBets bet;
    View view;
    SNDetailChallengeOptionViewPosition position;

    public SNMatchDetailChallengeOptionShare(Context context, AttributeSet attrs) {
        // All setup is left to the parent view; positioning happens later through the static
        // methods.
        super(context, attrs);
    }

    // SET LAYOUT POSITION OF OPTION VIEW
    public static void setMatchDetailChallengeOptionViewPosition(Context context, SNDetailChallengeOptionViewPosition position, SNMatchDetailChallengeOptionView view, float height)
    {
        alightViewBasedOn(position,view,height);
    }

    public static void alightViewBasedOn(SNDetailChallengeOptionViewPosition position, SNMatchDetailChallengeOptionView view, float height)
    {
        float widthInDips = 80;
        // Converted once so the share button's width follows screen density; the int cast below
        // truncates it.
        float width = Utility.dipToPixels(view.getContext(),widthInDips);

        switch (position)
        {
            case SNMatchDetailChallengeOptionViewLeft:
            {

                // The left case runs on into the right case, which sets the same parameters again,
                // so both positions end with the same share layout.
                RelativeLayout.LayoutParams shareButtonParams = new RelativeLayout.LayoutParams((int)width, RelativeLayout.LayoutParams.MATCH_PARENT);
                shareButtonParams.setMargins(0, 0, 0, 0);
                view.getShareButton().setVisibility(VISIBLE);
                view.getShareButton().setLayoutParams(shareButtonParams);

            }

            case SNMatchDetailChallengeOptionViewRight:
            {

                RelativeLayout.LayoutParams shareButtonParams = new RelativeLayout.LayoutParams((int)width, RelativeLayout.LayoutParams.MATCH_PARENT);
                shareButtonParams.setMargins(0, 0, 0, 0);
                view.getShareButton().setVisibility(VISIBLE);
                view.getShareButton().setLayoutParams(shareButtonParams);

            }
            default:
            break;
        }

        // 80 is the single button's width in dips, not the converted pixel value.
        view.setCurrentWidth(80);

    }
}
