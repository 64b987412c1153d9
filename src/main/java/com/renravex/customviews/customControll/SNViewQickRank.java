/*
 * Builds a compact leaderboard avatar that shows a user's round thumbnail, a celebrity badge and a
 * colored up or down marker with the number of places the user moved. The constructor inflates the
 * layout and caches its child views once. initializeImageControll then fills them from one prize
 * pool leaderboard entry and sets a tap on the avatar to open that user's profile screen. The
 * markers and the tap only reflect a user after initializeImageControll has been called.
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
import com.renravex.modals.BYBUser;
import com.renravex.modals.SNPrizePoolLeaderboardEntry;
import com.renravex.utility.RoundedImageView;

public class SNViewQickRank extends RelativeLayout {
    RelativeLayout avatarContainer;
    RelativeLayout userRankChangeHoder;
    RoundedImageView profilePicture;
    ImageView colorImage;
    ImageView arrowImage;
    TextView rankChange;
    View convertView;
    ImageButton celebrityImage;
    /**
     * Kept so the tap handler can build the profile Intent and cast the context to an Activity for
     * the transition animation.
     */
    private Context context;
    LayoutInflater mLayoutInflater;
    private SNImageLoaderExtentionHelper imageLoader;

    public SNViewQickRank(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(this.context);
    }

    public void init(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        imageLoader = new SNImageLoaderExtentionHelper(context);
        // Inflated with no parent, so the layout's own root layout attributes are not applied;
        // addView below attaches it with this RelativeLayout's default params.
        convertView =  mLayoutInflater.inflate(R.layout.view_quick_rank, null);

        avatarContainer = (RelativeLayout)convertView.findViewById(R.id.avatarContainer);
        userRankChangeHoder = (RelativeLayout)convertView.findViewById(R.id.userRankChangeHoder);

        profilePicture = (RoundedImageView)convertView.findViewById(R.id.userImage);
        colorImage = (ImageView)convertView.findViewById(R.id.colorImage);
        arrowImage = (ImageView)convertView.findViewById(R.id.arrowImage);
        rankChange = (TextView)convertView.findViewById(R.id.rankChange);
        celebrityImage = (ImageButton)convertView.findViewById(R.id.celebrityImage);

        addView(convertView);
    }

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

        // Stays null when the rank is unchanged, so setBackground below clears any marker left
        // from an earlier binding.
        Drawable d = null;

        String rank = "";
        // Example: previous rank 5 and current rank 2 give 3, so the green circle, the downward
        // arrow and the text "3" are shown.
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
            // Example: previous rank 2 and current rank 5 give -3, so the red circle and upward
            // arrow show, and Math.abs drops the sign so the text reads "3".
            d = getResources().getDrawable(R.drawable.circle_red_small);
            Drawable d1 = getResources().getDrawable(R.drawable.arrow_white_with_tail_up);
            rank = String.valueOf(Math.abs(changedRank));

            arrowImage.setBackground(d1);

            colorImage.setVisibility(VISIBLE);
            rankChange.setVisibility(VISIBLE);
            userRankChangeHoder.setVisibility(VISIBLE);
        }
        else {
            // A zero change hides the marker, the count and their holder, and leaves the text
            // empty.
            colorImage.setVisibility(GONE);
            rankChange.setVisibility(GONE);
            userRankChangeHoder.setVisibility(GONE);
        }
        colorImage.setBackground(d);
        rankChange.setText(rank);

        // Replaces any listener from an earlier binding, so a tap uses the user captured from this
        // entry.
        avatarContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // After starting the profile screen the handler casts the context to Activity, so
                // this view must live inside an Activity and not under an application context.
                Intent profileActivity = new Intent(context, SNOtherProfileActivity.class);
                profileActivity.putExtra("user_id", user.getID());
                profileActivity.putExtra("currentUserName", user.getFullName());
                context.startActivity(profileActivity);

                ((Activity)context).overridePendingTransition(R.anim.slide_right_to_left, R.anim.fadeout_animation);
            }
        });
    }
}
