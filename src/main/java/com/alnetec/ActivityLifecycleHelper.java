package com.alnetec;

import android.app.Activity;
import android.view.View;

/**
 * Reports each step of a page's life to TrackingHelper, and opens the page's content with its
 * entry animation.
 */
public final class ActivityLifecycleHelper {

	private ActivityLifecycleHelper() {
	}

	public static void enter(Activity activity, View content, AnimationType type) {
		switch (type) {
		case NONE:
			// the content shows as it is, and the window opens without a transition
			activity.overridePendingTransition(0, 0);
			break;
		}
		TrackingHelper.track(activity, "enter");
	}

	public static void exit(Activity activity) {
		TrackingHelper.track(activity, "exit");
	}

	public static void start(Activity activity) {
		TrackingHelper.track(activity, "start");
	}

	public static void stop(Activity activity) {
		TrackingHelper.track(activity, "stop");
	}

	public static void pause(Activity activity) {
		TrackingHelper.track(activity, "pause");
	}

	public static void resume(Activity activity) {
		TrackingHelper.track(activity, "resume");
	}

	public static void destroy(Activity activity) {
		TrackingHelper.track(activity, "destroy");
	}
}
