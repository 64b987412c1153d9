/*
 * Supplies the rows of a list of matches, each showing two teams with logos, names with rank,
 * win/loss records, a relative start time, percentage bars and two swipe-revealed back views whose
 * pick and challenge labels depend on the match's metadata. Incoming matches are merged into the
 * backing list by equals, so entries already present are updated in place before the list is
 * notified. getView binds rows through a cached ViewHolder, registers the adapter as the click
 * listener of both back views and tags each with its row position so the pick, send and share
 * callbacks can find the match again. Those callbacks, the logo taps and the pick requests report
 * to an OnChallengeNutsListener, which must be set before any click or server reply arrives.
 */
package com.renravex.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renravex.APIResponse.SNAPIOKResponse;
import com.renravex.APIResponse.SNAPIResponse;
import com.renravex.ImageLoaderExtention;
import com.renravex.R;
import com.renravex.SNImageLoaderExtentionHelper;
import com.renravex.modals.BYBBets;
import com.renravex.modals.BYBMatch;
import com.renravex.modals.BYBSharedUser;
import com.renravex.modals.BYBTeam;
import com.renravex.operations.SNInvitationOperations;
import com.renravex.operations.SNTipAndBetsOperations;
import com.renravex.utility.CusomHotGamesBackCellView;
import com.renravex.utility.RoundedImageView;
import com.renravex.utility.ShowMessage;
import com.renravex.utility.Utility;
import com.renravex.volleyHelper.SNConnectionOprListener;

import java.util.ArrayList;

/**
 * Implements CustomBackViewClickListener so that one adapter instance receives the pick, send and
 * share clicks from the back views of every row, and tells rows apart by the position tag set in
 * getView.
 */
public class SNHotGamesListAdapter_tour extends SNBaseAdapter implements CusomHotGamesBackCellView.CustomBackViewClickListener
{

	/**
	 * Backing list read by getCount, getItem, getView and every click callback. The two-argument
	 * constructor keeps the caller's list object, so merges here also change that list.
	 */
	private ArrayList<BYBMatch> mHotGamesList;
    /**
     * Set through setOnchallengeListener. It is dereferenced without a null check in the logo
     * taps, onPickClicked, onShareClicked and the request callbacks, so it must be set before rows
     * can be clicked; only onSendUpdateClicked checks it.
     */
    private OnChallengeNutsListener onchallengeListener;
	private LayoutInflater mInflater;
	private Context context;
	private SNImageLoaderExtentionHelper imageLoader;
	/**
	 * Assigned from ShowMessage.getInstance() only when getView inflates a new row, so deletePick
	 * and updatePick rely on at least one row having been built first.
	 */
	ShowMessage messageDialog;

	public HotgamesListInterface hotgamesListInterface;

	public interface  HotgamesListInterface
	{

	}
	/**
	 * Caches the views found in one inflated row. It is stored as the row's tag so a recycled
	 * convertView is rebound without repeating findViewById.
	 */
	static class ViewHolder
	{
		RoundedImageView imgBtnTeamLogoA;
		RoundedImageView imgBtnTeamLogoB;

		ImageView imgBtnUserLogoA;
		ImageView imgBtnUserLogoB;

		/**
		 * These buttons show the formatted matched points for each team and carry the border
		 * drawable that marks the team the open bet is on.
		 */
		Button imgBtnUserBorderA;
		Button imgBtnUserBorderB;

		TextView tvTeamNameA;
		TextView tvTeamNameB;

		TextView startTime;

		TextView tvBetAmount;
		TextView tv_teamAPercent;
		TextView tv_teamBPercent;

		/**
		 * Each team's data cell and white cell form one percentage bar whose split is set through
		 * layout weights in getView.
		 */
		LinearLayout teamADataSpacell;
		LinearLayout teamAWhiteSpacell;
		LinearLayout teamBDataSpacell;
		LinearLayout teamBWhiteSpacell;

		TextView tvTeamARank;
		TextView tvTeamBRank;

		RelativeLayout prizeCompIcom;

		Button spinnerButton;
		Button btnTips;
		Button btnBets;

		Button btnMsgs;
		Button btnBallCount;
		Button btnShareMatch;

		/**
		 * The left back view is aligned RIGHT and stands for team A; the right back view is
		 * aligned LEFT and stands for team B, and the click callbacks map the swipe action back to
		 * a team that way.
		 */
		CusomHotGamesBackCellView leftBackView;
		CusomHotGamesBackCellView rightBackView;

		TextView textViewPickLeft;
		TextView textViewPickRight;

