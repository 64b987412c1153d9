/*
 * Sells nut packs through in-app billing. Tapping a pack maps its amount to a product id and
 * launches the purchase flow. A purchase is reported to the server through updateTransaction,
 * whether it just succeeded or is the newest owned purchase found by the startup inventory query.
 * Only after the server accepts it is the purchase consumed, dropped from previousPurchases and
 * the label refreshed from BYBSharedUser. The static active flag, kept by onStart, onStop and
 * onDestroy, guards the progress dialog so it is not shown or hidden while the activity is not
 * started.
 */
package com.renravex.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.renravex.APIResponse.SNAPIResponse;
import com.renravex.APIResponse.SNAPIUserResponse;
import com.renravex.R;
import com.renravex.adapters.BuyNutsAdapter;
import com.renravex.inappbilling.util.IabHelper;
import com.renravex.inappbilling.util.IabResult;
import com.renravex.inappbilling.util.Inventory;
import com.renravex.inappbilling.util.Purchase;
import com.renravex.modals.BYBSharedUser;
import com.renravex.modals.SNNuts;
import com.renravex.operations.SNOperations;
import com.renravex.utility.ShowMessage;
import com.renravex.utility.TransparentProgressDialog;
import com.renravex.utility.Utility;
import com.renravex.volleyHelper.SNConnectionOprListener;

import java.util.ArrayList;
import java.util.List;

