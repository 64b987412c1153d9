/*
 * Fetches the full comp list, which arrives as sections of SNComp that each hold prize pools. It
 * flattens these into the private pools the user has joined and shows them through an
 * SNCompListAdapter in member mode. A tap turns the chosen pool into a BYBComp with its id, name
 * and owner and opens SNCompMemberListActivity with it.
 */
package com.renravex.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.renravex.APIResponse.SNAPICompsResponse;
import com.renravex.APIResponse.SNAPIResponse;
import com.renravex.R;
import com.renravex.adapters.SNCompListAdapter;
import com.renravex.modals.BYBComp;
import com.renravex.modals.SNComp;
import com.renravex.modals.SNPrizePool;
import com.renravex.operations.SNCompOperation;
import com.renravex.utility.ShowMessage;
import com.renravex.utility.Utility;
import com.renravex.volleyHelper.SNConnectionOprListener;

import java.util.ArrayList;

/**
 * "View your comps": the private comps the user has joined. Tapping one opens its details and
 * members.
 */
public class SNActivityCompViewByCategory extends SNBaseActivity implements AdapterView.OnItemClickListener {

	ListView compListView;
	TextView emptyText;
	SNCompListAdapter memberCompsAdapter;
	ShowMessage messageDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, ActivityActionBarType.ActivityActionBarTypeBack, "Your Comps");
		setContentView(R.layout.activity_comp_view_by_category);

		compListView = (ListView) findViewById(R.id.compViewByCategoryList);
		emptyText = (TextView) findViewById(R.id.compViewByCategoryEmpty);
		messageDialog = ShowMessage.getInstance();

		memberCompsAdapter = new SNCompListAdapter(this);
		// The member mode is set before the adapter is attached to the list.
		memberCompsAdapter.compListAdapterType = SNCompListAdapter.SNCompListAdapterType.BYBCompListAdapterTypeMember;
		compListView.setAdapter(memberCompsAdapter);
		compListView.setOnItemClickListener(this);

		loadCompList();
	}

	/**
	 * Loads the comp list and keeps the private comps the user is a member of.
	 */
	public void loadCompList() {
		if (!Utility.isNetworkAvailable(this)) {
			Utility.showNetworkToast(this);
			return;
		}
		SNCompOperation compOperation = new SNCompOperation(new SNConnectionOprListener() {

			@Override
			public void OperationSuceed(SNAPIResponse response) {
				messageDialog.hidePDialog();
				// A new list is built on every reply, so a reload replaces the old rows instead of
				// adding to them.
				ArrayList<SNPrizePool> memberComps = new ArrayList<SNPrizePool>();
				ArrayList<ArrayList<SNComp>> sections = ((SNAPICompsResponse) response).getComps();
				// Null sections leave the list empty, which shows the empty text.
				if (sections != null) {
					for (ArrayList<SNComp> section : sections) {
						for (SNComp comp : section) {
							for (SNPrizePool prizePool : comp.getPrizePools()) {
								// A public pool, or a private one the user has not joined, is
								// skipped; the order of sections and comps is kept.
								if (prizePool.prizePoolType() == SNPrizePool.SNPrizePoolType.SNPrizePoolTypePRIVATE
										&& prizePool.myEntrantRestrictionStatus() == SNPrizePool.SNMyEntrantStatus.SNMyEntrantStatusJOINED) {
									memberComps.add(prizePool);
								}
							}
						}
					}
				}
				memberCompsAdapter.updateDataSource(memberComps);
				emptyText.setVisibility(memberComps.size() == 0 ? View.VISIBLE : View.GONE);
			}

			@Override
			public void OperationFailed(SNAPIResponse error) {
				messageDialog.hidePDialog();
				Utility.showToastOnAPICallFelure(SNActivityCompViewByCategory.this, error);
			}
		});
		messageDialog.showPDialog(this, R.string.loading_comp, null);
		// The whole list is requested; the filtering to joined private pools happens only on the
		// device.
		compOperation.getCompList(new SNAPICompsResponse());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		SNPrizePool prizePool = memberCompsAdapter.getItem(position);
		// Only the id, name and owner are copied from the pool; every other BYBComp field keeps
		// its default.
		BYBComp comp = new BYBComp();
		comp.setCompIDString(prizePool.getID());
		comp.setCompNameString(prizePool.getName());
		comp.setCompOwner(prizePool.getOwnerUser());

		// SNCompMemberListActivity reads the comp as "comp" inside the "data" Bundle extra.
		Intent i = new Intent(this, SNCompMemberListActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("comp", comp);
		i.putExtra("data", bundle);
		startActivity(i);
		overridePendingTransition(R.anim.slide_right_to_left, R.anim.fadeout_animation);
	}
}