		/**
		 * The pick and send labels are found inside each back view by the same ids, so every back
		 * view keeps its own pair.
		 */
		public TextView textViewSendLeft;
		public TextView textViewSendRight;

	}

    public void setOnchallengeListener(OnChallengeNutsListener onChallengeListener)
    {
        this.onchallengeListener = onChallengeListener;
    }
    /**
     * addPick receives "0" as the type in every call shown here; isPrivate is true from logo taps
     * and false from back-view picks. reloadHotFames is called after a pick is deleted or updated.
     */
    public static interface OnChallengeNutsListener
    {
        abstract void onChallengedClicked(String teamName,String teamId,String matchId,BYBMatch match);
        public abstract void addPick(String type, String teamId, String userId, String matchId, Boolean isPrivate);
        public abstract void shareChallenge(SNInvitationOperations.SNShareMessageType shareType,String matchId);
        public abstract void reloadHotFames();
    }

	/**
	 * Starts with an empty list owned by the adapter, which the update methods fill.
	 */
	public SNHotGamesListAdapter_tour(Context ngContext)
	{
		context = ngContext;
		mInflater = LayoutInflater.from(context);
		mHotGamesList = new ArrayList<BYBMatch>();
		imageLoader = new SNImageLoaderExtentionHelper(context);
	}


	/**
	 * Leaves every field unset; getCount still returns 0 here because it checks the list for null.
	 */
	public SNHotGamesListAdapter_tour()
	{

	}


	/**
	 * Uses the given list object directly as the backing list rather than copying it.
	 */
	public SNHotGamesListAdapter_tour(Context ngContext,ArrayList<BYBMatch> hotGamesList)
	{

		context = ngContext;
		mInflater = LayoutInflater.from(context);
		mHotGamesList = hotGamesList;
		imageLoader = new SNImageLoaderExtentionHelper(context);

	}

	@Override
	public int getCount()
	{
		// A null or empty list both give 0 rows.
		return (mHotGamesList != null && mHotGamesList.size() > 0 )? mHotGamesList.size() : 0;
	}


	@Override
	public BYBMatch getItem(int position) {
		return mHotGamesList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids shift whenever updateDataSource inserts matches at
		// the front.
		return position;
	}

	/**
	 * Empties the list in place without notifying; the list view refreshes only on a later
	 * notifyDataSetChanged, such as the one that ends updateDataSource.
	 */
	public void clearList()
	{
		if(mHotGamesList != null)
		{
			mHotGamesList.clear();
		}
	}

	/**
	 * Merges a batch into the list according to getUpdateType(). An update type other than the
	 * three handled leaves the list unchanged, but the list view is still notified.
	 */
	public void updateDataSource(ArrayList<BYBMatch> bybMatchs)
	{
		// An empty list takes the whole batch in its incoming order, whatever the update type.
		if(mHotGamesList.size() == 0)
		{
			mHotGamesList.addAll(bybMatchs);
		}
		else if(getUpdateType() == SNBaseAdapter.SNBaseAdapterUpdateType.sNBaseAdapterUpdateTypeUnknown || getUpdateType() == SNBaseAdapter.SNBaseAdapterUpdateType.sNBaseAdapterUpdateTypePullToRefresh)
		{
			// For refresh, matches found by equals are updated in place and the unseen ones are
			// collected. Example: list [M1, M2] and batch [M3, M2, M4] updates M2 and gives [M3,
			// M4, M1, M2].
			ArrayList<BYBMatch> newBYBMatch = new ArrayList<BYBMatch>();
			for (BYBMatch bybMatch : bybMatchs)
			{
				Boolean objectWasFoundBoolean = false;
				for (BYBMatch oldBYBMatch : mHotGamesList)
				{
					objectWasFoundBoolean = oldBYBMatch.equals(bybMatch);
					if(objectWasFoundBoolean)
					{
						oldBYBMatch.updateMatch(bybMatch);
						break;
					}
				}
				if(!objectWasFoundBoolean)
				{
					newBYBMatch.add(bybMatch);
				}
			}
			// Inserting the collected matches at index 0 keeps their incoming order ahead of the
			// older matches.
			mHotGamesList.addAll(0, newBYBMatch);
		} // end of Unknown
		else if(getUpdateType() == SNBaseAdapter.SNBaseAdapterUpdateType.sNBaseAdapterUpdateTypeLoadMore)
		{
			// For load-more, unseen matches go to the end. Example: list [M1, M2] and batch [M2,
			// M5] gives [M1, M2, M5]. Because appended matches join mHotGamesList during the loop,
			// a match repeated later in the same batch updates the first copy instead of being
			// appended twice.
			for (BYBMatch bybMatch : bybMatchs)
			{
				Boolean objectWasFoundBoolean = false;
				for (BYBMatch oldBYBMatch : mHotGamesList)
				{
					objectWasFoundBoolean = oldBYBMatch.equals(bybMatch);
					if(objectWasFoundBoolean)
					{
						oldBYBMatch.updateMatch(bybMatch);
						break;
					}
				}
				if(!objectWasFoundBoolean)
				{
					mHotGamesList.add(bybMatch);
				}
			}
		} // end of LoadMore
		notifyDataSetChanged();
	}

