/*
 * Shows users with a follow button and can filter them by full name. Two list fields are kept:
 * usersList, which getCount and getView read, and userListStore, which the Filter searches.
 * updateDataSource merges a batch and then points both fields at the same list, while
 * publishResults replaces only usersList with the filter's result. Button and image taps are
 * forwarded by row position to SNFollowUserListAdapterInterface. Each filter run reports through
 * SNFilterDataInterface whether it found nothing, so both interfaces must be set before rows are
 * tapped or filtering runs.
 */
package com.renravex.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renravex.R;
import com.renravex.SNImageLoaderExtentionHelper;
import com.renravex.modals.BYBSharedUser;
import com.renravex.modals.BYBUser;
import com.renravex.modals.Developer;
import com.renravex.modals.SNObjectBase;
import com.renravex.utility.ColorConstants;
import com.renravex.utility.RoundedImageView;
import com.renravex.volleyHelper.SNConnectionProvider;

import java.util.ArrayList;

import org.json.JSONArray;

public class SNFollowingListAdapter extends SNBaseAdapter implements Filterable
{
    private LayoutInflater layoutInflater;
    /**
     * The list currently displayed, which may be a filtered subset.
     */
    private ArrayList<BYBUser> usersList;
    /**
     * The full set the filter searches, and the list that updateDataSource restores before
     * merging.
     */
    private ArrayList<BYBUser> userListStore;
    private SNImageLoaderExtentionHelper imageLoader;
    public SNFollowUserListAdapterInterface followUserListAdapterInterface;
    public SNFilterDataInterface filterDataInterface;
    private SNFollowingListAdapterType currenFollowingListAdapterType;
    Boolean isFollowing;
    Boolean hideButton;
    private Context context;

    /**
     * Adds one entry per displayed user, in row order, so after filtering only the filtered users
     * are included.
     */
    public JSONArray getUserTwitterIDs()
    {
        JSONArray arr = new JSONArray();
        
        for (BYBUser bybUser : usersList)
        {
            arr.put(bybUser.getTwitterId());
        }
        
        return arr;
    }
    
    public JSONArray getUserFacebookIDs()
    {
        JSONArray arr = new JSONArray();
        
        for (BYBUser bybUser : usersList)
        {
            arr.put(bybUser.getFB_ID());
        }
        
        return arr;
    }
    
    /**
     * Both fields start as the caller's list object, so the displayed list and the search set are
     * the same list.
     */
    public SNFollowingListAdapter(Context context, ArrayList<BYBUser> friends)
    {
    	this.context=context;
        this.layoutInflater = LayoutInflater.from(this.context);
        this.usersList = friends;
        this.userListStore = friends;
        imageLoader = new SNImageLoaderExtentionHelper(context);
    }
    
    /**
     * The flag is only stored here, in hideButton.
     */
    public SNFollowingListAdapter(Context context,boolean hideDeleteButton)
    {
    	this.context=context;
    	hideButton=hideDeleteButton;
        this.layoutInflater = LayoutInflater.from(this.context);
        this.usersList = new ArrayList<BYBUser>();
        userListStore = new ArrayList<BYBUser>();
        imageLoader = new SNImageLoaderExtentionHelper(context);
    }
    
    public SNFollowingListAdapter(Context context)
    {
    	this.context=context;
        this.layoutInflater = LayoutInflater.from(this.context);
        this.usersList = new ArrayList<BYBUser>();
        userListStore = new ArrayList<BYBUser>();
        imageLoader = new SNImageLoaderExtentionHelper(context);
    }
    
    public SNFollowingListAdapter(Context context, SNFollowingListAdapterType currenFollowingListAdapterType)
    {
    	this.context=context;
        this.layoutInflater = LayoutInflater.from(this.context);
        this.usersList = new ArrayList<BYBUser>();
        userListStore = new ArrayList<BYBUser>();
        this.setCurrenFollowingListAdapterType(currenFollowingListAdapterType);
        imageLoader = new SNImageLoaderExtentionHelper(context);
    }
    
    public String getCurrentDataSourceCount()
    {
    	return ""+this.usersList.size();
    }
    
