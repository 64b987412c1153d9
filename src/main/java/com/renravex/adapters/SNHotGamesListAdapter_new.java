/*
 * Binds a list of matches to list rows, each showing two teams with logos, rank-suffixed names,
 * win/loss records, pick percentages drawn as weighted bars, scores and start time, plus two
 * swipe-revealed back panels with pick, send and share actions. Child views are cached in a
 * ViewHolder stored in the row's tag, and the row position is written into the holder and into
 * both back panels' tags so click callbacks can look the match up in mHotGamesList. Taps on logos,
 * the prize icon and the back panels are not acted on here but forwarded to the
 * OnChallengeNutsListener set through setOnchallengeListener. New data from the caller is merged
 * into the held list by updating equal matches in place and adding the rest, at the front or the
 * end depending on the base adapter's update type.
 */
package com.renravex.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renravex.ImageLoaderExtention.SNImageShape;
import com.renravex.ImageLoaderExtention.SNImageSize;
import com.renravex.R;
import com.renravex.SNImageLoaderExtentionHelper;
import com.renravex.modals.BYBMatch;
import com.renravex.modals.BYBSharedUser;
import com.renravex.modals.BYBTeam;
import com.renravex.operations.SNInvitationOperations.SNShareMessageType;
import com.renravex.utility.CusomHotGamesBackCellView;
import com.renravex.utility.RoundedImageView;
import com.renravex.utility.ShowMessage;
import com.renravex.utility.Utility;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Serves as both the list adapter and the click listener for every back panel it inflates, so one
 * instance receives pick, send and share callbacks from all rows.
 */
