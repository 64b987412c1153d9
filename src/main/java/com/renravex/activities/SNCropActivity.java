package com.renravex.activities;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.edmodo.cropper.CropImageView;
import com.renravex.R;
import com.renravex.utility.Utility;

/**
 * Crops a picture passed in through setOrignalImage and returns the crop through
 * Settings.setCroppedImage.
 */
public class SNCropActivity extends SNBaseActivity{

	//This class is used to crop user image as source and show final image
	// Source image is orignal image from phone
	// final image is cropped image
	CropImageView cropImageView;
	Bitmap croppedImage;
	TextView cropButton;
	/**
	 * Static handoff: set before starting this activity and cleared when it finishes, so a screen
	 * recreated after a rotation still has it and the bitmap is not held afterwards.
	 */
	private static	Bitmap userImage;
	RelativeLayout backContainer;
	public static void setOrignalImage(Bitmap orignalImage){
		userImage = orignalImage;
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.cropper);

		cropImageView = (CropImageView)findViewById(R.id.CropImageView);
		backContainer = (RelativeLayout)findViewById(R.id.backButtonContainer);
		
		Bitmap bmp = userImage;
		// A screen restored after the process restarted has lost the handoff and has nothing to
		// crop.
		if (bmp == null) {
			finish();
			return;
		}
		Bitmap resizedBitmap = null;
		
		Float ratio = Utility.getDeviceDisplayRatio(this);
		
		
		 int width = bmp.getWidth();
		 int height = bmp.getHeight();
		 
		 // Images over 500 px on either side are used as they are; smaller ones are scaled up.
		 if(height > 500 || width >500){
			 resizedBitmap = bmp;
		 }else{
			 // Scale factor is ratio*3, then converted from dp to pixels; e.g. 200 px with ratio
			 // 1.0 gives 600 dp.
			 float finalWidth = (bmp.getWidth()) * (ratio * 3);
			float finalHeight = (bmp.getHeight()) * (ratio * 3);
			
			try {
				resizedBitmap = Bitmap.createScaledBitmap(bmp, (int) Utility.dipToPixels(this, finalWidth), (int) Utility.dipToPixels(this, finalHeight), true);
			} catch (Exception e) {
				e.printStackTrace();
			}
			 
		 }
		
		
		// If scaling failed, resizedBitmap is null and the crop view gets no image.
		cropImageView.setImageBitmap(resizedBitmap);

		cropButton = (TextView) findViewById(R.id.Button_crop);

		backContainer.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.slide_half_left_to_right, R.anim.slide_left_to_right);
			}
		});
		cropButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				croppedImage = cropImageView.getCroppedImage();//crop and set croppedImage
				Settings.setCroppedImage(croppedImage);//hand croppedImage over to Settings
				finish();
				overridePendingTransition(R.anim.slide_half_left_to_right, R.anim.slide_left_to_right);
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (isFinishing()) {
			userImage = null;
		}
	}
}
