/*
 * Stores attendees' favourites in the MyFavourites table. getMyFavourites builds the shared query
 * of active rows for an attendee and object type. The public constructor narrows that query to one
 * object id to load a single favourite. create fills the values of a new active record from
 * another record's id and object name.
 */
package com.dralatix.quickstart.model;

import com.dralatix.quickstart.activerecord.ActiveRecord;
import com.dralatix.quickstart.activerecord.Database;

/**
 * Active record for an attendee's favourite: objectId is the object's own id and type its object
 * name, e.g. "Exhibitor". A removed favourite is inactivated, not deleted.
 */
public class MyFavourite extends ActiveRecord {

	public static final String TABLE_NAME = Database.TABLES_INFO.TABLES.MyFavourites.toString();

	// column names field
	public static final String ObjectId = "objectId";
	public static final String AttendeeId = "attendeeId";
	public static final String Type = "type";

	/**
	 * Leaves the record without a cursor, so that create can fill in values.
	 */
	private MyFavourite() {
		super(TABLE_NAME);
	}

	/**
	 * Finds the active favourite of one object for one attendee; with none, the record does not
	 * exist and its getters give null.
	 */
	public MyFavourite(String objectId, String attendeeId, String type) {
		super(TABLE_NAME);
		// getMyFavourites returns the builder unexecuted, so the object id condition can be added
		// before the query runs.
		mCursor = getMyFavourites(attendeeId, type)
				.setWhereClause(ObjectId, objectId)
				.execute();
	}

	/**
	 * The active favourites of one type for one attendee.
	 */
	public static QueryBuilder getMyFavourites(String attendeeId, String type) {
		return new QueryBuilder()
				.setSelect("*")
				.setFrom(TABLE_NAME)
				.setWhereClause("qmActive", "1")
				.setWhereClause(AttendeeId, attendeeId)
				.setWhereClause(Type, type);
	}

	/**
	 * A new, unsaved favourite of the record for the attendee.
	 */
	public static MyFavourite create(ActiveRecord record, String attendeeId) {
		MyFavourite favourite = new MyFavourite();
		favourite.mValues.put(ObjectId, record.getObjectId());
		favourite.mValues.put(AttendeeId, attendeeId);
		favourite.mValues.put(Type, record.getObjectName());
		// Marked active, so the queries above, which all require qmActive = 1, match it once
		// stored.
		favourite.mValues.put("qmActive", 1);
		return favourite;
	}

}
