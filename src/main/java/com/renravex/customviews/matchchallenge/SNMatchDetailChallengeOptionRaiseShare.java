/*
 * Lays out a raise button and a share button side by side in a RelativeLayout-based option view,
 * each 80 dips wide and as tall as its parent. The position value decides which button sits at the
 * parent's start and which is placed to its right, and both are made visible. The public setter
 * only forwards to the alignment method. After placing the buttons, the alignment method records a
 * current width of 160 on the view, matching the two button widths together.
 */
package com.renravex.customviews.matchchallenge;

import static android.view.View.VISIBLE;

import android.content.Context;
import android.widget.RelativeLayout;

import com.renravex.customviews.matchchallenge.SNMatchDetailChallengeOptionView.SNDetailChallengeOptionViewPosition;
import com.renravex.utility.Utility;

/*
    View Layout of Raise and Share Button View
*/
public class SNMatchDetailChallengeOptionRaiseShare {

    // SET LAYOUT POSITION OF OPTION VIEW
    public static void setMatchDetailChallengeOptionViewPosition(Context context, SNDetailChallengeOptionViewPosition position, SNMatchDetailChallengeOptionView view, float height)
    {
        // The context and height arguments are not passed on; only the position and the view
        // decide the layout.
        alightViewBasedOn(position,view,height);
    }

    public static void alightViewBasedOn(SNDetailChallengeOptionViewPosition position, SNMatchDetailChallengeOptionView view, float height)
    {
        float widthInDips = 80;
        // The pixel width is computed once and shared by both buttons; the cast to int below drops
        // any fraction, so 120.6 becomes 120.
        float width = Utility.dipToPixels(view.getContext(),widthInDips);

        switch (position)
        {
            case SNMatchDetailChallengeOptionViewLeft:
            {
                // Left position: the raise button is the anchor with no rule, so it sits at the
                // parent's start and the share button is laid out to its right.
                RelativeLayout.LayoutParams raiseButtonParams = new RelativeLayout.LayoutParams((int)width, RelativeLayout.LayoutParams.MATCH_PARENT);

                raiseButtonParams.setMargins(0,0,0,0);
                view.getRaiseButton().setVisibility(VISIBLE);
                view.getRaiseButton().setLayoutParams(raiseButtonParams);

                RelativeLayout.LayoutParams shareButtonParams = new RelativeLayout.LayoutParams((int)width,RelativeLayout.LayoutParams.MATCH_PARENT);
                // RIGHT_OF needs the raise button to have an id in the same RelativeLayout;
                // otherwise the rule cannot place the share button next to it.
                shareButtonParams.addRule(RelativeLayout.RIGHT_OF, view.getRaiseButton().getId());
                view.getShareButton().setVisibility(VISIBLE);
                view.getShareButton().setLayoutParams(shareButtonParams);

            }
            break;

            // Right position mirrors the left one, with share as the anchor and raise placed to
            // its right; falling into default only breaks.
            case SNMatchDetailChallengeOptionViewRight:
            {
                RelativeLayout.LayoutParams shareButtonParams = new RelativeLayout.LayoutParams((int)width, RelativeLayout.LayoutParams.MATCH_PARENT);
                shareButtonParams.setMargins(0, 0, 0, 0);
                view.getShareButton().setVisibility(VISIBLE);
                view.getShareButton().setLayoutParams(shareButtonParams);

                RelativeLayout.LayoutParams raiseButtonParams = new RelativeLayout.LayoutParams((int)width,RelativeLayout.LayoutParams.MATCH_PARENT);
                raiseButtonParams.addRule(RelativeLayout.RIGHT_OF, view.getShareButton().getId());
                view.getRaiseButton().setVisibility(VISIBLE);
                view.getRaiseButton().setLayoutParams(raiseButtonParams);
            }
            default:
            break;
        }

        // 160 is the two 80-dip widths added together, not the converted pixel value.
        view.setCurrentWidth(160);

    }

}
