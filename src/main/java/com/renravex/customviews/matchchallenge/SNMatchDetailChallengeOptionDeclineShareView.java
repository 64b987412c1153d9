/*
 * Arranges the decline and share buttons of a challenge option view in one row for its left or
 * right position and stores the row's width on the view. Both buttons receive newly built
 * RelativeLayout parameters on every call, which discards rules from a previous layout in the
 * reverse order. The button placed second uses RIGHT_OF with the first button's id.
 */
package com.renravex.customviews.matchchallenge;

import static android.view.View.VISIBLE;

import android.widget.RelativeLayout;

import com.renravex.customviews.matchchallenge.SNMatchDetailChallengeOptionView.SNDetailChallengeOptionViewPosition;
import com.renravex.utility.Utility;

/**
 * Lays out the decline and share buttons side by side, each 80 dp wide and matching the parent's
 * height.
 */
public class SNMatchDetailChallengeOptionDeclineShareView {

    /**
     * The height argument is not read. The position only decides which button comes first.
     */
    public static void alightViewBasedOn(SNDetailChallengeOptionViewPosition position, SNMatchDetailChallengeOptionView view, float height)
    {
        float widthInDips = 80;
        // The view's context drives the conversion; because of the int casts, 170.6 px becomes 170
        // px.
        float width = Utility.dipToPixels(view.getContext(),widthInDips);

        switch (position)
        {
            // Left puts decline at the parent's start and share to its right.
            case SNMatchDetailChallengeOptionViewLeft:
            {
                RelativeLayout.LayoutParams declineButtonParams = new RelativeLayout.LayoutParams((int)width, RelativeLayout.LayoutParams.MATCH_PARENT);

                // Decline gets no rule, so it lands at the parent's top-left corner.
                declineButtonParams.setMargins(0,0,0,0);
                view.getDeclineButton().setVisibility(VISIBLE);
                view.getDeclineButton().setLayoutParams(declineButtonParams);

                RelativeLayout.LayoutParams shareButtonParams = new RelativeLayout.LayoutParams((int)width,RelativeLayout.LayoutParams.MATCH_PARENT);
                // Share is anchored to decline's right edge, making a row two buttons wide.
                shareButtonParams.addRule(RelativeLayout.RIGHT_OF, view.getDeclineButton().getId());
                view.getShareButton().setVisibility(VISIBLE);
                view.getShareButton().setLayoutParams(shareButtonParams);
            }
            break;

            // Right reverses the order, with share at the start and decline to its right.
            case SNMatchDetailChallengeOptionViewRight:
            {
                // Building new parameters removes a RIGHT_OF rule share may carry from the Left
                // case, which would otherwise keep it after decline.
                RelativeLayout.LayoutParams shareButtonParams = new RelativeLayout.LayoutParams((int)width, RelativeLayout.LayoutParams.MATCH_PARENT);
                shareButtonParams.setMargins(0, 0, 0, 0);
                view.getShareButton().setVisibility(VISIBLE);
                view.getShareButton().setLayoutParams(shareButtonParams);

                RelativeLayout.LayoutParams declineButtonParams = new RelativeLayout.LayoutParams((int)width,RelativeLayout.LayoutParams.MATCH_PARENT);
                declineButtonParams.addRule(RelativeLayout.RIGHT_OF, view.getShareButton().getId());
                // Decline is shown here even if it was hidden before, so both buttons are always
                // visible after a Left or Right layout.
                view.getDeclineButton().setVisibility(VISIBLE);
                view.getDeclineButton().setLayoutParams(declineButtonParams);
            }
            break;

            // For any other position no button changes, but the width below is still applied.
            default:
            break;
        }

        // Two 80 wide slots.
        view.setCurrentWidth(160);

    }
}
