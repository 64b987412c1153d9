/*
 * Builds one match row from a match, its prize pool and two already-inflated layouts, a header
 * block and a detail block. It looks up their child views by id, keeps them in fields and fills
 * them from the match. Construction runs in a fixed order: the match's live updates are wired or
 * stopped, the prize pool is stored, the header is filled, then the detail block. Both fill steps
 * end by branching on the match type (open, live or result) and passing this cell and the match to
 * a per-type helper, whose access to the cached views runs through the public getters. The setters
 * only swap field references; nothing here refills the views after construction.
 */
package com.renravex.customviews.match;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.renravex.ImageLoaderExtention;
import com.renravex.R;
import com.renravex.SNImageLoaderExtentionHelper;
import com.renravex.customviews.customControll.SNViewNutsControl;
import com.renravex.customviews.customControll.SNViewUserAvatarX;
import com.renravex.modals.BYBMatch;
import com.renravex.modals.SNPrizePool;
import com.renravex.modals.SNSport;
import com.renravex.utility.ColorConstants;
import com.renravex.utility.RoundedImageView;
import com.renravex.utility.Utility;

/**
 * The cell's views are not its own children: every field below is found inside the header or
 * detail layout handed to the long constructor.
 */
public class SNMatchCell extends LinearLayout {
	
	/**
	 * Child of the header layout with id rl_header, distinct from the header layout object itself,
	 * whose background setHeaderValue colours.
	 */
	private RelativeLayout rl_header;
	
	private TextView tvTeamNameA;
	private RoundedImageView imgBtnTeamLogoA;
	private TextView tvTeamNameB;
	private RoundedImageView imgBtnTeamLogoB;
	private SNViewNutsControl teamBNutHolder;
	private TextView tv_teamAPercent;
	private TextView tv_teamBPercent;
	private TextView teamBScore;
	private TextView teamAScore;
	private LinearLayout scoreCardHolder;
	private RelativeLayout nutAmountHoder;
	private SNViewNutsControl teamANutHolder;
	private LinearLayout teamAWhiteSpacell;
	private LinearLayout teamADataSpacell; 
	private LinearLayout teamBDataSpacell; 
	private LinearLayout teamBWhiteSpacell;
	private TextView tvTeamAStanding;
	private TextView tvTeamBStanding;
	private TextView teamAInnings1Desc;
	private TextView teamBInnings1Desc;
	private TextView time;
	private TextView leagueName;
	private NetworkImageView leagueImage;
	/**
	 * The single source of every value shown; all fill methods read it and none write it back.
	 */
	private BYBMatch match;
	private SNPrizePool prizePool;
	/**
	 * The constructor hands its delegate straight to the match and does not store it here, so this
	 * stays null until setDelegate is called.
	 */
	private BYBMatch.BYBMatchDelegate delegate;	
	private RelativeLayout prizeCompIcom;
	private SNViewUserAvatarX teamAUser, teamBUser;
	/**
	 * Created only by the long constructor; the two-argument constructor leaves it null.
	 */
	private SNImageLoaderExtentionHelper imageLoader;
	private Button imgBtnUserBorderA, imgBtnUserBorderB;
	
	/**
	 * The (Context, AttributeSet) signature LayoutInflater uses for XML; it binds nothing, so the
	 * match, imageLoader and every view field stay null and each getter returns null.
	 */
	public SNMatchCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * Both layouts must already contain the ids looked up below; findViewById returns null for a
	 * missing id and the first write to that view then throws a NullPointerException.
	 */
	public SNMatchCell(Context context, AttributeSet attrs,BYBMatch _match,RelativeLayout detail,RelativeLayout header,SNPrizePool _pool,BYBMatch.BYBMatchDelegate _delegate)
	{
		super(context, attrs);
		imageLoader = new SNImageLoaderExtentionHelper(context);
		this.match = _match;
		// Only a live match keeps a delegate for updates; an open or finished match has stopWorker
		// called instead.
		if(match.currentMatchType() == BYBMatch.BYBMatchType.BYBMatchTypeLive)
		{
			this.match.setDelegate(_delegate);	
		}
		else
		{
			this.match.stopWorker();
		}
		// Must be assigned before the header is filled, because the result branch of
		// setHeaderValue reads prizePool to pick the background colour.
		this.prizePool = _pool;
		initHeaderLayoutWithStyle(header);
		initDetailLayoutWithStyle(detail);
	}
	
