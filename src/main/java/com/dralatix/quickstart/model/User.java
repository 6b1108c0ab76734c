/*
 * Reads the attendee id of the active row of the Users table. The private constructor runs the
 * query, and getUserAttendeeId opens, reads and invalidates a record in one call.
 */
package com.dralatix.quickstart.model;

import com.dralatix.quickstart.activerecord.ActiveRecord;
import com.dralatix.quickstart.activerecord.Database;

/**
 * The signed-in attendee, as stored in the Users table. Signing in is not part of these files.
 */
public class User extends ActiveRecord {

	public static final String TABLE_NAME = Database.TABLES_INFO.TABLES.Users.toString();

	private User() {
		super(TABLE_NAME);
		mCursor = new QueryBuilder()
				.setSelect("*")
				.setFrom(TABLE_NAME)
				.setWhereClause("qmActive", "1")
				.execute();
	}

	/**
	 * The stored attendee's id, "" when nobody is stored.
	 */
	public static String getUserAttendeeId() {
		User user = new User();
		String attendeeId = user.exists() ? user.getString("attendeeId") : "";
		// The record is discarded after its one value is read, so each call queries again.
		user.invalidate();
		return attendeeId;
	}

}
