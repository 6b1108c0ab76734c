/*
 * Only constant strings. A screen reading an extra must use the same constant the sender used,
 * since a different spelling finds nothing.
 */
package com.dralatix.common;

/**
 * Keys of the extras that screens hand on to each other.
 */
public class QMBundleKeys {

	public static final String EVENT_TRACKS_TRACK_ID = "eventTracksTrackId";
	public static final String TABLE_FIELD = "tableField";
	public static final String APPLICATION_START_REQUEST_FOR_LOGIN = "applicationStartRequestForLogin";

}
