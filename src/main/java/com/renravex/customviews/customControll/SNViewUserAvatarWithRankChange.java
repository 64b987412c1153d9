/*
 * Builds a leaderboard avatar showing a user's round thumbnail, a celebrity badge and a colored
 * marker with how many places the user moved. The constructor inflates the layout once and caches
 * its child views, and one of two initializeImageControll overloads then fills them. The prize
 * pool overload computes the move from the previous and current rank. The plain leaderboard
 * overload fixes the move at zero, so it always hides the marker. Both overloads set a tap on the
 * avatar to open that user's profile screen.
 */
package com.renravex.customviews.customControll;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renravex.ImageLoaderExtention;
import com.renravex.R;
import com.renravex.SNImageLoaderExtentionHelper;
import com.renravex.activities.SNOtherProfileActivity;
import com.renravex.modals.BYBLeaderboardEntry;
import com.renravex.modals.BYBUser;
import com.renravex.modals.SNPrizePoolLeaderboardEntry;
import com.renravex.utility.RoundedImageView;

public class SNViewUserAvatarWithRankChange extends RelativeLayout {
    RelativeLayout avatarContainer;
    RelativeLayout userRankChangeHoder;
    RoundedImageView profilePicture;
    ImageView colorImage;
    ImageView arrowImage;
    TextView rankChange;
    View convertView;
    ImageButton celebrityImage;
    /**
     * Used by both tap handlers to start the profile screen and, cast to an Activity, to set its
     * transition.
     */
    private Context context;
    LayoutInflater mLayoutInflater;
    private SNImageLoaderExtentionHelper imageLoader;

    public SNViewUserAvatarWithRankChange(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(this.context);
    }

    public void init(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        imageLoader = new SNImageLoaderExtentionHelper(context);
        // Inflated without a parent, so the layout's root layout attributes are dropped and
        // addView gives it this view's default params.
        convertView =  mLayoutInflater.inflate(R.layout.view_comp_leader_board_user_avatar_control, null);

        avatarContainer = (RelativeLayout)convertView.findViewById(R.id.avatarContainer);
        userRankChangeHoder = (RelativeLayout)convertView.findViewById(R.id.userRankChangeHoder);

        profilePicture = (RoundedImageView)convertView.findViewById(R.id.userImage);
        colorImage = (ImageView)convertView.findViewById(R.id.colorImage);
        arrowImage = (ImageView)convertView.findViewById(R.id.arrowImage);
        rankChange = (TextView)convertView.findViewById(R.id.rankChange);
        celebrityImage = (ImageButton)convertView.findViewById(R.id.celebrityImage);

        addView(convertView);
    }

