/*
 * Shows a list of competitions, each row with its name ("N/A" when empty), a member count with a
 * singular or plural word, and a border chosen by whether the owner's full name equals the shared
 * current user's. Rows come from the list passed to the first constructor or from
 * updateDataSource, which swaps in a new list and redraws. parseCompList turns a JSON array string
 * into BYBComp objects. In member mode it drops competitions whose owner ID matches the current
 * user's.
 */
package com.renravex.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.renravex.R;
import com.renravex.modals.BYBComp;
import com.renravex.modals.BYBSharedUser;
import com.renravex.utility.BYBShareMessageInterface;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

@SuppressLint({ "InflateParams", "ViewHolder" })
public class BYBCompListAdapter extends BaseAdapter{
	
	private LayoutInflater layoutInflater;
	public BYBCompListAdapterType compListAdapterType;
	private ArrayList<BYBComp> compsList;
	private Context context;
	
	private BYBShareMessageInterface shareMessageInterfase;

	
	ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions options;
	
	boolean hideButton;

	// Leaves options unset and hideButton false, and binds rows directly from the given list.
	public BYBCompListAdapter(Context c, ArrayList<BYBComp> compsList){
		context = c;
		layoutInflater = LayoutInflater.from(context);
		this.compsList = compsList;
	}
	
	// Starts with an empty list until updateDataSource supplies rows. It builds image options that
	// show the question drawable for an empty or failing URI, cache in memory and on disc, and
	// round corners by 10.
	public BYBCompListAdapter(Context c,boolean hidebutton){
		context = c;
		hideButton = hidebutton;
		layoutInflater = LayoutInflater.from(context);
		this.compsList = new ArrayList<BYBComp>();
		options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.question).showImageOnFail(R.drawable.question).cacheInMemory(true).cacheOnDisc(true).displayer(new RoundedBitmapDisplayer(10)).build();
	}
	
	// Keeps the caller's list reference rather than a copy, then notifies so the list view rebinds
	// every visible row.
	public void updateDataSource(ArrayList<BYBComp> compsList){
		this.compsList = compsList;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return compsList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return 0;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}
	
	@Override
	public View getView(final int index,View cell,ViewGroup parent){
		
		BYBComp currentComp = compsList.get(index);
	
		ViewHolder holder;
			// A new row gets a holder stored in its tag, and a recycled row reads that holder
			// back, so findViewById runs once per row view.
			if(cell == null){
			cell = layoutInflater.inflate(R.layout.activity_comp_cell,parent, false);
			holder = new ViewHolder();
				
			holder.compName = (TextView)cell.findViewById(R.id.compName);
			holder.compMemberCount = (TextView)cell.findViewById(R.id.compMemberCount);
			holder.deleteButton = (Button)cell.findViewById(R.id.deleteButton);
			
			holder.userImageView = (ImageView) cell.findViewById(R.id.userImage);
			holder.userOverlayView = (ImageView) cell.findViewById(R.id.imgBtnUserborder);

		
			holder.compName.setText(currentComp.getCompNameString());
			Integer count = currentComp.getCompNumberOfMembersString().intValue();
			// Worked cases: 0 gives "0 Member", 1 gives "1 Member" and 3 gives "3 Members",
			// because anything up to 1 takes the singular.
			holder.compMemberCount.setText(count + (count <= 1 ? " Member" : " Members"));

			cell.setTag(holder);
	
		}else{
			holder = (ViewHolder) cell.getTag();
			holder.compName.setText(currentComp.getCompNameString());
		    Integer count = currentComp.getCompNumberOfMembersString().intValue();
			holder.compMemberCount.setText(count + (count <= 1 ? " Member" : " Members"));
		}

		// Checked after both branches, so an empty name shows N/A even on a recycled row that last
		// held a real name.
		if(currentComp.getCompNameString().length() == 0)
			holder.compName.setText("N/A");
	
		// Highlight competitions owned by the current user
		if (currentComp.getCompOwner().getFullName().equals(BYBSharedUser.getInstance().getFullName())) {
			// Both branches set a background, so a recycled row never keeps the previous row's
			// border. The match needs an owner whose full name is non-null.
			holder.userOverlayView.setBackgroundResource(R.drawable.image_border);
		} else {
			holder.userOverlayView.setBackgroundResource(R.drawable.image_border_white);
		}

		return cell;
		
	}
	
	// Caches the row's child views so rebinding does not search the layout again.
	static class ViewHolder {
		
		TextView compName;
		TextView compMemberCount;
		ImageView userImageView;
		ImageView userOverlayView;
		Button deleteButton;
	}
	

	// Chooses parseCompList's filter: owner mode keeps every competition, and member mode keeps
	// only those owned by someone else.
	public enum BYBCompListAdapterType {
	    
	    BYBCompListAdapterTypeOwne,
	    BYBCompListAdapterTypeMember
	}
	// A malformed string or element ends the loop, and the exception is printed. The competitions
	// parsed up to that point are returned, so the result may be empty or partial but is never
	// null.
	public ArrayList<BYBComp> parseCompList(String compList,BYBCompListAdapterType type)
	{
		ArrayList<BYBComp> compArray = new ArrayList<BYBComp>();
		
			JSONArray mCompList = null;
			try {
				mCompList = new JSONArray(compList);
				for (int x = 0; x <= (mCompList.length() - 1); x++) {

					switch (type) {
					case BYBCompListAdapterTypeOwne: {
						BYBComp comp = new BYBComp(mCompList.getJSONObject(x));
						compArray.add(comp);

						break;
					}
					case BYBCompListAdapterTypeMember: {
						// Skip competitions owned by the current user
						BYBComp comp = new BYBComp(mCompList.getJSONObject(x));
						// IDs are compared ignoring case, so owner ID "AB12" and user ID "ab12"
						// count as the same person and the competition is skipped.
						if (!comp.getCompOwner().getID().equalsIgnoreCase(BYBSharedUser.getInstance().getID())) {

							compArray.add(comp);

						}
						break;
					}
					default:
						break;
					}
				}
			}
			catch (JSONException e) {
				e.printStackTrace();
			}
			
			return compArray;
		
		
	}
		
}
