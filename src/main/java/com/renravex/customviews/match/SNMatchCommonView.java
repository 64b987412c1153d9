/*
 * Binds one match's data into the views of an SNMatchCell. The constructor creates an image
 * loader, keeps the cell and calls initView at once. initView loads both team logos, writes the
 * team names, and turns each team's percentage into a pair of layout weights: one for a filled bar
 * and one for a white remainder. The cell reference is kept so the two visibility methods can
 * later show or hide the score card and nut amount holders.
 */
package com.renravex.customviews.match;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import com.renravex.ImageLoaderExtention;
import com.renravex.R;
import com.renravex.SNImageLoaderExtentionHelper;
import com.renravex.modals.BYBMatch;

public class SNMatchCommonView {

	private SNMatchCell matchView;
	
	private SNImageLoaderExtentionHelper imageLoader;
	
	public SNMatchCommonView(SNMatchCell matchView, BYBMatch match, Context Context){
		imageLoader = new SNImageLoaderExtentionHelper(Context);
		this.matchView = matchView;
		initView(matchView, match,  Context);
	}
	/**
	 * Percent and score views are first given the team names. A percent view is overwritten only
	 * when that team's percentage is non-null, while the score views keep the name.
	 */
	protected void initView(SNMatchCell matchView, BYBMatch match, Context Context) {

		// Logo strings are trimmed before loading, so both teams and their logo values must be
		// non-null.
		imageLoader.displayUserImage(match.getTeamA().getLogoImage().trim(), matchView.getImgBtnTeamLogoA(), ImageLoaderExtention.SNImageShape.SNImageShapeCerculer, ImageLoaderExtention.SNImageSize.SNImageSize150);
		imageLoader.displayUserImage(match.getTeamB().getLogoImage().trim(), matchView.getImgBtnTeamLogoB(), ImageLoaderExtention.SNImageShape.SNImageShapeCerculer, ImageLoaderExtention.SNImageSize.SNImageSize150);
		matchView.getTvTeamNameA().setText(match.getTeamA().getName());
		matchView.getTvTeamNameB().setText(match.getTeamB().getName());
		matchView.getTv_teamAPercent().setText(match.getTeamA().getName());
		matchView.getTv_teamBPercent().setText(match.getTeamB().getName());
		matchView.getTeamAScore().setText(match.getTeamA().getName());
		matchView.getTeamBScore().setText(match.getTeamB().getName());
		if (match.getTeamAPercentage() != null) {
			matchView.getTv_teamAPercent().setText(
					match.getTeamAPercentage() + "%");
			// remaingWidth is the share left for the white part. For 60 percent it is 40, which
			// gives the data view weight 0.6 and the white view both weight and weightSum 0.4.
			Integer remaingWidth = (100 - Integer.valueOf(match
					.getTeamAPercentage()));
			// Only shares above 25 set the weight from the percentage. Both 0 and 1 to 25 get a
			// fixed 0.3, with 0 drawn transparent and the rest gray_1. For 10 percent the data
			// view gets 0.3 while the white view still gets 0.9.
			if (Integer.valueOf(match.getTeamAPercentage()) > 25) {
				// The cast needs the view's parent to be a LinearLayout, and setLayoutParams must
				// be called again afterwards for the changed weight to take effect.
				LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) matchView
						.getTeamADataSpacell().getLayoutParams();
				lParams.weight = Float
						.valueOf(match.getTeamAPercentage()) / 100;
				matchView.getTeamADataSpacell().setLayoutParams(lParams);
				matchView.getTeamADataSpacell().setBackgroundResource(
						R.color.gray_1);
			} else if (Integer.valueOf(match.getTeamAPercentage()) == 0) {
				LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) matchView
						.getTeamADataSpacell().getLayoutParams();
				lParams.weight = Float.valueOf(30) / 100;
				matchView.getTeamADataSpacell().setLayoutParams(lParams);
				matchView.getTeamADataSpacell()
				.setBackgroundColor(Color.TRANSPARENT);
			} else {
				LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) matchView
						.getTeamADataSpacell().getLayoutParams();
				lParams.weight = Float.valueOf(30) / 100;
				matchView.getTeamADataSpacell().setLayoutParams(lParams);
				matchView.getTeamADataSpacell().setBackgroundResource(
						R.color.gray_1);
			}
			// The white view's weightSum and its own weight are both set to the remaining share.
			matchView.getTeamAWhiteSpacell().setWeightSum(
					Float.valueOf(remaingWidth) / 100);
			LinearLayout.LayoutParams lParamss = (LinearLayout.LayoutParams) matchView
					.getTeamAWhiteSpacell().getLayoutParams();
			lParamss.weight = Float.valueOf(remaingWidth) / 100;
			matchView.getTeamAWhiteSpacell().setLayoutParams(lParamss);
		}

		// Team B repeats the team A steps, with gray_2 as the filled color.
		if (match.getTeamBPercentage() != null) {
			matchView.getTv_teamBPercent().setText(
					match.getTeamBPercentage() + "%");
			Integer remaingWidth = (100 - Integer.valueOf(match
					.getTeamBPercentage()));
			if (Integer.valueOf(match.getTeamBPercentage()) > 25) {
				LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) matchView
						.getTeamBDataSpacell().getLayoutParams();
				lParams.weight = Float
						.valueOf(match.getTeamBPercentage()) / 100;
				matchView.getTeamBDataSpacell().setLayoutParams(lParams);
				matchView.getTeamBDataSpacell().setBackgroundResource(
						R.color.gray_2);
			} else if (Integer.valueOf(match.getTeamBPercentage()) == 0) {
				LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) matchView
						.getTeamBDataSpacell().getLayoutParams();
				lParams.weight = Float.valueOf(30) / 100;
				matchView.getTeamBDataSpacell().setLayoutParams(lParams);
				matchView.getTeamBDataSpacell()
				.setBackgroundColor(Color.TRANSPARENT);
			} else {
				LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) matchView
						.getTeamBDataSpacell().getLayoutParams();
				lParams.weight = Float.valueOf(30) / 100;
				matchView.getTeamBDataSpacell().setLayoutParams(lParams);
				matchView.getTeamBDataSpacell().setBackgroundResource(
						R.color.gray_2);
			}
			matchView.getTeamBWhiteSpacell().setWeightSum(
					Float.valueOf(remaingWidth) / 100);
			LinearLayout.LayoutParams lParamss = (LinearLayout.LayoutParams) matchView
					.getTeamBWhiteSpacell().getLayoutParams();
			lParamss.weight = Float.valueOf(remaingWidth) / 100;
			matchView.getTeamBWhiteSpacell().setLayoutParams(lParamss);
		}
	}

	/**
	 * visible is unboxed, so it must be non-null. GONE removes the holder from layout rather than
	 * only hiding it.
	 */
	public void setScoreCardHolderVisibilty(Boolean visible){
		if (visible) {
			matchView.getScoreCardHolder().setVisibility(View.VISIBLE);
		} else
			matchView.getScoreCardHolder().setVisibility(View.GONE);
	}
	
	public void setNutAmountHoderVisibilty(Boolean visible){
		if(visible){
			matchView.getNutAmountHoder().setVisibility(View.VISIBLE);
		}
		else
			matchView.getNutAmountHoder().setVisibility(View.GONE);
	}
}
