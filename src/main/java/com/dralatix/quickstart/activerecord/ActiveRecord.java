/*
 * Wraps one database row and the cursor it came from. Every getter goes through moveToRow, which
 * places the cursor on the record's row, so many records can share one cursor when each is given
 * an index. save writes the pending values to the table named at construction, then replaces the
 * cursor with a fresh single-row query on the saved _id. QueryBuilder assembles the SELECT text
 * and its arguments and runs them on the database from Database.getDatabase.
 */
package com.dralatix.quickstart.activerecord;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;

/**
 * One row of a table, read through a cursor. A record made from a cursor that was just queried
 * reads its first row; one made at an index keeps reading its own row after a shared cursor moves
 * on. Changes are kept in mValues until save() stores them.
 */
public class ActiveRecord {

	protected Cursor mCursor;
	protected ContentValues mValues = new ContentValues();
	private final String mTableName;
	private int mIndex = -1;

	public ActiveRecord(String tableName) {
		mTableName = tableName;
	}

	public ActiveRecord(String tableName, Cursor cursor) {
		this(tableName);
		mCursor = cursor;
	}

	public ActiveRecord(String tableName, Cursor cursor, int index) {
		this(tableName, cursor);
		mIndex = index;
	}

	/**
	 * Moves the cursor onto this record's row; false when there is none.
	 */
	private boolean moveToRow() {
		// A record with no cursor, or a closed one, has no row, so exists is false and the getters
		// return null.
		if (mCursor == null || mCursor.isClosed()) {
			return false;
		}
		if (mIndex >= 0) {
			return mCursor.moveToPosition(mIndex);
		}
		// A fresh query result sits before its first row. moveToFirst fails on an empty result, so
		// an empty query gives a record that doesn't exist.
		if (mCursor.isBeforeFirst()) {
			return mCursor.moveToFirst();
		}
		// Otherwise the cursor was already moved elsewhere, and whatever row it is on counts as
		// this record.
		return !mCursor.isAfterLast();
	}

	public boolean exists() {
		return moveToRow();
	}

	/**
	 * The column's text, "" where it holds NULL; null where the record has no row or no such
	 * column.
	 */
	public String getString(String column) {
		// getColumnIndex gives -1 for an unknown column, which joins the no-row case.
		int index = moveToRow() ? mCursor.getColumnIndex(column) : -1;
		if (index < 0) {
			return null;
		}
		String value = mCursor.getString(index);
		return value == null ? "" : value;
	}

	public long getLong(String column) {
		String value = getString(column);
		// Example: "42" gives 42, and NULL or a missing row gives 0. Any other text makes
		// parseLong throw NumberFormatException.
		return TextUtils.isEmpty(value) ? 0 : Long.parseLong(value);
	}

	/**
	 * True for 1 and for "true" in any case.
	 */
	public boolean getBoolean(String column) {
		String value = getString(column);
		// 0, empty text and null all give false; parseBoolean ignores case, so TRUE counts.
		return "1".equals(value) || Boolean.parseBoolean(value);
	}

	public long getId() {
		return getLong("_id");
	}

	/**
	 * The object's own id, in the column named after it: trackId for a track, exhibitorId for an
	 * exhibitor.
	 */
	public String getObjectId() {
		String objectName = getObjectName();
		// The first letter is lowercased, so InfoBooth gives the column infoBoothId.
		return getString(Character.toLowerCase(objectName.charAt(0)) + objectName.substring(1) + "Id");
	}

	/**
	 * What tableReference and a favourite's type hold for this record, e.g. "Exhibitor".
	 */
	public String getObjectName() {
		// valueOf needs the exact constant name, such as Exhibitors; any other table name throws
		// IllegalArgumentException.
		return Database.TABLES_INFO.TABLES.valueOf(mTableName).getObjectName();
	}

	public String getDisplayName() {
		return getObjectId();
	}

	/**
	 * Releases the cursor; the record no longer exists afterwards.
	 */
	public void invalidate() {
		if (mCursor != null) {
			// The record owns its cursor, so a cursor shared with other records is closed for them
			// too.
			mCursor.close();
		}
		mCursor = null;
	}

	public void inactivate() {
		// qmActive 1 is the schema default; this stores 0 at once through save.
		mValues.put("qmActive", 0);
		save();
	}

