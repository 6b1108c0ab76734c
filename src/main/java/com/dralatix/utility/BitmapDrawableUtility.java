/*
 * Declares only the callback for taps on linked images.
 */
package com.dralatix.utility;

public class BitmapDrawableUtility {

	/**
	 * Told when an image that links somewhere is tapped.
	 */
	public interface BitmapDrawableUtilityCallback {
		void imageViewClicked(String url);
	}

}
