/*
 * Maps rows of the Exhibitors table to ActiveRecord objects and builds the cursors that exhibitor
 * lists are drawn from. Each static query method sets up a QueryBuilder, limits rows to qmActive 1
 * and returns the open cursor. getExhibitors and getExhibitorsAndHeaders then walk such a cursor
 * into a list of Exhibitor objects. getExhibitorsAndHeaders stores its header prefix length in a
 * static field that is shared by every caller and is read back through
 * getNumberOfCharactersForHeader. String values that are built into SQL text here go through
 * escapeSql first.
 */
package com.dralatix.quickstart.model;

import android.database.Cursor;
import android.text.TextUtils;

import com.dralatix.quickstart.activerecord.ActiveRecord;
import com.dralatix.quickstart.activerecord.Database;

import java.util.ArrayList;

public class Exhibitor extends ActiveRecord {

    /**
     * Used in every FROM here, and to qualify qmActive in the join queries, where the Landmarks
     * table has a qmActive column too.
     */
    public static final String TABLE_NAME = Database.TABLES_INFO.TABLES.Exhibitors.toString();

    // column names field
    public static final String SortOrder = "sortOrder";
    /**
     * These names go to getString, getBoolean and QueryBuilder as they stand, so each must match
     * the column name in the table.
     */
    public static final String ExhibitorId = "exhibitorId";
    public static final String Company = "company";
    public static final String Address = "address";
    public static final String City = "city";
    public static final String State = "state";
    public static final String ZipCode = "zipCode";
    public static final String Country = "country";
    public static final String Location = "location";
    public static final String MainContactTitle = "mainContactTitle";
    public static final String MainContactFirstName = "mainContactFirstName";
    public static final String MainContactLastName = "mainContactLastName";
    public static final String MainContactPhone = "mainContactPhone";
    public static final String MainContactEmail = "mainContactEmail";
    public static final String Phone = "phone";
    public static final String Email = "email";
    public static final String Url = "url";
    public static final String Description = "description";
    public static final String Category = "category";
    public static final String CategoryOrder = "categoryOrder";
    public static final String BoothNumber = "boothNumber";
    public static final String IsExhibitor = "isExhibitor";
    public static final String ImageUrl = "imageUrl";

    /**
     * Header prefix length of the list that getExhibitorsAndHeaders built last. -1 means unset,
     * and then headers use the whole column value.
     */
    private static int NUMBER_OF_CHARACTERS_FOR_HEADER = -1;

    /**
     * Only getExhibitorsAndHeaders sets this to true; every other way of building an Exhibitor
     * leaves it false.
     */
    public boolean isHeader = false;

    public Exhibitor() {
        super(TABLE_NAME);
    }

    public Exhibitor(long id) {
        super(TABLE_NAME);
        // The id is a long, so it is concatenated without quotes; the result cursor goes into the
        // inherited mCursor that the getters read.
        mCursor = new QueryBuilder()
                .setSelect("*")
                .setFrom(TABLE_NAME)
                .setWhere("_id=" + id)
                .execute();
    }
    
	public Exhibitor(Cursor cursor, int index){
		super(TABLE_NAME, cursor, index);
	}

    public Exhibitor(Cursor cursor) {
        super(TABLE_NAME, cursor);
    }

    public Exhibitor(String exhibitorId) {
        super(TABLE_NAME);
        // Matches on the exhibitorId column, not _id. A null id gives the text 'null', because
        // Java concatenation turns null into "null".
        mCursor = new QueryBuilder()
                .setSelect("*")
                .setFrom(TABLE_NAME)
                .setWhere(ExhibitorId +"='" + escapeSql(exhibitorId) +"'")
                .execute();
    }

    // Doubles single quotes so a value can sit inside a quoted SQL literal
    private static String escapeSql(String value) {
        // For example O'Hara becomes O''Hara, so the quote no longer ends the literal; null is
        // returned unchanged.
        return value == null ? null : value.replace("'", "''");
    }

    public static Exhibitor getExhibitorByCompany(String companyName) {
        Cursor cursor = new QueryBuilder()
                .setSelect("*")
                .setFrom(TABLE_NAME)
                .setWhereClause("qmActive", "1")
                .setWhereClause(Company, companyName)
                .setOrderBy(SortOrder, lowerFunction(Company))
                .execute();
        // On a hit, the record takes over the open cursor and reads row 0, which is the first row
        // in sortOrder order when several companies share the name.
        if (cursor.getCount() > 0) {
            return new Exhibitor(cursor, 0);
        }
        // With no match, the cursor is closed here and an empty Exhibitor is returned instead of
        // null, so callers need no null check.
        cursor.close();
        return new Exhibitor();
    }

