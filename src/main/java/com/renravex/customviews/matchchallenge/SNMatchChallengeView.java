/*
 * A RelativeLayout subclass that inflates nothing itself. It keeps references to child views found
 * inside a cell layout passed to its constructor, along with the bet and match being shown, and
 * hands them to the static cell-setup helpers through getters and setters. Tapping either avatar
 * works out which user is on that team and passes that user to SNMatchFrontViewInterface. The
 * five-argument constructor stores the container and finds the views, while the three-argument one
 * finds the views but leaves the container and challenge null until setContainer and setChallenge
 * are called.
 */
package com.renravex.customviews.matchchallenge;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renravex.R;
import com.renravex.modals.BYBBets;
import com.renravex.modals.BYBMatch;
import com.renravex.modals.BYBUser;
import com.renravex.utility.RoundedImageView;

public class SNMatchChallengeView extends RelativeLayout {

	/**
	 * This is the left celebrity marker, and unlike its sibling it is package-visible. The team B
	 * helpers toggle only the right marker.
	 */
	ImageButton rl_celebrityImage ;
	private ImageButton rl_celebrityImageOther;
	/*
	 * callback for opening the profile of a tapped player
	 */
	public interface SNMatchFrontViewInterface {
		/**
		 * userInfo is null when neither the initiator nor the accepted user matches the tapped
		 * team.
		 */
		public void profileVisit(BYBUser userInfo);
	}

	private Context context;
	/**
	 * The avatar click handlers read this field when a tap happens, so a later setChallenge or
	 * resetViewComponnets also changes which user a tap resolves to.
	 */
	private BYBBets challenge; 
	private BYBMatch match;

	private RoundedImageView playerAAvatar;
	private TextView playerAName;
	private ImageView starImage;
	private TextView raisedAmount;
	private TextView playerBName;
	private RoundedImageView playerBAvatar;
	private TextView challengeMessage;
	private TextView matchedBallCount;
	private ImageView swipeRightIndicator;
	private ImageView swipeLeftIndicator;
	/**
	 * The helpers change this layout's background, so it has to be set, through the five-argument
	 * constructor or setContainer, before they run.
	 */
	private RelativeLayout container;
	private TextView raisedAmountB;
	private View separator;
	/**
	 * The click handlers call this without a null check, so it must be set before an avatar can be
	 * tapped.
	 */
	private SNMatchFrontViewInterface frontViewInterface;

	public void setChallengeOptionViewInterface(
			SNMatchFrontViewInterface frontViewInterface) {
		this.frontViewInterface = frontViewInterface;
	}

	public SNMatchChallengeView(Context context, AttributeSet attrs,
			BYBBets challenge, BYBMatch match, RelativeLayout relativeLayout ) {
		super(context, attrs);
		this.challenge = challenge;
		this.match = match;
		// The container is stored before the child views are looked up inside that same layout.
		setContainer(relativeLayout);
		initView(relativeLayout);
		
	}
	
	public SNMatchChallengeView(Context context, AttributeSet attrs,
			RelativeLayout relativeLayout , Boolean isCloseBet) {
		super(context, attrs);
	}

	public void resetViewComponnets(Context context,
			BYBBets challenge, BYBMatch match, RelativeLayout cell) {
		// Only the bet and the match are replaced. The child views found by initView are kept as
		// they are.
		reset();
		this.challenge = challenge;
		this.match = match;
	}

	public SNMatchChallengeView(Context context, AttributeSet attrs , RelativeLayout relativeLayout ) {
		super(context, attrs);
		initView(relativeLayout);
	}

