/*
 * Binds user search results to list rows, each showing a name, avatar, follower and following
 * counts and a follow button. The held list comes from a constructor, from setNewList, or from
 * updateDataSource, which merges a new batch by equality. Each later change to the list ends with
 * notifyDataSetChanged so the list redraws. getView fills a new or recycled row through a cached
 * ViewHolder and labels the button from the user's follow metadata and load state. It forwards
 * button, avatar and row taps, with the row position, to followUserListAdapterInterface.
 */
package com.renravex.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renravex.R;
import com.renravex.modals.BYBUser;
import com.renravex.modals.SNObjectBase;
import com.renravex.utility.RoundedImageView;
import com.renravex.volleyHelper.SNConnectionProvider;

import java.util.ArrayList;
import java.util.HashMap;

public class SNSearchContactsOnBYBServerAdapter extends SNBaseAdapter {
    public SNFollowFriendAdapterInterface followFriendAdapterInterface;

    /**
     * @param followFriendAdapterInterface the followFriendAdapterInterface to set
     */
    public void setFollowFriendAdapterInterface(SNFollowFriendAdapterInterface followFriendAdapterInterface) {
        this.followFriendAdapterInterface = followFriendAdapterInterface;
    }

    public interface SNFollowFriendAdapterInterface {
        public void followFriend(BYBUser user);
        public void profileVisit(Integer row);
    }
    /**
     * Receives button, avatar and row taps from getView; the caller assigns it, and it must be set
     * before any tap because the handlers call it without a null check.
     */
    public SNFollowingListAdapter.SNFollowUserListAdapterInterface followUserListAdapterInterface;
    private LayoutInflater mInflater;
    public ArrayList<BYBUser> bybFriends;

    public enum SearchContactForType {
        SearchContactForTypeComp,SearchContactForTypeDefault
    }

    public SNSearchContactsOnBYBServerAdapter(Context context,ArrayList<BYBUser> friends,SearchContactForType type) {
        // A context that does not implement SNFollowFriendAdapterInterface makes this cast throw
        // ClassCastException.
        this.followFriendAdapterInterface = (SNFollowFriendAdapterInterface)context;
        mInflater = LayoutInflater.from(context);
        this.bybFriends = friends;
    }
	
	/**
	 * Leaves bybFriends null, so getCount, getView, clearList and updateDataSource
	 * fail until setNewList supplies a list.
	 */
	public SNSearchContactsOnBYBServerAdapter(Context context){
		mInflater = LayoutInflater.from(context);
		
	}
    /**
     * Replaces the held list by reference instead of merging as updateDataSource does.
     */
    public void setNewList(ArrayList<BYBUser> bybUser) {
        this.bybFriends = bybUser;
        this.notifyDataSetChanged();
    }

    /**
     * Unlike clearDataSource, this does not check for a null list.
     */
    public void clearList() {
        this.bybFriends.clear();
        this.notifyDataSetChanged();
    }

    HashMap<Character, Integer> letterIndex;
    Character[] sections;

    /**
     * getItem and getItemId carry no data, so rows are read through getUserAtIndex.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getCount() {
        return bybFriends.size();
    }

    /**
     * Null only for an empty list; otherwise an index outside 0..size-1 throws
     * IndexOutOfBoundsException.
     */
    public BYBUser getUserAtIndex(Integer index){
        return this.bybFriends.size() > 0? this.bybFriends.get(index):null;
    }

    /**
     * Row child views, looked up once on inflate and kept in the row's tag so recycled rows skip
     * findViewById.
     */
    static class ViewHolder {
        public TextView sectionTextView;
        TextView userName;
        RoundedImageView userImageView;
        Button unfollowButton;
        TextView userFollowing;
        TextView userFollowers;
        RelativeLayout topContainer;
    }
    /**
     * Merges a batch: a user equal to a held one replaces it in place, others are appended, and
     * null empties the list. Held [A, B] plus batch [B2, C], with B2 equal to B, gives [A, B2, C].
     */
    public void updateDataSource(ArrayList<BYBUser> users) {
        if(users != null) {
                if (this.bybFriends.size() == 0) {
                    this.bybFriends.addAll(users);
                } else {
                    for (BYBUser bybUser : users) {
                        Boolean objectWasFoundBoolean = false;
                        for (BYBUser oldBYBUser : this.bybFriends) {

                            objectWasFoundBoolean = oldBYBUser.equals(bybUser);
                            if (objectWasFoundBoolean) {
                                // indexOf and remove both hit the first element equal to the
                                // match, so the newcomer takes exactly that slot.
                                Integer index = this.bybFriends.indexOf(oldBYBUser);
                                this.bybFriends.remove(oldBYBUser);
                                this.bybFriends.add(index, bybUser);
                                // Breaking right after the change keeps the for-each iterator off
                                // the modified list, avoiding ConcurrentModificationException.
                                break;
                            }
                        }
                        // The break keeps this true on a match, so false means no held user was
                        // equal.
                        if (!objectWasFoundBoolean) {
                            this.bybFriends.add(bybUser);
                        }
                    }
                }
                this.notifyDataSetChanged();
        } else {
            this.clearDataSource();
        }
    }
    public void clearDataSource() {
        // Used by updateDataSource for a null batch; the same list object is kept, only emptied.
        if(this.bybFriends != null) {
            this.bybFriends.clear();
            this.notifyDataSetChanged();
        }
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A ViewHolder keeps references to children views to avoid unnecessary calls
        // to findViewById() on each row.
        final ViewHolder holder;

        // When convertView is not null, we can reuse it directly, there is no need
        // to re-inflate it. We only inflate a new View when the convertView supplied
        // by ListView is null.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.activity_user_search_result_cell,
                    parent, false);

