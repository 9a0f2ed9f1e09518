/*
 * Queries the package manager for the app's launcher activities, starts the first whose class name
 * ends in a dot and the page name, and prints what it loaded; when none matches it prints a notice
 * and the test still passes.
 */
package com.alnetec;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.Menu;
import android.view.Window;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts one page as the launcher would, with Robolectric standing in for Android:
 * mvn -q test -Dtest=Start -Dpage=Custompage396397 [-Dextra=/about.html]
 * It prints the page's class, the URL its WebView loaded and its options menu's titles.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		// Without -Dpage the first page runs; without -Dextra the intent gets no extra.
		String page = System.getProperty("page", "Custompage396396");
		String extra = System.getProperty("extra");
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(launcher, 0)) {
			// The leading dot stops a partial name from matching: page396396 does not match
			// com.alnetec.Custompage396396.
			if (info.activityInfo.name.endsWith("." + page)) {
				Intent intent = new Intent(launcher).setClassName(info.activityInfo.packageName,
						info.activityInfo.name);
				if (extra != null) {
					intent.putExtra("com.alnetec.NAVIGATION_PAGE", extra);
				}
				Activity activity = Robolectric.buildActivity(
						Class.forName(info.activityInfo.name).asSubclass(Activity.class), intent)
						.setup().get();
				// RoboMenu is filled through the same options-panel call the window uses.
				Menu menu = new RoboMenu(activity);
				activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
				System.out.println("page: " + activity.getClass().getName());
				System.out.println("loaded: " + shadowOf(activity.<WebView>findViewById(R.id.webView1)).getLastLoadedUrl());
				for (int i = 0; i < menu.size(); i++) {
					System.out.println("menu: " + menu.getItem(i).getTitle());
				}
				// Only the first match is started.
				return;
			}
		}
		System.out.println("no launcher page named " + page);
	}
}