    /**
     * Returns null only when the list is empty. On a non-empty list, an index out of range throws
     * IndexOutOfBoundsException.
     */
    public BYBUser getUserAtIndex(Integer index)
    {
    	BYBUser user = null;
    	if (this.usersList.size() > 0)
    	{
    		user = this.usersList.get(index);
    	}
    	return user;
    }
    
    /**
     * Unlike the event adapter, this notifies only when a list exists. When usersList and
     * userListStore are the same object, clearing empties the search set too.
     */
    public void clearDataSource()
    {
    	if (this.usersList != null)
    	{
        	this.usersList.clear();
        	this.notifyDataSetChanged();
    	}
    }
    
    /**
     * Removes the first user that is equal by equals. It does not call notifyDataSetChanged, so
     * the caller must refresh the view.
     */
    public boolean removeUserFromDataSource(BYBUser userToRemove)
    {
    	boolean status = false;
    	status = this.usersList.remove(userToRemove);
    	return status;
    }
    
    /**
     * A null batch clears the displayed list. Otherwise the full set is restored first, so the
     * merge works on every user rather than on a filtered subset. Known users are replaced by the
     * new object at the same index, and unseen ones are appended. Example: [A, B] with batch [B',
     * C] becomes [A, B', C].
     */
    public void updateDataSource(ArrayList<BYBUser> users)
    {
    	if (users != null)
    	{
    		this.usersList = this.userListStore;
    		if (this.usersList.size() == 0)
    		{
    			this.usersList.addAll(users);
    		}
    		else
    		{
    			Boolean objectWasFoundBoolean = false;
    			
        	    for (BYBUser bybUser : users)
                {   
        	    	objectWasFoundBoolean = false;
        	    	// The list is changed while it is being iterated, but the loop breaks at once,
        	    	// so the iterator is never advanced again and no
        	    	// ConcurrentModificationException is thrown.
        	    	for (BYBUser oldBYBUser : this.usersList)
            	    {
        	    		Boolean isEqual = oldBYBUser.equals(bybUser);
            	    	if (isEqual)
            	    	{
            	    		objectWasFoundBoolean = true;
            	    		// Replace the known user at the same position
            	    		Integer index = this.usersList.indexOf(oldBYBUser);
            	    		this.usersList.remove(oldBYBUser);
            	    		this.usersList.add(index, bybUser);
            	    		break;
            	    	}
            	    }
        	    	if (!objectWasFoundBoolean)
        	    	{
        	    		this.usersList.add(bybUser);
        	    	}
                }
    		}
    		// Keeps the search set in step with the merged list, so later filtering sees the new
    		// users.
    		this.userListStore = this.usersList;
            this.notifyDataSetChanged();
    	}
    	else
    	{
    		this.clearDataSource();
    	}
    }
    
    /**
     * Clears first, so the batch is copied in its given order as the displayed list. userListStore
     * is not reassigned here. With a null batch, the already cleared list is reported through
     * clearDataSource.
     */
    public void updateSearchDataSource(ArrayList<BYBUser> users)
    {
    	this.usersList.clear();
    	
    	if (users != null)
    	{
    		if (this.usersList.size() == 0)
    		{
    			this.usersList.addAll(users);
    		}
    		else
    		{
    			Boolean objectWasFoundBoolean = false;
        	    for (BYBUser bybUser : users)
                {
        	    	objectWasFoundBoolean = false;
        	    	for (BYBUser oldBYBUser : this.usersList)
            	    {
        	    		Boolean isEqual = oldBYBUser.equals(bybUser);
            	    	if (isEqual)
            	    	{
            	    		objectWasFoundBoolean = true;
            	    		Integer index = this.usersList.indexOf(oldBYBUser);
            	    		this.usersList.remove(oldBYBUser);
            	    		this.usersList.add(index, bybUser);
            	    		break;
            	    	}
            	    }
        	    	if (!objectWasFoundBoolean)
        	    	{
        	    		this.usersList.add(bybUser);
        	    	}
                }
    		}
            this.notifyDataSetChanged();
    	}
    	else
    	{
    		this.clearDataSource();
    	}
    }

