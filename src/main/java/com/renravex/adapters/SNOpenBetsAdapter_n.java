/*
 * Backs a scrolling list of open betting challenges between two teams, keeping an ArrayList of
 * BYBBets and turning each entry into a row built from the bets_matches_list_item layout. Callers
 * fill the list through the constructors, updateDataSource, setList or setmOpenBetsList;
 * updateDataSource, setList and clearDataSource call notifyDataSetChanged, while setmOpenBetsList
 * does not. getView binds one row: team names and standings, stake, user avatars, a header colour
 * and label chosen by challenge scope, percentage bars, a comment balloon, and two option views
 * placed "l" and "r" behind the row. Taps on those option views come back through the
 * SNMatchDetailChallengeOptionViewInterface callbacks, which look up the bet by row position and
 * forward it to the registered SNMatchDetailOptionListener; the left placement forwards team B and
 * the right placement forwards team A.
 */
package com.renravex.adapters;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.renravex.ImageLoaderExtention;
import com.renravex.R;
import com.renravex.SNImageLoaderExtentionHelper;
import com.renravex.customviews.customControll.SNBaloonView;
import com.renravex.customviews.customControll.SNViewNutsControl;
import com.renravex.customviews.matchchallenge.SNMatchChallengeViewHelper;
import com.renravex.customviews.matchchallenge.SNMatchDetailChallengeOptionView;
import com.renravex.customviews.matchchallenge.SNMatchDetailChallengeOptionViewHelper;
import com.renravex.modals.BYBBets;
import com.renravex.modals.BYBMatch;
import com.renravex.modals.BYBSharedUser;
import com.renravex.modals.BYBTeam;
import com.renravex.modals.BYBUser;
import com.renravex.utility.RoundedImageView;
import com.renravex.utility.Utility;

import java.util.ArrayList;

/**
 * Implements the option-view callback interface so the two option views built per row in getView
 * can report taps back here by row position and placement.
 */
public class SNOpenBetsAdapter_n extends SNBaseAdapter implements SNMatchDetailChallengeOptionView.SNMatchDetailChallengeOptionViewInterface{
	/**
	 * Context given at construction; reused to build option views, the amount dialog and the
	 * balloon's pixel margin.
	 */
	private Context context;
	private LayoutInflater mInflater;
	/**
	 * Loads team logos, the prize icon and user thumbnails into round image views at fixed sizes.
	 */
	private SNImageLoaderExtentionHelper imageLoader;
	ArrayList<Integer> allNoBalls = new ArrayList<Integer>();
	// Beans
	protected ArrayList<BYBBets> mOpenBetsList;

	/**
	 * Receives the user whose avatar was tapped in a row; the avatar click listeners set in
	 * getView are its only callers here.
	 */
	public interface SNUserProfileVisitInterfaceOpen {
		void userProfileVisit(BYBUser user);
	}

	/**
	 * Assigned directly by the owning screen. The avatar listeners call it without a null check,
	 * so it has to be set before any avatar can be tapped while it resolves to a user.
	 */
	public SNUserProfileVisitInterfaceOpen userProfileVisitInterfaceOpen;

	// creating Interface for handling click events
	private SNMatchDetailOptionListener snMatchOptionListener;

	public void setSnMatchOptionListener(
			SNMatchDetailOptionListener snMatchOptionListener) {
		this.snMatchOptionListener = snMatchOptionListener;
	}
	
	

	/**
	 * Starts with an empty list owned by the adapter, so the first updateDataSource call takes the
	 * size-zero branch and copies every incoming bet.
	 */
	public SNOpenBetsAdapter_n(Context ctx , DisplayImageOptions imageOptions) {
		context = ctx;
		mOpenBetsList = new ArrayList<BYBBets>();
		mInflater = LayoutInflater.from(ctx);
		imageLoader = new SNImageLoaderExtentionHelper(ctx);
	}

	/**
	 * Keeps the caller's list object itself as the backing list, so additions made through this
	 * adapter are visible to the caller and the reverse.
	 */
	public SNOpenBetsAdapter_n(ArrayList<BYBBets> list, Context ctx,DisplayImageOptions imageOptions) {
		context = ctx;
		mOpenBetsList = list;
		mInflater = LayoutInflater.from(ctx);
		imageLoader = new SNImageLoaderExtentionHelper(ctx);
	}
	
	
	
	/**
	 * Returns the live backing list, not a copy; changes made through it need a
	 * notifyDataSetChanged call to show.
	 */
	public ArrayList<BYBBets> getmOpenBetsList() {
		return mOpenBetsList;
		
	}

	/**
	 * Swaps the backing list without notifying; the caller has to call notifyDataSetChanged for
	 * the rows to redraw.
	 */
	public void setmOpenBetsList(ArrayList<BYBBets> mOpenBetsList) {
		this.mOpenBetsList = mOpenBetsList;
	}

	/**
	 * Merges a batch according to the update type from the base adapter. An empty list, an unknown
	 * update or a pull-to-refresh simply appends the whole batch; a load-more merges by
	 * BYBBets.equals, updating matches in place and appending the rest; any other type adds
	 * nothing. For example, with X and Y held and a load-more batch of Y2 and Z where Y2 equals Y,
	 * Y is updated from Y2 and Z is appended, giving X, Y, Z.
	 */
	public void updateDataSource(ArrayList<BYBBets> openBets) {
		if(mOpenBetsList.size() == 0) {
			mOpenBetsList.addAll(openBets);
		} else if (getUpdateType() == SNBaseAdapterUpdateType.sNBaseAdapterUpdateTypeUnknown || getUpdateType() == SNBaseAdapterUpdateType.sNBaseAdapterUpdateTypePullToRefresh) {
			mOpenBetsList.addAll(openBets);
		}else if(getUpdateType() == SNBaseAdapterUpdateType.sNBaseAdapterUpdateTypeLoadMore) {
			// After the inner loop this holds the last comparison made, which is true only when
			// the loop broke on a match.
			Boolean objectWasFoundBoolean = false;
			for (BYBBets openBet : openBets) {
				for (BYBBets oldBYBEvent : mOpenBetsList) {
					// Matching relies entirely on BYBBets.equals, whatever fields that compares.
					objectWasFoundBoolean = oldBYBEvent.equals(openBet);
					if (objectWasFoundBoolean) {
						// updating the object with new object
						oldBYBEvent.updateBet(openBet);
						// Stopping at the first match keeps the flag true so the incoming bet is
						// not also appended.
						break;
					}
				}
				if (!objectWasFoundBoolean) {
					// Appended bets become part of the list the inner loop walks, so a later bet
					// in the same batch that equals one appended earlier updates it instead of
					// being added twice.
					mOpenBetsList.add(openBet);
				}
			}
		}
		// Runs for every update type, including the case where no branch added anything.
		notifyDataSetChanged();
	}

	public void clearDataSource() {
		mOpenBetsList.clear();
		notifyDataSetChanged();
	}

