/*
 * Fills a two-player challenge row in an SNMatchChallengeView from a bet and its match, reading
 * only the passed objects and the shared logged-in user. setUpCellWith puts names and avatars on
 * the A or B side according to which team the bet backs, writes the matched count and raise label,
 * and then calls setFrames for visibility. It next calls layoutSubviews, which passes the view's
 * own challenge to cellColorForChallenge to pick background and text colours. That stored
 * challenge is what gets coloured, so it should be the same bet that was passed to setUpCellWith.
 */
package com.renravex.customviews.matchchallenge;

import android.graphics.Color;
import android.text.Html;
import android.view.View;

import com.renravex.ImageLoaderExtention.SNImageShape;
import com.renravex.ImageLoaderExtention.SNImageSize;
import com.renravex.R;
import com.renravex.SNImageLoaderExtentionHelper;
import com.renravex.modals.BYBBets;
import com.renravex.modals.BYBMatch;
import com.renravex.modals.BYBSharedUser;
import com.renravex.modals.BYBUser;
import com.renravex.utility.ColorConstants;

public class SNMatchChallengeTeamABFullView {

	static BYBUser user;

	/**
	 * Backing team A puts the initiator on the A side and the acceptor on B; backing team B swaps
	 * them, so each player sits under the team they picked. If the bet's team ID matches neither
	 * team, the names and avatars are left as they were. match.getTeamA(), getTeamB() and their
	 * IDs, and challenge.getBetsTeamID(), are dereferenced without checks.
	 */
	public static void setUpCellWith(BYBBets challenge, BYBMatch match,
			SNMatchChallengeView view, SNImageLoaderExtentionHelper imageLoader) {
		String logedInUserId = BYBSharedUser.getInstance().getID();

		if (match.getTeamA().getID().equalsIgnoreCase(challenge.getBetsTeamID())) {
			if (challenge.getmInitiatorUser() != null) {
				view.getPlayerAName().setText(challenge.getmInitiatorUser().getFullName());
				// Celebrities get the celebrity overlay shown. For everyone else the overlay is
				// hidden and the avatar background cleared first, so no background set earlier
				// stays behind the loaded image.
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
			}
			if (challenge.getAcceptedUser() != null) {
				String name = challenge.getAcceptedUser().getFullName();
				view.getPlayerBName().setText(challenge.getAcceptedUser().getFullName());
				if (challenge.getAcceptedUser().isCelebrity()) {
					view.getRl_celebrityImageOther().setVisibility(View.VISIBLE);
					imageLoader.displayUserImage(challenge.getAcceptedUser()
							.getThumbNailURL(), view.getPlayerBAvatar(),
							SNImageShape.SNImageShapeCerculer,
							SNImageSize.SNImageSize35);
				} else {
					view.getRl_celebrityImageOther().setVisibility(View.GONE);
					view.getPlayerBAvatar().setBackgroundDrawable(null);
					imageLoader.displayUserImage(challenge.getAcceptedUser()
							.getThumbNailURL(), view.getPlayerBAvatar(),
							SNImageShape.SNImageShapeCerculer,
							SNImageSize.SNImageSize35);
				}

			}
			// Runs after the names are written, so a bold "You" replaces the logged-in user's own
			// name; the initiator check is tried first.
			if (challenge.isChallengeInitiatedByMe(logedInUserId)) {
				view.getPlayerAName().setText(Html.fromHtml("<b>You</b>"));
			} else if (challenge.isChallengeAcceptedByMe(logedInUserId)) {
				view.getPlayerBName().setText(Html.fromHtml("<b>You</b>"));
			}
		} else if (match.getTeamB().getID().equalsIgnoreCase(challenge.getBetsTeamID())) {
			if (challenge.getAcceptedUser() != null) {
				view.getPlayerAName().setText(challenge.getAcceptedUser().getFullName());
				if (challenge.getAcceptedUser().isCelebrity()) {
					view.getRl_celebrityImage().setVisibility(View.VISIBLE);
					imageLoader.displayUserImage(challenge.getAcceptedUser()
							.getThumbNailURL(), view.getPlayerAAvatar(),
							SNImageShape.SNImageShapeCerculer,
							SNImageSize.SNImageSize35);
				} else {
					view.getRl_celebrityImage().setVisibility(View.GONE);
					view.getPlayerAAvatar().setImageBitmap(null);
					imageLoader.displayUserImage(challenge.getAcceptedUser()
							.getThumbNailURL(), view.getPlayerAAvatar(),
							SNImageShape.SNImageShapeCerculer,
							SNImageSize.SNImageSize35);

				}
			}
			if (challenge.getmInitiatorUser() != null) {
				view.getPlayerBName().setText(challenge.getmInitiatorUser().getFullName());
				if (challenge.getmInitiatorUser().isCelebrity()) {
					view.getRl_celebrityImageOther().setVisibility(View.VISIBLE);
					imageLoader.displayUserImage(challenge.getmInitiatorUser()
							.getThumbNailURL(), view.getPlayerBAvatar(),
							SNImageShape.SNImageShapeCerculer,
							SNImageSize.SNImageSize35);
				} else {
					view.getRl_celebrityImageOther().setVisibility(View.GONE);
					view.getPlayerBAvatar().setImageBitmap(null);
					view.getPlayerBAvatar().setBackgroundDrawable(null);
					imageLoader.displayUserImage(challenge.getmInitiatorUser()
							.getThumbNailURL(), view.getPlayerBAvatar(),
							SNImageShape.SNImageShapeCerculer,
							SNImageSize.SNImageSize35);

				}
			}
			// Mirror of the team-A case: here the initiator sits on the B side, so a bet the user
			// initiated marks B as You.
			if (challenge.isChallengeInitiatedByMe(logedInUserId)) {
				view.getPlayerBName().setText(Html.fromHtml("<b>You</b>"));
			} else if (challenge.isChallengeAcceptedByMe(logedInUserId)) {
				view.getPlayerAName().setText(Html.fromHtml("<b>You</b>"));
			}
		}
		challenge.getAmount();
		view.getMatchedBallCount().setText("" + challenge.getMatchedAmount());
		// Only a strictly positive amount shows a raise label, and only on the side whose team
		// user ID equals the challenge user ID, compared case-insensitively. For example, amount 5
		// with the team-A user as challenge user shows "+5" on A and hides B. A zero or negative
		// amount, or no ID match, hides both labels.
		if (challenge.getTeamAUserId().equalsIgnoreCase(challenge.getChallengeUserId()) && challenge.getAmount() != 0 && challenge.getAmount() > 0) {
			view.getRaisedAmount().setText("+" + challenge.getAmount());
			view.getRaisedAmount().setVisibility(View.VISIBLE);
			view.getRaisedAmountB().setVisibility(View.INVISIBLE);
		} else if (challenge.getTeamBUserId().equalsIgnoreCase(challenge.getChallengeUserId()) && challenge.getAmount() != 0 && challenge.getAmount() > 0) {
			view.getRaisedAmountB().setText("+" + challenge.getAmount());
			view.getRaisedAmount().setVisibility(View.INVISIBLE);
			view.getRaisedAmountB().setVisibility(View.VISIBLE);
		} else {
			view.getRaisedAmount().setVisibility(View.INVISIBLE);
			view.getRaisedAmountB().setVisibility(View.INVISIBLE);
		}

		setFrames(view);
		layoutSubviews(view);

	}

