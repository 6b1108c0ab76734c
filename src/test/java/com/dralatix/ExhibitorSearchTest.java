/*
 * Drives the exhibitor search screen under Robolectric against rows inserted before each test,
 * then calls the screen's list adapter query directly for the other search types. The fixture
 * holds four exhibitors: Acme and Beta with isExhibitor 1, Apex with 0, and O'Neil with no booth.
 * It also holds one Landmarks row that points at Beta's exhibitorId e3. search() types into the
 * field and polls until the filtered list settles, so each assertion sees the finished filter and
 * not an earlier one.
 */
package com.dralatix;

import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dralatix.conference.exhibitor.ExhibitorSearchActivity;
import com.dralatix.conference.exhibitor.adapter.ParentRowCursorAdapter;
import com.dralatix.qmactivity.QMActivity;
import com.dralatix.rila.rscc2013.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/**
 * The exhibitor search screen and the search types of its adapter.
 */
@RunWith(RobolectricTestRunner.class)
public class ExhibitorSearchTest {

	/**
	 * The _id that SQLite gave the Apex row; the details Intent is expected to carry this value as
	 * "ID".
	 */
	private long mApex;

	@Before
	public void putExhibitors() {
		TestData.insert("Exhibitors", "company", "Acme", "exhibitorId", "e1", "isExhibitor", 1, "boothNumber", "12");
		mApex = TestData.insert("Exhibitors", "company", "Apex", "exhibitorId", "e2", "isExhibitor", 0,
				"boothNumber", "20");
		TestData.insert("Exhibitors", "company", "Beta", "exhibitorId", "e3", "isExhibitor", 1, "boothNumber", "13");
		TestData.insert("Exhibitors", "company", "O'Neil", "exhibitorId", "e4", "isExhibitor", 1);
		TestData.insert("Landmarks", "name", "L1", "tableReference", "Exhibitor", "tableId", "e3");
	}

	/**
	 * Returns the count text, a colon, then each row's title and booth texts. waitFor gives up
	 * silently after about two seconds, so a filter that never settles fails the caller's equality
	 * check instead of hanging.
	 */
	private static String search(ExhibitorSearchActivity screen, String text) throws InterruptedException {
		((EditText) screen.findViewById(R.id.searchEditText)).setText(text);
		final ListView list = (ListView) screen.findViewById(R.id.listView);
		final TextView count = (TextView) screen.findViewById(R.id.countTextView);
		// Done once every row shown starts with the text and the count matches them.
		TestData.waitFor(() -> list.getAdapter().getCount() > 0
				&& count.getText().toString().equals(list.getAdapter().getCount() + " Exhibitors")
				&& java.util.Arrays.stream(TestData.texts(list, R.id.exhibitorTitleTextView).split(" \\|"))
						.allMatch(title -> title.startsWith(text)));
		return count.getText() + ": " + TestData.texts(list, R.id.exhibitorTitleTextView, R.id.boothNumberTextView);
	}

	@Test
	public void typingAPrefixListsTheMatchesWithTheirCountAndATapOpensDetails() throws Exception {
		ExhibitorSearchActivity screen = TestData.start(ExhibitorSearchActivity.class,
				new Intent().putExtra(QMActivity.COMPONENT_NAME, "ExhibitorSearch"));
		// With no flag in the Intent, both Acme (isExhibitor 1) and Apex (isExhibitor 0) match
		// "A"; Beta and O'Neil do not.
		assertEquals("2 Exhibitors: Acme Booth number: 12 |Apex Booth number: 20 |", search(screen, "A"));
		assertEquals("1 Exhibitors: Apex Booth number: 20 |", search(screen, "Ap"));

		ListView list = (ListView) screen.findViewById(R.id.listView);
		// After the "Ap" search the only row is Apex, so position 0 is the one to tap.
		list.performItemClick(null, 0, list.getAdapter().getItemId(0));
		Intent details = TestData.nextStarted(screen);
		assertEquals("ExhibitorDetails", details.getStringExtra(QMActivity.COMPONENT_NAME));
		assertEquals(mApex, details.getLongExtra("ID", 0));

		// O'Neil has no boothNumber, so only its title is visible, and the apostrophe in the typed
		// text still finds the row.
		assertEquals("1 Exhibitors: O'Neil |", search(screen, "O'"));
	}

	@Test
	public void searchForExhibitorsLeavesSponsorsOut() throws Exception {
		ExhibitorSearchActivity screen = TestData.start(ExhibitorSearchActivity.class,
				new Intent().putExtra("exhibitorSearchIsForExhibitors", "true"));
		assertEquals("1 Exhibitors: Acme Booth number: 12 |", search(screen, "A"));
	}

	/**
	 * The other search types, as the search component's SearchType argument selects them.
	 */
	@Test
	public void searchTypesFilterByBoothAndByExhibitorsOnTheMap() {
		ParentRowCursorAdapter adapter = new ParentRowCursorAdapter(RuntimeEnvironment.getApplication(), null,
				R.layout.exhibitor_row, ParentRowCursorAdapter.SHOW_NAME_WITH_BOOTH_NUMBER, true);
		// Each case holds a search type, the typed text and the expected names. With the fixture,
		// "1" matches booths 12 and 13 but not 20. "B" and "13" match only Beta, the one exhibitor
		// with a Landmarks row, and "A" matches none of the rows with a landmark.
		String[][] cases = { { "3", "1", "Acme;Beta;" }, { "10", "B", "Beta;" }, { "10", "A", "" },
				{ "11", "13", "Beta;" } };
		for (String[] searchCase : cases) {
			adapter.setSearchType(Integer.parseInt(searchCase[0]));
			// Called straight on the test thread, so the cursor is complete when it returns and no
			// waiting is needed.
			Cursor cursor = adapter.runQueryOnBackgroundThread(searchCase[1]);
			StringBuilder names = new StringBuilder();
			while (cursor.moveToNext()) {
				names.append(cursor.getString(0)).append(';');
			}
			cursor.close();
			assertEquals("type " + searchCase[0], searchCase[2], names.toString());
		}
	}

}
