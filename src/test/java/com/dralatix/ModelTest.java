/*
 * Exercises the model classes' static lookups and record reads against rows put straight into the
 * database with TestData. Each test inserts its own rows, then reads them back through Exhibitor,
 * Landmark, Literal, MyFavourite or ActiveRecord.QueryBuilder and compares names or counts.
 * Several rows carry apostrophes or qmActive 0, so the lookups are seen to cope with quoting and
 * to skip inactive rows.
 */
package com.dralatix;

import android.database.Cursor;

import com.dralatix.quickstart.activerecord.ActiveRecord;
import com.dralatix.quickstart.activerecord.Database;
import com.dralatix.quickstart.model.Exhibitor;
import com.dralatix.quickstart.model.Landmark;
import com.dralatix.quickstart.model.Literal;
import com.dralatix.quickstart.model.MyFavourite;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The models' public calls on rows put into the database.
 */
@RunWith(RobolectricTestRunner.class)
public class ModelTest {

	@Before
	public void openDatabase() {
		// Makes sure the database singleton exists for the application before any model call.
		Database.getInstance(RuntimeEnvironment.getApplication());
	}

	/**
	 * Joins the company column of every remaining row, each followed by ";", then closes the
	 * cursor, so a cursor passed here cannot be read again.
	 */
	private static String companies(Cursor cursor) {
		StringBuilder names = new StringBuilder();
		while (cursor.moveToNext()) {
			names.append(cursor.getString(cursor.getColumnIndex("company"))).append(';');
		}
		cursor.close();
		return names.toString();
	}

	@Test
	public void exhibitorsAndHeadersGroupByPrefix() throws Exception {
		TestData.insert("Exhibitors", "company", "Beta");
		TestData.insert("Exhibitors", "company", "Apex");
		TestData.insert("Exhibitors", "company", "Acme");
		// Header entries are records with isHeader set; the loop shows each one by the first
		// letter of its company.
		ArrayList<Exhibitor> list = Exhibitor.getExhibitorsAndHeaders(
				Exhibitor.getExhibitorsListSortedByCompany(), "company", 1);
		StringBuilder shown = new StringBuilder();
		for (Exhibitor exhibitor : list) {
			shown.append(exhibitor.isHeader ? "[" + exhibitor.getString("company").charAt(0) + "]"
					: exhibitor.getString("company")).append(' ');
		}
		// Each record keeps reading its own row after the shared cursor moved on.
		assertEquals("[A] Acme Apex [B] Beta ", shown.toString());

		// A later list without a prefix length groups by the whole value again.
		assertEquals(6, Exhibitor.getExhibitorsAndHeaders(Exhibitor.getExhibitorsListSortedByCompany(), "company", -1)
				.size());
	}

	@Test
	public void exhibitorLookupsAndFilters() {
		TestData.insert("Exhibitors", "company", "O'Neil", "exhibitorId", "ex'1", "country", "Ireland",
				"location", "Hall A", "isExhibitor", 1, "sortOrder", 10);
		TestData.insert("Exhibitors", "company", "Acme", "exhibitorId", "e2", "isExhibitor", 0, "sortOrder", 2);
		// Same company as e2 but inactive, so any lookup that returned it would show up in the
		// asserts below.
		TestData.insert("Exhibitors", "company", "Acme", "exhibitorId", "old", "qmActive", 0);

		assertEquals("O'Neil", new Exhibitor("ex'1").getString("company"));
		// The inactive twin is never found by company, and sortOrder sorts as a number.
		assertEquals("e2", Exhibitor.getExhibitorByCompany("Acme").getObjectId());
		assertFalse(Exhibitor.getExhibitorByCompany("Nobody").exists());
		// An empty filter returns active exhibitors and sponsors alike. Acme appears once because
		// the "old" row with qmActive 0 is left out.
		assertEquals("Acme;O'Neil;", companies(Exhibitor.getExhibitorsListSortedByCompany("", "")));
		// "TRUE" in capitals still keeps only rows with isExhibitor 1, and "false" keeps only rows
		// with 0.
		assertEquals("O'Neil;", companies(Exhibitor.getExhibitorsListSortedByCompany("TRUE", null)));
		assertEquals("Acme;", companies(Exhibitor.getExhibitorsListSortedByCompany("false", null)));
		// The name, country and location filters match on leading text: "O'" finds O'Neil, "Ire"
		// finds Ireland and "Hall" finds "Hall A".
		assertEquals("O'Neil;", companies(Exhibitor.getExhibitorsFilterByName("O'")));
		// The second argument narrows the result to isExhibitor 0, which O'Neil does not have, so
		// nothing is left.
		assertEquals("", companies(Exhibitor.getExhibitorsFilterByName("O", "false")));
		assertEquals("O'Neil;", companies(Exhibitor.getExhibitorsFilterByCountry("Ire")));
		assertEquals("O'Neil;", companies(Exhibitor.getExhibitorsFilterByLocation("Hall")));

		ArrayList<Exhibitor> exhibitors = Exhibitor.getExhibitors(Exhibitor.getExhibitorsListSortedByCompany());
		// Sorted by company the list is Acme then O'Neil, so index 1 is O'Neil, whose display name
		// is its company.
		assertEquals("O'Neil", exhibitors.get(1).getDisplayName());
	}

