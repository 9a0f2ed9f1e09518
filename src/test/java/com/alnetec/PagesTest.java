/*
 * Runs the same checks against four page activities, each built by Robolectric from its class name
 * with an ACTION_MAIN intent and, where given, a NAVIGATION_PAGE extra. Most tests start the page
 * fully, then inspect its WebView's shadow, its options menu, its dialogs or its log output. The
 * page name also picks the asset folder in every expected URL, so the tests expect each page to
 * load its content from a folder named after its class.
 */
package com.alnetec;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.android.internal.view.menu.MenuBuilder;
import com.android.internal.view.menu.MenuItemImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What each of the four pages does, as the launcher starts it. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class PagesTest {

	/**
	 * Each run is named by its page class, so a failure shows which page broke.
	 */
	@Parameters(name = "{0}")
	public static List<Object[]> pages() {
		return Arrays.asList(new Object[][] { { "Custompage396396" }, { "Custompage396397" },
				{ "Custompage396398" }, { "Custompage396399" } });
	}

	private final String page;

	public PagesTest(String page) {
		this.page = page;
	}

	/**
	 * Built but not yet created, so a test can choose setup() or setup(saved); a null extra leaves
	 * the intent without one, and the page then shows its default content.
	 */
	private ActivityController<? extends Activity> controller(String extra) throws Exception {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		if (extra != null) {
			intent.putExtra("com.alnetec.NAVIGATION_PAGE", extra);
		}
		// The class is looked up by name in com.alnetec; asSubclass fails with ClassCastException
		// if it is not an Activity.
		return Robolectric.buildActivity(
				Class.forName("com.alnetec." + page).asSubclass(Activity.class), intent);
	}

	private Activity start(String extra) throws Exception {
		// setup() drives create, start, post-create and resume and makes the window visible before
		// the activity is returned.
		return controller(extra).setup().get();
	}

	private static WebView webView(Activity activity) {
		return activity.findViewById(R.id.webView1);
	}

	private String asset(String name) {
		return "file:///android_asset/" + page + "/" + name;
	}

	// the options menu, made as the window makes it
	private static Menu optionsMenu(Activity activity) {
		// MenuBuilder is the framework's own menu, so its items can report whether they ask for an
		// action button.
		Menu menu = new MenuBuilder(activity);
		activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
		return menu;
	}

	@Test
	public void startShowsDefaultContentUnderClassicActionBar() throws Exception {
		Activity activity = start(null);
		WebView web = webView(activity);
		assertEquals(asset("index.html"), shadowOf(web).getLastLoadedUrl());
		assertTrue(web.getSettings().getJavaScriptEnabled());
		assertTrue(web.getSettings().getDomStorageEnabled());
		assertTrue(web.getSettings().getBuiltInZoomControls());

		android.app.ActionBar bar = activity.getActionBar();
		assertTrue((bar.getDisplayOptions() & android.app.ActionBar.DISPLAY_HOME_AS_UP) != 0);
		// The framework action bar has no getter for its background, so the test reads private
		// fields; it depends on their names in the Android version Robolectric runs.
		Object container = ReflectionHelpers.getField(bar, "mContainerView");
		ColorDrawable background = ReflectionHelpers.getField(container, "mBackground");
		assertEquals(activity.getResources().getColor(R.color.actionbar_classic),
				background.getColor());
	}

	@Test
	public void assetPageExtraLoadsOnlyInsideThePageFolder() throws Exception {
		// The extra is appended to the page folder as given, query string included.
		assertEquals(asset("about.html"), shadowOf(webView(start("/about.html"))).getLastLoadedUrl());
		assertEquals(asset("a/b.html?x=1"),
				shadowOf(webView(start("/a/b.html?x=1"))).getLastLoadedUrl());
		// Empty, plain, percent-encoded, backslash, newline-split and space-padded dot-dot forms
		// must all leave the default page loaded.
		for (String refused : new String[] { "", "/../x.html", "/%2E%2E/x.html", "/..\\x.html",
				"/.\n./x.html", "/ .. /x.html" }) {
			assertEquals(refused, asset("index.html"),
					shadowOf(webView(start(refused))).getLastLoadedUrl());
		}
	}

	@Test
	public void recreatedPageRestoresItsHistory() throws Exception {
		ActivityController<? extends Activity> first = controller(null).setup();
		// An entry pushed onto the shadow's history is what the saved state should carry over.
		shadowOf(webView(first.get())).pushEntryToHistory(asset("seen.html"));
		Bundle saved = new Bundle();
		// saveInstanceState fills the bundle that setup(saved) then hands to the new activity as
		// it is created.
		first.saveInstanceState(saved);

		// the restored history, not the default content, is what the new page shows
		WebView web = webView(controller(null).setup(saved).get());
		assertEquals(asset("seen.html"), shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void refreshItemShowsInTheBarAndReloads() throws Exception {
		Activity activity = start(null);
		MenuItem refresh = optionsMenu(activity).findItem(R.id.refresh);
		assertEquals("Refresh", refresh.getTitle().toString());
		// True when the item's show-as-action flags ask for a place in the bar.
		assertTrue(((MenuItemImpl) refresh).requestsActionButton());

		activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, refresh);
		assertEquals(1, shadowOf(webView(activity)).getReloadInvocations());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void loadingShowsProgressAndTheFirstLoadTheDialog() throws Exception {
		Activity activity = start(null);
		WebView web = webView(activity);
		WebViewClient client = shadowOf(web).getWebViewClient();
		// the load starts before the menu exists: the menu takes the progress view when made
		client.onPageStarted(web, asset("index.html"), null);
		MenuItem refresh = optionsMenu(activity).findItem(R.id.refresh);
		assertTrue(refresh.getActionView() instanceof ProgressBar);
		// The dialog shown for id 0 while startupFlag is still set.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());

		client.onPageFinished(web, asset("index.html"));
		assertNull(refresh.getActionView());
		assertFalse(dialog.isShowing());

		// a later load, with the menu made: the item shows progress, and no dialog comes
		client.onPageStarted(web, asset("next.html"), null);
		assertTrue(refresh.getActionView() instanceof ProgressBar);
		// Still one: the first onPageFinished cleared startupFlag, so the second onPageStarted
		// shows no dialog.
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		client.onPageFinished(web, asset("next.html"));
		assertNull(refresh.getActionView());
	}

	@Test
	public void backKeyWalksHistoryThenClosesThePage() throws Exception {
		Activity activity = start(null);
		WebView web = webView(activity);
		shadowOf(web).pushEntryToHistory(asset("index.html"));
		// With two entries the page can go back once; the second press is expected to find no
		// earlier entry and finish the page instead.
		shadowOf(web).pushEntryToHistory(asset("next.html"));
		pressBack(activity);
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		assertFalse(activity.isFinishing());

		pressBack(activity);
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		assertTrue(activity.isFinishing());
	}

	private static void pressBack(Activity activity) {
		// A full press, down then up, as the framework delivers it.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void homeItemClosesThePage() throws Exception {
		Activity activity = start(null);
		// Only the id matters here; the item has no title and belongs to no menu.
		activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL,
				new RoboMenuItem(android.R.id.home));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void downloadHandsItsUrlToAViewer() throws Exception {
		Activity activity = start(null);
		shadowOf(webView(activity)).getDownloadListener().onDownloadStart(
				"https://example.org/file.pdf", "agent", "attachment", "application/pdf", 10);
		Intent viewer = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, viewer.getAction());
		assertEquals(Uri.parse("https://example.org/file.pdf"), viewer.getData());
	}

	@Test
	public void geolocationRequestIsRefusedAndNotRemembered() throws Exception {
		List<Object> answer = new ArrayList<>();
		// The lambda serves as the callback and records origin, allow and retain in call order;
		// allow false means these pages run with geolocationEnabled off.
		shadowOf(webView(start(null))).getWebChromeClient().onGeolocationPermissionsShowPrompt(
				"https://example.org",
				(origin, allow, retain) -> answer.addAll(Arrays.asList(origin, allow, retain)));
		assertEquals(Arrays.<Object>asList("https://example.org", false, false), answer);
	}

	@Test
	public void pauseAndResumeReachTheWebView() throws Exception {
		ActivityController<? extends Activity> controller = controller(null).setup();
		WebView web = webView(controller.get());
		// Each lifecycle step is expected to reach the WebView's own onPause and onResume.
		controller.pause();
		assertTrue(shadowOf(web).wasOnPauseCalled());
		controller.resume();
		assertTrue(shadowOf(web).wasOnResumeCalled());
	}

	@Test
	public void lifecycleIsReportedToTracking() throws Exception {
		// Cleared first so that reports logged by earlier tests cannot satisfy the checks.
		ShadowLog.clear();
		controller(null).setup().pause().stop().destroy();
		List<String> reports = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Tracking")) {
			reports.add(item.msg);
		}
		// The trailing space matches TrackingHelper's format of class name, space, step.
		String name = "com.alnetec." + page + " ";
		for (String step : new String[] { "enter", "open", "start", "resume", "pause", "stop",
				"destroy" }) {
			// Only presence is checked, not order or count; open comes from
			// TrackingHelper.initialize.
			assertTrue(step, reports.contains(name + step));
		}
	}
}
