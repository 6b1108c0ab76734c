/*
 * Reads schedule events from the Events table. getEventTrackEvents queries the active rows of one
 * track, or of all tracks, ordered by date, start time and lowercased title. getEventsAndHeaders
 * walks such a cursor into a list where a header entry comes before each run of rows sharing a
 * value of the chosen column. A header entry is a second Event read at the same cursor position,
 * told apart only by isHeader.
 */
package com.dralatix.quickstart.model;

import android.database.Cursor;
import android.text.TextUtils;

import com.dralatix.quickstart.activerecord.ActiveRecord;
import com.dralatix.quickstart.activerecord.Database;

import java.util.ArrayList;

/**
 * Active record for one event of the schedule, on one date of one track.
 */
public class Event extends ActiveRecord {

	public static final String TABLE_NAME = Database.TABLES_INFO.TABLES.Events.toString();

	// column names field
	public static final String TrackId = "trackId";
	public static final String Title = "title";
	public static final String EventDate = "eventDate";
	public static final String StartTime = "startTime";
	public static final String EndTime = "endTime";
	public static final String Location = "location";

	/**
	 * Set only on the extra entries getEventsAndHeaders inserts; each reads the same row as the
	 * event that follows it.
	 */
	public boolean isHeader = false;

	public Event(Cursor cursor, int index) {
		super(TABLE_NAME, cursor, index);
	}

	/**
	 * The active events of one track by date and time; an empty track id gives every event, the
	 * full schedule.
	 */
	public static Cursor getEventTrackEvents(String trackId) {
		QueryBuilder qb = new QueryBuilder()
				.setSelect("*")
				.setFrom(TABLE_NAME)
				.setWhereClause("qmActive", "1")
				.setOrderBy(EventDate, StartTime, lowerFunction(Title));
		if (!TextUtils.isEmpty(trackId)) {
			qb.setWhereClause(TrackId, trackId);
		}
		return qb.execute();
	}

	/**
	 * Puts a header entry before the first event of each new value of the header column, as
	 * Exhibitor.getExhibitorsAndHeaders does; a positive numOfCharactersForHeader groups by that
	 * many leading characters.
	 */
	public static ArrayList<Event> getEventsAndHeaders(Cursor cursor, String headerColumn, int numOfCharactersForHeader) {
		ArrayList<Event> events = new ArrayList<Event>();
		String currentHeaderName = null;
		for (int i = 0; i < cursor.getCount(); i++) {
			Event event = new Event(cursor, i);
			String headerValue = event.getString(headerColumn);
			// A value no longer than the limit is kept whole; with 3 characters, "Thursday" groups
			// as "Thu".
			if (numOfCharactersForHeader > 0 && headerValue.length() > numOfCharactersForHeader) {
				headerValue = headerValue.substring(0, numOfCharactersForHeader);
			}
			// Compares only with the previous row, so the cursor must already be ordered by the
			// header column for each value to get a single header. The first row always gets one
			// because currentHeaderName starts null.
			if (!headerValue.equals(currentHeaderName)) {
				currentHeaderName = headerValue;
				Event header = new Event(cursor, i);
				header.isHeader = true;
				events.add(header);
			}
			events.add(event);
		}
		return events;
	}

}