    public boolean isExhibitor() {
        return getBoolean(IsExhibitor);
    }

    public static Cursor getExhibitorsListSortedByCompany() {
        QueryBuilder qb = new QueryBuilder()
                .setSelect("*")
                .setFrom(TABLE_NAME)
                .setWhereClause("qmActive", "1")
                .setOrderBy(SortOrder, lowerFunction(Company));
        return qb.execute();
    }

    /**
     * Rows with an empty category are left out, and grouping by category gives one row per
     * distinct category, ordered by categoryOrder.
     */
    public static Cursor getExhibitorsListSortedByCategory() {
        QueryBuilder qb = new QueryBuilder()
                .setSelect("*")
                .setFrom(TABLE_NAME)
                .setWhereClause("qmActive", "1")
                .setWhere(Category + " <> ''")
                .setOrderBy(CategoryOrder, lowerFunction(Category))
                .setGroupBy(Category);
        return qb.execute();
    }

    public static Cursor getExhibitorsListSortedByCompany(String typeFilter, String categoryFilter) {
        QueryBuilder qb = new QueryBuilder()
                .setSelect("*")
                .setFrom(TABLE_NAME)
                .setWhereClause("qmActive", "1")
                .setOrderBy(SortOrder, lowerFunction(Company));
        // Boolean.parseBoolean is true only for "true" in any letter case, so "yes" or "1" select
        // isExhibitor 0. An empty or null filter adds no type condition.
        if(!TextUtils.isEmpty(typeFilter)){
            if(Boolean.parseBoolean(typeFilter)){
                qb.setWhereClause(IsExhibitor ,"1");
            } else {
                qb.setWhereClause(IsExhibitor ,"0");
            }
        }
        // An empty category filter keeps every category, and a set one must match exactly.
        if(!TextUtils.isEmpty(categoryFilter)){
            qb.setWhereClause(Category, categoryFilter);
        }
        return qb.execute();
    }

    public static Cursor getExhibitorCompaniesListSortedByCompany(String typeFilter, String categoryFilter) {
        // Only the company column is selected, with distinct, so the cursor has one row per
        // company name and no other fields to read.
        QueryBuilder qb = new QueryBuilder()
                .setSelect(Company)
                .addDistinct()
                .setFrom(TABLE_NAME)
                .setWhereClause("qmActive", "1")
                .setOrderBy(lowerFunction(Company));
        if(!TextUtils.isEmpty(typeFilter)){
            if(Boolean.parseBoolean(typeFilter)){
                qb.setWhereClause(IsExhibitor ,"1");
            } else {
                qb.setWhereClause(IsExhibitor ,"0");
            }
        }
        if(!TextUtils.isEmpty(categoryFilter)){
            qb.setWhereClause(Category, categoryFilter);
        }
        return qb.execute();
    }
    
    /**
     * Only categories whose text contains "Sponsor" anywhere are kept. Rows are ordered by
     * categoryOrder first, so category position outranks sortOrder.
     */
    public static Cursor getExhibitorsListSortedByCompanyCategory(String typeSponsor, String categoryFilter) {
        QueryBuilder qb = new QueryBuilder()
                .setSelect("*")
                .setFrom(TABLE_NAME)
                .setWhereClause("qmActive", "1")
                .setWhere(Category +" like '%Sponsor%'")
                .setOrderBy(CategoryOrder, SortOrder, Category, lowerFunction(Company));
        // Unlike the other type filters, only "true" adds a condition here; any other value leaves
        // both isExhibitor values in the list.
        if(!TextUtils.isEmpty(typeSponsor)) {
                if(Boolean.parseBoolean(typeSponsor)){
                    qb.setWhereClause(IsExhibitor ,"1");
                }
            }
            
        if(!TextUtils.isEmpty(categoryFilter)){
            qb.setWhereClause(Category, categoryFilter);
        }
        return qb.execute();
    }

    public static Cursor getExhibitorsListSortedByCategoryCompany() {
        return new QueryBuilder()
                .setSelect("*")
                .setFrom(TABLE_NAME)
                .setWhereClause("qmActive", "1")
                .setOrderBy(SortOrder, lowerFunction(Category), lowerFunction(Company))
                .execute();
    }

