/*
 * Lists badges by name with a small image loaded through Volley's ImageLoader, choosing the normal
 * or the disabled image by whether the badge has been earned. The list can be replaced by
 * updateListAdapter, appended to by setList, or emptied by clearList, each followed by a refresh.
 */
package com.renravex.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.renravex.R;
import com.renravex.modals.BYBBedge;
import com.renravex.volleyHelper.SNConnectionProvider;

import java.util.ArrayList;

/*** **************************************************** ***/
//******************** SNBadgesAdapter Class ***********
/*** **************************************************** ***/
public class SNBadgesAdapter extends SNBaseAdapter{
	private Context context;
	LayoutInflater mInflater;
	ArrayList<BYBBedge> bedgeList;
	/**
	 * Leaves the inflater and list null, so getCount and getView need one of the other
	 * constructors to have been used.
	 */
	public SNBadgesAdapter()
	{
		
	}
	
	 public SNBadgesAdapter(Context context) {
			this.context = context;
			mInflater = LayoutInflater.from(context);
			bedgeList = new ArrayList<BYBBedge>();   
	}

	 public SNBadgesAdapter(Context context, ArrayList<BYBBedge> celebList) {
			this.context = context;
			mInflater = LayoutInflater.from(context);
			bedgeList = celebList;
	 }
	 
	 /**
	  * Stores the given list by reference, so later setList and clearList calls change the
	  * caller's list as well.
	  */
	 public void updateListAdapter(ArrayList<BYBBedge> celebList) {
			bedgeList = celebList;
			this.notifyDataSetChanged();
		}
		
		

	    public void clearList() {
		 
	       bedgeList.clear();
	        this.notifyDataSetChanged();

	    }
	 
	@Override
	public int getCount() {
		return bedgeList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position; rows read bedgeList directly in getView.
		return null;
	}

	@Override
	public long getItemId(int position) {
	
		return position;
	}
	
	public void setList(ArrayList<BYBBedge> bedgeList)
	{
		this.bedgeList.addAll(bedgeList);
		this.notifyDataSetChanged();
	}
	
	@Override
	public View getView(int position, View view, ViewGroup parent) {

		
		ViewHolder holder;
		if (view == null)
		{
			view = mInflater.inflate(R.layout.badges_item,null);
			holder = new ViewHolder();
			holder.tvline = (TextView) view.findViewById(R.id.tv_line);
			holder.greencircle=(ImageButton) view.findViewById(R.id.greencircle);
			view.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) view.getTag();
		}
		// An earned badge shows its image, one not yet earned its disabled image.
		BYBBedge bedge = bedgeList.get(position);
		boolean earned = bedge.getMeta() != null && bedge.getMeta().getTimesEarned() > 0;
		holder.tvline.setText(bedge.getName());
		// A recycled row may still have a request pending for the badge it showed before;
		// cancelling it stops that older image from arriving on this row after the new one.
		if (holder.imageRequest != null) {
			holder.imageRequest.cancelRequest();
		}
		// circle_green is shown while the image loads and also when loading fails.
		holder.imageRequest = SNConnectionProvider.getImageLoader().get(earned ? bedge.getSmallImageURL() : bedge.getDisabledSmallImageURL(),
				ImageLoader.getImageListener(holder.greencircle, R.drawable.circle_green, R.drawable.circle_green));
		return view;
	}
	static class ViewHolder
	{
		ImageButton greencircle;
		 TextView  tvline;
		ImageLoader.ImageContainer imageRequest;
	}

}