	/**
	 * Every field must be looked up before setDetailValue runs, since it writes to all the team,
	 * score, percentage and nut views.
	 */
	private void initDetailLayoutWithStyle(RelativeLayout _layout)
	{		
			tvTeamNameA = (TextView) _layout.findViewById(R.id.tvTeamNameA);
			tvTeamNameB = (TextView) _layout.findViewById(R.id.tvTeamNameB);
			imgBtnTeamLogoA = (RoundedImageView) _layout.findViewById(R.id.imgBtnTeamLogoA);
			imgBtnTeamLogoB = (RoundedImageView) _layout.findViewById(R.id.imgBtnTeamLogoB);
			teamANutHolder = (SNViewNutsControl) _layout.findViewById(R.id.teamANutHolder);
			teamBNutHolder = (SNViewNutsControl) _layout.findViewById(R.id.teamBNutHolder);
			tv_teamAPercent = (TextView) _layout.findViewById(R.id.tv_teamAPercent);
			tv_teamBPercent = (TextView) _layout.findViewById(R.id.tv_teamBPercent);
			teamAScore = (TextView) _layout.findViewById(R.id.teamAScore);
			teamBScore = (TextView) _layout.findViewById(R.id.teamBScore);
			scoreCardHolder = (LinearLayout) _layout.findViewById(R.id.scoreCardHolder);
			nutAmountHoder = (RelativeLayout) _layout.findViewById(R.id.nutAmountHoder);
			teamAWhiteSpacell = (LinearLayout) _layout.findViewById(R.id.teamAWhiteSpacell);
			teamBWhiteSpacell = (LinearLayout) _layout.findViewById(R.id.teamBWhiteSpacell);
			teamADataSpacell = (LinearLayout) _layout.findViewById(R.id.teamADataSpacell);
			teamBDataSpacell = (LinearLayout) _layout.findViewById(R.id.teamBDataSpacell);
			tvTeamAStanding = (TextView) _layout.findViewById(R.id.tvTeamAStanding);
			tvTeamBStanding = (TextView) _layout.findViewById(R.id.tvTeamBStanding);
			teamAInnings1Desc = (TextView) _layout.findViewById(R.id.teamAInnings1Desc);
			teamBInnings1Desc = (TextView) _layout.findViewById(R.id.teamBInnings1Desc);
			imgBtnUserBorderA = (Button) _layout.findViewById(R.id.imgBtnUserborderA);
			imgBtnUserBorderB = (Button) _layout.findViewById(R.id.imgBtnUserborderB);
			prizeCompIcom = (RelativeLayout)_layout.findViewById(R.id.prizeCompIcom);
			teamAUser = (SNViewUserAvatarX) _layout.findViewById(R.id.teamAUser);
			teamBUser = (SNViewUserAvatarX) _layout.findViewById(R.id.teamBUser);	
			// Called last so that all the lookups above have completed.
			setDetailValue();
	}
	
	/**
	 * Looks up the header views, then fills them in the same call.
	 */
	private void initHeaderLayoutWithStyle(RelativeLayout _layout)
	{
		time = (TextView) _layout.findViewById(R.id.time);
		leagueName = (TextView) _layout.findViewById(R.id.leagueName);
		leagueImage = (NetworkImageView) _layout.findViewById(R.id.leagueImage);
		rl_header = (RelativeLayout) _layout.findViewById(R.id.rl_header);
		// The whole header layout is passed on, because its background, not rl_header's, is what
		// gets recoloured.
		setHeaderValue(_layout);		
	}
	
	
	/**
	 * Returns the looked-up child view, not the header layout passed to the constructor.
	 */
	public RelativeLayout getRl_header() {
		return rl_header;
	}

	public void setRl_header(RelativeLayout rl_header) {
		this.rl_header = rl_header;
	}

