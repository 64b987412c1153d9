package com.renravex.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.renravex.R;
import com.renravex.customviews.match.SNLeaderViewCell;
import com.renravex.modals.BYBUser;
import com.renravex.modals.SNPrizePoolLeaderboardEntry;

import java.util.ArrayList;

/**
 * Adapter for prize pool leaderboard entries, merging updates into existing entries by equals.
 */
public class SNCompLeaderBoardAdapter extends SNBaseAdapter{
	private Context context;
	ArrayList<SNPrizePoolLeaderboardEntry> leaders;
	private LayoutInflater mInflater;
	private String matchID;
	
	public interface SNUserProfileListAdapterInterface{
		public void profileVisit(BYBUser userID);
	}
	
	public SNUserProfileListAdapterInterface userProfileListAdapterInterface;
	
	public SNCompLeaderBoardAdapter(Context contex) {
		this.context = contex;
		this.leaders = new ArrayList<SNPrizePoolLeaderboardEntry>();
		mInflater = LayoutInflater.from(this.context);
	}
	
	
	public SNCompLeaderBoardAdapter(Context contex,
			ArrayList<SNPrizePoolLeaderboardEntry> leaderList) {
		this.context = contex;
		// Keeps the caller's list, so later clears and merges change that list too.
		this.leaders = leaderList;
		mInflater = LayoutInflater.from(this.context);
	}
	
	public void setNewList(ArrayList<SNPrizePoolLeaderboardEntry> leaderList){

		this.leaders = leaderList;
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
     * Unlike clearDataSource, this does not notify the view.
     */
    public void clearList(){
    	if(leaders != null)
    		leaders.clear();
    }
	
	/**
	 * method to reset/clear the data source
	 */
	public void clearDataSource(){
		if (leaders != null) {
			leaders.clear();
			notifyDataSetChanged();
		}
	}
	
	public void updateDataSource(
			ArrayList<SNPrizePoolLeaderboardEntry> leaderList) {

		// an empty list takes all new entries directly
    	if (leaders.size() == 0) {
    		leaders.addAll(leaderList);
		} else {
			//only load more merges new entries into the list
			switch (getUpdateType()) {
			// Entries equal to an existing one update it in place; the rest are appended, so order
			// follows first arrival.
			case sNBaseAdapterUpdateTypeLoadMore: {
				//Loop for update the data of leaderboard entries
				for (SNPrizePoolLeaderboardEntry leaderboardEntry : leaderList) {
					Boolean objectWasFoundBoolean = false;
					for (SNPrizePoolLeaderboardEntry oldLeaderBoardEntry : leaders) {
						Boolean isEqual = oldLeaderBoardEntry.equals(leaderboardEntry);
						objectWasFoundBoolean = isEqual;
						if (isEqual) {
							oldLeaderBoardEntry.updateLeaderBoardEntry(leaderboardEntry);
							break;
						}
					}
					if (!objectWasFoundBoolean) {
						leaders.add(leaderboardEntry);
					}
				}
			}
				break;
			default:
				break;
			}
		}
		notifyDataSetChanged();
	}
	
/**
 * Same merge as load more in updateDataSource, applied for any update type.
 */
public void setList(ArrayList<SNPrizePoolLeaderboardEntry> leaderList) {

		// an empty list takes all new entries directly, otherwise merge them
    	if (leaders.size() == 0) {
    		leaders.addAll(leaderList);
		} else {
				
				for (SNPrizePoolLeaderboardEntry leaderBoardEntry : leaderList) {
					Boolean objectWasFoundBoolean = false;

					for (SNPrizePoolLeaderboardEntry oldLeaderBoardEntry : leaders) {
						Boolean isEqual = oldLeaderBoardEntry.equals(leaderBoardEntry);
						objectWasFoundBoolean = isEqual;
						if (isEqual) {
							oldLeaderBoardEntry.updateLeaderBoardEntry(leaderBoardEntry);
							break;
						}
					}
					if (!objectWasFoundBoolean) {
						leaders.add(leaderBoardEntry);
					}
		}
		}
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

			// A ViewHolder keeps references to children views to avoid
			// unneccessary calls
			// to findViewById() on each row.
			View view = convertView;
			ViewHolder holder;

			// When convertView is not null, we can reuse it directly, there is
			// no need
			// to re-inflate it. We only inflate a new View when the view
			// supplied by ListView is null.
			if (view == null) {
				view = mInflater.inflate(
						R.layout.list_item_leader_board_front_view, null, false);
				
				holder = new ViewHolder();
				holder.frontView = (RelativeLayout)view.findViewById(R.id.frontview);
				holder.backviewLayout = (LinearLayout)view.findViewById(R.id.backview);
					
				view.setTag(holder);

			} else {
				holder = (ViewHolder) view.getTag();
			}
			// Bind the data efficiently with the holder
			SNPrizePoolLeaderboardEntry leaderboardEntry = leaders.get(position);
			
				// A new cell is added to the front view on every bind, replacing the cell of a
				// recycled row.
				SNLeaderViewCell snLeaderViewCell = new SNLeaderViewCell(context,
					null, leaderboardEntry, holder.frontView);
					
				if (holder.leaderCell != null) {
					holder.frontView.removeView(holder.leaderCell);
				}
				holder.frontView.addView(snLeaderViewCell);
				holder.leaderCell = snLeaderViewCell;

		return view;

	}

	static class ViewHolder {
		RelativeLayout frontView = null;
		LinearLayout backviewLayout = null;
		SNLeaderViewCell leaderCell = null;
	}


	public ArrayList<SNPrizePoolLeaderboardEntry> getLeaderBordList() {
		return leaders;
	}


	public String getMatchID() {
		return matchID;
	}


	public void setMatchID(String matchID) {
		this.matchID = matchID;
	}

}
