package com.renravex.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.renravex.R;
import com.renravex.modals.BYBBedge;

import java.util.ArrayList;

/*** **************************************************** ***/
//******************** SNBadgesAdapter Class ***********
/*** **************************************************** ***/
public class SNBadgesAdapter extends SNBaseAdapter{
	private Context context;
	LayoutInflater mInflater;
	ArrayList<BYBBedge> bedgeList;
	/**
	 * A no-argument construction leaves the list and inflater null, so getCount or getView would
	 * throw until updateListAdapter supplies a list.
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
	  * Swaps in the caller's list by reference, whereas setList copies the items into the current
	  * list.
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
		// Returns null for every position, so callers cannot read badges back through getItem.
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
		// The holder is filled but never set as the tag, and a recycled view is returned
		// unchanged, so no row shows per-item data.
		if (view == null)
		{
			view = mInflater.inflate(R.layout.badges_item,null);
			holder = new ViewHolder();
			holder.tvline = (TextView) view.findViewById(R.id.tv_line);
			holder.greencircle=(ImageButton) view.findViewById(R.id.greencircle);
			
		}
		return view;
	}
	static class ViewHolder
	{
		ImageButton greencircle;
		 TextView  tvline;
	}

}
