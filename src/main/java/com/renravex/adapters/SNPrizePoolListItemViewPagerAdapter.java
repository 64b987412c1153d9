/*
 * Supplies a ViewPager with one page per prize pool. Each page is inflated when the pager asks for
 * it, then added to the pager and used as the page's key object. A completed pool is drawn by the
 * finished-competition control, and any other status uses the regular control, which also receives
 * a countdown text. A click anywhere on a page passes that page's pool to the controller. Every
 * page takes 0.45 of the pager's width, so about two pages show at once.
 */
package com.renravex.adapters;

import android.content.Context;
import android.content.res.Configuration;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renravex.R;
import com.renravex.customviews.customControll.SNViewPrizePoolItemControl;
import com.renravex.customviews.customControll.SNViewPrizePoollFinishCompItemControl;
import com.renravex.enums.CompStatus;
import com.renravex.modals.SNPrizePool;
import com.renravex.utility.Utility;

import java.util.ArrayList;

public class SNPrizePoolListItemViewPagerAdapter extends PagerAdapter implements SNViewPrizePoolItemControl.PrizePoolItemControlInterface{
	/**
	 * Pages map one-to-one to this list by index, so getCount and instantiateItem must agree on
	 * its size.
	 */
	ArrayList<SNPrizePool> pricePoolList;
	String compEndTime;
	Context context;
	PagerAdapterController pagerAdapterController;
	
	/**
	 * Implemented by the screen that owns the list, which receives the pool whose page was tapped.
	 */
	public interface PagerAdapterController{
		public void viewPagerItemClicked(SNPrizePool prizePool);
	}
	
	/**
	 * Leaves context and controller null, with only an empty list ready, so getCount returns 0.
	 */
	public SNPrizePoolListItemViewPagerAdapter()
	{
		pricePoolList = new ArrayList<SNPrizePool>();
	}
	public SNPrizePoolListItemViewPagerAdapter(ArrayList<SNPrizePool> prizePoolList,String endTime,Context con,PagerAdapterController adapterController)
	{
		pricePoolList = prizePoolList;
		compEndTime = endTime;
		context = con;
		pagerAdapterController = adapterController;
	}
	

	@Override
	  public void finishUpdate(ViewGroup container) {
		  super.finishUpdate(container);
	  }

	@Override
	public int getCount() {
		return this.pricePoolList.size();
	}

	/**
	 * Every screen-size bucket falls to the default, so each page is 0.45 of the pager's width.
	 * Two pages fill 90% of it and part of a third shows.
	 */
	@Override
	public float getPageWidth(int position) {
		int screenSize = context.getResources().getConfiguration().screenLayout &
			    Configuration.SCREENLAYOUT_SIZE_MASK;

			switch(screenSize) {
			    default:
		    		return 0.45f;
			}
	}

	@Override
	public boolean isViewFromObject(View collection, Object object) {
		// The object returned by instantiateItem is the page view itself, so identity comparison
		// is enough.
		return collection == ((View)object);
	}
	
	@Override
	public Object instantiateItem(View collection, int position) {
		LayoutInflater inflater = (LayoutInflater) collection.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View convertView = inflater.inflate(R.layout.list_item_view_pager_prize_pool, null);
		
		SNViewPrizePoolItemControl prizePoolControl = (SNViewPrizePoolItemControl) convertView.findViewById(R.id.viewPagerListItemControl);
		final SNViewPrizePoollFinishCompItemControl prizePoolControlForFinished = (SNViewPrizePoollFinishCompItemControl) convertView.findViewById(R.id.viewPagerListItemForFinishedCompControl);
		
		final SNPrizePool prizePool = this.pricePoolList.get(position);
		// Only CompStatusCOMPLETED selects the finished control, and every other status uses the
		// regular control.
		if(prizePool.getCompStatus() == CompStatus.CompStatusCOMPLETED)
		{
			prizePoolControlForFinished.initializeControl(prizePool);
			prizePoolControlForFinished.setVisibility(View.VISIBLE);
			prizePoolControl.setVisibility(View.GONE);
		}
		else
		{
			// The regular control gets this adapter as its button listener and a countdown text
			// built from the pool's own end time.
			prizePoolControl.initializePrizePoolControl(prizePool,this,Utility.calculateDifferenceForCurrentComp(prizePool.getEndTime()));
			prizePoolControlForFinished.setVisibility(View.GONE);
			prizePoolControl.setVisibility(View.VISIBLE);
		}

		// The pool is captured per page, so each click reports the pool for that page and not the
		// current position.
		convertView.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
		    pagerAdapterController.viewPagerItemClicked(prizePool);
		}
		});
        ((ViewPager) collection).addView(convertView,0);

		return convertView;
	}
	/**
	 * Removes the page view that instantiateItem added, keeping the pager's children matched to
	 * its live pages.
	 */
	@Override
	public void destroyItem(View collection, int position, Object view) {
		((ViewPager) collection).removeView((View) view);
	}
	/**
	 * Button clicks from the regular control end here and have no effect, so only whole-page
	 * clicks reach the controller.
	 */
	@Override
	public void prizePoolButtonClicked(SNPrizePool prizePool) {
		
	}
	
	

}
