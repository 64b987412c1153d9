/*
 * Shows a match summary header with both team logos and names and, when the match has a result,
 * the two scores coloured by outcome. initializeControl reads everything from a BYBMatch and
 * passes the two sides of its "A:B" result string to setWinningTeamLogic. That method parses both
 * sides and colours the higher score green, the lower grey, and a tie black.
 */
package com.renravex.customviews.customControll;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renravex.ImageLoaderExtention;
import com.renravex.R;
import com.renravex.SNImageLoaderExtentionHelper;
import com.renravex.modals.BYBMatch;
import com.renravex.utility.RoundedImageView;

public class SNViewCompLeaderBoardListViewHeaderControl extends RelativeLayout {

	RoundedImageView imgBtnTeamLogoA, imgBtnTeamLogoB;
	TextView tvTeamNameA, tvTeamNameB,teamAScore,teamBScore;
	View convertView;
	private SNImageLoaderExtentionHelper imageLoader;
	
	
	
	LayoutInflater mLayoutInflater;
	Context context;

	public interface LeaderBoardControlerInterFace {
		public void dataLoded(int listCount);
		
	}
	
	public SNViewCompLeaderBoardListViewHeaderControl(Context context) {
		super(context);
		this.context=context;
		init(context);
	}
	
	public SNViewCompLeaderBoardListViewHeaderControl(Context context, AttributeSet attrs) {
		super(context,attrs);
		this.context=context;
		init(context);
	}
	
	private void init(Context context) {
		mLayoutInflater=LayoutInflater.from(context);
		this.context=context;
        imageLoader = new SNImageLoaderExtentionHelper(context);
		
        // The null root means the layout's root params are dropped, and the tree becomes this
        // view's child through addView with default params.
        convertView=mLayoutInflater.inflate(R.layout.comp_leader_board_list_view_header, null);
		imgBtnTeamLogoA = (RoundedImageView) convertView.findViewById(R.id.imgBtnTeamLogoA);
		
		imgBtnTeamLogoB = (RoundedImageView) convertView.findViewById(R.id.imgBtnTeamLogoB);
		
		tvTeamNameA = (TextView) convertView.findViewById(R.id.tvTeamNameA);
		
		tvTeamNameB = (TextView) convertView.findViewById(R.id.tvTeamNameB);
		
		teamAScore = (TextView) convertView.findViewById(R.id.teamAScore);
		
		teamBScore = (TextView) convertView.findViewById(R.id.teamBScore);
		
	
		addView(convertView);
	
	}

	public void initializeControl(BYBMatch match) {
		
		
		imageLoader.displayUserImage(
				match.getTeamA().getLogoImage(), imgBtnTeamLogoA, ImageLoaderExtention.SNImageShape.SNImageShapeCerculer,ImageLoaderExtention.SNImageSize.SNImageSize35);
		imageLoader.displayUserImage(
				match.getTeamB().getLogoImage(), imgBtnTeamLogoB, ImageLoaderExtention.SNImageShape.SNImageShapeCerculer,ImageLoaderExtention.SNImageSize.SNImageSize35);
		// Set the values from the Match object
		tvTeamNameA.setText(match.getTeamA().getName());
		tvTeamNameB.setText(match.getTeamB().getName());
		
		
			
			// Without a result, the score views keep whatever text they already had.
			if(match.getResult()!=null)
			{
				// The result must contain a colon: "3:1" splits into "3" and "1". A string without
				// one throws ArrayIndexOutOfBoundsException at array[1], which is outside the try
				// in setWinningTeamLogic.
				String[] array=match.getResult().split(":");
				String pointA=array[0];
				String pointB=array[1];
				
				setWinningTeamLogic(pointA,pointB,teamAScore,teamBScore);
			
			}

	}
	
	/**
	 * For "3" and "1", team A gets green #32cd32 and team B grey #808080, and "2" and "2" gives
	 * both black. A side that is not a plain integer, such as " 1" with a space, throws
	 * NumberFormatException, which is printed and leaves both score views unchanged.
	 */
	private void setWinningTeamLogic(String pointA, String pointB, TextView teamAScore, TextView teamBScore) {
		
		try {
			
			int pointOfTeamA = Integer.parseInt(pointA);
			int	pointOfTeamB = Integer.parseInt(pointB);
			
			// set for team A as winning team
			if (pointOfTeamA > pointOfTeamB) {
				teamAScore.setText(Html.fromHtml("<font color='#32cd32'>"+pointOfTeamA+"</font>"));
				teamBScore.setText(Html.fromHtml("<font color='#808080'>"+pointOfTeamB+"</font>"));
		
			}else if( pointOfTeamB > pointOfTeamA){
				
				teamBScore.setText(Html.fromHtml("<font color='#32cd32'>"+pointOfTeamB+"</font>"));
				teamAScore.setText(Html.fromHtml("<font color='#808080'>"+pointOfTeamA+"</font>"));
	
			}
			else if ( pointOfTeamA == pointOfTeamB ) {
				teamAScore.setText(Html.fromHtml("<font color='#000000'>"+pointOfTeamA+"</font>"));

				teamBScore. setText(Html.fromHtml("<font color='#000000'>"+pointOfTeamB+"</font>"));
			}

		} catch (NullPointerException e) {
			e.printStackTrace();
		}catch (NumberFormatException e) {
			e.printStackTrace();
		}
		
	}
		
}
