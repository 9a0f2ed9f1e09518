package com.alnetec;

import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;

/**
 * Answers the page's geolocation requests with its geolocationEnabled flag, not remembered.
 */
public class ChromeClient396397 extends WebChromeClient {

	private final Custompage396397 page;

	public ChromeClient396397(Custompage396397 page) {
		this.page = page;
	}

	@Override
	public void onGeolocationPermissionsShowPrompt(String origin,
			GeolocationPermissions.Callback callback) {
		callback.invoke(origin, page.geolocationEnabled, false);
	}
}
