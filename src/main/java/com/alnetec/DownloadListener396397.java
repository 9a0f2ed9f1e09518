/*
 * The WebView calls onDownloadStart, and the listener starts an ACTION_VIEW intent for the URL
 * through the page it holds.
 */
package com.alnetec;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * Hands a download's URL to the app that views it.
 */
public class DownloadListener396397 implements DownloadListener {

	private final Custompage396397 page;

	public DownloadListener396397(Custompage396397 page) {
		this.page = page;
	}

	@Override
	public void onDownloadStart(String url, String userAgent,
			String contentDisposition, String mimetype, long contentLength) {
		// Agent, disposition, type and length go unused.
		page.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
