/*
 * Robolectric tests of the exhibitor details screen and the screens it leads to. Each test starts
 * an activity through TestData with an "ID" extra holding a row id from TestData.insert, then
 * inspects its views, dialogs, launched intents and logs. The @Before method stores one fully
 * filled exhibitor, one with only a company and id, and one user with attendee id a1, which the
 * favourite checks look up. After a tap, TestData.nextStarted reads the intent the screen
 * launched.
 */
package com.dralatix;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.dralatix.conference.exhibitor.details.ParentDetailsActivity;
import com.dralatix.conference.map.details.InteractiveMapsDetailsActivity;
import com.dralatix.conference.myFavourites.MyFavouritesActivity;
import com.dralatix.qmactivity.QMActivity;
import com.dralatix.quickstart.model.MyFavourite;
import com.dralatix.rila.rscc2013.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The exhibitor details with favourites and the map link, the map stand-in and the favourites
 * list.
 */
@RunWith(RobolectricTestRunner.class)
public class ExhibitorDetailsTest {

	/**
	 * Row ids from TestData.insert, passed as the "ID" extra; the exhibitor ids e1 and e2 are a
	 * separate column.
	 */
	private long mAcme;
	private long mBare;

	@Before
	public void putExhibitors() {
		mAcme = TestData.insert("Exhibitors", "company", "Acme", "exhibitorId", "e1", "boothNumber", "12",
				"description", "Tools", "address", "1 Main St", "city", "Springfield", "state", "CA", "country", "USA",
				"zipCode", "12345", "url", "www.acme.com", "mainContactFirstName", "Ann", "mainContactLastName", "Lee",
				"mainContactTitle", "CEO", "mainContactEmail", "ann@acme.com", "mainContactPhone", "555 1234",
				"imageUrl", "http://localhost:1/acme.png", "isExhibitor", 1);
		// Only company and exhibitorId are set, so every optional section has nothing to show.
		mBare = TestData.insert("Exhibitors", "company", "Bare", "exhibitorId", "e2");
		// The attendee id under which the favourite lookups below search.
		TestData.insert("Users", "attendeeId", "a1");
	}

	private static ParentDetailsActivity details(long id) {
		// Opens the details screen for a row id given under the "ID" extra.
		return TestData.start(ParentDetailsActivity.class, new Intent().putExtra("ID", id));
	}

	private static int visibility(View screen, int id) {
		return screen.findViewById(id).getVisibility();
	}