    /**
     * The format string %s%% yields a prefix pattern, for example "Ac" gives company like 'Ac%',
     * which matches "Acme" but not "Bac".
     */
    public static Cursor getExhibitorsFilterByName(String filterText) {
        return new QueryBuilder()
                .setSelect("*")
                .setFrom(TABLE_NAME)
                .setWhere(String.format("qmActive = 1 and company like '%s%%'", escapeSql(filterText)))
                .setOrderBy(SortOrder, lowerFunction(Company))
                .execute();
    }

    /**
     * This method uses the same prefix match as the one above and adds the isExhibitor rule of
     * getExhibitorsListSortedByCompany.
     */
    public static Cursor getExhibitorsFilterByName(String filterText, String typeFilter) {
        QueryBuilder qb = new QueryBuilder()
                .setSelect("*")
                .setFrom(TABLE_NAME)
                .setWhere(String.format("qmActive = 1 and company like '%s%%'", escapeSql(filterText)))
                .setOrderBy(SortOrder, lowerFunction(Company));
        if(!TextUtils.isEmpty(typeFilter)){
            if(Boolean.parseBoolean(typeFilter)){
                qb.setWhereClause(IsExhibitor ,"1");
            } else {
                qb.setWhereClause(IsExhibitor ,"0");
            }
        }

        return qb.execute();
    }

    public static Cursor getExhibitorsFilterByCountry(String filterText) {
        return new QueryBuilder()
                .setSelect("*")
                .setFrom(TABLE_NAME)
                .setWhere(String.format("qmActive = 1 and country like '%s%%'", escapeSql(filterText)))
                .setOrderBy(SortOrder, lowerFunction(Company))
                .execute();
    }

    public static Cursor getExhibitorsFilterByLocation(String filterText) {
        return new QueryBuilder()
                .setSelect("*")
                .setFrom(TABLE_NAME)
                .setWhere(String.format("qmActive = 1 and location like '%s%%'", escapeSql(filterText)))
                .setOrderBy(SortOrder, lowerFunction(Company))
                .execute();
    }

    /**
     * The booth number is matched as text by its prefix, so "1" matches booths 1, 12 and 105.
     */
    public static Cursor getExhibitorsFilterByNumberBooth(String filterText, String typeFilter) {
    	QueryBuilder qb = new QueryBuilder()
                .setSelect("*")
                .setFrom(TABLE_NAME)
                .setWhere(String.format("qmActive = 1 and boothNumber like '%s%%'", escapeSql(filterText)))
                .setOrderBy(SortOrder, lowerFunction(Company));
         if(!TextUtils.isEmpty(typeFilter)){
             if(Boolean.parseBoolean(typeFilter)){
                 qb.setWhereClause(IsExhibitor ,"1");
             } else {
                 qb.setWhereClause(IsExhibitor ,"0");
             }
         }
        return qb.execute();
    }

    /**
     * The inner join keeps only exhibitors that have a landmark whose tableReference is the
     * Exhibitors object name. qmActive is qualified because both tables have that column.
     */
    public static Cursor getExhibitorsWithLandmarkFilterByName(String filterText) {
        return new QueryBuilder()
                .setSelect("*")
                .setFrom(TABLE_NAME)
                .setJoinClause(QueryBuilder.JOIN_TYPE.INNER_JOIN,
                            Landmark.TABLE_NAME,
                            Landmark.TableId,
                            ExhibitorId)
                .setWhereClause(TABLE_NAME + ".qmActive", "1")
                .setWhereClause(Landmark.TABLE_NAME + "." + Landmark.TableReference,
                            Database.TABLES_INFO.TABLES.Exhibitors.getObjectName())
                .setWhere(String.format("company like '%s%%'", escapeSql(filterText)))
                .setOrderBy(SortOrder, lowerFunction(Company))
                .execute();
    }
    
    /**
     * Same join as getExhibitorsWithLandmarkFilterByName, but matching the booth number prefix
     * instead of the company.
     */
    public static Cursor getExhibitorsWithLandmarkFilterByBoothNumber(String filterText) {
        return new QueryBuilder()
                .setSelect("*")
                .setFrom(TABLE_NAME)
                .setJoinClause(QueryBuilder.JOIN_TYPE.INNER_JOIN,
                            Landmark.TABLE_NAME,
                            Landmark.TableId,
                            ExhibitorId)
                .setWhereClause(TABLE_NAME + ".qmActive", "1")
                .setWhereClause(Landmark.TABLE_NAME + "." + Landmark.TableReference,
                                Database.TABLES_INFO.TABLES.Exhibitors.getObjectName())
                .setWhere(String.format("boothNumber like '%s%%'", escapeSql(filterText)))
                .setOrderBy(SortOrder, lowerFunction(Company))
                .execute();
    }

