/*
 * Binds a list of OpenBets to list rows. Each row shows a match's two teams, the user on each
 * side, the matched amount, the start time, win/loss records, and two bars sized from the teams'
 * percentages. Callers fill the shared mClosedBetsList through the list-taking constructor,
 * updateDataSource or setList, and every change ends with notifyDataSetChanged so that getCount
 * and getView, which index that list by position, see the new contents. getView reuses inflated
 * rows through a ViewHolder stored as the row's tag. It does not act on taps itself: share and
 * raise taps go to closedBetActionListner and avatar taps go to userCloseProfileVisitInterface, so
 * both must be assigned before rows can be tapped. onCreateDialog separately builds a picker
 * dialog whose values step by five.
 */
package com.renravex.adapters;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.renravex.ImageLoaderExtention.SNImageShape;
import com.renravex.ImageLoaderExtention.SNImageSize;
import com.renravex.R;
import com.renravex.SNImageLoaderExtentionHelper;
import com.renravex.modals.BYBMatch;
import com.renravex.modals.BYBSharedUser;
import com.renravex.modals.BYBTeam;
import com.renravex.modals.BYBUser;
import com.renravex.modals.OpenBets;
import com.renravex.operations.SNInvitationOperations.SNShareMessageType;
import com.renravex.utility.RoundedImageView;
import com.renravex.utility.Utility;

import java.util.ArrayList;

public class SNCloseBetsAdapter_new extends SNBaseAdapter implements OnClickListener{
	
	/**
	 * Backing list that getCount, getItem and getView read by position. The update methods change
	 * it in place rather than replacing it.
	 */
	private ArrayList<OpenBets> mClosedBetsList;

	private LayoutInflater mInflater;

	private Context context;
	
	
	/**
	 * Loads team logos as circles at size 150, and user thumbnails at size 35 as stars for
	 * celebrities or circles for everyone else.
	 */
	private SNImageLoaderExtentionHelper imageLoader;
	
	/**
	 * Receives share and raise taps. It can be assigned directly or through
	 * setOnchallengeListener. The click handlers call it without checking, so it must be set
	 * before any row is tapped.
	 */
	public ClosedBetActionListener closedBetActionListner;
	
	private String teamName;
	private String teamId;
	private String matchId;

	/**
	 * Receives avatar taps together with the user resolved for that side. That user is null when
	 * neither the initiator nor the accepter matches the side's user id.
	 */
	public SNUserCloseProfileVisitInterface userCloseProfileVisitInterface;
	
	public interface SNUserCloseProfileVisitInterface{
		public void userCloseProfileVisit(BYBUser user);
	}
	

	ArrayList<Integer> allNoBalls = new ArrayList<Integer>();	
	
    /**
     * Callback for onCreateDialog. It receives the picked value converted back to a multiple of
     * five.
     */
    private interface spinnerChangeListner {
        void textChanged(int number);
    }
    
	
	/**
	 * Starts with an empty list, so the first updateDataSource call takes the plain addAll branch
	 * whatever the update type is.
	 */
	public SNCloseBetsAdapter_new(Context context,DisplayImageOptions options) {
		this.context = context;
		// Cache the LayoutInflate to avoid asking for a new one each time.
		mClosedBetsList = new ArrayList<OpenBets>();
		mInflater = LayoutInflater.from(context);
		imageLoader = new SNImageLoaderExtentionHelper(context);	
	}

	/**
	 * The given list becomes the backing list itself, so later merges, appends and removals also
	 * change the caller's list.
	 */
	public SNCloseBetsAdapter_new(ArrayList<OpenBets> closedBetsList, Context context,DisplayImageOptions options) {
		this.context = context;
		mClosedBetsList = closedBetsList;
		mInflater = LayoutInflater.from(context);
		imageLoader = new SNImageLoaderExtentionHelper(context);			
	}
	
