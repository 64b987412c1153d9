/*
 * Lists the user's comps and lets them open one to manage. onCreate asks the server for all comps.
 * The success callback keeps only private prize pools that come with a password, storing each both
 * as an SNPrizePool for the adapter and as a BYBComp in list at the same index. A tap sends the
 * BYBComp at that index to SNCompManageOptionsActivity, and an OK result from there reloads the
 * whole list.
 */
package com.renravex.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ListView;

import com.renravex.APIResponse.SNAPICompsResponse;
import com.renravex.APIResponse.SNAPIResponse;
import com.renravex.R;
import com.renravex.adapters.SNCompListAdapter;
import com.renravex.modals.BYBComp;
import com.renravex.modals.Developer;
import com.renravex.modals.SNComp;
import com.renravex.modals.SNPrizePool;
import com.renravex.operations.SNCompOperation;
import com.renravex.utility.ShowMessage;
import com.renravex.utility.Utility;
import com.renravex.volleyHelper.SNConnectionOprListener;

import java.util.ArrayList;

public class SNCompListActivity extends SNBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	//UI elements
	//----------------------------------------------
	ListView holderListView;
	Animation btnSlider;
	//----------------------------------------------


	ShowMessage messageDialog;

	SNCompListAdapter.SNCompListAdapterType currentType;

	//class variables
	SNCompListAdapter ownedCompsAdapter;
	/**
	 * Rebuilt on every load in step with the adapter's pools, so row n in the list view is entry n
	 * here.
	 */
	ArrayList<BYBComp> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState,ActivityActionBarType.ActivityActionBarTypeBack, "Comps");
		setContentView(R.layout.activity_comp_list);

		this.holderListView = (ListView)findViewById(R.id.compList);

		messageDialog = ShowMessage.getInstance();

		// The adapter is still null at this point; rows appear only when loadCompList's success
		// callback sets a new adapter.
		holderListView.setAdapter(ownedCompsAdapter);

		this.currentType = SNCompListAdapter.SNCompListAdapterType.BYBCompListAdapterTypeOwne;
		holderListView.setOnItemClickListener(this);
		this.loadCompList("owner");
	}

	@Override
	public void onClick(View v) {


	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		// Without a network connection a message is shown and no screen opens.
		if(Developer.getInstance().isNetworkConnected(this)){

		BYBComp currentComp = list.get(position);

		Intent i = new Intent(this,SNCompManageOptionsActivity.class);
		Bundle bundle = new Bundle();
		// The manage screen gets the comp inside a bundle stored under "data", keyed "CompObj".
		bundle.putSerializable("CompObj", currentComp);
		i.putExtra("data",bundle);
		startActivityForResult(i, 1);
		overridePendingTransition(R.anim.slide_right_to_left,R.anim.fadeout_animation);
		}
		else{
			ShowMessage.getInstance().showMessage(R.string.network_message, this);
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The manage screen returns OK once it has deleted the comp, which then leaves the list.
		if (resultCode == RESULT_OK) {
			this.loadCompList("owner");
		}
	}

	public void loadCompList(String compType){
		SNCompOperation sInOperation = new SNCompOperation(new SNConnectionOprListener() {

			@Override
			public void OperationSuceed(SNAPIResponse response) {
				SNAPICompsResponse compsResponse = (SNAPICompsResponse)response;
				// The user's own comps are the private ones whose password the server gives.
				ArrayList<SNPrizePool> ownedComps = new ArrayList<SNPrizePool>();
				list = new ArrayList<BYBComp>();
				if (compsResponse.getComps() != null) {
					for (ArrayList<SNComp> section : compsResponse.getComps()) {
						for (SNComp snComp : section) {
							for (SNPrizePool prizePool : snComp.getPrizePools()) {
								// A private pool with a password is kept; a private pool without
								// one, or any non-private pool, is skipped.
								if (prizePool.prizePoolType() == SNPrizePool.SNPrizePoolType.SNPrizePoolTypePRIVATE && prizePool.getPassword() != null) {
									BYBComp comp = new BYBComp();
									comp.setCompIDString(prizePool.getID());
									comp.setCompNameString(prizePool.getName());
									comp.setCompPasswordString(prizePool.getPassword());
									comp.setThumbnailAvatarURL(prizePool.getImageURL());
									// The period goes back to the server unchanged with the comp's details.
									for (BYBComp.BYBCompPeriodicity periodicity : BYBComp.BYBCompPeriodicity.values()) {
										// Each periodicity is tried in turn and the loop stops at
										// the first whose string equals the pool's. When none
										// matches, including when the pool's value is null, the
										// last pass leaves the periodicity null.
										comp.setCompPeriodicity(periodicity);
										if (comp.getPeriodicityString().equals(prizePool.getPeriodicity())) break;
										comp.setCompPeriodicity(null);
									}
									list.add(comp);
									ownedComps.add(prizePool);
								}
							}
						}
					}
				}
				// A new adapter replaces the old one on each load, so a reload after a deletion
				// shows only what the server now returns.
				ownedCompsAdapter = new SNCompListAdapter(SNCompListActivity.this, ownedComps);
				holderListView.setAdapter(ownedCompsAdapter);
				messageDialog.hidePDialog();
			}

			@Override
			public void OperationFailed(SNAPIResponse error) {
				messageDialog.hidePDialog();
				Utility.showToastOnAPICallFelure(SNCompListActivity.this, error);
			}
		});
		// The progress dialog stays up until either callback hides it.
		messageDialog.showPDialog(this, R.string.loading_comp, null);
		sInOperation.getCompList(new SNAPICompsResponse());
	}
}
