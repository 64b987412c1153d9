/*
 * Stand-in for the Play in-app billing helper (IabHelper of the in-app billing v3 util classes).
 * The Play billing service can't be had here; this is a plain stand-in. It answers unpaid: setup
 * succeeds, the inventory is empty and a purchase fails as cancelled by the user, unless a test
 * has set a paid answer with setTestPurchaseResponse.
 */
package com.renravex.inappbilling.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * Talks to the (stand-in) billing service. Listeners are called before the calls return.
 */
public class IabHelper {

	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;
	public static final int IABHELPER_USER_CANCELLED = -1005;

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	// The paid answer a test has set: a purchase of testPaidSku succeeds with testOrderId.
	private static String testPaidSku;
	private static String testOrderId;

	private boolean setupDone = false;
	private boolean disposed = false;
	private final List<Purchase> ownedPurchases = new ArrayList<Purchase>();

	/**
	 * The context and key are ignored: no billing service is bound and no signature is checked,
	 * while the library's helper checks purchase data against this key.
	 */
	public IabHelper(Context context, String base64PublicKey) {
	}

	/**
	 * For tests only: from now on a purchase of sku succeeds with orderId. A null sku restores the
	 * unpaid answer.
	 */
	public static void setTestPurchaseResponse(String sku, String orderId) {
		testPaidSku = sku;
		testOrderId = orderId;
	}

	public void startSetup(OnIabSetupFinishedListener listener) {
		checkNotDisposed();
		if (setupDone) {
			throw new IllegalStateException("IAB helper is already set up.");
		}
		setupDone = true;
		if (listener != null) {
			listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK));
		}
	}

	public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
		checkSetupDone("queryInventory");
		// The inventory is always empty, even after an unconsumed test purchase, while the
		// library's query lists owned items.
		Inventory inventory = new Inventory();
		if (listener != null) {
			listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK), inventory);
		}
	}

	/**
	 * Nothing checks for an operation already running; the library's helper throws
	 * IllegalStateException when an async operation starts during another.
	 */
	public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener, String extraData) {
		checkSetupDone("launchPurchaseFlow");
		IabResult result;
		Purchase purchase = null;
		if (sku != null && sku.equals(testPaidSku)) {
			purchase = new Purchase(sku, testOrderId);
			ownedPurchases.add(purchase);
			result = new IabResult(BILLING_RESPONSE_RESULT_OK);
		} else {
			result = new IabResult(IABHELPER_USER_CANCELLED);
		}
		if (listener != null) {
			listener.onIabPurchaseFinished(result, purchase);
		}
	}

	/**
	 * The stand-in starts no purchase screen, so no activity result is ever its own.
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
		checkSetupDone("consume");
		IabResult result;
		if (ownedPurchases.remove(purchase)) {
			result = new IabResult(BILLING_RESPONSE_RESULT_OK);
		} else {
			result = new IabResult(BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED);
		}
		if (listener != null) {
			listener.onConsumeFinished(purchase, result);
		}
	}

	/**
	 * Every operation here ends before its call returns, so no operation is ever left running.
	 */
	public void flagEndAsync() {
	}

	public void dispose() {
		setupDone = false;
		disposed = true;
		ownedPurchases.clear();
	}

	private void checkSetupDone(String operation) {
		checkNotDisposed();
		if (!setupDone) {
			throw new IllegalStateException("IAB helper is not set up. Can't perform operation: " + operation);
		}
	}

	private void checkNotDisposed() {
		if (disposed) {
			throw new IllegalStateException("IabHelper was disposed of, so it cannot be used.");
		}
	}
}
