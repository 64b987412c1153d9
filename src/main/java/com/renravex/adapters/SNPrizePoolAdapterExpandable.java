/*
 * Backs an expandable list in which each group is a list of competitions and each child is one
 * competition. A child row shows a status header, an optional end-time line and a horizontal pager
 * of that competition's prize pools. Groups are forced open and drawn as empty frames, so the user
 * sees only the child rows. Each bind with prize pools creates a new pager adapter. That adapter
 * receives the controller passed in here, so taps on pages reach the caller.
 */
package com.renravex.adapters;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renravex.R;
import com.renravex.customviews.TopMenu;
import com.renravex.modals.MenuOption;
import com.renravex.modals.SNComp;
import com.renravex.utility.ColorConstants;

import java.util.ArrayList;

public class SNPrizePoolAdapterExpandable extends BaseExpandableListAdapter  implements TopMenu.TopMenuInterface{

	private Context context;
	private LayoutInflater mInflater;
	/**
	 * Outer index is the group position and inner index is the child position. Both are read
	 * directly, so indexes outside those lists throw.
	 */
	ArrayList<ArrayList<SNComp>> navigationItemsComps;
	/**
	 * Replaced on every bind that has prize pools, so it refers only to the adapter built most
	 * recently.
	 */
	private SNPrizePoolListItemViewPagerAdapter viewPagerAdapter;
	/**
	 * Handed to each pager adapter, which calls it when a prize-pool page is clicked.
	 */
	private SNPrizePoolListItemViewPagerAdapter.PagerAdapterController pagerAdapterController;
	
	public SNPrizePoolAdapterExpandable(Context con, ArrayList<ArrayList<SNComp>> items, SNPrizePoolListItemViewPagerAdapter.PagerAdapterController adapterController)
	{
		this.context = con;
		this.pagerAdapterController = adapterController;
		this.navigationItemsComps = items;
		mInflater = LayoutInflater.from(con);  
	}

