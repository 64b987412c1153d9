/*
 * Custom view that renders one side of a challenge: the team's name with its rank, its win/loss
 * record, its logo and the label for the user backing that side. It then mirrors the status and
 * avatar placement for the left or right side. initializeTeamControl is the entry point. It
 * dispatches to the team A or team B configure method, each reading its own side's team, standing
 * and user id from the challenge, and then positions the containers. Child views are bound once in
 * init and reused on every call.
 */
package com.renravex.customviews.customControll.challenges;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renravex.ImageLoaderExtention;
import com.renravex.R;
import com.renravex.SNImageLoaderExtentionHelper;
import com.renravex.enums.TeamType;
import com.renravex.modals.BYBBets;
import com.renravex.modals.BYBMatch;
import com.renravex.modals.BYBSharedUser;
import com.renravex.modals.BYBTeam;
import com.renravex.modals.BYBUser;
import com.renravex.utility.RoundedImageView;

public class SNViewTeamDetailControl extends RelativeLayout
{
	
	LayoutInflater mLayoutInflater;
	View convertView;
	
	private SNImageLoaderExtentionHelper imageLoader;
	
	TextView tvTeamName;
	TextView tvTeamRank;
	TextView tvNameUser;
	RoundedImageView imgBtnTeamLogo;
	
	SNViewPlayerWinLossStatusControl userWinLossStatus;
	
	SNViewUserAvatar userAvatar;

	/**
	 * Containers whose layout params or gravity are rewritten per side by setWinLossStatusPosition
	 * and setUserAvatarPosition.
	 */
	RelativeLayout winLossContainer, avatarContainer;
	
	public SNViewTeamDetailControl(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		// Initialization
		init(context);
	}
	
	public void init(Context context)
	{
	   //Inflaing view
		mLayoutInflater = LayoutInflater.from(context);
		imageLoader = new SNImageLoaderExtentionHelper(context);
		convertView = mLayoutInflater.inflate(R.layout.view_team_detail_control,null);
		
		//Binding to controls
		
		tvTeamName = (TextView) convertView.findViewById(R.id.tvTeamName);
		tvTeamRank = (TextView) convertView.findViewById(R.id.tvTeamStanding);
		tvNameUser = (TextView) convertView.findViewById(R.id.tvNameUser);
		
		imgBtnTeamLogo = (RoundedImageView) convertView.findViewById(R.id.imgBtnTeamLogo);

		userAvatar = (SNViewUserAvatar) convertView.findViewById(R.id.userAvatar);
		userWinLossStatus = (SNViewPlayerWinLossStatusControl) convertView.findViewById(R.id.userWinLossStatus);
		
		winLossContainer = (RelativeLayout)convertView.findViewById(R.id.winLossContainer);
		
		avatarContainer = (RelativeLayout)convertView.findViewById(R.id.avatarContainer);
		
		addView(convertView);
	
	}
	
	/**
	 * Configuration runs before positioning. A TeamType other than A or B skips configuration but
	 * still gives the status container fresh 40x40 params with no rule, and leaves the avatar
	 * gravity unchanged.
	 */
	public void initializeTeamControl(BYBBets mChallenge, TeamType pTeamType)
	{
		
		switch (pTeamType) 
		{
			case TeamTypeTeamA:
			{
				configureDetailForTeamA(mChallenge,pTeamType);
			}
			break;
			
			case TeamTypeTeamB:
			{
				configureDetailForTeamB(mChallenge,pTeamType);
			}
			break;
			
			default:
				break;
		}
		
		setWinLossStatusPosition(pTeamType);

		setUserAvatarPosition(pTeamType);
	}
	
	/**
	 * Picks the label for the team A user. It shows "You" when that id matches the shared user's
	 * id, and the avatar is then left as it was. Otherwise it shows the full name and avatar of
	 * whichever of the initiator or accepted user holds the team A id. If none match, the name
	 * label keeps its previous text.
	 */
	public void configureDetailForTeamA(BYBBets mChallenge, TeamType pTeamType)
	{
		BYBMatch challengeMatchDetail = mChallenge.getMatch();
		BYBUser initiationUserDetail = mChallenge.getmInitiatorUser();
		BYBUser acceptedUserDetail = mChallenge.getAcceptedUser();
		BYBTeam mTeamDetail = challengeMatchDetail.getTeamA();
		
		tvNameUser.setVisibility(View.VISIBLE);
		
		
		if(mChallenge.getTeamAUserId().equalsIgnoreCase(BYBSharedUser.getInstance().getID()))
		{
			tvNameUser.setText("You");
		}
		else if(mChallenge.getInitiatorUserID() != null && mChallenge.getInitiatorUserID().equalsIgnoreCase(mChallenge.getTeamAUserId()))
		{
			tvNameUser.setText(mChallenge.getmInitiatorUser().getFullName());
			userAvatar.initializeImageControll(initiationUserDetail.getFullAvatarURL(), initiationUserDetail.isCelebrity(), pTeamType);
		}
		else if(mChallenge.getAcceptedUserID() != null && mChallenge.getAcceptedUserID().equalsIgnoreCase(mChallenge.getTeamAUserId()))
		{
			tvNameUser.setText(mChallenge.getAcceptedUser().getFullName());
			userAvatar.initializeImageControll(acceptedUserDetail.getFullAvatarURL(), acceptedUserDetail.isCelebrity(), pTeamType);
		}

		// Win Loss
		tvTeamRank.setText("W:0 L:0");
		if(challengeMatchDetail.getTeamAStanding() != null)
		{
			tvTeamRank.setText("W:"+challengeMatchDetail.getTeamAStanding().getWins()+" L:"+ challengeMatchDetail.getTeamAStanding().getLosses());
		}
		
		
		if(mTeamDetail.getName() != null)
		{
			tvTeamName.setText(mTeamDetail.getName());
		}
		
		// With a standing, the rank is appended to the name, so "Lions" ranked 2 becomes
		// "Lions(2)", overwriting the plain name set just above.
		if(challengeMatchDetail.getTeamAStanding() != null)
		{
			tvTeamName.setText(mTeamDetail.getName() + "("+ challengeMatchDetail.getTeamAStanding().getRank()+")");
		}
		if(mTeamDetail.getLogoImage() != null)
		{
			// Clears any background drawable before the loader puts the trimmed logo into the view
			// as a circular 150-size image.
			imgBtnTeamLogo.setBackgroundDrawable(null);
			imageLoader.displayUserImage(mTeamDetail.getLogoImage().trim(), imgBtnTeamLogo, ImageLoaderExtention.SNImageShape.SNImageShapeCerculer, ImageLoaderExtention.SNImageSize.SNImageSize150);
		}
		
		// Hidden for every configured team, and nothing in this class shows it again.
		userWinLossStatus.setVisibility(View.GONE);
		
		
	}
	
