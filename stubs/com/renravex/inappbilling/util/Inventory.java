/*
 * Stand-in for the Play in-app billing helper (Inventory of the in-app billing v3 util classes).
 * The Play billing service can't be had here; this is a plain stand-in.
 */
package com.renravex.inappbilling.util;

import java.util.ArrayList;
import java.util.List;

/**
 * The purchases the user owns and has not consumed yet. The stand-in store has none.
 */
public class Inventory {

	Inventory() {
	}

	public List<Purchase> getAllPurchases() {
		// Always a new empty list here, unlike the v3 helper's Inventory, which returns the
		// purchases its query stored in it.
		return new ArrayList<Purchase>();
	}
}