	private static String text(ParentDetailsActivity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void detailsShowEveryFieldUnderItsHeading() {
		ParentDetailsActivity screen = details(mAcme);
		assertEquals("Acme", text(screen, R.id.exhibitorName));
		assertEquals("12", text(screen, R.id.boothNumber));
		// Street and city line are joined by a newline, as TextUtility.formatAddress builds them.
		assertEquals("1 Main St\nSpringfield, CA USA 12345", text(screen, R.id.address));
		assertEquals("www.acme.com", text(screen, R.id.exhibitorWebsiteUrl));
		assertEquals("Ann Lee - CEO", text(screen, R.id.exhibitorContactNameAndTitle));
		// Label and value joined with ": ", as the clickable helpers in TextUtility build them.
		assertEquals("E-mail: ann@acme.com", text(screen, R.id.exhibitorContactEmail));
		assertEquals("Call: 555 1234", text(screen, R.id.exhibitorContactPhoneNumber));
		// The description is loaded into a WebView, and only the end of the loaded data is
		// checked.
		assertTrue(shadowOf((WebView) screen.findViewById(R.id.descriptionWebView)).getLastLoadDataWithBaseURL()
				.data.endsWith("Tools"));
		View root = screen.getWindow().getDecorView();
		for (int id : new int[] { R.id.boothNumberHeading, R.id.exhibitorDescriptionHeading,
				R.id.exhibitorAddressHeading, R.id.exhibitorWebsiteHeading, R.id.exhibitorContactHeading,
				R.id.exhibitorLogo }) {
			assertEquals(View.VISIBLE, visibility(root, id));
		}
		// Stays hidden even for the full exhibitor, since no documents were inserted.
		assertEquals(View.GONE, visibility(root, R.id.exhibitorDocumentsHeading));
	}

	@Test
	public void detailsOfACompanyAloneHideEverySection() {
		View root = details(mBare).getWindow().getDecorView();
		for (int id : new int[] { R.id.boothNumberHeading, R.id.boothNumber, R.id.exhibitorDescriptionHeading,
				R.id.descriptionWebView, R.id.exhibitorAddressHeading, R.id.address, R.id.exhibitorWebsiteHeading,
				R.id.exhibitorWebsiteUrl, R.id.exhibitorContactHeading,
				R.id.exhibitorContactEmail, R.id.exhibitorContactPhoneNumber, R.id.exhibitorLogo,
				R.id.exhibitorDocumentsHeading, R.id.rightMiddleBarButton }) {
			// The resource entry name labels a failure, so the view that wrongly shows is named in
			// the message.
			assertEquals(root.getResources().getResourceEntryName(id), View.GONE, visibility(root, id));
		}
	}

	/**
	 * Taps the favourite button, checks the dialog's message and answers "Yes".
	 */
	private static void toggleFavourite(ParentDetailsActivity screen, String message) {
		screen.findViewById(R.id.centerMiddleBarButton).performClick();
		// The dialog the tap opened; its message differs between adding and removing.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(message, shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs before the caller checks the stored favourite.
		TestData.idle();
	}

	@Test
	public void favouriteIsAddedThenRemovedForTheAttendee() {
		ParentDetailsActivity screen = details(mAcme);
		assertEquals(View.VISIBLE, visibility(screen.getWindow().getDecorView(), R.id.centerMiddleBarButton));
		toggleFavourite(screen, "Add this exhibitor to My Sponsors & Exhibitors?");
		// The finder constructor looks for an active row with this object id, attendee and type;
		// "Exhibitor" is the object name the record gives.
		assertTrue(new MyFavourite("e1", "a1", "Exhibitor").exists());

		// A new screen reads the stored state.
		ParentDetailsActivity reopened = details(mAcme);
		// The reopened screen offers removal, which shows it read the stored favourite. A removed
		// favourite is inactivated, so the active-only lookup then misses it.
		toggleFavourite(reopened, "Remove this exhibitor from My Sponsors & Exhibitors?");
		assertFalse(new MyFavourite("e1", "a1", "Exhibitor").exists());
		// A third toggle offers adding again, so the screen follows its own state after a removal.
		toggleFavourite(reopened, "Add this exhibitor to My Sponsors & Exhibitors?");
	}

	@Test
	public void mapLinkOpensTheLandmarkThenFindsItByTableAndId() {
		// Points at the exhibitor through tableReference "Exhibitor" and tableId e1, the
		// exhibitorId rather than the row id.
		long landmark = TestData.insert("Landmarks", "name", "Stand 12", "description", "Acme",
				"tableReference", "Exhibitor", "tableId", "e1");
		ParentDetailsActivity screen = details(mAcme);
		assertEquals(View.VISIBLE, visibility(screen.getWindow().getDecorView(), R.id.rightMiddleBarButton));
		Spanned booth = (Spanned) ((TextView) screen.findViewById(R.id.boothNumber)).getText();
		// Exactly one underline span marks the booth number as a second map link.
		assertEquals(1, booth.getSpans(0, booth.length(), UnderlineSpan.class).length);

		// Both the bar button and the booth number must show a progress dialog and lead to the
		// same landmark.
		for (int id : new int[] { R.id.rightMiddleBarButton, R.id.boothNumber }) {
			screen.findViewById(id).performClick();
			Dialog progress = ShadowDialog.getLatestDialog();
			assertTrue(progress instanceof ProgressDialog && progress.isShowing());
			Intent map = TestData.nextStarted(screen);
			assertEquals(InteractiveMapsDetailsActivity.class.getName(), map.getComponent().getClassName());
			// The map screen receives the landmark's row id.
			assertEquals(landmark, map.getLongExtra("ID", 0));
		}

		InteractiveMapsDetailsActivity mapScreen = TestData.start(InteractiveMapsDetailsActivity.class,
				new Intent().putExtra("ID", landmark));
		// The first child of the map screen's content view holds the name and then the description
		// as text views.
		ViewGroup content = (ViewGroup) ((ViewGroup) mapScreen.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("Stand 12", ((TextView) content.getChildAt(0)).getText().toString());
		assertEquals("Acme", ((TextView) content.getChildAt(1)).getText().toString());
	}

	@Test
	public void contactTapsReportTheirEventsAndOpenMailDialAndBrowser() {
		ParentDetailsActivity screen = details(mAcme);
		// Each row gives the analytics event prefix, the expected intent action and the expected
		// data URI.
		String[][] taps = { { "ExhibitorComposeEmailView", Intent.ACTION_SENDTO, "mailto:ann@acme.com" },
				{ "ExhibitorPhone", Intent.ACTION_DIAL, "tel:555%201234" },
				{ "ExhibitorWebSite", Intent.ACTION_VIEW, "http://www.acme.com" } };
		int[] views = { R.id.exhibitorContactEmail, R.id.exhibitorContactPhoneNumber, R.id.exhibitorWebsiteUrl };
		for (int i = 0; i < views.length; i++) {
			screen.findViewById(views[i]).performClick();
			Intent intent = TestData.nextStarted(screen);
			assertEquals(taps[i][1], intent.getAction());
			assertEquals(taps[i][2], intent.getDataString());
			// Logged under the QuickAnalytics tag as the event name, a space and the exhibitor id
			// e1.
			final String event = taps[i][0] + " e1";
			assertTrue(event, ShadowLog.getLogsForTag("QuickAnalytics").stream().anyMatch(log -> log.msg.equals(event)));
		}
	}

	@Test
	public void notesButtonOpensTheExhibitorsNotes() {
		ParentDetailsActivity screen = details(mAcme);
		screen.findViewById(R.id.leftMiddleBarButton).performClick();
		Intent notes = TestData.nextStarted(screen);
		// The notes screen is opened by an action name rather than a component extra.
		assertEquals("MyNotesListing", notes.getAction());
		assertEquals(mAcme, notes.getLongExtra("ID", 0));
		// The object type is the name of the MyNote.FROM_TYPE constant.
		assertEquals("EXHIBITOR_TYPE", notes.getStringExtra("myNotesObjectType"));
	}

	@Test
	public void favouritesListTheAttendeesActiveFavourites() {
		// Only this row is active and belongs to a1; the next is inactive and the third belongs to
		// another attendee, so the list shows only Acme.
		TestData.insert("MyFavourites", "objectId", "e1", "attendeeId", "a1", "type", "Exhibitor");
		TestData.insert("MyFavourites", "objectId", "e2", "attendeeId", "a1", "type", "Exhibitor", "qmActive", 0);
		TestData.insert("MyFavourites", "objectId", "e2", "attendeeId", "a2", "type", "Exhibitor");
		MyFavouritesActivity favourites = TestData.start(MyFavouritesActivity.class, new Intent());
		ListView list = (ListView) favourites.findViewById(R.id.listView);
		assertEquals("Acme |", TestData.texts(list, R.id.exhibitorTitleTextView));

		list.performItemClick(null, 0, list.getAdapter().getItemId(0));
		Intent details = TestData.nextStarted(favourites);
		// The details screen is reached through the ExhibitorDetails component name, carrying the
		// exhibitor's row id.
		assertEquals("ExhibitorDetails", details.getStringExtra(QMActivity.COMPONENT_NAME));
		assertEquals(mAcme, details.getLongExtra("ID", 0));
	}

}
