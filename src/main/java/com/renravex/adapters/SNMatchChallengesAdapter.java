/*
 * Adapter that renders one row per bet of a single match, with a front view plus a left and a
 * right option view behind it. getView asks SNMatchChallengeViewHelper for a cell type, fills the
 * front view with the matching setup class, and fills both option views through
 * SNMatchDetailChallengeOptionViewHelper. Taps on the option views come back here with the row
 * position and a placement of "l" or "r". For placement-dependent actions, "l" is answered with
 * team B's id and name and "r" with team A's. Every callback then forwards to the
 * SNMatchDetailOptionListener, which must be set before any button is tapped.
 */
package com.renravex.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.renravex.R;
import com.renravex.SNImageLoaderExtentionHelper;
import com.renravex.customviews.matchchallenge.SNMatchChallengeTeamABFullView;
import com.renravex.customviews.matchchallenge.SNMatchChallengeTeamAHalfPickView;
import com.renravex.customviews.matchchallenge.SNMatchChallengeTeamAHalfView;
import com.renravex.customviews.matchchallenge.SNMatchChallengeTeamBHalfPickView;
import com.renravex.customviews.matchchallenge.SNMatchChallengeTeamBHalfView;
import com.renravex.customviews.matchchallenge.SNMatchChallengeView;
import com.renravex.customviews.matchchallenge.SNMatchChallengeViewHelper;
import com.renravex.customviews.matchchallenge.SNMatchDetailChallengeOptionView;
import com.renravex.customviews.matchchallenge.SNMatchDetailChallengeOptionViewHelper;
import com.renravex.modals.BYBBets;
import com.renravex.modals.BYBMatch;
import com.renravex.modals.BYBUser;

import java.util.ArrayList;

public class SNMatchChallengesAdapter extends SNBaseAdapter implements SNMatchDetailChallengeOptionView.SNMatchDetailChallengeOptionViewInterface, SNMatchChallengeView.SNMatchFrontViewInterface {
	private String TAG = "SNMatchChallengesAdapter";

	/**
	 * Holds the same list object the caller passed, so setList and clearDataSource also change the
	 * caller's list.
	 */
	ArrayList<BYBBets> challenges;
	SNMatchChallengeView.SNMatchFrontViewInterface frontViewInterface;
	SNUserMtchProfileVisitInterface userMtchProfileVisitInterface;
	BYBMatch match;
	private Context context;
	LayoutInflater mInflater;
	/**
	 * One loader is created per adapter and handed to every row's setup call.
	 */
	private SNImageLoaderExtentionHelper imageLoader;
	/**
	 * Receives every action forwarded from the option views and the front view; it is called
	 * without a null check.
	 */
	private SNMatchDetailOptionListener snMatchOptionListener;

	public SNMatchChallengesAdapter(Context context,
			ArrayList<BYBBets> betList, BYBMatch match) {

		this.context = context;
		this.match = match;
		mInflater = LayoutInflater.from(context);

		challenges = betList;

		imageLoader = new com.renravex.SNImageLoaderExtentionHelper(context);
	}

	public void setSnMatchOptionListener(
			SNMatchDetailOptionListener snMatchOptionListener) {
		this.snMatchOptionListener = snMatchOptionListener;
	}

	/**
	 * Replaces the whole list, unlike setList, which merges into it.
	 */
	public void setMatchList(ArrayList<BYBBets> betList) {
		challenges = betList;
		notifyDataSetChanged();
	}