	/**
	 * Merges a batch of bets by equals. For example, with an existing list [A, B], an incoming
	 * [B', C] and pull-to-refresh, B is updated in place from B' and C is inserted at the front,
	 * giving [C, A, B]. With load-more, C is appended instead, giving [A, B, C]. Any other update
	 * type leaves the list as it was, but views are still notified.
	 */
	public void updateDataSource(ArrayList<OpenBets> openBets) {
		// An empty list takes the batch as it comes, with no duplicate check, so equal items
		// inside the batch all stay.
		if (mClosedBetsList.size() == 0) {
			mClosedBetsList.addAll(openBets);
		}		
		else if (getUpdateType() == SNBaseAdapterUpdateType.sNBaseAdapterUpdateTypeUnknown || getUpdateType() == SNBaseAdapterUpdateType.sNBaseAdapterUpdateTypePullToRefresh) {
			// Unmatched bets are collected here and inserted together, keeping their incoming
			// order. The collected list is never searched, so two equal new bets in one batch are
			// both added.
			ArrayList<OpenBets> newOpenBet = new ArrayList<OpenBets>();
				Boolean objectWasFoundBoolean = false;
				for (OpenBets bybEventWeGot : openBets) {
					objectWasFoundBoolean = false;
					for (OpenBets oldBYBEvent : mClosedBetsList) {
						// The assignment records whether a match was found, and break stops at the
						// first equal entry so only that one is updated.
						if (objectWasFoundBoolean= oldBYBEvent.equals(bybEventWeGot)) {
							oldBYBEvent.updateBet(bybEventWeGot);
							break;
						}						
					}
					if (objectWasFoundBoolean == false) {
						newOpenBet.add(bybEventWeGot);
					}
				}
				// Inserting at index 0 places the new bets above every existing one.
				mClosedBetsList.addAll(0,newOpenBet);	
		}
		else if (getUpdateType() == SNBaseAdapterUpdateType.sNBaseAdapterUpdateTypeLoadMore) {
			// Unmatched bets are appended straight to the backing list. A later equal bet in the
			// same batch then finds that copy and updates it instead of being added twice.
			Boolean objectWasFoundBoolean = false;
			for (OpenBets bybEventWeGot : openBets) {
				objectWasFoundBoolean = false;
				for (OpenBets oldBYBEvent : mClosedBetsList) {
					if (objectWasFoundBoolean= oldBYBEvent.equals(bybEventWeGot)) {
						oldBYBEvent.updateBet(bybEventWeGot);
						break;
					}						
				}
				if (objectWasFoundBoolean == false) {
					mClosedBetsList.add(bybEventWeGot);
				}
			}
		}
		
		// Runs after every branch, so the list view redraws even when nothing was merged.
		notifyDataSetChanged();
	}
	
	public void clearDataSource() {
		mClosedBetsList.clear();
		notifyDataSetChanged();
	}
	
	/**
	 * Looks for the first bet whose ID matches, ignoring case. If none matches, remove(null) takes
	 * nothing out of a list without null entries, and the views are still notified.
	 */
	public void removeObjectFromList(String openBetID){
		OpenBets openBetToDelete = null;
		for (OpenBets openBet : mClosedBetsList) {
			if (openBet.getID().equalsIgnoreCase(openBetID)) {
				openBetToDelete = openBet;
				break;
			}
		}
		mClosedBetsList.remove(openBetToDelete);
		notifyDataSetChanged();
	}
	
	/**
	 * Appends the whole batch with no equality check, unlike updateDataSource, so calling it twice
	 * with the same bets shows them twice.
	 */
	public void setList(ArrayList<OpenBets> betList){
		mClosedBetsList.addAll(betList);
		notifyDataSetChanged();
	}
	
	public void setOnchallengeListener(ClosedBetActionListener bl){
		closedBetActionListner = bl;
	}
	
	/**
	 * Listener for row actions. raiseClosedChallenge gets the team to raise on, the match id, the
	 * bet and its current amount. shareChallenge gets a message type and the bet id as text.
	 */
	public interface ClosedBetActionListener {
		void raiseClosedChallenge(String teamName, String teamId, String matchId, OpenBets openBet,String prevAmount);
		void shareChallenge(SNShareMessageType messageType,String stmpId);
	}
	  /**
	   * Holds the child views of one inflated row so that getView looks them up only once per row.
	   */
	  static class ViewHolder {
		    RoundedImageView imgBtnTeamLogoA;
		    RoundedImageView imgBtnTeamLogoB;
			RoundedImageView imgBtnUserLogoA;
			RoundedImageView imgBtnUserLogoB;
		    ImageButton rl_imageUserA;
		    ImageButton rl_imageUserB;
			TextView tvBetAmount;
			TextView tvTeamNameA;
			TextView tvTeamNameB;
			TextView tvStartTime;
			TextView tvNameUserA;
			TextView tvNameUserB;
		    TextView tvTeamARank;
		    TextView tvTeamBRank;
		    TextView tv_teamAPercent;
		    TextView tv_teamBPercent;
		    TextView tv_riseBetAmountTeamB;
		    TextView tv_riseBetAmountTeamA;
		    Button btnBallCount;
		    Button btnTips;
		    Button btnMsgs;
		    Button btnBets;
		    Button btnShareMatch;
		    Button imgBtnChallengeA;
		    Button imgBtnChallengeB;
		    FrameLayout backView;
		    RelativeLayout inner_backview_user;
		    FrameLayout backview_close_challenge_share;
		    RelativeLayout rl_close_challange_raise_challenge;
		    FrameLayout backView_other;
		    RelativeLayout textview_close_challenge_share_user_miner;
		    RelativeLayout textview_close_challenge_share_user_major;
		    RelativeLayout share_view_close_challenge_share_user_miner;
		    RelativeLayout share_view_close_challenge_share_user_major;	
		    LinearLayout teamADataSpacell;
		    LinearLayout teamAWhiteSpacell;
		    LinearLayout teamBDataSpacell;
		    LinearLayout teamBWhiteSpacell;
		    RelativeLayout inner_backview_user_teamB;
		    RelativeLayout rl_close_challange_raise_challenge_teamB;
		    RelativeLayout textview_close_challenge_share_user_miner_teamB;
		    RelativeLayout rl_close_challenge_share_user_major_teamB;
		    ImageButton imgBtnUserBorderB;
		    ImageButton imgBtnUserBorderA;
		    
