/*
 * Robolectric tests of the sponsor and exhibitor list screens: their headers, logos, item ids and
 * the intents their taps send. putExhibitors stores two exhibitors sharing the Hardware category,
 * two sponsors in separate tiers, and an inactive company that no list may show. Tests that need
 * data call it first; the empty-list test does not. Screens are started through TestData, and
 * TestData.nextStarted reads back what a tap launched.
 */
package com.dralatix;

import android.app.Activity;
import android.content.Intent;
import android.database.MatrixCursor;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dralatix.conference.exhibitor.ExhibitorCategoriesActivity;
import com.dralatix.conference.exhibitor.ExhibitorsActivity;
import com.dralatix.conference.exhibitor.ExhibitorsActivity2;
import com.dralatix.conference.exhibitor.ExhibitorsActivityWithLogo;
import com.dralatix.conference.exhibitor.ExhibitorsActivityWithLogoAndCategory;
import com.dralatix.conference.exhibitor.adapter.ParentRowCursorAdapter;
import com.dralatix.qmactivity.QMActivity;
import com.dralatix.rila.rscc2013.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The exhibitor and sponsor lists.
 */
@RunWith(RobolectricTestRunner.class)
public class ExhibitorListsTest {

	/**
	 * Row ids that the tests compare with the ids taps send.
	 */
	private long mAcme;
	private long mBeta;
	private long mGamma;

	private void putExhibitors() {
		mAcme = TestData.insert("Exhibitors", "company", "Acme", "category", "Hardware", "categoryOrder", 2,
				"boothNumber", "12", "isExhibitor", 1, "sortOrder", 1);
		// Beta's empty booth number leaves its row without booth text in every expected list.
		mBeta = TestData.insert("Exhibitors", "company", "Beta", "category", "Hardware", "categoryOrder", 2,
				"boothNumber", "", "isExhibitor", 1, "sortOrder", 2);
		// Tiers order by categoryOrder: Title Sponsor 0, Gold Sponsor 1, Hardware 2.
		mGamma = TestData.insert("Exhibitors", "company", "Gamma", "category", "Gold Sponsor", "categoryOrder", 1,
				"boothNumber", "30", "isExhibitor", 0, "sortOrder", 3);
		TestData.insert("Exhibitors", "company", "Delta", "category", "Title Sponsor", "categoryOrder", 0,
				"boothNumber", "40", "isExhibitor", 0, "sortOrder", 4);
		// Inactive, so it must not appear in any list or category.
		TestData.insert("Exhibitors", "company", "Omega", "category", "Software", "qmActive", 0);
	}

	private static ListView list(Activity activity) {
		return (ListView) activity.findViewById(R.id.listView);
	}

	/**
	 * Taps a row and gives the details screen's "ID" that the tap sent.
	 */
	private static long tapForDetails(Activity activity, int position) {
		ListView list = list(activity);
		// Clicks with a null view, passing the adapter's id for that position as the item id.
		list.performItemClick(null, position, list.getAdapter().getItemId(position));
		Intent intent = TestData.nextStarted(activity);
		assertEquals("ExhibitorDetails", intent.getStringExtra(QMActivity.COMPONENT_NAME));
		// 0 when the extra is missing.
		return intent.getLongExtra("ID", 0);
	}

	private static Intent component(String name) {
		// The component name chooses which list the shared activity shows, as the listing and
		// sponsor tests below differ only in it.
		return new Intent().putExtra(QMActivity.COMPONENT_NAME, name);
	}

