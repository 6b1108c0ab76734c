/*
 * Static lookups of colours and sizes. The primary and secondary colours are parsed from
 * Globals.STYLE strings on every call, and the other getters either derive from them or return
 * fixed values.
 */
package com.dralatix.qmstylesheet;

import android.graphics.Color;

import com.dralatix.quickstart.configuration.Globals;

/**
 * The colours and text sizes of the screens, from the style settings in Globals.
 */
public class QMDefaultStyleSheet {

	public static int getPrimaryColor() {
		// parseColor throws IllegalArgumentException if the string isn't a colour it understands.
		return Color.parseColor(Globals.STYLE.PRIMARY_RGB_COLOR);
	}

	public static int getSecondaryColor() {
		return Color.parseColor(Globals.STYLE.SECONDARY_RGB_COLOR);
	}

	public static int getDefaultTextSize() {
		return 14;
	}

	public static int getTextRowTitleColor() {
		return Color.BLACK;
	}

	public static int getTrackRowTitleColor() {
		return getPrimaryColor();
	}

	public static int getButtonTextColor() {
		return getPrimaryColor();
	}

	public static int getRowHeaderTextColor() {
		return Color.WHITE;
	}

	public static int getRowHeaderBackgroundColor() {
		return getSecondaryColor();
	}

	public static int getExhibitorRowHeaderTextColor() {
		return Color.WHITE;
	}

}
