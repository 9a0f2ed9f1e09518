package com.alnetec;

import android.app.Activity;
import android.util.Log;

/**
 * Stands in for an analytics service, which the app names nowhere: each report is written to
 * Android's log under the tag "Tracking", as the page's class name and the step.
 */
public final class TrackingHelper {

	static final String TAG = "Tracking";

	private TrackingHelper() {
	}

	// reports that the page opened
	public static void initialize(Activity activity) {
		track(activity, "open");
	}

	// reports one step of the page's life
	public static void track(Activity activity, String step) {
		Log.i(TAG, activity.getClass().getName() + " " + step);
	}
}