    /**
     * The difference of previous rank minus current rank picks the marker's color, its arrow and
     * the count shown.
     */
    public void initializeImageControll(final SNPrizePoolLeaderboardEntry entry) {
        final BYBUser user = entry.getUser();
        // Positive when the user's rank number went down since the previous standing
        int changedRank = entry.getPreviousRank() - entry.getRank();

        String userImageURL = "";
        if (user.getThumbNailURL() != null) {
            userImageURL = user.getThumbNailURL();
        }
        else {
            userImageURL = user.getThumbNailURL();
        }
        imageLoader.displayUserImage(userImageURL, profilePicture, ImageLoaderExtention.SNImageShape.SNImageShapeCerculer, ImageLoaderExtention.SNImageSize.SNImageSize35);

        if (user.isCelebrity())
            celebrityImage.setVisibility(VISIBLE);
        else
            celebrityImage.setVisibility(GONE);

        // Left null when the rank is unchanged, so setBackground clears a marker from an earlier
        // binding.
        Drawable d = null;

        String rank = "";
        // Example: previous rank 7 and current rank 4 give 3, showing the green circle, the
        // downward arrow and "3".
        if (changedRank > 0) {
            d = getResources().getDrawable(R.drawable.circle_green);
            Drawable d1 = getResources().getDrawable(R.drawable.arrow_white_with_tail_down);

            rank = String.valueOf(changedRank);

            arrowImage.setBackground(d1);

            colorImage.setVisibility(VISIBLE);
            rankChange.setVisibility(VISIBLE);
            userRankChangeHoder.setVisibility(VISIBLE);
        }
        else if (changedRank < 0) {
            // Example: previous rank 4 and current rank 7 give -3; Math.abs strips the sign, so
            // the red marker with the upward arrow reads "3".
            d = getResources().getDrawable(R.drawable.circle_red_small);
            Drawable d1 = getResources().getDrawable(R.drawable.arrow_white_with_tail_up);
            rank = String.valueOf(Math.abs(changedRank));

            arrowImage.setBackground(d1);

            colorImage.setVisibility(VISIBLE);
            rankChange.setVisibility(VISIBLE);
            userRankChangeHoder.setVisibility(VISIBLE);
        }
        else {
            // An unchanged rank hides the marker, the count and their holder, and leaves the text
            // empty.
            colorImage.setVisibility(GONE);
            rankChange.setVisibility(GONE);
            userRankChangeHoder.setVisibility(GONE);
        }
        colorImage.setBackground(d);
        rankChange.setText(rank);

        // Each binding replaces the listener, so a tap opens the profile of the user from the
        // latest entry.
        avatarContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starting the profile and then casting the context to Activity for the slide
                // transition requires this view to live in an Activity.
                Intent profileActivity = new Intent(context, SNOtherProfileActivity.class);
                profileActivity.putExtra("user_id", user.getID());
                profileActivity.putExtra("currentUserName", user.getFullName());
                context.startActivity(profileActivity);

                ((Activity)context).overridePendingTransition(R.anim.slide_right_to_left, R.anim.fadeout_animation);
            }
        });
    }

    /**
     * Binds a plain leaderboard entry, for which this method uses no previous rank.
     */
    public void initializeImageControll(BYBLeaderboardEntry entry) {
        final BYBUser user = entry.getUser();
        // With zero, only the final else branch below runs: the marker, the count and their holder
        // are hidden, d stays null and the text is empty, whatever the entry holds.
        int changedRank = 0;

        String userImageURL = "";
        if (user.getThumbNailURL() != null) {
            userImageURL = user.getThumbNailURL();
        }
        else {
            userImageURL = user.getThumbNailURL();
        }
        // The thumbnail and the celebrity badge are set exactly as in the prize pool overload.
        imageLoader.displayUserImage(userImageURL, profilePicture, ImageLoaderExtention.SNImageShape.SNImageShapeCerculer, ImageLoaderExtention.SNImageSize.SNImageSize35);

        if (user.isCelebrity())
            celebrityImage.setVisibility(VISIBLE);
        else
            celebrityImage.setVisibility(GONE);

        Drawable d = null;

        String rank = "";
        if (changedRank > 0) {
            d = getResources().getDrawable(R.drawable.circle_green);
            Drawable d1 = getResources().getDrawable(R.drawable.arrow_white_with_tail_down);

            rank = String.valueOf(changedRank);

            arrowImage.setBackground(d1);

            colorImage.setVisibility(VISIBLE);
            rankChange.setVisibility(VISIBLE);
            userRankChangeHoder.setVisibility(VISIBLE);
        }
        else if (changedRank < 0) {
            d = getResources().getDrawable(R.drawable.circle_red_small);
            Drawable d1 = getResources().getDrawable(R.drawable.arrow_white_with_tail_up);
            rank = String.valueOf(Math.abs(changedRank));

            arrowImage.setBackground(d1);

            colorImage.setVisibility(VISIBLE);
            rankChange.setVisibility(VISIBLE);
            userRankChangeHoder.setVisibility(VISIBLE);
        }
        else {
            colorImage.setVisibility(GONE);
            rankChange.setVisibility(GONE);
            userRankChangeHoder.setVisibility(GONE);
        }
        colorImage.setBackground(d);
        rankChange.setText(rank);

        // Uses the same profile navigation as the other overload, including the requirement that
        // the context be an Activity.
        avatarContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent profileActivity = new Intent(context, SNOtherProfileActivity.class);
                profileActivity.putExtra("user_id", user.getID());
                profileActivity.putExtra("currentUserName", user.getFullName());
                context.startActivity(profileActivity);

                ((Activity)context).overridePendingTransition(R.anim.slide_right_to_left, R.anim.fadeout_animation);
            }
        });
    }
}