	/**
	 * Sets the full-row layout: both names, both avatars and the matched count are visible, while
	 * the separator and the challenge message are GONE so they take no space.
	 */
	public static void setFrames(SNMatchChallengeView view) {

		view.getPlayerAName().setVisibility(View.VISIBLE);

		view.getPlayerAAvatar().setVisibility(View.VISIBLE);

		view.getSeparator().setVisibility(View.GONE);

		view.getMatchedBallCount().setVisibility(View.VISIBLE);

		view.getPlayerBAvatar().setVisibility(View.VISIBLE);

		view.getPlayerBName().setVisibility(View.VISIBLE);

		view.getChallengeMessage().setVisibility(View.GONE);

	}

	/**
	 * Reads the challenge stored on the view rather than a parameter, so that must be set
	 * beforehand; the Color returned by cellColorForChallenge is discarded.
	 */
	public static void layoutSubviews(SNMatchChallengeView view) {
		BYBBets challenge = view.getChallenge();
		cellColorForChallenge(challenge, view);

	}

	/**
	 * Branches are checked in order and the first match wins; each sets the container background
	 * and the text colour of the raise label, both names and the matched count. A zero or negative
	 * matched amount or amount takes the first branch no matter who is involved. For example,
	 * matched 0 with amount 10 gives the celebrity or light-grey look. Only the waiting-for-me
	 * case uses white text, and the return value is always null.
	 */
	public static  Color cellColorForChallenge(BYBBets challenge, SNMatchChallengeView view) {
		String logedInUserId = BYBSharedUser.getInstance().getID();

		if (challenge.getMatchedAmount() <= 0 || challenge.getAmount() <= 0) {
			if (challenge.isCelebrityChallenge()) {
				view.getContainer().setBackgroundColor(ColorConstants.BYBCelebrityChallengeColor);
				view.getRaisedAmount().setTextColor(Color.BLACK);
				view.getPlayerAName().setTextColor(Color.BLACK);
				view.getPlayerBName().setTextColor(Color.BLACK);
				view.getMatchedBallCount().setTextColor(Color.BLACK);
			} else {
				view.getContainer().setBackgroundColor(ColorConstants.BYBLightGray);
				view.getRaisedAmount().setTextColor(Color.BLACK);
				view.getPlayerAName().setTextColor(Color.BLACK);
				view.getPlayerBName().setTextColor(Color.BLACK);
				view.getMatchedBallCount().setTextColor(Color.BLACK);
			}
		} else if (challenge.isChallengeWaitingForMeToAccept(logedInUserId)) {
			view.getContainer().setBackgroundColor(ColorConstants.BYBRaisedChallengeColor);
			view.getRaisedAmount().setTextColor(Color.WHITE);
			view.getPlayerAName().setTextColor(Color.WHITE);
			view.getPlayerBName().setTextColor(Color.WHITE);
			view.getMatchedBallCount().setTextColor(Color.WHITE);
		} else if (challenge.amIPartOfTheChallenge(logedInUserId) && !challenge.isChallengeWaitingForMeToAccept(logedInUserId)) {
			view.getContainer().setBackgroundColor(ColorConstants.BYBLightGray);
			view.getRaisedAmount().setTextColor(Color.BLACK);
			view.getPlayerAName().setTextColor(Color.BLACK);
			view.getPlayerBName().setTextColor(Color.BLACK);
			view.getMatchedBallCount().setTextColor(Color.BLACK);
		} else if (!challenge.amIPartOfTheChallenge(logedInUserId) && challenge.isCelebrityChallenge()) {
			view.getContainer().setBackgroundColor(ColorConstants.BYBCelebrityChallengeColor);
			view.getRaisedAmount().setTextColor(Color.BLACK);
			view.getPlayerAName().setTextColor(Color.BLACK);
			view.getPlayerBName().setTextColor(Color.BLACK);
			view.getMatchedBallCount().setTextColor(Color.BLACK);
		} else {
			view.getContainer().setBackgroundColor(ColorConstants.BYBLightGray);
			view.getRaisedAmount().setTextColor(Color.BLACK);
			view.getPlayerAName().setTextColor(Color.BLACK);
			view.getPlayerBName().setTextColor(Color.BLACK);
			view.getMatchedBallCount().setTextColor(Color.BLACK);
		}

		return null;
	}

}