	/**
	 * Fills the detail block in a set order: standings, logos, innings lines, names, percentage
	 * bars, matched-point buttons, result colours with nut holders, then the per-type helper.
	 */
	private void setDetailValue()
	{	
	    //Standing if ladder
		if(this.match.getTeamAStanding()!=null)
		{
			tvTeamAStanding.setVisibility(View.VISIBLE);
			// For example, 5 wins and 2 losses display as "W:5 L:2".
			tvTeamAStanding.setText("W:"+this.match.getTeamAStanding().getWins() + " L:"+this.match.getTeamAStanding().getLosses());
		}
		else
		{
			// INVISIBLE rather than GONE keeps the label's space, so the row does not shift for a
			// team with no standing.
			tvTeamAStanding.setVisibility(View.INVISIBLE);
		}
		if(this.match.getTeamBStanding()!=null)
		{
			tvTeamBStanding.setVisibility(View.VISIBLE);
			tvTeamBStanding.setText("W:"+this.match.getTeamBStanding().getWins() + " L:"+this.match.getTeamBStanding().getLosses());
		}
		else
		{
			tvTeamBStanding.setVisibility(View.INVISIBLE);
		}
		// Logos load as circles at the 150 size; trim() throws a NullPointerException if a team
		// has no logo string.
		imageLoader.displayUserImage(this.match.getTeamA().getLogoImage().trim(), imgBtnTeamLogoA,ImageLoaderExtention.SNImageShape.SNImageShapeCerculer,ImageLoaderExtention.SNImageSize.SNImageSize150);
		imageLoader.displayUserImage(this.match.getTeamB().getLogoImage().trim(), imgBtnTeamLogoB,ImageLoaderExtention.SNImageShape.SNImageShapeCerculer,ImageLoaderExtention.SNImageSize.SNImageSize150);
		if(this.match.getTeamA().getName().contentEquals("Sri Lanka"))
		{
			Log.d("test", "testing");
		}
		// The innings line appears only when the sport scores like cricket; if the latest text is
		// null, its visibility is left as the layout set it.
		if(this.match.getTeamA().getSport().getMatchScoreType()== SNSport.MatchScoreType.MatchScoreTypeCricket)
		{
			if(this.match.getTeamALatest()!=null)
			{
				teamAInnings1Desc.setVisibility(View.VISIBLE);
				teamAInnings1Desc.setText(this.match.getTeamALatest());
			}
		}
		else
		{
			// Any other score type removes the innings line from the layout entirely.
			teamAInnings1Desc.setVisibility(View.GONE);
		}
		if(this.match.getTeamB().getSport().getMatchScoreType()==SNSport.MatchScoreType.MatchScoreTypeCricket)
		{
			if(this.match.getTeamBLatest()!=null)
			{
				teamBInnings1Desc.setVisibility(View.VISIBLE);
				teamBInnings1Desc.setText(this.match.getTeamBLatest());
			}
		}
		else
		{
			teamBInnings1Desc.setVisibility(View.GONE);
		}	
		tvTeamNameA.setText(this.match.getTeamA().getName());
		tvTeamNameB.setText(this.match.getTeamB().getName());
		teamAScore.setText(this.match.getTeamB().getName());
		teamBScore.setText(this.match.getTeamB().getName());
		
		// Percentage bars: small non-zero values get a minimum weight of 30%
		if(this.match.getTeamAPercentage()!=null)
		{
			// The percentage is shown as text, then converted with Integer.valueOf, which throws
			// NumberFormatException on non-numeric text.
			tv_teamAPercent.setText(this.match.getTeamAPercentage()+"%");
			// Share of the bar left for the white filler, e.g. 40 leaves 60.
			Integer remaingWidth = 100 - Integer.valueOf(this.match.getTeamAPercentage());
				
			// Three cases set the data cell's weight: above 25 it is the percentage over 100 (60
			// gives 0.6, grey); exactly 0 gives 0.3 with a transparent background; 1 to 25 is
			// raised to 0.3 and stays grey.
			if(Integer.valueOf(this.match.getTeamAPercentage())>25)
			{
			    LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams)teamADataSpacell.getLayoutParams();
			    lParams.weight = Float.valueOf(this.match.getTeamAPercentage())/100;
			    teamADataSpacell.setLayoutParams(lParams);
			    teamADataSpacell.setBackgroundResource(R.color.gray_1);
			}
			else if(Integer.valueOf(this.match.getTeamAPercentage())==0)
			{
				LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams)teamADataSpacell.getLayoutParams();
			    // Zero still reserves 0.3 of width but draws nothing, so the bar reads as empty
			    // without collapsing.
			    lParams.weight = Float.valueOf(30)/100;
			    teamADataSpacell.setLayoutParams(lParams);
			    teamADataSpacell.setBackgroundColor(Color.TRANSPARENT);
			}
			else 
			{
				// Small shares such as 10 would be 0.1 wide; they are raised to 0.3, so the grey
				// bar stays visible.
				LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams)teamADataSpacell.getLayoutParams();
			    lParams.weight = Float.valueOf(30)/100;
			    teamADataSpacell.setLayoutParams(lParams);
				teamADataSpacell.setBackgroundResource(R.color.gray_1);
			}
			
			// The white filler gets both weightSum and weight of remaining/100; for 10 percent
			// that is 0.9, next to the data cell's raised 0.3.
			teamAWhiteSpacell.setWeightSum(Float.valueOf(remaingWidth)/100);
			LinearLayout.LayoutParams lParamss = (LinearLayout.LayoutParams)teamAWhiteSpacell.getLayoutParams();
			lParamss.weight = Float.valueOf(remaingWidth)/100;
			teamAWhiteSpacell.setLayoutParams(lParamss);
		}
		if(this.match.getTeamBPercentage()!=null)
		{
			// Same three-case layout as team A, but with the second grey colour for the data cell.
			tv_teamBPercent.setText(this.match.getTeamBPercentage()+"%");
			Integer remaingWidth = 100 - Integer.valueOf(this.match.getTeamBPercentage());
			
			if(Integer.valueOf(this.match.getTeamBPercentage())>25)
		    {
			    LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams)teamBDataSpacell.getLayoutParams();
			    lParams.weight = Float.valueOf(this.match.getTeamBPercentage())/100;
			    teamBDataSpacell.setLayoutParams(lParams);
			    teamBDataSpacell.setBackgroundResource(R.color.gray_2);
		    }
			else if(Integer.valueOf(this.match.getTeamBPercentage())==0)
			{
				LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams)teamBDataSpacell.getLayoutParams();
			    lParams.weight = Float.valueOf(30)/100;
			    teamBDataSpacell.setLayoutParams(lParams);
			    teamBDataSpacell.setBackgroundColor(Color.TRANSPARENT);
			}
			else 
			{
				LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams)teamBDataSpacell.getLayoutParams();
			    lParams.weight = Float.valueOf(30)/100;
			    teamBDataSpacell.setLayoutParams(lParams);
			    teamBDataSpacell.setBackgroundResource(R.color.gray_2);
			}
			
			teamBWhiteSpacell.setWeightSum(Float.valueOf(remaingWidth)/100);
			LinearLayout.LayoutParams lParamss = (LinearLayout.LayoutParams)teamBWhiteSpacell.getLayoutParams();
			lParamss.weight = Float.valueOf(remaingWidth)/100;
			teamBWhiteSpacell.setLayoutParams(lParamss);
		}		
		
		// The && chain short-circuits, so parseInt never sees a null metadata object or null
		// points string; non-numeric text still throws NumberFormatException, and a button appears
		// only for points above zero.
		if(this.match.getmMatchMetaData()!=null && this.match.getmMatchMetaData().getMyTeamAMatchedPoints()!=null && Integer.parseInt(this.match.getmMatchMetaData().getMyTeamAMatchedPoints())>0)
		{
			imgBtnUserBorderA.setVisibility(View.VISIBLE);
			// The points are parsed as a double and formatted by Utility.getNutsInString for the
			// button label.
			String nutsValue = Utility.getNutsInString(Double.valueOf(this.match.getmMatchMetaData().getMyTeamAMatchedPoints()));
			imgBtnUserBorderA.setText(nutsValue);			
		}
		imgBtnUserBorderA.setVisibility(View.GONE);
		
		if(this.match.getmMatchMetaData()!=null && this.match.getmMatchMetaData().getMyTeamBMatchedPoints()!=null && Integer.parseInt(this.match.getmMatchMetaData().getMyTeamBMatchedPoints())>0)
		{
			imgBtnUserBorderB.setVisibility(View.VISIBLE);
			String nutsValue = Utility.getNutsInString(Double.valueOf(this.match.getmMatchMetaData().getMyTeamBMatchedPoints()));
			imgBtnUserBorderB.setText(nutsValue);	
		}
		imgBtnUserBorderB.setVisibility(View.GONE);
		// Both nut holders start hidden so that only the result branches below, and only for
		// points above zero, can reveal them.
		teamANutHolder.setVisibility(View.GONE);
		teamBNutHolder.setVisibility(View.GONE);
		// Shared by every result branch; each builds a font-coloured HTML snippet that
		// Html.fromHtml turns into styled text.
		String pointA,pointB,teamALatest,teamBLatest;
		// Colours the scores and innings lines by outcome, and picks the nut icon each side's
		// matched points get.
		switch (this.match.whoWonThisMatch()) 
		{
			case WhoWonNO_RESULT:
			case WhoWonDRAW:
			case WhoWonCANCELLED:
			case WhoWonUNKNOWN:
				 // With no winner, both sides are drawn in the same grey, #808080.
				 pointA =  "<font color='#808080'>"+this.match.teamAResultPoints()+"</font>";
				teamAScore.setText(Html.fromHtml(pointA));
				 pointB =  "<font color='#808080'>"+this.match.teamBResultPoints()+"</font>";
				teamBScore.setText(Html.fromHtml(pointB));
				 teamALatest =  "<font color='#808080'>"+this.match.getTeamALatest()+"</font>";
				teamAInnings1Desc.setText(Html.fromHtml(teamALatest));
				 teamBLatest =  "<font color='#808080'>"+this.match.getTeamBLatest()+"</font>";
				teamBInnings1Desc.setText(Html.fromHtml(teamBLatest));
								
				
				// Metadata is checked once; then each side with points above zero shows its nut
				// holder, sized by that count, with the yellow icon used for undecided outcomes.
				if(this.match.getmMatchMetaData()!=null)
				{
					if(this.match.getmMatchMetaData().getMyTeamAMatchedPoints()!=null && Integer.parseInt(this.match.getmMatchMetaData().getMyTeamAMatchedPoints())>0)
		        	 {
						 teamANutHolder.setVisibility(View.VISIBLE);
						 teamANutHolder.initializeImageControll(Integer.valueOf(this.match.getmMatchMetaData().getMyTeamAMatchedPoints()), R.drawable.circle_yellow_with_nuts);

		        	 }
		         	 if(this.match.getmMatchMetaData().getMyTeamBMatchedPoints()!=null && Integer.parseInt(this.match.getmMatchMetaData().getMyTeamBMatchedPoints())>0)
		         	 {		        		 
		        		 teamBNutHolder.setVisibility(View.VISIBLE);
		        		 teamBNutHolder.initializeImageControll(Integer.valueOf(this.match.getmMatchMetaData().getMyTeamBMatchedPoints()), R.drawable.circle_yellow_with_nuts);
		        	 }
				}
				break;
			// Team A won: its score and innings line turn green (#32cd32) and team B's go grey.
			case WhoWonTEAMA_WIN:
				pointA =  "<font color='#32cd32'>"+this.match.teamAResultPoints()+"</font>";
				teamAScore.setText(Html.fromHtml(pointA));
				 teamALatest =  "<font color='#32cd32'>"+this.match.getTeamALatest()+"</font>";
				teamAInnings1Desc.setText(Html.fromHtml(teamALatest));
				pointB =  "<font color='#808080'>"+this.match.teamBResultPoints()+"</font>";
				teamBScore.setText(Html.fromHtml(pointB));
				teamBLatest =  "<font color='#808080'>"+this.match.getTeamBLatest()+"</font>";
				teamBInnings1Desc.setText(Html.fromHtml(teamBLatest));
				
				if(this.match.getmMatchMetaData()!=null)
				{
					// The winner's points get the green nut icon and the loser's the red one; a
					// side with no points above zero stays hidden.
					if(this.match.getmMatchMetaData().getMyTeamAMatchedPoints()!=null && Integer.parseInt(this.match.getmMatchMetaData().getMyTeamAMatchedPoints())>0)
		        	 {		        		 
						 teamANutHolder.setVisibility(View.VISIBLE);
						 teamANutHolder.initializeImageControll(Integer.valueOf(this.match.getmMatchMetaData().getMyTeamAMatchedPoints()), R.drawable.circle_green_with_nuts);
		        	 }
		         	 if(this.match.getmMatchMetaData().getMyTeamBMatchedPoints()!=null && Integer.parseInt(this.match.getmMatchMetaData().getMyTeamBMatchedPoints())>0)
		         	 {		        		 
		        		 teamBNutHolder.setVisibility(View.VISIBLE);
		        		 teamBNutHolder.initializeImageControll(Integer.valueOf(this.match.getmMatchMetaData().getMyTeamBMatchedPoints()), R.drawable.circle_red_with_nuts);
		        	 } 
				}
				break;
			case WhoWonTEAMB_WIN:
				 // Mirror of the team A case: team B is green, team A grey, and the nut icons swap
				 // colours.
				 pointB =  "<font color='#32cd32'>"+this.match.teamBResultPoints()+"</font>";
				teamBScore.setText(Html.fromHtml(pointB));
				 teamBLatest =  "<font color='#32cd32'>"+this.match.getTeamBLatest()+"</font>";
				teamBInnings1Desc.setText(Html.fromHtml(teamBLatest));				
				 pointA =  "<font color='#808080'>"+this.match.teamAResultPoints()+"</font>";
				teamAScore.setText(Html.fromHtml(pointA));
				teamALatest =  "<font color='#808080'>"+this.match.getTeamALatest()+"</font>";
				teamAInnings1Desc.setText(Html.fromHtml(teamALatest));
				
				if(this.match.getmMatchMetaData()!=null)
				{
					if(this.match.getmMatchMetaData().getMyTeamAMatchedPoints()!=null && Integer.parseInt(this.match.getmMatchMetaData().getMyTeamAMatchedPoints())>0)
		        	 {
						 teamANutHolder.setVisibility(View.VISIBLE);
						 teamANutHolder.initializeImageControll(Integer.valueOf(this.match.getmMatchMetaData().getMyTeamAMatchedPoints()), R.drawable.circle_red_with_nuts);
		        	 }
		        	  if(this.match.getmMatchMetaData().getMyTeamBMatchedPoints()!=null && Integer.parseInt(this.match.getmMatchMetaData().getMyTeamBMatchedPoints())>0)
		         	  {
		        		  teamBNutHolder.setVisibility(View.VISIBLE);
		        		  teamBNutHolder.initializeImageControll(Integer.valueOf(this.match.getmMatchMetaData().getMyTeamBMatchedPoints()), R.drawable.circle_green_with_nuts);
		        	  } 
				}
				break;
			// Any other outcome leaves the score text set earlier and both nut holders hidden.
			default:
				break;
		}
		
		// The per-type helper runs after all shared filling; a type outside these three gets no
		// helper call.
		switch (this.match.currentMatchType()) {
			case BYBMatchTypeOpen:
				SNUpcommingMatchCell.setValuesFromMatch(this, this.match);
				break;
			case BYBMatchTypeLive:
				SNCurrentMatchCell.setValuesFromMatch(this, this.match);
			    break;
			case BYBMatchTypeResult:
				SNFinishedMatchCell.setValuesFromMatch(this,this.match);
				break;
	
		}
	}
	
	/**
	 * Fills the league label and logo, then lets the per-type helper set the time and picks the
	 * header background.
	 */
	private void setHeaderValue(RelativeLayout _layout)
	{		
		// Shows the league's abbreviation rather than its full name.
		leagueName.setText(this.match.getLeague().getmAbbreviation());
		imageLoader.displayUserImage(this.match.getLeague().getLogoImageURL(),leagueImage);
		switch (this.match.currentMatchType()) {
			case BYBMatchTypeOpen:
				// Open and live matches always get the grey background.
				SNUpcommingMatchCell.setValueFromMatchForTime(this, this.match);
				_layout.setBackgroundColor(ColorConstants.BYBGray);
				break;
			case BYBMatchTypeLive:
				 SNCurrentMatchCell.setValueFromMatchForTime(this, this.match);
				 _layout.setBackgroundColor(ColorConstants.BYBGray);
			     break;
			case BYBMatchTypeResult:
				// The finished-match time helper also receives the prize pool.
				SNFinishedMatchCell.setValueFromMatchForTime(this, this.match,this.prizePool);
				// Red is chosen on one path only: the match is not joined, prizePool is non-null,
				// and its entrant status is JOINED. Every other combination, including a null pool
				// or null status, falls back to grey.
				if(!this.match.isJoined())
				{
				    if(prizePool!=null)
				    {
					    if(prizePool.myEntrantRestrictionStatus()!=null)
					    {
							if (prizePool.myEntrantRestrictionStatus() == SNPrizePool.SNMyEntrantStatus.SNMyEntrantStatusJOINED)
							{
					        	_layout.setBackgroundColor(ColorConstants.red);
							}
							else
							{
								_layout.setBackgroundColor(ColorConstants.BYBGray);
							}
					    }
					    else
					    {
					    	_layout.setBackgroundColor(ColorConstants.BYBGray);
					    }
					}
				    else
				    {
				    	_layout.setBackgroundColor(ColorConstants.BYBGray);
				    }
				}
				else
				{
					_layout.setBackgroundColor(ColorConstants.BYBGray);
				}
				
				break;
	
		}
	}

	
	public TextView getTvTeamNameA() {
		return tvTeamNameA;
	}



	/**
	 * Like every setter here, this only replaces the reference; the new view is not filled, and
	 * the old one keeps whatever setDetailValue wrote.
	 */
	public void setTvTeamNameA(TextView tvTeamNameA) {
		this.tvTeamNameA = tvTeamNameA;
	}



	public RoundedImageView getImgBtnTeamLogoA() {
		return imgBtnTeamLogoA;
	}



	public void setImgBtnTeamLogoA(RoundedImageView imgBtnTeamLogoA) {
		this.imgBtnTeamLogoA = imgBtnTeamLogoA;
	}



	public TextView getTvTeamNameB() {
		return tvTeamNameB;
	}



	public void setTvTeamNameB(TextView tvTeamNameB) {
		this.tvTeamNameB = tvTeamNameB;
	}



	public RoundedImageView getImgBtnTeamLogoB() {
		return imgBtnTeamLogoB;
	}



	public void setImgBtnTeamLogoB(RoundedImageView imgBtnTeamLogoB) {
		this.imgBtnTeamLogoB = imgBtnTeamLogoB;
	}



	/**
	 * Holder for team B's matched-point nuts; it starts hidden and only the result switch in
	 * setDetailValue can show it.
	 */
	public SNViewNutsControl getTeamBNutHolder() {
		return teamBNutHolder;
	}



	public void setTeamBNutHolder(SNViewNutsControl teamBNutHolder) {
		this.teamBNutHolder = teamBNutHolder;
	}



	public TextView getTv_teamAPercent() {
		return tv_teamAPercent;
	}



	public void setTv_teamAPercent(TextView tv_teamAPercent) {
		this.tv_teamAPercent = tv_teamAPercent;
	}



	public TextView getTv_teamBPercent() {
		return tv_teamBPercent;
	}



	public void setTv_teamBPercent(TextView tv_teamBPercent) {
		this.tv_teamBPercent = tv_teamBPercent;
	}



	public TextView getTeamBScore() {
		return teamBScore;
	}



	public void setTeamBScore(TextView teamBScore) {
		this.teamBScore = teamBScore;
	}



	public TextView getTeamAScore() {
		return teamAScore;
	}



	public void setTeamAScore(TextView teamAScore) {
		this.teamAScore = teamAScore;
	}



	public LinearLayout getScoreCardHolder() {
		return scoreCardHolder;
	}



	public void setScoreCardHolder(LinearLayout scoreCardHolder) {
		this.scoreCardHolder = scoreCardHolder;
	}



	public RelativeLayout getNutAmountHoder() {
		return nutAmountHoder;
	}



	public void setNutAmountHoder(RelativeLayout nutAmountHoder) {
		this.nutAmountHoder = nutAmountHoder;
	}



	public SNViewNutsControl getTeamANutHolder() {
		return teamANutHolder;
	}



	public void setTeamANutHolder(SNViewNutsControl teamANutHolder) {
		this.teamANutHolder = teamANutHolder;
	}



	/**
	 * Filler beside team A's percentage bar, whose weight and weightSum both equal the share the
	 * data cell leaves over.
	 */
	public LinearLayout getTeamAWhiteSpacell() {
		return teamAWhiteSpacell;
	}



	public void setTeamAWhiteSpacell(LinearLayout teamAWhiteSpacell) {
		this.teamAWhiteSpacell = teamAWhiteSpacell;
	}



	public LinearLayout getTeamADataSpacell() {
		return teamADataSpacell;
	}



	public void setTeamADataSpacell(LinearLayout teamADataSpacell) {
		this.teamADataSpacell = teamADataSpacell;
	}



	public LinearLayout getTeamBDataSpacell() {
		return teamBDataSpacell;
	}



	public void setTeamBDataSpacell(LinearLayout teamBDataSpacell) {
		this.teamBDataSpacell = teamBDataSpacell;
	}



	public LinearLayout getTeamBWhiteSpacell() {
		return teamBWhiteSpacell;
	}



	public void setTeamBWhiteSpacell(LinearLayout teamBWhiteSpacell) {
		this.teamBWhiteSpacell = teamBWhiteSpacell;
	}



	public TextView getTvTeamAStanding() {
		return tvTeamAStanding;
	}



	public void setTvTeamAStanding(TextView tvTeamAStanding) {
		this.tvTeamAStanding = tvTeamAStanding;
	}



	public TextView getTvTeamBStanding() {
		return tvTeamBStanding;
	}



	public void setTvTeamBStanding(TextView tvTeamBStanding) {
		this.tvTeamBStanding = tvTeamBStanding;
	}



	public TextView getTeamAInnings1Desc() {
		return teamAInnings1Desc;
	}



	public void setTeamAInnings1Desc(TextView teamAInnings1Desc) {
		this.teamAInnings1Desc = teamAInnings1Desc;
	}



	public TextView getTeamBInnings1Desc() {
		return teamBInnings1Desc;
	}



	public void setTeamBInnings1Desc(TextView teamBInnings1Desc) {
		this.teamBInnings1Desc = teamBInnings1Desc;
	}



	/**
	 * Filled by the per-type helper called from setHeaderValue, not by this class directly.
	 */
	public TextView getTime() {
		return time;
	}



	public void setTime(TextView time) {
		this.time = time;
	}



	public TextView getLeagueName() {
		return leagueName;
	}



	public void setLeagueName(TextView leagueName) {
		this.leagueName = leagueName;
	}



	public NetworkImageView getLeagueImage() {
		return leagueImage;
	}


	/**
	 * Swapping this view does not reload the league logo; setHeaderValue ran only once, during
	 * construction.
	 */
	public void setLeagueImage(NetworkImageView leagueImage) {
		this.leagueImage = leagueImage;
	}
	
	public SNPrizePool getPrizePool() {
		return prizePool;
	}

	/**
	 * Replacing the pool after construction does not recolour the header, since the red-or-grey
	 * choice was made when the cell was built.
	 */
	public void setPrizePool(SNPrizePool prizePool) {
		this.prizePool = prizePool;
	}

	/**
	 * Returns only what setDelegate stored; the delegate given to the constructor went to the
	 * match instead.
	 */
	public BYBMatch.BYBMatchDelegate getDelegate() {
		return delegate;
	}
	public void setDelegate(BYBMatch.BYBMatchDelegate delegate) {
		this.delegate = delegate;
	}
	/**
	 * Looked up in the detail layout; this class never writes to it.
	 */
	public RelativeLayout getPrizeCompIcom() {
		return prizeCompIcom;
	}

	public void setPrizeCompIcom(RelativeLayout prizeCompIcom) {
		this.prizeCompIcom = prizeCompIcom;
	}
	/**
	 * The avatar views are only looked up; setDetailValue writes nothing to them.
	 */
	public SNViewUserAvatarX getTeamAUser() {
		return teamAUser;
	}
	public void setTeamAUser(SNViewUserAvatarX teamAUser) {
		this.teamAUser = teamAUser;
	}
	public SNViewUserAvatarX getTeamBUser() {
		return teamBUser;
	}
	public void setTeamBUser(SNViewUserAvatarX teamBUser) {
		this.teamBUser = teamBUser;
	}

	
}