	/**
	 * Mirror of configureDetailForTeamA that reads the team B team, user id and standing instead.
	 * A change to one side's logic has to be repeated here.
	 */
	public void configureDetailForTeamB(BYBBets mChallenge, TeamType pTeamType)
	{
		BYBMatch challengeMatchDetail = mChallenge.getMatch();
		BYBUser initiationUserDetail = mChallenge.getmInitiatorUser();
		BYBUser acceptedUserDetail = mChallenge.getAcceptedUser();
		
		BYBTeam mTeamDetail = challengeMatchDetail.getTeamB();
		
		tvNameUser.setVisibility(View.VISIBLE);
		
		
		if(mChallenge.getTeamBUserId().equalsIgnoreCase(BYBSharedUser.getInstance().getID()))
		{
			tvNameUser.setText("You");
		}
		else if(mChallenge.getInitiatorUserID() != null && mChallenge.getInitiatorUserID().equalsIgnoreCase(mChallenge.getTeamBUserId()))
		{
			tvNameUser.setText(mChallenge.getmInitiatorUser().getFullName());
			userAvatar.initializeImageControll(initiationUserDetail.getFullAvatarURL(), initiationUserDetail.isCelebrity(), pTeamType);
		}
		else if(mChallenge.getAcceptedUserID() != null && mChallenge.getAcceptedUserID().equalsIgnoreCase(mChallenge.getTeamBUserId()))
		{
			tvNameUser.setText(mChallenge.getAcceptedUser().getFullName());
			userAvatar.initializeImageControll(acceptedUserDetail.getFullAvatarURL(), acceptedUserDetail.isCelebrity(), pTeamType);
		}
		
		// Win Loss
		tvTeamRank.setText("W:0 L:0");
		if(challengeMatchDetail.getTeamBStanding() != null)
		{
			tvTeamRank.setText("W:"+challengeMatchDetail.getTeamBStanding().getWins()+" L:"+challengeMatchDetail.getTeamBStanding().getLosses());
		}
		
		if(mTeamDetail.getName() != null)
		{
			tvTeamName.setText(mTeamDetail.getName());
		}
		
		if(challengeMatchDetail.getTeamBStanding() != null)
		{
			tvTeamName.setText(mTeamDetail.getName() + "("+ challengeMatchDetail.getTeamBStanding().getRank()+")");
		}
		
		if(mTeamDetail.getLogoImage() != null)
		{
			imgBtnTeamLogo.setBackgroundDrawable(null);
			imageLoader.displayUserImage(mTeamDetail.getLogoImage().trim(), imgBtnTeamLogo, ImageLoaderExtention.SNImageShape.SNImageShapeCerculer, ImageLoaderExtention.SNImageSize.SNImageSize150);
		}
		
		userWinLossStatus.setVisibility(View.GONE);
		
		

	}
	
	public void setWinLossStatusPosition(TeamType pTeamType)
	{
		// The size is 40 by 40 raw pixels. Each call builds fresh params, so rules from a previous
		// side are dropped.
		RelativeLayout.LayoutParams lpWLStatus = new RelativeLayout.LayoutParams(40,40);
		
		switch (pTeamType) 
		{
			case TeamTypeTeamA:
			{
				// Team A sits to the left of the frameLayout1 view, pulled 20 pixels back toward
				// it by the negative margin, and team B mirrors this on the right. A
				// RelativeLayout rule only takes effect when that id is a sibling in the
				// container's parent RelativeLayout.
				lpWLStatus.addRule(LEFT_OF, R.id.frameLayout1);
				lpWLStatus.leftMargin = -20;
			}
			break;
			
			case TeamTypeTeamB:
			{
				lpWLStatus.addRule(RIGHT_OF, R.id.frameLayout1);
				lpWLStatus.rightMargin = -20;
			}
			break;

			default:
				break;
		}
		
		winLossContainer.setLayoutParams(lpWLStatus);
	}
	
	/**
	 * Anchors the avatar to the bottom-left for team A and the bottom-right for team B. Other
	 * types leave the current gravity.
	 */
	public void setUserAvatarPosition(TeamType pTeamType)
	{
		switch (pTeamType) 
		{
			case TeamTypeTeamA:
			{
				avatarContainer.setGravity(Gravity.BOTTOM | Gravity.LEFT);
			}
			break;
			
			case TeamTypeTeamB:
			{
				avatarContainer.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
			}
			break;

			default:
				break;
		}
	}
	
}