		    TextView btnAcceptBet;
		    Spinner spnrBets;
		    Button spinnerButton;
	  }
	
	/**
	 * Treats a null or empty backing list the same, reporting zero rows.
	 */
	public int getCount() {
		return (mClosedBetsList != null && mClosedBetsList.size() > 0) ? mClosedBetsList.size() : 0;
	}
	
	
	public OpenBets getItem(int position) {
		return mClosedBetsList.get(position);
	}

	/**
	 * The position doubles as the id, so ids shift whenever bets are inserted at the front.
	 */
	public long getItemId(int position) {
		return position;
	}	
	
	
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A ViewHolder keeps references to children views to avoid unnecessary
		// calls  to findViewById() on each row.
		final ViewHolder holder;

		// When convertView is not null, we can reuse it directly, there is no
		// need
		// to re-inflate it.
		if (convertView == null) {
			// Rows are inflated without a parent, so the list view sizes them itself.
			convertView = mInflater.inflate(R.layout.bets_close_challenges_list_item, null);

			// Creates a ViewHolder and stores references to the child views.
			holder = new ViewHolder();
			holder.imgBtnTeamLogoA = (RoundedImageView) convertView.findViewById(R.id.imgBtnTeamLogoA);
			holder.imgBtnTeamLogoB = (RoundedImageView) convertView.findViewById(R.id.imgBtnTeamLogoB);
			holder.imgBtnUserLogoA = (RoundedImageView) convertView.findViewById(R.id.imgBtnUserLogoA);
			holder.imgBtnUserLogoB = (RoundedImageView) convertView.findViewById(R.id.imgBtnUserLogoB);
			holder.tvBetAmount = (TextView) convertView.findViewById(R.id.tvBetAmount);
			holder.tvTeamNameA = (TextView) convertView.findViewById(R.id.tvTeamNameA);
			holder.tvTeamNameB = (TextView) convertView.findViewById(R.id.tvTeamNameB);
			holder.imgBtnUserBorderB = (ImageButton) convertView.findViewById(R.id.imgBtnUserborderB);
			holder.imgBtnUserBorderA = (ImageButton) convertView.findViewById(R.id.imgBtnUserborderA);
			holder.tvTeamARank = (TextView) convertView.findViewById(R.id.tvTeamAStanding);
			holder.tvTeamBRank = (TextView) convertView.findViewById(R.id.tvTeamBStanding);
			holder.tvStartTime = (TextView) convertView.findViewById(R.id.startTime);
			
			holder.textview_close_challenge_share_user_miner = (RelativeLayout)convertView.findViewById(R.id.textview_close_challenge_share_user_miner);
			holder.textview_close_challenge_share_user_miner_teamB = (RelativeLayout)convertView.findViewById(R.id.textview_close_challenge_share_user_miner_teamB);
			holder.textview_close_challenge_share_user_major = (RelativeLayout)convertView.findViewById(R.id.textview_close_challenge_share_user_major);
			holder.rl_close_challenge_share_user_major_teamB = (RelativeLayout)convertView.findViewById(R.id.textview_close_challenge_share_user_major_teamB);
			holder.backView = (FrameLayout)convertView.findViewById(R.id.backview_open_challenge);
			holder.inner_backview_user = (RelativeLayout)holder.backView.findViewById(R.id.inner_backview_user);
			holder.inner_backview_user_teamB = (RelativeLayout)holder.backView.findViewById(R.id.inner_backview_user_teamB);
			holder.textview_close_challenge_share_user_major = (RelativeLayout)holder.backView.findViewById(R.id.textview_close_challenge_share_user_major);
			holder.textview_close_challenge_share_user_miner = (RelativeLayout)holder.backView.findViewById(R.id.textview_close_challenge_share_user_miner);
			
			holder.rl_close_challenge_share_user_major_teamB = (RelativeLayout)holder.backView.findViewById(R.id.textview_close_challenge_share_user_major_teamB);
			holder.rl_close_challange_raise_challenge_teamB = (RelativeLayout)holder.backView.findViewById(R.id.rl_otherUserTeamRaiseTeamB);
			
			holder.backview_close_challenge_share = (FrameLayout)convertView.findViewById(R.id.backview_close_challenge_share);
			
			holder.rl_close_challange_raise_challenge = (RelativeLayout)holder.backView.findViewById(R.id.rl_otherUserTeamRaiseTeamA);
			
			holder.rl_imageUserA = (ImageButton)convertView.findViewById(R.id.imgBtnUserLogoA);
			holder.rl_imageUserB = (ImageButton)convertView.findViewById(R.id.imgBtnUserLogoB);
			
			
			holder.tvNameUserA = (TextView)convertView.findViewById(R.id.tvNameUserA);
			holder.tvNameUserB = (TextView)convertView.findViewById(R.id.tvNameUserB);
			
			holder.share_view_close_challenge_share_user_miner = (RelativeLayout)holder.backview_close_challenge_share.findViewById(R.id.share_view_close_challenge_share_user_miner);
			holder.share_view_close_challenge_share_user_major= (RelativeLayout)holder.backview_close_challenge_share.findViewById(R.id.share_view_close_challenge_share_user_major);
			
			holder.tv_riseBetAmountTeamA = (TextView)convertView.findViewById(R.id.tv_riseBetAmountTeamA);
			holder.tv_riseBetAmountTeamB = (TextView)convertView.findViewById(R.id.tv_riseBetAmountTeamB);
			holder.imgBtnChallengeA =(Button)convertView.findViewById(R.id.imgBtnChallengeA);
			holder.imgBtnChallengeB =(Button)convertView.findViewById(R.id.imgBtnChallengeB);
			
			holder.tv_teamAPercent = (TextView)convertView.findViewById(R.id.tv_teamAPercent);
			holder.tv_teamBPercent =(TextView)convertView.findViewById(R.id.tv_teamBPercent);
			
			holder.teamADataSpacell = (LinearLayout)convertView.findViewById(R.id.teamADataSpacell);
			holder.teamAWhiteSpacell = (LinearLayout)convertView.findViewById(R.id.teamAWhiteSpacell);
			holder.teamBDataSpacell = (LinearLayout)convertView.findViewById(R.id.teamBDataSpacell);
			holder.teamBWhiteSpacell = (LinearLayout)convertView.findViewById(R.id.teamBWhiteSpacell);
			
			// The holder is stored on the row so that recycled rows skip every findViewById call
			// above.
			convertView.setTag(holder);
		}
		else {
			// Get the ViewHolder back to get fast access to the views.
			holder = (ViewHolder) convertView.getTag();
		}
		// The code below sets only the views that its chosen branch touches. A recycled row
		// therefore keeps whatever visibility, text and listeners an earlier item left in the
		// views no branch changes.
		holder.tvBetAmount.setVisibility(View.VISIBLE);
		final OpenBets acceptedBet = mClosedBetsList.get(position);
		final BYBMatch match = acceptedBet.getMatch();
		acceptedBet.getInitiatorUser();
		final BYBUser currentUser = BYBSharedUser.getInstance();
				
