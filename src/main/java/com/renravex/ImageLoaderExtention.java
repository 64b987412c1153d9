/*
 * Holds an image shape and size chosen per display call and can cut a source bitmap to a circle at
 * that size. displayUserImage records the shape and size in instance fields, which getRoundedShape
 * later reads, so the size from the last call decides the output dimensions. The shape defaults to
 * circular; the size starts unset.
 */
package com.renravex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.renravex.utility.Utility;
import com.renravex.volleyHelper.SNConnectionProvider;

public class ImageLoaderExtention {
	public enum SNImageShape {
		SNImageShapeCerculer, SNImageShapeRecteanguler, SNImageShapeUnKnown, SNImageShapeStar
	}

	public enum SNImageSize {
		SNImageSize150, SNImageSize90, SNImageSize60, SNImageSize45, SNImageSize35
	}
	private Context context;
	
	private SNImageShape imageShape;
	private SNImageSize imageSize;

	public ImageLoaderExtention(Context context) { 
		super();
		this.context = context;
		imageShape = SNImageShape.SNImageShapeCerculer;
	}

	public void displayUserImage(String imageUrl, ImageView imageAware, SNImageShape shape, SNImageSize size) {
		imageShape = shape;
		imageSize = size;
		SNConnectionProvider.getImageLoader();
	}
	
	private Bitmap getRoundedShape(Bitmap scaleBitmapImage, boolean isSmall) {
		int targetWidth = 0;
		int targetHeight = 0;
		// SNImageSize150 maps to 200 dp; 90, 60 and 45 map to the same number of dp; SNImageSize35
		// or an unset size maps to 34 dp. Each is converted to pixels for a square target.
		if(imageSize == SNImageSize.SNImageSize150){
			targetWidth = (int) Utility.dipToPixels(context, 200);
			targetHeight = (int) Utility.dipToPixels(context, 200);
		}else if(imageSize == SNImageSize.SNImageSize90){
			targetWidth = (int) Utility.dipToPixels(context, 90);
			targetHeight = (int) Utility.dipToPixels(context, 90);
		}else if(imageSize == SNImageSize.SNImageSize60){
			targetWidth = (int) Utility.dipToPixels(context, 60);
			targetHeight = (int) Utility.dipToPixels(context, 60);
		}else if(imageSize == SNImageSize.SNImageSize45){
			targetWidth = (int) Utility.dipToPixels(context, 45);
			targetHeight = (int) Utility.dipToPixels(context, 45);
		}else{
			targetWidth = (int) Utility.dipToPixels(context, 34);
			targetHeight = (int) Utility.dipToPixels(context, 34);
		}
		
		Bitmap targetBitmap = Bitmap.createBitmap(targetWidth, targetHeight,Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(targetBitmap);
		Path path = new Path();
		
		// The clip circle is centred at ((w-1)/2, (h-1)/2) with radius min(w,h)/2, so a 180-pixel
		// square gives centre 89.5 and radius 90.
		path.addCircle(((float) targetWidth - 1) / 2,
		        ((float) targetHeight - 1) / 2,
		        (Math.min(((float) targetWidth), ((float) targetHeight)) / 2),
		        Path.Direction.CCW);

		canvas.clipPath(path);
		Bitmap sourceBitmap = scaleBitmapImage;
		// Both the source and the circle_mask drawable are scaled to the same target size so the
		// mask lines up pixel for pixel.
		sourceBitmap = Bitmap.createScaledBitmap(sourceBitmap, targetWidth, targetHeight, true);
		Bitmap shadow = BitmapFactory.decodeResource(context.getResources(), R.drawable.circle_mask);
		Bitmap scaleshadow = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.circle_frame), targetWidth, targetHeight, true);
		BitmapDrawable frame = new BitmapDrawable(scaleshadow);
		shadow = Bitmap.createScaledBitmap(shadow, targetWidth, targetHeight, true);
		Bitmap mask = Bitmap.createBitmap(targetWidth, targetHeight,
		                Bitmap.Config.ARGB_8888);
		Canvas mCanvas = new Canvas(mask);
 
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// DST_IN keeps the pixels already drawn on mCanvas only where the mask is opaque, scaling
		// them by the mask's alpha, so the photo must be drawn first and the mask second.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
 
		mCanvas.drawBitmap(sourceBitmap, 0, 0, null);
		mCanvas.drawBitmap(shadow, 0, 0, paint);
		paint.setXfermode(null);
		return scaleBitmapImage;
	}
}
