/*
 * Stand-in for the analytics service, which can't be had here: it logs each event it is given
 * (tag "QuickAnalytics") and sends nothing anywhere.
 */
package com.dralatix.analytics;

import android.text.TextUtils;
import android.util.Log;

public class QuickAnalytics {

	private static final String TAG = "QuickAnalytics";
	private static QuickAnalytics sInstance;

	public static synchronized QuickAnalytics getInstance() {
		if (sInstance == null) {
			sInstance = new QuickAnalytics();
		}
		return sInstance;
	}

	public void reportEvent(String event, String... params) {
		Log.i(TAG, event + " " + TextUtils.join(",", params));
	}

}