	/**
	 * Merges an incoming page into the current list. With no list yet, the incoming one is
	 * adopted; with an empty list, everything is appended. Otherwise each incoming bet that equals
	 * an existing one updates it in place and any other bet is appended. Example: current [A, B]
	 * with incoming [B', C], where B' equals B, leaves [A, B, C] with B updated from B'.
	 */
	public void setList(ArrayList<BYBBets> betList) {
		if (challenges == null && betList != null) {
			challenges = betList;
		} else {
			if (challenges.size() == 0) {
				challenges.addAll(betList);
			} else {
				// merge: update bets already present, append new ones
				for (BYBBets bybBet : betList) {
					// The flag is reset for each incoming bet. After the inner loop it is true
					// only if the loop broke on a match, because a finished loop leaves the result
					// of the last failed equals.
					Boolean objectWasFoundBoolean = false;
					for (BYBBets oldBYBBet : challenges) {
						objectWasFoundBoolean = oldBYBBet.equals(bybBet);
						if (objectWasFoundBoolean) {
							oldBYBBet.updateBet(bybBet);
							break;
						}
					}
					if (!objectWasFoundBoolean) {
						challenges.add(bybBet);
					}
				}
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * Returns the live list itself, not a count.
	 */
	public ArrayList<BYBBets> getChallengeCountList() {
		return challenges;
	}

	/**
	 * Clears the list in place rather than dropping the reference, so holders of the same list see
	 * it empty.
	 */
	public void clearDataSource() {

		if (challenges != null)
			challenges.clear();
		notifyDataSetChanged();
	}

	public int getCount() {
		return challenges != null ? challenges.size() : 0;
	}

	/**
	 * Items are not exposed through the adapter; getView and the tap callbacks read challenges by
	 * position directly.
	 */
	public Object getItem(int position) {
		return null;
	}

	/**
	 * Ids are positions, and setList only appends, so a merge keeps the ids of existing rows.
	 */
	public long getItemId(int position) {
		return position;
	}

	/**
	 * A fresh row is inflated on every call and convertView is not reused, so each row is rebuilt
	 * entirely from its bet and the match.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {

		View view = mInflater.inflate(R.layout.match_challenge_item, null);

		RelativeLayout frontView = (RelativeLayout) view
				.findViewById(R.id.frontview);
		RelativeLayout layout = (RelativeLayout) view
				.findViewById(R.id.backview);
		RelativeLayout leftBackView = (RelativeLayout) view
				.findViewById(R.id.leftview_match_detail_option);
		RelativeLayout rightBackView = (RelativeLayout) view
				.findViewById(R.id.rightview_match_detail_option);

		// Each side gets its own inflated option layout, so the left and right views never share
		// children.
		View leftBackViewInner = mInflater.inflate(
				R.layout.activity_match_detail_challenge_option_view, null);
		View rightBackViewInner = mInflater.inflate(
				R.layout.activity_match_detail_challenge_option_view, null);

		BYBBets challenge = challenges.get(position);
		BYBMatch localMatch = match;
		// The cell type decides which of the five setup classes below fills the front view.
		SNMatchChallengeViewHelper.MatchCellType type = SNMatchChallengeViewHelper.cellType(context,
				challenge, localMatch);

		// initialize views
		SNMatchChallengeView challengeView = new SNMatchChallengeView(context,
				null, challenge, localMatch, frontView);
		// The position and the "l"/"r" string are stored in the option view and come back in the
		// callbacks through viewPosition and getViewPlacement.
		SNMatchDetailChallengeOptionView leftBackViewObject = new SNMatchDetailChallengeOptionView(
				context, null, leftBackViewInner, position, "l");
		SNMatchDetailChallengeOptionView rightBackViewObject = new SNMatchDetailChallengeOptionView(
				context, null, rightBackViewInner, position, "r");

		// call the helper class to set up the view
		challengeView.reset();

		switch (type) {
		case kMatchCellTypeTeamAHalfView:
			SNMatchChallengeTeamAHalfView.setUpCellWith(challenge,
					localMatch, challengeView, imageLoader);
			break;
		case kMatchCellTypeTeamBHalfView:
			SNMatchChallengeTeamBHalfView.setUpCellWith(challenge,
					localMatch, challengeView, imageLoader);
			break;
		case kMatchCellTypeTeamABFullView:
			SNMatchChallengeTeamABFullView.setUpCellWith(challenge,
					localMatch, challengeView, imageLoader);
			break;
		case kMatchCellTypeTeamAHelfPicView:
			SNMatchChallengeTeamAHalfPickView.setUpCellWith(challenge,
					localMatch, challengeView, imageLoader);
			break;
		case kMatchCellTypeTeamBHalfPickView:
			SNMatchChallengeTeamBHalfPickView.setUpCellWith(challenge,
					localMatch, challengeView, imageLoader);
			break;
		// A cell type outside the five cases leaves the front view only reset.
		default:
			break;
		}

		if (challengeView != null) {
			frontView.addView(challengeView);
		}

		// Both option views get the same bet and match and differ only in the position constant
		// passed.
		SNMatchDetailChallengeOptionViewHelper.matchDetailChallengeOptionViewFor(
				context, challenge, localMatch,
				SNMatchDetailChallengeOptionView.SNDetailChallengeOptionViewPosition.SNMatchDetailChallengeOptionViewRight,
				rightBackViewObject);

		SNMatchDetailChallengeOptionViewHelper.matchDetailChallengeOptionViewFor(
				context, challenge, localMatch,
				SNMatchDetailChallengeOptionView.SNDetailChallengeOptionViewPosition.SNMatchDetailChallengeOptionViewLeft,
				leftBackViewObject);

		// add backViews to the outerView
		rightBackView.addView(rightBackViewObject);
		leftBackView.addView(leftBackViewObject);

		// set an INT to the tag of the backViews
		leftBackView.setTag(Integer.valueOf(leftBackViewObject.getCurrentWidth()));
		rightBackView.setTag(Integer.valueOf(rightBackViewObject.getCurrentWidth()));

		// Registering the adapter here routes both option views' taps to the callback methods
		// below.
		leftBackViewObject.setChallengeOptionViewInterface(this);
		rightBackViewObject.setChallengeOptionViewInterface(this);

		// set interface
		challengeView.setChallengeOptionViewInterface(this);

		return view;
	}

	public interface SNUserMtchProfileVisitInterface {
		public void userMtchProfileVisit(BYBUser user);
	}

	/**
	 * viewPosition indexes challenges directly, so it must still be valid for the current list.
	 * Placement "l" sends team B's id and name and "r" sends team A's, both with the bet amount as
	 * a string. The comparison ignores case, and any other placement forwards nothing.
	 */
	@Override
	public void updateButtonTapped(SNMatchDetailChallengeOptionView view,
			int viewPosition) {
		BYBBets newChallenge = challenges.get(viewPosition);
		String viewPlacement = view.getViewPlacement();
		if (viewPlacement.equalsIgnoreCase("l")) {
			snMatchOptionListener.updateButton(view, newChallenge, match
					.getTeamB().getID(), match.getTeamB().getName(), String
					.valueOf(newChallenge.getAmount()));
		} else if (viewPlacement.equalsIgnoreCase("r")) {
			snMatchOptionListener.updateButton(view, newChallenge, match
					.getTeamA().getID(), match.getTeamA().getName(), String
					.valueOf(newChallenge.getAmount()));
		}
	}

	/**
	 * Forwards only the tapped view and its bet; no team is chosen.
	 */
	@Override
	public void shareButtonTapped(SNMatchDetailChallengeOptionView view,
			int viewPosition) {
		snMatchOptionListener.shareButton(view,
				challenges.get(viewPosition));
	}

	@Override
	public void deleteButtonTapped(SNMatchDetailChallengeOptionView view,
			int viewPosition) {
		snMatchOptionListener.deleteButton(view,
				challenges.get(viewPosition));
	}

	/**
	 * Uses the same "l" to team B and "r" to team A mapping as updateButtonTapped, passing the
	 * current amount in the parameter named newMaxBet.
	 */
	@Override
	public void raiseButtonTapped(SNMatchDetailChallengeOptionView view,
			int viewPosition) {
		BYBBets newChallenge = challenges.get(viewPosition);
		String viewPlacement = view.getViewPlacement();
		if (viewPlacement.equalsIgnoreCase("l")) {
			newChallenge.getAmount();
			snMatchOptionListener.raiseButton(view, newChallenge, match
					.getTeamB().getID(), match.getTeamB().getName(), String
					.valueOf(newChallenge.getAmount()));
		} else if (viewPlacement.equalsIgnoreCase("r")) {
			snMatchOptionListener.raiseButton(view, newChallenge, match
					.getTeamA().getID(), match.getTeamA().getName(), String
					.valueOf(newChallenge.getAmount()));
		}
	}

	@Override
	public void acceptButtonTapped(SNMatchDetailChallengeOptionView view,
			int viewPosition) {
		snMatchOptionListener.acceptButton(view,
				challenges.get(viewPosition));
	}

	@Override
	public void dismissButtonTapped(SNMatchDetailChallengeOptionView view,
			int viewPosition) {
		snMatchOptionListener.dismissButton(view,
				challenges.get(viewPosition));
	}

	/**
	 * Besides the team mapping, passes the id of the bet in the match metadata as a string in the
	 * listener's matchId parameter; for example, an id of 42 becomes "42".
	 */
	@Override
	public void dismissAllButtonTapped(SNMatchDetailChallengeOptionView view,
			int viewPosition) {
		BYBBets newChallenge = challenges.get(viewPosition);
		String viewPlacement = view.getViewPlacement();
		if (viewPlacement.equalsIgnoreCase("l")) {
			snMatchOptionListener.dismissAllButton(
					view,
					newChallenge,
					""+ match.getmMatchMetaData().getBet().getID(),
					match.getTeamB().getID(), match.getTeamB().getName(),
					String.valueOf(newChallenge.getAmount()));
		} else if (viewPlacement.equalsIgnoreCase("r")) {
			snMatchOptionListener.dismissAllButton(
					view,
					newChallenge,
					""+ match.getmMatchMetaData().getBet().getID(),
					match.getTeamA().getID(), match.getTeamA().getName(),
					String.valueOf(newChallenge.getAmount()));
		}

	}

	/**
	 * Uses the same team mapping and passes the bet amount as the current bet.
	 */
	@Override
	public void challengeAcceptedChallengeButtonTapped(
			SNMatchDetailChallengeOptionView view, int viewPosition) {
		BYBBets newChallenge = challenges.get(viewPosition);
		String viewPlacement = view.getViewPlacement();
		if (viewPlacement.equalsIgnoreCase("l")) {
			snMatchOptionListener.challengeAcceptedChallengeButton(view,
					newChallenge, match.getTeamB().getID(), match.getTeamB()
							.getName(), String.valueOf(newChallenge
							.getAmount()));

		} else if (viewPlacement.equalsIgnoreCase("r")) {
			snMatchOptionListener.challengeAcceptedChallengeButton(view,
					newChallenge, match.getTeamA().getID(), match.getTeamA()
							.getName(), String.valueOf(newChallenge
							.getAmount()));
		}
	}

	/**
	 * Passes the chosen team together with the match id and the match itself, but no amount.
	 */
	@Override
	public void privateChallengeButtonTapped(
			SNMatchDetailChallengeOptionView view, int viewPosition) {
		BYBBets newChallenge = challenges.get(viewPosition);
		String viewPlacement = view.getViewPlacement();
		if (viewPlacement.equalsIgnoreCase("l")) {
			snMatchOptionListener.privateChallengeButton(view, newChallenge,
					match.getTeamB().getID(), match.getTeamB().getName(),
					match.getID(), match);
		} else if (viewPlacement.equalsIgnoreCase("r")) {
			snMatchOptionListener.privateChallengeButton(view, newChallenge,
					match.getTeamA().getID(), match.getTeamA().getName(),
					match.getID(), match);
		}
	}

	/**
	 * No placement check: the listener gets the bet and the whole match.
	 */
	@Override
	public void pickTeamButtonTapped(SNMatchDetailChallengeOptionView view,
			int viewPosition) {
		snMatchOptionListener.pickTeamButton(view,
				challenges.get(viewPosition), match);
	}

	@Override
	public void deletePickButtonTapped(SNMatchDetailChallengeOptionView view,
			int viewPosition) {
		snMatchOptionListener.deletePickButton(view,
				challenges.get(viewPosition));
	}

	@Override
	public void followUnfoloowButtonTapped(
			SNMatchDetailChallengeOptionView view, int viewPosition) {
		snMatchOptionListener.followUnfoloowButton(view,
				challenges.get(viewPosition));
	}

	/**
	 * A null user is ignored, so the listener's showUserProfile only ever receives a non-null
	 * user.
	 */
	@Override
	public void profileVisit(BYBUser user) {
		if (user != null) {
			snMatchOptionListener.showUserProfile(user);
		}
	}

	/**
	 * Picks the display name of the user on the tapped side. That side's user id is compared,
	 * ignoring case, with the initiator's and the accepting user's ids turned into strings.
	 * Example: with "l", getTeamBUserId "17" and initiator id 17, the initiator's full name is
	 * sent. If neither id matches, userName stays null and is still forwarded.
	 */
	@Override
	public void celebChallengeTapped(SNMatchDetailChallengeOptionView view,
			int viewPosition) {
		BYBBets newChallenge = challenges.get(viewPosition);
		String viewPlacement = view.getViewPlacement();
		String userName = null;
		if (viewPlacement.equalsIgnoreCase("l")) {
			if (newChallenge.getTeamBUserId().equalsIgnoreCase(
					"" + newChallenge.getInitiatorUserID()))
				userName = newChallenge.getmInitiatorUser().getFullName();
			else if (newChallenge.getTeamBUserId().equalsIgnoreCase(
					"" + newChallenge.getAcceptedUserID()))
				userName = newChallenge.getAcceptedUser().getFullName();

			snMatchOptionListener.celebChallengeButton(view, newChallenge,
					match.getTeamB().getID(), match.getTeamB().getName(),
					match.getID(), match, userName);
		} else if (viewPlacement.equalsIgnoreCase("r")) {
			if (newChallenge.getTeamAUserId().equalsIgnoreCase(
					"" + newChallenge.getInitiatorUserID()))
				userName = newChallenge.getmInitiatorUser().getFullName();
			else if (newChallenge.getTeamAUserId().equalsIgnoreCase(
					"" + newChallenge.getAcceptedUserID()))
				userName = newChallenge.getAcceptedUser().getFullName();

			snMatchOptionListener.celebChallengeButton(view, newChallenge,
					match.getTeamA().getID(), match.getTeamA().getName(),
					match.getID(), match, userName);
		}
	}

	/**
	 * Forwards only the tapped view and its bet, with no placement check.
	 */
	@Override
	public void declineButtonTapped(SNMatchDetailChallengeOptionView view,
			int viewPosition) {
		BYBBets challenge = challenges.get(viewPosition);
		snMatchOptionListener.declineButton(view, challenge);
	}

	/**
	 * Implemented by the host of this adapter. Each method receives the tapped option view and the
	 * bet at its row. Methods that take team arguments receive team B for the left view and team A
	 * for the right view.
	 */
	public static interface SNMatchDetailOptionListener {
		public void updateButton(SNMatchDetailChallengeOptionView option,
				BYBBets challenge, String chalTo, String teamName, String amount);

		public void deleteButton(SNMatchDetailChallengeOptionView option,
				BYBBets challenge);

		public void shareButton(SNMatchDetailChallengeOptionView option,
				BYBBets challenge);

		public void acceptButton(SNMatchDetailChallengeOptionView option,
				BYBBets challenge);

		public void dismissButton(SNMatchDetailChallengeOptionView option,
				BYBBets challenge);

		public void dismissAllButton(SNMatchDetailChallengeOptionView option,
				BYBBets challenge, String matchId, String paceToDimiss,
				String teamName, String amount);

		public void pickTeamButton(SNMatchDetailChallengeOptionView option,
				BYBBets challenge, BYBMatch mMatch);

		public void deletePickButton(SNMatchDetailChallengeOptionView option,
				BYBBets challenge);

		public void followUnfoloowButton(
				SNMatchDetailChallengeOptionView option, BYBBets challenge);

		public void declineButton(SNMatchDetailChallengeOptionView option,
				BYBBets challenge);

		public void raiseButton(SNMatchDetailChallengeOptionView option,
				BYBBets challenge, String chalToId, String teamName,
				String newMaxBet);

		public void challengeAcceptedChallengeButton(
				SNMatchDetailChallengeOptionView option, BYBBets newChallenge,
				String chalToId, String teamName, String currentBet);

		public void privateChallengeButton(
				SNMatchDetailChallengeOptionView option, BYBBets newChallenge,
				String chalToTeam, String teamName, String currentMatchId,
				BYBMatch mMatch);

		public void celebChallengeButton(
				SNMatchDetailChallengeOptionView option, BYBBets challenge,
				String teamID, String teamName, String mMatchId,
				BYBMatch mMatch, String user);

		public void showUserProfile(BYBUser user);

	}

}
