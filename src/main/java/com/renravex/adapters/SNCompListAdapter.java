/*
 * Shows prize pools as list rows with a name, a description and an image, reusing each row's child
 * views through a ViewHolder kept in the row's tag. The backing list is either empty from the
 * one-argument constructor or whatever list the caller passes in, and updateDataSource swaps it
 * and redraws. It also turns a JSON array string into comps, optionally filtered by owner, and has
 * an AsyncTask that downloads a bitmap from the URL held in an ImageView's tag.
 */
package com.renravex.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renravex.R;
import com.renravex.SNImageLoaderExtentionHelper;
import com.renravex.modals.BYBComp;
import com.renravex.modals.BYBSharedUser;
import com.renravex.modals.SNPrizePool;
import com.renravex.utility.RoundedImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class SNCompListAdapter extends SNBaseAdapter{

	
	
	
	 /**
	  * Picks the filter in parseCompList: Owne keeps every parsed comp, Member drops comps owned
	  * by the current user.
	  */
	 public enum SNCompListAdapterType{
		BYBCompListAdapterTypeOwne,
		BYBCompListAdapterTypeMember
	 }
	 
	private Context context;
	public SNCompListAdapterType compListAdapterType;
	private LayoutInflater layoutInflater;
	private ArrayList<SNPrizePool> compsList;
	
	//SNImageLoaderExtension helper
    private SNImageLoaderExtentionHelper imageLoader;
	
	public SNCompListAdapter(Context cont) {
		context = cont;
		layoutInflater = LayoutInflater.from(context);
		this.compsList = new ArrayList<SNPrizePool>();
		
		//initialize SNImageLoaderExtension helper 
		imageLoader = new SNImageLoaderExtentionHelper(context);
	}
	
	public SNCompListAdapter(Context cont, ArrayList<SNPrizePool> compList){
		
		context = cont;
		layoutInflater = LayoutInflater.from(context);
		this.compsList = compList;
		
		//initialize SNImageLoaderExtension helper 
		imageLoader = new SNImageLoaderExtentionHelper(context);
	}
	
	/**
	 * Keeps a reference to the caller's list rather than a copy, so later changes to that list
	 * appear after the next notify; a null list makes getCount return 0.
	 */
	public void updateDataSource(ArrayList<SNPrizePool> comps){
		this.compsList = comps;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		
		return (compsList != null ? compsList.size() : 0);
	}

	@Override
	public SNPrizePool getItem(int position) {
		return compsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@Override
	public View getView(int position, View view, ViewGroup parent) {

		ViewHolder holder;
		// The item is read before the view is built, so position must lie inside compsList.
		SNPrizePool priz = compsList.get(position);
		if (view == null) {
			
			// Inflated against the parent without attaching, so the parent's layout params apply
			// and the ListView attaches the row itself.
			view = layoutInflater.inflate(R.layout.list_item_comp_list_by_match_item, parent, false);
			holder = new ViewHolder();
			
			holder.compName = (TextView) view.findViewById(R.id.compName);
			holder.compDetails = (TextView) view.findViewById(R.id.compDetails);
			holder.compImage = (RoundedImageView) view.findViewById(R.id.compImage);
			
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		holder.compName.setText(priz.getName());
		holder.compDetails.setText(priz.getDesc());
		// The image is set again on every bind, so a recycled row shows this pool's image, not the
		// one from its last position.
		imageLoader.displayUserImage(priz.getImageURL(), holder.compImage, null, null);
		return view;
	}
	
	public ArrayList<BYBComp> parseCompList(String compsArray, SNCompListAdapterType type){
		
		ArrayList<BYBComp> compList = new ArrayList<BYBComp>();
		
		try {
			
			JSONArray array = new JSONArray(compsArray);
			
			for (int index = 0; index < array.length(); index++) {
				
				switch (type) {
				case BYBCompListAdapterTypeOwne:
					BYBComp comp1= new BYBComp(array.getJSONObject(index));							
					compList.add(comp1);
					break;
				case BYBCompListAdapterTypeMember:
					BYBComp comp2= new BYBComp(array.getJSONObject(index));
					
					// The owner check ignores case, so an owner ID "AB12" matches a user ID "ab12"
					// and that comp is dropped.
					String userid = BYBSharedUser.getInstance().getID();
					if (!(comp2.getCompOwner().getID()).equalsIgnoreCase(userid)) {
						compList.add(comp2);
					}
					break;
				default:
					break;
				}
			}
		} catch (JSONException e) {
			// A malformed element ends the loop, but comps parsed before it are still returned.
			e.printStackTrace();
		}
		return compList;
		
	}
	
	static class ViewHolder{
		
		TextView compName;
		TextView compDetails;
		RoundedImageView compImage;
		
	}
	
	
	public class DownloadImagesTask extends AsyncTask<ImageView, Void, Bitmap> {

		ImageView imageView = null;

		@Override
		protected Bitmap doInBackground(ImageView... imageViews) {
			
			
			this.imageView = imageViews[0];
			// The URL is read from the view's tag, so a String tag must be set before execute; the
			// view is kept for onPostExecute.
			return download_Image((String)imageView.getTag());
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			
			imageView.setImageBitmap(result);
		}


		private Bitmap download_Image(String url) {
	         
	        Bitmap bmp =null;
	        try{
	         URL ulrn = new URL(url);
	         HttpURLConnection con = (HttpURLConnection)ulrn.openConnection();
	         InputStream is = con.getInputStream();
	         bmp = BitmapFactory.decodeStream(is);
	         
	        }catch(Exception e){}
	        // Any failure leaves bmp null, and onPostExecute then sets that null bitmap on the
	        // view.
	        return bmp;
	    } 
			
	}

	

}
