/*
 * Fills a half row for an open challenge: the initiator's name and avatar on the A side, the
 * amount in the count field, and a status message. The message depends on the bet's scope and on
 * who the logged-in user is. setUpCellWith writes the content, and layoutSubviews picks the
 * message and background colour from the view's stored challenge. setFrames rebuilds
 * RelativeLayout parameters so the count sits beside a centred separator and the message to its
 * right, with player B's avatar hidden.
 */
package com.renravex.customviews.matchchallenge;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;

import com.renravex.ImageLoaderExtention.SNImageShape;
import com.renravex.ImageLoaderExtention.SNImageSize;
import com.renravex.SNImageLoaderExtentionHelper;
import com.renravex.modals.BYBBets;
import com.renravex.modals.BYBMatch;
import com.renravex.modals.BYBSharedUser;

public class SNMatchChallengeTeamAHalfView {

	public static void setUpCellWith(BYBBets challenge, BYBMatch match,
			SNMatchChallengeView view,SNImageLoaderExtentionHelper imageLoader) {
		// The initiator ID comes from the view's stored challenge, while the name and avatar come
		// from the parameter, so both must refer to the same bet and neither may lack an initiator
		// user.
		String challengeInitiatorID = String.valueOf(view.getChallenge().getmInitiatorUser().getID());
		if (challengeInitiatorID.equalsIgnoreCase(BYBSharedUser.getInstance()
				.getID())) {
			view.getPlayerAName().setText(Html.fromHtml("<b>You</b>"));
		} else {
			view.getPlayerAName().setText(challenge.getmInitiatorUser().getFullName());
		}

		// Unlike the full and pick rows, this row shows the bet amount rather than the matched
		// amount.
		view.getMatchedBallCount().setText(challenge.getAmount() + "");

		// Setting up the player A Avatar
		if (challenge.getmInitiatorUser().isCelebrity()) {

			view.getRl_celebrityImage().setVisibility(View.VISIBLE);

			imageLoader.displayUserImage(challenge.getmInitiatorUser()
					.getThumbNailURL(), view.getPlayerAAvatar(),
					SNImageShape.SNImageShapeCerculer,
					SNImageSize.SNImageSize35);

		} else {

			view.getRl_celebrityImage().setVisibility(View.GONE);
			view.getPlayerAAvatar().setBackgroundDrawable(null);
			imageLoader.displayUserImage(challenge.getmInitiatorUser()
					.getThumbNailURL(), view.getPlayerAAvatar(),
					SNImageShape.SNImageShapeCerculer,
					SNImageSize.SNImageSize35);

		}



		layoutSubviews(view);
		setFrames(view);

	}

	private static int dpFromPx(final float px, Context context) {
		return (int) (px / context.getResources().getDisplayMetrics().density);
	}

	/**
	 * Layout parameters are built in code, so any earlier parameters on these children are
	 * replaced. Rules anchored to the separator and swipe indicator use their IDs, so those views
	 * need IDs. The message gets a fixed width of 250 pixels with 5-pixel side margins.
	 */
	public static void setFrames(SNMatchChallengeView view) {
		view.getPlayerAName().setVisibility(View.VISIBLE);

		view.getPlayerAAvatar().setVisibility(View.VISIBLE);

		view.getPlayerBAvatar().setVisibility(View.GONE);

		RelativeLayout.LayoutParams lpSeperator = new RelativeLayout.LayoutParams(
				2, RelativeLayout.LayoutParams.WRAP_CONTENT);
		view.getSeparator().setVisibility(View.VISIBLE);

		lpSeperator.addRule(RelativeLayout.CENTER_IN_PARENT);
		view.getSeparator().setLayoutParams(lpSeperator);

		view.getMatchedBallCount().setVisibility(View.VISIBLE);
		RelativeLayout.LayoutParams lpMatchedBallCount = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lpMatchedBallCount.addRule(RelativeLayout.CENTER_VERTICAL);
		lpMatchedBallCount.setMargins(0, 0, 5, 0);

		lpMatchedBallCount.addRule(0, view.getSeparator().getId());
		view.getMatchedBallCount().setLayoutParams(lpMatchedBallCount);

		RelativeLayout.LayoutParams p5 = new RelativeLayout.LayoutParams(2,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		p5.addRule(RelativeLayout.CENTER_IN_PARENT);
		view.getSeparator().setLayoutParams(p5);

		RelativeLayout.LayoutParams lpGetLogo = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lpGetLogo.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		view.getSwipeRightIndicator().setVisibility(View.VISIBLE);

		RelativeLayout.LayoutParams lpChallengeMessage = new RelativeLayout.LayoutParams(
				250, RelativeLayout.LayoutParams.WRAP_CONTENT);
		 lpChallengeMessage.setMargins(5, 0, 5, 0);
		lpChallengeMessage.addRule(RelativeLayout.CENTER_VERTICAL);
		lpChallengeMessage.addRule(0, view.getSwipeRightIndicator().getId());
		lpChallengeMessage.addRule(RelativeLayout.RIGHT_OF,
				view.getSeparator().getId());
		view.getChallengeMessage().setLayoutParams(lpChallengeMessage);
		view.getChallengeMessage().setVisibility(View.VISIBLE);

	}

	/**
	 * Only the private and followers scopes write a message; any other scope leaves the text and
	 * background as they were.
	 */
	public static void layoutSubviews(SNMatchChallengeView view) {
		BYBBets challenge = view.getChallenge();
		switch (challenge.betScopeType()) {
		case  SNChallengeScopePrivate:

			// Private: an initiator with no acceptor yet sees a waiting message, and the named
			// acceptor sees a prompt to accept. Anyone else sees who is being waited for, with the
			// background unchanged. Any other combination, such as a missing initiator, falls
			// through to the accept prompt.
			if ((String.valueOf(challenge.getInitiatorUserID()))
					.equalsIgnoreCase(BYBSharedUser.getInstance().getID())
					&& challenge.getAcceptedUser() == null) {
				view.getChallengeMessage().setText("Waiting for acceptance");
				view.getContainer()
						.setBackgroundColor(Color.rgb(168, 168, 173));
			} else if (challenge.getmInitiatorUser() != null
					&& challenge.getAcceptedUser() != null) {
				if ((String.valueOf(challenge.getAcceptedUserID()))
						.equalsIgnoreCase(BYBSharedUser.getInstance().getID())) {
					view.getChallengeMessage().setText(Html
							.fromHtml("Waiting for <b>You</b> to accept"));
					view.getContainer()
							.setBackgroundColor(Color.rgb(121, 171, 0));
				} else {
					String name = challenge.getAcceptedUser().getFullName();
					view.getChallengeMessage().setText(Html
							.fromHtml("Waiting for <b>" + name + "</b> to accept"));
				}

			} else {
				view.getChallengeMessage().setText("Accept private challenge");
				view.getContainer()
						.setBackgroundColor(Color.rgb(121, 171, 0));
			}

			break;
		case  SNChallengeScopeFollowers:

			// Followers: the initiator sees a waiting message and the background is left as it
			// was; everyone else gets the accept prompt and its own colour.
			if ((String.valueOf(challenge.getInitiatorUserID()))
					.equalsIgnoreCase(BYBSharedUser.getInstance().getID())) {

				view.getChallengeMessage().setText("Waiting for acceptance");
			} else {
				view.getChallengeMessage().setText("Accept public challenge");
				view.getContainer()
						.setBackgroundColor(Color.rgb(199, 134, 4));
			}

			break;

		default:
			break;

		}

	}
}