		final BYBTeam teamA = match.getTeamA();
		final BYBTeam teamB = match.getTeamB();
				
		try {
				// If the start time cannot be parsed or is missing, the exception is printed and
				// the recycled row keeps its old start-time text.
				holder.tvStartTime.setText(Utility.calculateDifference(acceptedBet.getMatch().getStartTime()));
			} catch (NumberFormatException E) {
				E.printStackTrace();
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
			
			try {
					if (acceptedBet != null) {
						//Set name and thumbnail of user of team A
						
						if(acceptedBet.getTeamAUserId()!=null){
							holder.tvNameUserA.setVisibility(View.VISIBLE);
							if(acceptedBet.getTeamAUserId().equalsIgnoreCase(BYBSharedUser.getInstance().getID())){
								holder.tvNameUserA.setText("You");
								setTeamAUserimage(currentUser, holder.imgBtnUserLogoA);
							}
							else if (acceptedBet.getInitiatorUserID() != null && acceptedBet.getInitiatorUserID().equalsIgnoreCase(acceptedBet.getTeamAUserId())) {
								holder.tvNameUserA.setText(acceptedBet.getInitiatorUser().getFullName());
								setTeamAUserimage(acceptedBet.getInitiatorUser(),holder.imgBtnUserLogoA);
							}
							else if (acceptedBet.getmAcceptdUserID() != null && acceptedBet.getmAcceptdUserID().equalsIgnoreCase(acceptedBet.getTeamAUserId())) {
								holder.tvNameUserA.setText(acceptedBet.getAcceptedUser().getFullName());
								setTeamAUserimage(acceptedBet.getAcceptedUser(),holder.imgBtnUserLogoA);
							}
						}
						
							
						//Set name and thumbnail of user of team B
						
						if(acceptedBet.getTeamBUserId()!=null){
							holder.tvNameUserB.setVisibility(View.VISIBLE);
							if(acceptedBet.getTeamBUserId().equalsIgnoreCase(BYBSharedUser.getInstance().getID())){
								holder.tvNameUserB.setText("You");
								setTeamAUserimage(currentUser, holder.imgBtnUserLogoB);
							}
							else if (acceptedBet.getInitiatorUserID() != null && acceptedBet.getInitiatorUserID().equalsIgnoreCase(acceptedBet.getTeamBUserId())) {
								holder.tvNameUserB.setText(acceptedBet.getInitiatorUser().getFullName());
								setTeamAUserimage(acceptedBet.getInitiatorUser(),holder.imgBtnUserLogoB);
							}
							else if (acceptedBet.getmAcceptdUserID() != null && acceptedBet.getmAcceptdUserID().equalsIgnoreCase(acceptedBet.getTeamBUserId())) {
								holder.tvNameUserB.setText(acceptedBet.getAcceptedUser().getFullName());
								setTeamAUserimage(acceptedBet.getAcceptedUser(),holder.imgBtnUserLogoB);
							}
						}									
				
						// A new listener is set on every bind so that it captures this row's bet.
						// The user is resolved at tap time, and when both ids match, the accepter
						// replaces the initiator.
						holder.rl_imageUserA.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								BYBUser userProfile = null;
								if(acceptedBet.getInitiatorUserID().equalsIgnoreCase(acceptedBet.getTeamAUserId())){
									userProfile = acceptedBet.getInitiatorUser();
								}
								if(acceptedBet.getAcceptedUser()!=null && acceptedBet.getAcceptedUser().getID().equalsIgnoreCase(acceptedBet.getTeamAUserId())){
									userProfile = acceptedBet.getAcceptedUser();
								}							
								userCloseProfileVisitInterface.userCloseProfileVisit(userProfile);
							}
						});
				
