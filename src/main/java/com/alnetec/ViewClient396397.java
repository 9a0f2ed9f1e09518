package com.alnetec;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the page's loading feedback: the Refresh item's progress view while a page loads, and the
 * progress dialog (id 0) during the first load. Links stay in the WebView.
 */
public class ViewClient396397 extends WebViewClient {

	private final Custompage396397 page;

	public ViewClient396397(Custompage396397 page) {
		this.page = page;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		page.showProgress = true;
		page.showRefreshProgress();
		if (page.startupFlag) {
			page.showDialog(0);
		}
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		page.showProgress = false;
		page.hideRefreshProgress();
		if (page.startupFlag) {
			page.startupFlag = false;
			page.dismissDialog(0);
		}
	}
}
