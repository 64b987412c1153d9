/*
 * Shows a list of BYBEvent rows. Incoming batches are merged into one list by updateDataSource,
 * and getView builds each row from a recycled or newly inflated following_list_cell layout. How a
 * batch is merged depends on the update type kept by SNBaseAdapter, so that type should be set
 * before updateDataSource is called. Taps on a row's image or top area are handed to the
 * SNProfileVisitInterface, which getView's click listeners read only when a tap happens.
 */
package com.renravex.adapters;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renravex.ImageLoaderExtention;
import com.renravex.R;
import com.renravex.SNImageLoaderExtentionHelper;
import com.renravex.modals.BYBEvent;
import com.renravex.modals.BYBUser;
import com.renravex.utility.RoundedImageView;

import java.util.ArrayList;

public class SNFollowingAdapter extends SNBaseAdapter
{
	private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Rows in display order. The constructors that take a list store the caller's list object
     * itself, so later merges change that same list.
     */
    private ArrayList<BYBEvent> eventsList;
    private SNImageLoaderExtentionHelper imageLoaderHelper;
    /**
     * Public and also reachable through the setter. Both click listeners in getView dereference
     * it, so it must be set before rows can be tapped.
     */
    public SNProfileVisitInterface profileVisitInterface;
    
	public SNProfileVisitInterface getProfileVisitInterface()
	{
		return profileVisitInterface;
	}

	public void setProfileVisitInterface(SNProfileVisitInterface profileVisitInterface)
	{
		this.profileVisitInterface = profileVisitInterface;
	}

    /**
     * Notifies the view even when there is no list, so the list view always redraws after a clear.
     */
    public void clearDataSource()
    {
    	if (this.eventsList != null)
    	{
    		this.eventsList.clear();
    	}
        this.notifyDataSetChanged();
    }
	
    public SNFollowingAdapter(Context context)
    {
    	this.context = context;
        this.layoutInflater = LayoutInflater.from(this.context);
        this.eventsList = new ArrayList<BYBEvent>();
        this.imageLoaderHelper = new SNImageLoaderExtentionHelper(context);
    }
    
    public SNFollowingAdapter(Context context, ArrayList<BYBEvent> eventList)
    {
    	this.context = context;
        this.layoutInflater = LayoutInflater.from(this.context);
        this.eventsList = eventList;
        this.imageLoaderHelper = new SNImageLoaderExtentionHelper(context);
    }
    
    public SNFollowingAdapter(Context context, ArrayList<BYBEvent> eventList, SNHomeListType listType)
    {
    	this.context = context;
        this.layoutInflater = LayoutInflater.from(this.context);
        this.eventsList = eventList;
        this.imageLoaderHelper = new SNImageLoaderExtentionHelper(context);
    }
    
    /**
     * An empty list takes the whole batch in its given order, with no equality checks. Otherwise
     * each incoming event is matched by equals against the current rows. A match is updated in
     * place with updateEvent, so its position and object stay the same. If the update type is
     * neither refresh, unknown nor load-more, nothing is added, but the view is still notified.
     */
    public void updateDataSource(ArrayList<BYBEvent> events)
    {
    	if (this.eventsList.size() == 0)
    	{
    		this.eventsList.addAll(events);
    	}
    	else
    	{	
    		// Refresh puts unseen events on top, load-more appends them; known events are updated in place
    		if ((this.getUpdateType() == SNBaseAdapter.SNBaseAdapterUpdateType.sNBaseAdapterUpdateTypeUnknown) || (this.getUpdateType() == SNBaseAdapter.SNBaseAdapterUpdateType.sNBaseAdapterUpdateTypePullToRefresh))
        	{
    			// Unseen events are gathered first and then inserted as one block. Matching only
    			// looks at rows that were already in the list, so an event repeated within one
    			// batch is added twice.
    			ArrayList<BYBEvent> newEvents = new ArrayList<BYBEvent>();
    			Boolean objectWasFoundBoolean = false;
    			
        	    for (BYBEvent bybEvent : events)
                {
        	    	objectWasFoundBoolean = false;
        	    	for (BYBEvent oldBYBEvent : this.eventsList)
            	    {
        	    		Boolean isEqual = oldBYBEvent.equals(bybEvent);
            	    	if (isEqual)
            	    	{
            	    		objectWasFoundBoolean = true;
            	    		oldBYBEvent.updateEvent(bybEvent);
            	    		break;
            	    	}
            	    }
        	    	if (!objectWasFoundBoolean)
        	    	{
        	    		newEvents.add(bybEvent);
        	    	}
                }
        	    // Example: rows [A, B] and refresh batch [C, A'] gives A updated from A' and rows
        	    // [C, A, B], with new events kept in batch order.
        	    this.eventsList.addAll(0, newEvents);
        	}
        	else if (this.getUpdateType() == SNBaseAdapter.SNBaseAdapterUpdateType.sNBaseAdapterUpdateTypeLoadMore)
        	{
        		Boolean objectWasFoundBoolean = false;
        		
                for (BYBEvent bybEvent : events)
                {
                	objectWasFoundBoolean = false;
        	    	for (BYBEvent oldBYBEvent : this.eventsList)
            	    {
        	    		Boolean isEqual = oldBYBEvent.equals(bybEvent);
            	    	if (isEqual)
            	    	{
            	    		objectWasFoundBoolean = true;
            	    		oldBYBEvent.updateEvent(bybEvent);
            	    		break;
            	    	}
            	    }
        	    	if (!objectWasFoundBoolean)
        	    	{
        	    		// Appending inside the loop means later items in the same batch are also
        	    		// matched against earlier ones. A repeated event collapses into one row,
        	    		// which the later copy updates. Example: rows [A, B] and batch [C, A']
        	    		// gives [A, B, C].
        	    		this.eventsList.add(bybEvent);
        	    	}
                }
        	}
    	}
    	
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return eventsList.size();
    }

