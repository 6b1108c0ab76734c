/*
 * Opens one SQLite file for the app through SQLiteOpenHelper. QMActivity.onCreate calls
 * getInstance on every screen, which sets the static helper that getDatabase relies on; a
 * getDatabase call before any getInstance would hit a null helper. ActiveRecord uses getDatabase
 * for every read and write. The first getWritableDatabase on a new file runs onCreate, which
 * executes every SCHEMA statement in order. TABLES_INFO maps table names to object names for
 * ActiveRecord.
 */
package com.dralatix.quickstart.activerecord;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's SQLite database. The schema is created on first use; every table has an _id row key
 * and a qmActive flag, and the columns its model names. Conference data is put into these tables
 * by whatever loads it; the screens only read them.
 */
public class Database extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "conference.db";
	/**
	 * onCreate runs only when the file is new, and onUpgrade does nothing, so a change to SCHEMA
	 * reaches only freshly created databases.
	 */
	private static final int DATABASE_VERSION = 1;
	/**
	 * Appended last to each CREATE TABLE, so the data columns keep their declared positions.
	 */
	private static final String ROW_KEY = "_id INTEGER PRIMARY KEY AUTOINCREMENT, qmActive INTEGER DEFAULT 1";

	/**
	 * The Exhibitors table starts with company, because the exhibitor row adapters read column 0
	 * as the company name.
	 */
	private static final String[] SCHEMA = {
			"CREATE TABLE Exhibitors (company TEXT, sortOrder INTEGER, exhibitorId TEXT, address TEXT, city TEXT, "
					+ "state TEXT, zipCode TEXT, country TEXT, location TEXT, mainContactTitle TEXT, "
					+ "mainContactFirstName TEXT, mainContactLastName TEXT, mainContactPhone TEXT, mainContactEmail TEXT, "
					+ "phone TEXT, email TEXT, url TEXT, description TEXT, category TEXT, categoryOrder INTEGER, "
					+ "boothNumber TEXT, isExhibitor INTEGER, imageUrl TEXT, " + ROW_KEY + ")",
			"CREATE TABLE Landmarks (landmarkId TEXT, name TEXT, description TEXT, mapId TEXT, x REAL, y REAL, "
					+ "radius REAL, type TEXT, tableReference TEXT, tableId TEXT, " + ROW_KEY + ")",
			"CREATE TABLE Literals (literalId TEXT, literalKey TEXT, AndroidStr TEXT, iPhoneStr TEXT, "
					+ "BlackBerryStr TEXT, WP7Str TEXT, WebSiteStr TEXT, " + ROW_KEY + ")",
			"CREATE TABLE Tracks (trackId TEXT, title TEXT, sortOrder INTEGER, " + ROW_KEY + ")",
			"CREATE TABLE Events (eventId TEXT, trackId TEXT, title TEXT, eventDate TEXT, startTime TEXT, "
					+ "endTime TEXT, location TEXT, " + ROW_KEY + ")",
			"CREATE TABLE MyFavourites (objectId TEXT, attendeeId TEXT, type TEXT, " + ROW_KEY + ")",
			"CREATE TABLE Users (attendeeId TEXT, " + ROW_KEY + ")" };

	public static class TABLES_INFO {
		/**
		 * toString() gives the table name; getObjectName() the name of one of its objects, which
		 * is what tableReference and a favourite's type hold.
		 */
		public enum TABLES {
			Exhibitors("Exhibitor"), Sponsors("Sponsor"), InfoBooths("InfoBooth"), Landmarks("Landmark"),
			Literals("Literal"), Tracks("Track"), Events("Event"), MyFavourites("MyFavourite"), Users("User");

			private final String mObjectName;

			TABLES(String objectName) {
				mObjectName = objectName;
			}

			public String getObjectName() {
				return mObjectName;
			}
		}
	}

	private static Database sInstance;
	private final Context mContext;

	private Database(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		mContext = context;
	}

	/**
	 * One helper per application; a new application (a fresh start) gets its own.
	 */
	public static synchronized Database getInstance(Context context) {
		Context appContext = context.getApplicationContext();
		// Compared by identity; calls with the same application context keep returning the same
		// helper.
		if (sInstance == null || sInstance.mContext != appContext) {
			sInstance = new Database(appContext);
		}
		return sInstance;
	}

	/**
	 * The open database of the running app, created with its schema on first use.
	 */
	static synchronized SQLiteDatabase getDatabase() {
		// getWritableDatabase opens the file once and hands back the same open database after
		// that.
		return sInstance.getWritableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		for (String table : SCHEMA) {
			// A failing statement throws, and because SQLiteOpenHelper runs onCreate in a
			// transaction, the whole creation is rolled back.
			db.execSQL(table);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only one version of the schema exists so far
	}

}