public class BuyNuts extends SNBaseActivity implements
		BuyNutsAdapter.PurchaseBallInterface {
	/**
	 * Static, so it reflects whichever instance last ran one of these lifecycle callbacks.
	 */
	static boolean active = false;
	BuyNutsAdapter buyNutsAdapter;
	GridView puchaseGridView;
	ArrayList<SNNuts> purchaseList;
	TextView textViewBall;
	/**
	 * Filled by the inventory query; only its last element is reported at startup.
	 */
	List<Purchase> previousPurchases;
	IabHelper mHelper;
	private TransparentProgressDialog loadingDialog;

	private String base64EncodedPublicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAi13KERn8ijxCpr/5J4xqemJjZ/SadF4/RRZAF5gV362+P9CBOba2/gOisIdm7/RUVYBKIu2q5c2/hCigUQLWaf04RGhFWW33ux/Ix0zCc/zaoTRElFaZS6tZaCZ/onlwkwoX1p8yMYfSSNDmWt0NFm7XQ+92ZC/TfOSLw7XJFF661r+ftS3DyOCQyFD3mApmPw63ZgQh5sYVaMrau0FHN17l6RKAJc3uCcxCBXKT274cqz4RJRvL/82cCEwtlIFrP9RCgN3Fna7voCobmmdP79ktn19iBCARfVxSrIs8uf0ANjuUizTxZ0kDAS940xjKv4OG2yfwtiTdH5DgFrZXrwIDAQAB";
	ShowMessage messageDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState, ActivityActionBarType.ActivityActionBarTypeBackWithoutBallCount, "Buy Nuts");
		setContentView(R.layout.buy_nuts_new);
		textViewBall 		= (TextView) findViewById(R.id.textViewBall);
		 messageDialog 		= ShowMessage.getInstance();
		 puchaseGridView 	= (GridView) findViewById(R.id.purchase_gridview);
		 loadingDialog = new TransparentProgressDialog(this);
		 // Shows the count held by the shared user until a transaction refreshes it.
		 textViewBall.setText(BYBSharedUser.getInstance().getUserStatistics().getBallsAvailable().toString());
		purchaseList = new ArrayList<SNNuts>();
		// Must run before the adapter is built, because the adapter receives this same list.
		prepareList();
		buyNutsAdapter = new BuyNutsAdapter(this, purchaseList);
		mHelper = new IabHelper(this, base64EncodedPublicKey);
		buyNutsAdapter.setPurchaseBallInterface(this);
		puchaseGridView.setAdapter(buyNutsAdapter);
		// Setup is asynchronous; the inventory query is started only from its success callback.
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {
				if (result.isFailure()) {
					Toast.makeText(BuyNuts.this,
							"Unable to Setup Billing...", Toast.LENGTH_LONG).show();
				} else if (result.isSuccess()) {
					mHelper.queryInventoryAsync(new IabHelper.QueryInventoryFinishedListener() {
								public void onQueryInventoryFinished(
										IabResult result, Inventory inv) {
									if (result.isFailure()) {
										Toast.makeText(BuyNuts.this,
												"Unable to consume...", Toast.LENGTH_LONG)
												.show();
									} else {
										previousPurchases = inv
												.getAllPurchases();
										// A purchase whose earlier server report failed was never
										// consumed, so it appears here again and is retried.
										updateAndConsumePreviousPurchase();
									}
								}
							});
				}

			}
		});
	}

	private void updateAndConsumePreviousPurchase() {

		// Only the last purchase is reported per call; any others stay in the list.
		if (previousPurchases != null && previousPurchases.size() > 0) {
			Purchase p = previousPurchases.get(previousPurchases.size() - 1);
			updateTransaction(amountOfSKU(p.getSku()), p.getOrderId(), p);
		}
	}

	private void removePurchaseFromPreviousPurchasesList(Purchase purchase) {
		if (previousPurchases != null && previousPurchases.size() > 0) {
			// The startup path passes the very object it took from this list.
			previousPurchases.remove(purchase);
		}
	}

	public void prepareList() {
	
		// The second field is the amount that BallPurchaseClicked parses and switches on. It must
		// be a plain integer that matches a case there. The first field, e.g. "+1,500", is only
		// display text.
		purchaseList.add(new SNNuts("+500", "500", "$1.29"));
		purchaseList.add(new SNNuts("+1,500", "1500", "$3.79"));
		purchaseList.add(new SNNuts("+2,700", "2700", "$6.49"));
		purchaseList.add(new SNNuts("+6,000", "6000", "$12.99"));
		purchaseList.add(new SNNuts("+13,000", "13000", "$24.99"));
		purchaseList.add(new SNNuts("+35,000", "35000", "$64.99"));

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// The helper gets the first claim on the result, since the purchase flow uses request code
		// 10001; any other result falls through to the superclass.
		if (!mHelper.handleActivityResult(requestCode, resultCode, data))
			super.onActivityResult(requestCode, resultCode, data);

	}

	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			// A failed or cancelled purchase is ignored here and shows no message.
			if (result.isSuccess()) {
				updateTransaction(amountOfSKU(purchase.getSku()),
						purchase.getOrderId(), purchase);

			}
		}
	};

	@Override
	public void BallPurchaseClicked(SNNuts nutObject) {

		// For example, "2700" parses to 2700 and picks the third product id. An amount with no
		// matching case launches nothing.
		int nutCount = Integer.parseInt(nutObject.getAmount());
		switch (nutCount) {
		case 500:
			try {
			mHelper.launchPurchaseFlow(this, "com.renravex.txtball129",
					10001, mPurchaseFinishedListener, "");
			}catch(IllegalStateException ex) {
				Toast.makeText(this, "Please retry in a few seconds.", Toast.LENGTH_SHORT).show();
				mHelper.flagEndAsync();
			}
			break;
		case 1500:
			try {
			mHelper.launchPurchaseFlow(this, "com.renravex.txtball379",
					10001, mPurchaseFinishedListener, "");
			}catch(IllegalStateException ex) {
				Toast.makeText(this, "Please retry in a few seconds.", Toast.LENGTH_SHORT).show();
				mHelper.flagEndAsync();
			}
			break;
		case 2700:
			try {
			mHelper.launchPurchaseFlow(this, "com.renravex.txtball649",
					10001, mPurchaseFinishedListener, "");
			}catch(IllegalStateException ex) {
				Toast.makeText(this, "Please retry in a few seconds.", Toast.LENGTH_SHORT).show();
				mHelper.flagEndAsync();
			}
			break;
		case 6000:
			try {
			mHelper.launchPurchaseFlow(this, "com.renravex.txtball1299",
					10001, mPurchaseFinishedListener, "");
			}catch(IllegalStateException ex) {
				Toast.makeText(this, "Please retry in a few seconds.", Toast.LENGTH_SHORT).show();
				mHelper.flagEndAsync();
			}
			break;
		case 13000:

			try {
			mHelper.launchPurchaseFlow(this, "com.renravex.txtball2499",
					10001, mPurchaseFinishedListener, "");
			}catch(IllegalStateException ex) {
				Toast.makeText(this, "Please retry in a few seconds.", Toast.LENGTH_SHORT).show();
				mHelper.flagEndAsync();
			}
			break;
		case 35000:
			try {
			mHelper.launchPurchaseFlow(this, "com.renravex.txtball6499",
					10001, mPurchaseFinishedListener, "");
			}catch(IllegalStateException ex) {
				Toast.makeText(this, "Please retry in a few seconds.", Toast.LENGTH_SHORT).show();
				mHelper.flagEndAsync();
			}
			break;

		}

	}

	public Integer amountOfSKU(String sku) {
		// The reverse of the switch in BallPurchaseClicked, and the two must stay in sync. Ids are
		// matched case-insensitively, and an unknown id gives 0. For example, the id launched for
		// the 6000 pack returns 6000.
		Integer amount = 0;
		if (sku.equalsIgnoreCase("com.renravex.txtball129")) {
			amount = 500;
		}
		if (sku.equalsIgnoreCase("com.renravex.txtball379")) {
			amount = 1500;
		}
		if (sku.equalsIgnoreCase("com.renravex.txtball649")) {
			amount = 2700;
		}
		if (sku.equalsIgnoreCase("com.renravex.txtball1299")) {
			amount = 6000;
		}
		if (sku.equalsIgnoreCase("com.renravex.txtball2499")) {
			amount = 13000;
		}
		if (sku.equalsIgnoreCase("com.renravex.txtball6499")) {
			amount = 35000;
		}
		return amount;

	}

	public void consumneItem(final Purchase purchase) {

		// Consuming lets the same product be bought again. The toast appears only when the consume
		// succeeds.
		mHelper.consumeAsync(purchase, new IabHelper.OnConsumeFinishedListener() {
			public void onConsumeFinished(Purchase purchase, IabResult result) {
				if (result.isSuccess()) {
					Toast.makeText(
							BuyNuts.this,
							amountOfSKU(purchase.getSku())
									+ " nuts purchased", Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		active = false;
		// dispose releases the billing connection, and mHelper is then nulled so it is not reused.
		if (mHelper != null)
			mHelper.dispose();
		mHelper = null;
		if(loadingDialog != null)
			loadingDialog.cancel();
 
	}

	@Override
	public void onStart() {
		super.onStart();
		active = true;
	}

	@Override
	public void onStop() {
		super.onStop();
		active = false;
	}

	public void updateTransaction(final Integer amount,
			final String transaction_id, final Purchase purchase) {

		// The callbacks run when the server answers, which may be after the activity has stopped,
		// hence the active checks around the dialog.
		SNOperations snOperation = new SNOperations(new SNConnectionOprListener() {
			
					@Override
					public void OperationSuceed(SNAPIResponse response) {
						// Re-read only after the server accepted the transaction, so the label
						// shows the balance stored in the shared user at that point.
						textViewBall.setText(BYBSharedUser.getInstance().getUserStatistics().getBallsAvailable() + "");
						// Consumed only after the server recorded the transaction. On failure the
						// purchase stays owned and is found again by the next startup inventory
						// query.
						consumneItem(purchase);
						removePurchaseFromPreviousPurchasesList(purchase);
						if(active)
						loadingDialog.hide();
					}

					@Override
					public void OperationFailed(SNAPIResponse error) {
						if(active)
							loadingDialog.hide();
						Utility.showToastOnAPICallFelure(BuyNuts.this, error); 
					}
				});
		if(active)
		loadingDialog.show();
		// The billing order id is sent as the transaction id. The reply is parsed into a
		// SNAPIUserResponse, which updates BYBSharedUser from its "user" data.
		snOperation.updateTransaction(amount, transaction_id,new SNAPIUserResponse());

	
	}

}
