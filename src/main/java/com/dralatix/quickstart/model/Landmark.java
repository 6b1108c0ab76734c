/*
 * Maps rows of the Landmarks table, which are map points that tie a row of another table to a map
 * position through tableReference and tableId. Static methods build QueryBuilder cursors limited
 * to qmActive 1, and getLandmarks turns a cursor into a list. The TABLE_ constants give the object
 * names that tableReference values are compared against, and getLandmarkMapReferenceId joins a
 * landmark's reference and id into one key.
 */
package com.dralatix.quickstart.model;

import android.database.Cursor;

import com.dralatix.quickstart.activerecord.ActiveRecord;
import com.dralatix.quickstart.activerecord.Database;

import java.util.ArrayList;

public class Landmark extends ActiveRecord {

    public static final String TABLE_NAME = Database.TABLES_INFO.TABLES.Landmarks.toString();
    /**
     * These are object names, not table names, because tableReference stores getObjectName values,
     * as the exhibitor join queries also show.
     */
    public static final String TABLE_EXHIBITOR = Database.TABLES_INFO.TABLES.Exhibitors.getObjectName();
    public static final String TABLE_SPONSOR = Database.TABLES_INFO.TABLES.Sponsors.getObjectName();
    public static final String TABLE_INFOBOOTH = Database.TABLES_INFO.TABLES.InfoBooths.getObjectName();

    //data model column names
    public static final String LandmarkId = "landmarkId";
    public static final String Name = "name";
    public static final String Description = "description";
    public static final String MapId = "mapId";
    public static final String X = "x";
    public static final String Y = "y";
    public static final String Radius = "radius";
    public static final String Type = "type";
    public static final String TableReference = "tableReference";
    public static final String TableId = "tableId";

    public boolean isHeader = false;

    public Landmark() {
        super(TABLE_NAME);
    }

    public Landmark(long id) {
        super(TABLE_NAME);
        // The id is a long, so it is concatenated unquoted; the cursor is kept in mCursor for the
        // inherited getters.
        mCursor = new QueryBuilder()
                .setSelect("*")
                .setFrom(TABLE_NAME)
                .setWhere("_id=" + id)
                .execute();
    }
    
    public Landmark(Cursor cursor, int index){
        super(TABLE_NAME, cursor, index);
    }

    public Landmark(Cursor cursor) {
        super(TABLE_NAME, cursor);
    }

    public Landmark(String landmarkId) {
        super(TABLE_NAME);
        // Matches the landmarkId column. A null id becomes the text 'null' through Java
        // concatenation.
        mCursor = new QueryBuilder()
                .setSelect("*")
                .setFrom(TABLE_NAME)
                .setWhere(LandmarkId + "='" + escapeSql(landmarkId) + "'")
                .execute();
    }

    // Doubles single quotes so a value can sit inside a quoted SQL literal
    private static String escapeSql(String value) {
        // For example O'Hara becomes O''Hara; null is returned unchanged.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Both values must match exactly, which picks the landmark of one row in the given table.
     */
    public static Cursor getLandmarkByTableAndId(String tableReference, String tableId) {
        return new QueryBuilder()
                .setSelect("*")
                .setFrom(TABLE_NAME)
                .setWhereClause("qmActive", "1")
                .setWhereClause(TableReference, tableReference)
                .setWhereClause(TableId, tableId)
                .execute();
    }

    /**
     * The exhibitor name is matched for equality against description, not against name.
     */
    public static Cursor getLandmarkByExhibitorName(String exhibitorName) {
        return new QueryBuilder()
                .setSelect("*")
                .setFrom(TABLE_NAME)
                .setWhereClause("qmActive", "1")
                .setWhereClause(Description, exhibitorName)
                .execute();
    }
    
    public static Cursor getLandmarkByMapId(String mapId) {
        return new QueryBuilder()
                .setSelect("*")
                .setFrom(TABLE_NAME)
                .setWhereClause("qmActive", "1")
                .setWhereClause(MapId, mapId)
                .execute();
    }

    /**
     * No ordering is set, so the rows come back in whatever order the database returns them.
     */
    public static Cursor getAllLandmark() {
        return new QueryBuilder()
                .setSelect("*")
                .setFrom(TABLE_NAME)
                .setWhere("qmActive = 1")
                .execute();
    }

    public static Cursor getLandmarksFilterByDescription(String filterText) {
        return new QueryBuilder()
                .setSelect("*")
                .setFrom(TABLE_NAME)
                .setWhereClause("qmActive", "1")
                .setWhereOr(String.format("description LIKE '%s%%'", escapeSql(filterText)), String.format("description LIKE '%% %s%%'", escapeSql(filterText)))
                .setOrderBy(lowerFunction(Description), Name)
                .execute();
    }

    public static Cursor getLandmarksFilterByBoothNumber(String filterText) {
        return new QueryBuilder()
                .setSelect("*")
                .setFrom(TABLE_NAME)
                .setWhereClause("qmActive", "1")
                .setWhereOr(String.format("name LIKE '%s%%'", escapeSql(filterText)))
                .setOrderBy(lowerFunction(Description), Name)
                .execute();
    }

    /**
     * Walks from the first row to the last, passing each row index to the constructor; an empty
     * cursor gives an empty list.
     */
    public static ArrayList<Landmark> getLandmarks(Cursor cursor) {
        ArrayList<Landmark> landmarks = new ArrayList<Landmark>();
        if (cursor.getCount() <= 0) return landmarks;

        cursor.moveToFirst();

        for(int i = 0; i < cursor.getCount(); i++) {
            Landmark landmark = new Landmark(cursor, i);

            landmarks.add(landmark);

            cursor.moveToNext();
        }

        return landmarks;
    }
    
    public String getLandmarkMapReferenceId() {
        // For tableReference R and tableId 42 this gives "R-42".
        return getString(TableReference) + "-" + getString(TableId);
    }

}
