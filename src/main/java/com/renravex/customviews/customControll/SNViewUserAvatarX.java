/*
 * Builds a user avatar with a round picture, a name label and a celebrity badge placed on the side
 * of the user's team. init inflates the layout and installs a tap handler that opens the profile
 * of whatever user the user field holds at tap time. initializeImageControll stores that user and
 * fills the views, so it must run before any tap.
 */
package com.renravex.customviews.customControll;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renravex.ImageLoaderExtention;
import com.renravex.R;
import com.renravex.SNImageLoaderExtentionHelper;
import com.renravex.activities.SNOtherProfileActivity;
import com.renravex.enums.TeamType;
import com.renravex.modals.BYBSharedUser;
import com.renravex.modals.BYBUser;
import com.renravex.utility.RoundedImageView;

public class SNViewUserAvatarX extends RelativeLayout {
    RelativeLayout imageContainer;
    RoundedImageView profilePicture;
    ImageButton celebrityImage;
    TextView userName;

    View convertView;
    private Context context;

    LayoutInflater mLayoutInflater;

    /**
     * Read at tap time by the listener set in init, and null until initializeImageControll runs.
     */
    BYBUser user;

    private SNImageLoaderExtentionHelper imageLoader;

    public SNViewUserAvatarX(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(this.context);
    }

    public void init(final Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        imageLoader = new SNImageLoaderExtentionHelper(context);
        convertView =  mLayoutInflater.inflate(R.layout.view_user_avatar_control, null);

        imageContainer = (RelativeLayout)convertView.findViewById(R.id.imageContainer);

        profilePicture = (RoundedImageView)convertView.findViewById(R.id.imgBtnThumbnail);
        celebrityImage = (ImageButton)convertView.findViewById(R.id.celebrityImage);
        userName = (TextView)convertView.findViewById(R.id.userName);

        imageContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent profileActivity = new Intent(context, SNOtherProfileActivity.class);
                // Reads the user field rather than a captured value, so the tap follows the most
                // recent binding.
                profileActivity.putExtra("user_id", user.getID());
                profileActivity.putExtra("currentUserName", user.getFullName());
                context.startActivity(profileActivity);

                ((Activity)context).overridePendingTransition(R.anim.slide_right_to_left, R.anim.fadeout_animation);
            }
        });
        addView(convertView);
    }

    public void initializeImageControll(BYBUser user, TeamType teamType) {
        this.user = user;
        imageLoader.displayUserImage(user.getFullAvatarURL(), profilePicture, ImageLoaderExtention.SNImageShape.SNImageShapeCerculer, ImageLoaderExtention.SNImageSize.SNImageSize35);

        // The signed-in user, matched by ID against BYBSharedUser, is labeled "You" instead of by
        // name.
        if (user.getID().contentEquals(BYBSharedUser.getInstance().getID()))
        {
            userName.setText("You");
        }
        else {
            userName.setText(user.getFullName());
        }

        if(user.isCelebrity()) {
            celebrityImage.setVisibility(VISIBLE);

            // Raw ints here are pixels, so the badge is 15 by 15 pixels at any screen density.
            RelativeLayout.LayoutParams lpCelebImage = new RelativeLayout.LayoutParams(15,15);
            lpCelebImage.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            // Place the celebrity badge on the side of the user's team
            switch (teamType) {
                case TeamTypeTeamA:
                    lpCelebImage.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    break;
                // Team B falls into default, which only breaks, so it still ends up right-aligned;
                // any other team type gets only the bottom rule.
                case TeamTypeTeamB:
                    lpCelebImage.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                default:
                    break;
            }
            celebrityImage.setLayoutParams(lpCelebImage);

        }
        else {
            // Non-celebrities keep their old badge layout params, which only matter once the badge
            // is shown again.
            celebrityImage.setVisibility(GONE);
        }
    }
}
