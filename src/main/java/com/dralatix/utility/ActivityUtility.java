/*
 * Shows a text as a toast on the given context, long by default or for the given Toast length
 * constant.
 */
package com.dralatix.utility;

import android.content.Context;
import android.widget.Toast;

public class ActivityUtility {

	public static void showDebugMessage(Context context, String text) {
		showDebugMessage(context, text, Toast.LENGTH_LONG);
	}

	public static void showDebugMessage(Context context, String text, int length) {
		Toast.makeText(context, text, length).show();
	}

}
