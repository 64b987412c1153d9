/*
 * Shows one comp's picture, name, ID and password, and routes to the screens that manage it.
 * onCreate reads the comp from a Bundle extra and renders it. Each option row opens another
 * activity with the comp as the "comp" extra, except delete, which asks for confirmation and then
 * calls the server. The password change is started for a result, and onActivityResult swaps in the
 * returned comp and redraws the text. A successful delete closes this screen with RESULT_OK.
 */
package com.renravex.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renravex.APIResponse.SNAPICompResponse;
import com.renravex.APIResponse.SNAPIResponse;
import com.renravex.ImageLoaderExtention;
import com.renravex.R;
import com.renravex.SNImageLoaderExtentionHelper;
import com.renravex.modals.BYBComp;
import com.renravex.operations.SNCompOperation;
import com.renravex.utility.RoundedImageView;
import com.renravex.utility.ShowMessage;
import com.renravex.utility.Utility;
import com.renravex.volleyHelper.SNConnectionOprListener;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class SNCompManageOptionsActivity extends SNBaseActivity implements View.OnClickListener{

	/**
	 * Static field, set to this activity in onCreate. The image loader and the delete progress
	 * dialog both use it.
	 */
	static Context context;
	RelativeLayout changePassword,removeMember,inviteMembers,deleteComp;
	SNCompOperation compOperation;
	ShowMessage messageDialog;
	ArrayList<BYBComp> list;
	BYBComp comp;
	
	private SNImageLoaderExtentionHelper imageLoader;
	RoundedImageView compImageView;
	TextView compNameTextView;
	TextView compIDTextView;
	TextView compPassTextView;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState, ActivityActionBarType.ActivityActionBarTypeBack, "Manage Comps");
		setContentView(R.layout.activity_comp_manage_options);

		// we get change password,remove member, Invite member and delete buttons
		changePassword = (RelativeLayout) findViewById(R.id.changePassword);
		removeMember = (RelativeLayout) findViewById(R.id.removeMembers);
		inviteMembers = (RelativeLayout) findViewById(R.id.inviteMembers);
		deleteComp = (RelativeLayout) findViewById(R.id.deleteComps);
		
		changePassword.setOnClickListener(this);
		removeMember.setOnClickListener(this);
		inviteMembers.setOnClickListener(this);
		deleteComp.setOnClickListener(this);
	
		context = this;
		imageLoader = new SNImageLoaderExtentionHelper(context);
		
		compImageView = (RoundedImageView)findViewById(R.id.compImage);
		compNameTextView = (TextView)findViewById(R.id.compName);
		compIDTextView = (TextView)findViewById(R.id.compID);
		compPassTextView = (TextView)findViewById(R.id.compPassword);
		// Precondition: the starting intent carries a Bundle under "data" that holds the BYBComp
		// as "CompObj". If the Bundle or the key is missing, this line or the lines just below
		// throw a NullPointerException.
		comp = (BYBComp) getIntent().getBundleExtra("data").getSerializable("CompObj");
		
		messageDialog = ShowMessage.getInstance();
		
		compImageView.setBackgroundDrawable(null);
		// The thumbnail URL must be non-null because it is trimmed before loading. The image is
		// drawn as a circle at the 35 size.
		imageLoader.displayUserImage(comp.getThumbnailAvatarURL().trim(),compImageView, ImageLoaderExtention.SNImageShape.SNImageShapeCerculer, ImageLoaderExtention.SNImageSize.SNImageSize35);
		
		compNameTextView.setText(comp.getCompNameString());
		compIDTextView.setText("Your Comp ID is: "+comp.getCompIDString());
		
		// When the comp has no password, the password view keeps its layout text.
		if(comp.getCompPasswordString()!=null)
			{
			compPassTextView.setText("Your Comp Password is:"+comp.getCompPasswordString());
			}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		
	}
	/*
	 * on click listeners, we rout criteria onclick event
	 * on basis of opening different screen based on click
	 */
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.changePassword:
			// Request code 1001 ties this launch to the branch in onActivityResult that takes the
			// updated comp.
			intent = new Intent(this,SNCompChangePassword.class);
			intent.putExtra("comp", comp);
			startActivityForResult(intent, 1001);

			break;

		case R.id.removeMembers:
			// Members are removed on the member list screen, which gets the same comp.
			intent = new Intent(this,SNCompManageMembersListActivity.class);
			intent.putExtra("comp", comp);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_right_to_left, R.anim.fadeout_animation);
			break;
			
		case R.id.inviteMembers:
			intent = new Intent(this,SNInviteFriendsOptionActivity.class);
			intent.putExtra("comp", comp);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_right_to_left, R.anim.fadeout_animation);
			break;
			
		case R.id.deleteComps:
			
				// Deletion runs only from the Yes button; No just closes the dialog.
				DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						switch (which) {
						case DialogInterface.BUTTON_POSITIVE:
							//Yes button clicked
							deleteMyComp(comp.getCompIDString());
							break;

						case DialogInterface.BUTTON_NEGATIVE:
							//No button clicked
							break;
						}
					}
				};

				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage(comp.getCompNameString()+" will be deleted."+" Are you sure?").setPositiveButton("Yes", dialogClickListener)
				.setNegativeButton("No", dialogClickListener).show();

			
			break;
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		// Other request codes, and a password change that does not return RESULT_OK, leave comp
		// and the views as they are.
		if (requestCode == 1001) {

			// check if the request code is same as what is passed  here it is 1001
			if(resultCode == RESULT_OK){

				// The returned "newComp" replaces comp, so a later delete or navigation uses it.
				// The picture is not reloaded.
				comp = (BYBComp) data.getSerializableExtra("newComp");
				//on return of this activity the current comp object will be updated with all changes in password
				// we need to reload UI for change comp object
				compNameTextView.setText(comp.getCompNameString());
				compIDTextView.setText("Your Comp ID is: "+comp.getCompIDString());
				
				if(comp.getCompPasswordString()!=null)
					{
					compPassTextView.setText("Your Comp Password is:"+comp.getCompPasswordString());
					}


			}
		}
	}//onActivityResult
	
	
	private void deleteMyComp(String compId) {
		
		SNCompOperation operation = new SNCompOperation(new SNConnectionOprListener() {
				public void OperationSuceed(SNAPIResponse response) {
					messageDialog.hidePDialog();
					// The comp is gone: the screen closes and tells the list to reload.
					setResult(RESULT_OK);
					finish();
				}

				public void OperationFailed(SNAPIResponse error) {
					messageDialog.hidePDialog();
					Utility.showToastOnAPICallFelure(SNCompManageOptionsActivity.this, error);
				}
			});

		// The progress dialog is opened with the static context, which holds this activity.
		messageDialog.showPDialog(context, R.string.deleting, null);
		operation.deleteComp(compId,  new SNAPICompResponse());
	}
	
	/**
	 * Loads a bitmap into an ImageView whose tag holds the URL string. The download and decode run
	 * off the main thread in doInBackground, and onPostExecute sets the result on the main thread.
	 */
	public class DownloadImagesTask extends AsyncTask<ImageView, Void, Bitmap> {

		  ImageView imageView = null;

		  @Override
		  protected Bitmap doInBackground(ImageView... imageViews) {
		   // Only the first view is used, and it is kept in a field so onPostExecute can reach it.
		   this.imageView = imageViews[0];
		   return download_Image((String)imageView.getTag());
		  }


		  @Override
		  protected void onPostExecute(Bitmap result) {
		   imageView.setImageBitmap(result);
		  }




		  /**
		   * Returns null when the URL is malformed, the connection fails or the stream is not an
		   * image, because every exception is caught. onPostExecute then sets a null bitmap.
		   */
		  private Bitmap download_Image(String url) {

		     Bitmap bmp =null;
		              try{
		                  URL ulrn = new URL(url);
		                  HttpURLConnection con = (HttpURLConnection)ulrn.openConnection();
		                  InputStream is = con.getInputStream();
		                  bmp = BitmapFactory.decodeStream(is);

		                  } catch (Exception e) {}
		          return bmp;              
		  }

		} 
	
}
