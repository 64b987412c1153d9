/*
 * Puts user and team images into views. For a URL, displayUserImage first looks for a bundled
 * picture under BundledTeamIcons named by the URL's last path segment and sets it as the view
 * background. If none exists, it loads the URL through the shared SNConnectionProvider image
 * loader.
 */
package com.renravex;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.android.volley.toolbox.NetworkImageView;
import com.renravex.utility.RoundedImageView;
import com.renravex.volleyHelper.SNConnectionProvider;

import java.io.IOException;
import java.io.InputStream;

public class SNImageLoaderExtentionHelper {
	private Context context; 
	private ImageLoaderExtention cerculerImageLoaderExtention;
	private AssetManager assetManager;

	/**
	 * SNImageLoaderExtentionHelper Contructor
	 * @param context
	 */
	public SNImageLoaderExtentionHelper(Context context) {
		// Any exception here is swallowed, leaving the assets and loader fields null.
		try{
			this.context = context;
			assetManager = this.context.getAssets();
			
			cerculerImageLoaderExtention = new ImageLoaderExtention(context);
		}catch(Exception e){
			
		}
	}
	
	public void displayUserImage(Bitmap imageBitmap, RoundedImageView imageView){
		imageView.setImageBitmap(imageBitmap);
	}
	
	public void displayUserImage(String imageUrl, RoundedImageView imageView,ImageLoaderExtention.SNImageShape iamgeShape,ImageLoaderExtention.SNImageSize imageSz){
		try{

			// Both image and background are cleared first, so a reused view does not keep a
			// previous picture.
			imageView.setImageBitmap(null);
			imageView.setBackground(null);
			Uri fullUrl = Uri.parse(imageUrl);
			String userpart = fullUrl.getLastPathSegment();
			
			// For example, a URL ending in /team12.png looks up the asset
			// BundledTeamIcons/team12.png.
			Bitmap bitmap = getBitmapFromAsset("BundledTeamIcons/"+userpart);
			if(bitmap != null)
			{
				Drawable d = new BitmapDrawable(context.getResources(),bitmap);
				imageView.setBackground(d);
			}
			else
			{
				// Setting the empty URL first means the view always receives a changed URL before
				// the real one.
				imageView.setImageUrl("", SNConnectionProvider.getImageLoader());
				imageView.setImageUrl(imageUrl,SNConnectionProvider.getImageLoader());
			}
		}catch(Exception e){
			
		}
	}
	
	private Bitmap getBitmapFromAsset(String strName)
	{
		
	    InputStream istr = null;
	    String name = strName;
	    try {
	        istr = assetManager.open(name);
 
	    } catch (IOException e) {
	        e.printStackTrace();
	    }
	    return BitmapFactory.decodeStream(istr);
	}
	public void displayUserImage(String imageUrl, NetworkImageView imageView){
		imageView.setImageUrl(imageUrl,SNConnectionProvider.getImageLoader());
	}
	
	public Context getContext() {
		return context;
	}
	public void setContext(Context context) {
		this.context = context;
	}
	
	public ImageLoaderExtention getCerculerImageLoaderExtention() {
		return cerculerImageLoaderExtention;
	}

	public void setCerculerImageLoaderExtention(
			ImageLoaderExtention cerculerImageLoaderExtention) {
		this.cerculerImageLoaderExtention = cerculerImageLoaderExtention;
	}
	
	

}
