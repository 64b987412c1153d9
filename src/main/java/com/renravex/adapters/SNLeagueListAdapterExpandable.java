/*
 * Feeds an Android expandable list from a list of BYBLeague objects: each group is one league, and
 * its children are the leagues held in that league's metadata. Group and child rows are inflated
 * fresh on every call and filled with the name, count text and logo. Child rows carry a Follow
 * button that hands its league to followListAdapterExpandableInterface. The list given to the
 * constructor is kept and changed in place by refreshDataSource, clearDataSource and
 * updateDataSource, and updateDataSource merges incoming leagues according to the updateType set
 * beforehand.
 */
package com.renravex.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.NetworkImageView;
import com.renravex.R;
import com.renravex.SNImageLoaderExtentionHelper;
import com.renravex.modals.BYBLeague;
import com.renravex.modals.SNObjectBase.ObjectState;
import com.renravex.volleyHelper.SNConnectionProvider;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class SNLeagueListAdapterExpandable extends BaseExpandableListAdapter
{

	/**
	 * Chooses how updateDataSource merges into a non-empty list; it starts null, and null matches
	 * none of the merge branches, so nothing is merged until it is set.
	 */
	private SNBaseExpandableAdapterUpdateType updateType;
	public SNBaseExpandableAdapterUpdateType getUpdateType() {
		return updateType;
	}
	public void setUpdateType(SNBaseExpandableAdapterUpdateType updateType) {
		this.updateType = updateType;
	}

	public enum LeagueListAdapterRepresentationType
	{
		LeagueListAdapterRepresentationTypeShowCount,
		LeagueListAdapterRepresentationTypeHideCount
	}
	public enum SNBaseExpandableAdapterUpdateType
	{
		sNBaseAdapterUpdateTypeUnknown,
		sNBaseAdapterUpdateTypePullToRefresh,
		sNBaseAdapterUpdateTypeLoadMore
	}
	public static  interface SNFollowListAdapterExpandableInterface
	{
		public  void  followLeague(BYBLeague league);
	}
	/**
	 * Read by the switch in getGroupView, so it must be set before any group is drawn, because
	 * switching on a null enum throws NullPointerException.
	 */
	public LeagueListAdapterRepresentationType leagueListAdapterRepresentationType;
	/**
	 * Called directly from the Follow button's click handler, so it must be set before a child row
	 * can be tapped.
	 */
	public SNFollowListAdapterExpandableInterface followListAdapterExpandableInterface;
	private Context _context;
	/**
	 * The caller's list reference is stored as is, so the clear and merge methods below also
	 * change the caller's list.
	 */
	private ArrayList<BYBLeague> mLeagueList;

	private LayoutInflater mInflater;
	private SNImageLoaderExtentionHelper imageLoader;
	Boolean isFollowing;


	/**
	 * Clears the rows and then notifies so the list redraws empty; clearDataSource clears without
	 * notifying.
	 */
	public void refreshDataSource(){
		if(mLeagueList != null){
			mLeagueList.clear();
		}
		notifyDataSetChanged();
	}

	/**
	 * Gives the same number as getGroupCount: top-level leagues only, or 0 when no list was given.
	 */
	public Integer getCount(){

		return mLeagueList != null ? mLeagueList.size() : 0;
	}


	public SNLeagueListAdapterExpandable(Context context,ArrayList<BYBLeague> listDataHeader )
	{

		_context=context;
		mLeagueList = listDataHeader;

		mInflater = LayoutInflater.from(context);
		imageLoader=new SNImageLoaderExtentionHelper(context);



	}

	@Override
	public Object getChild(int groupPosition, int childPosititon)
	{

		// A child is found through its group's metadata league list; getChildView casts the result
		// to BYBLeague.
		return (Object) (mLeagueList.get(groupPosition).getBybLeagueMetaData().getLeagues() != null ? mLeagueList.get(groupPosition).getBybLeagueMetaData().getLeagues().get(childPosititon) : 0);


	}

	@Override
	public long getChildId(int groupPosition, int childPosition)
	{
		// Ids are plain positions, which matches hasStableIds returning false.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
	{
		final BYBLeague leagueItem = (BYBLeague) getChild(groupPosition, childPosition);
		String childText=leagueItem.getName();
		// A new holder and layout are made on every call and the incoming convertView is replaced,
		// so no state from a recycled row carries over.
		final ViewHolder holder = new ViewHolder();
		LayoutInflater infalInflater = (LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		convertView = infalInflater.inflate(R.layout.league_list_child_list_item, null);

		holder.btn_League_Badge=(Button)convertView.findViewById(R.id.btn_match_badge);
		holder.tv_leagueCelebCount=(TextView)convertView.findViewById(R.id.tv_leagueCelebCount);
		holder.gameIcon = (NetworkImageView)convertView.findViewById(R.id.gameIcon);


		final TextView txtListChild = (TextView)convertView.findViewById(R.id.tv_league_name);

		txtListChild.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Toast.makeText(
						_context,
						txtListChild.getText(), Toast.LENGTH_SHORT)
						.show();
			}

		});

		String celebString = "";
		// Builds the celebrity text from the count: 1 gives "1 celebrity " and 3 gives "3
		// celebrities "; a missing or zero count hides the view and leaves an empty string.
		if (leagueItem.getBybLeagueMetaData() != null && leagueItem.getBybLeagueMetaData().getCelebrityCount() != null && leagueItem.getBybLeagueMetaData().getCelebrityCount() > 0){
			if(leagueItem.getBybLeagueMetaData().getCelebrityCount() > 1){
				celebString += leagueItem.getBybLeagueMetaData().getCelebrityCount() + " celebrities ";
			}else{
				celebString += leagueItem.getBybLeagueMetaData().getCelebrityCount() + " celebrity ";
			}
		}else{
			holder.tv_leagueCelebCount.setVisibility(View.GONE);
		}
		holder.tv_leagueCelebCount.setText(celebString);
		holder.btn_League_Badge.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				followListAdapterExpandableInterface.followLeague(leagueItem);
			}

		});

		// Favourite leagues show Unfollow on gray; all others show Follow on the green drawable.
		if(leagueItem.getBybLeagueMetaData() != null && leagueItem.getBybLeagueMetaData().getFavourite()){
			holder.btn_League_Badge.setBackgroundColor(Color.GRAY);
			holder.btn_League_Badge.setText("Unfollow");
			isFollowing = true;
		}else{
			holder.btn_League_Badge.setText("Follow");
			holder.btn_League_Badge.setBackgroundResource(R.drawable.button_green);
		}

		if(leagueItem.getLogoImageURL() != null){


		holder.gameIcon.setBackgroundDrawable(null);
		holder.gameIcon.setImageUrl(leagueItem.getLogoImageURL(), SNConnectionProvider.getImageLoader());}

		txtListChild.setText(childText);

		// Object state is a bit set, so the updating flag is tested by masking; because this runs
		// after the follow styling, a league mid-update shows "Loading" on yellow in place of
		// Follow or Unfollow.
		if((leagueItem.getObjectState() & ObjectState.ObjectStateUpdateing.Value()) == ObjectState.ObjectStateUpdateing.Value()){
			//show loading
			holder.btn_League_Badge.setText("Loading");
			holder.btn_League_Badge.setBackgroundColor(Color.rgb(225, 225,70));
		}else if((leagueItem.getObjectState() & ObjectState.ObjectStateError.Value()) == ObjectState.ObjectStateError.Value() &&
				(leagueItem.getObjectState() & ObjectState.ObjectStateUpdateing.Value()) == ObjectState.ObjectStateUpdateing.Value()){
			//Retry to load
			holder.btn_League_Badge.setBackgroundColor(Color.rgb(185, 48, 49));
		}



		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition)
	{

		// Reads the group's metadata league list directly.
		return	mLeagueList.get(groupPosition).getBybLeagueMetaData().getLeagues().size();
	}

	@Override
	public Object getGroup(int groupPosition)
	{
		return mLeagueList.get(groupPosition);
	}

	@Override
	public int getGroupCount()
	{
		return mLeagueList != null ? mLeagueList.size() : 0;
	}

	@Override
	public long getGroupId(int groupPosition)
	{
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
	{
		// The group row is inflated fresh each time, and the holder is stored as the view's tag.
		View view = mInflater.inflate(R.layout.league_list_item_with_follow, null);
		ViewHolder holder = new ViewHolder();
		holder.tv_LeagueName = (TextView)view.findViewById(R.id.tv_league_name);
		holder.tv_leagueCelebCount=(TextView)view.findViewById(R.id.tv_leagueCelebCount);
		holder.arrowImage = (ImageView)view.findViewById(R.id.arrowImage);
		holder.arrowImage.setVisibility(View.VISIBLE);
		holder.arrowImage.setImageResource(isExpanded ? R.drawable.arrow_up : R.drawable.arrow_down);
		holder.gameIcon = (NetworkImageView)view.findViewById(R.id.gameIcon);

		view.setTag(holder);


		String celebString = "";
		BYBLeague league = mLeagueList.get(groupPosition);
		// Builds the group summary text; for example, 2 child leagues and 1 celebrity give "2
		// leagues, 1 celebrity ", and when both counts are absent it stays an empty string.
		if (league.getBybLeagueMetaData().getLeagues() != null && league.getBybLeagueMetaData().getLeagues().size() > 0){
			if(league.getBybLeagueMetaData().getLeagues().size() > 1){
				celebString = league.getBybLeagueMetaData().getLeagues().size() + " leagues, " ;
			}else{
				celebString = league.getBybLeagueMetaData().getLeagues().size() + " league, ";
			}
		}


		if (league.getBybLeagueMetaData().getCelebrityCount() != null && league.getBybLeagueMetaData().getCelebrityCount() > 0){
			if(league.getBybLeagueMetaData().getCelebrityCount() > 1){
				celebString += league.getBybLeagueMetaData().getCelebrityCount() + " celebrities " ;
			}else{
				celebString += league.getBybLeagueMetaData().getCelebrityCount() + " celebrity ";
			}
		}


		if(league.getLogoImageURL() != null){
			holder.gameIcon.setBackgroundDrawable(null);
		holder.gameIcon.setImageUrl(league.getLogoImageURL(), SNConnectionProvider.getImageLoader());}

		holder.tv_leagueCelebCount.setText(celebString);
		// Both modes set the name; HideCount also hides the expand arrow, while the count text set
		// above shows in either mode.
		switch (leagueListAdapterRepresentationType) {
		case LeagueListAdapterRepresentationTypeShowCount:

			if(league != null)
			{
				holder.tv_LeagueName.setText(league.getName());
			}

			break;

		case LeagueListAdapterRepresentationTypeHideCount:

			holder.tv_LeagueName.setText(league.getName());
			holder.arrowImage.setVisibility(View.GONE);
			break;

		default:
			break;
		}
		return view;
	}

	@Override
	public boolean hasStableIds()
	{
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition)
	{
		return true;
	}

	static class ViewHolder {
		Button btn_League_Badge;
		Button btn_match_badge;
		TextView tv_LeagueName;
		NetworkImageView gameIcon;
		ImageView arrowImage;
		TextView tv_leagueCelebCount;
	}

	/**
	 * Reads a String URL from the ImageView's tag, downloads and decodes it on a background
	 * thread, then sets the bitmap on the UI thread; if any step throws, the bitmap stays null and
	 * null is set.
	 */
	public class DownloadImagesTask extends AsyncTask<ImageView, Void, Bitmap> {

		ImageView imageView = null;

		@Override
		protected Bitmap doInBackground(ImageView... imageViews) {
			this.imageView = imageViews[0];
			return download_Image((String)imageView.getTag());
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			imageView.setImageBitmap(result);
		}

		private Bitmap download_Image(String url) {
			Bitmap bm = null;
			try {
				URL aURL = new URL(url);
				HttpURLConnection conn = (HttpURLConnection) aURL.openConnection();
	        InputStream is = conn.getInputStream();
	        bm = BitmapFactory.decodeStream(is);
			} catch (Exception e) {

			}
			return bm;
		}
	}

	public void clearDataSource() {
		mLeagueList.clear();
	}
	/**
	 * An empty list takes every incoming league in order. Otherwise each incoming league is
	 * matched against existing ones with equals; a match is updated in place through updateMatch,
	 * and any unmatched league is added. Pull-to-refresh and unknown types add new leagues at the
	 * front, while load-more adds them at the end. For example, existing [A, B] and incoming [C,
	 * A] give [C, A, B] on refresh and [A, B, C] on load more.
	 */
	public void updateDataSource( ArrayList<BYBLeague> newLeagueList){

		if (mLeagueList.size() == 0) {
			mLeagueList.addAll(newLeagueList);
		}
		else if (this.getUpdateType() == SNBaseExpandableAdapterUpdateType.sNBaseAdapterUpdateTypeUnknown  ||
				this.getUpdateType() == SNBaseExpandableAdapterUpdateType.sNBaseAdapterUpdateTypePullToRefresh  ) {

			ArrayList<BYBLeague> newLeague = new ArrayList<BYBLeague>();
			for (BYBLeague bybLeague : newLeagueList)
			{
				// Each pass of the inner loop overwrites this flag, so it ends true only when the
				// loop broke on a match.
				Boolean objectWasFoundBoolean = false;
				for (BYBLeague oldBYBLeague : mLeagueList) {
					objectWasFoundBoolean = oldBYBLeague.equals(bybLeague);
					if(objectWasFoundBoolean){
						//update
						oldBYBLeague.updateMatch(bybLeague);
						break;
					}

				}

				if (objectWasFoundBoolean == false)
				{
					// didnt find
					newLeague.add(bybLeague);

				}

			}
			// New leagues go in at index 0, keeping their incoming order ahead of the existing
			// ones.
			mLeagueList.addAll(0, newLeague);
		}
		else if (this.getUpdateType() == SNBaseExpandableAdapterUpdateType.sNBaseAdapterUpdateTypeLoadMore){
			for (BYBLeague bybLeague : newLeagueList)
			{
				Boolean objectWasFoundBoolean = false;
				// Comparing against the growing list means a league that appears twice in one
				// batch is added once and then updated by its second copy.
				for (BYBLeague oldBYBLeague : mLeagueList) {
					objectWasFoundBoolean = oldBYBLeague.equals(bybLeague);
					if(objectWasFoundBoolean){
						//update
						oldBYBLeague.updateMatch(bybLeague);
						break;
					}
				}

				if (objectWasFoundBoolean == false)
				{
					// didnt find
					mLeagueList.add(bybLeague);

				}

			}
		}
		// Notifies on every path, even when only existing leagues were updated.
		notifyDataSetChanged();

	}

}
