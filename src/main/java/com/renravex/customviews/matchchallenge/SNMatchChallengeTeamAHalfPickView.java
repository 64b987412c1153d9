/*
 * Fills a row for a challenge that shows only its initiator, on the A side: the name (or a bold
 * "You"), the matched count and the avatar. Player B's avatar gets a fixed placeholder drawable as
 * its background. setFrames then makes the A name, both avatars and the count visible and hides
 * the separator.
 */
package com.renravex.customviews.matchchallenge;

import android.content.Context;
import android.text.Html;
import android.view.View;

import com.renravex.ImageLoaderExtention.SNImageShape;
import com.renravex.ImageLoaderExtention.SNImageSize;
import com.renravex.R;
import com.renravex.SNImageLoaderExtentionHelper;
import com.renravex.modals.BYBBets;
import com.renravex.modals.BYBMatch;
import com.renravex.modals.BYBSharedUser;

public class SNMatchChallengeTeamAHalfPickView
{

	/**
	 * getmInitiatorUser() is dereferenced without a null check, so the bet must already carry its
	 * initiator; the ID comparison with the shared user ignores case.
	 */
	public static void setUpCellWith(BYBBets challenge, BYBMatch match, SNMatchChallengeView view, SNImageLoaderExtentionHelper imageLoader)
	{

		if (challenge.getmInitiatorUser().getID().equalsIgnoreCase(BYBSharedUser.getInstance().getID()))
		{
			view.getPlayerAName().setText(Html.fromHtml("<b>You</b>"));
		}
		else
		{
			view.getPlayerAName().setText(challenge.getmInitiatorUser().getFullName());
		}

		view.getMatchedBallCount().setText("" + challenge.getMatchedAmount());

		// Setting up the player A Avatar
		if (challenge.getmInitiatorUser().isCelebrity())
		{

			view.getRl_celebrityImage().setVisibility(View.VISIBLE);
			imageLoader.displayUserImage(challenge.getmInitiatorUser().getThumbNailURL(), view.getPlayerAAvatar(), SNImageShape.SNImageShapeCerculer, SNImageSize.SNImageSize35);

		}
		else
		{

			view.getRl_celebrityImage().setVisibility(View.GONE);
			view.getPlayerAAvatar().setBackgroundDrawable(null);
			imageLoader.displayUserImage(challenge.getmInitiatorUser().getThumbNailURL(), view.getPlayerAAvatar(), SNImageShape.SNImageShapeCerculer, SNImageSize.SNImageSize35);
		}

		view.getPlayerBAvatar().setBackgroundResource(R.drawable.nut_circular);

		layoutSubviews(view);
		setFrames(view);
	}

	/**
	 * Divides by the screen density and truncates toward zero; for example, 70 px at density 2.0
	 * gives 35.
	 */
	private static int dpFromPx(final float px, Context context)
	{
		return (int) (px / context.getResources().getDisplayMetrics().density);
	}

	/**
	 * Player B's name visibility is not touched here, so it keeps whatever state it had before.
	 */
	public static void setFrames(SNMatchChallengeView view)
	{
		view.getPlayerAName().setVisibility(View.VISIBLE);

		view.getPlayerAAvatar().setVisibility(View.VISIBLE);

		view.getMatchedBallCount().setVisibility(View.VISIBLE);

		view.getSeparator().setVisibility(View.GONE);

		view.getPlayerBAvatar().setVisibility(View.VISIBLE);

	}

	private static void layoutSubviews(SNMatchChallengeView view)
	{

	}
}
