/*
 * Lists the members of one comp and lets the user remove them. The comp arrives as the
 * serializable "comp" extra, and each onResume fetches its users from the server, stores them in
 * list and hands them to the adapter. Tapping a row asks for confirmation. LeaveComp then sends
 * the removal and, on success, reloads the list through loadCompMemberList, so the screen shows
 * the server's state after a change. A shared ShowMessage progress dialog is shown before each
 * request and hidden in each callback.
 */
package com.renravex.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.renravex.APIResponse.SNAPICompUsersResponse;
import com.renravex.APIResponse.SNAPIOKResponse;
import com.renravex.APIResponse.SNAPIResponse;
import com.renravex.R;
import com.renravex.adapters.SNCompManageMembersAdapter;
import com.renravex.modals.BYBComp;
import com.renravex.modals.BYBUser;
import com.renravex.operations.SNCompOperation;
import com.renravex.utility.ShowMessage;
import com.renravex.utility.Utility;
import com.renravex.volleyHelper.SNConnectionOprListener;

import java.util.ArrayList;

public class SNCompManageMembersListActivity extends SNBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	
// This activity is used to manage and delete comp members
	SNCompManageMembersAdapter compManageMembersAdapter;
	
	/**
	 * Members from the last successful load, in the same order as the adapter's rows, so a tapped
	 * position indexes it directly. It is null until that first load succeeds.
	 */
	ArrayList<BYBUser> list;
	ArrayList<BYBComp> compslist;
	ShowMessage messageDialog;
	BYBComp comp;
	ListView holderListView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, ActivityActionBarType.ActivityActionBarTypeBack, "Members");
		setContentView(R.layout.activity_comp_manage_member_list);
		
		// Required extra: a BYBComp under "comp". onResume, LeaveComp and the removal dialog all
		// read its ID.
		comp = (BYBComp) getIntent().getSerializableExtra("comp");
		
		holderListView = (ListView)findViewById(R.id.memberList);
		
		messageDialog = ShowMessage.getInstance();
		
		compManageMembersAdapter = new SNCompManageMembersAdapter(this);
		
		holderListView.setAdapter(compManageMembersAdapter);
		holderListView.setOnItemClickListener(this);
		
		messageDialog.showPDialog(this, R.string.compLoadingOwneComp, null);
		
	}
	
	@Override
	public void onClick(View v) {
	
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		// The user is captured as final so the dialog listener, which runs later, removes the
		// member that was tapped even if a reload replaces list meanwhile.
		final BYBUser user = list.get(position);
		
		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
		    @Override
		    public void onClick(DialogInterface dialog, int which) {
		        switch (which){
		        case DialogInterface.BUTTON_POSITIVE:
		            //Yes button clicked
		        	messageDialog.showPDialog(getApplicationContext(), R.string.deletingCompUser, null);
	            	LeaveComp(comp.getCompIDString(), user.getID());
		            
		            break;
		        case DialogInterface.BUTTON_NEGATIVE:
		            //No button clicked
		            break;
		        }
		    }
		};
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(user.getFullName()+" will be removed."+" Are you sure?").setPositiveButton("Yes", dialogClickListener)
		    .setNegativeButton("No", dialogClickListener).show();
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		// Reloading on every resume means the list is also fetched when the screen first appears,
		// right after onCreate.
		loadCompMemberList(comp.getCompIDString());
	}
	public void loadCompMemberList(String compIDString){
		
		SNCompOperation sInOperation = new SNCompOperation(new SNConnectionOprListener()
		{

			@Override
			public void OperationSuceed(SNAPIResponse response) {

				// The cast matches the SNAPICompUsersResponse instance passed to getCompDetails
				// below.
				SNAPICompUsersResponse apiResponse = (SNAPICompUsersResponse)response;

				// list is replaced before updateDataSource, so later taps index the same users the
				// adapter shows.
				list = apiResponse.getUsers();
				holderListView.setAdapter(compManageMembersAdapter);		
				messageDialog.hidePDialog();
				
				// on success response, we will update data source
				compManageMembersAdapter.updateDataSource(list);
				

			}

			@Override
			public void OperationFailed(SNAPIResponse error) {

				messageDialog.hidePDialog();
				Utility.showToastOnAPICallFelure(SNCompManageMembersListActivity.this, error);
			}
		});

		messageDialog.showPDialog(SNCompManageMembersListActivity.this, R.string.loading, null);
		sInOperation.getCompDetails(compIDString, new SNAPICompUsersResponse());		

	}
	
	public void LeaveComp(String compID, String memberID){
		SNCompOperation sInOperation = new SNCompOperation(new SNConnectionOprListener() {
			public void OperationSuceed(SNAPIResponse response) {
				
				messageDialog.hidePDialog();
				// Reloads with the activity's comp rather than compID. Both hold the same ID when
				// called from onItemClick, and the reload shows its own loading dialog.
				loadCompMemberList(comp.getCompIDString());
			}
			public void OperationFailed(SNAPIResponse error) {
				messageDialog.hidePDialog();
				Utility.showToastOnAPICallFelure(SNCompManageMembersListActivity.this, error);
			}
		});
		
		messageDialog.showPDialog(this, R.string.leaving_comp, null);
		sInOperation.removeCompMember(compID, memberID, new SNAPIOKResponse());
	
	}
}
