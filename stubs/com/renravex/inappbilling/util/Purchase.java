/*
 * Stand-in for the Play in-app billing helper (Purchase of the in-app billing v3 util classes).
 * The Play billing service can't be had here; this is a plain stand-in.
 */
package com.renravex.inappbilling.util;

/**
 * A purchase of one product (SKU), with the order id the store gave it.
 */
public class Purchase {

	private final String sku;
	private final String orderId;

	/**
	 * Takes the SKU and order id as given, unlike the v3 helper's Purchase, which parses them from
	 * the purchase JSON and also keeps its signature.
	 */
	Purchase(String sku, String orderId) {
		this.sku = sku;
		this.orderId = orderId;
	}

	public String getSku() {
		return sku;
	}

	public String getOrderId() {
		return orderId;
	}
}