	/**
	 * Each child is found by ID inside the given layout and cast to its expected widget type. If a
	 * view with that ID has a different type, the cast throws ClassCastException.
	 */
	private void initView(RelativeLayout rl_Challenge) {
		 playerAName = (TextView) rl_Challenge
				.findViewById(R.id.playerAName);
		 playerBName = (TextView) rl_Challenge
				.findViewById(R.id.playerBName);
		 playerAAvatar = (RoundedImageView) rl_Challenge
				.findViewById(R.id.playerAAvatar);
		playerAAvatar.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
                BYBUser userInfo=null;
				
				// The team A user ID is matched case-insensitively, first against the initiator
				// and then against the accepted user. For example, with initiator "u1" and team A
				// "U1", the tap gives the initiator. If the team A ID is null, the callback gets
				// null.
				if(challenge.getTeamAUserId()!=null && challenge.getInitiatorUserID().equalsIgnoreCase(challenge.getTeamAUserId())){
					userInfo = challenge.getmInitiatorUser();
				}else if( challenge.getTeamAUserId()!=null && challenge.getAcceptedUserID().equalsIgnoreCase(challenge.getTeamAUserId())){
					userInfo=challenge.getAcceptedUser();
				}
				
			    frontViewInterface.profileVisit(userInfo);
				
			}
		});
		 playerBAvatar = (RoundedImageView) rl_Challenge
				.findViewById(R.id.playerBAvatar);
		 
		 playerBAvatar.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View view) {
	                BYBUser userInfo=null;
	                
	                	// This mirrors the team A handler, using the team B user ID in its place.
	                	if(challenge.getTeamBUserId()!=null &&  challenge.getInitiatorUserID().equalsIgnoreCase(challenge.getTeamBUserId())){
					userInfo = challenge.getmInitiatorUser();
				}else if(challenge.getTeamBUserId()!=null &&  challenge.getAcceptedUserID().equalsIgnoreCase(challenge.getTeamBUserId())){
					userInfo=challenge.getAcceptedUser();
				}
				
			    frontViewInterface.profileVisit(userInfo);
					
				}
			});
			
		 starImage = (ImageView) rl_Challenge
				.findViewById(R.id.starImage);
		 raisedAmount = (TextView) rl_Challenge
				.findViewById(R.id.raisedAmount);
		 raisedAmountB = (TextView) rl_Challenge
				.findViewById(R.id.raisedAmountB);
		  matchedBallCount = (TextView) rl_Challenge
				.findViewById(R.id.matchedBallCount);
		  challengeMessage = (TextView) rl_Challenge
					.findViewById(R.id.challengeMessage);
		  
		separator=rl_Challenge.findViewById(R.id.separator);
		
		swipeRightIndicator=(ImageView)rl_Challenge.findViewById(R.id.swipeRightIndicator);
		swipeLeftIndicator=(ImageView)rl_Challenge.findViewById(R.id.swipeLeftIndicator);
		rl_celebrityImage = (ImageButton) rl_Challenge.findViewById(R.id.celebrityImageLeft);
		
		rl_celebrityImageOther = (ImageButton) rl_Challenge.findViewById(R.id.celebrityImageRight);
	}

	public void reset() {

	}

	public BYBMatch getMatch() {
		return match;
	}

	public void setMatch(BYBMatch match) {
		this.match = match;
	}

	public BYBBets getChallenge() {
		return challenge;
	}

	public void setChallenge(BYBBets challenge) {
		this.challenge = challenge;
	}

	public TextView getPlayerAName() {
		return playerAName;
	}

	public void setPlayerAName(TextView playerAName) {
		this.playerAName = playerAName;
	}

	public RoundedImageView getPlayerAAvatar() {
		return playerAAvatar;
	}

	/**
	 * Replacing the avatar here does not attach the profile click listener, because only initView
	 * attaches it.
	 */
	public void setPlayerAAvatar(RoundedImageView playerAAvatar) {
		this.playerAAvatar = playerAAvatar;
	}

	public ImageView getStarImage() {
		return starImage;
	}

	public void setStarImage(ImageView starImage) {
		this.starImage = starImage;
	}

	public TextView getRaisedAmount() {
		return raisedAmount;
	}

	public void setRaisedAmount(TextView raisedAmount) {
		this.raisedAmount = raisedAmount;
	}

	public TextView getPlayerBName() {
		return playerBName;
	}

	public void setPlayerBName(TextView playerBName) {
		this.playerBName = playerBName;
	}

	public RoundedImageView getPlayerBAvatar() {
		return playerBAvatar;
	}

	public void setPlayerBAvatar(RoundedImageView playerBAvatar) {
		this.playerBAvatar = playerBAvatar;
	}

	public TextView getChallengeMessage() {
		return challengeMessage;
	}

	public ImageView getSwipeLeftIndicator() {
		return swipeLeftIndicator;
	}

	public void setSwipeLeftIndicator(ImageView swipeLeftIndicator) {
		this.swipeLeftIndicator = swipeLeftIndicator;
	}

	public void setChallengeMessage(TextView challengeMessage) {
		this.challengeMessage = challengeMessage;
	}

	public TextView getMatchedBallCount() {
		return matchedBallCount;
	}

	public ImageView getSwipeRightIndicator() {
		return swipeRightIndicator;
	}

	public void setSwipeRightIndicator(ImageView swipeRightIndicator) {
		this.swipeRightIndicator = swipeRightIndicator;
	}

	public void setMatchedBallCount(TextView matchedBallCount) {
		this.matchedBallCount = matchedBallCount;
	}

	public View getSeparator() {
		return separator;
	}

	public void setSeparator(View separator) {
		this.separator = separator;
	}
	public TextView getRaisedAmountB() {
		return raisedAmountB;
	}
	public RelativeLayout getContainer() {
		return container;
	}
	/**
	 * Only the reference is stored. No child views are looked up again.
	 */
	public void setContainer(RelativeLayout container) {
		this.container = container;
	}
	public void setRaisedAmountB(TextView raisedAmountB) {
		this.raisedAmountB = raisedAmountB;
	}

	public ImageButton getRl_celebrityImage() {
		return rl_celebrityImage;
	}

	public void setRl_celebrityImage(ImageButton rl_celebrityImage) {
		this.rl_celebrityImage = rl_celebrityImage;
	}

	public ImageButton getRl_celebrityImageOther() {
		return rl_celebrityImageOther;
	}
	public void setRl_celebrityImageOther(ImageButton rl_celebrityImageOther) {
		this.rl_celebrityImageOther = rl_celebrityImageOther;
	}

	
}
