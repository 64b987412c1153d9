/*
 * Reads the match id from the intent, binds an SNCompListAdapter to the list and loads that
 * match's comps straight away in onCreate. The reply's list goes into the adapter, and an
 * empty-state text shows when the list holds nothing. A tap passes the chosen SNPrizePool as an
 * extra to SNActivityCompPreview.
 */
package com.renravex.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.renravex.APIResponse.SNAPICompListResponse;
import com.renravex.APIResponse.SNAPIResponse;
import com.renravex.R;
import com.renravex.adapters.SNCompListAdapter;
import com.renravex.modals.SNPrizePool;
import com.renravex.operations.SNCompOperation;
import com.renravex.utility.ShowMessage;
import com.renravex.utility.Utility;
import com.renravex.volleyHelper.SNConnectionOprListener;

import java.util.ArrayList;

/**
 * Lists the prize comps a single match belongs to (extra "matchId"). Tapping a comp opens its
 * preview.
 */
public class SNActivityCompList extends SNBaseActivity implements AdapterView.OnItemClickListener {

	ListView compListView;
	TextView emptyText;
	SNCompListAdapter compListAdapter;
	ShowMessage messageDialog;
	String matchId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, ActivityActionBarType.ActivityActionBarTypeBackWithBallCount, "Comps");
		setContentView(R.layout.activity_comp_list_by_match);

		// Null when the extra is absent; it is sent on to the request unchanged.
		matchId = getIntent().getStringExtra("matchId");

		compListView = (ListView) findViewById(R.id.compListByMatch);
		emptyText = (TextView) findViewById(R.id.compListByMatchEmpty);
		messageDialog = ShowMessage.getInstance();

		compListAdapter = new SNCompListAdapter(this);
		compListView.setAdapter(compListAdapter);
		compListView.setOnItemClickListener(this);

		loadCompsForMatch();
	}

	/**
	 * Loads the comps of the match and binds them to the list; the progress dialog is hidden in
	 * both callbacks.
	 */
	public void loadCompsForMatch() {
		// When offline, the list stays unfilled and the empty text keeps whatever visibility the
		// layout gives it.
		if (!Utility.isNetworkAvailable(this)) {
			Utility.showNetworkToast(this);
			return;
		}
		SNCompOperation compOperation = new SNCompOperation(new SNConnectionOprListener() {

			@Override
			public void OperationSuceed(SNAPIResponse response) {
				messageDialog.hidePDialog();
				ArrayList<SNPrizePool> comps = ((SNAPICompListResponse) response).getCompList();
				// A missing list is treated as empty, so the adapter is always given a list and
				// the empty text is shown.
				if (comps == null) {
					comps = new ArrayList<SNPrizePool>();
				}
				compListAdapter.updateDataSource(comps);
				emptyText.setVisibility(comps.size() == 0 ? View.VISIBLE : View.GONE);
			}

			@Override
			public void OperationFailed(SNAPIResponse error) {
				messageDialog.hidePDialog();
				Utility.showToastOnAPICallFelure(SNActivityCompList.this, error);
			}
		});
		// Shown before the request starts; both callbacks hide it.
		messageDialog.showPDialog(this, R.string.loading_comp, null);
		compOperation.getCompsByMatchID(matchId, new SNAPICompListResponse());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes the adapter's current data, which is the list bound by the last
		// successful load.
		SNPrizePool prizePool = compListAdapter.getItem(position);
		Intent intent = new Intent(this, SNActivityCompPreview.class);
		intent.putExtra("prizePool", prizePool);
		startActivity(intent);
		overridePendingTransition(R.anim.slide_right_to_left, R.anim.fadeout_animation);
	}
}