	@Test
	public void categoriesComeOncePerNonEmptyCategoryInCategoryOrder() {
		TestData.insert("Exhibitors", "company", "A", "category", "Software", "categoryOrder", 10);
		TestData.insert("Exhibitors", "company", "B", "category", "Hardware", "categoryOrder", 9);
		TestData.insert("Exhibitors", "company", "C", "category", "Hardware", "categoryOrder", 9);
		TestData.insert("Exhibitors", "company", "D", "category", "");
		TestData.insert("Exhibitors", "company", "E");
		Cursor cursor = Exhibitor.getExhibitorsListSortedByCategory();
		StringBuilder categories = new StringBuilder();
		while (cursor.moveToNext()) {
			categories.append(cursor.getString(cursor.getColumnIndex("category"))).append(';');
		}
		cursor.close();
		// B and C share Hardware, so it appears once, and D's empty and E's missing category are
		// left out. Hardware's categoryOrder 9 comes before Software's 10, which shows a numeric
		// order; as text, "10" would sort first.
		assertEquals("Hardware;Software;", categories.toString());
	}

	@Test
	public void landmarkLookups() {
		long hall = TestData.insert("Landmarks", "name", "101", "description", "Hall A", "mapId", "m1",
				"tableReference", "Exhibitor", "tableId", "e1");
		TestData.insert("Landmarks", "name", "202", "description", "Main Hall", "mapId", "m2");
		TestData.insert("Landmarks", "name", "103", "description", "Foyer", "mapId", "m1");
		TestData.insert("Landmarks", "name", "104", "description", "Hallway", "qmActive", 0);

		// "Hall" matches "Hall A" and "Main Hall" anywhere in the description, while "Hallway" is
		// skipped because its qmActive is 0.
		ArrayList<Landmark> found = Landmark.getLandmarks(Landmark.getLandmarksFilterByDescription("Hall"));
		assertEquals(2, found.size());
		assertEquals("Hall A", found.get(0).getString("description"));
		assertEquals("Main Hall", found.get(1).getString("description"));
		// Names 101 and 103 match "10"; 104 is inactive and 202 does not match.
		assertEquals(2, Landmark.getLandmarks(Landmark.getLandmarksFilterByBoothNumber("10")).size());
		// m1 holds 101 and 103; 104 has no mapId and is inactive as well.
		assertEquals(2, Landmark.getLandmarks(Landmark.getLandmarkByMapId("m1")).size());
		// Three of the four landmarks are active.
		assertEquals(3, Landmark.getLandmarks(Landmark.getAllLandmark()).size());

		Landmark byTable = new Landmark(Landmark.getLandmarkByTableAndId(Landmark.TABLE_EXHIBITOR, "e1"));
		assertEquals(hall, byTable.getId());
		// The reference id joins tableReference and tableId with "-".
		assertEquals("Exhibitor-e1", byTable.getLandmarkMapReferenceId());
		// No Exhibitors rows exist in this test, so the single row found for "Main Hall" comes
		// from the landmarks inserted above.
		assertEquals(1, Landmark.getLandmarkByExhibitorName("Main Hall").getCount());
	}

