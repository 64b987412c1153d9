/*
 * Lines up the delete and share buttons of a challenge option view for a left or right slot and
 * stores the pair's width on the view. Each call replaces both buttons' RelativeLayout parameters
 * outright, so nothing from a layout in the other order survives. The later button follows the
 * earlier one through a RIGHT_OF rule keyed on that button's id.
 */
package com.renravex.customviews.matchchallenge;

import static android.view.View.VISIBLE;

import android.widget.RelativeLayout;

import com.renravex.customviews.matchchallenge.SNMatchDetailChallengeOptionView.SNDetailChallengeOptionViewPosition;
import com.renravex.utility.Utility;

/**
 * Lays out the delete and share buttons side by side, each 80 dp wide and matching the parent's
 * height.
 */
public class SNMatchDetailChallengeOptionDeleteShareView {

    /**
     * The height argument is not read. The position only decides which button comes first.
     */
    public static void alightViewBasedOn(SNDetailChallengeOptionViewPosition position, SNMatchDetailChallengeOptionView view, float height)
    {
        float widthInDips = 80;
        // Conversion uses the view's context; after the int casts a value such as 170.6 px gives
        // 170 px.
        float width = Utility.dipToPixels(view.getContext(),widthInDips);

        switch (position)
        {
            // Left puts delete at the parent's start and share to its right.
            case SNMatchDetailChallengeOptionViewLeft:
            {
                RelativeLayout.LayoutParams deleteButtonParams = new RelativeLayout.LayoutParams((int)width, RelativeLayout.LayoutParams.MATCH_PARENT);

                // Delete carries no rule and therefore sits at the parent's top-left.
                deleteButtonParams.setMargins(0,0,0,0);
                view.getDeleteButton().setVisibility(VISIBLE);
                view.getDeleteButton().setLayoutParams(deleteButtonParams);

                RelativeLayout.LayoutParams shareButtonParams = new RelativeLayout.LayoutParams((int)width,RelativeLayout.LayoutParams.MATCH_PARENT);
                // Share begins at delete's right edge, so the pair fills two button widths side by
                // side.
                shareButtonParams.addRule(RelativeLayout.RIGHT_OF, view.getDeleteButton().getId());
                view.getShareButton().setVisibility(VISIBLE);
                view.getShareButton().setLayoutParams(shareButtonParams);
            }
            break;

            // Right reverses the order, with share at the start and delete to its right.
            case SNMatchDetailChallengeOptionViewRight:
            {
                // Replacing share's parameters discards a RIGHT_OF rule left by a Left layout,
                // which would otherwise place share after delete.
                RelativeLayout.LayoutParams shareButtonParams = new RelativeLayout.LayoutParams((int)width, RelativeLayout.LayoutParams.MATCH_PARENT);
                shareButtonParams.setMargins(0, 0, 0, 0);
                view.getShareButton().setVisibility(VISIBLE);
                view.getShareButton().setLayoutParams(shareButtonParams);

                RelativeLayout.LayoutParams deleteButtonParams = new RelativeLayout.LayoutParams((int)width,RelativeLayout.LayoutParams.MATCH_PARENT);
                deleteButtonParams.addRule(RelativeLayout.RIGHT_OF, view.getShareButton().getId());
                // Delete is made visible on every layout, undoing any earlier hiding.
                view.getDeleteButton().setVisibility(VISIBLE);
                view.getDeleteButton().setLayoutParams(deleteButtonParams);
            }
            break;

            // Other positions leave the buttons as they were, while the width is still set below.
            default:
            break;
        }

        // Two 80 wide slots.
        view.setCurrentWidth(160);

    }
}
