/*
 * Callback contract for menu selections: an item chosen by integer tag or by
 * SNMenuFragment.MenuItem, or a sport league chosen with its index string.
 */
package com.renravex.interfaces;

import com.renravex.fragments.SNMenuFragment;
import com.renravex.modals.BYBLeague;

public interface SNMenuItemClickedListener {
	public void menuItemClickedAtIndex(Integer tagIndex, String logTag);
	public void menuItemClickedAtIndex(SNMenuFragment.MenuItem menuItem, String compString);
	public void menuItemSportLeagueSelected (BYBLeague league, String index);
}
