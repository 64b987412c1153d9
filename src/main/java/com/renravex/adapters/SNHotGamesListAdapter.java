/*
 * Backs a scrolling list of matches where each row has two swipe-out back views, one per team,
 * whose pick, challenge and share taps are relayed to a registered OnChallengeNutsListener.
 * Incoming matches are merged into mHotGamesList by updateDataSource or setList: a match already
 * present (by equals) is updated in place through updateMatch, and an unseen one is prepended or
 * appended depending on the update type, then the list view is notified. getView binds one match
 * to a recycled row: the bet initiator's border and thumbnail, pick and challenge labels driven by
 * the match metadata, matched points, standings, logos, relative start time and percentage bars.
 * Each back view carries its row position as a tag, which the click callbacks read back to find
 * the match. setOnchallengeListener must be called before any cell can be swiped, because
 * onPickClicked and onShareClicked use the listener without checking it.
 */
package com.renravex.adapters;

import android.content.Context;
import android.text.Html;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renravex.ImageLoaderExtention;
import com.renravex.R;
import com.renravex.SNImageLoaderExtentionHelper;
import com.renravex.modals.BYBBets;
import com.renravex.modals.BYBMatch;
import com.renravex.modals.BYBSharedUser;
import com.renravex.modals.BYBTeam;
import com.renravex.operations.SNInvitationOperations;
import com.renravex.utility.CusomHotGamesBackCellView;
import com.renravex.utility.RoundedImageView;
import com.renravex.utility.ShowMessage;
import com.renravex.utility.Utility;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 
 * @class SNHotGamesListAdapter
 * @brief Extends SNBaseAdapter
 * @details To show list data of hot games feed
 * 
 */