public class SNHotGamesListAdapter_new extends SNBaseAdapter implements
		CusomHotGamesBackCellView.CustomBackViewClickListener {

	private LayoutInflater mInflater;
	/**
	 * Positions passed to getView, getItem and the back-panel callbacks all index this list. The
	 * second constructor stores the caller's list reference itself, so merges and clearList change
	 * that same list object.
	 */
	private ArrayList<BYBMatch> mHotGamesList;
	/**
	 * Only the prize-icon click and onSendUpdateClicked test this for null; invokeTip,
	 * onPickClicked and onShareClicked call it directly, so it has to be set before rows can be
	 * tapped.
	 */
	private OnChallengeNutsListener onchallengeListener;
	Calendar calendar;
	ShowMessage messageDialog;
	/**
	 * Only the first constructor sets this; with the second it stays null, and the
	 * Boolean.TRUE.equals test in getView treats null the same as false.
	 */
	Boolean isLive;
	public static final String TEAM_ID = "team_ID";

	public static final String TEAM_NAME = "team_name";
	/**
	 * Hold the two score strings split out of a match result and handed to setWinningTeamLogic.
	 */
	private String pointA = "0";
	private String pointB = "0";

	private SNImageLoaderExtentionHelper imageLoader;

	/**
	 * Caches a row's child views so findViewById runs only when a row is first inflated. The index
	 * field is rewritten on every bind and is read by the prize-icon click listener at click time.
	 */
	static class ViewHolder {

		RoundedImageView imgBtnTeamLogoA;
		RoundedImageView imgBtnTeamLogoB;
		ImageView imgBtnUserLogoA;
		ImageView imgBtnUserLogoB;

		TextView tvBetAmount, startTime;
		TextView tvTeamNameA;
		TextView tvTeamNameB;

		TextView teamAScore;
		TextView teamBScore;

		TextView tv_teamAPercent;
		TextView tv_teamBPercent;
		CusomHotGamesBackCellView leftBackView;
		CusomHotGamesBackCellView rightBackView;
		Integer index;
		Button btnShareMatch;
		Button btnBets;
		Button btnMsgs;
		Button btnTips;
		Button btnBallCount;
		Button spinnerButton;
		TextView textViewPickLeft;
		TextView textViewPickRight;
		public TextView textViewSendLeft;
		public TextView textViewSendRight;
		TextView tvTeamARank;
		TextView tvTeamBRank;

		LinearLayout teamADataSpacell;
		LinearLayout teamAWhiteSpacell;
		LinearLayout teamBDataSpacell;
		LinearLayout teamBWhiteSpacell;

		Button imgBtnUserBorderB;
		Button imgBtnUserBorderA;

		RoundedImageView prizeIcon;
		RelativeLayout prizeCompIcom;
	}

	/**
	 * Starts with its own empty list, filled later through updateDataSource or setList.
	 */
	public SNHotGamesListAdapter_new(Context context,Boolean isLive) {
		mInflater = LayoutInflater.from(context);
		mHotGamesList = new ArrayList<BYBMatch>();
		this.isLive = isLive;
		imageLoader = new SNImageLoaderExtentionHelper(context);
	}

	public SNHotGamesListAdapter_new(Context context, ArrayList<BYBMatch> hotGamesList) {
		mInflater = LayoutInflater.from(context);
		mHotGamesList=hotGamesList;
		imageLoader = new SNImageLoaderExtentionHelper(context);
	}

	public void setOnchallengeListener(OnChallengeNutsListener onchallengeListener) {
		this.onchallengeListener = onchallengeListener;
	}

	@Override
	public int getCount() {
		// A null or empty list both report zero rows.
		if (mHotGamesList != null && mHotGamesList.size() > 0) {
			return mHotGamesList.size();
		} else {
			return 0;
		}
	}

	@Override
	public BYBMatch getItem(int position)
	{
		// Assumes a position inside the list; out-of-range positions throw from ArrayList.get.
		return mHotGamesList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	/**
	 * Empties the list in place rather than replacing it, then redraws.
	 */
	public void clearList() {
		if (mHotGamesList != null) {
			mHotGamesList.clear();
		}
		refreshAdapter();
	}

	public void refreshAdapter() {
		notifyDataSetChanged();
	}

	public interface OnChallengeNutsListener {
		public void deletePick(String betId, BYBMatch match);

		public void updatePick(String betId, String teamId, BYBMatch match);

		public void addPick(String nutsCount, String teamId, String userId, String matchId, BYBMatch byb);

		public void privateChallengeClicked(String teamName, String teamId, String matchId, BYBMatch match);

		public void reloadHotFames();

		public void shareChallenge(SNShareMessageType shareMessageType, String matchId);

		public void onChallengedClicked(String teamName, String teamId, String matchId, BYBMatch match);

		public void prizeCompIconClicked(BYBMatch bybMatch);

	}

	/**
	 * Linear scan comparing IDs ignoring case; returns the first hit, or null when no match has
	 * that ID.
	 */
	public BYBMatch getMatchWithID(String ID) {
		for (BYBMatch obj : mHotGamesList) {
			if (obj.getID().equalsIgnoreCase(ID)) {
				return obj;
			}
		}
		return null;
	}

	/**
	 * Merges a batch into the list. An empty list simply takes the whole batch. Otherwise each
	 * incoming match equal to a held one updates that held one in place, and the unmatched ones go
	 * to the front for unknown or pull-to-refresh updates and to the end for load-more. Example:
	 * held [A,B], incoming [C,A]: pull-to-refresh gives [C,A,B] and load-more gives [A,B,C]. For
	 * any other update type nothing changes, but the view is still notified.
	 */
	public void updateDataSource(ArrayList<BYBMatch> bybMatchs)
	{
		if (mHotGamesList.size()==0) {
			mHotGamesList.addAll(bybMatchs);
		}else
		{
			if (getUpdateType()==SNBaseAdapterUpdateType.sNBaseAdapterUpdateTypeUnknown ||
					getUpdateType()==SNBaseAdapterUpdateType.sNBaseAdapterUpdateTypePullToRefresh) 
			{


				// Unmatched matches are collected first and inserted in one call, so they keep
				// their incoming order at the head of the list.
				ArrayList<BYBMatch> newBYBMatch=new ArrayList<BYBMatch>();
				for (BYBMatch bybMatch : bybMatchs)
				{
					Boolean objectWasFoundBoolean=false;
					for (BYBMatch oldBYBMatch : mHotGamesList)
					{
						Boolean isEqual=oldBYBMatch.equals(bybMatch);
						// The flag is reassigned on every comparison, so after the inner loop it
						// is true only when the loop broke on an equal entry.
						objectWasFoundBoolean=isEqual;
						if (objectWasFoundBoolean) {
							// means we found the object in the memory and we need to update it
							oldBYBMatch.updateMatch(bybMatch);
							break;

						}
					}
					if (!objectWasFoundBoolean) {
						newBYBMatch.add(bybMatch);
					}
				}
				// Because new matches are only inserted after the whole batch is scanned, two
				// equal matches within one refresh batch are both inserted.
				mHotGamesList.addAll(0, newBYBMatch);
			}else if(getUpdateType()==SNBaseAdapterUpdateType.sNBaseAdapterUpdateTypeLoadMore)
			{
				// Unlike the refresh branch, each unmatched match is appended right away, so a
				// later equal match in the same batch updates that earlier one instead of being
				// added twice.
				for (BYBMatch bybMatch : bybMatchs)
				{
					Boolean objectWasFoundBoolean=false;
					for (BYBMatch oldBYBMatch : mHotGamesList)
					{
						Boolean isEqual=oldBYBMatch.equals(bybMatch);
						objectWasFoundBoolean=isEqual;
						if (objectWasFoundBoolean) {
							// means we found the object in the memory and we need to update it
							oldBYBMatch.updateMatch(bybMatch);
							break;

						}
					}
					if (!objectWasFoundBoolean) {
						mHotGamesList.add(bybMatch);
					}
				}
			}

		}
		notifyDataSetChanged();
	}


	/**
	 * Same merge as the load-more path of updateDataSource, but applied whatever the update type
	 * is: equal matches are updated in place and the rest are appended.
	 */
	public void setList(ArrayList<BYBMatch> actionBets) {

		if (mHotGamesList.size()==0) {
			mHotGamesList.addAll(actionBets);
		}else
		{
			for (BYBMatch bybMatch : actionBets)
			{
				Boolean objectWasFoundBoolean=false;
				for (BYBMatch oldBYBMatch : mHotGamesList)
				{
					Boolean isEqual=oldBYBMatch.equals(bybMatch);
					objectWasFoundBoolean=isEqual;
					if (objectWasFoundBoolean) {
						// means we found the object in the memory and we need to update it
						oldBYBMatch.updateMatch(bybMatch);
						break;

					}
				}
				if (!objectWasFoundBoolean) {
					// means new object which is not in the memory;
					// so add this object in the memory;
					mHotGamesList.add(bybMatch);
				}
			}
		}
		notifyDataSetChanged();
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// A new row is set up only when no recycled view is supplied; the else branch below
			// reuses the holder stored in the tag.
			convertView = mInflater.inflate(R.layout.hot_games_llist_item, null);


			holder = new ViewHolder();
			holder.imgBtnTeamLogoA = (RoundedImageView) convertView.findViewById(R.id.imgBtnTeamLogoA);
			holder.imgBtnTeamLogoB = (RoundedImageView) convertView.findViewById(R.id.imgBtnTeamLogoB);

			holder.imgBtnUserLogoA = (ImageView) convertView.findViewById(R.id.imgBtnUserLogoA);
			holder.imgBtnUserLogoB = (ImageView) convertView.findViewById(R.id.imgBtnUserLogoB);

			holder.tvBetAmount = (TextView) convertView.findViewById(R.id.tvBetAmount);

			holder.startTime=(TextView) convertView.findViewById(R.id.startTime);

			holder.tvTeamNameA = (TextView) convertView.findViewById(R.id.tvTeamNameA);
			holder.tvTeamNameB = (TextView) convertView.findViewById(R.id.tvTeamNameB);

			holder.imgBtnUserBorderB = (Button) convertView.findViewById(R.id.imgBtnUserborderB);
			holder.imgBtnUserBorderA = (Button) convertView.findViewById(R.id.imgBtnUserborderA);


			holder.tv_teamAPercent = (TextView) convertView.findViewById(R.id.tv_teamAPercent);
			holder.tv_teamBPercent = (TextView) convertView.findViewById(R.id.tv_teamBPercent);



			holder.teamADataSpacell=(LinearLayout) convertView.findViewById(R.id.teamADataSpacell);
			holder.teamAWhiteSpacell=(LinearLayout) convertView.findViewById(R.id.teamAWhiteSpacell);
			holder.teamBDataSpacell=(LinearLayout) convertView.findViewById(R.id.teamBDataSpacell);
			holder.teamBWhiteSpacell=(LinearLayout) convertView.findViewById(R.id.teamBWhiteSpacell);

			/*****Back View Components *****/

			holder.leftBackView=(CusomHotGamesBackCellView)convertView.findViewById(R.id.leftView);
			holder.rightBackView=(CusomHotGamesBackCellView)convertView.findViewById(R.id.rightView);
			// Both back panels contain children with the same ids, so the pick and send labels are
			// looked up inside each panel rather than in the whole row.
			holder.textViewPickLeft=(TextView)holder.leftBackView.findViewById(R.id.textview_pick);
			holder.textViewPickRight=(TextView)holder.rightBackView.findViewById(R.id.textview_pick);
			holder.textViewSendLeft=(TextView)holder.leftBackView.findViewById(R.id.textview_send);
			holder.textViewSendRight=(TextView)holder.rightBackView.findViewById(R.id.textview_send);
			// The click handlers below map a swipe action of RIGHT to team A and one of LEFT to
			// team B, which pairs the left panel with team A and the right panel with team B.
			holder.leftBackView.setViewAlignment(CusomHotGamesBackCellView.SWIPEACTION.RIGHT);
			holder.rightBackView.setViewAlignment(CusomHotGamesBackCellView.SWIPEACTION.LEFT);
			holder.leftBackView.setCustomBackViewClickListener(this);
			holder.rightBackView.setCustomBackViewClickListener(this);


			holder.tvTeamARank = (TextView) convertView.findViewById(R.id.tvTeamAStanding);
			holder.tvTeamBRank = (TextView) convertView.findViewById(R.id.tvTeamBStanding);
			holder.teamAScore=(TextView)convertView.findViewById(R.id.teamAScore);
			holder.teamBScore=(TextView)convertView.findViewById(R.id.teamBScore);

			holder.prizeIcon = (RoundedImageView)convertView.findViewById(R.id.prizeIcon);
			holder.prizeCompIcom=(RelativeLayout)convertView.findViewById(R.id.prizeCompIcom);

			// The listener is created once per inflated row but reads clickHolder.index when
			// clicked, so on a recycled row it reports the match currently bound there, not the
			// one from the first bind.
			final ViewHolder clickHolder = holder;
			holder.prizeCompIcom.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Log.d("Button Clicked",  clickHolder.index+"");
					if(onchallengeListener != null)
					{
						onchallengeListener.prizeCompIconClicked(mHotGamesList.get(clickHolder.index));
					}
				}
			});
			messageDialog = ShowMessage.getInstance();
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Rebound on every call because rows are recycled; the back-panel tags set here are what
		// onPickClicked, onSendUpdateClicked and onShareClicked read to find their match.
		holder.index = position;
		holder.leftBackView.setTag(position);
		holder.rightBackView.setTag(position);
		final BYBMatch match = mHotGamesList.get(position);

		final BYBTeam teamA = match.getTeamA();
		final BYBTeam teamB = match.getTeamB();

		// The prize icon only appears for matches that have competitions, and a tap on it is
		// forwarded with this row's match.
		if(!match.isHasComps()){
			holder.prizeCompIcom.setVisibility(View.GONE);
		}
		else{
			holder.prizeCompIcom.setVisibility(View.VISIBLE);
			// The background is cleared before the circular image is requested, so the previous
			// row's background does not show under it.
			holder.prizeIcon.setBackgroundDrawable(null);
			imageLoader.displayUserImage(match.getCompIconUrl(), holder.prizeIcon, SNImageShape.SNImageShapeCerculer, SNImageSize.SNImageSize150);

		}

		// The send labels set here are replaced in both branches of the next block, and team B's
		// name is replaced by the rank step further down whenever both teams are present.
		if (match.getmMatchMetaData() == null) {

			String teamNameA = teamA.getName();

			holder.textViewSendLeft.setText("Send Challenge");
			holder.tvTeamNameB.setText(teamB.getName());
			String teamNameB = teamB.getName();

			holder.textViewSendRight.setText("Send Challenge");

		} else {
			if (match.getmMatchMetaData().getmTippedTeamId() == null) {
				String teamNameA = teamA.getName();

				holder.tvTeamNameB.setText(teamB.getName());
				String teamNameB = teamB.getName();
			} else if (teamA.getName() != null
					&& match.getmMatchMetaData().getmTippedTeamId().equalsIgnoreCase(teamA.getID())) {

				String teamNameA = teamA.getName();

				holder.tvTeamNameB.setText(teamB.getName());
				String teamNameB = teamB.getName();
			} else if (teamB.getName() != null
					&& match.getmMatchMetaData().getmTippedTeamId().equalsIgnoreCase(teamB.getID())) {
				String teamNameB = teamB.getName();
				holder.tvTeamNameA.setText(teamA.getName());
				String teamNameA = teamA.getName();
			}
		}

		if (match.getmMatchMetaData()!=null) {

			// With no open challenge bet, or with "0" unmatched balls, both panels offer a public
			// challenge on a gray background. The unmatched-balls value is read only when a bet id
			// exists, because of the short-circuit.
			if (match.getmMatchMetaData().getOpenChallengeBetId() == null
					|| match.getmMatchMetaData().getmMyBallsUnmatched().equalsIgnoreCase("0")) {
				holder.textViewSendLeft.setText("Send Public Challenge");

				holder.textViewSendRight.setText("Send Public Challenge");

				holder.textViewSendLeft.setBackgroundResource(R.color.gray_1);
				holder.textViewSendRight.setBackgroundResource(R.color.gray_1);
				holder.textViewSendLeft.setEnabled(true);
				holder.textViewSendRight.setEnabled(true);

			} else if (match.getmMatchMetaData().getChallengedTeamId()
					.equalsIgnoreCase(teamA.getID())) {

				// The open challenge backs team A, so the team B panel is disabled and marked as
				// not allowed while the team A panel offers an update.
				holder.textViewSendRight.setText("Challenge Not Allowed");
				holder.textViewSendRight.setBackgroundResource(R.color.red);
				holder.textViewSendLeft.setText("Update Challenge");
				holder.textViewSendLeft.setBackgroundResource(R.color.send_hotgames_background);
				holder.textViewSendLeft.setEnabled(true);
				holder.textViewSendRight.setEnabled(false);

			} else if (match.getmMatchMetaData().getChallengedTeamId()
					.equalsIgnoreCase(teamB.getID())) {

				// Mirror of the case above: the challenge backs team B, so the team A panel is
				// disabled.
				holder.textViewSendLeft.setText("Challenge Not Allowed");
				holder.textViewSendLeft.setBackgroundResource(R.color.red);
				holder.textViewSendRight.setText("Update Challenge");
				holder.textViewSendRight.setBackgroundResource(R.color.send_hotgames_background);
				holder.textViewSendLeft.setEnabled(false);
				holder.textViewSendRight.setEnabled(true);
			} else {
				// An open challenge naming neither team leaves both panels enabled for a public
				// challenge.
				holder.textViewSendLeft.setText("Send Public Challenge");
				holder.textViewSendRight.setText("Send Public Challenge");
				holder.textViewSendLeft.setBackgroundResource(R.color.send_hotgames_background);
				holder.textViewSendRight
				.setBackgroundResource(R.color.send_hotgames_background);
				holder.textViewSendLeft.setEnabled(true);
				holder.textViewSendRight.setEnabled(true);
			}


			// The matched points must be an integer string, since parseInt is not guarded here.
			// Example: "250" shows the border button with the text from
			// Utility.getNutsInString(250.0), while "0" or a null value hides it.
			if (match.getmMatchMetaData()!=null && match.getmMatchMetaData().getMyTeamAMatchedPoints()!=null) {
				if (Integer.parseInt(match.getmMatchMetaData().getMyTeamAMatchedPoints()) > 0) {
					holder.imgBtnUserBorderA.setVisibility(View.VISIBLE);
					String nutsValue = Utility.getNutsInString(Double.valueOf(match.getmMatchMetaData()
							.getMyTeamAMatchedPoints()));
					holder.imgBtnUserBorderA.setText(nutsValue);
				} else {
					holder.imgBtnUserBorderA.setVisibility(View.GONE);
				}

			}
			else{
				holder.imgBtnUserBorderA.setVisibility(View.GONE);
			}


			// Same rule for team B's matched points and border button.
			if (match.getmMatchMetaData()!=null && match.getmMatchMetaData().getMyTeamBMatchedPoints()!=null) {
				if (Integer.parseInt(match.getmMatchMetaData().getMyTeamBMatchedPoints()) > 0) {
					holder.imgBtnUserBorderB.setVisibility(View.VISIBLE);
					String nutsValue = Utility.getNutsInString(Double.valueOf(match.getmMatchMetaData()
							.getMyTeamBMatchedPoints()));
					holder.imgBtnUserBorderB.setText(nutsValue);
				} else {
					holder.imgBtnUserBorderB.setVisibility(View.GONE);
				}

			}
			else{
				holder.imgBtnUserBorderB.setVisibility(View.GONE);
			}


		}
		else
		{
			// Without metadata both panels offer a public challenge and neither matched-points
			// border is shown.
			holder.textViewSendLeft.setText("Send Public Challenge");
			holder.textViewSendRight.setText("Send Public Challenge");

			holder.textViewSendLeft.setBackgroundResource(R.color.send_hotgames_background);
			holder.textViewSendRight.setBackgroundResource(R.color.send_hotgames_background);

			holder.textViewSendLeft.setEnabled(true);
			holder.textViewSendRight.setEnabled(true);

			holder.imgBtnUserBorderA.setVisibility(View.GONE);
			holder.imgBtnUserBorderB.setVisibility(View.GONE);
		}


		// Logo URLs are trimmed before loading, and a null URL skips the load.
		if (teamA.getLogoImage() != null) {
			holder.imgBtnTeamLogoA.setBackgroundDrawable(null);
			imageLoader.displayUserImage(teamA.getLogoImage().trim(), holder.imgBtnTeamLogoA, SNImageShape.SNImageShapeCerculer,
					SNImageSize.SNImageSize150);
		}

		if (teamB.getLogoImage() != null) {

			holder.imgBtnTeamLogoB.setBackgroundDrawable(null);
			imageLoader.displayUserImage(teamB.getLogoImage().trim(), holder.imgBtnTeamLogoB,SNImageShape.SNImageShapeCerculer,
					SNImageSize.SNImageSize150);

		} 


		if((teamA != null && teamB != null))
		{
			// A rank of 0, including the default when either standing is missing, means no rank
			// suffix. Example: a name "Hawks" with rank 3 becomes "Hawks(3)".
			Integer rankTeamA = 0;
			Integer rankTeamB = 0;
			if (match.getTeamAStanding() != null && match.getTeamBStanding() != null) {
				rankTeamA = match.getTeamAStanding().getRank();
				rankTeamB = match.getTeamBStanding().getRank();
			}

			if (rankTeamA ==0) {
				holder.tvTeamNameA.setText(teamA.getName());
			} else {
				holder.tvTeamNameA.setText(teamA.getName()
						+ "("
						+ match.getTeamAStanding().getRank()
						+ ")");
			}

			if (rankTeamB==0) {
				holder.tvTeamNameB.setText(teamB.getName());
			} else {
				holder.tvTeamNameB.setText(teamB.getName()
						+ "("
						+ match.getTeamBStanding().getRank()
						+ ")");
			}
		}

		if (match.getResult() != null) {

			// Example without live mode: "2:1" gives pointA "2" and pointB "1".
			String[] array = match.getResult().split(":");

			// live results may carry a prefix before the first score
			if (Boolean.TRUE.equals(isLive)) {
				// Example: a first part "abc 3" splits into two words, so pointA becomes "3"; a
				// first part with no space is used whole.
				String[] array2 = array[0].split(" ");
				if (array2.length == 1) {

					// pointA and pointB are adapter fields, not locals, so they keep the values of
					// the last row bound. A match with no result has its score views cleared
					// below.
					pointA = array2[0];
				} else {
					pointA = array2[1];
				}

			} else {
				pointA = array[0];
			}

			// The result has to contain a colon; otherwise array[1] does not exist and the lookup
			// throws.
			pointB = array[1];

			setWinningTeamLogic(pointA, pointB, holder.teamAScore, holder.teamBScore);

		} else {
			holder.teamAScore.setText("");
			holder.teamBScore.setText("");
		}

		// Defaults are written first; a missing standing then hides its label with INVISIBLE,
		// which keeps its space in the layout.
		holder.tvTeamARank.setText("W:0 L:0");
		holder.tvTeamBRank.setText("W:0 L:0");
		holder.tvTeamARank.setVisibility(View.VISIBLE);
		holder.tvTeamBRank.setVisibility(View.VISIBLE);


		if (match.getTeamAStanding() != null) {
			holder.tvTeamARank.setVisibility(View.VISIBLE);
			holder.tvTeamARank.setText("W:" + match.getTeamAStanding().getWins()
					+ " L:"
					+ match.getTeamAStanding().getLosses());
		} else {
			holder.tvTeamARank.setVisibility(View.INVISIBLE);
		}
		if (match.getTeamBStanding() != null) {
			holder.tvTeamBRank.setVisibility(View.VISIBLE);
			holder.tvTeamBRank.setText("W:" + match.getTeamBStanding().getWins()
					+ " L:"
					+ match.getTeamBStanding().getLosses());
		} else {
			holder.tvTeamBRank.setVisibility(View.INVISIBLE);
		}

		// Draws team A's share as a weighted bar. Example: "40" gives the data cell weight 0.40 on
		// gray and the white cell 0.60; "10" is below the 25 threshold, so the data cell gets a
		// fixed 0.30 on gray; "0" also gets 0.30 but transparent, with white 1.0. The value must
		// parse as an integer.
		if( match.getTeamAPercentage() != null){
			holder.tv_teamAPercent.setText(match.getTeamAPercentage() + "%");

			Integer remaingWidth = 100-  Integer.valueOf(match.getTeamAPercentage());

			if (Integer.valueOf(match.getTeamAPercentage()) > 25)

			{

				LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) holder.teamADataSpacell.getLayoutParams();
				lParams.weight =(Float.valueOf(match.getTeamAPercentage()))/100;
				holder.teamADataSpacell.setLayoutParams(lParams);
				holder.teamADataSpacell.setBackgroundResource(R.color.gray_1);
			}
			else if(Integer.valueOf(match.getTeamAPercentage()) == 0)
			{
				LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) holder.teamADataSpacell.getLayoutParams();
				lParams.weight = (Float.valueOf(30))/100;
				holder.teamADataSpacell.setLayoutParams(lParams);
				holder.teamADataSpacell.setBackgroundColor(Color.TRANSPARENT);
			}
			else{
				LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) holder.teamADataSpacell.getLayoutParams();
				lParams.weight = (Float.valueOf(30))/100 ;
				holder.teamADataSpacell.setLayoutParams(lParams);
				holder.teamADataSpacell.setBackgroundResource(R.color.gray_1);
			}
			// The white cell's weightSum is set to the same value as its own weight, which affects
			// only how that cell spreads weight among its own children.
			holder.teamAWhiteSpacell.setWeightSum((Float.valueOf(remaingWidth))/100);
			LinearLayout.LayoutParams lParamss = (LinearLayout.LayoutParams) holder.teamAWhiteSpacell.getLayoutParams();
			lParamss.weight = (Float.valueOf(remaingWidth))/100 ;
			holder.teamAWhiteSpacell.setLayoutParams(lParamss);
		}

		// Mirror of team A's bar, using the second gray shade for the data cell.
		if(match.getTeamBPercentage() != null){
			holder.tv_teamBPercent.setText(match.getTeamBPercentage() + "%");

			Integer remaingWidth = 100-  Integer.valueOf(match.getTeamBPercentage());

			if (Integer.valueOf(match.getTeamBPercentage()) > 25)
			{
				LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) holder.teamBDataSpacell.getLayoutParams();
				lParams.weight =(Float.valueOf(match.getTeamBPercentage()))/100;
				holder.teamBDataSpacell.setLayoutParams(lParams);


				holder.teamBDataSpacell.setBackgroundResource(R.color.gray_2);

			}
			else if(Integer.valueOf(match.getTeamBPercentage()) == 0)
			{
				LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) holder.teamBDataSpacell.getLayoutParams();
				lParams.weight = (Float.valueOf(30))/100;
				holder.teamBDataSpacell.setLayoutParams(lParams);
				holder.teamBDataSpacell.setBackgroundColor(Color.TRANSPARENT);
			}
			else{
				LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) holder.teamBDataSpacell.getLayoutParams();
				lParams.weight = (Float.valueOf(30))/100 ;
				holder.teamBDataSpacell.setLayoutParams(lParams);
				holder.teamBDataSpacell.setBackgroundResource(R.color.gray_2);
			}
			holder.teamBWhiteSpacell.setWeightSum((Float.valueOf(remaingWidth))/100);
			LinearLayout.LayoutParams lParamss = (LinearLayout.LayoutParams) holder.teamBWhiteSpacell.getLayoutParams();
			lParamss.weight = (Float.valueOf(remaingWidth))/100 ;
			holder.teamBWhiteSpacell.setLayoutParams(lParamss);
		}

		// The start time is shown as the text Utility.calculateDifference builds from the match's
		// timestamp.
		long timeStamp = match.getStartTime();
		holder.startTime.setText(Utility.calculateDifference(timeStamp));

		// Logo listeners are reattached on every bind and capture this bind's final match, so a
		// recycled row never calls back with a stale match.
		holder.imgBtnTeamLogoA.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				invokeTip(match, match.getTeamA().getID());
			}
		});

		holder.imgBtnTeamLogoB.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				invokeTip(match, match.getTeamB().getID());
			}

		});

		return convertView;
	}

	@Override
	public void onPickClicked(CusomHotGamesBackCellView customHotGamesBackCellView) {
		String teamAId;
		String teamBId;
		String matchId;
		// The tag is the position written in getView, so this must run after the row was bound.
		int position = (Integer) customHotGamesBackCellView.getTag();
		final BYBMatch match = mHotGamesList.get(position);

		teamAId = match.getTeamA().getID();
		teamBId = match.getTeamB().getID();
		matchId = match.getID();

		// Any swipe action other than LEFT counts as team A.
		if (customHotGamesBackCellView.getSwipeAction() != CusomHotGamesBackCellView.SWIPEACTION.LEFT) {
			// private challenge for team A
			onchallengeListener.privateChallengeClicked(match.getTeamA().getName(), teamAId, matchId, match);

		}
		else{
			// private challenge for team B
			onchallengeListener.privateChallengeClicked(match.getTeamB().getName(), teamBId, matchId, match);
		}
	}

	/**
	 * Toggles the user's pick through the listener. With no metadata or no tipped team it adds a
	 * pick with 0 nuts and the shared user's ID; a tip on the other team is updated to this team
	 * using the existing bet id; a tip on this same team is deleted. Example: tipped team A,
	 * tapping A deletes the pick and tapping B moves it to B.
	 */
	public void invokeTip(final BYBMatch match, String teamId) {
		Integer tipNuts;
		String matchId;
		tipNuts = 0;

		// The user ID comes from the shared user instance, so picks are always made for the
		// signed-in user, not for anyone linked to the match.
		String teamUserId = BYBSharedUser.getInstance().getID();

		matchId = match.getID();
		if (match != null && match.getmMatchMetaData() == null) {
			onchallengeListener.addPick(String.valueOf(tipNuts), teamId, teamUserId, matchId, match);
		} else if (match.getmMatchMetaData().getmTippedTeamId() == null) {

			onchallengeListener.addPick(String.valueOf(tipNuts), teamId, teamUserId, matchId, match);
		}

		else if (!match.getmMatchMetaData().getmTippedTeamId()
				.equalsIgnoreCase(teamId)) {

			onchallengeListener.updatePick(match.getmMatchMetaData()
					.getmTippedBetId(), teamId,match);
		}


		// here we need to delete the tip
		else {
			// The string concatenation passes the bet id as a String whatever type the getter
			// returns.
			String deleteTeamTipId = "" + match.getmMatchMetaData().getmTippedBetId();
			onchallengeListener.deletePick(deleteTeamTipId,match);
		}

	}

	/**
	 * RIGHT selects team A and any other swipe action selects team B; the name and ID of the
	 * chosen team go to the listener with the match.
	 */
	@Override
	public void onSendUpdateClicked(CusomHotGamesBackCellView customHotGamesBackCellView) {

		int position = (Integer) customHotGamesBackCellView.getTag();
		BYBTeam teamIdName = null;
		BYBMatch byb=mHotGamesList.get(position);
		if (byb!=null && onchallengeListener != null) {

			if (customHotGamesBackCellView.getSwipeAction() == CusomHotGamesBackCellView.SWIPEACTION.RIGHT) {
				// challenge for team A
				teamIdName = byb.getTeamA();
			}else
			{
				// challenge for team B
				teamIdName = byb.getTeamB();
			}
			onchallengeListener.onChallengedClicked(teamIdName.getName(), teamIdName.getID(),byb.getID(), byb);
		}

	}

	/**
	 * Shares the whole match, identified by its ID, as the match message type.
	 */
	@Override
	public void onShareClicked(CusomHotGamesBackCellView customHotGamesBackCellView) {
		int position = (Integer) customHotGamesBackCellView.getTag();

		final BYBMatch putBYBView = mHotGamesList.get(position);

		// here we need to call share function
		onchallengeListener.shareChallenge(SNShareMessageType.SNShareMessageTypeMatch, putBYBView.getID());
	}


	/**
	 * Static, so other screens can colour a pair of score views the same way. The higher score
	 * gets the first colour and the lower the second; a tie gives both the third. Example: "3" and
	 * "1" colour A as the winner. A null or non-integer string or a null view is caught and
	 * printed, leaving the views' previous text in place.
	 */
	public static void setWinningTeamLogic(String teamAScoreString ,String teamBScoreString ,TextView teamAScore, TextView teamBScore){

		try{
			int pointOfTeamA = Integer.parseInt(teamAScoreString);
			int pointOfTeamB = Integer.parseInt(teamBScoreString);

			if (pointOfTeamA > pointOfTeamB) {
				teamAScore.setText(Html
						.fromHtml("<font color='#32cd32'>"
								+ pointOfTeamA
								+ "</font>"));

				teamBScore.setText(Html.fromHtml("<font color='#808080'>"
						+ pointOfTeamB
						+ "</font>"));

			} else  if (pointOfTeamB > pointOfTeamA){
				teamBScore.setText(Html
						.fromHtml("<font color='#32cd32'>"
								+ pointOfTeamB
								+ "</font>"));

				teamAScore.setText(Html.fromHtml("<font color='#808080'>"
						+ pointOfTeamA
						+ "</font>"));

			} else if (pointOfTeamA == pointOfTeamB){
				// Both scores are equal here, so the two views share one colour.
				teamAScore.setText(Html
						.fromHtml("<font color='#000000'>"
								+ pointOfTeamA
								+ "</font>"));

				teamBScore.setText(Html.fromHtml("<font color='#000000'>"
						+ pointOfTeamB
						+ "</font>"));

			} 
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch(NumberFormatException e){
			e.printStackTrace();
		}

	}

}
