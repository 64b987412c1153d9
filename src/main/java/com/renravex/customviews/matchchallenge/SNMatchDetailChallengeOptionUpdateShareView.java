/*
 * Lays out an update button and a share button side by side in a RelativeLayout-based option view,
 * each 80 dips wide and as tall as its parent. The position decides which of the two is anchored
 * at the parent's start and which is placed to its right, and both are made visible. The setter
 * forwards to the alignment method. That method then records a current width of 160, the two
 * button widths added together.
 */
package com.renravex.customviews.matchchallenge;

import static android.view.View.VISIBLE;

import android.content.Context;
import android.widget.RelativeLayout;

import com.renravex.customviews.matchchallenge.SNMatchDetailChallengeOptionView.SNDetailChallengeOptionViewPosition;
import com.renravex.utility.Utility;

public class SNMatchDetailChallengeOptionUpdateShareView {

    // SET LAYOUT POSITION OF OPTION VIEW
    public static void setMatchDetailChallengeOptionViewPosition(Context context, SNDetailChallengeOptionViewPosition position, SNMatchDetailChallengeOptionView view, float height)
    {
        alightViewBasedOn(position,view,height);
    }

    public static void alightViewBasedOn(SNDetailChallengeOptionViewPosition position, SNMatchDetailChallengeOptionView view, float height)
    {
        float widthInDips = 80;
        // The pixel width is shared by both buttons; casting to int drops any fraction.
        float width = Utility.dipToPixels(view.getContext(),widthInDips);

        switch (position)
        {
            case SNMatchDetailChallengeOptionViewLeft:
            {
                // Left position: update is the anchor with zero margins, and share follows to its
                // right.
                RelativeLayout.LayoutParams updateButtonParams = new RelativeLayout.LayoutParams((int)width, RelativeLayout.LayoutParams.MATCH_PARENT);

                updateButtonParams.setMargins(0,0,0,0);
                view.getUpdateButton().setVisibility(VISIBLE);
                view.getUpdateButton().setLayoutParams(updateButtonParams);

                RelativeLayout.LayoutParams shareButtonParams = new RelativeLayout.LayoutParams((int)width,RelativeLayout.LayoutParams.MATCH_PARENT);
                // The share button's RIGHT_OF rule depends on the update button's id being set
                // within the same RelativeLayout.
                shareButtonParams.addRule(RelativeLayout.RIGHT_OF, view.getUpdateButton().getId());
                view.getShareButton().setVisibility(VISIBLE);
                view.getShareButton().setLayoutParams(shareButtonParams);

            }
            break;

            // Right position swaps the roles, so share is anchored first and update is placed to
            // its right through the share button's id.
            case SNMatchDetailChallengeOptionViewRight:
            {
                RelativeLayout.LayoutParams shareButtonParams = new RelativeLayout.LayoutParams((int)width, RelativeLayout.LayoutParams.MATCH_PARENT);
                shareButtonParams.setMargins(0, 0, 0, 0);
                view.getShareButton().setVisibility(VISIBLE);
                view.getShareButton().setLayoutParams(shareButtonParams);

                RelativeLayout.LayoutParams updateButtonParams = new RelativeLayout.LayoutParams((int)width,RelativeLayout.LayoutParams.MATCH_PARENT);
                updateButtonParams.addRule(RelativeLayout.RIGHT_OF, view.getShareButton().getId());
                view.getUpdateButton().setVisibility(VISIBLE);
                view.getUpdateButton().setLayoutParams(updateButtonParams);
            }
            default:
            break;
        }

        // 160 covers two 80-dip buttons and is set the same way for either position.
        view.setCurrentWidth(160);

    }
}
