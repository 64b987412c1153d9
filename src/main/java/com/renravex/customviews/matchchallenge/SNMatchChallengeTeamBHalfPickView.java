/*
 * Fills a challenge cell for an open tip on team B, the cell that SNMatchChallengeViewHelper marks
 * kMatchCellTypeTeamBHalfPickView. setUpCellWith first writes the initiator's name, the matched
 * amount and the initiator's thumbnail into the SNMatchChallengeView. It then calls setFrames, so
 * that visibility is set only after the content is in place.
 */
package com.renravex.customviews.matchchallenge;

import android.text.Html;
import android.view.View;

import com.renravex.ImageLoaderExtention;
import com.renravex.R;
import com.renravex.SNImageLoaderExtentionHelper;
import com.renravex.modals.BYBBets;
import com.renravex.modals.BYBMatch;
import com.renravex.modals.BYBSharedUser;

public class SNMatchChallengeTeamBHalfPickView {

	public static void setUpCellWith(BYBBets bet, BYBMatch match,
			SNMatchChallengeView matchChallengeView,
			SNImageLoaderExtentionHelper imageLoader) {

		String loggedInUserID = BYBSharedUser.getInstance().getID();
		
		// The initiator user object's ID is compared with the logged-in user's ID, ignoring case,
		// so "ab12" and "AB12" count as the same user.
		if (bet.getmInitiatorUser().getID().equalsIgnoreCase(loggedInUserID)) {
			matchChallengeView.getPlayerBName()
					.setText(Html.fromHtml("<b>You</b>"));
		} else {
			matchChallengeView.getPlayerBName().setText(
					bet.getmInitiatorUser().getFullName());
		}

		// This shows the matched amount, while the non-tip half view shows the bet's own amount.
		matchChallengeView.getMatchedBallCount().setText(
				String.valueOf(bet.getMatchedAmount()));

		// Both branches load the same round, size-35 thumbnail into the player B avatar. They
		// differ only in whether the celebrity marker shows and in whether the avatar background
		// is cleared.
		if (bet.getmInitiatorUser().isCelebrity()) {
			matchChallengeView.getRl_celebrityImageOther().setVisibility(
					View.VISIBLE);
			imageLoader.displayUserImage(bet.getmInitiatorUser()
					.getThumbNailURL(), matchChallengeView.getPlayerBAvatar(),
					ImageLoaderExtention.SNImageShape.SNImageShapeCerculer,
					ImageLoaderExtention.SNImageSize.SNImageSize35);
		} else {
			matchChallengeView.getRl_celebrityImageOther().setVisibility(
					View.GONE);
			// Clearing the background keeps any background from an earlier setup of this view from
			// showing behind a non-celebrity avatar.
			matchChallengeView.getPlayerBAvatar().setBackgroundDrawable(null);
			imageLoader.displayUserImage(bet.getmInitiatorUser()
					.getThumbNailURL(), matchChallengeView.getPlayerBAvatar(),
					ImageLoaderExtention.SNImageShape.SNImageShapeCerculer,
					ImageLoaderExtention.SNImageSize.SNImageSize35);

		}
		// Player A gets a fixed circular drawable rather than a user image, because this cell
		// holds only the initiator's side.
		matchChallengeView.getPlayerAAvatar().setBackgroundResource(
				R.drawable.nut_circular);
		layoutSubviews(matchChallengeView);
		setFrames(matchChallengeView);

	}

	public static void layoutSubviews(SNMatchChallengeView challengeView) {
	}

	public static void setFrames(SNMatchChallengeView challengeView) {
		// this ensure that all players view will be visible
		challengeView.getPlayerBName().setVisibility(View.VISIBLE);
		// Unlike the non-tip half view, this setup shows player A's avatar and hides the
		// separator.
		challengeView.getPlayerAAvatar().setVisibility(View.VISIBLE);
		challengeView.getMatchedBallCount().setVisibility(View.VISIBLE);
		challengeView.getSeparator().setVisibility(View.GONE);
		challengeView.getPlayerBAvatar().setVisibility(View.VISIBLE);
	}

}