	/**
	 * Uses the same merge as load-more, updating matches found by equals and appending the rest,
	 * but without checking the update type.
	 */
	public void setList(ArrayList<BYBMatch> actionBets)
	{
		if(mHotGamesList.size() == 0)
		{
			mHotGamesList.addAll(actionBets);
		}
		else
		{
			for (BYBMatch bybMatch : actionBets)
			{
				Boolean objectWasFoundBoolean = false;
				for (BYBMatch oldBYBMatch : mHotGamesList)
				{
					objectWasFoundBoolean = oldBYBMatch.equals(bybMatch);
					if(objectWasFoundBoolean)
					{
						oldBYBMatch.updateMatch(bybMatch);
						break;
					}
				}
				if(!objectWasFoundBoolean)
				{
					mHotGamesList.add(bybMatch);
				}
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * Builds or rebinds one row. Every label, visibility and weight is set from the match on each
	 * call, because a recycled convertView still carries the values of whichever match it showed
	 * before.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		final ViewHolder holder;

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.hot_games_llist_item, null);
			holder = new ViewHolder();

			// Parent View
			holder.imgBtnTeamLogoA = (RoundedImageView) convertView.findViewById(R.id.imgBtnTeamLogoA);
			holder.imgBtnTeamLogoB = (RoundedImageView) convertView.findViewById(R.id.imgBtnTeamLogoB);

			holder.imgBtnUserLogoA = (ImageView) convertView.findViewById(R.id.imgBtnUserLogoA);
			holder.imgBtnUserLogoB = (ImageView) convertView.findViewById(R.id.imgBtnUserLogoB);

			holder.tvBetAmount = (TextView) convertView.findViewById(R.id.tvBetAmount);
			holder.startTime = (TextView) convertView.findViewById(R.id.startTime);
			holder.tvTeamNameA = (TextView) convertView.findViewById(R.id.tvTeamNameA);
			holder.tvTeamNameB = (TextView) convertView.findViewById(R.id.tvTeamNameB);

			holder.imgBtnUserBorderB = (Button) convertView.findViewById(R.id.imgBtnUserborderB);
			holder.imgBtnUserBorderA = (Button) convertView.findViewById(R.id.imgBtnUserborderA);
			holder.tvTeamARank = (TextView) convertView.findViewById(R.id.tvTeamAStanding);
			holder.tvTeamBRank = (TextView) convertView.findViewById(R.id.tvTeamBStanding);

			holder.tv_teamAPercent = (TextView) convertView.findViewById(R.id.tv_teamAPercent);
			holder.tv_teamBPercent = (TextView) convertView.findViewById(R.id.tv_teamBPercent);
            holder.teamADataSpacell = (LinearLayout)convertView.findViewById(R.id.teamADataSpacell);
            holder.teamAWhiteSpacell = (LinearLayout)convertView.findViewById(R.id.teamAWhiteSpacell);

            holder.teamBDataSpacell = (LinearLayout)convertView.findViewById(R.id.teamBDataSpacell);
            holder.teamBWhiteSpacell = (LinearLayout)convertView.findViewById(R.id.teamBWhiteSpacell);
			convertView.setTag(holder);


			messageDialog = ShowMessage.getInstance();

			holder.prizeCompIcom = (RelativeLayout) convertView.findViewById(R.id.prizeCompIcom);


            //Bottom left,right tv
			holder.leftBackView= (CusomHotGamesBackCellView) convertView.findViewById(R.id.leftView);
			holder.rightBackView = (CusomHotGamesBackCellView) convertView.findViewById(R.id.rightView);

			// Each back view carries its own pick and send labels, looked up inside that view
			// rather than in the whole row.
			holder.textViewPickLeft  = (TextView) holder.leftBackView.findViewById(R.id.textview_pick);
			holder.textViewPickRight= (TextView) holder.rightBackView.findViewById(R.id.textview_pick);

			holder.textViewSendLeft = (TextView) holder.leftBackView.findViewById(R.id.textview_send);
			holder.textViewSendRight = (TextView) holder.rightBackView.findViewById(R.id.textview_send);

			// The alignment fixes which team a back view stands for; onPickClicked and
			// onSendUpdateClicked read it back as the swipe action.
			holder.leftBackView.setViewAlignment(CusomHotGamesBackCellView.SWIPEACTION.RIGHT);
			holder.rightBackView.setViewAlignment(CusomHotGamesBackCellView.SWIPEACTION.LEFT);
			holder.leftBackView.setCustomBackViewClickListener(this);
			holder.rightBackView.setCustomBackViewClickListener(this);

			convertView.setTag(holder);
		}
		else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The prize icon is hidden on every bind, so no row shows it.
		holder.prizeCompIcom.setVisibility(View.GONE);

		// The position tags are reset on every bind, not only at inflation, because a recycled row
		// may now show another position, and the click callbacks read this tag to find the match.
		holder.leftBackView.setTag(position);
		holder.rightBackView.setTag(position);

			// get match data
			final BYBMatch match = mHotGamesList.get(position);
			final BYBTeam teamA = match.getTeamA();
			final BYBTeam teamB = match.getTeamB();

			// get metadata

			BYBBets openBetsTemp = null;
			String teamNameA = null;
			String teamNameB = null;
			// The open bet comes from the match metadata and stays null when there is none.
			if(match.getmMatchMetaData() != null){
				openBetsTemp = match.getmMatchMetaData().getBet();
			}

			// A new listener is attached on each bind, replacing the old one, so a recycled row
			// reports the match it now shows. A logo tap makes a private pick for that team on
			// behalf of the shared current user.
			holder.imgBtnTeamLogoA.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

                    onchallengeListener.addPick("0", match.getTeamA().getID(), BYBSharedUser.getInstance().getID(), match.getID(), true);
				}
			});

			holder.imgBtnTeamLogoB.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

                    onchallengeListener.addPick("0", match.getTeamB().getID(), BYBSharedUser.getInstance().getID(), match.getID(), true);
				}
			});
			// The team whose id matches the bet's team id, compared without case, gets the
			// image_border background and the other team gets the white one.
			if (openBetsTemp != null
					&& openBetsTemp.getBetsTeamID().equalsIgnoreCase(teamA.getID())) {

				holder.imgBtnUserBorderA.setBackgroundResource(R.drawable.image_border);
				holder.imgBtnUserBorderB.setBackgroundResource(R.drawable.image_border_white);
				if (openBetsTemp.getmInitiatorUser() != null
						&& openBetsTemp.getmInitiatorUser().getThumbNailURL() != null
						&& !openBetsTemp.getmInitiatorUser().isCelebrity()) {
					holder.imgBtnUserLogoA.setBackgroundDrawable(null);
				}

			} else if (openBetsTemp != null
					&& openBetsTemp.getBetsTeamID().equalsIgnoreCase(teamB.getID())) {

				holder.imgBtnUserBorderB.setBackgroundResource(R.drawable.image_border);
				holder.imgBtnUserBorderA.setBackgroundResource(R.drawable.image_border_white);

				if (openBetsTemp.getmInitiatorUser() != null
						&& openBetsTemp.getmInitiatorUser().getThumbNailURL() != null
						&& !openBetsTemp.getmInitiatorUser().isCelebrity()) {
					holder.imgBtnUserLogoB.setBackgroundDrawable(null);
				}
			}
			// Chooses the pick labels. Without metadata or without a tipped team, both sides read
			// "Pick <team> to win", with Html.fromHtml making the name bold. If team A was tipped,
			// the left label becomes "Send Private Challenge", and if team B was tipped, the right
			// one does.
			if (match.getmMatchMetaData() == null) {

				holder.tvTeamNameA.setText(teamA.getName());
				teamNameA = teamA.getName();
				holder.textViewPickLeft.setText(Html.fromHtml("Pick <b>" + teamNameA + "</b> to win"));
				// With no metadata, the button block below still reaches its final else, so both
				// send labels end up as enabled "Send Public Challenge" with the send background.
				holder.textViewSendLeft.setText("Send Public Challenge");
				holder.tvTeamNameB.setText(teamB.getName());
				teamNameB = teamB.getName();
				holder.textViewPickRight.setText("Pick <b>" + teamNameB + "</b> to win");
				holder.textViewPickRight.setText(Html.fromHtml("Pick <b>" + teamNameB + "</b> to win"));
				holder.textViewSendRight.setText("Send Public Challenge");

			} else if (match.getmMatchMetaData() != null && match.getmMatchMetaData().getmTippedTeamId() == null) {

				holder.tvTeamNameA.setText(teamA.getName());
				teamNameA = teamA.getName();
				holder.textViewPickLeft.setText(Html.fromHtml("Pick <b>" + teamNameA + "</b> to win"));
				holder.tvTeamNameB.setText(teamB.getName());
				teamNameB = teamB.getName();
				holder.textViewPickRight.setText(Html.fromHtml("Pick <b>" + teamNameB + "</b> to win"));
			}

			//Tip Team1 already
			else if (teamA.getName() != null && match.getmMatchMetaData() != null && match.getmMatchMetaData().getmTippedTeamId().equalsIgnoreCase(teamA.getID())) {

				holder.tvTeamNameA.setText(teamA.getName());
				teamNameA = teamA.getName();
				holder.textViewPickLeft.setText(Html.fromHtml("Send Private Challenge"));
				holder.tvTeamNameB.setText(teamB.getName());
				teamNameB = teamB.getName();
				holder.textViewPickRight.setText(Html.fromHtml("Pick <b>" + teamNameB + "</b> to win"));
			}

			//Tip Team2 already

			else if (teamB.getName() != null && match.getmMatchMetaData() != null && match.getmMatchMetaData().getmTippedTeamId().equalsIgnoreCase(teamB.getID())) {
				holder.tvTeamNameB.setText(teamB.getName());
				teamNameB = teamB.getName();
				holder.textViewPickRight.setText(Html.fromHtml("Send Private Challenge"));
				holder.tvTeamNameA.setText(teamA.getName());
				teamNameA = teamA.getName();
				holder.textViewPickLeft.setText(Html.fromHtml("Pick <b>" + teamNameA + "</b> to win"));
			}

			//Conditions for buttons
			//Now Send Public challenge link on both sides
			//Open challenge
			if (match.getmMatchMetaData() != null && (match.getmMatchMetaData().getOpenChallengeBetId() == null || match.getmMatchMetaData().getmMyBallsUnmatched().equalsIgnoreCase("0")))
			{
				holder.textViewSendLeft.setText("Send Public Challenge");
				holder.textViewSendRight.setText("Send Public Challenge");

				holder.textViewSendLeft.setBackgroundResource(R.color.gray_1);
				holder.textViewSendRight.setBackgroundResource(R.color.gray_1);

				holder.textViewSendLeft.setEnabled(true);
				holder.textViewSendRight.setEnabled(true);


			}
			//On left, deactivate right button
			else if (match.getmMatchMetaData() != null && match.getmMatchMetaData().getChallengedTeamId().equalsIgnoreCase(teamA.getID())) {

				holder.textViewSendRight.setText("Challenge Not Allowed");
				holder.textViewSendRight.setBackgroundResource(R.color.red);
				holder.textViewSendLeft.setText("Update Challenge");
				holder.textViewSendLeft.setBackgroundResource(R.color.send_hotgames_background);
				holder.textViewSendLeft.setEnabled(true);
				holder.textViewSendRight.setEnabled(false);
			}

			//On right deactivate left button
			else if (match.getmMatchMetaData() != null && match.getmMatchMetaData().getChallengedTeamId().equalsIgnoreCase(teamB.getID())) {

				holder.textViewSendLeft.setText("Challenge Not Allowed");
				holder.textViewSendLeft.setBackgroundResource(R.color.red);
				holder.textViewSendRight.setText("Update Challenge");
				holder.textViewSendRight.setBackgroundResource(R.color.send_hotgames_background);
				holder.textViewSendLeft.setEnabled(false);
				holder.textViewSendRight.setEnabled(true);
			}

			//Activating both
			else {
				holder.textViewSendLeft.setText("Send Public Challenge");
				holder.textViewSendRight.setText("Send Public Challenge");

				holder.textViewSendLeft.setBackgroundResource(R.color.send_hotgames_background);
				holder.textViewSendRight.setBackgroundResource(R.color.send_hotgames_background);

				holder.textViewSendLeft.setEnabled(true);
				holder.textViewSendRight.setEnabled(true);

			}

			// Set balls matched on team images
			if (match.getmMatchMetaData() != null && match.getmMatchMetaData().getMyTeamAMatchedPoints() != null && Integer.parseInt(match.getmMatchMetaData().getMyTeamAMatchedPoints()) > 0)
			{
				holder.imgBtnUserBorderA.setVisibility(View.VISIBLE);
				String nutsValue = Utility.getNutsInString(Double.valueOf(match.getmMatchMetaData().getMyTeamAMatchedPoints()));
				holder.imgBtnUserBorderA.setText(nutsValue);

			} else {
				holder.imgBtnUserBorderA.setVisibility(View.GONE);
			}

			if (match.getmMatchMetaData() != null && match.getmMatchMetaData().getMyTeamBMatchedPoints() != null && Integer.parseInt(match.getmMatchMetaData().getMyTeamBMatchedPoints()) > 0)
			{
				holder.imgBtnUserBorderB.setVisibility(View.VISIBLE);
				String nutsValue = Utility.getNutsInString(Double.valueOf(match.getmMatchMetaData().getMyTeamBMatchedPoints()));
				holder.imgBtnUserBorderB.setText(nutsValue);

			} else {
				holder.imgBtnUserBorderB.setVisibility(View.GONE);
			}

		 // When a standing exists, the name is replaced with the name plus rank, for example
		 // "Lions(3)".
		 if (match.getTeamAStanding() != null) {
				holder.tvTeamNameA.setText(teamA.getName() + "(" +  match.getTeamAStanding().getRank() + ")");
			}
		 if (match.getTeamBStanding() != null) {
				holder.tvTeamNameB.setText(teamB.getName() + "(" + match.getTeamBStanding().getRank() + ")");
			}

			// The record is reset to W:0 L:0 on every bind so that a recycled row never keeps
			// another match's record; a standing then overwrites it.
			holder.tvTeamARank.setText("W:0 L:0");
			holder.tvTeamBRank.setText("W:0 L:0");

        if (match.getTeamAStanding() != null) {
            holder.tvTeamARank.setText("W:" + match.getTeamAStanding().getWins() + " L:" + match.getTeamAStanding().getLosses());
        }
        if (match.getTeamBStanding() != null) {
            holder.tvTeamBRank.setText("W:" + match.getTeamBStanding().getWins() + " L:" + match.getTeamBStanding().getLosses());
        }

			// The background is cleared before the trimmed logo URL is loaded as a circular
			// 150-size image.
			if (teamA.getLogoImage() != null) {
				holder.imgBtnTeamLogoA.setBackgroundDrawable(null);
				imageLoader.displayUserImage(teamA.getLogoImage().trim(), holder.imgBtnTeamLogoA, ImageLoaderExtention.SNImageShape.SNImageShapeCerculer, ImageLoaderExtention.SNImageSize.SNImageSize150);


			}
			if (teamB.getLogoImage() != null) {

				holder.imgBtnTeamLogoB.setBackgroundDrawable(null);
				imageLoader.displayUserImage(teamB.getLogoImage().trim(), holder.imgBtnTeamLogoB, ImageLoaderExtention.SNImageShape.SNImageShapeCerculer, ImageLoaderExtention.SNImageSize.SNImageSize150);

			}

			// The start time is given in seconds, and calculateDifference turns it into relative
			// text.
			holder.startTime.setText(calculateDifference(match.getStartTime()));
			// The percentage must be whole-number text for Integer.valueOf. Above 25 the data cell
			// weight is proportional: "40" gives 0.4 and the white cell 0.6. From 1 to 25 the data
			// cell keeps a floor of 0.3 so it stays visible, and "10" gives 0.3 against 0.9.
			// Exactly 0 gives a white 0.3 cell against 1.0.
			if(match.getTeamAPercentage() !=null)
			{

				holder.tv_teamAPercent.setText(match.getTeamAPercentage()+"%");
				Integer remaingWidth = 100- Integer.valueOf(match.getTeamAPercentage());

				if (Integer.valueOf(match.getTeamAPercentage()) > 25)
				{
					LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) holder.teamADataSpacell.getLayoutParams();
					lParams.weight = Float.valueOf(match.getTeamAPercentage())/100;
					holder.teamADataSpacell.setLayoutParams(lParams);
					holder.teamADataSpacell.setBackgroundResource(R.color.gray_1);

				}

				else if(Integer.valueOf(match.getTeamAPercentage()) ==0)
				{
					LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) holder.teamADataSpacell.getLayoutParams();
					lParams.weight = Float.valueOf(30)/100;
					holder.teamADataSpacell.setLayoutParams(lParams);
					holder.teamADataSpacell.setBackgroundColor(Color.WHITE);
				}
				else
				{
					LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) holder.teamADataSpacell.getLayoutParams();
					lParams.weight = Float.valueOf(30)/100;
					holder.teamADataSpacell.setLayoutParams(lParams);
					holder.teamADataSpacell.setBackgroundResource(R.color.gray_1);

				}
				// The white cell's weightSum and its weight are both set to the remaining share,
				// 100 minus the percentage, divided by 100.
				holder.teamAWhiteSpacell.setWeightSum(Float.valueOf(remaingWidth)/100);
				LinearLayout.LayoutParams lParamss = (LinearLayout.LayoutParams) holder.teamAWhiteSpacell.getLayoutParams();
				lParamss.weight = Float.valueOf(remaingWidth)/100;
				holder.teamAWhiteSpacell.setLayoutParams(lParamss);

			}

		// Team B's bar follows the same rules as team A's but uses gray_2 for its data cell.
		if(match.getTeamBPercentage() !=null)
		{
			holder.tv_teamBPercent.setText(match.getTeamBPercentage()+"%");
			Integer remaingWidth = 100- Integer.valueOf(match.getTeamBPercentage());
			if (Integer.valueOf(match.getTeamBPercentage())>25)
			{
				LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) holder.teamBDataSpacell.getLayoutParams();
				lParams.weight = Float.valueOf(match.getTeamBPercentage())/100;
				holder.teamBDataSpacell.setLayoutParams(lParams);
				holder.teamBDataSpacell.setBackgroundResource(R.color.gray_2);

			}
            else if(Integer.valueOf(match.getTeamBPercentage()) ==0)
            {
                LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) holder.teamBDataSpacell.getLayoutParams();
                lParams.weight = Float.valueOf(30)/100;
                holder.teamBDataSpacell.setLayoutParams(lParams);
                holder.teamBDataSpacell.setBackgroundColor(Color.WHITE);
            }
            else
            {
                LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) holder.teamBDataSpacell.getLayoutParams();
                lParams.weight = Float.valueOf(30)/100;
                holder.teamBDataSpacell.setLayoutParams(lParams);
                holder.teamBDataSpacell.setBackgroundResource(R.color.gray_2);
            }
			holder.teamBWhiteSpacell.setWeightSum(Float.valueOf(remaingWidth)/100);
			LinearLayout.LayoutParams lParamss = (LinearLayout.LayoutParams) holder.teamBWhiteSpacell.getLayoutParams();
			lParamss.weight = Float.valueOf(remaingWidth)/100;
			holder.teamBWhiteSpacell.setLayoutParams(lParamss);

		}

			return convertView;
	}




	/**
	 * Multiplies the seconds by 1000 to get milliseconds and lets DateUtils phrase the span
	 * relative to the current time; a start two hours ahead comes out like "in 2 hours".
	 */
	private String calculateDifference(long startDate)
	{
		CharSequence relativeDate;
		// start time is in seconds
		long dateMillis= startDate*1000;
        relativeDate = DateUtils.getRelativeTimeSpanString(dateMillis);
		return  relativeDate.toString();
	}

	//----------------------Bottom Strip buttons Actions-------------------

	@Override
	public void onPickClicked(CusomHotGamesBackCellView backView)
	{

		CusomHotGamesBackCellView backCellView = backView;
		int position = (Integer) backCellView.getTag();
		BYBMatch match = mHotGamesList.get(position);

		if(match != null && match.getmMatchMetaData() == null)
		{

			if(backCellView.getSwipeAction() != CusomHotGamesBackCellView.SWIPEACTION.LEFT)
			{
				onchallengeListener.addPick("0", match.getTeamA().getID(), BYBSharedUser.getInstance().getID(), match.getID(), false);

			}
			else if(backCellView.getSwipeAction() != CusomHotGamesBackCellView.SWIPEACTION.RIGHT)
			{
				onchallengeListener.addPick("0", match.getTeamB().getID(), BYBSharedUser.getInstance().getID(), match.getID(), false);

			}

		}

		else if(match != null && match.getmMatchMetaData() != null)
		{

			if(backCellView.getSwipeAction() != CusomHotGamesBackCellView.SWIPEACTION.LEFT)
			{
				if(match.getmMatchMetaData().getmTippedTeamId()== null){
					onchallengeListener.addPick("0", match.getTeamA().getID(), BYBSharedUser.getInstance().getID(), match.getID(), false);

				}
				else if((match.getmMatchMetaData().getmTippedTeamId() == null||match.getmMatchMetaData().getmTippedTeamId().equalsIgnoreCase(match.getTeamA().getID())) && match.getmMatchMetaData().getmTippedTeamId() != null)
				{

				}
				else if(match.getmMatchMetaData().getmTippedTeamId().equalsIgnoreCase(match.getTeamA().getID()))
				{
				}
			}
			else if(backCellView.getSwipeAction() != CusomHotGamesBackCellView.SWIPEACTION.RIGHT)
			{
				if(match.getmMatchMetaData().getmTippedTeamId()== null){
					onchallengeListener.addPick("0", match.getTeamB().getID(), BYBSharedUser.getInstance().getID(), match.getID(), false);

				}
				else if((match.getmMatchMetaData().getmTippedTeamId() == null||match.getmMatchMetaData().getmTippedTeamId().equalsIgnoreCase(match.getTeamB().getID())) && match.getmMatchMetaData().getmTippedTeamId() != null)
				{


				}
				else if(match.getmMatchMetaData().getmTippedTeamId().equalsIgnoreCase(match.getTeamB().getID()))
				{

				}

			}


		}

	}

	@Override
	public void onSendUpdateClicked(CusomHotGamesBackCellView backView)
	{
		// A RIGHT swipe, which belongs to the left back view and so to team A, or a LEFT swipe,
		// which belongs to the right back view and so to team B, opens the challenge flow. Other
		// swipe actions do nothing here.
		CusomHotGamesBackCellView backCellView = backView;
		// The tag was set to the row position in getView; the cast needs it to be an Integer.
		int position = (Integer) backCellView.getTag();
		BYBMatch match = mHotGamesList.get(position);
		if(match!= null && onchallengeListener !=null)
		{
			if(backCellView.getSwipeAction() == CusomHotGamesBackCellView.SWIPEACTION.RIGHT || backCellView.getSwipeAction() == CusomHotGamesBackCellView.SWIPEACTION.LEFT)
			{
				BYBTeam team = null;
				if(backCellView.getSwipeAction() == CusomHotGamesBackCellView.SWIPEACTION.RIGHT)
				{
					team = match.getTeamA();
				}
				else
				{
					team = match.getTeamB();
				}
                // The team name, team id, match id and match object are all passed, so the
                // listener needs no further lookup.
                onchallengeListener.onChallengedClicked(team.getName(), team.getID(), match.getID(), match);

            }
		}
	}

	@Override
	public void onShareClicked(CusomHotGamesBackCellView backView)
	{

		CusomHotGamesBackCellView backCellView = backView;
		// The share is sent as a match share carrying only the match id.
		int position = (Integer) backCellView.getTag();
		BYBMatch match = mHotGamesList.get(position);
        onchallengeListener.shareChallenge(SNInvitationOperations.SNShareMessageType.SNShareMessageTypeMatch,match.getID());
	}

	/**
	 * Shows a progress dialog, then asks the tip and bet operations to delete the tip. On success
	 * the listener reloads the list, and a response with an error description also shows a toast.
	 * On failure the dialog is hidden and the API failure toast is shown.
	 */
	public void deletePick(String bettID,BYBMatch match)
	{

		SNTipAndBetsOperations operations = new SNTipAndBetsOperations(new SNConnectionOprListener() {
			@Override
			public void OperationSuceed(SNAPIResponse response)
			{

                onchallengeListener.reloadHotFames();
				messageDialog.hidePDialog();
				if (response.getErrorDescription() != null) {
					Toast.makeText(context, "Sorry, Unable to process your request. Please try again later." , Toast.LENGTH_SHORT).show();
				} else {
                    onchallengeListener.reloadHotFames();
                }
			}

			@Override
			public void OperationFailed(SNAPIResponse error)
			{
				messageDialog.hidePDialog();
				messageDialog.hidePDialog();
				Utility.showToastOnAPICallFelure(context, error);
			}
		});
		// The dialog is shown before the request starts so that the callbacks, which hide it,
		// always follow it.
		messageDialog.showPDialog(context, R.string.deletingCompUser, null);
		operations.deleteTip(bettID, new SNAPIOKResponse());

	}

	/**
	 * Sends the new tipped team for an existing bet with a progress dialog showing. On success the
	 * listener reloads the list and the dialog is hidden; on failure the dialog is hidden and the
	 * API failure toast is shown.
	 */
	public void updatePick(String betID, String tippedTeamID)
	{

		SNTipAndBetsOperations operations = new SNTipAndBetsOperations(new SNConnectionOprListener() {
			@Override
			public void OperationSuceed(SNAPIResponse response)
			{

				SNAPIOKResponse okInvitationResponse =(SNAPIOKResponse) response;
                onchallengeListener.reloadHotFames();
                messageDialog.hidePDialog();
			}
			@Override
			public void OperationFailed(SNAPIResponse error)
			{
				messageDialog.hidePDialog();
				messageDialog.hidePDialog();
				Utility.showToastOnAPICallFelure(context, error);
			}
		});
		// The dialog is shown before the request starts, so both callbacks find it already open
		// when they hide it.
		messageDialog.showPDialog(context, R.string.picking, null);
		operations.updatePick(betID, tippedTeamID, new SNAPIOKResponse());
	}
}
