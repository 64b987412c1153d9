/*
 * Binds leaderboard entries to rows showing a name, a ball count, a circular thumbnail, and a
 * badge that is visible only for celebrity users. Tapping either the thumbnail or the row sends
 * the entry's user to the listener when the network is connected, and otherwise shows a toast.
 * Merge methods match incoming entries to held ones with equals, refresh matches in place and add
 * the rest first or last, following the update type from the base class. Every mutator except
 * clearList and getView-time binding ends with notifyDataSetChanged so the list redraws.
 */
package com.renravex.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renravex.ImageLoaderExtention;
import com.renravex.R;
import com.renravex.SNImageLoaderExtentionHelper;
import com.renravex.modals.BYBLeaderboardEntry;
import com.renravex.modals.BYBUser;
import com.renravex.modals.Developer;
import com.renravex.utility.RoundedImageView;

import java.util.ArrayList;

public class SNLeaderBoardAdapter_backup  extends SNBaseAdapter {

	/**
	 * Stored by reference, so the caller's list passed to the constructor or setNewList is the one
	 * cleared and merged into.
	 */
	ArrayList<BYBLeaderboardEntry> leaders;
	private Context context;
	private LayoutInflater mInflater;
	private SNImageLoaderExtentionHelper imageLoader;
	/**
	 * Both click handlers in getView call profileVisit on this without a null check, so it must be
	 * set before rows are tapped online.
	 */
	public SNUserProfileListAdapterInterface userProfileListAdapterInterface;

	public SNLeaderBoardAdapter_backup(Context _context){
		context 		= _context;
		leaders 	= new ArrayList<BYBLeaderboardEntry>();
		mInflater 	= LayoutInflater.from(context );
		imageLoader = new SNImageLoaderExtentionHelper(context);
	}

	public SNLeaderBoardAdapter_backup(Context _context, ArrayList<BYBLeaderboardEntry> betsList){	
		context 			= _context;
		leaders 	= betsList;
		mInflater 		= LayoutInflater.from(context);
		imageLoader = new SNImageLoaderExtentionHelper(context);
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

	/**
	 * Unlike clearDataSource, this empties the list without calling notifyDataSetChanged. The
	 * caller has to notify before the list is redrawn.
	 */
	public void clearList(){
		if(leaders != null){
			leaders.clear();
		}
	}
	
	public void clearDataSource(){
		if(leaders != null){
			leaders.clear();
			notifyDataSetChanged();
		}
	}


	/**
	 * Merges a page of entries. An empty list simply takes the page. Otherwise equal entries are
	 * refreshed through updateLeaderBoardEntry. New ones are prepended as a block for unknown or
	 * pull-to-refresh updates and appended one by one for load-more. Other update types add
	 * nothing. Example: held [A,B], load-more with [B,C] gives [A,B,C] with B refreshed.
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
				// Adding at index 0 places the whole new batch above existing rows in its received
				// order.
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
	 * Runs the same equals-based merge regardless of update type. Refreshed entries stay where
	 * they are and unmatched ones are appended.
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

		// Inflation and view lookup happen only when no recycled row is offered. Otherwise the
		// holder saved in the tag is reused.
		if (convertView == null) {

			layout 							= mInflater.inflate(R.layout.list_item_leaders, null, false);
			viewHolder 						= new ViewHolder();
			viewHolder.name 				= (TextView)layout.findViewById(R.id.txtNames);
			viewHolder.profilePicture		= (RoundedImageView)layout.findViewById(R.id.imgBtnThumbnail);
			viewHolder.score 				= (TextView)layout.findViewById(R.id.txtBalls);		
			viewHolder.celebrityImage 		= (ImageButton)layout.findViewById(R.id.celebrityImage);	
			viewHolder.leaderBoardListItem  = (LinearLayout)layout.findViewById(R.id.leaderBoardListItem);		
			layout.setTag(viewHolder);
		}else{

			viewHolder = (ViewHolder) layout.getTag();				
		}

		// Rows without a user get placeholder text and a smaller image size (SNImageSize35) than
		// user rows, which request SNImageSize45.
		if(leaders.get(position).getUser() == null){

			viewHolder.name.setText("Name Not Available.");
			viewHolder.score.setText("0");
			imageLoader.displayUserImage("", viewHolder.profilePicture, ImageLoaderExtention.SNImageShape.SNImageShapeCerculer, ImageLoaderExtention.SNImageSize.SNImageSize35);

		}else{
			BYBUser currentUser = leaders.get(position).getUser();
			viewHolder.name.setText(currentUser.getFullName());
			viewHolder.score.setText(leaders.get(position).getBalls().toString());
			// Both branches load the same thumbnail. Only the badge visibility differs, and it is
			// set on every bind so a recycled row does not keep the previous row's badge.
			if(currentUser.isCelebrity()){
				viewHolder.celebrityImage.setVisibility(View.VISIBLE);
				imageLoader.displayUserImage(currentUser.getThumbNailURL().trim(), viewHolder.profilePicture, ImageLoaderExtention.SNImageShape.SNImageShapeCerculer, ImageLoaderExtention.SNImageSize.SNImageSize45);
			}else{
				viewHolder.celebrityImage.setVisibility(View.GONE);	
				imageLoader.displayUserImage(currentUser.getThumbNailURL().trim(), viewHolder.profilePicture, ImageLoaderExtention.SNImageShape.SNImageShapeCerculer, ImageLoaderExtention.SNImageSize.SNImageSize45);
				
			}
		}
		
		// The thumbnail and the row carry identical handlers, so tapping the picture behaves
		// exactly like tapping the row. The network check runs first, then the user check.
		viewHolder.profilePicture.setOnClickListener(new View.OnClickListener() {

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
	 * Caches the row's child views in its tag. getView assigns name, score, celebrityImage,
	 * profilePicture and leaderBoardListItem.
	 */
	static class ViewHolder {
			
		public TextView 				name;
		public TextView 				score;
		public ImageButton 				celebrityImage;
		public Button   				btnShare;
		public RoundedImageView			profilePicture;
		public ImageButton   			profilePictureBorder;
		public LinearLayout   				leaderBoardListItem;	
	}

	public interface SNUserProfileListAdapterInterface{
		public void profileVisit(BYBUser user);
	}
}