	/**
	 * Removes the first bet whose ID matches case-insensitively, so "ab12" also matches "AB12".
	 * Nothing is redrawn unless a removal happened, and any exception thrown during the search,
	 * such as from a null ID, ends the method with the list unchanged.
	 */
	public void removeObjectFromList(String openBetID) {
		try {
			BYBBets bets = null;
			for (BYBBets bet : mOpenBetsList) {
				if (bet.getID().equalsIgnoreCase(openBetID)) {
					bets = bet;
					break;
				} else {
					bets = null;
				}
			}
			if (bets != null) {
				// List.remove(Object) drops the first element equal to the found bet under
				// BYBBets.equals and reports whether anything was removed.
				if (mOpenBetsList.remove(bets)) {
					notifyDataSetChanged();
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Appends rather than replaces, so passing the same list twice shows every bet twice.
	 */
	public void setList(ArrayList<BYBBets> actionBets) {
		mOpenBetsList.addAll(actionBets);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null or empty list both report zero rows.
		return (null != mOpenBetsList && mOpenBetsList.size() > 0) ? mOpenBetsList
				.size() : 0;
	}

	@Override
	public BYBBets getItem(int position) {
		// An out-of-range position throws IndexOutOfBoundsException from the list.
		return mOpenBetsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row IDs are the positions themselves, so they change whenever rows shift.
		return position;
	}

	/**
	 * Same live list as getmOpenBetsList; getView reads through this accessor when building option
	 * views.
	 */
	public ArrayList<BYBBets> getChallengeCountList() {
		return mOpenBetsList;
	}

	// for each Single challenge adding views

	public static class ViewHolder {

		/**
		 * Position of the bet last bound into this row. The prize-icon listener is created once
		 * per inflated row, so it reads this field at tap time to find the current bet rather than
		 * the one the row was first built for.
		 */
		public Integer index;

		// profile pics of two teams A and B
		public RoundedImageView imgBtnTeamLogoA;
		public RoundedImageView imgBtnTeamLogoB;

		// There are images which are behind(inside) the profile images
		public ImageView imgBtnUserBorderB;
		public ImageView imgBtnUserBorderA;

		public RoundedImageView imgBtnUserLogoA;
		public RoundedImageView imgBtnUserLogoB;

		public Button imgBtnChallengeA;
		public Button imgBtnChallengeB;

		public LinearLayout scoreCardHolder;
		public SNBaloonView baloonView;
		public RoundedImageView prizeIcon;
		public RelativeLayout prizeCompIcom;

		// for celebrity images

		public RelativeLayout rl_celebrityImage;
		public RelativeLayout rl_celebrityImageOther;

		public TextView tvTeamNameA;
		public TextView tvTeamNameB;
		public TextView tvBetAmount;
		public TextView tv_teamAPercent;
		public TextView tv_teamBPercent;
		public TextView tv_riseBetAmountTeamA;
		public TextView tv_riseBetAmountTeamB;

		// Users profile pic and name
		public TextView tvNameUserA;
		public TextView tvNameUserB;
		public TextView tvStartTime;
		public TextView tvChallenges;

		// Teams Rank ( 2-3 )
		public TextView tvTeamARank;
		public TextView tvTeamBRank;

		public TextView teamAScore;
		public TextView teamBScore;
		public TextView teamAInnings1Desc;
		public TextView teamBInnings1Desc;
		public View view;
		public SNViewNutsControl teamANutHolder;
		public SNViewNutsControl teamBNutHolder;

		/**
		 * Team A's percentage bar is split into a data cell and a white cell whose LinearLayout
		 * weights getView sets from the team percentage; the B cells below work the same way.
		 */
		public LinearLayout teamADataSpacell;
		public LinearLayout teamAWhiteSpacell;
		public LinearLayout teamBDataSpacell;
		public LinearLayout teamBWhiteSpacell;

		public Spinner spnrBets;
		public TextView btnAcceptBet;
		public Button spinnerButton;
		public Button btnBets;
		public Button btnTips;
		public Button btnMsgs;
		public Button btnShareMatch;
		public Button btnBallCount;

		public RelativeLayout layout;
		public RelativeLayout rl_header;
		public RelativeLayout front_header;
		/**
		 * Bound to the same view id as imgBtnUserLogoA, so the avatar click listener is attached
		 * to the avatar image itself; rl_imageUserB mirrors this for imgBtnUserLogoB.
		 */
		public ImageView rl_imageUserA;
		public ImageView rl_imageUserB;

		public RelativeLayout raiseAAmountContainer;
		public RelativeLayout raiseBAmountContainer;

		public RelativeLayout frontviewLayout;
		public RelativeLayout backviewLayout;

		/**
		 * Container for the left option view behind the row; getView clears and refills it on each
		 * bind and stores the option view's width in its tag.
		 */
		public RelativeLayout leftBackView;

		public RelativeLayout rightBackView;

		/**
		 * Option layouts inflated afresh on every bind and wrapped in new option views, replacing
		 * those of the previous bind.
		 */
		public View rightBackViewInner;
		public View leftBackViewInner;
		
		
	}

	/**
	 * Empty hook called as the last step of getView, so changes made by an overriding subclass are
	 * not overwritten by the binding above it.
	 */
	protected void setCelebColors(ViewHolder holder) {
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = mInflater.inflate(R.layout.bets_matches_list_item,
					null);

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
			holder.tvTeamNameA = (TextView) convertView
					.findViewById(R.id.tvTeamNameA);
			holder.tvTeamNameB = (TextView) convertView
					.findViewById(R.id.tvTeamNameB);
			holder.tv_teamAPercent = (TextView) convertView
					.findViewById(R.id.tv_teamAPercent);
			holder.tv_teamBPercent = (TextView) convertView
					.findViewById(R.id.tv_teamBPercent);

			holder.tvChallenges = (TextView) convertView
					.findViewById(R.id.tv_challenges);

			// LAYOUT ID'S

			holder.rl_header = (RelativeLayout) convertView
					.findViewById(R.id.rl_header);
			holder.front_header = (RelativeLayout) convertView
					.findViewById(R.id.frontHeader);
			holder.imgBtnUserBorderB = (ImageView) convertView
					.findViewById(R.id.imgBtnUserborderB);
			holder.imgBtnUserBorderA = (ImageView) convertView
					.findViewById(R.id.imgBtnUserborderA);
			holder.tvTeamARank = (TextView) convertView
					.findViewById(R.id.tvTeamAStanding);
			holder.tvTeamBRank = (TextView) convertView
					.findViewById(R.id.tvTeamBStanding);
			holder.imgBtnChallengeA = (Button) convertView
					.findViewById(R.id.imgBtnChallengeA);
			holder.imgBtnChallengeB = (Button) convertView
					.findViewById(R.id.imgBtnChallengeB);
			holder.tv_riseBetAmountTeamA = (TextView) convertView
					.findViewById(R.id.tv_riseBetAmountTeamA);
			holder.tv_riseBetAmountTeamB = (TextView) convertView
					.findViewById(R.id.tv_riseBetAmountTeamB);
			holder.tvStartTime = (TextView) convertView
					.findViewById(R.id.startTime);

			holder.teamADataSpacell = (LinearLayout) convertView
					.findViewById(R.id.teamADataSpacell);

			holder.teamAWhiteSpacell = (LinearLayout) convertView
					.findViewById(R.id.teamAWhiteSpacell);

			holder.view = convertView.findViewById(R.id.view);

			holder.raiseAAmountContainer = (RelativeLayout) convertView
					.findViewById(R.id.raiseAAmountContainer);
			holder.raiseBAmountContainer = (RelativeLayout) convertView
					.findViewById(R.id.raiseBAmountContainer);

			holder.teamANutHolder = (SNViewNutsControl) convertView
					.findViewById(R.id.teamANutHolder);

			holder.teamBNutHolder = (SNViewNutsControl) convertView
					.findViewById(R.id.teamBNutHolder);

			holder.teamAScore = (TextView) convertView
					.findViewById(R.id.teamAScore);

			holder.teamBScore = (TextView) convertView
					.findViewById(R.id.teamBScore);

			holder.teamBDataSpacell = (LinearLayout) convertView
					.findViewById(R.id.teamBDataSpacell);

			holder.teamBWhiteSpacell = (LinearLayout) convertView
					.findViewById(R.id.teamBWhiteSpacell);
			// These lookups reuse the avatar ids, so they point at the same views as
			// imgBtnUserLogoA and imgBtnUserLogoB.
			holder.rl_imageUserA = (ImageView) convertView
					.findViewById(R.id.imgBtnUserLogoA);
			holder.rl_imageUserB = (ImageView) convertView
					.findViewById(R.id.imgBtnUserLogoB);

			holder.tvNameUserA = (TextView) convertView
					.findViewById(R.id.tvNameUserA);
			holder.tvNameUserB = (TextView) convertView
					.findViewById(R.id.tvNameUserB);

			final RelativeLayout layout = (RelativeLayout) convertView
					.findViewById(R.id.rl_celebrityImage);
			holder.rl_celebrityImage = (RelativeLayout) convertView
					.findViewById(R.id.rl_celebrityImage);

			final RelativeLayout layout1 = (RelativeLayout) convertView
					.findViewById(R.id.rl_celebrityImageOther);

			holder.rl_celebrityImageOther = (RelativeLayout) convertView
					.findViewById(R.id.rl_celebrityImageOther);

			holder.teamAInnings1Desc = (TextView) convertView
					.findViewById(R.id.teamAInnings1Desc);
			holder.teamBInnings1Desc = (TextView) convertView
					.findViewById(R.id.teamBInnings1Desc);

			holder.frontviewLayout = (RelativeLayout) convertView
					.findViewById(R.id.frontview);
			holder.backviewLayout = (RelativeLayout) convertView
					.findViewById(R.id.backview);
			holder.leftBackView = (RelativeLayout) convertView
					.findViewById(R.id.leftview_match_detail_option);
			holder.rightBackView = (RelativeLayout) convertView
					.findViewById(R.id.rightview_match_detail_option);

			holder.scoreCardHolder = (LinearLayout) convertView
					.findViewById(R.id.scoreCardHolder);

			holder.baloonView = (SNBaloonView) convertView
					.findViewById(R.id.baloonView);

			holder.prizeIcon = (RoundedImageView) convertView
					.findViewById(R.id.prizeIcon);

			holder.prizeCompIcom = (RelativeLayout) convertView
					.findViewById(R.id.prizeCompIcom);
			
			// The anonymous listener needs an effectively final reference, and reading
			// holder1.index at tap time gives the position of the latest bind rather than the
			// first.
			final ViewHolder holder1  = holder;
			holder.prizeCompIcom.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v) {
					Log.d("Button Clicked", holder1.index+"");
					if (snMatchOptionListener != null) {
						// Reads the bet when tapped, so the list must still contain the stored
						// index at that moment.
						BYBBets openBet = mOpenBetsList
								.get(holder1.index);
						snMatchOptionListener
						.prizeCompIconClicked(openBet.getMatch());
				}
				
			}
		});
			
		
			
			// Caching the holder on the view lets the recycled branch skip every findViewById
			// call.
			convertView.setTag(holder);

		} else {
			// A recycled row keeps the previous bet's visibility, text and listeners until the
			// code below overwrites them.
			holder = (ViewHolder) convertView.getTag();
		}

		BYBBets openBets = mOpenBetsList.get(position);
		final BYBMatch byb_match = openBets.getMatch();
		openBets.getmInitiatorUser();

		// Logged-in user from the shared singleton; its ID decides where "You" is shown and which
		// header label applies.
		BYBUser currentUser = BYBSharedUser.getInstance();

		final BYBTeam teamA = byb_match.getTeamA();
		final BYBTeam teamB = byb_match.getTeamB();

		// Updated on every bind because rows are recycled across positions and the prize-icon
		// listener depends on it.
		holder.index = position;

		configureBaloonView(openBets, holder, byb_match);

		// The prize icon is hidden for matches without competitions; otherwise its background is
		// cleared and the competition icon is loaded at size 150.
		if (!byb_match.isHasComps()) {
			holder.prizeCompIcom.setVisibility(View.GONE);
		} else {
			holder.prizeCompIcom.setVisibility(View.VISIBLE);
			holder.prizeIcon.setBackgroundDrawable(null);
			imageLoader.displayUserImage(byb_match.getCompIconUrl(), holder.prizeIcon, ImageLoaderExtention.SNImageShape.SNImageShapeCerculer, ImageLoaderExtention.SNImageSize.SNImageSize150);

		}

		// A start time that fails to parse or is missing is caught here, leaving the time text as
		// the recycled row had it while the rest of the row still binds.
		try {
			holder.tvStartTime.setText(Utility.calculateDifference(byb_match
					.getStartTime()));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}

		// Everything in this block shares one catch; an exception prints its stack trace and skips
		// the rest of the block, but the challenge buttons, bars and option views after it are
		// still bound.
		try {
			if (openBets != null) {
				// Both sides are hidden first so an avatar and name only appear when one of the
				// branches below matches.
				holder.imgBtnUserLogoA.setVisibility(View.GONE);
				holder.imgBtnUserLogoB.setVisibility(View.GONE);
				holder.tvNameUserA.setVisibility(View.GONE);
				holder.tvNameUserB.setVisibility(View.GONE);

				// Team A shows the logged-in user as "You", otherwise the initiator, otherwise the
				// accepted user, each compared case-insensitively by ID; the last two also need
				// their user object present. Appending an empty string turns an ID into text
				// whatever its type. For example, with team A user "42", logged-in user "17" and
				// initiator ID 42, the initiator's full name and thumbnail are shown.
				if (openBets.getTeamAUserId() != null) {
					holder.imgBtnUserLogoA.setBackgroundDrawable(null);
					holder.imgBtnUserLogoB.setBackgroundDrawable(null);
					if (openBets.getTeamAUserId().equalsIgnoreCase(
							BYBSharedUser.getInstance().getID())) {
						holder.imgBtnUserLogoA.setVisibility(View.VISIBLE);
						holder.tvNameUserA.setVisibility(View.VISIBLE);
						holder.tvNameUserA.setText("You");

						setTeamAUserimage(currentUser,
								holder.imgBtnUserLogoA,
								holder.rl_celebrityImage);
					} else if (openBets.getTeamAUserId()
							.equalsIgnoreCase(
									openBets.getInitiatorUserID() + "")
							&& openBets.getmInitiatorUser() != null) {
						holder.imgBtnUserLogoA.setVisibility(View.VISIBLE);
						holder.tvNameUserA.setVisibility(View.VISIBLE);
						holder.tvNameUserA.setText(openBets.getmInitiatorUser()
								.getFullName());

						setTeamAUserimage(openBets.getmInitiatorUser(),
								holder.imgBtnUserLogoA,
								holder.rl_celebrityImage);

					} else if (openBets.getTeamAUserId()
							.equalsIgnoreCase(
									openBets.getAcceptedUserID() + "")
							&& openBets.getAcceptedUser() != null) {
						holder.imgBtnUserLogoA.setVisibility(View.VISIBLE);
						holder.tvNameUserA.setVisibility(View.VISIBLE);
						holder.tvNameUserA.setText(openBets.getAcceptedUser()
								.getFullName());

						setTeamAUserimage(openBets.getAcceptedUser(),
								holder.imgBtnUserLogoA,
								holder.rl_celebrityImage);

					} else {
						holder.imgBtnUserLogoA.setVisibility(View.GONE);
						holder.tvNameUserA.setVisibility(View.GONE);
					}
				}
				// Same choice for team B, using the second celebrity badge container.
				if (openBets.getTeamBUserId() != null) {
					holder.imgBtnUserLogoA.setBackgroundDrawable(null);
					holder.imgBtnUserLogoB.setBackgroundDrawable(null);
					if (openBets.getTeamBUserId().equalsIgnoreCase(
							BYBSharedUser.getInstance().getID())) {
						holder.imgBtnUserLogoB.setVisibility(View.VISIBLE);
						holder.tvNameUserB.setVisibility(View.VISIBLE);
						holder.tvNameUserB.setText("You");
						setTeamBUserimage(currentUser,
								holder.imgBtnUserLogoB,
								holder.rl_celebrityImageOther);
					} else if (openBets.getTeamBUserId()
							.equalsIgnoreCase(
									openBets.getInitiatorUserID() + "")
							&& openBets.getmInitiatorUser() != null) {
						holder.imgBtnUserLogoB.setVisibility(View.VISIBLE);
						holder.tvNameUserB.setVisibility(View.VISIBLE);
						holder.tvNameUserB.setText(openBets.getmInitiatorUser()
								.getFullName());

						setTeamBUserimage(openBets.getmInitiatorUser(),
								holder.imgBtnUserLogoB,
								holder.rl_celebrityImageOther);
					} else if (openBets.getTeamBUserId()
							.equalsIgnoreCase(
									openBets.getAcceptedUserID() + "")
							&& openBets.getAcceptedUser() != null) {
						holder.imgBtnUserLogoB.setVisibility(View.VISIBLE);
						holder.tvNameUserB.setVisibility(View.VISIBLE);
						holder.tvNameUserB.setText(openBets.getAcceptedUser()
								.getFullName());

						setTeamBUserimage(openBets.getAcceptedUser(),
								holder.imgBtnUserLogoB,
								holder.rl_celebrityImageOther);

					} else {
						holder.imgBtnUserLogoB.setVisibility(View.GONE);
						holder.tvNameUserB.setVisibility(View.GONE);
					}
				}

				// setting visibility of header based on type of challenge

				switch (openBets.betScopeType()) {
				case SNChallengeScopePrivate:
					// Scenarios and putting up labels accordingly
					final String loggedInUser = BYBSharedUser.getInstance()
							.getID();
					// An unaccepted private challenge started by the logged-in user gets the raise
					// colours rather than the private ones.
					if (String.valueOf(openBets.getInitiatorUserID()).equalsIgnoreCase(BYBSharedUser.getInstance().getID()) && openBets.getAcceptedUser() == null) {

						holder.rl_header.setBackgroundResource(R.color.raise_challenge_color);
						holder.front_header.setBackgroundResource(R.color.raise_challenge_light_color);
						holder.tvChallenges.setText("Waiting for acceptance");

					} else {
						
						

						holder.rl_header.setBackgroundResource(R.color.private_challenge_color);
						holder.front_header.setBackgroundResource(R.color.private_challenge_light_color);

						// With private colours the label follows this order: the logged-in
						// initiator still waiting gets "Waiting for acceptance"; with both users
						// present it names who must accept; anything else invites acceptance.
						if (openBets.getmInitiatorUser() != null
								&& openBets.getmInitiatorUser().getID().equalsIgnoreCase(loggedInUser)
								&& openBets.getAcceptedUser() == null) {

							holder.tvChallenges.setText("Waiting for acceptance");
						} else if (openBets.getmInitiatorUser() != null && openBets.getAcceptedUser() != null) {
							String nameToDisplay;
							if (openBets.getAcceptedUser().getID().equals(loggedInUser) ) {
								
								// Html.fromHtml renders the b tags, so the name appears in bold.
								holder.tvChallenges.setText(Html.fromHtml("Waiting for <b>You</b>" + " to accept"));
							} 
							else 
							{
								nameToDisplay = openBets.getAcceptedUser().getFullName();
								// Only the first space-separated word is shown, so "Jane Doe"
								// becomes "Jane" and a name without spaces stays whole.
								String nameToDisplaySplit[] = nameToDisplay.split(" ");
								nameToDisplay = nameToDisplaySplit[0];
								holder.tvChallenges.setText(Html.fromHtml("Waiting for <b>" + nameToDisplay + "</b>" + " to accept"));
							}
						} 
						else {
							holder.tvChallenges.setText("Accept private challenge");
						}
					}

					break;
				// Public challenges use their own colours; the label depends only on whether the
				// logged-in user started the challenge.
				case SNChallengeScopeFollowers:
					holder.rl_header.setBackgroundResource(R.color.public_challenge_color);
					holder.front_header.setBackgroundResource(R.color.public_challenge_light_color);

					boolean usercreatedChallenge = openBets.isChallengeInitiatedByMe(BYBSharedUser.getInstance().getID());
					if (usercreatedChallenge) {
						holder.tvChallenges.setText("Waiting for acceptance");
					} else {
						holder.tvChallenges.setText("Accept public challenge");
					}

					break;

				default:
					break;
				}

				// Set again on every bind so the listener captures this bind's bet. The initiator
				// is picked when their ID matches the team A user ID, then the accepted user
				// replaces them if their own ID matches; with no match the tap does nothing.
				holder.rl_imageUserA.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						BYBUser user = null;
						if (openBets.getTeamAUserId() != null && openBets.getTeamAUserId().equalsIgnoreCase(openBets.getInitiatorUserID() + "")) {

							user = openBets.getmInitiatorUser();

						}
						// Checked after the initiator test, so the accepted user wins when both
						// match.
						if (openBets.getAcceptedUser() != null	&& openBets.getAcceptedUser().getID().equalsIgnoreCase(openBets.getTeamAUserId())) {

							user = openBets.getAcceptedUser();

						}

						if (user != null) {
							userProfileVisitInterfaceOpen.userProfileVisit(user);
						}

					}
				});

