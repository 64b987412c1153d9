/*
 * Builds one dashboard page per prize pool, showing its name, prize description, avatars and a
 * rank box that depends on the viewer's entry and on the pool's status. instantiateItem inflates a
 * fresh page and fills it in two passes: first by entrant restriction status, then by pool status.
 * The second pass can hide a rank box the first pass set up. The page view is added to the
 * ViewPager and returned as its own key, which isViewFromObject compares by identity and
 * destroyItem removes. Tapping the View button hands the pool to the CompPagerAdapterController
 * supplied at construction.
 */
package com.renravex.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renravex.ImageLoaderExtention;
import com.renravex.R;
import com.renravex.SNImageLoaderExtentionHelper;
import com.renravex.customviews.customControll.SNViewPrizePoolItemControl;
import com.renravex.modals.SNPrizePool;
import com.renravex.utility.RoundedImageView;
import com.renravex.utility.Utility;

import java.util.ArrayList;

public class SNDashBoardCompViewPagerAdapter extends PagerAdapter implements SNViewPrizePoolItemControl.PrizePoolItemControlInterface{

	Context context;
	private SNImageLoaderExtentionHelper imageLoader;
	/**
	 * Replaced by the constructor's list; getCount treats a null list as zero pages.
	 */
	ArrayList<SNPrizePool> pricePoolList = new ArrayList<SNPrizePool>();
	CompPagerAdapterController pagerAdapterController;
	/**
	 * Leaves context, image loader and controller null, and instantiateItem depends on them, so
	 * pages need the three-argument constructor.
	 */
	public SNDashBoardCompViewPagerAdapter(){
		
	}
	
	public SNDashBoardCompViewPagerAdapter(ArrayList<SNPrizePool> prizePoolList,Context context,CompPagerAdapterController pagerAdapterController){
		this.pricePoolList = prizePoolList;
		this.context =context;
		this.pagerAdapterController = pagerAdapterController;
		imageLoader = new SNImageLoaderExtentionHelper(this.context);
		
	}
	@Override
	public void finishUpdate(ViewGroup container) {
		super.finishUpdate(container);
	}
	
	/**
	 * Receives the prize pool of the page whose View button was tapped.
	 */
	public interface CompPagerAdapterController {
		  public void viewPagerItemClicked(SNPrizePool prizePool);
		}
	

