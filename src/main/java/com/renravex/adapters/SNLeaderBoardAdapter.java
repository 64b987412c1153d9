/*
 * Feeds a list view with leaderboard rows, each showing the entry's place with an ordinal suffix,
 * the user's full name, the ball count and an avatar-with-rank control. The backing list can be
 * replaced, cleared or merged with fresh data. Merging matches incoming entries to held ones with
 * equals, refreshes matches in place and adds the rest at the top or bottom, depending on the
 * update type the base class reports. Tapping a row passes the entry's user to the listener field.
 */
package com.renravex.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renravex.R;
import com.renravex.SNImageLoaderExtentionHelper;
import com.renravex.customviews.customControll.SNViewUserAvatarWithRankChange;
import com.renravex.modals.BYBLeaderboardEntry;
import com.renravex.modals.BYBUser;
import com.renravex.modals.Developer;
import com.renravex.utility.Utility;

import java.util.ArrayList;

public class SNLeaderBoardAdapter  extends SNBaseAdapter {

	/**
	 * Held by reference: the two-argument constructor and setNewList store the caller's list
	 * itself, so clear and merge calls change that same list object.
	 */
	ArrayList<BYBLeaderboardEntry> leaders;
	private Context context;
	private LayoutInflater mInflater;
	private SNImageLoaderExtentionHelper imageLoader;
	/**
	 * onClick calls this directly when the device is online and the entry has a user, so it has to
	 * be assigned before rows can be tapped.
	 */
	public SNUserProfileListAdapterInterface userProfileListAdapterInterface;

	public SNLeaderBoardAdapter(Context _context){
		context 		= _context;
		leaders 	= new ArrayList<BYBLeaderboardEntry>();
		mInflater 	= LayoutInflater.from(context );
		imageLoader = new SNImageLoaderExtentionHelper(context);
	}

	public SNLeaderBoardAdapter(Context _context, ArrayList<BYBLeaderboardEntry> betsList){	
		context 			= _context;
		leaders 	= betsList;
		mInflater 		= LayoutInflater.from(context);
	}

	public void setNewList(ArrayList<BYBLeaderboardEntry> betsList){
		leaders = betsList;
		notifyDataSetChanged();
	}
	
	@Override
	public void notifyDataSetChanged() {
		
		super.notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return leaders.size();
	}