public class SNHotGamesListAdapter extends SNBaseAdapter implements
		CusomHotGamesBackCellView.CustomBackViewClickListener {

	/** Hot games list interface */
	public HotgamesListInterface hotgamesListInterface;

	/**
	 * Interface of hot games Feed
	 */
	public interface HotgamesListInterface {

	}

	/**
	 * View Holder class to create view for hot game cell list view
	 */
	static class ViewHolder {
		/**
		 * Border buttons double as badges: getView sets their background to mark the side the open
		 * bet backs, sets their text to the user's matched points for that team, and hides them
		 * when those points are not positive.
		 */
		Button imgBtnUserBorderA;
		Button imgBtnUserBorderB;
		/**
		 * Filled with the open bet initiator's thumbnail on the side that bet backs, and cleared
		 * on every bind.
		 */
		RoundedImageView imgBtnUserLogoA;
		RoundedImageView imgBtnUserLogoB;
		TextView tvTeamNameA;
		TextView tvTeamNameB;
		/**
		 * Team logos, loaded as circles at the larger image size.
		 */
		RoundedImageView imgBtnTeamLogoA;
		RoundedImageView imgBtnTeamLogoB;
		Button btnBets;
		Button btnTips;
		Button btnMsgs;
		Button spinnerButton;
		Button btnBallCount;
		Button btnShareMatch;
		TextView tvTeamARank;
		TextView tvTeamBRank;
		TextView tvBetAmount;
		TextView startTime;
		TextView tv_teamAPercent;
		TextView tv_teamBPercent;
		/**
		 * Each team's percentage bar is split between a data cell and a white cell, and getView
		 * sets the weights of both from that team's percentage.
		 */
		LinearLayout teamADataSpacell;
		LinearLayout teamBDataSpacell;
		LinearLayout teamAWhiteSpacell;
		LinearLayout teamBWhiteSpacell;
		/**
		 * Pick and send text views live inside the back views, not directly in the row, so the
		 * same resource IDs are looked up separately in each back view.
		 */
		TextView textViewPickLeft;
		public TextView textViewSendLeft;
		TextView textViewPickRight;
		public TextView textViewSendRight;
		/**
		 * The left back view acts for team A and is aligned SWIPEACTION.RIGHT; the right back view
		 * acts for team B and is aligned SWIPEACTION.LEFT.
		 */
		CusomHotGamesBackCellView leftBackView;
		CusomHotGamesBackCellView rightBackView;
	}

	ShowMessage messageDialog;

	/**
	 * Created only by the context constructors; the no-argument constructor leaves this and the
	 * list null, so getView needs one of the other constructors.
	 */
	private LayoutInflater mInflater;

	/** List of hot games */
	private ArrayList<BYBMatch> mHotGamesList;
	/**
	 * Loads user thumbnails and team logos asynchronously into the row's image views, with a shape
	 * and size given on each call.
	 */
	private SNImageLoaderExtentionHelper imageLoader;
	/**
	 * OnChallengeNutsListener tells to parent class about task performed by
	 * user
	 */
	public interface OnChallengeNutsListener {
		/**
		 * Triggers on Challenge Button clicked
		 * 
		 * @param teamaName
		 * @param teamID
		 * @param matchId
		 * @param bybMatch
		 */
		void onChallengedClicked(String teamaName, String teamID, String matchId, BYBMatch bybMatch);

		/**
		 * Triggers to share challenge
		 * 
		 * @param sNShareMessageTypeMatch
		 * @param id
		 */
		void shareChallenge(SNInvitationOperations.SNShareMessageType sNShareMessageTypeMatch, String id);

		void reloadHotFames();

		/**
		 * onPickClicked always passes "0" as betAmount, the current shared user's ID as
		 * initiatorUserId and the match ID as parentBetId.
		 */
		void addPick(String betAmount, String teamId,
				String initiatorUserId, String parentBetId, BYBMatch bybMatch);

		/**
		 * Called with the bet ID of the existing pick and the team the user is switching to.
		 */
		void updatePick(String parentBetId, String teamId, BYBMatch bybMatch);

		/**
		 * Receives the tipped bet ID concatenated onto an empty string, so a null ID arrives as
		 * the text "null".
		 */
		void deletePick(String string, BYBMatch bybMatch);
	}

	/**
	 * onSendUpdateClicked checks this for null; onPickClicked and onShareClicked do not.
	 */
	private OnChallengeNutsListener onchallengeListener;

	/**
	 * Get the hot game match from list on the basis of match id
	 * 
	 * @param matchId
	 * @return the matching match, or null if none is found
	 */
	public BYBMatch getMatchWithID(String matchId) {
		// Linear scan using case-insensitive ID comparison; the first hit wins, so if two entries
		// share an ID the later one is never returned.
		for (BYBMatch bybMatch : mHotGamesList) {
			if (bybMatch.getID().equalsIgnoreCase(matchId)) {
				return bybMatch;
			}
		}
		return null;
	}

	/**
	 * Refresh data source
	 */
	public void refreshAdapter() {
		// Assumed that if you call this method you will be adding data to
		// datasource. so you don't have to pass its refence to it
		notifyDataSetChanged();
	}

	/**
	 * Default constructor
	 */
	public SNHotGamesListAdapter() {

	}

	/**
	 * Set On hot games item listener
	 * 
	 * @param challengeNutsListener
	 */
	public void setOnchallengeListener(
			OnChallengeNutsListener challengeNutsListener) {
		// Replaces any previously set listener; only one receives row actions.
		this.onchallengeListener = challengeNutsListener;
	}

	/**
	 * Constructor
	 * 
	 * @param context
	 */
	public SNHotGamesListAdapter(Context context) {
		// Owns a fresh empty list and starts in load-more mode, so the first merge after
		// construction appends.
		mInflater = LayoutInflater.from(context);
		mHotGamesList = new ArrayList();
		imageLoader = new SNImageLoaderExtentionHelper(context);
		setUpdateType(SNBaseAdapterUpdateType.sNBaseAdapterUpdateTypeLoadMore);

	}

	/**
	 * Constructor
	 * 
	 * @param c
	 * @param hotGamesList
	 *            List of hot games
	 */
	public SNHotGamesListAdapter(Context c,
			ArrayList<BYBMatch> hotGamesList) {
		mInflater = LayoutInflater.from(c);
		// Keeps the caller's list by reference, so later merges and clearList change that same
		// list object.
		mHotGamesList = hotGamesList;
		// Defaults to load-more, just as the single-context constructor does.
		setUpdateType(SNBaseAdapterUpdateType.sNBaseAdapterUpdateTypeLoadMore);
		imageLoader = new SNImageLoaderExtentionHelper(c);

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.BaseAdapter#getCount()
	 */
	@Override
	public int getCount() {
		// Returns 0 when no list exists, such as after the no-argument constructor, so the list
		// view shows no rows.
		return ((mHotGamesList != null) && (mHotGamesList.size() > 0)) ? mHotGamesList
				.size() : 0;
	}

	@Override
	public BYBMatch getItem(int position) {
		// Throws IndexOutOfBoundsException for a position outside the list.
		return mHotGamesList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Uses the row position as the ID, so IDs shift whenever the pull-to-refresh merge
		// prepends matches.
		return position;
	}

	/**
	 * Clear list
	 */
	public void clearList() {
		if (mHotGamesList != null) {
			// Does not notify the list view; call refreshAdapter afterwards so the rows redraw.
			mHotGamesList.clear();
		}
	}

	/**
	 * Sync list with server. Update the list on server response
	 * 
	 * @param hotGamesList
	 */
	public void updateDataSource(ArrayList<BYBMatch> hotGamesList) {
		// With an empty current list, every incoming match is added as is, whatever the update
		// type, and duplicates inside the batch are not checked.
		if (mHotGamesList.size() == 0) {
			mHotGamesList.addAll(hotGamesList);
		} else if ((getUpdateType() == SNBaseAdapterUpdateType.sNBaseAdapterUpdateTypeUnknown)
				|| (getUpdateType() == SNBaseAdapterUpdateType.sNBaseAdapterUpdateTypePullToRefresh)) {
			// Unknown and pull-to-refresh collect unseen matches separately and then put them at
			// the front. Example: current [M1, M2] and incoming [M3, M1, M4] updates M1 in place
			// and gives [M3, M4, M1, M2].
			ArrayList<BYBMatch> newBYBMatch = new ArrayList();
			Iterator localIterator1 = hotGamesList.iterator();
			while (localIterator1.hasNext()) {
				BYBMatch bybMatch = (BYBMatch) localIterator1.next();
				// The flag takes each comparison's result, and the inner loop stops on the first
				// true one, so after the loop it is true only if an existing match was found.
				Boolean objectWasFoundBoolean = Boolean.valueOf(false);
				Iterator localIterator2 = mHotGamesList.iterator();
				while (localIterator2.hasNext()) {
					BYBMatch oldBYBMatch = (BYBMatch) localIterator2.next();
					Boolean isEqual = Boolean
							.valueOf(oldBYBMatch.equals(bybMatch));
					objectWasFoundBoolean = isEqual;
					if (isEqual.booleanValue()) {
						// Copies the new data into the existing object so the row keeps its
						// position and the adapter keeps its references.
						oldBYBMatch.updateMatch(bybMatch);
						break;
					}
				}
				if (!objectWasFoundBoolean.booleanValue()) {
					newBYBMatch.add(bybMatch);
				}
			}
			// Inserting the whole batch at index 0 keeps the incoming order of the new matches
			// ahead of the old ones.
			mHotGamesList.addAll(0, newBYBMatch);
		} else if (getUpdateType() == SNBaseAdapterUpdateType.sNBaseAdapterUpdateTypeLoadMore) {
			Iterator localIterator1 = hotGamesList.iterator();
			while (localIterator1.hasNext()) {
				BYBMatch bybMatch = (BYBMatch) localIterator1.next();
				Boolean objectWasFoundBoolean = Boolean.valueOf(false);
				Iterator localIterator2 = mHotGamesList.iterator();
				while (localIterator2.hasNext()) {
					BYBMatch oldBYBMatch = (BYBMatch) localIterator2.next();
					Boolean isEqual = Boolean
							.valueOf(oldBYBMatch.equals(bybMatch));
					objectWasFoundBoolean = isEqual;
					if (isEqual.booleanValue()) {
						oldBYBMatch.updateMatch(bybMatch);
						break;
					}
				}
				if (!objectWasFoundBoolean.booleanValue()) {
					mHotGamesList.add(bybMatch);
				}
			}
		}
		// Runs on every path, so rows redraw even when nothing was merged.
		notifyDataSetChanged();
	}

	/**
	 * Set data list and update UI
	 * 
	 * @param hotGamesList
	 */
	public void setList(ArrayList<BYBMatch> hotGamesList) {
		// Same in-place-update-or-append merge as the load-more branch, but it ignores the update
		// type entirely.
		if (mHotGamesList.size() == 0) {
			// No previous matches.
			mHotGamesList.addAll(hotGamesList);
		} else {
			Iterator localIterator1 = hotGamesList.iterator();
			while (localIterator1.hasNext()) {
				BYBMatch bybAction = (BYBMatch) localIterator1.next();
				Boolean objectWasFoundBoolean = Boolean.valueOf(false);
				Iterator localIterator2 = mHotGamesList.iterator();
				while (localIterator2.hasNext()) {
					BYBMatch oldBYBAction = (BYBMatch) localIterator2.next();
					Boolean isEqual = Boolean
							.valueOf(oldBYBAction.equals(bybAction));
					objectWasFoundBoolean = isEqual;
					if (isEqual.booleanValue()) {
						oldBYBAction.updateMatch(bybAction);
						break;
					}
				}
				if (!objectWasFoundBoolean.booleanValue()) {
					mHotGamesList.add(bybAction);
				}
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A fresh row is inflated and its views cached in a ViewHolder stored as the row's tag; a
		// recycled row reuses the holder, so everything below must reset every view it might have
		// changed.
		if (convertView == null) {

			convertView = mInflater.inflate(R.layout.hot_games_llist_item, null);
			holder = new ViewHolder();
			holder.imgBtnTeamLogoA = (RoundedImageView) convertView
					.findViewById(R.id.imgBtnTeamLogoA);
			holder.imgBtnTeamLogoB = (RoundedImageView) convertView
					.findViewById(R.id.imgBtnTeamLogoB);
			holder.imgBtnUserLogoA = (RoundedImageView) convertView
					.findViewById(R.id.imgBtnUserLogoA);
			holder.imgBtnUserLogoB = (RoundedImageView) convertView
					.findViewById(R.id.imgBtnUserLogoB);
			holder.tvBetAmount = (TextView) convertView
					.findViewById(R.id.tvBetAmount);
			holder.startTime = (TextView) convertView
					.findViewById(R.id.startTime);
			holder.tvTeamNameA = (TextView) convertView
					.findViewById(R.id.tvTeamNameA);
			holder.tvTeamNameB = (TextView) convertView
					.findViewById(R.id.tvTeamNameB);

			holder.imgBtnUserBorderB = (Button) convertView
					.findViewById(R.id.imgBtnUserborderB);
			holder.imgBtnUserBorderA = (Button) convertView
					.findViewById(R.id.imgBtnUserborderA);

			holder.tvTeamARank = (TextView) convertView
					.findViewById(R.id.tvTeamAStanding);
			holder.tvTeamBRank = (TextView) convertView
					.findViewById(R.id.tvTeamBStanding);
			// teama team b , seperation for teama adn teamb
			holder.tv_teamAPercent = (TextView) convertView
					.findViewById(R.id.tv_teamAPercent);
			holder.tv_teamBPercent = (TextView) convertView
					.findViewById(R.id.tv_teamBPercent);
			holder.teamADataSpacell = (LinearLayout) convertView
					.findViewById(R.id.teamADataSpacell);
			holder.teamAWhiteSpacell = (LinearLayout) convertView
					.findViewById(R.id.teamAWhiteSpacell);
			convertView.setTag(holder);
			
			holder.teamBDataSpacell = (LinearLayout) convertView
					.findViewById(R.id.teamBDataSpacell);
			holder.teamBWhiteSpacell = (LinearLayout) convertView
					.findViewById(R.id.teamBWhiteSpacell);

			messageDialog = ShowMessage.getInstance();
			// backviews top
			holder.leftBackView = (CusomHotGamesBackCellView) convertView
					.findViewById(R.id.leftView);

			holder.rightBackView = (CusomHotGamesBackCellView) convertView
					.findViewById(R.id.rightView);

			// Both back views contain views with these IDs, so the lookup is scoped to each back
			// view to get distinct left and right instances.
			holder.textViewPickLeft = (TextView) holder.leftBackView
					.findViewById(R.id.textview_pick);

			holder.textViewPickRight = (TextView) holder.rightBackView
					.findViewById(R.id.textview_pick);

			holder.textViewSendLeft = (TextView) holder.leftBackView
					.findViewById(R.id.textview_send);

			holder.textViewSendRight = (TextView) holder.rightBackView
					.findViewById(R.id.textview_send);

			// The callbacks tell team A from team B through getSwipeAction, which depends on these
			// alignments; swapping them swaps the teams the actions apply to.
			holder.leftBackView
					.setViewAlignment(CusomHotGamesBackCellView.SWIPEACTION.RIGHT);

			holder.rightBackView
					.setViewAlignment(CusomHotGamesBackCellView.SWIPEACTION.LEFT);

			// The adapter handles clicks from every row itself and identifies the row by the back
			// view's tag.
			holder.leftBackView.setCustomBackViewClickListener(this);

			holder.rightBackView.setCustomBackViewClickListener(this);

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// for back views set tags
		holder.leftBackView.setTag(position);

		// Tags are refreshed on every bind, including recycled rows, so a click resolves to the
		// match currently shown and not the one the view was created for.
		holder.rightBackView.setTag(position);

		BYBMatch match = mHotGamesList.get(position);
		BYBTeam teamA = match.getTeamA();
		BYBTeam teamB = match.getTeamB();

		// Stays null when the match has no metadata, which skips both border branches below.
		BYBBets openBetsTemp = null;
		if (match.getmMatchMetaData() != null) {

			openBetsTemp = match.getmMatchMetaData().getBet();
		}

		// Reset to white borders and empty thumbnails first, so a recycled row does not keep the
		// previous match's highlight.
		holder.imgBtnUserBorderA
				.setBackgroundResource(R.drawable.image_border_white);
		holder.imgBtnUserBorderB
				.setBackgroundResource(R.drawable.image_border_white);
		holder.imgBtnUserLogoA.setImageDrawable(null);
		holder.imgBtnUserLogoB.setImageDrawable(null);
		// The side the open bet backs gets the highlighted border and the initiator's thumbnail: a
		// star shape for a celebrity and a circle otherwise, both at size 35. The other side is
		// set back to white.
		if (openBetsTemp != null
				&& openBetsTemp.getBetsTeamID().equalsIgnoreCase(
						teamA.getID())) {
			holder.imgBtnUserBorderA
					.setBackgroundResource(R.drawable.image_border);
			holder.imgBtnUserBorderB
					.setBackgroundResource(R.drawable.image_border_white);
			if (openBetsTemp.getmInitiatorUser() != null) {
				if (openBetsTemp.getmInitiatorUser().getThumbNailURL() != null) {

					if (openBetsTemp.getmInitiatorUser().isCelebrity()) {
						imageLoader.displayUserImage(openBetsTemp
								.getmInitiatorUser().getThumbNailURL().trim(),
								holder.imgBtnUserLogoA,
								ImageLoaderExtention.SNImageShape.SNImageShapeStar,
								ImageLoaderExtention.SNImageSize.SNImageSize35);

					} else {
						// Only the circular variant clears the background before loading.
						holder.imgBtnUserLogoA.setBackgroundDrawable(null);
						imageLoader.displayUserImage(openBetsTemp
								.getmInitiatorUser().getThumbNailURL().trim(),
								holder.imgBtnUserLogoA,
								ImageLoaderExtention.SNImageShape.SNImageShapeCerculer,
								ImageLoaderExtention.SNImageSize.SNImageSize35);
					}

				}
			}
		} else if (openBetsTemp != null
				&& openBetsTemp.getBetsTeamID().equalsIgnoreCase(
						teamB.getID())) {
			// Mirror of the team A branch for a bet on team B.
			holder.imgBtnUserBorderB
					.setBackgroundResource(R.drawable.image_border);
			holder.imgBtnUserBorderA
					.setBackgroundResource(R.drawable.image_border_white);
			if (openBetsTemp.getmInitiatorUser() != null) {
				if (openBetsTemp.getmInitiatorUser().getThumbNailURL() != null) {

					if (openBetsTemp.getmInitiatorUser().isCelebrity()) {
						imageLoader.displayUserImage(openBetsTemp
								.getmInitiatorUser().getThumbNailURL().trim(),
								holder.imgBtnUserLogoB,
								ImageLoaderExtention.SNImageShape.SNImageShapeStar,
								ImageLoaderExtention.SNImageSize.SNImageSize35);

					} else {
						holder.imgBtnUserLogoB.setBackgroundDrawable(null);
						imageLoader.displayUserImage(openBetsTemp
								.getmInitiatorUser().getThumbNailURL().trim(),
								holder.imgBtnUserLogoB,
								ImageLoaderExtention.SNImageShape.SNImageShapeCerculer,
								ImageLoaderExtention.SNImageSize.SNImageSize35);
					}

				}
			}
		}

		/*
		 * UI for match when none of team has been picked by any user and
		 * challeged as well
		 */

		if (match.getmMatchMetaData() == null) {
			// Match without metadata: plain names and "Pick ... to win" prompts on both sides. The
			// send labels set here are set again by the challenge block below.
			holder.tvTeamNameA.setText(teamA.getName());
			String teamaName = teamA.getName();
			holder.textViewPickLeft.setText(Html.fromHtml("Pick <b>"
					+ teamaName + "</b>" + " to win"));
			holder.textViewSendLeft.setText("Send Challenge");
			holder.tvTeamNameB.setText(teamB.getName());
			String teamBName = teamB.getName();
			holder.textViewPickRight.setText("Pick <b>" + teamBName + "</b>"
					+ " to win");
			holder.textViewPickRight.setText(Html.fromHtml("Pick <b>"
					+ teamBName + "</b>" + " to win"));
			holder.textViewSendRight.setText("Send Challenge");

		}
		/*
		 * UI for match when no team has been picked yet
		 */
		else if (match.getmMatchMetaData() != null
				&& match.getmMatchMetaData().getmTippedTeamId() == null) {

			// Metadata exists but no team is tipped yet, so both sides prompt for a pick and the
			// send labels are left to the challenge block.
			holder.tvTeamNameA.setText(teamA.getName());
			String teamaName = teamA.getName();
			holder.textViewPickLeft.setText(Html.fromHtml("Pick <b>"
					+ teamaName + "</b>" + " to win"));
			holder.tvTeamNameB.setText(teamB.getName());
			String teamBName = teamB.getName();
			holder.textViewPickRight.setText(Html.fromHtml("Pick <b>"
					+ teamBName + "</b>" + " to win"));
		}
		/*
		 * UI for match when team A has been picked by during load from server
		 */
		 else if (teamA.getName() != null
		 && match.getmMatchMetaData() != null
		 && match.getmMatchMetaData().getmTippedTeamId().equalsIgnoreCase(
		 teamA.getID())) {
		 // Team A is the user's tipped team, so the left back view confirms the pick and the right
		 // still offers team B.
		 holder.tvTeamNameA.setText(teamA.getName());
		 String teamaName = teamA.getName();
		
		 holder.textViewPickLeft
		 .setText(Html.fromHtml("You have Picked <b>"
		 + teamaName + "</b>"));
		 holder.tvTeamNameB.setText(teamB.getName());
		 String teamBName = teamB.getName();
		 holder.textViewPickRight.setText(Html.fromHtml("Pick <b>"
		 + teamBName + "</b>" + " to win"));
		 } else if (teamB.getName() != null
		 && match.getmMatchMetaData() != null
		 && match.getmMatchMetaData().getmTippedTeamId().equalsIgnoreCase(
		 teamB.getID())) {
		 // Mirror for a tip on team B.
		 holder.tvTeamNameB.setText(teamB.getName());
		 String teamBName = teamB.getName();
		 holder.textViewPickRight.setText(Html.fromHtml(
		 "You have Picked <b>" + teamBName + "</b>"));
		 holder.tvTeamNameA.setText(teamA.getName());
		 String teamaName = teamA.getName();
		 holder.textViewPickLeft.setText(Html.fromHtml("Pick <b>"
		 + teamaName + "</b>" + " to win"));
		 }

		// UI when no any team has been challenged
		if (match.getmMatchMetaData() != null
				&& (match.getmMatchMetaData().getOpenChallengeBetId() == null || match.getmMatchMetaData()
						.getmMyBallsUnmatched().equalsIgnoreCase("0"))) {
			// No open challenge, or none of the user's balls left unmatched: both sides offer
			// "Send Challenge" on gray. The unmatched value is only read when an open challenge ID
			// exists, because of short-circuit evaluation.
			holder.textViewSendLeft.setText("Send Challenge");
			holder.textViewSendRight.setText("Send Challenge");
			holder.textViewSendLeft.setBackgroundResource(R.color.gray_1);
			holder.textViewSendRight.setBackgroundResource(R.color.gray_1);
			holder.textViewSendLeft.setEnabled(true);
			holder.textViewSendRight.setEnabled(true);
		}
		// UI when Team A is challenged
		else if (match.getmMatchMetaData() != null
				&& match.getmMatchMetaData().getChallengedTeamId().equalsIgnoreCase(
						teamA.getID())) {
			// Team A is already challenged, so the right side is disabled in red and the left side
			// offers to update the existing challenge.
			holder.textViewSendRight.setText("Challenge Not Allowed");
			holder.textViewSendRight.setBackgroundResource(R.color.red);

			holder.textViewSendLeft.setText("Update Challenge");
			holder.textViewSendLeft
					.setBackgroundResource(R.color.send_hotgames_background);
			holder.textViewSendLeft.setEnabled(true);
			holder.textViewSendRight.setEnabled(false);
		}
		// Team B is challenged
		else if (match.getmMatchMetaData() != null
				&& match.getmMatchMetaData().getChallengedTeamId().equalsIgnoreCase(
						teamB.getID())) {
			// Mirror for team B: the left side is blocked and the right side updates.
			holder.textViewSendLeft.setText("Challenge Not Allowed");
			holder.textViewSendLeft.setBackgroundResource(R.color.red);

			holder.textViewSendRight.setText("Update Challenge");
			holder.textViewSendRight
					.setBackgroundResource(R.color.send_hotgames_background);
			holder.textViewSendLeft.setEnabled(false);
			holder.textViewSendRight.setEnabled(true);
		} else {

			// Reached when there is no metadata, or when the challenged team matches neither team;
			// both sides are enabled with the standard send background.
			holder.textViewSendLeft.setText("Send Challenge");
			holder.textViewSendRight.setText("Send Challenge");
			holder.textViewSendLeft
					.setBackgroundResource(R.color.send_hotgames_background);
			holder.textViewSendRight
					.setBackgroundResource(R.color.send_hotgames_background);
			holder.textViewSendLeft.setEnabled(true);
			holder.textViewSendRight.setEnabled(true);

		}

		// my Team A Challenge
		if (match.getmMatchMetaData() != null
				&& match.getmMatchMetaData().getMyTeamAMatchedPoints() != null
				&& Integer.parseInt(match.getmMatchMetaData().getMyTeamAMatchedPoints()) > 0) {
			// Matched points must parse as an integer. Only positive values show the badge, and
			// the text is formatted through Utility.getNutsInString from the same value as a
			// double.
			holder.imgBtnUserBorderA.setVisibility(View.VISIBLE);
			String nutsValue = Utility.getNutsInString(Double
					.valueOf(match.getmMatchMetaData().getMyTeamAMatchedPoints()));
			holder.imgBtnUserBorderA.setText(nutsValue);
		} else {
			holder.imgBtnUserBorderA.setVisibility(View.GONE);
		}
		// My Team B Challenge
		if (match.getmMatchMetaData() != null
				&& match.getmMatchMetaData().getMyTeamBMatchedPoints() != null
				&& Integer.parseInt(match.getmMatchMetaData().getMyTeamBMatchedPoints()) > 0) {
			holder.imgBtnUserBorderB.setVisibility(View.VISIBLE);
			String nutsValue = Utility.getNutsInString(Double
					.valueOf(match.getmMatchMetaData().getMyTeamBMatchedPoints()));
			holder.imgBtnUserBorderB.setText(nutsValue);

		} else {
			holder.imgBtnUserBorderB.setVisibility(View.GONE);
		}

		if (match.getTeamAStanding() != null) {

			// Appends the rank to the name, as in "Name(3)", overwriting the plain name set by the
			// pick branches.
			holder.tvTeamNameA.setText(teamA.getName() + "("
					+ match.getTeamAStanding().getRank() + ")");
		}
		if (match.getTeamBStanding() != null) {

			holder.tvTeamNameB.setText(teamB.getName() + "("
					+ match.getTeamBStanding().getRank() + ")");
		}
		// Defaults to W:0 L:0 so a recycled row never shows the previous match's record when
		// standings are missing.
		holder.tvTeamARank.setText("W:" + 0 + " " + "L:" + 0);
		holder.tvTeamBRank.setText("W:" + 0 + " " + "L:" + 0);
		if (match.getTeamAStanding() != null) {

			holder.tvTeamARank.setText("W:"
					+ match.getTeamAStanding().getWins() + " " + "L:"
					+ match.getTeamAStanding().getLosses());
		}
		if (match.getTeamBStanding() != null) {

			holder.tvTeamBRank.setText("W:"
					+ match.getTeamBStanding().getWins() + " " + "L:"
					+ match.getTeamBStanding().getLosses());
		}

		if (teamA.getLogoImage() != null) {
			// Clears the background before the async load so the old logo does not show while the
			// new one arrives.
			holder.imgBtnTeamLogoA.setBackgroundDrawable(null);

			imageLoader.displayUserImage(teamA.getLogoImage().trim(),
					holder.imgBtnTeamLogoA,

					ImageLoaderExtention.SNImageShape.SNImageShapeCerculer,
					ImageLoaderExtention.SNImageSize.SNImageSize150);

		}

		if (teamB.getLogoImage() != null) {
			holder.imgBtnTeamLogoB.setBackgroundDrawable(null);

			imageLoader.displayUserImage(teamB.getLogoImage().trim(),
					holder.imgBtnTeamLogoB,

					ImageLoaderExtention.SNImageShape.SNImageShapeCerculer,
					ImageLoaderExtention.SNImageSize.SNImageSize150);

		}
		// Start time is passed in seconds; see calculateDifference.
		holder.startTime.setText(calculateDifference(match.getStartTime()));

		// Percentage
		// For Team A
		if (match.getTeamAPercentage() != null) {

			// Bar weights: above 25 the data cell takes percentage/100, and 25 or below it is held
			// at 0.3; the white cell always gets (100 - percentage)/100. Example: 60 gives 0.6 and
			// 0.4, while 10 gives 0.3 and 0.9.
			holder.tv_teamAPercent.setText("" + match.getTeamAPercentage()
					+ "%");
			Integer remaingWidth;
			remaingWidth = 100 - Integer.valueOf(match.getTeamAPercentage());

			if (Integer.valueOf(match.getTeamAPercentage()) > 25) {
				LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) holder.teamADataSpacell
						.getLayoutParams();
				lParams.weight = (Float.valueOf(match.getTeamAPercentage()) / 100);
				holder.teamADataSpacell.setLayoutParams(lParams);
				holder.teamADataSpacell.setBackgroundResource(R.color.gray_1);

			} else if (Integer.valueOf(match.getTeamAPercentage()) == 0) {
				LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) holder.teamADataSpacell
						.getLayoutParams();
				lParams.weight = (Float.valueOf(30) / 100);
				holder.teamADataSpacell.setLayoutParams(lParams);
				// Zero uses the same 0.3 width but an explicit color value instead of the gray
				// resource.
				holder.teamADataSpacell.setBackgroundColor(0x000000);
			} else {
				LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) holder.teamADataSpacell
						.getLayoutParams();
				lParams.weight = (Float.valueOf(30) / 100);
				holder.teamADataSpacell.setLayoutParams(lParams);
				holder.teamADataSpacell.setBackgroundResource(R.color.gray_1);
			}
			holder.teamAWhiteSpacell.setWeightSum(Float.valueOf(remaingWidth)
					/ 100);
			LinearLayout.LayoutParams lParamss = (LinearLayout.LayoutParams) holder.teamAWhiteSpacell
					.getLayoutParams();
			lParamss.weight = (Float.valueOf(remaingWidth) / 100);
			holder.teamAWhiteSpacell.setLayoutParams(lParamss);
		}
		// For Team B
		if (match.getTeamBPercentage() != null) {
			// Same weight rules as team A, but the data cell uses gray_2.
			holder.tv_teamBPercent.setText("" + match.getTeamBPercentage()
					+ "%");
			Integer remaingWidth;
			remaingWidth = 100 - Integer.valueOf(match.getTeamBPercentage());

			if (Integer.valueOf(match.getTeamBPercentage()) > 25) {
				LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) holder.teamBDataSpacell
						.getLayoutParams();
				lParams.weight = (Float.valueOf(match.getTeamBPercentage()) / 100);
				holder.teamBDataSpacell.setLayoutParams(lParams);
				holder.teamBDataSpacell.setBackgroundResource(R.color.gray_2);
			} else if (Integer.valueOf(match.getTeamBPercentage()) == 0) {
				LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) holder.teamBDataSpacell
						.getLayoutParams();
				lParams.weight = (Float.valueOf(30) / 100);
				holder.teamBDataSpacell.setLayoutParams(lParams);
				holder.teamBDataSpacell.setBackgroundColor(0x000000);
			} else {
				LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) holder.teamBDataSpacell
						.getLayoutParams();
				lParams.weight = (Float.valueOf(30) / 100);
				holder.teamBDataSpacell.setLayoutParams(lParams);
				holder.teamBDataSpacell.setBackgroundResource(R.color.gray_2);
			}
			holder.teamBWhiteSpacell.setWeightSum(Float.valueOf(remaingWidth)
					/ 100);
			LinearLayout.LayoutParams lParamss = (LinearLayout.LayoutParams) holder.teamBWhiteSpacell
					.getLayoutParams();
			lParamss.weight = (Float.valueOf(remaingWidth) / 100);
			holder.teamBWhiteSpacell.setLayoutParams(lParamss);
		}
		return convertView;
	}

	/**
	 * Converts epoch seconds to milliseconds and formats them relative to now, giving text such as
	 * "in 2 hours" or "5 minutes ago".
	 */
	private String calculateDifference(long startTime) {
		String diff = null;
		diff = DateUtils.getRelativeTimeSpanString(startTime * 1000).toString();
		return diff;
	}

	@Override
	public void onPickClicked(CusomHotGamesBackCellView cell) {
		// The tag is the row position stored by getView; it indexes mHotGamesList directly.
		int position = (Integer) cell.getTag();

		BYBMatch match = mHotGamesList.get(position);

		String teamAID = match.getTeamA().getID();
		String teamBID = match.getTeamB().getID();
		String matchID = match.getID();
		String initiatorID = BYBSharedUser.getInstance().getID();

		if (match != null && match.getmMatchMetaData() == null) {

			// Any action other than LEFT means the left back view, so team A. Without metadata
			// nothing has been picked yet, so it always adds a pick.
			if (cell.getSwipeAction() != CusomHotGamesBackCellView.SWIPEACTION.LEFT) {
				onchallengeListener.addPick("0", teamAID, initiatorID, matchID,
						match);
			} else {
				onchallengeListener.addPick("0", teamBID, initiatorID, matchID,
						match);
			}
		} else if (match != null && match.getmMatchMetaData() != null) {

			// With metadata the pick toggles. No tip adds one, a tip on the other team moves it
			// here through updatePick, and a tip on this team deletes it. Example: tipped on team
			// B and acting on the left cell calls updatePick(tippedBetId, teamAID).
			if (cell.getSwipeAction() != CusomHotGamesBackCellView.SWIPEACTION.LEFT) {
				if (match.getmMatchMetaData().getmTippedTeamId() == null) {
					onchallengeListener.addPick("0", teamAID, initiatorID,
							matchID, match);
				} else {
					if (!match.getmMatchMetaData().getmTippedTeamId()
							.equalsIgnoreCase(teamAID)) {
						onchallengeListener.updatePick(
								match.getmMatchMetaData()
										.getmTippedBetId(), teamAID,
								match);

					} else {
						onchallengeListener.deletePick(""
								+ match.getmMatchMetaData()
										.getmTippedBetId(), match);
					}
				}
			} else {
				// Team B side, handled with the same add, move or delete rules as team A.
				if (cell.getSwipeAction() != CusomHotGamesBackCellView.SWIPEACTION.RIGHT) {
					if (match.getmMatchMetaData().getmTippedTeamId() == null) {
						onchallengeListener.addPick("0", teamBID, initiatorID,
								matchID, match);
					} else {
						if (!match
								.getmMatchMetaData()
								.getmTippedTeamId()
								.equalsIgnoreCase(
										match.getTeamB()
												.getID())) {
							onchallengeListener.updatePick(
									match.getmMatchMetaData()
											.getmTippedBetId(),
									teamBID, match);
						} else {
							onchallengeListener.deletePick(""
									+ match.getmMatchMetaData()
											.getmTippedBetId(),
									match);

						}
					}
				}
			}
		}

	}

	@Override
	public void onSendUpdateClicked(CusomHotGamesBackCellView cell) {

		// Resolves the match from the row position tag, as the other callbacks do.
		int position = (Integer) cell.getTag();

		BYBMatch match = mHotGamesList.get(position);

		if (match != null && onchallengeListener != null) {
			BYBTeam team;
			// A RIGHT-aligned cell is the left back view and challenges team A; anything else
			// challenges team B.
			if (cell.getSwipeAction() == CusomHotGamesBackCellView.SWIPEACTION.RIGHT) {
				team = match.getTeamA();
			} else {
				team = match.getTeamB();
			}

			// Passes the chosen team's name and ID with the match, letting the listener open or
			// update that challenge.
			onchallengeListener.onChallengedClicked(team.getName(),
					team.getID(), match.getID(), match);
		}

	}

	@Override
	public void onShareClicked(CusomHotGamesBackCellView cell) {

		int position = (Integer) cell.getTag();

		// Shares the whole match by its ID, regardless of which side was swiped.
		BYBMatch match = mHotGamesList.get(position);

		onchallengeListener.shareChallenge(
				SNInvitationOperations.SNShareMessageType.SNShareMessageTypeMatch,
				match.getID());

	}

}