				// Team B resolves the same way, but compares against the accepted user ID field
				// rather than the accepted user's own ID.
				holder.rl_imageUserB.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						BYBUser user = null;
						BYBBets bets = openBets;
						if (bets.getTeamBUserId() != null && bets.getTeamBUserId().equalsIgnoreCase(bets.getInitiatorUserID() + "")) {
							user = bets.getmInitiatorUser();
						}
						if (bets.getAcceptedUser() != null && bets.getTeamBUserId().equalsIgnoreCase(bets.getAcceptedUserID() + "")) {
							user = bets.getAcceptedUser();
						}

						if (user != null) {
							userProfileVisitInterfaceOpen.userProfileVisit(user);
						}

					}
				});

			}

			// Only acts when btnAcceptBet is set; getBetRestrict returns a Boolean, so its null
			// check must come before it is unboxed in the condition.
			if (byb_match.getBetRestrict() != null && byb_match.getBetRestrict() && holder.btnAcceptBet != null) {
				holder.btnAcceptBet.setBackgroundResource(R.drawable.button_grey_copy);
				holder.btnAcceptBet.setEnabled(false);
			}

			// The plain name is written first, then overwritten with the rank in brackets when
			// standings exist, e.g. "Lions(2)".
			if (teamA.getName() != null) {
				holder.tvTeamNameA.setText(teamA.getName());
			}

			if (byb_match.getTeamAStanding() != null) {
				holder.tvTeamNameA.setText(teamA.getName() + "("
						+ byb_match.getTeamAStanding().getRank() + ")");
			}

			if (teamB.getName() != null) {
				holder.tvTeamNameB.setText(teamB.getName());
			}

			if (byb_match.getTeamBStanding() != null) {
				holder.tvTeamNameB.setText(teamB.getName() + "("
						+ byb_match.getTeamBStanding().getRank() + ")");
			}

			// Reset to W:0 L:0 first so a recycled row without standings does not keep the
			// previous match's record.
			holder.tvTeamARank.setText("W:" + "0" + " L:" + "0");
			holder.tvTeamBRank.setText("W:" + "0" + " L:" + "0");

			if (byb_match.getTeamAStanding() != null) {
				holder.tvTeamARank.setText("W:"
						+ byb_match.getTeamAStanding().getWins() + " L:"
						+ byb_match.getTeamAStanding().getLosses());
			}

			if (byb_match.getTeamBStanding() != null) {
				holder.tvTeamBRank.setText("W:"
						+ byb_match.getTeamBStanding().getWins() + " L:"
						+ byb_match.getTeamBStanding().getLosses());
			}

			// Shows the amount when positive and not raised, otherwise the matched amount when
			// positive; e.g. amount 50 unraised shows "50", a raised bet with matched amount 80
			// shows "80". If neither holds, the text is left as it was.
			if (openBets.getAmount() > 0 && !openBets.isRaisedChallenge()) {
				holder.tvBetAmount.setText(openBets.getAmount() + "");
			} else if (openBets.getMatchedAmount() > 0) {
				holder.tvBetAmount.setText(openBets.getMatchedAmount() + "");
			}

			// Logo URLs are trimmed of surrounding whitespace before loading.
			if (teamA.getLogoImage() != null) {
				imageLoader.displayUserImage(teamA.getLogoImage().trim(),
						holder.imgBtnTeamLogoA, ImageLoaderExtention.SNImageShape.SNImageShapeCerculer,
						ImageLoaderExtention.SNImageSize.SNImageSize150);
			}

			if (teamB.getLogoImage() != null) {
				holder.imgBtnTeamLogoB.setBackgroundDrawable(null);
				imageLoader.displayUserImage(teamB.getLogoImage().trim(),
						holder.imgBtnTeamLogoB, ImageLoaderExtention.SNImageShape.SNImageShapeCerculer,
						ImageLoaderExtention.SNImageSize.SNImageSize150);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		// A "+amount" button appears only beside the team whose ID equals the challenge team ID,
		// and only when both IDs are set and both amounts are positive. For example, amount 20 on
		// team A's ID shows "+20" on A and hides B; an ID matching neither team hides both.
		if (openBets.getChallengeTeamId() != null
				&& openBets.getChallengeUserId() != null
				&& openBets.getAmount() > 0 && openBets.getMatchedAmount() > 0) {

			if (openBets.getChallengeTeamId().equalsIgnoreCase(
					openBets.getMatch().getTeamA().getID())) {

				holder.imgBtnChallengeA.setVisibility(View.VISIBLE);
				holder.imgBtnChallengeB.setVisibility(View.GONE);
				holder.imgBtnChallengeA.setText("+" + openBets.getAmount());
			} else if (openBets.getChallengeTeamId().equalsIgnoreCase(
					openBets.getMatch().getTeamB().getID())) {

				holder.imgBtnChallengeA.setVisibility(View.GONE);
				holder.imgBtnChallengeB.setVisibility(View.VISIBLE);
				holder.imgBtnChallengeB.setText("+" + openBets.getAmount());
			} else {
				holder.imgBtnChallengeA.setVisibility(View.GONE);
				holder.imgBtnChallengeB.setVisibility(View.GONE);
			}
		} else {
			holder.imgBtnChallengeA.setVisibility(View.GONE);
			holder.imgBtnChallengeB.setVisibility(View.GONE);
		}

		// Sets team A's bar from its percentage p. Above 25 the data cell weight is p/100; 25 or
		// less uses a fixed 0.30, transparent when p is 0; the white cell gets (100 − p)/100. For
		// example p = 60 gives 0.6 and 0.4, p = 10 gives 0.3 and 0.9, and p = 0 gives a
		// transparent 0.3 and 1.0.
		if (byb_match.getTeamAPercentage() != null) {

			holder.tv_teamAPercent.setText(byb_match.getTeamAPercentage() + "%");
			Integer remaingWidth = 100- Integer.valueOf(byb_match.getTeamAPercentage());
			// FOR TEAM "A"

			if (Integer.valueOf(byb_match.getTeamAPercentage()) > 25) 
			{
				LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) holder.teamADataSpacell.getLayoutParams();
				lParams.weight = (Float.valueOf(byb_match.getTeamAPercentage())) / 100;
				holder.teamADataSpacell.setLayoutParams(lParams);
				holder.teamADataSpacell.setBackgroundResource(R.color.gray_1);
			} 
			else if(Integer.valueOf(byb_match.getTeamAPercentage()) == 0)
			{
				LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) holder.teamADataSpacell.getLayoutParams();
				lParams.weight = Float.valueOf((float) 30) / 100;
				holder.teamADataSpacell.setLayoutParams(lParams);
				holder.teamADataSpacell.setBackgroundColor(Color.TRANSPARENT);
			}
			else 
			{
				LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) holder.teamADataSpacell.getLayoutParams();
				lParams.weight = Float.valueOf((float) 30) / 100;
				holder.teamADataSpacell.setLayoutParams(lParams);
				holder.teamADataSpacell.setBackgroundResource(R.color.gray_1);
				
			}
			// The white cell's weight sum is set to the same fraction as its own weight.
			holder.teamAWhiteSpacell.setWeightSum((float) remaingWidth / 100);
			LinearLayout.LayoutParams lParamss = (LinearLayout.LayoutParams) holder.teamAWhiteSpacell.getLayoutParams();
			lParamss.weight = Float.valueOf((float) remaingWidth) / 100;
			holder.teamAWhiteSpacell.setLayoutParams(lParamss);

		}
		// Team B's bar uses the same thresholds and weights with the gray_2 colour.
		if (byb_match.getTeamBPercentage() != null) {

			holder.tv_teamBPercent.setText(byb_match.getTeamBPercentage() + "%");

			// FOR TEAM "B"
			Integer remaingWidth = (100 - Integer.valueOf(byb_match.getTeamBPercentage()));
			if (Integer.valueOf(byb_match.getTeamBPercentage()) > 25) 
			{
				LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) holder.teamBDataSpacell.getLayoutParams();
				lParams.weight = (Float.valueOf(byb_match.getTeamBPercentage())) / 100;
				holder.teamBDataSpacell.setLayoutParams(lParams);
				holder.teamBDataSpacell.setBackgroundResource(R.color.gray_2);
			} 
			else if(Integer.valueOf(byb_match.getTeamBPercentage()) == 0) 
			{
				LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) holder.teamBDataSpacell.getLayoutParams();
				lParams.weight = Float.valueOf((float) 30) / 100;
				holder.teamBDataSpacell.setLayoutParams(lParams);
				holder.teamBDataSpacell.setBackgroundColor(Color.TRANSPARENT);
			}
			else 
			{
				LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) holder.teamBDataSpacell.getLayoutParams();
				lParams.weight = Float.valueOf((float) 30) / 100;
				holder.teamBDataSpacell.setLayoutParams(lParams);
				holder.teamBDataSpacell.setBackgroundResource(R.color.gray_2);
				
			}
			holder.teamBWhiteSpacell.setWeightSum((float) remaingWidth / 100);
			LinearLayout.LayoutParams lParamss = (LinearLayout.LayoutParams) holder.teamBWhiteSpacell.getLayoutParams();
			lParamss.weight = Float.valueOf((float) remaingWidth) / 100;
			holder.teamBWhiteSpacell.setLayoutParams(lParamss);

		}
		// Option views are rebuilt on every bind: fresh layouts are inflated and both containers
		// cleared, so a recycled row never keeps the previous bet's options.
		holder.leftBackViewInner = mInflater.inflate(R.layout.activity_match_detail_challenge_option_view, null);
		holder.rightBackViewInner  = mInflater.inflate(R.layout.activity_match_detail_challenge_option_view, null);

		holder.rightBackView.removeAllViews();
		holder.leftBackView.removeAllViews();
		BYBBets challenge = openBets;
		BYBMatch localMatch = challenge.getMatch();
		SNMatchChallengeViewHelper.cellType(context, challenge, localMatch);
		// The position and the "l" or "r" placement passed here come back in the tap callbacks,
		// which use them to find the bet and pick the opposing team.
		SNMatchDetailChallengeOptionView leftBackViewObject = new SNMatchDetailChallengeOptionView(context, null, holder.leftBackViewInner,position, "l");

		SNMatchDetailChallengeOptionView rightBackViewObject = new SNMatchDetailChallengeOptionView(context, null, holder.rightBackViewInner, position, "r");
		getChallengeCountList().get(position).getSwipeAction();
		// The helper fills each option view for this bet and side before it is added to its
		// container.
		SNMatchDetailChallengeOptionViewHelper.matchDetailChallengeOptionViewFor(context, challenge, localMatch, SNMatchDetailChallengeOptionView.SNDetailChallengeOptionViewPosition.SNMatchDetailChallengeOptionViewRight, rightBackViewObject);
		SNMatchDetailChallengeOptionViewHelper.matchDetailChallengeOptionViewFor(context, challenge, localMatch, SNMatchDetailChallengeOptionView.SNDetailChallengeOptionViewPosition.SNMatchDetailChallengeOptionViewLeft, leftBackViewObject);
		holder.rightBackView.addView(rightBackViewObject);
		holder.leftBackView.addView(leftBackViewObject);
		// Each container stores its option view's current width as an Integer tag.
		holder.leftBackView.setTag(Integer.valueOf(leftBackViewObject.getCurrentWidth()));
		holder.rightBackView.setTag(Integer.valueOf(rightBackViewObject.getCurrentWidth()));

		// Registers this adapter so the option views' taps reach the callback methods below.
		leftBackViewObject.setChallengeOptionViewInterface(this);
		rightBackViewObject.setChallengeOptionViewInterface(this);
		
		holder.imgBtnTeamLogoA.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
			}
		});
		holder.imgBtnTeamLogoA.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
			}
		});

		// Runs after all other binding so its colour changes are not overwritten.
		setCelebColors(holder);

		return convertView;
	}

	/**
	 * Builds a dialog whose number picker offers multiples of 5 from 0 up to below totalAmount,
	 * preselecting betAmount divided by 5. For example, totalAmount 23 gives 23 / 5 = 4 entries
	 * (0, 5, 10, 15), and betAmount 12 selects index 2, shown as "10". totalAmount has to be at
	 * least 5 for the picker to hold any entry.
	 */
	public Dialog onCreateDialog(int totalAmount, int betAmount,spinnerChangeListner listner) {
		
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		String[] nums = new String[totalAmount / 5];
		for (int i = 0; i < nums.length; i++)
			nums[i] = Integer.toString(i * 5);

		   final NumberPicker np = new NumberPicker(context);
		   np.setMaxValue(nums.length - 1);
		   np.setMinValue(0);
		   np.setWrapSelectorWheel(false);
		   np.setDisplayedValues(nums);
		   np.setValue(betAmount/5);
		   np.setLayoutParams(new FrameLayout.LayoutParams(50,50,Gravity.CENTER));
		   builder.setView(np)
		          .setPositiveButton("OK", new DialogInterface.OnClickListener() {
		              public void onClick(DialogInterface dialog, int id) {
		            	 // The picker's value is an index, so multiplying by 5 hands the listener
		            	 // the amount that was displayed.
		            	 listner.textChanged(np.getValue()*5);
		              }
		           })
		          .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
		              public void onClick(DialogInterface dialog, int id) {
		                 dialog.cancel();
		              }
		          });

		return builder.create();
		
		
	
	}

	/**
	 * Receives the amount chosen in the dialog.
	 */
	private interface spinnerChangeListner {
		void textChanged(int amount);
	}

	



	/**
	 * Implemented by the screen hosting the list. The adapter forwards the tapped bet and, for
	 * team-specific actions, the ID and name of the team opposite the option view's placement.
	 */
	public interface SNMatchDetailOptionListener {

		void deleteButton(SNMatchDetailChallengeOptionView view,
				BYBBets challenge);
		/**
		 * Receives only the match, from the prize-competition icon on a row.
		 */
		void prizeCompIconClicked (BYBMatch challengematch);

		void followUnfoloowButton(SNMatchDetailChallengeOptionView view,
				BYBBets challenge);

		void updateButton(SNMatchDetailChallengeOptionView view,
				BYBBets challenge, String teamId, String teamName,
				String raiseChallengeAmount);

		void dismissAllButton(SNMatchDetailChallengeOptionView view,
				BYBBets bet, String acceptedAmount, String teamId,
				String teamName, String challengeAmount);

		void raiseButton(SNMatchDetailChallengeOptionView view,
				BYBBets challenge, String teamId, String teamName,
				String raiseChallengeAmount);

		void shareButton(SNMatchDetailChallengeOptionView view,
				BYBBets challenge);

		void acceptButton(SNMatchDetailChallengeOptionView view,
				BYBBets challenge);

		void dismissButton(SNMatchDetailChallengeOptionView view,
				BYBBets challenge);

		void pickTeamButton(SNMatchDetailChallengeOptionView view,
				BYBBets challenge, BYBMatch byb_match);

		void deletePickButton(SNMatchDetailChallengeOptionView view,
				BYBBets challenge);

		void showUserProfile(BYBUser user);

		void challengeAcceptedChallengeButton(
				SNMatchDetailChallengeOptionView view, BYBBets challenge,
				String teamId, String teamName, String challengedAmount);

		void privateChallengeButton(SNMatchDetailChallengeOptionView view,
				BYBBets challenge, String teamId, String teamName,
				String matchId, BYBMatch match);

		void celebChallengeButton(SNMatchDetailChallengeOptionView view,
				BYBBets challenge, String teamId, String teamName,
				String matchId, BYBMatch match, String firstName);
		
		void declineButton(SNMatchDetailChallengeOptionView view, BYBBets challenge);

	}

	/**
	 * Left placement forwards team B, right forwards team A, with the bet amount as text; any
	 * other placement does nothing. For example, amount 25 tapped on the left sends team B's ID
	 * and name with "25".
	 */
	@Override
	public void updateButtonTapped(
			final SNMatchDetailChallengeOptionView view, int viewPosition) {
		// newChallenge is the main challenge
		BYBBets newChallenge = mOpenBetsList.get(viewPosition);
		final BYBMatch match = newChallenge.getMatch();
		String viewPlacement = view.getViewPlacement();

		if (viewPlacement.equalsIgnoreCase("l")) {
			snMatchOptionListener.updateButton(view, newChallenge, match.getTeamB().getID(),match.getTeamB().getName(), String.valueOf(newChallenge.getAmount()));

		} else if (viewPlacement.equalsIgnoreCase("r")) {
			snMatchOptionListener.updateButton(view, newChallenge, match.getTeamA().getID(), match.getTeamA().getName(), String.valueOf(newChallenge.getAmount()));

		}

	}

	/**
	 * Forwards the bet at the tapped row without any team selection.
	 */
	@Override
	public void shareButtonTapped(
			final SNMatchDetailChallengeOptionView view, int viewPosition) {
		// newChallenge is the main challenge
		snMatchOptionListener.shareButton(view,mOpenBetsList.get(viewPosition));
	}

	/**
	 * Forwards the bet at the tapped row without any team selection.
	 */
	@Override
	public void deleteButtonTapped(
			final SNMatchDetailChallengeOptionView view, int viewPosition) {
		snMatchOptionListener.deleteButton(view, mOpenBetsList.get(viewPosition));
	}

	/**
	 * Same team choice as updates, but passes the matched amount rather than the amount.
	 */
	@Override
	public void raiseButtonTapped(final SNMatchDetailChallengeOptionView view,
			int viewPosition) {
		final BYBBets newChallenge = mOpenBetsList.get(viewPosition);
		final BYBMatch match = newChallenge.getMatch();
		String viewPlacement = view.getViewPlacement();
		if (viewPlacement.equalsIgnoreCase("l")) {
			snMatchOptionListener.raiseButton(view, newChallenge, match.getTeamB().getID(), match.getTeamB().getName(), ""+ newChallenge.getMatchedAmount());
		} else if (viewPlacement.equalsIgnoreCase("r")) {
			snMatchOptionListener.raiseButton(view,	newChallenge, match.getTeamA().getID(), match.getTeamA().getName(), ""+ newChallenge.getMatchedAmount());
		}
	}

	/**
	 * Forwards the bet at the tapped row without any team selection.
	 */
	@Override
	public void acceptButtonTapped(
			final SNMatchDetailChallengeOptionView view, int viewPosition) {
		// newChallenge is the main challenge
		snMatchOptionListener.acceptButton(view, mOpenBetsList.get(viewPosition));
	}

	/**
	 * Forwards the bet at the tapped row without any team selection.
	 */
	@Override
	public void dismissButtonTapped(
			final SNMatchDetailChallengeOptionView view, int viewPosition) {
		snMatchOptionListener.dismissButton(view, mOpenBetsList.get(viewPosition));
	}

	/**
	 * Passes the match metadata's bet ID as text in the third argument, then the opposing team's
	 * ID and name, then the bet amount.
	 */
	@Override
	public void dismissAllButtonTapped(
			final SNMatchDetailChallengeOptionView view, int viewPosition) {
		final BYBBets newChallenge = mOpenBetsList.get(viewPosition);
		final BYBMatch match = newChallenge.getMatch();
		String viewPlacement = view.getViewPlacement();
		if (viewPlacement.equalsIgnoreCase("l")) {
			snMatchOptionListener.dismissAllButton(view, newChallenge, match.getmMatchMetaData().getBet().getID()+ "", match.getTeamB().getID(),
					match.getTeamB().getName(), String.valueOf(newChallenge.getAmount()));

		} else if (viewPlacement.equalsIgnoreCase("r")) {
			snMatchOptionListener.dismissAllButton(view, newChallenge,
					match.getmMatchMetaData().getBet().getID() + "",
					match.getTeamA().getID(), match.getTeamA().getName(),
					String.valueOf(newChallenge.getAmount()));
		}
	}

	@Override
	public void pickTeamButtonTapped(
			final SNMatchDetailChallengeOptionView view, int viewPosition) {
	}

	@Override
	public void deletePickButtonTapped(
			final SNMatchDetailChallengeOptionView view, int viewPosition) {
	}

	/**
	 * Same placement-to-team choice as updates, passing the bet amount as text.
	 */
	@Override
	public void challengeAcceptedChallengeButtonTapped(
			SNMatchDetailChallengeOptionView view, int viewPosition) {
		final BYBBets newChallenge = mOpenBetsList.get(viewPosition);
		final BYBMatch match = newChallenge.getMatch();
		String viewPlacement = view.getViewPlacement();

		if (viewPlacement.equalsIgnoreCase("l")) {
			snMatchOptionListener.challengeAcceptedChallengeButton(view,newChallenge, match.getTeamB().getID(),match.getTeamB().getName(),
					String.valueOf(newChallenge.getAmount()));
		} else if (viewPlacement.equalsIgnoreCase("r")) {
			snMatchOptionListener.challengeAcceptedChallengeButton(view,
					newChallenge, match.getTeamA().getID(), match
					.getTeamA().getName(), String
					.valueOf(newChallenge.getAmount()));
		}

	}

	/**
	 * Passes the match ID and the match itself along with the opposing team.
	 */
	@Override
	public void privateChallengeButtonTapped(
			SNMatchDetailChallengeOptionView view, int viewPosition) {
		final BYBBets newChallenge = mOpenBetsList.get(viewPosition);
		final BYBMatch match = newChallenge.getMatch();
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
	 * Also sends the full name of the user on the forwarded team: the initiator when their ID
	 * matches that team's user ID, otherwise the accepted user, otherwise null.
	 */
	@Override
	public void celebChallengeTapped(SNMatchDetailChallengeOptionView view,
			int viewPosition) {
		final BYBBets newChallenge = mOpenBetsList.get(viewPosition);
		final BYBMatch match = newChallenge.getMatch();
		String viewPlacement = view.getViewPlacement();
		String userName = null;

		if (viewPlacement.equalsIgnoreCase("l")) {

			if (newChallenge.getTeamBUserId().equalsIgnoreCase(newChallenge.getInitiatorUserID() + "")) {
				userName = newChallenge.getmInitiatorUser().getFullName();
			} else if (newChallenge.getTeamBUserId().equalsIgnoreCase(newChallenge.getAcceptedUserID() + "")) {
				userName = newChallenge.getAcceptedUser().getFullName();
			}

			snMatchOptionListener.celebChallengeButton(view, newChallenge, match.getTeamB().getID(), match.getTeamB().getName(), match.getID(),
					match, userName);
		} else if (viewPlacement.equalsIgnoreCase("r")) {

			if (newChallenge.getTeamAUserId().equalsIgnoreCase(newChallenge.getInitiatorUserID() + "")) {
				userName = newChallenge.getmInitiatorUser().getFullName();
			} else if (newChallenge.getTeamAUserId().equalsIgnoreCase(newChallenge.getAcceptedUserID() + "")) {
				userName = newChallenge.getAcceptedUser().getFullName();
			}

			snMatchOptionListener.celebChallengeButton(view, newChallenge, match.getTeamA().getID(), match.getTeamA().getName(), match.getID(),
					match, userName);

		}

	}

	@Override
	public void followUnfoloowButtonTapped(
			final SNMatchDetailChallengeOptionView view, int viewPosition) {
	}
	
	/**
	 * Clears the avatar's background, loads the user's trimmed thumbnail URL as a circle at size
	 * 35, and shows the celebrity badge only for celebrities. The user and its thumbnail URL must
	 * not be null.
	 */
	public void setTeamAUserimage(BYBUser user,RoundedImageView imgBtnUserLogoA,RelativeLayout rl_celebrityImage){
		
		imgBtnUserLogoA.setBackgroundDrawable(null);
		imageLoader.displayUserImage(user.getThumbNailURL().trim(),imgBtnUserLogoA, ImageLoaderExtention.SNImageShape.SNImageShapeCerculer,ImageLoaderExtention.SNImageSize.SNImageSize35);
		if (user.isCelebrity()) {
			rl_celebrityImage.setVisibility(View.VISIBLE);

		} else {
			rl_celebrityImage.setVisibility(View.GONE);
		}
	}
	/**
	 * Team B counterpart, toggling the second celebrity badge.
	 */
	public void setTeamBUserimage(BYBUser user,RoundedImageView imgBtnUserLogoB,RelativeLayout rl_celebrityImageOther){
		imgBtnUserLogoB.setBackgroundDrawable(null);
		imageLoader.displayUserImage(user.getThumbNailURL().trim(),	imgBtnUserLogoB, ImageLoaderExtention.SNImageShape.SNImageShapeCerculer,ImageLoaderExtention.SNImageSize.SNImageSize35);
		if (user.isCelebrity()) {
			rl_celebrityImageOther.setVisibility(View.VISIBLE);

		} else {
			rl_celebrityImageOther.setVisibility(View.GONE);
		}
		
	}
	
	
	/**
	 * Shows the bet's comment as a balloon under the match header, or hides it when there is no
	 * comment text. A team A comment points left and aligns left with an 80-pixel left margin; a
	 * team B comment mirrors that on the right. The top margin is the value Utility.dipToPixels
	 * gives for 20, negated, which pulls the balloon upward.
	 */
	private void configureBaloonView(BYBBets challenge, ViewHolder holder,
			BYBMatch match) {
		String message;
		if (challenge.getComment() == null
				|| challenge.getComment().getComment() == null
				|| challenge.getComment().getComment().length() <= 0) {
			holder.baloonView.setVisibility(View.GONE);
			return;
		} else {
			message = challenge.getComment().getComment();
		}

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.BELOW, R.id.matchHeader);

		BYBBets.SNCommentOnTeam commentOnTeam = challenge.commentOnTeam();

		switch (commentOnTeam) {
		case SNCommentOnTeamA: {
			holder.baloonView.initalzeBaloon(message, SNBaloonView.BaloonFaceDirection.BaloonFaceDirectionLeft);
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			holder.baloonView.setVisibility(View.VISIBLE);

			int topHeightX = (int) Utility.dipToPixels(context, 20);
			layoutParams.setMargins(80, -topHeightX, 10, 20);
		}
			break;
		case SNCommentOnTeamB: {
			holder.baloonView.initalzeBaloon(message,
					SNBaloonView.BaloonFaceDirection.BallonFaceDirectionRight);
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			holder.baloonView.setVisibility(View.VISIBLE);

			int topHeightX = (int) Utility.dipToPixels(context, 20);
			layoutParams.setMargins(10, -topHeightX, 80, 20);
		}
			break;
		// An unknown team hides the balloon, but the layout params are still applied below, with
		// only the below-header rule and no margins.
		case SNCommentTeamUnknown:
			holder.baloonView.setVisibility(View.GONE);
			break;
		default:
			break;
		}

		holder.baloonView.setLayoutParams(layoutParams);
	}

	/**
	 * Forwards the bet at the tapped row to the listener's decline handler.
	 */
	@Override
	public void declineButtonTapped(SNMatchDetailChallengeOptionView view,
			int viewPosition) {
		BYBBets challenge = mOpenBetsList.get(viewPosition);
		snMatchOptionListener.declineButton(view, challenge);
		
	}

}