	@Override
	public int getCount() {
		return pricePoolList != null ? pricePoolList.size(): 0;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0==((View)arg1);
	}
	@Override
	public Object instantiateItem(View arg0, int arg1) {
		LayoutInflater inflater = (LayoutInflater) arg0.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View cell_pager = inflater.inflate(R.layout.list_item_dashboard_comp_list, null);
		
		
		// avatar image view 
		RoundedImageView largeAvatarView  = (RoundedImageView) cell_pager.findViewById(R.id.largeAvatarView);
		RoundedImageView smallAvatarView  = (RoundedImageView) cell_pager.findViewById(R.id.smallAvatarView);
		RelativeLayout rankContainer = (RelativeLayout)cell_pager.findViewById(R.id.rankContainer);
		ImageView statusImage = (ImageView)cell_pager.findViewById(R.id.statusImage);
		
		TextView rankContainerSubMessage = (TextView)cell_pager.findViewById(R.id.rankContainerSubMessage);
		TextView rank = (TextView)cell_pager.findViewById(R.id.rank);
		
		TextView compName  = (TextView) cell_pager.findViewById(R.id.compName);
		
		TextView compDetails = (TextView)cell_pager.findViewById(R.id.compDetails);
		
		Button viewComp = (Button)cell_pager.findViewById(R.id.viewComp);
		
		
		// The position must lie between 0 and getCount() - 1.
		final SNPrizePool prizepool =  pricePoolList.get(arg1);
		
		
		// show rankContainer
		rankContainer.setVisibility(View.VISIBLE);
		prizepool.myEntrantRestrictionStatus();
		
		Drawable d;
		// Joined shows the viewer's rank with an HTML superscript suffix from
		// Utility.formatOrdinalNumber. Passed restrictions shows a cross for a completed pool and
		// a tick otherwise. Failed restrictions shows a cross. The default status hides the whole
		// rank box.
		switch (prizepool.myEntrantRestrictionStatus()) {
		case SNMyEntrantStatusJOINED:
			
			if(prizepool.getMyEntrant() != null)
			{
				int myRank = prizepool.getMyEntrant().getRank();
				rank.setText(Html.fromHtml(myRank +"<sup>"+Utility.formatOrdinalNumber(myRank)+"</sup>"));
				
			}else{
				// A joined status with no entrant object falls back to the text 0.
				rank.setText("0");
			}
			rankContainerSubMessage.setText("in ranking");
			rank.setVisibility(View.VISIBLE);
			statusImage.setVisibility(View.GONE);
			
			break;

		case SNMyEntrantStatusPASSED_RESTRICTIONS:
			
			if(prizepool.prizePoolStatus() == SNPrizePool.PrizePoolStatus.PrizePoolStatusCOMPLETED )
			{
				d =  context.getResources().getDrawable(R.drawable.cross_white);
				statusImage.setBackground(d);
				rankContainerSubMessage.setText("comp is over");
			}else{
				d =  context.getResources().getDrawable(R.drawable.tick_white);
				statusImage.setBackground(d);
				rankContainerSubMessage.setText("you can join");

			}
			// status image
			statusImage.setVisibility(View.VISIBLE);
			
			//rank
			rank.setVisibility(View.INVISIBLE);
			break;
		case SNMyEntrantStatusFAILED_RESTRICTIONS:
			// status image
			d =  context.getResources().getDrawable(R.drawable.cross_white);
			statusImage.setBackground(d);
			rankContainerSubMessage.setText("you can't join");
			statusImage.setVisibility(View.VISIBLE);
			//rank
			rank.setVisibility(View.INVISIBLE);
			break;
			
		case SNMyEntrantStatusDefault:
			statusImage.setVisibility(View.GONE);
			
			rank.setVisibility(View.INVISIBLE);
			
			rankContainer.setVisibility(View.INVISIBLE);
			
			break;
		default:
			break;
			
		}
		
		// Runs after the restriction pass, so any hiding here overrides the rank box made visible
		// there. Completed pools put the pool image in the small avatar; current and upcoming
		// pools put it in the large avatar and hide the small one.
		switch (prizepool.prizePoolStatus()) {
		case PrizePoolStatusCOMPLETED:
			
			imageLoader.displayUserImage(prizepool.getImageURL(),smallAvatarView,ImageLoaderExtention.SNImageShape.SNImageShapeCerculer,ImageLoaderExtention.SNImageSize.SNImageSize35);
			
			// A completed pool with no winning entrant hides the rank box.
			if (prizepool.getWinningEntrant()==null) {
				rankContainer.setVisibility(View.INVISIBLE);
		  } 
			else {
				// The winner's thumbnail is loaded into the large avatar only when the entrant and
				// its URL are both non-null; otherwise the large avatar keeps its inflated state.
				if (prizepool.getWinningEntrant().getEntrant() != null)
				if (prizepool.getWinningEntrant().getEntrant().getThumbNailURL() != null)
				imageLoader.displayUserImage(prizepool.getWinningEntrant().getEntrant().getThumbNailURL(),largeAvatarView,ImageLoaderExtention.SNImageShape.SNImageShapeCerculer,ImageLoaderExtention.SNImageSize.SNImageSize35);
			}
			
			break;

		case PrizePoolStatusCURRENT:
			imageLoader.displayUserImage(prizepool.getImageURL(),largeAvatarView,ImageLoaderExtention.SNImageShape.SNImageShapeCerculer,ImageLoaderExtention.SNImageSize.SNImageSize35);
			rankContainer.setVisibility(View.VISIBLE);
			smallAvatarView.setVisibility(View.INVISIBLE);
			
			// For a current pool, the rank box is hidden when the viewer has no entrant.
			if (prizepool.getMyEntrant()==null) {
					rankContainer.setVisibility(View.INVISIBLE);
			}
			break;
		case PrizePoolStatusUPCOMING:
			imageLoader.displayUserImage(prizepool.getImageURL(),largeAvatarView,ImageLoaderExtention.SNImageShape.SNImageShapeCerculer,ImageLoaderExtention.SNImageSize.SNImageSize35);
			smallAvatarView.setVisibility(View.INVISIBLE);
			if (prizepool.getWinningEntrant()==null) {
				rankContainer.setVisibility(View.INVISIBLE);
		  }
			break;
		default:
			break;
		}
		compName.setText(prizepool.getName());
		compDetails.setText(prizepool.getPrizeDesc());
		// The listener captures this page's final pool, so a tap reports the pool the page was
		// built for.
		viewComp.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				pagerAdapterController.viewPagerItemClicked(prizepool);
			}
		});
		

		((ViewPager)arg0).addView(cell_pager, 0);

		return cell_pager;
	}
	
	/**
	 * The key is the page view that instantiateItem returned, so casting it back removes exactly
	 * that page.
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager)container).removeView((View)object);
	}
	
	
	/**
	 * Has an empty body; taps reach the controller through the View button listener set in
	 * instantiateItem.
	 */
	@Override
	public void prizePoolButtonClicked(SNPrizePool prizePool) {
		
	}
}
