package com.alnetec;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;

/**
 * Makes the dialogs that the pages show.
 */
public final class DialogFactory {

	private DialogFactory() {
	}

	// an indeterminate progress dialog with the loading message
	public static Dialog createProgressDialog(Activity activity) {
		ProgressDialog dialog = new ProgressDialog(activity);
		dialog.setIndeterminate(true);
		dialog.setMessage(activity.getString(R.string.loading));
		return dialog;
	}
}