	@Override
	public int getGroupCount() {
		// A null list counts as zero groups. The other accessors do not guard against null.
		return navigationItemsComps != null ? this.navigationItemsComps.size() : 0;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return this.navigationItemsComps.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return this.navigationItemsComps.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return this.navigationItemsComps.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids restart at zero in every group, which hasStableIds returning false allows.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// Groups are always expanded and render as an empty frame
		((ExpandableListView) parent).expandGroup(groupPosition);
		
		return new FrameLayout(context);
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, final ViewGroup parent) {
		
		final SNComp comps = (SNComp) getChild(groupPosition, childPosition);
		// Computed for every status because the same text is also handed to the pager adapter
		// below.
		String endTime = calculateDifference(comps.getEndTime());
		int childCount = getChildrenCount(groupPosition);
		ViewHolder holder;
		// The holder caches the three lookups on the row's tag, so recycled rows skip
		// findViewById.
		if (convertView == null){
			LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = vi.inflate(R.layout.view_pager_list_view_prize_list, null);
			
			holder = new ViewHolder(context);
			holder.vp = (ViewPager)convertView.findViewById(R.id.list_pager);
			holder.timeLine = (TextView)convertView.findViewById(R.id.timeLine);
			holder.topMenu = (TopMenu)convertView.findViewById(R.id.topMenu);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		// Reapplied on every bind. An offscreen limit of 1 keeps one page on each side of the
		// current page alive.
		holder.vp.setPageMargin(2);
		holder.vp.setOffscreenPageLimit(1);
		holder.vp.setPageMarginDrawable(R.color.black);
		
		holder.topMenu = (TopMenu)convertView.findViewById(R.id.topMenu);
		if(comps.getStatus().contentEquals("COMPLETED"))
		{
			holder.timeLine.setText(endTime);
			holder.timeLine.setVisibility(View.VISIBLE);
			// Only the last completed child shows the header, below its pager with an up arrow.
			// For a group of three completed competitions, children 0 and 1 hide the header and
			// child 2 shows "Finished Comps".
			if(childPosition == childCount-1){
				ArrayList<MenuOption> items = new ArrayList<MenuOption>();
				MenuOption option = new MenuOption(0, "Finished Comps");
				items.add(option);
				holder.topMenu.configureTopMenu(items, this, 0, true, TopMenu.ArrowFace.ArrowFaceUp);
				holder.topMenu.setVisibility(View.VISIBLE);
				
				RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) holder.vp.getLayoutParams();
				// A rule with anchor 0 removes the pager's BELOW dependency, which a recycled
				// CURRENT or UPCOMING row may have set.
				params1.addRule(RelativeLayout.BELOW,0);
				
				RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) holder.topMenu.getLayoutParams();
				params2.addRule(RelativeLayout.BELOW, holder.vp.getId());
			}
			else
			{
				RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) holder.vp.getLayoutParams();
				params1.addRule(RelativeLayout.BELOW,0);
				holder.topMenu.setVisibility(View.GONE);
			}
				
		}
		else if(comps.getStatus().contentEquals("CURRENT"))
		{
			ArrayList<MenuOption> items = new ArrayList<MenuOption>();
			MenuOption option = new MenuOption(0, "Current Comps");
			items.add(option);
			// This overload also takes the header's background and text colours.
			holder.topMenu.configureTopMenu(items, this, 0, false, R.color.black,ColorConstants.white, TopMenu.ArrowFace.ArrowFaceNone);
			holder.topMenu.setVisibility(View.VISIBLE);
			
			RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) holder.topMenu.getLayoutParams();
			params2.addRule(RelativeLayout.BELOW,0);
			
			RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) holder.vp.getLayoutParams();
			params1.addRule(RelativeLayout.BELOW, holder.topMenu.getId());
			
			holder.timeLine.setVisibility(View.GONE);
		}
		else if(comps.getStatus().contentEquals("UPCOMING"))
		{
			ArrayList<MenuOption> items = new ArrayList<MenuOption>();
			MenuOption option = new MenuOption(0, "Future Comps");
			items.add(option);
			holder.topMenu.configureTopMenu(items, this, 0, false, TopMenu.ArrowFace.ArrowFaceDown);
			holder.topMenu.setVisibility(View.VISIBLE);
			
			
			RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) holder.topMenu.getLayoutParams();
			params2.addRule(RelativeLayout.BELOW,0);
			
			RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) holder.vp.getLayoutParams();
			params1.addRule(RelativeLayout.BELOW, holder.topMenu.getId());
			holder.timeLine.setVisibility(View.GONE);
		}
		else
		{
			holder.timeLine.setVisibility(View.GONE);
			RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) holder.topMenu.getLayoutParams();
			params2.addRule(RelativeLayout.BELOW,0);
			holder.topMenu.setVisibility(View.GONE);
		}
		
		// Only a competition with at least one prize pool gets a new pager adapter. Its pages use
		// the end-time text computed above.
		if(comps.getPrizePools().size() > 0){
			this.viewPagerAdapter = new SNPrizePoolListItemViewPagerAdapter(comps.getPrizePools(),endTime,this.context,pagerAdapterController);
			holder.vp.setAdapter(viewPagerAdapter);
		}
		
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	public void setSelectedIndex(int ind)
	{
		notifyDataSetChanged();
	}

	/**
	 * Holds the row's subviews and is stored as the row's tag. It extends View, so its constructor
	 * needs a Context.
	 */
	static class ViewHolder extends View{
		TopMenu topMenu;
		TextView timeLine;
		ViewPager vp;

		public ViewHolder(Context context) {
			super(context);
		}
	}
	
	@Override
	public void itemCliecked(MenuOption menuOption) {

	}
	
	/**
	 * Converts seconds to milliseconds and formats the result relative to the current time, for
	 * example "in 2 days" for a future end.
	 */
	private String calculateDifference(long seconds) {
        String time_difference = null;

        Long currentTime = seconds * 1000;
        CharSequence str = DateUtils.getRelativeTimeSpanString(currentTime);

        time_difference = str.toString();

        return time_difference;
    }
	

}
