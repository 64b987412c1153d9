/*
 * Binds users to leaderboard rows showing a place and name, a ball count or a red "Yet to tip."
 * notice, and a thumbnail downloaded by a background task. updateDataSource stores the caller's
 * list and redraws. getView recycles rows through a ViewHolder kept in the view's tag and hands
 * the thumbnail URL to the nested AsyncTask through the image view's tag.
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
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.renravex.R;
import com.renravex.modals.BYBUser;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class SNCompMembersAdapter extends BaseAdapter {
	/**
	 * Context of the screen that constructed this adapter.
	 */
	private Context context;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;
	private ImageLoadingListener animateFirstListener;
	String deviceType;
	/**
	 * Starts empty, so getCount returns 0 until updateDataSource supplies a list; the reference is
	 * stored rather than copied.
	 */
	ArrayList<BYBUser> users;

	public SNCompMembersAdapter(Context context) {

		this.context = context;
		users = new ArrayList<BYBUser>();
		options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.question)
		.showImageOnFail(R.drawable.question)
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.displayer(new RoundedBitmapDisplayer(10)).build(); 

	}

	public void updateDataSource(ArrayList<BYBUser> users) {
		this.users = users;
		notifyDataSetChanged();
	}
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
	/**
	 * Caches the four child views of one inflated row, so recycled rows skip the lookups.
	 */
	static class ViewHolder {
		public TextView name;
		public ImageView profilePicture;
		public ImageView imageView1;
		public TextView score;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		ViewHolder viewHolder;

		if (v == null) {
			LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.list_item_leaders, null, false);

			viewHolder = new ViewHolder();
			viewHolder.name = (TextView) v.findViewById(R.id.txtNames);
			viewHolder.profilePicture = (ImageView) v.findViewById(R.id.imgBtnThumbnail);
			viewHolder.imageView1 = (ImageView) v.findViewById(R.id.imageView1);
			viewHolder.score = (TextView) v.findViewById(R.id.txtBalls);
			v.setTag(viewHolder);
			// The extra image view is hidden only when a row is first inflated; recycled rows keep
			// it hidden because nothing here shows it again.
			viewHolder.imageView1.setVisibility(View.GONE); 
		} 
		else {
			viewHolder = (ViewHolder) v.getTag();
		}

		BYBUser user = users.get(position);

		// Both branches set the colour, size and text of the score, so a recycled row never keeps
		// styling from the other branch. Without metadata, the place is written as 0 before the
		// name.
		if (user.getmMetaData()!=null) { 
			viewHolder.name.setText(user.getmMetaData().getPlaceString() + ": " + user.getFullName());
			viewHolder.score.setTextColor(Color.BLACK);
			viewHolder.score.setTextSize(12);
			// The ball count text comes straight from the metadata, shown at size 12 in black.
			viewHolder.score.setText(user.getmMetaData().getBallsString());
		}

		else  {
			viewHolder.name.setText("0" + ": " + user.getFullName());
			viewHolder.score.setTextColor(Color.RED);
			viewHolder.score.setTextSize(10);
			viewHolder.score.setText("Yet to tip.");
		}

		//get the user's profile image
		viewHolder.profilePicture.setBackgroundResource(R.drawable.image_border);
		// The URL rides on the view tag for the download task; each bind starts a new download,
		// and a task only sets the image if the view's tag still holds the URL it downloaded.
		viewHolder.profilePicture.setTag(users.get(position).getThumbNailURL());
		new DownloadImagesTask().execute(viewHolder.profilePicture);
		return v;

	}

	/**
	 * One task serves one bind: it remembers the view and the URL it read, so the result can be
	 * checked on the UI thread.
	 */
	public class DownloadImagesTask extends AsyncTask<ImageView, Void, Bitmap> {
		ImageView imageView = null;
		String url = null;

		@Override
		protected Bitmap doInBackground(ImageView... imageViews) {
			this.imageView = imageViews[0];
			this.url = (String) imageView.getTag();
			return download_Image(url);
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			// For example, if a view's tag moved from URL A to URL B, the task that fetched A
			// finds B and leaves the view alone. A null bitmap from a failed fetch still clears a
			// matching view.
			if (url == null ? imageView.getTag() == null : url.equals(imageView.getTag())) {
				imageView.setImageBitmap(result);
			}
		}

		/**
		 * Any failure, including a null or malformed URL or a network error, is caught and turns
		 * into a null bitmap.
		 */
		private Bitmap download_Image(String url) {
			Bitmap bmp =null;
			try{
				URL ulrn = new URL(url);
				HttpURLConnection con = (HttpURLConnection)ulrn.openConnection();
				InputStream is = con.getInputStream();
				bmp = BitmapFactory.decodeStream(is);
			}
			catch(Exception e){
			}	
			return bmp;
		}
	}	

	@Override
	public int getCount() {
		return users.size();
	}

	@Override
	public Object getItem(int arg0) {
		return users.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// Every row reports id 0.
		return 0;
	}
}