	@Test
	public void categoriesOpenTheListingOfTheirCompanies() {
		putExhibitors();
		ExhibitorCategoriesActivity categories = TestData.start(ExhibitorCategoriesActivity.class, new Intent());
		// Categories come in categoryOrder 0, 1, 2. Hardware appears once although two companies
		// share it, and the inactive Software category is absent.
		assertEquals("Title Sponsor |Gold Sponsor |Hardware |", TestData.texts(list(categories), R.id.rowTextTop));

		list(categories).performItemClick(null, 2, list(categories).getAdapter().getItemId(2));
		Intent intent = TestData.nextStarted(categories);
		assertEquals(ExhibitorsActivityWithLogo.class.getName(), intent.getComponent().getClassName());
		// The category is sent both as the filter and as the screen title.
		assertEquals("Hardware", intent.getStringExtra("exhibitor_category"));
		assertEquals("Hardware", intent.getStringExtra("activity_title"));
		ExhibitorsActivityWithLogo listing = TestData.start(ExhibitorsActivityWithLogo.class, intent);
		// Only the Hardware companies appear, in sortOrder; Beta shows no booth line.
		assertEquals("Acme Booth number: 12 |Beta |",
				TestData.texts(list(listing), R.id.exhibitorTitleTextView, R.id.boothNumberTextView));
	}

	@Test
	public void emptyCategoryListsSayNoneAreAvailable() {
		// putExhibitors is not called, so both screens start on an empty table.
		for (Class<? extends Activity> screen : java.util.List.of(ExhibitorCategoriesActivity.class,
				ExhibitorsActivityWithLogoAndCategory.class)) {
			TextView empty = (TextView) TestData.start(screen, new Intent()).findViewById(R.id.emptyTextView);
			assertEquals(View.VISIBLE, empty.getVisibility());
			assertEquals("No Sponsors or Exhibitor Categories available.", empty.getText().toString());
		}
	}

	@Test
	public void exhibitorsShowBoothNumbersInSortOrder() {
		putExhibitors();
		ExhibitorsActivity exhibitors = TestData.start(ExhibitorsActivity.class, new Intent());
		// All four active companies appear in sortOrder, sponsors included.
		assertEquals("Acme Booth number: 12 |Beta |Gamma Booth number: 30 |Delta Booth number: 40 |",
				TestData.texts(list(exhibitors), R.id.exhibitorTitleTextView, R.id.boothNumberTextView));
		// Position 1 is Beta, since this list has no headers.
		assertEquals(mBeta, tapForDetails(exhibitors, 1));
	}

	@Test
	public void rowIdsFollowTheirOwnRowNotTheRowBoundLast() {
		putExhibitors();
		// Omega is inactive, so its row keeps the cursor's id; Acme's is looked up by company.
		MatrixCursor cursor = new MatrixCursor(new String[] { "company", "_id" });
		cursor.addRow(new Object[] { "Omega", 99 });
		cursor.addRow(new Object[] { "Acme", 98 });
		ListView list = new ListView(RuntimeEnvironment.getApplication());
		// Built directly over a two-column cursor, so getItemId can be checked after binding a
		// different row.
		ParentRowCursorAdapter adapter = new ParentRowCursorAdapter(RuntimeEnvironment.getApplication(), cursor,
				R.layout.exhibitor_row, ParentRowCursorAdapter.SHOW_NAME, true);
		adapter.getView(0, null, list);
		// Binding row 0 (Omega) first must not change row 1: row 1's id is Acme's stored row id,
		// not Omega's.
		assertEquals(mAcme, adapter.getItemId(1));
		adapter.getView(1, null, list);
		// After binding row 1, row 0 still reports the cursor's own id, 99.
		assertEquals(99, adapter.getItemId(0));
	}

	@Test
	public void exhibitorsAToZHaveLetterHeadersAndACount() {
		putExhibitors();
		ExhibitorsActivity2 exhibitors = TestData.start(ExhibitorsActivity2.class, new Intent());
		// A one-letter header precedes each company whose first letter changes. Order stays
		// sortOrder, so D comes after G.
		assertEquals("A |Acme Booth number: 12 |B |Beta |G |Gamma Booth number: 30 |D |Delta Booth number: 40 |",
				TestData.texts(list(exhibitors), R.id.headerTextView, R.id.exhibitorTitleTextView,
						R.id.boothNumberTextView));
		// Counts companies only, leaving out headers and the inactive row.
		assertEquals("4 Exhibitors", ((TextView) exhibitors.findViewById(R.id.countTextView)).getText().toString());
		// Position 1 is Acme, because position 0 is the A header.
		assertEquals(mAcme, tapForDetails(exhibitors, 1));
	}

