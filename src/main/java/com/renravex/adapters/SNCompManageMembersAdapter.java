/*
 * Binds a list of users to rows inflated from a delete-cell layout. Each row shows the user's full
 * name, a blue delete button and a thumbnail fetched over HTTP. updateDataSource swaps in a new
 * list and triggers a redraw, and getView reads rows by position from that list. Rows are recycled
 * through a ViewHolder kept in the view's tag. The thumbnail URL is stored in the image view's
 * tag, so the nested AsyncTask can read it off the UI thread and check it again before setting the
 * bitmap.
 */
package com.renravex.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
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
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.renravex.R;
import com.renravex.modals.BYBSharedUser;
import com.renravex.modals.BYBUser;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class SNCompManageMembersAdapter extends BaseAdapter {
	/**
	 * The context this adapter was constructed with, used for inflating rows.
	 */
	private Context context;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;
	String deviceType;
	/**
	 * Starts empty, so getCount is 0 until the first updateDataSource; that method stores the
	 * caller's list reference rather than a copy.
	 */
	ArrayList<BYBUser> users;
	private ImageLoadingListener animateFirstListener;

	public SNCompManageMembersAdapter(Context context) {
		this.context = context;
		users = new ArrayList<BYBUser>();
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.question)
				.showImageOnFail(R.drawable.question)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				
				.displayer(new RoundedBitmapDisplayer(70)).build();  

	}

	/**
	 * The list must not be null, because getCount and getView call it directly; a later change to
	 * the same list appears after the next notify.
	 */
	public void updateDataSource(ArrayList<BYBUser> users) {

		this.users = users;
		notifyDataSetChanged();

	}
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}


	/**
	 * Holds the child views found once per inflated row; it is stored in the row's tag, so
	 * recycled rows skip the findViewById calls.
	 */
	static class ViewHolder {
		public TextView userName;
		public ImageView userImage;
		public ImageView userImageBorder;
		public Button deleteButton;
		 
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		ViewHolder viewHolder;

		if (v == null) {
			LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.activity_comp_delete_cell, null, false);

			viewHolder = new ViewHolder();
			viewHolder.userName = (TextView) v.findViewById(R.id.userName);
			viewHolder.userImage = (ImageView) v.findViewById(R.id.userImage);
			viewHolder.deleteButton = (Button) v.findViewById(R.id.deleteButton);
			viewHolder.userImageBorder = (ImageView) v.findViewById(R.id.imgBtnUserborder);
			viewHolder.userImageBorder.setVisibility(View.GONE);
			
		  

			v.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) v.getTag();
		}

		BYBUser user = users.get(position);

		
		// The border drawable is chosen by comparing full names with the shared BYBSharedUser
		// instance, so each listed user needs a non-null getFullName.
		if(user.getFullName().equals(BYBSharedUser.getInstance().getFullName()))
			viewHolder.userImageBorder.setBackgroundResource(R.drawable.image_border);
		else 
			viewHolder.userImageBorder.setBackgroundResource(R.drawable.image_border_white);
		
		
		String str = user.getFullName();

		viewHolder.userName.setText(str);
		viewHolder.deleteButton.setBackgroundResource(R.drawable.button_tipon_blue);

		 

		viewHolder.userImage.setTag(user.getThumbNailURL());
		// A new download starts every time a row is bound, including recycled rows and rebinds
		// after scrolling. An earlier task for a recycled view that finishes later leaves the
		// newer image in place.
		new DownloadImagesTask().execute(viewHolder.userImage);

		return v;

	}

	/**
	 * Carries one image view from the background step to the UI step in its fields; each row bind
	 * creates a fresh task.
	 */
	public class DownloadImagesTask extends AsyncTask<ImageView, Void, Bitmap> {
	    ImageView imageView = null;
	    String url = null;

	    @Override
		protected Bitmap doInBackground(ImageView... imageViews) {
	        this.imageView = imageViews[0];
	        // The tag is read when the background step starts, and that URL is what onPostExecute
	        // later compares against.
	        this.url = (String)imageView.getTag();
	        return download_Image(url);
	    }

	    @Override
		protected void onPostExecute(Bitmap result) {
	        Object current = imageView.getTag();
	        // For example, a row recycled from user A's URL to user B's keeps B's image when A's
	        // slower task finishes. When the tags match, a failed download passes null and clears
	        // the image.
	        if (url == null ? current == null : url.equals(current))
	            imageView.setImageBitmap(result);
	    }

	    /**
	     * Opens a connection and decodes the whole response body as a bitmap; any exception,
	     * including one from a null or malformed URL, yields null.
	     */
	    private Bitmap download_Image(String url) {
	        Bitmap bmp =null;
            try{
                URL ulrn = new URL(url);
                HttpURLConnection con = (HttpURLConnection)ulrn.openConnection();
                InputStream is = con.getInputStream();
                bmp = BitmapFactory.decodeStream(is);

            }catch(Exception e){}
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
		// Every row reports id 0 whatever its position.
		return 0;
	}
}
