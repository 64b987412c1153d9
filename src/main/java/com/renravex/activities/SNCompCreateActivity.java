/*
 * Builds a new comp from a name, a password, a league, a period and an optional image, then asks
 * the server to create it. The league comes back from SNLeagueListActivity and the image from a
 * gallery or camera chooser, both through onActivityResult. The period comes from a context menu
 * on the period label. Tapping the header's right button runs viewValidator, and only when it
 * reports no error are the form values copied into the comp field and createComp called. On
 * success the comp, now holding the server's ID, goes to SNCompCongratulationsActivity and this
 * screen closes.
 */
package com.renravex.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renravex.APIResponse.SNAPICompResponse;
import com.renravex.APIResponse.SNAPIResponse;
import com.renravex.R;
import com.renravex.modals.BYBComp;
import com.renravex.modals.BYBComp.BYBCompPeriodicity;
import com.renravex.modals.BYBLeague;
import com.renravex.modals.SNPrizePool;
import com.renravex.operations.SNCompOperation;
import com.renravex.utility.FileUtils;
import com.renravex.utility.ImageUtil;
import com.renravex.utility.ShowMessage;
import com.renravex.utility.Utility;
import com.renravex.volleyHelper.SNConnectionOprListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class SNCompCreateActivity extends SNBaseActivity implements View.OnClickListener {

	//UI elements
	//----------------------------------------------
	RelativeLayout backButtonContainer;

	EditText compName;
	TextView createButton;
	EditText password;
	RelativeLayout credentialsLeagueLayout;
	TextView leagueDetail;
	TextView compPeriod;
	//----------------------------------------------

	FrameLayout frameLayout;

	ShowMessage messageDialog;

	/**
	 * Request code of the image chooser; onActivityResult pairs it with RESULT_OK to tell an image
	 * result from a league result.
	 */
	private static final int YOUR_SELECT_PICTURE_REQUEST_CODE = 232;

	private ImageView orgImage;

	/**
	 * Last thumbnail decoded in onActivityResult; if decoding throws it keeps its earlier value,
	 * which is null before any image was loaded.
	 */
	private Bitmap bmp;

	private static final long serialVersionUID = 1877201922L;

	//CONSTANTS
	private static int THUMBNAIL_SIZE = 100;
	public static final int MEDIA_TYPE_IMAGE = 1;
	/**
	 * Location of the picked or captured image: set to the camera's target file before the chooser
	 * opens and replaced by the gallery URI when the result carries data.
	 */
	private static Uri outputFileUri;

	/**
	 * Starts with season periodicity in onCreate; name, password and league are filled in only
	 * once validation passes.
	 */
	BYBComp comp;
	BYBLeague leagueForComp;
	
	//ENUM for storing error type
	public enum BYBValidationErrorType{	
		BYBValidationErrorTypeNoCompID,
		BYBValidationErrorTypeNoPassword,
		BYBValidationErrorTypeNoLeagueSelected,
		BYBValidationErrorTypeNoError
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_create_comp);

		this.backButtonContainer = (RelativeLayout)findViewById(R.id.backButtonContainer);
		this.createButton = (TextView) findViewById(R.id.imgBtnHeaderRight);


		this.compName = (EditText)findViewById(R.id.compName);
		this.password = (EditText)findViewById(R.id.password);

		this.leagueDetail= (TextView)findViewById(R.id.leagueDetail);
		this.compPeriod = (TextView)findViewById(R.id.compPeriod);

		this.credentialsLeagueLayout=(RelativeLayout)findViewById(R.id.credentialsLeagueLayout);

		frameLayout = (FrameLayout) findViewById(R.id.frameLayout);
		orgImage = (ImageView) findViewById(R.id.original_image);

		this.credentialsLeagueLayout.setOnClickListener(this);
		this.createButton.setOnClickListener(this);
		this.compPeriod.setOnClickListener(this);
		// Registering the label lets openContextMenu in onClick show the periodicity menu on a
		// plain tap.
		registerForContextMenu(this.compPeriod);

		comp = new BYBComp();
		messageDialog = ShowMessage.getInstance();
		// Season is the period sent when the user never opens the menu.
		comp.setCompPeriodicity(BYBCompPeriodicity.BYBCompPeriodicitySeason);

		this.backButtonContainer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				SNCompCreateActivity.this.finish();
				overridePendingTransition(R.anim.slide_half_left_to_right, R.anim.slide_left_to_right);
			}
		});

		frameLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				FileUtils.createDefaultFolder(SNCompCreateActivity.this);
				File f=FileUtils.createFile("sample_file.jpg");
				// The camera writes to sample_file.jpg in the default folder. Its URI is kept
				// because a camera result can come back without data, and onActivityResult then
				// reads this file.
				outputFileUri = Uri.fromFile(f);
				final Intent captureIntent = new Intent(
						android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
				captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);

				final Intent galleryIntent = new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				galleryIntent.setType("image/*");

				final Intent chooserIntent = Intent.createChooser(galleryIntent,
						"Select Image");

				// Adding the capture intent as an initial intent puts the camera beside the
				// gallery apps in the one chooser.
				chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
						new Intent[] { captureIntent });

				startActivityForResult(chooserIntent,
						YOUR_SELECT_PICTURE_REQUEST_CODE);
			}
		});

	}

	@Override
	public void onResume(){
		super.onResume();
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.comp_choose_periodicity, menu);
	}

	/**
	 * Each known item copies its title into the label and sets the matching periodicity, with the
	 * allTime item mapping to Enduring; any other item is consumed without change.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		switch (item.getItemId()) 
		{
		case R.id.allTime:
			this.compPeriod.setText(item.getTitle());
			comp.setCompPeriodicity(BYBCompPeriodicity.BYBCompPeriodicityEnduring);
			return true;
		case R.id.thisWeek:
			this.compPeriod.setText(item.getTitle());
			comp.setCompPeriodicity(BYBCompPeriodicity.BYBCompPeriodicityWeekly);
			return true;
		case R.id.thisMonth:
			this.compPeriod.setText(item.getTitle());
			comp.setCompPeriodicity(BYBCompPeriodicity.BYBCompPeriodicityMonthly);
			return true;
		case R.id.thisSeason:
			this.compPeriod.setText(item.getTitle());
			comp.setCompPeriodicity(BYBCompPeriodicity.BYBCompPeriodicitySeason);
			return true;
		default:
			return true;

		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()){
		case R.id.imgBtnHeaderRight:
			// All three validation errors show the same prompt, and viewValidator reports only the
			// first missing value.
			switch (this.viewValidator()) {
			case BYBValidationErrorTypeNoCompID: {
				AlertDialog.Builder alertDialog = new AlertDialog.Builder (this);
				alertDialog
				.setMessage("Please enter all fields.")
				.setPositiveButton("OK", null)
				.show();

			}

			break;

			case BYBValidationErrorTypeNoPassword: {
				AlertDialog.Builder alertDialog = new AlertDialog.Builder (this);
				alertDialog
				.setMessage("Please enter all fields.")
				.setPositiveButton("OK", null)
				.show();

			}
			break;
			case BYBValidationErrorTypeNoLeagueSelected: {
				AlertDialog.Builder alertDialog = new AlertDialog.Builder (this);
				alertDialog
				.setMessage("Please enter all fields.")
				.setPositiveButton("OK", null)
				.show();
			}
			break;
			case BYBValidationErrorTypeNoError: {

				comp.setCompNameString(this.compName.getText().toString());
				comp.setCompPasswordString(this.password.getText().toString());
				comp.setCompLeague(leagueForComp);
				// The avatar is whatever bitmap orgImage currently shows; with no drawable it
				// stays null and the comp is created without one.
				BitmapDrawable drawable = (BitmapDrawable) orgImage.getDrawable();
				Bitmap bitmap = null;
				if(drawable!=null)
				bitmap = drawable.getBitmap();


				// When the comp's periodicity string reads "enduring", a "Failed" toast is shown
				// and the string is replaced by "annually"; the comp is still created in both
				// branches.
				if(comp.getPeriodicityString().equalsIgnoreCase("enduring"))
				{
					Toast.makeText(this, "Failed", Toast.LENGTH_SHORT).show();
					comp.setCompPeriodicityString("annually");
					messageDialog.showPDialog(this, R.string.creating, null);
					this.createComp(comp,false,bitmap);
				}
				else
				{
				messageDialog.showPDialog(this, R.string.creating, null);
				this.createComp(comp,false,bitmap);
				}
			}
			break;
			}
			break;
		case R.id.credentialsLeagueLayout:
			InputMethodManager imm = 
			(InputMethodManager)getSystemService(this.INPUT_METHOD_SERVICE);

			// The soft keyboard is closed from whichever text field holds focus before the league
			// list slides in.
			if (this.compName.isFocused()) {
				imm.hideSoftInputFromWindow(this.compName.getWindowToken(), 0);
			}
			else if(this.password.isFocused()){
				imm.hideSoftInputFromWindow(this.password.getWindowToken(), 0);
			}
			
			Intent i = new Intent(this,SNLeagueListActivity.class);
			// Request code 1; the league list's reply is matched by its result code in
			// onActivityResult, not by this request code.
			startActivityForResult(i,1);
			overridePendingTransition(R.anim.slide_half_left_to_right, R.anim.slide_left_to_right);
			break;
		case R.id.compPeriod:
			this.openContextMenu(this.compPeriod);
			break;
		}
	}

	/**
	 * Checks run in the order name, password, league, so an empty name hides the other two
	 * problems; NoError means all three are present.
	 */
	public BYBValidationErrorType viewValidator(){
		if (this.compName.getText().length()==0) {
			return BYBValidationErrorType.BYBValidationErrorTypeNoCompID;
		}
		else if(this.password.getText().length()==0){
			return BYBValidationErrorType.BYBValidationErrorTypeNoPassword;
		}
		else if(leagueForComp==null){
			return BYBValidationErrorType.BYBValidationErrorTypeNoLeagueSelected;
		}
		return BYBValidationErrorType.BYBValidationErrorTypeNoError;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result code of 1 marks the league list's reply, which must carry the chosen BYBLeague
		// under "League". It cannot be confused with the image branch, since RESULT_OK is -1.
		if(resultCode == 1){
			BYBLeague league= (BYBLeague)data.getSerializableExtra("League");
			leagueForComp = league;
			leagueDetail.setText(leagueForComp.getName());
		}
		else if (resultCode == Activity.RESULT_OK
				&& requestCode == YOUR_SELECT_PICTURE_REQUEST_CODE) {
			// Gallery picks return their URI in the data; when no data comes back, the camera
			// target file set before launch is used.
			if (data != null) {
				outputFileUri = data.getData();
			}

			try {

				// The image is scaled down through ImageUtil with a size of 100. On a read failure
				// the stack trace is printed and the earlier bmp is displayed.
				bmp = ImageUtil.getThumbnail(SNCompCreateActivity.this,
						outputFileUri, THUMBNAIL_SIZE);

			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			orgImage.setVisibility(View.VISIBLE);
			orgImage.setImageBitmap(bmp);
			// The chosen image is also saved to a file through FileUtils.
			FileUtils.saveImageFile(SNCompCreateActivity.this, outputFileUri);
		}
	}

	/**
	 * Sends the comp to the server with the given update flag and avatar. Failures hide the
	 * progress dialog and show a toast; a created comp opens the congratulations screen.
	 */
	private void createComp(BYBComp comp,Boolean isUpdate,Bitmap avatar){
		//Create comp and its details here
		SNCompOperation operation = new SNCompOperation(new SNConnectionOprListener() {

			@Override
			public void OperationSuceed(SNAPIResponse response) {
				messageDialog.hidePDialog();
				// The created comp arrives as an SNPrizePool, and only its ID is copied back onto
				// the local comp.
				SNPrizePool created = ((SNAPICompResponse) response).getComp();
				if (created == null) {
					Toast.makeText(SNCompCreateActivity.this, response.getErrorDescription() != null ? response.getErrorDescription() : "Failed", Toast.LENGTH_SHORT).show();
					return;
				}
				// The new comp's ID and its password go to the congratulations screen.
				SNCompCreateActivity.this.comp.setCompIDString(created.getID());
				Intent intent = new Intent(SNCompCreateActivity.this, SNCompCongratulationsActivity.class);
				// This is the activity's comp field, the same object onClick passes in, so the
				// congratulations screen gets the name, password and period set there together
				// with the new ID.
				intent.putExtra("comp", SNCompCreateActivity.this.comp);
				startActivity(intent);
				// Finishing here means Back from the congratulations screen does not return to the
				// filled form.
				finish();
			}

			@Override
			public void OperationFailed(SNAPIResponse error) {
				messageDialog.hidePDialog();
				Utility.showToastOnAPICallFelure(SNCompCreateActivity.this, error);
			}
		});
		messageDialog.showPDialog(this, R.string.creating, null);
		// isUpdate is false on this path, so the request is a create rather than an update.
		operation.createComp(comp,isUpdate,avatar,new SNAPICompResponse());
	}


}
