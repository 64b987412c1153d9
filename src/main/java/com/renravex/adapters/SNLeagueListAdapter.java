/*
 * Lists leagues in rows with a name and a follow badge button. The caller-chosen representation
 * type decides whether the name carries a remaining-match count in brackets and whether the badge
 * is shown. Tapping the badge of a league that is not a favourite sends an add-league request
 * through SNOperations and reports the result with a toast. The representation type has to be set
 * before the first getView, because the switch on it runs for every row.
 */
package com.renravex.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renravex.APIResponse.SNAPIOKResponse;
import com.renravex.APIResponse.SNAPIResponse;
import com.renravex.R;
import com.renravex.modals.BYBLeague;
import com.renravex.operations.SNOperations;
import com.renravex.utility.Utility;
import com.renravex.volleyHelper.SNConnectionOprListener;

import java.util.ArrayList;

public class SNLeagueListAdapter extends SNBaseAdapter{

	private ArrayList<BYBLeague> mLeagueList;
	private LayoutInflater mInflater;
	private Context context;
	public enum  LeagueListAdapterRepresentationType {
		LeagueListAdapterRepresentationTypeShowCount,
		LeagueListAdapterRepresentationTypeHideCount
	};
	/**
	 * Public and never initialized here. getView switches on it, so a value must be assigned
	 * before rows are bound.
	 */
	public LeagueListAdapterRepresentationType leagueListAdapterRepresentationType;

	public SNLeagueListAdapter(){

	}

	public SNLeagueListAdapter(Context context){
		this.context = context;
		mInflater 	 = LayoutInflater.from(context);
		mLeagueList = new ArrayList<BYBLeague>();
	}

	public SNLeagueListAdapter(Context context, ArrayList<BYBLeague> leagueList){
		this.context =context;
		mInflater = LayoutInflater.from(context);
		this.mLeagueList = leagueList;
	}
	//replaces the league list...
	public void updateListAdapter(ArrayList<BYBLeague> openBets){
		// Keeps the given list by reference instead of copying it, so later clearList or setList
		// calls modify the caller's list.
		this.mLeagueList = openBets;
		notifyDataSetChanged();
	}

	public void clearList(){
		
		mLeagueList.clear();
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return mLeagueList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Appends without any de-duplication. For example, calling it twice with [A] leaves [A, A].
	 */
	public void setList(ArrayList<BYBLeague> actionBets) {
		this.mLeagueList.addAll(actionBets);
		notifyDataSetChanged();		
	}

	/*
	 * ViewHolder Class Holding The Views Of A
	 * league_list_item_with_follow Row...
	 * 
	 */
	static class ViewHolder{
		Button btn_League_Badge;
		TextView tv_LeagueName;
		ImageView arrowImage;

	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Inflates a new row on every call and ignores convertView, so the holder is built fresh
		// each time rather than reused.
		View view = mInflater.inflate(R.layout.league_list_item_with_follow, null);

		final ViewHolder holder = new ViewHolder();
		holder.btn_League_Badge = (Button) view.findViewById(R.id.btn_match_badge);
		holder.tv_LeagueName = (TextView) view.findViewById(R.id.tv_league_name);
		view.setTag(holder);

        final BYBLeague league = mLeagueList.get(position);
        switch (leagueListAdapterRepresentationType) {
		case LeagueListAdapterRepresentationTypeShowCount:
			 if(league != null){
					// The count is a string. A value of "0" shows just the name, while name "Cup"
					// with "5" shows "Cup (5)".
					if(league.getMatchesRemaining().equalsIgnoreCase("0")) {
						holder.tv_LeagueName.setText(league.getName());
					}else {
						holder.tv_LeagueName.setText(league.getName() + " ("+league.getMatchesRemaining()+")");
					}
				}
			break;
		case LeagueListAdapterRepresentationTypeHideCount:
			holder.tv_LeagueName.setText(league.getName());
			// In this mode the follow badge is hidden, so the click handler set below cannot be
			// reached by the user.
			holder.btn_League_Badge.setVisibility(View.GONE);
			// arrowImage is never bound to a view
			if(holder.arrowImage != null){
				holder.arrowImage.setVisibility(View.GONE);
			}
			break;

		}

        // Only favourites get new badge text. Other rows keep the text defined in the layout.
        if(league.getBybLeagueMetaData().getFavourite()){
			holder.btn_League_Badge.setText("Un Follow");
		}
		holder.btn_League_Badge.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The favourite flag is read when the badge is clicked, not when the row is bound,
				// from the league captured for this row.
				if(league.getBybLeagueMetaData().getFavourite()){
					Toast.makeText(context,"un followed" ,Toast.LENGTH_LONG).show();
				}else {
					addLeague(position);
				}
				
			}
		});
		return view;
	}
	
	/**
	 * Posts the league's ID through SNOperations.addLeague. Success only shows a toast and neither
	 * changes the league's metadata nor refreshes the list. Failures go to
	 * Utility.showToastOnAPICallFelure.
	 */
	private void addLeague(final int position) {

		SNOperations newOperations = new SNOperations(new SNConnectionOprListener() {

			@Override
			public void OperationSuceed(SNAPIResponse response) {
				Toast.makeText(context, "add league", Toast.LENGTH_LONG).show();
			}

			@Override
			public void OperationFailed(SNAPIResponse error) {
				Utility.showToastOnAPICallFelure(context, error);

			}
		});

		newOperations.addLeague(mLeagueList.get(position).getID(), new SNAPIOKResponse());
		
	}
}