    @Override
    public Object getItem(int position) {
        return eventsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A new row caches its child views in a ViewHolder stored as the view tag, and a recycled row
     * reads them back from that tag.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        final BYBEvent events = eventsList.get(position);

        if (convertView == null)
        {
            convertView = layoutInflater.inflate(R.layout.following_list_cell, null);
            viewHolder = new ViewHolder(context);

            viewHolder.imgBtnThumbnail = (RoundedImageView) convertView.findViewById(R.id.imgBtnThumbnail);
            viewHolder.tvDetails = (TextView) convertView.findViewById(R.id.tvDetails);
            viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
            viewHolder.btnGrab = (Button) convertView.findViewById(R.id.btnGrab);
            viewHolder.btnDeclineButton = (Button) convertView.findViewById(R.id.btnDecline);
            viewHolder.rl_image = (RelativeLayout)convertView.findViewById(R.id.imgBtnThumbnailContainer);
            viewHolder.celebrityImage=(ImageButton)convertView.findViewById(R.id.celebrityImage);
            viewHolder.topContainer=(LinearLayout)convertView.findViewById(R.id.topContainer);
            
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Listeners are attached again on every bind, because a recycled row must capture the
        // event at its current position rather than the one it showed before.
        viewHolder.rl_image.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				profileVisitInterface.profileVisit(events.getUser());
				
			}
		});
        
        // The action depends on activityTypeForEvent. A user-profile event opens the requesting
        // user, and a match-details event opens the match only when it has a match id. Any other
        // type does nothing.
        viewHolder.topContainer.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (events.activityTypeForEvent() == BYBEvent.SNViewControllerType.SNViewControllerTypeUserProfile) {
					profileVisitInterface.profileVisit(events.getRequestUser());
				} else if (events.activityTypeForEvent() == BYBEvent.SNViewControllerType.SNViewControllerTypeMatchDetails) {
					if ((events.getMatchId() != null))
						profileVisitInterface.showMatchDetails(events.getMatchId());
				}
			}
		});
        
        viewHolder.tvDetails.setText(events.getDescription());
        if(events.getmHighlightRanges() != null)
        {
            String startRange=events.getmHighlightRanges().getStartRange();
            String endRange=events.getmHighlightRanges().getEndRange();
            
            // Both range strings must hold integers, or Integer.parseInt throws
            // NumberFormatException.
            int intStartRange = Integer.parseInt(startRange);
            int intEndRange = Integer.parseInt(endRange);
            
            viewHolder.tvDetails.setTextAppearance(context, intStartRange);
            viewHolder.tvDetails.setTextAppearance(context, intEndRange);	
        }
        // The timestamp is in seconds and is turned into milliseconds only inside
        // calculateDifference.
        viewHolder.tvTime.setText(this.calculateDifference(events.getTimestamp().intValue()));
        // The placeholder background is reset on every bind, so a recycled row starts from the
        // same look before the user's image is requested.
        viewHolder.imgBtnThumbnail.setBackgroundResource(R.drawable.nut_circular);
        // Visibility is set in both branches, because a recycled celebrity row would otherwise
        // keep showing the badge.
        if(events.getUser() != null && events.getUser().isCelebrity())
            viewHolder.celebrityImage.setVisibility(View.VISIBLE);
        else
            viewHolder.celebrityImage.setVisibility(View.GONE);

        this.imageLoaderHelper.displayUserImage(
        		events.getUser().getThumbNailURL(),
                viewHolder.imgBtnThumbnail,
                ImageLoaderExtention.SNImageShape.SNImageShapeCerculer,
                ImageLoaderExtention.SNImageSize.SNImageSize35);
        return convertView;
    }

    // Timestamp is in seconds
    private String calculateDifference(long date) {
        // Multiplying by 1000 gives the milliseconds DateUtils expects. For example, 1700 seconds
        // becomes 1,700,000 ms, which is then phrased relative to the current time.
        return DateUtils.getRelativeTimeSpanString(date * 1000).toString();
    }

    /**
     * Holds the child views found once per inflated row. It extends View, so it needs a Context
     * only to satisfy View's constructor.
     */
    static class ViewHolder extends View {
    	ImageButton imgBtnUserBorder;
        RoundedImageView imgBtnThumbnail;
        TextView tvDetails;
        TextView tvTime;
        Button btnGrab;
        Button btnDeclineButton;
        RelativeLayout rl_image;
        ImageButton celebrityImage;
        LinearLayout topContainer;

        public ViewHolder(Context context) {
            super(context);
        }
    }

    public enum SNHomeListType
    {
    	SNHomeListTypeCeleb, SNHomeListTypeUser;
    }
    
    /**
     * Callbacks for row taps: one opens a user's profile, the other opens a match by its id.
     */
    public interface SNProfileVisitInterface
    {
    	void profileVisit(BYBUser user);
    	void showMatchDetails(String matchId);
    }
}