	@Test
	public void exhibitorsWithLogosTellSponsorsApartAndSearchWithoutTheFlag() {
		putExhibitors();
		ExhibitorsActivityWithLogo logos = TestData.start(ExhibitorsActivityWithLogo.class,
				component("ExhibitorsListing"));
		ListView list = list(logos);
		// This listing orders companies by name, sponsors included.
		assertEquals("Acme |Beta |Delta |Gamma |", TestData.texts(list, R.id.exhibitorTitleTextView));
		ImageView exhibitorLogo = (ImageView) list.getAdapter().getView(0, null, list).findViewById(R.id.exhibitorLogo);
		ImageView sponsorLogo = (ImageView) list.getAdapter().getView(3, null, list).findViewById(R.id.exhibitorLogo);
		// With no imageUrl, the default image follows isExhibitor: the exhibitor image for Acme
		// and the sponsor image for Gamma at position 3.
		assertEquals(R.drawable.image_exhibitor_default, shadowOf(exhibitorLogo.getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.image_sponsor_default, shadowOf(sponsorLogo.getDrawable()).getCreatedFromResId());
		assertEquals(mGamma, tapForDetails(logos, 3));

		logos.findViewById(R.id.rightMiddleBarButton).performClick();
		Intent search = TestData.nextStarted(logos);
		assertEquals("ExhibitorSearch", search.getStringExtra(QMActivity.COMPONENT_NAME));
		// For the exhibitors listing, the search gets no exhibitorSearchIsForExhibitors extra at
		// all.
		assertFalse(search.hasExtra("exhibitorSearchIsForExhibitors"));
	}

	@Test
	public void sponsorsComeInTiersAndSearchOnlySponsors() {
		putExhibitors();
		ExhibitorsActivityWithLogo sponsors = TestData.start(ExhibitorsActivityWithLogo.class, component("Sponsors"));
		// Only sponsors appear, each under its tier header in categoryOrder.
		assertEquals("Title Sponsor |Delta |Gold Sponsor |Gamma |",
				TestData.texts(list(sponsors), R.id.headerTextView, R.id.exhibitorTitleTextView,
						R.id.boothNumberTextView));
		// Position 3 is Gamma, after the Gold Sponsor header at 2.
		assertEquals(mGamma, tapForDetails(sponsors, 3));

		sponsors.findViewById(R.id.rightMiddleBarButton).performClick();
		// For sponsors the flag is sent as the string "false".
		assertEquals("false", TestData.nextStarted(sponsors).getStringExtra("exhibitorSearchIsForExhibitors"));
	}

	@Test
	public void exhibitorsByCategoryHaveCategoryHeadersAndLogos() {
		putExhibitors();
		ExhibitorsActivityWithLogoAndCategory screen = TestData.start(ExhibitorsActivityWithLogoAndCategory.class,
				new Intent());
		ListView list = list(screen);
		// Category headers here run in descending categoryOrder: Hardware 2, Gold Sponsor 1, Title
		// Sponsor 0.
		assertEquals("Hardware |Acme Booth number: 12 |Beta |Gold Sponsor |Gamma Booth number: 30 |"
				+ "Title Sponsor |Delta Booth number: 40 |", TestData.texts(list, R.id.headerTextView,
						R.id.exhibitorTitleTextView, R.id.boothNumberTextView));
		// Position 1 is Acme, an exhibitor, so it gets the exhibitor default image.
		ImageView logo = (ImageView) list.getAdapter().getView(1, null, list).findViewById(R.id.exhibitorLogo);
		assertEquals(R.drawable.image_exhibitor_default, shadowOf(logo.getDrawable()).getCreatedFromResId());
		// Position 2 is Beta, right after Acme under the Hardware header.
		assertEquals(mBeta, tapForDetails(screen, 2));
	}

}