	@Override
	public Object getItem(int position) {		
		return leaders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void clearDataSource(){
		if(leaders != null){
			leaders.clear();
			notifyDataSetChanged();
		}
	}


	/**
	 * Merges a fetched page into the list. If nothing is held yet, the page is copied as is.
	 * Otherwise each incoming entry is looked up with equals, and a match is refreshed through
	 * updateLeaderBoardEntry. For unknown or pull-to-refresh updates, unmatched entries go in
	 * front. For load-more they are appended. Any other update type only refreshes matches.
	 * Example: held [A,B], incoming [C,A] on pull-to-refresh gives [C,A,B] with A refreshed.
	 */
	public void updateDataSource(ArrayList<BYBLeaderboardEntry> leaderList){

		if(leaders.size() == 0){
			leaders.addAll(leaderList);
		}else{
			if(getUpdateType() == SNBaseAdapterUpdateType.sNBaseAdapterUpdateTypeUnknown || getUpdateType() == SNBaseAdapterUpdateType.sNBaseAdapterUpdateTypePullToRefresh ){
				ArrayList<BYBLeaderboardEntry> newLeader = new ArrayList<BYBLeaderboardEntry>();
				for(BYBLeaderboardEntry leader : leaderList){
					Boolean objectWasFoundBoolean = false;
					for(BYBLeaderboardEntry oldLeader : leaders){
						objectWasFoundBoolean = oldLeader.equals(leader);
						if(objectWasFoundBoolean){
							oldLeader.updateLeaderBoardEntry(leader);
							break;
						}
					}
					if(!objectWasFoundBoolean){
						newLeader.add(leader);
					}
				}
				// Inserting the batch at index 0 in one call keeps its order: new [C,D] before
				// [A,B] gives [C,D,A,B], not [D,C,A,B].
				this.leaders.addAll(0, newLeader);
			}else if(getUpdateType() == SNBaseAdapterUpdateType.sNBaseAdapterUpdateTypeLoadMore){
				for(BYBLeaderboardEntry leader : leaderList){
					Boolean objectWasFoundBoolean = false;
					for(BYBLeaderboardEntry oldLeader : leaders){
						objectWasFoundBoolean = oldLeader.equals(leader);
						if(objectWasFoundBoolean){
							oldLeader.updateLeaderBoardEntry(leader);
							break;
						}
					}
					if(!objectWasFoundBoolean){
						this.leaders.add(leader);
					}
				}
			}
		}

		notifyDataSetChanged();
	}

	/**
	 * Uses the same match-and-refresh merge but ignores the update type, so unmatched entries are
	 * always appended at the end.
	 */
	public void setList(ArrayList<BYBLeaderboardEntry> leaderList){

		if(leaders.size() == 0){
			leaders.addAll(leaderList);
		}else{
			for(BYBLeaderboardEntry leaderBoardEntry : leaderList){

				Boolean objectWasFoundBoolean = false;
				for(BYBLeaderboardEntry oldLeaderBoardEntry : leaders){
					objectWasFoundBoolean = oldLeaderBoardEntry.equals(leaderBoardEntry);
					if(objectWasFoundBoolean){
						oldLeaderBoardEntry.updateLeaderBoardEntry(leaderBoardEntry);
						break;
					}
				}
				if(!objectWasFoundBoolean){
					
					this.leaders.add(leaderBoardEntry);
				}
			}
		}

		notifyDataSetChanged();

	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View layout  		= convertView;
		ViewHolder viewHolder;

		// Child views are looked up only for a freshly inflated row. Recycled rows get their
		// holder back from the tag.
		if (convertView == null) {

			layout 							= mInflater.inflate(R.layout.list_item_leader_board, null, false);
			viewHolder 						= new ViewHolder();
			viewHolder.tvPlace				= (TextView)layout.findViewById(R.id.tvPlace);
			viewHolder.name 				= (TextView)layout.findViewById(R.id.txtNames);
			viewHolder.score 				= (TextView)layout.findViewById(R.id.txtBalls);	
			viewHolder.leaderBoardListItem  = (RelativeLayout)layout.findViewById(R.id.leaderBoardListItem);
			viewHolder.userAvatarWithRank   = (SNViewUserAvatarWithRankChange) layout.findViewById(R.id.userAvatarWithRank);
		
			
			
			layout.setTag(viewHolder);
		}else{

			viewHolder = (ViewHolder) layout.getTag();				
		}

		if(leaders.get(position).getUser() == null){

			viewHolder.name.setText("Name Not Available.");
			viewHolder.score.setText("0");

		}else{
			BYBUser currentUser = leaders.get(position).getUser();
			viewHolder.name.setText(currentUser.getFullName());
			viewHolder.score.setText(leaders.get(position).getBalls().toString());
			int place = leaders.get(position).getPlace();
			// The number is followed by whatever suffix formatOrdinalNumber returns, wrapped in
			// sup tags and parsed as HTML so it renders as superscript.
			viewHolder.tvPlace.setText(Html.fromHtml(place  + "<sup>" + Utility.formatOrdinalNumber(place) + "</sup>"));
			viewHolder.userAvatarWithRank.initializeImageControll(leaders.get(position));
			}
		
		// A new listener is attached on every bind, so a recycled row's click reads the entry at
		// the position it was last bound to. Connectivity is checked before the user.
		viewHolder.leaderBoardListItem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				if(Developer.getInstance().isNetworkConnected(context)){
					if(leaders.get(position).getUser() != null){
						userProfileListAdapterInterface.profileVisit(leaders.get(position).getUser());
					}else{
						
						Toast.makeText(context, "Sorry this user details are not availale.", Toast.LENGTH_SHORT).show();
					}

				}else{

					Toast.makeText(context, R.string.network_message, Toast.LENGTH_SHORT).show();
				}
		}
	});
		return layout;

}

	/**
	 * Caches a row's child views in its tag so findViewById runs once per inflated row rather than
	 * on every bind.
	 */
	static class ViewHolder {
		public TextView 					name;
		public TextView 					score;
		public TextView 					tvPlace;
		public RelativeLayout   			leaderBoardListItem;	
		public SNViewUserAvatarWithRankChange userAvatarWithRank;
	}

	public interface SNUserProfileListAdapterInterface{
		public void profileVisit(BYBUser user);
	}

	/**
	 * Returns the live list, not a copy. Changes made through it are not followed by
	 * notifyDataSetChanged.
	 */
	public ArrayList<BYBLeaderboardEntry> getLeaderBordList(){
		
		return leaders;
	}
}
