/*
 * Shows one network image per marketing message in a dashboard ViewPager. Tapping an image passes
 * that message's link-screen value to the MarketingAdapterController supplied at construction.
 * Each page is inflated fresh in instantiateItem, added to the pager and returned as its own key.
 * isViewFromObject therefore compares by identity, and destroyItem removes that same view.
 */
package com.renravex.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.toolbox.NetworkImageView;
import com.renravex.R;
import com.renravex.SNImageLoaderExtentionHelper;
import com.renravex.modals.SNMarketingMessage;

import java.util.ArrayList;

public class SNDashBoardMarketingMessageViewPagerAdapter extends PagerAdapter{

	Context context;
	private SNImageLoaderExtentionHelper imageLoader;
	/**
	 * Replaced by the constructor's list; getCount treats null as zero pages.
	 */
	ArrayList<SNMarketingMessage> marketingMessageList = new ArrayList<SNMarketingMessage>();
	MarketingAdapterController pagerAdapterController;
	/**
	 * Leaves context, image loader and controller null, and instantiateItem uses all three, so
	 * pages need the three-argument constructor.
	 */
	public SNDashBoardMarketingMessageViewPagerAdapter(){
		
	}
	
	public SNDashBoardMarketingMessageViewPagerAdapter(ArrayList<SNMarketingMessage> marketingMessageList,Context context,MarketingAdapterController pagerAdapterController){
		this.marketingMessageList = marketingMessageList;
		this.context =context;
		this.pagerAdapterController = pagerAdapterController;
		imageLoader = new SNImageLoaderExtentionHelper(this.context);
		
	}
	@Override
	public void finishUpdate(ViewGroup container) {
		super.finishUpdate(container);
	}


	/**
	 * Receives the tapped message's link-screen value exactly as the message holds it.
	 */
	public interface MarketingAdapterController {
		  public void marketingMessageClicked(String linkScreen);
		}
	@Override
	public int getCount() {
		return marketingMessageList != null ? marketingMessageList.size(): 0;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0==((View)arg1);
	}

	@Override
	public Object instantiateItem(View arg0, int arg1) {
		LayoutInflater inflater = (LayoutInflater) arg0.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View cell_pager = inflater.inflate(R.layout.ist_item_dashboard_marketing_message_list, null);
		
		
		NetworkImageView  largeMarketingImage  = (NetworkImageView) cell_pager.findViewById(R.id.marketingImage);
		
		//loading the image from the marketing message
		String imageURL = marketingMessageList.get(arg1).getImageUrl();
		// The URL is trimmed so surrounding whitespace in the message data does not reach the
		// loader; a null URL throws here.
		imageLoader.displayUserImage(imageURL.trim(),largeMarketingImage);
		
		// Captured as final so the click listener reports the message at this page's position.
		final SNMarketingMessage mMessage =  marketingMessageList.get(arg1);
		largeMarketingImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				pagerAdapterController.marketingMessageClicked(mMessage.getLinkScreen());
			}
		});

			  
		((ViewPager)arg0).addView(cell_pager, 0);

		return cell_pager;
	}
	
	/**
	 * Removes the page view that instantiateItem returned as the key.
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager)container).removeView((View)object);
	} 	
	
	
	


}