					holder.rl_imageUserB.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {	
								BYBUser userProfile = null;
								if(acceptedBet.getInitiatorUserID().equalsIgnoreCase(acceptedBet.getTeamBUserId())){
									userProfile = acceptedBet.getInitiatorUser();
								}
								if(acceptedBet.getAcceptedUser()!=null && acceptedBet.getAcceptedUser().getID().equalsIgnoreCase(acceptedBet.getTeamBUserId())){
									userProfile = acceptedBet.getAcceptedUser();
								}							
								userCloseProfileVisitInterface.userCloseProfileVisit(userProfile);	
							}
						});
					
						//No challenge pending and the logged in user backed team A: show the team A raise view
					if(acceptedBet.getChallengeUserId()==null && acceptedBet.getTeamAUserId().equalsIgnoreCase(currentUser.getID())&& acceptedBet.getBetTeamID().equalsIgnoreCase(teamA.getID()) && acceptedBet.getChallengeWaitingTeamId()==null){
						holder.imgBtnUserBorderA.setBackgroundResource(R.drawable.image_border);
						holder.imgBtnUserBorderB.setBackgroundResource(R.drawable.image_border_white);
						holder.inner_backview_user_teamB.setVisibility(View.GONE);
						holder.inner_backview_user.setVisibility(View.VISIBLE);
						holder.backview_close_challenge_share.setVisibility(View.GONE);
						
					}
					else if(acceptedBet.getChallengeUserId()==null && acceptedBet.getTeamBUserId().equalsIgnoreCase(currentUser.getID())&& acceptedBet.getBetTeamID().equalsIgnoreCase(teamB.getID()) && acceptedBet.getChallengeWaitingTeamId()==null){
						holder.imgBtnUserBorderB.setBackgroundResource(R.drawable.image_border);
						holder.imgBtnUserBorderA.setBackgroundResource(R.drawable.image_border_white);
						holder.inner_backview_user_teamB.setVisibility(View.VISIBLE);
						holder.inner_backview_user.setVisibility(View.GONE);
						holder.backview_close_challenge_share.setVisibility(View.GONE);
						
					}					
						//The logged in user backed team A and has a pending challenge on it.
					else if ((acceptedBet.getTeamAUserId().equalsIgnoreCase(currentUser.getID())&& acceptedBet.getBetTeamID().equalsIgnoreCase(teamA.getID()) && acceptedBet.getChallengeWaitingTeamId()!=null && acceptedBet.getChallengeUserId().equalsIgnoreCase(currentUser.getID()) && acceptedBet.getChallengeTeamId()!=null)) {
                         holder.imgBtnUserBorderA.setBackgroundResource(R.drawable.image_border);
						holder.imgBtnUserBorderB.setBackgroundResource(R.drawable.image_border_white);
						holder.backview_close_challenge_share.setVisibility(View.VISIBLE);
						holder.inner_backview_user_teamB.setVisibility(View.GONE);
						holder.inner_backview_user.setVisibility(View.GONE);
						holder.imgBtnChallengeA.setVisibility(View.VISIBLE); 
						holder.imgBtnChallengeB.setVisibility(View.GONE);
						holder.imgBtnUserLogoA.setVisibility(View.VISIBLE);
						holder.imgBtnUserLogoB.setVisibility(View.VISIBLE);
						holder.imgBtnChallengeA.setText("+"+acceptedBet.getAmount());
						
					}
					else if((acceptedBet.getTeamBUserId().equalsIgnoreCase(currentUser.getID())&& acceptedBet.getBetTeamID().equalsIgnoreCase(teamB.getID()) && acceptedBet.getChallengeWaitingTeamId()!=null && acceptedBet.getChallengeUserId().equalsIgnoreCase(currentUser.getID()))){
						holder.imgBtnUserBorderA.setBackgroundResource(R.drawable.image_border);
						holder.imgBtnUserBorderB.setBackgroundResource(R.drawable.image_border_white);
						holder.backview_close_challenge_share.setVisibility(View.VISIBLE);
						holder.inner_backview_user_teamB.setVisibility(View.GONE);
						holder.inner_backview_user.setVisibility(View.GONE);
						holder.imgBtnChallengeA.setVisibility(View.GONE); 
						holder.imgBtnChallengeB.setVisibility(View.VISIBLE);
						holder.imgBtnUserLogoA.setVisibility(View.VISIBLE);
						holder.imgBtnUserLogoB.setVisibility(View.VISIBLE);
						holder.imgBtnChallengeB.setText("+"+acceptedBet.getAmount());

					}
				
					else
					if(acceptedBet.getChallengeTeamId()!=null && !acceptedBet.getChallengeTeamId().equalsIgnoreCase(teamA.getID()) && acceptedBet.getChallengeWaitingTeamId()!=null && acceptedBet.getChallengeUserId().equalsIgnoreCase(currentUser.getID())){
						holder.imgBtnUserBorderA.setBackgroundResource(R.drawable.image_border);
						holder.imgBtnUserBorderB.setBackgroundResource(R.drawable.image_border_white);
						holder.backview_close_challenge_share.setVisibility(View.VISIBLE);
						holder.inner_backview_user_teamB.setVisibility(View.GONE);
						holder.inner_backview_user.setVisibility(View.GONE);
						holder.imgBtnChallengeA.setVisibility(View.VISIBLE); 
						holder.imgBtnChallengeB.setVisibility(View.GONE);
						holder.imgBtnUserLogoA.setVisibility(View.VISIBLE);
						holder.imgBtnUserLogoB.setVisibility(View.VISIBLE);
						holder.imgBtnChallengeA.setText("+"+acceptedBet.getAmount());

					}
				
					else
						if(acceptedBet.getChallengeTeamId()!=null && !acceptedBet.getChallengeTeamId().equalsIgnoreCase(teamB.getID()) && acceptedBet.getChallengeWaitingTeamId()!=null && acceptedBet.getChallengeUserId().equalsIgnoreCase(currentUser.getID())){
							holder.imgBtnUserBorderA.setBackgroundResource(R.drawable.image_border);
							holder.imgBtnUserBorderB.setBackgroundResource(R.drawable.image_border_white);
							holder.backview_close_challenge_share.setVisibility(View.VISIBLE);
							holder.inner_backview_user_teamB.setVisibility(View.GONE);
							holder.inner_backview_user.setVisibility(View.GONE);
							holder.imgBtnChallengeA.setVisibility(View.GONE); 
							holder.imgBtnChallengeB.setVisibility(View.VISIBLE);
							holder.imgBtnUserLogoA.setVisibility(View.VISIBLE);
							holder.imgBtnUserLogoB.setVisibility(View.VISIBLE);
							holder.imgBtnChallengeB.setText("+"+acceptedBet.getAmount());

						}	
			}
					
				
				// getBetRestrict returns a Boolean, so null counts as unrestricted. Only an
				// explicit true greys out and disables the accept button.
				if(holder.btnAcceptBet != null && match.getBetRestrict()!= null && match.getBetRestrict()){
					holder.btnAcceptBet.setBackgroundResource(R.drawable.button_grey_copy);
					holder.btnAcceptBet.setEnabled(false);
				}
				
				// The plain name is set first and then replaced with the rank appended when a
				// standing exists. For example, a team "Lions" with rank 3 shows "Lions(3)".
				if(teamA.getName()!=null){
					holder.tvTeamNameA.setText(teamA.getName());
				}
				if(match.getTeamAStanding()!=null){
					holder.tvTeamNameA.setText(teamA.getName() +"("+match.getTeamAStanding().getRank()+")");	
				}
				if(teamB.getName()!=null){
					holder.tvTeamNameB.setText(teamB.getName());
				}
				if(match.getTeamBStanding()!=null){
					holder.tvTeamNameB.setText(teamB.getName() +"("+match.getTeamBStanding().getRank()+")");
				}
				// Defaults to zero wins and losses, so a recycled row never shows another match's
				// record when standings are missing.
				holder.tvTeamARank.setText("W:" + "0" + " L:"+ "0");
				holder.tvTeamBRank.setText("W:" + "0" + " L:" + "0");
				if(match.getTeamAStanding()!=null){
					holder.tvTeamARank.setText("W:" + match.getTeamAStanding().getWins() + " L:"+ match.getTeamAStanding().getLosses());
				}
				if(match.getTeamBStanding()!=null){
					holder.tvTeamBRank.setText("W:" + match.getTeamBStanding().getWins() + " L:" + match.getTeamBStanding().getLosses());
				}
						// Shows the matched amount, not the initial stake from getAmount.
						holder.tvBetAmount.setText(acceptedBet.getMatchedAmount());
						// Logo URLs are trimmed before loading. Team B's background is cleared
						// first, team A's is not.
						if (teamA.getLogoImage() != null) {
							imageLoader.displayUserImage(teamA.getLogoImage().trim(), holder.imgBtnTeamLogoA,
									SNImageShape.SNImageShapeCerculer, SNImageSize.SNImageSize150);
						}

						if (teamB.getLogoImage() != null) {
							holder.imgBtnTeamLogoB.setBackgroundDrawable(null);
							imageLoader.displayUserImage(teamB.getLogoImage().trim(), holder.imgBtnTeamLogoB,
									SNImageShape.SNImageShapeCerculer, SNImageSize.SNImageSize150);
						}
				}
				catch (Exception E) {
					E.printStackTrace();
				}
			// All four share targets on the back views send the same bet-type share with this
			// bet's id.
			holder.textview_close_challenge_share_user_major.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					closedBetActionListner.shareChallenge(SNShareMessageType.SNShareMessageTypeBet, acceptedBet.getID()+"");	
				}
			});
				
				holder.textview_close_challenge_share_user_miner.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						closedBetActionListner.shareChallenge(SNShareMessageType.SNShareMessageTypeBet, acceptedBet.getID()+""); 
					}
				});
				holder.rl_close_challenge_share_user_major_teamB.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						closedBetActionListner.shareChallenge(SNShareMessageType.SNShareMessageTypeBet, acceptedBet.getID()+""); 
					}
				});
				holder.textview_close_challenge_share_user_miner_teamB.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						closedBetActionListner.shareChallenge(SNShareMessageType.SNShareMessageTypeBet, acceptedBet.getID()+""); 
					}
				});
		
				// Picks team B when inner_backview_user is activated and team A otherwise.
				// challengedGame is read from the list at tap time, while acceptedBet was captured
				// at bind time.
				holder.rl_close_challange_raise_challenge.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						OpenBets challengedGame = mClosedBetsList.get(position);
						BYBTeam TeamToSendIdOf;
						if(holder.inner_backview_user.isActivated()){
							TeamToSendIdOf = match.getTeamB();
						}
						else{
							TeamToSendIdOf = match.getTeamA();
						}
						closedBetActionListner.raiseClosedChallenge(TeamToSendIdOf.getName(),TeamToSendIdOf.getID() ,match.getID(),acceptedBet,challengedGame.getAmount());
					}
				});
				
				// Mirror of the side A raise handler: an activated inner_backview_user picks team
				// A, otherwise team B.
				holder.rl_close_challange_raise_challenge_teamB.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						OpenBets challengedGame = mClosedBetsList.get(position);
						BYBTeam TeamToSendIdOf;
						if(holder.inner_backview_user.isActivated()){
							 TeamToSendIdOf = match.getTeamA();
						}
						else{
							TeamToSendIdOf = match.getTeamB();
						}
						closedBetActionListner.raiseClosedChallenge(TeamToSendIdOf.getName(),TeamToSendIdOf.getID() ,match.getID(),acceptedBet,challengedGame.getAmount());
					}
				});
				holder.share_view_close_challenge_share_user_major.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						closedBetActionListner.shareChallenge(SNShareMessageType.SNShareMessageTypeBet, acceptedBet.getID()+""); 
					}
				});
				holder.share_view_close_challenge_share_user_miner.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						closedBetActionListner.shareChallenge(SNShareMessageType.SNShareMessageTypeBet, acceptedBet.getID()+""); 
					}
				});
				// Percentages must be integer strings, because Integer.valueOf runs outside the
				// try block. A value of 60 gives the data cell weight 0.6 in gray_1 and the white
				// cell weight 0.4. A value from 1 to 25 gets a fixed data weight of 0.3, and 0
				// gets 0.3 with a white background.
				if(match.getTeamAPercentage()!=null){
					holder.tv_teamAPercent.setText(match.getTeamAPercentage()+"%");
					
					
					Integer remaingWidth = 100-Integer.valueOf(match.getTeamAPercentage());
					if (Integer.valueOf(match.getTeamAPercentage())>25) {
						LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) holder.teamADataSpacell.getLayoutParams();
						lParams.weight = (Float.valueOf(match.getTeamAPercentage())) / 100;
						holder.teamADataSpacell.setLayoutParams(lParams);
						holder.teamADataSpacell.setBackgroundResource(R.color.gray_1);
					}
					else if (Integer.valueOf(match.getTeamAPercentage())==0) {
						LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) holder.teamADataSpacell.getLayoutParams();
						lParams.weight = (Float.valueOf(30)) / 100;
						holder.teamADataSpacell.setLayoutParams(lParams);
						holder.teamADataSpacell.setBackgroundColor(Color.WHITE);
					}
					else{
						LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) holder.teamADataSpacell.getLayoutParams();
						lParams.weight =  ((Float.valueOf(30))) / 100;
						holder.teamADataSpacell.setLayoutParams(lParams);
						holder.teamADataSpacell.setBackgroundResource(R.color.gray_1);
					}
					// The white cell's weight sum and weight are both set to the remainder. For 60
					// percent that is 40 / 100 = 0.4.
					holder.teamAWhiteSpacell.setWeightSum(Float.valueOf(remaingWidth) / 100);
					LinearLayout.LayoutParams  lParamss = (LinearLayout.LayoutParams ) holder.teamAWhiteSpacell.getLayoutParams();
					lParamss.weight = (Float.valueOf(remaingWidth)) / 100;
					holder.teamAWhiteSpacell.setLayoutParams(lParamss);
					
				}
				// Same sizing for team B, using gray_2 for the data cell.
				if (match.getTeamBPercentage()!=null) {
					holder.tv_teamBPercent.setText(match.getTeamBPercentage()+"%");	 
					Integer remaingWidth = 100-Integer.valueOf(match.getTeamBPercentage());
					if (Integer.valueOf(match.getTeamBPercentage())>25) {
						LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) holder.teamBDataSpacell.getLayoutParams();
						lParams.weight =  ((Float.valueOf(match.getTeamBPercentage())) / 100);
						holder.teamBDataSpacell.setLayoutParams(lParams);
						holder.teamBDataSpacell.setBackgroundResource(R.color.gray_2);
					}else if (Integer.valueOf(match.getTeamBPercentage())==0) {
						LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) holder.teamBDataSpacell.getLayoutParams();
						lParams.weight =  ((Float.valueOf(30)) / 100);
						holder.teamBDataSpacell.setLayoutParams(lParams);
						holder.teamBDataSpacell.setBackgroundColor(Color.WHITE);
					}else{
						LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) holder.teamBDataSpacell.getLayoutParams();
						lParams.weight =  ((Float.valueOf(30)) / 100);
						holder.teamBDataSpacell.setLayoutParams(lParams);
						holder.teamBDataSpacell.setBackgroundResource(R.color.gray_2);
					}
					holder.teamBWhiteSpacell.setWeightSum((Float.valueOf(remaingWidth))/100);
					LinearLayout.LayoutParams  lParamss = (LinearLayout.LayoutParams ) holder.teamBWhiteSpacell.getLayoutParams();
					lParamss.weight = ((Float.valueOf(remaingWidth)) / 100);
					holder.teamBWhiteSpacell.setLayoutParams(lParamss);
					
				}
			
			return convertView;
	}
	
	/**
	 * Lists multiples of five below max. For example, max 20 gives "0", "5", "10", "15". An
	 * initial value of 12 maps to index 2 and shows "10".
	 */
	public Dialog onCreateDialog(int max,int value, final spinnerChangeListner listner ) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		String[] nums = new String[max/5];
		for(int i=0; i<nums.length; i++){
			nums[i] = Integer.toString(i*5);
		}

		final NumberPicker np = new NumberPicker(context);
		np.setMaxValue(nums.length-1);
		np.setMinValue(0);
		np.setWrapSelectorWheel(false);
		np.setDisplayedValues(nums);
		np.setValue(value/5);
		// Fixes the picker at 50 by 50 pixels, centred within its frame.
		np.setLayoutParams(new FrameLayout.LayoutParams(50,50,Gravity.CENTER));
		builder.setView(np)
		.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				// Converts the chosen index back to a value, so index 3 reports 15.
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

	@Override
	public void onClick(View v) {
		
	}
	/**
	 * Needs a non-null user with a non-null thumbnail URL, because the URL is trimmed. Celebrities
	 * get a star-shaped image and keep their background. Others get the background cleared and a
	 * circular image.
	 */
	public void setTeamAUserimage(BYBUser user, RoundedImageView imgBtnUserLogoA) {
		if (user.isCelebrity()) {
			imageLoader.displayUserImage(user.getThumbNailURL().trim(), imgBtnUserLogoA, SNImageShape.SNImageShapeStar, SNImageSize.SNImageSize35);
		}
		else {
			imgBtnUserLogoA.setBackgroundDrawable(null);
			imageLoader.displayUserImage(user.getThumbNailURL().trim(), imgBtnUserLogoA, SNImageShape.SNImageShapeCerculer, SNImageSize.SNImageSize35);
		}
	}
	/**
	 * Same loading as setTeamAUserimage, applied to whichever view is passed in.
	 */
	public void setTeamBUserimage(BYBUser user, RoundedImageView imgBtnUserLogoB) {
		if (user.isCelebrity()) {
			imageLoader.displayUserImage(user.getThumbNailURL().trim(), imgBtnUserLogoB, SNImageShape.SNImageShapeStar, SNImageSize.SNImageSize35);
		}
		else {
			imgBtnUserLogoB.setBackgroundDrawable(null);
			imageLoader.displayUserImage(user.getThumbNailURL().trim(), imgBtnUserLogoB, SNImageShape.SNImageShapeCerculer, SNImageSize.SNImageSize35);
		}
	}
}
