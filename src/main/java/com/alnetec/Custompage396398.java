package com.alnetec;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Hosts one WebView page: an asset page named by an intent extra, a restored history, or the
 * default content string, with back-key history navigation.
 */
public class Custompage396398 extends SherlockActivity {

	// WebView wrapper
	WebView webView;

	// Navigation selection
	int displayMode = -1;
	private int lastState = -1;

	boolean startupFlag = true;

	// Enables HTML5 geolocation in the WebView
	boolean geolocationEnabled = false;

	// Enable or disable page zooming
	private boolean zoomAllowed = true;

	// style helper
	private static ActionBarStyler actionBarStyler = new ActionBarStyler();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custompage396398);
		// Filled in only while still at the -1 default, so a value already set is kept.
		if (this.displayMode == -1) {
			this.displayMode = ActionBarHelper
					.getOverflowDisplayModeMenu(this);
		}
		final ActionBar actionBar = this.getSupportActionBar();
		if (actionBar != null) {

			ActionBarHelper.setActionBarStyle(actionBar, actionBarStyler
					.getActionBarStyle(this, "classic"));
		}

		// Must run before the getInstance calls in onPause and onResume, which fail if no instance
		// exists.
		CookieSyncManager.createInstance(this);

		webView = (WebView) this.findViewById(R.id.webView1);

		webView.setWebChromeClient(new ChromeClient396398(this));

		if (geolocationEnabled) {
			// Enable HTML5 Geolocation if selected
			webView.getSettings().setGeolocationEnabled(true);
		}

		webView.setWebViewClient(new ViewClient396398(this));

		// Enable JavaScript
		webView.getSettings().setJavaScriptEnabled(true);

		// Enable in page window opens
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

		// Enable light touch mode
		webView.getSettings().setLightTouchEnabled(true);

		// Enable the database storage API
		webView.getSettings().setDatabaseEnabled(true);
		// Example: for package com.alnetec this is
		// "/data/data/com.alnetec/databases/".
		webView.getSettings().setDatabasePath(
				"/data/data/" + this.getPackageName() + "/databases/");

		// enable DOM storage in the webview
		webView.getSettings().setDomStorageEnabled(true);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			// enabled Plugins in FROYO and above
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		}

		// One flag drives all four zoom and viewport settings; false turns each of them off.
		webView.getSettings().setBuiltInZoomControls(zoomAllowed);

		webView.getSettings().setSupportZoom(zoomAllowed);
		webView.getSettings().setLoadWithOverviewMode(zoomAllowed);
		webView.getSettings().setUseWideViewPort(zoomAllowed);

		webView.setDownloadListener(new DownloadListener396398(this));

		String localPage = "";

		// check for incoming file view push

		Intent sourceIntent = this.getIntent();
		if (null != sourceIntent) {
			localPage = sourceIntent.getStringExtra("com.alnetec.NAVIGATION_PAGE");
		}

		// A null or empty extra, or one with a ".." segment, falls through to the
		// restore-or-default branch.
		if ((localPage != null) && !localPage.equals("") && isAssetPagePath(localPage)) {
			webView.loadUrl("file:///android_asset/Custompage396398" + localPage);
		} else {
			// restore the previous page or load the default content
			if (savedInstanceState != null) {
				// A saved history is used only when no acceptable asset page was requested;
				// otherwise the asset page reloads even on recreation.
				webView.restoreState(savedInstanceState);
			} else {
				webView.loadUrl(getString(R.string.Custompage396398_webview_content));
			}
		}

		ActivityLifecycleHelper.enter(this, findViewById(R.id.contentLayout), AnimationType.NONE);
		TrackingHelper.initialize(this);
	}

	// Base Actionbar menu
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater menuInflater = this.getSupportMenuInflater();
		menuInflater.inflate(R.menu.webview_options_menu, menu);

		// apply styles for the action items
		ActionBarHelper.setMenuItemStyle(menuInflater, menu);

		// Kept so the progress methods can swap its action view later; both do nothing while it is
		// null. Progress requested before the menu existed is applied just below.
		refreshItem = menu.findItem(R.id.refresh);

		if (showProgress) {
			showRefreshProgress();
		}

		return super.onCreateOptionsMenu(menu);
	}

	// handles menu actions
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean actionConsumed = false;

		switch (item.getItemId()) {
		case R.id.refresh:
			if (this.webView != null) {
				webView.reload();
			}
			// Refresh counts as handled even when there is no WebView to reload.
			actionConsumed = true;
			break;
		default:
			// Other items go to ActionBarHelper first and reach the superclass only if it declines
			// them.
			actionConsumed = ActionBarHelper.onMenuItemSelected(this, item);
			if (!actionConsumed) {
				actionConsumed = super.onOptionsItemSelected(item);
			}
		}
		return actionConsumed;
	}

	// handles Back key events
	@Override
	public void onBackPressed() {
		ActivityLifecycleHelper.exit(this);
		super.onBackPressed();
	}

	// handles Back key events
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean backConsumed = false;
		// Back walks the WebView history first; other keys, or back with no history left, get the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			backConsumed = true;
		} else {
			backConsumed = super.onKeyDown(keyCode, event);
		}
		return backConsumed;
	}

	// handles refresh progress indicator
	boolean showProgress = false;
	private MenuItem refreshItem;

	protected final void showRefreshProgress() {
		if (this.refreshItem != null) {
			// we set the refresh progress indicator (i.e. the view)
			// if the refresh menu item is already instantiated
			this.refreshItem
					.setActionView(R.layout.actionbar_indeterminate_progress);
		}
	}

	protected final void hideRefreshProgress() {
		if (this.refreshItem != null) {
			// we unset the refresh progress indicator (i.e. the view)
			// if the refresh menu item is already instantiated
			this.refreshItem.setActionView(null);
		}
	}

	// creates the dialog for the given id
	protected Dialog onCreateDialog(final int id) {
		Dialog dialog = null;

		switch (id) {
		case 0:
			dialog = DialogFactory.createProgressDialog(this);
			break;
		default:
			dialog = super.onCreateDialog(id);
		}
		return dialog;
	}

	protected void onPrepareDialog(final int id, final Dialog dialog) {
		super.onPrepareDialog(id, dialog);
	}

	@Override
	protected void onStart() {
		super.onStart();
		ActivityLifecycleHelper.start(this);
		this.getSupportActionBar();
	}

	@Override
	protected void onStop() {
		super.onStop();
		ActivityLifecycleHelper.stop(this);
	}

	// checks that a page path does not step out of the page's asset folder
	private static boolean isAssetPagePath(String page) {
		// Decoding first catches encoded dots such as "%2E%2E". Backslashes become "/" and tab, CR
		// and LF are dropped, so "..\x" and ".\n." also yield "..".
		String decoded = Uri.decode(page).replace('\\', '/').replaceAll("[\\t\\n\\r]", "");
		// Example: "/a/../b.html" splits into "", "a", "..", "b.html" and is rejected.
		// "/a/b.html?x=1" passes. Segments are trimmed, so " .. " counts too.
		for (String segment : decoded.split("[/?#]")) {
			if (segment.trim().equals("..")) {
				return false;
			}
		}
		return true;
	}

	// invokes a no-argument WebView method by name through reflection
	private void callWebViewMethod(String methodName) {
		if (webView != null) {
			try {
				// Only public no-argument methods are found. A missing method, an access failure
				// or an exception inside the call is ignored, and that step is skipped.
				Method method = WebView.class.getMethod(methodName);
				method.invoke(webView);
			} catch (NoSuchMethodException e) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			}
		}
	}

	@Override
	protected void onDestroy() {
		ActivityLifecycleHelper.destroy(this);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		ActivityLifecycleHelper.pause(this);
		super.onPause();
		// onResume runs these four steps in exactly the reverse order.
		callWebViewMethod("onPause");

		CookieSyncManager.getInstance().stopSync();
	}

	@Override
	protected void onResume() {
		super.onResume();
		callWebViewMethod("onResume");

		CookieSyncManager.getInstance().startSync();
		ActivityLifecycleHelper.resume(this);
	}

	// handle page state needs
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stores the WebView history in the bundle that onCreate passes to restoreState.
		webView.saveState(outState);
	}
}