            // Creates a ViewHolder and store references to the children views
            // we want to bind data to.
            holder = new ViewHolder();
            holder.userName = (TextView) convertView.findViewById(R.id.tv_user_name);
            holder.userImageView = (RoundedImageView)convertView.findViewById(R.id.userImage);
            holder.unfollowButton = (Button)convertView.findViewById(R.id.btnUnfollow);
            holder.userFollowing = (TextView)convertView.findViewById(R.id.tv_following);
            holder.userFollowers = (TextView)convertView.findViewById(R.id.tv_followers);
            holder.topContainer = (RelativeLayout)convertView.findViewById(R.id.topContainer);

            convertView.setTag(holder);
        } else {
            // Get the ViewHolder back to get fast access to the TextView
            // and the ImageView.
            holder = (ViewHolder) convertView.getTag();
        }

        // Bind the data efficiently with the holder.
        BYBUser friend = this.bybFriends.get(position);
        holder.userName.setText(friend.getFullName());

        // 0 is shown for a missing count: 12 followers and no following count give "12 Followers ,
        // 0 Following".
        String users =   "0 Followers";
        if (friend.getFollowers() != null) {
            users =  friend.getFollowers() + " Followers";
        }
        if (friend.getFollowing() != null) {
            users +=  " , " +  friend.getFollowing() + " Following" ;
        }else {
            users += " , 0 Following";
        }

        holder.userFollowing.setText(users);

        if (friend != null) {
            holder.userName.setText(friend.getFullName());
            // Unfollow on grey needs metadata saying the user is followed; missing metadata falls
            // back to a green Follow.
            if (friend.getmMetaData() != null && friend.getmMetaData().getFollowing()) {
                holder.unfollowButton.setText("Unfollow");
                holder.unfollowButton.setBackgroundColor(Color.GRAY);

            } else {
                holder.unfollowButton.setText("Follow");
                holder.unfollowButton.setBackgroundResource(R.drawable.button_green);
            }
			
        }
        // Listeners are reinstalled on each bind with the current position, so a recycled row
        // reports the row it now shows.
        holder.unfollowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                followUserListAdapterInterface.followUser(position);
            }
        });

        holder.userImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                followUserListAdapterInterface.profileVisit(position);
            }
        });

        holder.topContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                followUserListAdapterInterface.profileVisit(position);
            }
        });

        holder.userImageView.setImageUrl(friend.getThumbNailURL(), SNConnectionProvider.getImageLoader());

        // Object state is a bit mask; with the updating bit set the button shows Loading on
        // yellow, overriding the follow label chosen above.
        if ((friend.getObjectState() & SNObjectBase.ObjectState.ObjectStateUpdateing.Value()) == SNObjectBase.ObjectState.ObjectStateUpdateing.Value()) {
            holder.unfollowButton.setText("Loading");
            holder.unfollowButton.setBackgroundColor(Color.rgb(225, 225, 70));

        }else if ((friend.getObjectState() & SNObjectBase.ObjectState.ObjectStateError.Value()) == SNObjectBase.ObjectState.ObjectStateError.Value()) {
            if ((friend.getObjectState() & SNObjectBase.ObjectState.ObjectStateUpdateing.Value()) == SNObjectBase.ObjectState.ObjectStateUpdateing.Value()) {
                holder.unfollowButton.setBackgroundColor(Color.rgb(185, 48, 49));
            }
        }

        return convertView;
    }

}