    @Override
    public int getCount() {
        // Guards against a null list so the list view sees zero rows instead of crashing.
        return usersList != null ? usersList.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return 0;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * The button state follows a priority order: the signed-in user gets a disabled "It's You", a
     * followed user gets "Unfollow", and everyone else gets "Follow". The object state checked
     * below can then override the text.
     */
    @Override
    public View getView(final int position, View view, ViewGroup parent)
    {
        ViewHolder viewHolder;
        BYBUser user = usersList.get(position);
        if (view == null)
        {
            view = layoutInflater.inflate(R.layout.following_event_cell_new, parent, false);
            viewHolder = new ViewHolder();

            viewHolder.userName = (TextView) view.findViewById(R.id.tv_user_name);
            viewHolder.userEmail = (TextView) view.findViewById(R.id.tv_user_email);
            // The email view is hidden as soon as the row is inflated. Its text is still set on
            // each bind.
            viewHolder.userEmail.setVisibility(View.GONE);
            viewHolder.userFollowing = (TextView) view.findViewById(R.id.tv_following);
            
            viewHolder.userFollowers = (TextView) view.findViewById(R.id.tv_followers);
            viewHolder.unfollowButton = (Button) view.findViewById(R.id.btnUnfollow);
            viewHolder.userImageView = (RoundedImageView) view.findViewById(R.id.userImage);
                        
            viewHolder.rl_celebrityImage = (RelativeLayout) view.findViewById(R.id.rl_celebrityImage);
            view.setTag(viewHolder);
        } else {
        	viewHolder = (ViewHolder) view.getTag();
        }
        // Listeners capture the final position and pass it on as-is. After filtering, the position
        // refers to the filtered list.
        viewHolder.unfollowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) 
            {
            		followUserListAdapterInterface.followUser(position);
            }
        });
        viewHolder.userImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) 
            {
            	   if(Developer.getInstance().isNetworkConnected(context))
                       {
               		followUserListAdapterInterface.profileVisit(position);}
                    else
                    {
                   	  Toast.makeText(context, R.string.network_message, Toast.LENGTH_SHORT).show();
                    }
            }
        });
        
		// The match is case-insensitive against the signed-in user's ID from BYBSharedUser.
		if (user.getID().equalsIgnoreCase(BYBSharedUser.getInstance().getID()))
		{
		    viewHolder.unfollowButton.setText("It's You");
		    viewHolder.unfollowButton.setBackgroundColor(ColorConstants.itsYou);
		    viewHolder.unfollowButton.setEnabled(false);
		}
		else if ((user.getmMetaData() != null) && (user.getmMetaData().getFollowing()))
		{
    		viewHolder.unfollowButton.setText("Unfollow");
    		viewHolder.unfollowButton.setBackgroundColor(Color.GRAY);
    		viewHolder.unfollowButton.setEnabled(true);
    		isFollowing = true;
    	} 
        else 
        {
    		viewHolder.unfollowButton.setText("Follow");
    		viewHolder.unfollowButton.setBackgroundResource(R.drawable.button_green);
    		viewHolder.unfollowButton.setEnabled(true);
    	}
		
        viewHolder.userName.setText(user.getFullName());
        viewHolder.userEmail.setText(user.getEmail());

        // Missing counts read as 0. Example: 12 followers and no following count gives "12
        // Followers , 0 Following".
        String followers;
        if(user.getFollowers() !=null)
            followers = user.getFollowers()+" Followers";
        else
            followers = "0 Followers";

        if(user.getFollowing() !=null)
            followers = followers+" , "+user.getFollowing()+" Following";
        else
            followers = followers+" , 0"+" Following";
        viewHolder.userFollowing.setText(followers);
        
        // Both branches clear the image background, and only the badge visibility differs.
        if(user.isCelebrity()){ 
        	viewHolder.userImageView.setBackgroundDrawable(null);
        	viewHolder.rl_celebrityImage.setVisibility(View.VISIBLE);
        	}
        else{
        viewHolder.rl_celebrityImage.setVisibility(View.GONE);
        	viewHolder.userImageView.setBackgroundDrawable(null);
        }
        viewHolder.userImageView.setImageUrl(user.getThumbNailURL(), SNConnectionProvider.getImageLoader());
        
        // The object state is a bit mask. When the updating flag is set, "Loading" overwrites
        // whatever label was chosen above, because this check runs last.
        if((user.getObjectState() & SNObjectBase.ObjectState.ObjectStateUpdateing.Value()) == SNObjectBase.ObjectState.ObjectStateUpdateing.Value())
        {
        	viewHolder.unfollowButton.setText("Loading");
        	viewHolder.unfollowButton.setBackgroundColor(Color.rgb(225, 225, 70));
        }
        else if ((user.getObjectState() & SNObjectBase.ObjectState.ObjectStateError.Value()) == SNObjectBase.ObjectState.ObjectStateError.Value() &&
        		(user.getObjectState() & SNObjectBase.ObjectState.ObjectStateUpdateing.Value()) == SNObjectBase.ObjectState.ObjectStateUpdateing.Value() )
        {
        	viewHolder.unfollowButton.setBackgroundColor(Color.rgb(185, 48, 49));
        }
        
        return view;
    }

    static class ViewHolder
    {
        TextView userName;
        TextView userEmail;
        TextView userFollowing;
        TextView userFollowers;
        Button unfollowButton;
        RoundedImageView userImageView;
        RelativeLayout rl_celebrityImage;
        ImageButton userImageborder;
    }

    /**
     * Both callbacks receive a position in the displayed list, not in the full search set.
     */
    public interface SNFollowUserListAdapterInterface
    {
        void followUser(Integer index);
        void profileVisit(Integer index);
    }
    
    /**
     * Called after each filter run with true when nothing matched and false otherwise.
     */
    public interface SNFilterDataInterface
    {
        void resultFilterStatus(Boolean filterStatus);
    }

	public SNFollowingListAdapterType getCurrenFollowingListAdapterType() {
		return currenFollowingListAdapterType;
	}

	public void setCurrenFollowingListAdapterType(SNFollowingListAdapterType currenFollowingListAdapterType) {
		this.currenFollowingListAdapterType = currenFollowingListAdapterType;
	}

	public enum SNFollowingListAdapterType
	{
		SNFollowingListAdapterTypeFollowing,
		SNFollowingListAdapterTypeFollowers,
		SNFollowingListAdapterTypeTypeFollowMore,
		SNFollowingListAdapterTypeFriends;
	}

	/**
	 * A new Filter is made on each call. Android runs performFiltering off the UI thread and
	 * publishResults on it.
	 */
	@Override
	public Filter getFilter() {
		return new Filter() {
		    @Override
		    protected FilterResults performFiltering(CharSequence constraint) {
		        FilterResults results = new FilterResults();

		        // An empty or null query returns the whole search set. Otherwise it keeps users
		        // whose full name contains the query, ignoring case. For example, "an" matches
		        // "Dana".
		        if (constraint == null || constraint.length() == 0) {
		            results.values = userListStore;
		            results.count = userListStore.size();
		        }
		        else {
		            ArrayList<BYBUser> filterResultsData = new ArrayList<BYBUser>();

		            for (BYBUser data : userListStore) {
		                if (data.getFullName().toLowerCase().contains(constraint.toString().toLowerCase()))
		                    filterResultsData.add(data);
		            }

		            results.values = filterResultsData;
		            results.count = filterResultsData.size();
		        }

		        return results;
		    }

		    @SuppressWarnings("unchecked")
		    @Override
		    protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
		        // With no matches, an empty list is shown and true is reported. Otherwise the
		        // matched list becomes the displayed list and false is reported.
		        if (results == null || results.count == 0)
		        {
		            usersList = new ArrayList<BYBUser>();
		            filterDataInterface.resultFilterStatus(true);
		        }
		        else
		        {
		            usersList = (ArrayList<BYBUser>) results.values;
		            filterDataInterface.resultFilterStatus(false);
		        }
		        notifyDataSetChanged();
		    }
		};
	}
}