    /**
     * Moves the cursor from the first row to the last and passes each row index to the
     * ActiveRecord constructor. An empty cursor gives an empty list without moving.
     */
    public static ArrayList<Exhibitor> getExhibitors(Cursor cursor) {
        ArrayList<Exhibitor> exhibitors = new ArrayList<Exhibitor>();
        if (cursor.getCount() <= 0) return exhibitors;

        cursor.moveToFirst();

        for(int i = 0; i < cursor.getCount(); i++) {
            Exhibitor exhibitor = new Exhibitor(cursor, i);

            exhibitors.add(exhibitor);

            cursor.moveToNext();
        }

        return exhibitors;
    }

    /**
     * Example with prefix 1 and company rows Apple, Acme, Beta: Apple starts header A and is added
     * twice, first flagged and then plain; Acme is added plain; Beta starts header B and is added
     * twice. The list is Apple(header), Apple, Acme, Beta(header), Beta.
     */
    public static ArrayList<Exhibitor> getExhibitorsAndHeaders(Cursor cursor, String headerColumn, int numOfCharactersForHeader) throws NoSuchFieldException {
        ArrayList<Exhibitor> exhibitors = new ArrayList<Exhibitor>();
        Exhibitor newObject;
        String headerValue;
        // Each call groups by its own prefix length; see setNumberOfCharactersForHeader.
        setNumberOfCharactersForHeader(numOfCharactersForHeader);
        String currentHeaderName = "";

        if (cursor.getCount() <= 0) return exhibitors;

        cursor.moveToFirst();

        for(int i = 0; i < cursor.getCount(); i++) {
            Exhibitor exhibitor = new Exhibitor(cursor, i);
            try {
                headerValue = exhibitor.getString(headerColumn);
                // A value shorter than the prefix stays whole, so with prefix 3, "Ab" heads its
                // own group as "Ab".
                if(NUMBER_OF_CHARACTERS_FOR_HEADER > 0 && headerValue.length() >= NUMBER_OF_CHARACTERS_FOR_HEADER){
                    headerValue = headerValue.substring(0, NUMBER_OF_CHARACTERS_FOR_HEADER);
                }

                // The length check means every row with an empty header value starts a new header
                // entry of its own, even when the one before it was empty too.
                if(headerValue.equals(currentHeaderName) && headerValue.length() > 0) {
                    exhibitor.isHeader = false;
                    exhibitors.add(exhibitor);
                } else {
                    currentHeaderName = headerValue;
                    exhibitor.isHeader = true;
                    exhibitors.add(exhibitor);
                    // The header entry and this plain entry are two separate objects for the same
                    // row, so setting isHeader on one does not change the other.
                    newObject = new Exhibitor(cursor, i);
                    newObject.isHeader = false;
                    exhibitors.add(newObject);
                }
                cursor.moveToNext();
            } catch(IllegalArgumentException e){
                e.printStackTrace();
            }
        }
        return exhibitors;
    }

    /**
     * Returns the prefix length from the latest getExhibitorsAndHeaders call in the process,
     * whichever list that call built.
     */
    public static int getNumberOfCharactersForHeader() {
        return NUMBER_OF_CHARACTERS_FOR_HEADER;
    }

    /**
     * Zero or negative values group by the whole column value.
     */
    private static void setNumberOfCharactersForHeader(int numberOfCharacters) {
        NUMBER_OF_CHARACTERS_FOR_HEADER = numberOfCharacters;
    }

    @Override
    public String getDisplayName() {
        return getString(Company);
    }
    /**
     * Each row must have an objectId column. Its value is looked up through the String constructor
     * against exhibitorId, so this runs one query per row.
     */
    public static ArrayList<Exhibitor> getExhibitors(Cursor cursor, String sortBy) {
        ArrayList<Exhibitor> exhibitors = new ArrayList<Exhibitor>();
        if (cursor.getCount() <= 0) return exhibitors;

        cursor.moveToFirst();

        for(int i = 0; i < cursor.getCount(); i++) {
            Exhibitor exhibitor = new Exhibitor(cursor.getString(cursor.getColumnIndex("objectId")));

            exhibitors.add(exhibitor);

            cursor.moveToNext();
        }

        return exhibitors;
    }

}