	/**
	 * Inserts a new record and updates a stored one, then reads the stored row again.
	 */
	public void save() {
		SQLiteDatabase db = Database.getDatabase();
		long id;
		// exists decides between update and insert, so a record whose cursor is missing, closed or
		// empty is inserted as a new row.
		if (exists()) {
			id = getId();
			db.update(mTableName, mValues, "_id=?", new String[] { String.valueOf(id) });
		} else {
			// insertOrThrow throws on failure, which leaves mValues unchanged.
			id = db.insertOrThrow(mTableName, null, mValues);
		}
		mValues.clear();
		invalidate();
		// The reread cursor holds only the saved row, so the index is dropped and moveToRow reads
		// that cursor's first row.
		mIndex = -1;
		mCursor = new QueryBuilder().setSelect("*").setFrom(mTableName).setWhereClause("_id", String.valueOf(id))
				.execute();
	}

	public static String lowerFunction(String column) {
		return "lower(" + column + ")";
	}

	/**
	 * Builds and runs one SELECT. Conditions are ANDed in call order, GROUP BY goes before ORDER
	 * BY, and values given to setWhereClause go in as parameters.
	 */
	public static class QueryBuilder {

		public enum JOIN_TYPE {
			INNER_JOIN("INNER JOIN");

			private final String mSql;

			JOIN_TYPE(String sql) {
				mSql = sql;
			}
		}

		private String mSelect = "*";
		private boolean mDistinct = false;
		private String mFrom;
		private String mJoin = "";
		private final ArrayList<String> mWhere = new ArrayList<String>();
		private final ArrayList<String> mArgs = new ArrayList<String>();
		private String mGroupBy;
		private String mOrderBy;

		/**
		 * Replaces any earlier select, as setGroupBy and setOrderBy also do, while where clauses
		 * and joins add up.
		 */
		public QueryBuilder setSelect(String... columns) {
			mSelect = TextUtils.join(", ", columns);
			return this;
		}

		public QueryBuilder addDistinct() {
			mDistinct = true;
			return this;
		}

		public QueryBuilder setFrom(String table) {
			mFrom = table;
			return this;
		}

		/**
		 * Joins table on table.column = the FROM table's otherColumn.
		 */
		public QueryBuilder setJoinClause(JOIN_TYPE type, String table, String column, String otherColumn) {
			// Uses mFrom as it stands when called, so setFrom must come first. Example:
			// INNER_JOIN, Tracks, trackId, trackId on Events gives INNER JOIN Tracks ON
			// Tracks.trackId = Events.trackId.
			mJoin += " " + type.mSql + " " + table + " ON " + table + "." + column + " = " + mFrom + "." + otherColumn;
			return this;
		}

		public QueryBuilder setWhere(String clause) {
			// Raw text with no arguments, wrapped in brackets so that an OR inside stays grouped
			// when ANDed with the rest.
			mWhere.add("(" + clause + ")");
			return this;
		}

		/**
		 * A null value matches NULL.
		 */
		public QueryBuilder setWhereClause(String column, String value) {
			if (value == null) {
				mWhere.add(column + " IS NULL");
			} else {
				mWhere.add(column + " = ?");
				// Arguments are kept in call order, matching the ? marks in the WHERE text, since
				// setWhere adds none.
				mArgs.add(value);
			}
			return this;
		}

		public QueryBuilder setWhereOr(String... clauses) {
			return setWhere(TextUtils.join(" OR ", clauses));
		}

		public QueryBuilder setGroupBy(String... columns) {
			mGroupBy = TextUtils.join(", ", columns);
			return this;
		}

		public QueryBuilder setOrderBy(String... columns) {
			mOrderBy = TextUtils.join(", ", columns);
			return this;
		}

		public Cursor execute() {
			StringBuilder sql = new StringBuilder("SELECT ");
			if (mDistinct) {
				sql.append("DISTINCT ");
			}
			sql.append(mSelect).append(" FROM ").append(mFrom).append(mJoin);
			if (!mWhere.isEmpty()) {
				sql.append(" WHERE ").append(TextUtils.join(" AND ", mWhere));
			}
			if (mGroupBy != null) {
				sql.append(" GROUP BY ").append(mGroupBy);
			}
			if (mOrderBy != null) {
				sql.append(" ORDER BY ").append(mOrderBy);
			}
			// Example: setFrom("Exhibitors"), setWhereClause("qmActive", "1") and
			// setOrderBy(lowerFunction("company")) run SELECT * FROM Exhibitors WHERE qmActive = ?
			// ORDER BY lower(company) with the argument 1. The caller owns the returned cursor and
			// must close it.
			return Database.getDatabase().rawQuery(sql.toString(), mArgs.toArray(new String[0]));
		}
	}

}
