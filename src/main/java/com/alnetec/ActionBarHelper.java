package com.alnetec;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.ViewConfiguration;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

/**
 * Styles the pages' action bar and its items, and handles the home/up item.
 */
public final class ActionBarHelper {

	// the overflow menu shows behind the device's menu key
	public static final int OVERFLOW_MENU_KEY = 0;
	// the overflow menu shows in the action bar
	public static final int OVERFLOW_ACTION_BAR = 1;

	private ActionBarHelper() {
	}

	public static int getOverflowDisplayModeMenu(Activity activity) {
		// Devices before Ice Cream Sandwich all have a menu key and lack hasPermanentMenuKey.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH
				|| ViewConfiguration.get(activity).hasPermanentMenuKey()) {
			return OVERFLOW_MENU_KEY;
		}
		return OVERFLOW_ACTION_BAR;
	}

	// puts the background on the bar and shows its home/up affordance
	public static void setActionBarStyle(ActionBar actionBar, Drawable background) {
		if (background != null) {
			actionBar.setBackgroundDrawable(background);
		}
		actionBar.setDisplayHomeAsUpEnabled(true);
	}

	// shows each item in the action bar where there is room, with its title
	public static void setMenuItemStyle(MenuInflater menuInflater, Menu menu) {
		for (int i = 0; i < menu.size(); i++) {
			menu.getItem(i).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM
					| MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		}
	}

	// the home/up item closes the page; other items are left to the caller
	public static boolean onMenuItemSelected(Activity activity, MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			activity.finish();
			return true;
		}
		return false;
	}
}
