/*
 * Shows a comp's members and lets the current user leave it. The comp comes in a Bundle extra, and
 * each onResume fetches its users and hands them to SNCompMembersAdapter. Progress dialogs from
 * the shared ShowMessage wrap every request. The leave button, hidden for the comp's owner, sends
 * a request to remove the signed-in user. The title bar is removed, and a custom back container
 * finishes the screen with a reverse slide.
 */
package com.renravex.activities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renravex.APIResponse.SNAPICompUsersResponse;
import com.renravex.APIResponse.SNAPIOKResponse;
import com.renravex.APIResponse.SNAPIResponse;
import com.renravex.R;
import com.renravex.adapters.SNCompListAdapter;
import com.renravex.adapters.SNCompMembersAdapter;
import com.renravex.modals.BYBComp;
import com.renravex.modals.BYBSharedUser;
import com.renravex.modals.BYBUser;
import com.renravex.modals.Developer;
import com.renravex.operations.SNCompOperation;
import com.renravex.utility.ShowMessage;
import com.renravex.utility.Utility;
import com.renravex.volleyHelper.SNConnectionOprListener;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

// this class is being used as Comp details

public class SNCompMemberListActivity extends SNBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener{

	SNCompMembersAdapter compsMembersAdapter;
	ArrayList<BYBUser> list;
	ShowMessage messageDialog;
	BYBComp comp;
	ListView holderListView;
	Button btnLeaveComp,btnShareComp;
	SNCompListAdapter.SNCompListAdapterType currentType;
	SNCompOperation compOperation;
	
	TextView textWhat1,textEveryone,txtWhere,textWhenDetail;
	RelativeLayout backButtonContainer;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.activity_comp_member_list);
		
		// Precondition: a Bundle under "data" that holds the BYBComp as "comp".
		comp = (BYBComp) getIntent().getBundleExtra("data").getSerializable("comp");
		
		textWhat1 = (TextView)findViewById(R.id.textWhat1);
		textEveryone = (TextView)findViewById(R.id.textEveryone);
		txtWhere = (TextView)findViewById(R.id.txtWhere);
		textWhenDetail = (TextView)findViewById(R.id.textWhenDetail);
		
		holderListView = (ListView)findViewById(R.id.memberList);
		btnLeaveComp = (Button) findViewById(R.id.btnLeaveComp);
		btnShareComp = (Button) findViewById(R.id.btnShareComp);
		
		messageDialog = ShowMessage.getInstance();
		
		compsMembersAdapter = new SNCompMembersAdapter(this);
		
		btnLeaveComp.setOnClickListener(this);
		btnShareComp.setOnClickListener(this);
		holderListView.setOnItemClickListener(this);
		
		// loadCompDetails replaces this dialog with its own, which its callbacks hide.
		messageDialog.showPDialog(this, R.string.compLoadingOwneComp, null);
		
		backButtonContainer = (RelativeLayout)findViewById(R.id.backButtonContainer);
		backButtonContainer.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.slide_half_left_to_right,R.anim.slide_left_to_right);
			}
		});
		
		// hide Leave this comp button to comp owner.
		if(comp.getCompOwner() != null){
			// A comp with no owner keeps the button. Otherwise the owner's ID is compared with the
			// signed-in user's, so the owner ID must not be null.
			if(comp.getCompOwner().getID().equals(BYBSharedUser.getInstance().getID())){
				
				btnLeaveComp.setVisibility(View.GONE);
			}
		}
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Fetching on every resume also covers the first display right after onCreate.
		loadCompDetails(comp.getCompIDString());
	}
	
	public void loadCompDetails(String compIDString){
		
		SNCompOperation sInOperation = new SNCompOperation(new SNConnectionOprListener()
		{
			@Override
			public void OperationSuceed(SNAPIResponse response) {
				messageDialog.hidePDialog();
				list = ((SNAPICompUsersResponse) response).getUsers();
				// The adapter is attached only once data has arrived, and again on each reload.
				holderListView.setAdapter(compsMembersAdapter);
				compsMembersAdapter.updateDataSource(list);
			}

			@Override
			public void OperationFailed(SNAPIResponse error) {

				messageDialog.hidePDialog();
				Utility.showToastOnAPICallFelure(SNCompMemberListActivity.this, error);
			}
		});

		messageDialog.showPDialog(SNCompMemberListActivity.this, R.string.loading, null);
		// The success callback casts to SNAPICompUsersResponse, which matches the instance passed
		// here.
		sInOperation.getCompDetails(compIDString, new SNAPICompUsersResponse());		

	}
	
	@Override
	public void onClick(View v) {
		
		switch(v.getId())
		{
		case R.id.btnLeaveComp:
			
			messageDialog.showPDialog(this, R.string.compUnsubscribing, null);
        	// The member removed is the current user. LeaveComp then shows its own progress
        	// dialog.
        	LeaveComp(comp.getCompIDString(), BYBSharedUser.getInstance().getID());
			

			break;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(Developer.getInstance().isNetworkConnected(this)){
			// list holds the members of the last successful load.
			BYBUser user = list.get(position);
			
	}
		else {
			// When offline, a tap only shows the network message.
			ShowMessage.getInstance().showMessage(R.string.network_message, this);
			return;
		}
	}
	
	public void LeaveComp(String compID, String memberID){
		SNCompOperation sInOperation = new SNCompOperation(new SNConnectionOprListener() {
			public void OperationSuceed(SNAPIResponse response) {
				
				// Success only hides the dialog: the screen stays open and the list is not
				// reloaded.
				messageDialog.hidePDialog();
				
			}
			public void OperationFailed(SNAPIResponse error) {
				messageDialog.hidePDialog();
				Utility.showToastOnAPICallFelure(SNCompMemberListActivity.this, error);
			}
		});
		
		messageDialog.showPDialog(this, R.string.leaving_comp, null);
		sInOperation.removeCompMember(compID, memberID, new SNAPIOKResponse());
	
	}
	
	/**
	 * Works like the task in SNCompManageOptionsActivity. It downloads the bitmap named by the
	 * view's tag string off the main thread, then sets it in onPostExecute, or sets null on any
	 * failure.
	 */
	public class DownloadImagesTask extends AsyncTask<ImageView, Void, Bitmap> {

		ImageView imageView = null;

		@Override
		protected Bitmap doInBackground(ImageView... imageViews) {
			// Only the first view passed to execute is used, and it is kept for onPostExecute.
			this.imageView = imageViews[0];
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

			} catch (Exception e) {}
			return bmp;              
		}

	}  
}
