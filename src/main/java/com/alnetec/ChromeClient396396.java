package com.alnetec;

import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;

/**
 * Answers the page's geolocation requests with its geolocationEnabled flag, not remembered.
 */
public class ChromeClient396396 extends WebChromeClient {

	private final Custompage396396 page;

	public ChromeClient396396(Custompage396396 page) {
		this.page = page;
	}

	@Override
	public void onGeolocationPermissionsShowPrompt(String origin,
			GeolocationPermissions.Callback callback) {
		callback.invoke(origin, page.geolocationEnabled, false);
	}
}
