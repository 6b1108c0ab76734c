/*
 * Stand-in for the banner ad service, which is not part of this app: it shows no ad and only logs
 * (tag "RotatingBannerAds") when the screen starts and stops the rotation for its track.
 */
package com.dralatix.conference.ad;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;

public class RotatingBannerAds {

	private static final String TAG = "RotatingBannerAds";
	private final String mTrackId;

	/**
	 * The screen that shows the banner; it is told when a banner is tapped.
	 */
	public interface BannerAdCallback {
		void onBannerAdClick(String bannerId, String title, String url);

		String getOnBannerAdClickAnalyticsEvent();
	}

	public RotatingBannerAds(Context context, ImageView bannerImageView, String trackId, BannerAdCallback callback) {
		mTrackId = trackId;
	}

	public void startRotate() {
		Log.i(TAG, "start " + mTrackId);
	}

	public void stopRotate() {
		Log.i(TAG, "stop " + mTrackId);
	}

}
