/*
 * Positions the three option buttons of a SNMatchDetailChallengeOptionView inside its
 * RelativeLayout. Each button is made visible and given fresh layout params of the same size, and
 * the buttons are chained with RIGHT_OF rules: the first sits at the left edge and each later one
 * sits right of the one before. The position only picks which end of the row the accept button
 * takes. The total width is then recorded on the view.
 */
package com.renravex.customviews.matchchallenge;

import static android.view.View.VISIBLE;

import android.widget.RelativeLayout;

import com.renravex.customviews.matchchallenge.SNMatchDetailChallengeOptionView.SNDetailChallengeOptionViewPosition;
import com.renravex.utility.Utility;

/**
 * Lays out the accept, accept-and-raise and share buttons in a row, each 80 dp wide and matching
 * the parent's height.
 */
public class SNMatchDetailChallengeOptionAcceptAcceptRaiseShare {

    /**
     * The height argument is not read. The position decides the order: left runs accept,
     * accept-and-raise, share; right runs share, accept-and-raise, accept.
     */
    public static void alightViewBasedOn(SNDetailChallengeOptionViewPosition position, SNMatchDetailChallengeOptionView view, float height)
    {
        float widthInDips = 80;
        // The (int) casts below drop any fraction of this pixel width.
        float width = Utility.dipToPixels(view.getContext(),widthInDips);

        switch (position)
        {
            case SNMatchDetailChallengeOptionViewLeft:
            {
                // Fresh params on each call replace any rules from an earlier layout, so switching
                // position leaves no stale RIGHT_OF behind; the first button has no rule and so
                // takes the parent's left edge.
                RelativeLayout.LayoutParams acceptButtonParams = new RelativeLayout.LayoutParams((int)width, RelativeLayout.LayoutParams.MATCH_PARENT);
                acceptButtonParams.setMargins(0,0,0,0);
                view.getAcceptButton().setVisibility(VISIBLE);
                view.getAcceptButton().setLayoutParams(acceptButtonParams);

                RelativeLayout.LayoutParams acceptRaiseButtonParams = new RelativeLayout.LayoutParams((int)width,RelativeLayout.LayoutParams.MATCH_PARENT);
                // RIGHT_OF refers to its anchor by id, so each button must carry an id of its own.
                acceptRaiseButtonParams.addRule(RelativeLayout.RIGHT_OF, view.getAcceptButton().getId());
                view.getAcceptRaiseButton().setVisibility(VISIBLE);
                view.getAcceptRaiseButton().setLayoutParams(acceptRaiseButtonParams);

                RelativeLayout.LayoutParams shareButtonParams = new RelativeLayout.LayoutParams((int)width,RelativeLayout.LayoutParams.MATCH_PARENT);
                shareButtonParams.addRule(RelativeLayout.RIGHT_OF, view.getAcceptRaiseButton().getId());
                view.getShareButton().setVisibility(VISIBLE);
                view.getShareButton().setLayoutParams(shareButtonParams);
            }
            break;

            case SNMatchDetailChallengeOptionViewRight:
            {
                RelativeLayout.LayoutParams shareButtonParams = new RelativeLayout.LayoutParams((int)width, RelativeLayout.LayoutParams.MATCH_PARENT);
                shareButtonParams.setMargins(0, 0, 0, 0);
                view.getShareButton().setVisibility(VISIBLE);
                view.getShareButton().setLayoutParams(shareButtonParams);

                RelativeLayout.LayoutParams acceptRaiseButtonParams = new RelativeLayout.LayoutParams((int)width,RelativeLayout.LayoutParams.MATCH_PARENT);
                acceptRaiseButtonParams.addRule(RelativeLayout.RIGHT_OF, view.getShareButton().getId());
                view.getAcceptRaiseButton().setVisibility(VISIBLE);
                view.getAcceptRaiseButton().setLayoutParams(acceptRaiseButtonParams);

                RelativeLayout.LayoutParams acceptButtonParams = new RelativeLayout.LayoutParams((int)width,RelativeLayout.LayoutParams.MATCH_PARENT);
                acceptButtonParams.addRule(RelativeLayout.RIGHT_OF, view.getAcceptRaiseButton().getId());
                view.getAcceptButton().setVisibility(VISIBLE);
                view.getAcceptButton().setLayoutParams(acceptButtonParams);
            }
            break;

            // Any other position leaves the buttons as they were, yet the width below is still
            // set.
            default:
            break;
        }

        // Three 80 wide slots.
        view.setCurrentWidth(240);

    }
}
