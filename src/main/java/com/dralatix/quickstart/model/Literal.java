/*
 * Reads display strings from the Literals table by key. getLiteralByKey returns a record that
 * takes over the query cursor, or null when nothing matches. getLiteralStringByKey uses it to
 * return the AndroidStr text, falls back to iPhoneStr, and invalidates the record after reading.
 */
package com.dralatix.quickstart.model;

import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.dralatix.quickstart.activerecord.ActiveRecord;
import com.dralatix.quickstart.activerecord.Database;

public class Literal extends ActiveRecord {
    public static final String TABLE_NAME = Database.TABLES_INFO.TABLES.Literals.toString();
    public static final String TAG = Literal.class.getSimpleName();
    
    // Table Column Names
    public static final String LiteralId = "literalId";
    public static final String LiteralKey = "literalKey";
    public static final String AndroidStr = "AndroidStr";
    public static final String iPhoneStr = "iPhoneStr";
    public static final String BlackBerryStr = "BlackBerryStr";
    public static final String WP7Str = "WP7Str";
    public static final String WebSiteStr = "WebSiteStr";

    // Literal Constants
    public static final String LITERAL_KEY_LOGIN_PASSWORD = "loginPassword";
    public static final String LITERAL_KEY_INTERACTIVE_MAP = "interactiveMapId";

    public Literal(Cursor cursor) {
        super(TABLE_NAME, cursor);
    }
    
    public Literal(Cursor cursor, int index) {
        super(TABLE_NAME, cursor, index);
    }

    public Literal(String literalId) {
        super(TABLE_NAME);
        mCursor = new QueryBuilder()
                .setSelect("*")
                .setFrom(TABLE_NAME)
                .setWhere(LiteralId + "='" + (literalId == null ? null : literalId.replace("'", "''")) + "'")
                .execute();
    }

    public Literal(long _id) {
        super(TABLE_NAME);
        // The id is a long, so it needs no quoting.
        mCursor = new QueryBuilder()
                .setSelect("*")
                .setFrom(TABLE_NAME)
                .setWhere("_id=" + _id)
                .execute();
    }

    public static Literal getLiteralByKey(String key) {
        Cursor curLiteral = new QueryBuilder()
                .setSelect("*")
                .setFrom(Literal.TABLE_NAME)
                .setWhereClause(Literal.LiteralKey, key)
                .execute();
        Literal result = null;
        // The first matching row is used, and the returned Literal keeps the cursor open. Without
        // a match, the cursor is closed and null is returned.
        if(curLiteral.getCount() > 0) {
            Log.e(TAG,"Duplicate key found in table: " + key);
            curLiteral.moveToFirst();
            result = new Literal(curLiteral);
        } else {
            curLiteral.close();
        }

        return result;
    }

    public static String getLiteralStringByKey(String key) {
        // A missing key leaves this empty string as the result, so callers never get null.
        String result = "";
        Literal qLiteral = getLiteralByKey(key);
        if(qLiteral != null) {
            result = qLiteral.getString(Literal.AndroidStr);
            // An empty or null AndroidStr falls back to iPhoneStr, which may itself be empty.
            if(TextUtils.isEmpty(result)) {
                result = qLiteral.getString(Literal.iPhoneStr);
            }

            // Both reads come before this call, so the value is already taken when the record is
            // invalidated.
            qLiteral.invalidate();
        }

        return result;
    }
}
