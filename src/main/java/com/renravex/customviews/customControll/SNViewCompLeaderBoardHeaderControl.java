/*
 * Builds a leaderboard header for a prize-pool competition by inflating a fixed layout into this
 * RelativeLayout and caching its child views in init. initializeControl then fills them from an
 * SNPrizePool: the prize image, the user's points shown unsigned with a won or lost label, and
 * either a rank or a tick/cross status icon chosen by the entrant's restriction status. The share
 * icon reports clicks to the listener passed to initializeControl, and hideShareButton only
 * toggles that icon.
 */
package com.renravex.customviews.customControll;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renravex.ImageLoaderExtention;
import com.renravex.R;
import com.renravex.SNImageLoaderExtentionHelper;
import com.renravex.modals.SNPrizePool;
import com.renravex.utility.ColorConstants;
import com.renravex.utility.RoundedImageView;
import com.renravex.utility.Utility;

public class SNViewCompLeaderBoardHeaderControl extends RelativeLayout {

	View convertView;
	RoundedImageView prizeImage;
	TextView rank, rankContainerSubMessage;
	ImageView statusImage, shareImage;
	LeaderBoardControlerInterFace boardControlerInterFace;
	private SNImageLoaderExtentionHelper imageLoader;
	RelativeLayout nutContainer;
	TextView nutCount;
	TextView winLossText;
	ImageView acron;
	LayoutInflater mLayoutInflater;
	Context context;

	public interface LeaderBoardControlerInterFace {
		public void dataLoded(int listCount);

		public void shareButtonClicked(String compId);

	}

	public SNViewCompLeaderBoardHeaderControl(Context context) {
		super(context);
		this.context = context;
		init(context);
	}

	public SNViewCompLeaderBoardHeaderControl(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init(context);
	}

	/**
	 * Each call inflates and appends a fresh copy of the layout and re-points every cached field
	 * at it; the constructors call it once each.
	 */
	private void init(Context context) {
		mLayoutInflater = LayoutInflater.from(context);
		this.context = context;
		imageLoader = new SNImageLoaderExtentionHelper(context);

		// With a null root, the inflated layout's own root layout params are not applied, and
		// addView below gives it this RelativeLayout's default params instead.
		convertView = mLayoutInflater.inflate(R.layout.comp_leader_board_header, null);

		prizeImage = (RoundedImageView) convertView.findViewById(R.id.prizeImage);

		rank = (TextView) convertView.findViewById(R.id.rank);

		nutCount = (TextView) convertView.findViewById(R.id.nutCount);

		winLossText = (TextView) convertView.findViewById(R.id.winLossText);

		shareImage = (ImageView) convertView.findViewById(R.id.shareImage);

		statusImage = (ImageView) convertView.findViewById(R.id.statusImage);

		acron = (ImageView) convertView.findViewById(R.id.acron);

		rankContainerSubMessage = (TextView) convertView.findViewById(R.id.rankContainerSubMessage);

		nutContainer = (RelativeLayout) convertView.findViewById(R.id.nutContainer);

		addView(convertView);

	}

	public void initializeControl(SNPrizePool prizepool, final String compId,
			final LeaderBoardControlerInterFace boardHeaderControl) {
		boardControlerInterFace = boardHeaderControl;
		imageLoader.displayUserImage(prizepool.getImageURL(), prizeImage,
				ImageLoaderExtention.SNImageShape.SNImageShapeCerculer, ImageLoaderExtention.SNImageSize.SNImageSize35);

		// Points are filled in only when the pool has an entrant for the user; otherwise the
		// points views keep the text and styling they already had.
		if (prizepool.getMyEntrant() != null) {
			int nutCounts = prizepool.getMyEntrant().getPoints();
			// The sign is dropped for display and carried by the label instead: getPoints() of -12
			// shows "12" with " lost", 12 shows "12" with " won", and 0 takes the won branch.
			int nutc = Math.abs(nutCounts);
			String myNutCount = new StringBuilder(String.valueOf(nutc)).toString();
			nutCount.setText(myNutCount);

			if (prizepool.getMyEntrant().getPoints() < 0) {
				Drawable circleDrawable = getResources().getDrawable(R.drawable.circle_red_big);
				nutContainer.setBackground(circleDrawable);
				Drawable acornDrawable = getResources().getDrawable(R.drawable.acorn_white);
				acron.setBackground(acornDrawable);
				nutCount.setTextColor(ColorConstants.white);

				winLossText.setText(" lost");
				winLossText.setTextColor(ColorConstants.white);
			} else {
				winLossText.setText(" won");

			}
		}

		// The restriction status picks the rank text for a joined entrant, a status icon for the
		// restriction cases, or hides both for the default status.
		switch (prizepool.myEntrantRestrictionStatus()) {

		case SNMyEntrantStatusJOINED:

			int myRank;
			if (prizepool.getMyEntrant() != null) {
				myRank = prizepool.getMyEntrant().getRank();
				// Rendered as HTML so that the suffix from Utility.formatOrdinalNumber sits as a
				// superscript after the rank number.
				rank.setText(Html.fromHtml(myRank + " <sup>"
						+ Utility.formatOrdinalNumber(myRank) + "</sup>"));
			} else {
				// A joined status with no entrant object falls back to a plain "0" rank.
				rank.setText("0");
			}

			rankContainerSubMessage.setText("in ranking");
			rank.setVisibility(VISIBLE);
			statusImage.setVisibility(GONE);
			break;

		case SNMyEntrantStatusPASSED_RESTRICTIONS:

			Drawable statusDrawable;
			// Passing the restrictions still shows a cross once the pool is completed, because it
			// can no longer be joined.
			if (prizepool.prizePoolStatus() == SNPrizePool.PrizePoolStatus.PrizePoolStatusCOMPLETED) {

				statusDrawable = getResources().getDrawable(R.drawable.cross_white);
				statusImage.setBackground(statusDrawable);
				rankContainerSubMessage.setText("comp is over");

			} else {

				statusDrawable = getResources().getDrawable(R.drawable.tick_white);
				statusImage.setBackground(statusDrawable);
				rankContainerSubMessage.setText("you can join");

			}

			statusImage.setVisibility(VISIBLE);
			rank.setVisibility(GONE);
			break;

		case SNMyEntrantStatusFAILED_RESTRICTIONS:
			Drawable statusDraw;
			statusDraw = getResources().getDrawable(R.drawable.cross_white);
			statusImage.setBackground(statusDraw);
			rankContainerSubMessage.setText("you can't join");
			statusImage.setVisibility(VISIBLE);
			rank.setVisibility(GONE);

			break;
		case SNMyEntrantStatusDefault:
			statusImage.setVisibility(GONE);
			rank.setVisibility(GONE);
			break;

		default:
			break;
		}

		// setOnClickListener replaces any earlier listener, so after repeated calls a click
		// reports only the latest compId to the latest listener.
		shareImage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				boardHeaderControl.shareButtonClicked(compId);
			}
		});
	}

	/**
	 * true hides the share icon and false shows it; a null argument throws NullPointerException
	 * when it is unboxed.
	 */
	public void hideShareButton(Boolean option) {
		if (option) {

			shareImage.setVisibility(View.GONE);

		} else {
			shareImage.setVisibility(View.VISIBLE);
		}
	}

}
