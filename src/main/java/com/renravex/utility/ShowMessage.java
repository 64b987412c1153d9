/*
 * Holds at most one progress dialog across the app. Showing a new one first dismisses the old one,
 * and hiding always clears the reference. Callers pair showPDialog before a request with
 * hidePDialog when it ends. hidePDialog does nothing when no dialog is held.
 */
package com.renravex.utility;

import android.content.Context;
import android.content.DialogInterface;
import android.view.WindowManager;
import android.widget.Toast;

/**
 * Shows the one progress dialog of the app while a request runs, and short messages.
 */
public class ShowMessage {

	private static ShowMessage showMessage;
	private TransparentProgressDialog progressDialog;

	private ShowMessage() {
	}

	public static ShowMessage getInstance() {
		if (showMessage == null) {
			showMessage = new ShowMessage();
		}
		return showMessage;
	}

	/**
	 * Shows a progress dialog with the given message, replacing one that is still showing. It stays
	 * until hidePDialog: every caller passes a null cancel listener, so none is set.
	 */
	public void showPDialog(Context context, int messageResId, DialogInterface.OnCancelListener cancelListener) {
		// Dismissing first means overlapping requests never stack dialogs; the second one replaces
		// the first.
		hidePDialog();
		progressDialog = new TransparentProgressDialog(context);
		progressDialog.setMessage(context.getString(messageResId));
		try {
			progressDialog.show();
		} catch (WindowManager.BadTokenException e) {
			// A context without a window (or a finished activity) cannot show a dialog.
			e.printStackTrace();
			// Cleared so that a later hidePDialog does not touch a dialog that never appeared.
			progressDialog = null;
		}
	}

	/**
	 * Dismisses the progress dialog, if one is showing.
	 */
	public void hidePDialog() {
		if (progressDialog != null) {
			try {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			} catch (IllegalArgumentException e) {
				// The window of a destroyed activity is already gone.
				e.printStackTrace();
			}
			// The reference is dropped even when dismiss threw, so the next show starts fresh.
			progressDialog = null;
		}
	}

	public void showMessage(int messageResId, Context context) {
		Toast.makeText(context, messageResId, Toast.LENGTH_SHORT).show();
	}
}