	@Test
	public void literalFallsBackToTheIPhoneTextAndIsEmptyWhenAbsent() {
		long row = TestData.insert("Literals", "literalId", "l'1", "literalKey", "welcome", "iPhoneStr", "Hi");
		TestData.insert("Literals", "literalId", "l2", "literalKey", "bye", "AndroidStr", "Bye", "iPhoneStr", "x");
		// "welcome" has no AndroidStr and falls back to iPhoneStr. "bye" has both, and AndroidStr
		// wins.
		assertEquals("Hi", Literal.getLiteralStringByKey("welcome"));
		assertEquals("Bye", Literal.getLiteralStringByKey("bye"));
		// A key with no row gives "" and not null.
		assertEquals("", Literal.getLiteralStringByKey("absent"));
		assertEquals("welcome", new Literal("l'1").getString("literalKey"));
		// The second Literals row gets the _id after the first, so row + 1 reaches "bye" by id.
		// "l'1" reaches "welcome" by literalId despite its apostrophe.
		assertEquals("bye", new Literal(row + 1).getString("literalKey"));
	}

	@Test
	public void favouriteIsSavedFoundInactivatedThenNotFound() {
		TestData.insert("Exhibitors", "company", "Acme", "exhibitorId", "e1");
		// The favourite is saved under the exhibitor and "a1", then looked up by objectId e1 (the
		// exhibitor's exhibitorId), "a1" and table "Exhibitor".
		MyFavourite.create(Exhibitor.getExhibitorByCompany("Acme"), "a1").save();
		MyFavourite found = new MyFavourite("e1", "a1", "Exhibitor");
		assertEquals("e1", found.getString("objectId"));
		// The same object under "a2" is a different favourite and is not found.
		assertFalse(new MyFavourite("e1", "a2", "Exhibitor").exists());

		found.inactivate();
		// Once inactivated, the same lookup no longer finds the row.
		assertFalse(new MyFavourite("e1", "a1", "Exhibitor").exists());
	}

	@Test
	public void recordReadsNullAsEmptyAndIsGoneOnceInvalidated() {
		TestData.insert("Exhibitors", "company", "Acme");
		Exhibitor exhibitor = Exhibitor.getExhibitorByCompany("Acme");
		// A NULL column reads as "", an unknown column reads as null, and a NULL isExhibitor reads
		// as false.
		assertEquals("", exhibitor.getString("city"));
		assertNull(exhibitor.getString("noSuchColumn"));
		assertFalse(exhibitor.isExhibitor());
		exhibitor.invalidate();
		// After invalidate the object has no row: exists() is false and even a known column reads
		// null.
		assertFalse(exhibitor.exists());
		assertNull(exhibitor.getString("company"));
	}

	@Test
	public void queryBuilderGroupsBeforeOrderingAndBindsValues() {
		TestData.insert("Exhibitors", "company", "Acme", "category", "x", "sortOrder", 2);
		TestData.insert("Exhibitors", "company", "Acme", "category", "y", "sortOrder", 1);
		TestData.insert("Exhibitors", "company", "B'x", "category", "x", "sortOrder", 3);
		// The setters are called with ORDER BY before GROUP BY and WHERE last. Because the query
		// still runs and groups, the builder places the clauses in SQL order whatever order they
		// are set in.
		Cursor cursor = new ActiveRecord.QueryBuilder()
				.setSelect("company", "count(*)")
				.setFrom("Exhibitors")
				.setOrderBy("min(sortOrder)")
				.setGroupBy("company")
				.setWhereOr("category = 'x'", "category = 'y'")
				.execute();
		// Both categories pass the OR, giving three rows that group into Acme (count 2, min
		// sortOrder 1) and B'x (count 1, min 3). Ordering by the minimum puts Acme first.
		assertEquals(2, cursor.getCount());
		cursor.moveToFirst();
		assertEquals("Acme", cursor.getString(0));
		assertEquals(2, cursor.getInt(1));
		cursor.close();
		// The apostrophe in "B'x" still matches, so setWhereClause passes its value as a bound
		// argument and does not paste it into the SQL.
		assertTrue(new ActiveRecord.QueryBuilder().setSelect("*").setFrom("Exhibitors")
				.setWhereClause("company", "B'x").execute().moveToFirst());
	}

}
