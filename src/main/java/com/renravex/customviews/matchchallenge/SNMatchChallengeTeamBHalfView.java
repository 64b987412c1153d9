/*
 * Fills a half-width challenge cell for an open bet, putting the initiator on the player B side.
 * setUpCellWith writes the name, the staked amount and the avatar, then calls layoutSubviews and
 * then setFrames. layoutSubviews picks the message text and container background from the scope of
 * the challenge stored on the view, not from the bet argument, so the view's challenge must
 * already be the same bet. setFrames then replaces the layout params so that the message sits
 * between the swipe-left indicator and the separator, with the count to the right of the
 * separator.
 */
package com.renravex.customviews.matchchallenge;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.renravex.ImageLoaderExtention;
import com.renravex.R;
import com.renravex.SNImageLoaderExtentionHelper;
import com.renravex.modals.BYBBets;
import com.renravex.modals.BYBMatch;
import com.renravex.modals.BYBSharedUser;

/*
 Sets up the half cell for an open bet on team B.
 */
public class SNMatchChallengeTeamBHalfView {

	public static void setUpCellWith(BYBBets bet, BYBMatch match,
			SNMatchChallengeView matchChallengeView,
			SNImageLoaderExtentionHelper imageLoader) {
		String loggedInUserID = BYBSharedUser.getInstance().getID();
		
		// The comparison ignores case. A match replaces the name with a bold "You".
		if (String.valueOf(bet.getInitiatorUserID()).equalsIgnoreCase(
				loggedInUserID)) {
			matchChallengeView.getPlayerBName()
			.setText(Html.fromHtml("<b>You</b>"));
		} else {
			matchChallengeView.getPlayerBName().setText(
					bet.getmInitiatorUser().getFullName());
		}
		// This shows the bet's own amount, while the tip cell shows the matched amount instead.
		matchChallengeView.getMatchedBallCount().setText(String.valueOf(bet.getAmount()));
		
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
			// The background is cleared so that a background from an earlier setup does not show
			// behind a non-celebrity avatar.
			matchChallengeView.getPlayerBAvatar().setBackgroundDrawable(null);
			imageLoader.displayUserImage(bet.getmInitiatorUser()
					.getThumbNailURL(), matchChallengeView.getPlayerBAvatar(),
					ImageLoaderExtention.SNImageShape.SNImageShapeCerculer,
					ImageLoaderExtention.SNImageSize.SNImageSize35);

		}
		// layoutSubviews runs first and sets the text and background. setFrames runs second and
		// sets the geometry and visibility.
		layoutSubviews(bet, match, matchChallengeView, imageLoader);
		setFrames(matchChallengeView);
	}

	private static int dpFromPx(float px, Context context) {
		return (int) (px / context.getResources().getDisplayMetrics().density);
	}
	
  /*
   setting up indicator , separators 
   */
	public static void setFrames(SNMatchChallengeView challengeView) {
		// setting indicator frame.
		challengeView.getSwipeLeftIndicator().setVisibility(View.VISIBLE);

		// setting seprator frame
		RelativeLayout.LayoutParams layoutParamsSeperator = new RelativeLayout.LayoutParams(
				2, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The separator gets new params, 2 pixels wide and centred in the parent. The message and
		// the count are both anchored to its ID, so it must keep that ID and stay in the same
		// RelativeLayout.
		challengeView.getSeparator().setVisibility(View.VISIBLE);
		layoutParamsSeperator.addRule(RelativeLayout.CENTER_IN_PARENT);
		challengeView.getSeparator().setLayoutParams(layoutParamsSeperator);

		// setting challengeMessage frame.
		RelativeLayout.LayoutParams lParamsForMessage = new RelativeLayout.LayoutParams(
		250, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// LayoutParams sizes are raw pixels. The message is therefore 250 px wide with a 5 px
		// margin on each side, whatever the screen density.
		lParamsForMessage.setMargins(5, 0, 5, 0);
		challengeView.getChallengeMessage().setVisibility(View.VISIBLE);
		lParamsForMessage.addRule(RelativeLayout.CENTER_VERTICAL);
		// The RIGHT_OF and LEFT_OF rules refer to sibling IDs, so the message is bounded by the
		// swipe-left indicator on its left and by the separator on its right.
		lParamsForMessage.addRule(RelativeLayout.RIGHT_OF, challengeView
				.getSwipeLeftIndicator().getId());
		lParamsForMessage.addRule(RelativeLayout.LEFT_OF, challengeView
				.getSeparator().getId());

		challengeView.getChallengeMessage().setLayoutParams(
				lParamsForMessage);

		// setting matched ball count frame.
		challengeView.getMatchedBallCount().setVisibility(View.VISIBLE);
		RelativeLayout.LayoutParams layoutParamsMatchedBall = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParamsMatchedBall.addRule(RelativeLayout.CENTER_VERTICAL);
		// The count sits 5 px to the right of the separator's right edge and is centred
		// vertically.
		layoutParamsMatchedBall.setMargins(5, 0, 0, 0);
		layoutParamsMatchedBall.addRule(RelativeLayout.RIGHT_OF, challengeView
				.getSeparator().getId());
		challengeView.getMatchedBallCount().setLayoutParams(
				layoutParamsMatchedBall);

		challengeView.getPlayerBName().setVisibility(View.VISIBLE);
		challengeView.getPlayerBAvatar().setVisibility(View.VISIBLE);
		// this ensure that player A avatar is not visible
		challengeView.getPlayerAAvatar().setVisibility(View.GONE);
	}
  /*
   sets the challenge message and background according to the challenge scope
   */
	public static void layoutSubviews(BYBBets bet, BYBMatch match,
			SNMatchChallengeView challengeView,
			SNImageLoaderExtentionHelper imageLoader) {

		String loggedInUserID = BYBSharedUser.getInstance().getID();

		// Any scope other than private or followers takes the default branch. That branch leaves
		// the message and the background unchanged.
		switch (challengeView.getChallenge().betScopeType()) {
		case SNChallengeScopePrivate: {

			// This covers a private challenge that the logged-in user started and that no one has
			// accepted yet.
			if (challengeView.getChallenge().getmInitiatorUser().getID()
					.equalsIgnoreCase(loggedInUserID)
					&& challengeView.getChallenge().getAcceptedUser() == null) {
				challengeView.getChallengeMessage().setText(
						"Waiting for acceptance");
			} else if (challengeView.getChallenge().getmInitiatorUser() != null
					&& challengeView.getChallenge().getAcceptedUser() != null) {

				// When the invited user is the logged-in user, the message says "You" and the
				// container turns green. For anyone else, the container background is left as it
				// was.
				if (challengeView.getChallenge().getAcceptedUser().getID()
						.equals(loggedInUserID)) {
					
					challengeView.getChallengeMessage().setText(
							Html.fromHtml("Waiting for <b>You</b> to accept"));
					
					challengeView.getContainer().setBackgroundResource(
							android.R.color.holo_green_light);
				} else {
					
					// The full name is HTML-encoded before it goes into Html.fromHtml. Any markup
					// in a name is then shown as text and not read as tags.
					challengeView.getChallengeMessage().setText(
							Html.fromHtml("Waiting for <b>"
									+ TextUtils.htmlEncode(String.valueOf(challengeView.getChallenge()
											.getAcceptedUser().getFullName()))
									+ "</b> to accept"));
				}
			} else {
				// This branch is reached when the logged-in user is not the initiator and there is
				// no accepted user yet.
				challengeView.getChallengeMessage().setText(
						"Accept private challenge");
				challengeView.getContainer().setBackgroundResource(
						R.color.private_challenge_color);
			}
		}
			break;
		case SNChallengeScopeFollowers: {
			// In a followers challenge, only the initiator sees "Waiting for acceptance". Everyone
			// else is asked to accept it.
			if (challengeView.getChallenge().getmInitiatorUser().getID()
					.equalsIgnoreCase(loggedInUserID)) {
				challengeView.getChallengeMessage().setText(
						"Waiting for acceptance");
			} else {
				challengeView.getChallengeMessage().setText(
						"Accept public challenge");
				// This colour is set as a direct RGB value, not from a colour resource.
				challengeView.getContainer().setBackgroundColor(
						Color.rgb(199, 134, 4));

			}
		}

			break;
		default:

			break;
		}
	}
}
