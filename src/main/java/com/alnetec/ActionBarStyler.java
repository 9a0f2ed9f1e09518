package com.alnetec;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

/**
 * Gives the action bar's background for a named style.
 */
public class ActionBarStyler {

	// the background for the named style, or null for a name that has none (the theme's stays)
	public Drawable getActionBarStyle(Context context, String name) {
		if ("classic".equals(name)) {
			return new ColorDrawable(context.getResources().getColor(R.color.actionbar_classic));
		}
		return null;
	}
}
