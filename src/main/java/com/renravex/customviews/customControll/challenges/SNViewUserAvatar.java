/*
 * A compound avatar view that inflates a round profile picture and an optional celebrity badge
 * into itself and reacts to taps on the picture's container. The initializeImageControll overloads
 * load the picture through the image-loader helper, and the two that take a BYBUser also store the
 * user that the tap handler needs later. A tap either starts the other-profile screen for the
 * stored user or hands that user to the UserAvatarController to scroll to it, depending on the
 * response type, which starts as open-profile.
 */
package com.renravex.customviews.customControll.challenges;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.renravex.ImageLoaderExtention;
import com.renravex.R;
import com.renravex.SNImageLoaderExtentionHelper;
import com.renravex.activities.SNOtherProfileActivity;
import com.renravex.enums.TeamType;
import com.renravex.enums.UserAvatarResponseType;
import com.renravex.modals.BYBUser;
import com.renravex.utility.RoundedImageView;

public class SNViewUserAvatar extends RelativeLayout
{
	private Context context;
	private SNImageLoaderExtentionHelper imageLoader;
	BYBUser user;
	UserAvatarController avatarController;

	public interface UserAvatarController
	{
		public void scrollToPositionForUser(BYBUser user);
	}

	LayoutInflater mLayoutInflater;
	View convertView;

	RelativeLayout imageContainer;
	RoundedImageView profilePicture;
	ImageButton celebrityImage;
	
	/**
	 * Chooses what a tap does; init sets it to open-profile, and only the three-argument
	 * initializer replaces it.
	 */
	UserAvatarResponseType avatarResponseType ;

	public SNViewUserAvatar(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
		init(this.context);
	}

	public void init(Context context)
	{
		mLayoutInflater = LayoutInflater.from(context);
		imageLoader = new SNImageLoaderExtentionHelper(context);
		// Inflated without a parent, so the layout root's own layout attributes are not applied;
		// addView at the end attaches it with default parameters.
		convertView = mLayoutInflater.inflate(
				R.layout.view_user_avatar_control, null);
		imageContainer = (RelativeLayout) convertView
				.findViewById(R.id.imageContainer);
		profilePicture = (RoundedImageView) convertView
				.findViewById(R.id.imgBtnThumbnail);
		celebrityImage = (ImageButton) convertView
				.findViewById(R.id.celebrityImage);
		
		avatarResponseType = UserAvatarResponseType.AvatarResponseTypeOpenProfile;
		
		imageContainer.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Open-profile and none both lead to the profile screen; only the scroll type uses
				// the controller, which is stored by the same initializer call that sets this
				// type.
				switch (avatarResponseType)
				{
				case AvatarResponseTypeOpenProfile:					
					openuserProfile();
					break;
					
				case AvatarResponseTypeNone:					
					openuserProfile();
					break;
					
				case AvatarResponseTypeScrollToPosition:					
					avatarController.scrollToPositionForUser(user);
					break;

				default:
					break;
				}
			}
		});

		addView(convertView);
	}

	/**
	 * Shows an image from a bare URL without storing a user. A celebrity gets a 15 by 15 pixel
	 * badge pinned to the bottom edge, on the left for team A and on the right for team B; any
	 * other team type leaves it only bottom-aligned.
	 */
	public void initializeImageControll(String userImageURL , Boolean isCelebrity,TeamType teamType)
	{
		imageLoader.displayUserImage(userImageURL, profilePicture,
				ImageLoaderExtention.SNImageShape.SNImageShapeCerculer, ImageLoaderExtention.SNImageSize.SNImageSize35);
		if (isCelebrity)
		{
			celebrityImage.setVisibility(View.VISIBLE);
			
			LayoutParams lpCelebImage = new LayoutParams(15,15);  
			lpCelebImage.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			switch (teamType)
			{
			case TeamTypeTeamA:
				lpCelebImage.addRule(RelativeLayout.ALIGN_PARENT_LEFT);				
				break;
				
			case TeamTypeTeamB:
				lpCelebImage.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				break;

			default:
				break;
			}
			
			celebrityImage.setLayoutParams(lpCelebImage);
		}
		else
		{
			celebrityImage.setVisibility(View.GONE);
		}
		
	}
	
	public void initializeImageControll(BYBUser user)
	{		
		this.user = user;
		setTag(user.getID());
		
		// Prefers the full avatar URL and falls back to the thumbnail URL; whichever is used is
		// trimmed before loading, and the badge is hidden on this path.
		if (user.getFullAvatarURL() != null)
		{
			imageLoader.displayUserImage(user.getFullAvatarURL().trim(), profilePicture,
					ImageLoaderExtention.SNImageShape.SNImageShapeCerculer, ImageLoaderExtention.SNImageSize.SNImageSize35);
		}
		else
		{
			imageLoader.displayUserImage(user.getThumbNailURL().trim(), profilePicture,
					ImageLoaderExtention.SNImageShape.SNImageShapeCerculer, ImageLoaderExtention.SNImageSize.SNImageSize35);
		}
		
		celebrityImage.setVisibility(View.GONE);		
	}
	
	/**
	 * Loads the picture the same way as the one-argument overload, and also stores the tap
	 * behaviour and the controller used by the scroll response.
	 */
	public void initializeImageControll(BYBUser user, UserAvatarResponseType avatarResponseType , UserAvatarController avatarController)
	{		
		this.user = user;
		this.avatarResponseType = avatarResponseType;
		this.avatarController = avatarController;
		setTag(user.getID());
		
		if (user.getFullAvatarURL() != null)
		{
			imageLoader.displayUserImage(user.getFullAvatarURL().trim(), profilePicture,
					ImageLoaderExtention.SNImageShape.SNImageShapeCerculer, ImageLoaderExtention.SNImageSize.SNImageSize35);
		}
		else
		{
			imageLoader.displayUserImage(user.getThumbNailURL().trim(), profilePicture,
					ImageLoaderExtention.SNImageShape.SNImageShapeCerculer, ImageLoaderExtention.SNImageSize.SNImageSize35);
		}
		
		celebrityImage.setVisibility(View.GONE);		
	}

	public BYBUser getUser() {
		return user;
	}

	public void setUser(BYBUser user) {
		this.user = user;
	}
	
	/**
	 * Starts the profile screen with the stored user's ID and full name as extras, then sets the
	 * slide and fade transition, which must follow startActivity; the cast requires the context to
	 * be an Activity.
	 */
	public void openuserProfile()
	{
		Intent profileActivity = new Intent(context, SNOtherProfileActivity.class);
		profileActivity.putExtra("user_id", user.getID());
		profileActivity.putExtra("currentUserName", user.getFullName());
		context.startActivity(profileActivity);
		
		((Activity) context).overridePendingTransition(R.anim.slide_right_to_left, R.anim.fadeout_animation);		
	}
}
