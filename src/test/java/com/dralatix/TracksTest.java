/*
 * Covers the track list and the per-track event list, using three tracks (one inactive) and three
 * events inserted before each test. The track list opens with a full-schedule row and a header. A
 * tap forwards the chosen track's id and title in the Intent that TrackEventsListActivity is then
 * started with. Event lists group their rows under date headers, and tapping an event asks for
 * details by action. The last test turns on the global banner setting and checks the rotation
 * logs.
 */
package com.dralatix;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.dralatix.common.QMBundleKeys;
import com.dralatix.conference.event.tracks.TrackEventsListActivity;
import com.dralatix.conference.event.tracks.TracksActivity;
import com.dralatix.quickstart.activerecord.Database;
import com.dralatix.quickstart.configuration.Globals;
import com.dralatix.rila.rscc2013.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The tracks and the events of a track.
 */
@RunWith(RobolectricTestRunner.class)
public class TracksTest {

	/**
	 * The _id of the Keynote event; the details Intent is expected to carry it as "ID".
	 */
	private long mKeynote;

	@Before
	public void putSchedule() {
		TestData.insert("Tracks", "trackId", "t1", "title", "Business", "sortOrder", 1);
		TestData.insert("Tracks", "trackId", "t2", "title", "Technology", "sortOrder", 2);
		// qmActive 0 keeps "Old" out of every track list below.
		TestData.insert("Tracks", "trackId", "t3", "title", "Old", "qmActive", 0);
		TestData.insert("Events", "trackId", "t1", "title", "Welcome", "eventDate", "2013-05-01", "startTime", "09:00");
		mKeynote = TestData.insert("Events", "trackId", "t2", "title", "Keynote", "eventDate", "2013-05-01",
				"startTime", "10:00", "endTime", "11:00", "location", "Room 1");
		TestData.insert("Events", "trackId", "t2", "title", "Panel", "eventDate", "2013-05-02", "startTime", "09:00");
	}

	private static TrackEventsListActivity listing(Intent intent) {
		return TestData.start(TrackEventsListActivity.class, intent);
	}

	@Test
	public void tracksShowFullScheduleTheHeaderThenEachActiveTrack() {
		TracksActivity tracks = TestData.start(TracksActivity.class, new Intent());
		ListView list = (ListView) tracks.findViewById(R.id.listView);
		// Four rows: the full-schedule row, the "Tracks" header, Business and Technology.
		assertEquals(4, list.getAdapter().getCount());
		// The first two rows show none of these views, so each adds only "|", and substring(2)
		// drops them.
		assertEquals("Business |Technology |", TestData.texts(list, R.id.listSubtitleRowTitle,
				R.id.listSubtitleRowSubtitle).substring(2));
		// The "Tracks" header is not a row to tap.
		assertFalse(list.getAdapter().isEnabled(1));
	}

	@Test
	public void tapOnTrackListsJustItsEventsUnderDateHeaders() {
		TracksActivity tracks = TestData.start(TracksActivity.class, new Intent());
		ListView list = (ListView) tracks.findViewById(R.id.listView);
		// Position 3 is Technology, after the two header rows and Business.
		list.performItemClick(null, 3, list.getAdapter().getItemId(3));

		Intent intent = TestData.nextStarted(tracks);
		assertEquals(TrackEventsListActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("t2", intent.getStringExtra(QMBundleKeys.EVENT_TRACKS_TRACK_ID));
		assertEquals("Technology", intent.getStringExtra("activity_title"));
		// The analytics log line starts with the track title followed by a space.
		assertTrue(ShadowLog.getLogsForTag("QuickAnalytics").stream()
				.anyMatch(log -> log.msg.startsWith("Technology ")));

		TrackEventsListActivity events = listing(intent);
		ListView eventList = (ListView) events.findViewById(R.id.listView);
		assertEquals("Technology", ((TextView) events.findViewById(R.id.titleTextView)).getText().toString());
		// Only t2 events appear. Keynote shows its start and end joined by " - " and then its
		// room. Panel has no endTime or location, so it shows just its start.
		assertEquals("2013-05-01 |Keynote 10:00 - 11:00 Room 1 |2013-05-02 |Panel 09:00 |",
				TestData.texts(eventList, R.id.headerTextView, R.id.eventTitleTextView,
						R.id.eventTimeTextView, R.id.eventLocationTextView));
	}

	@Test
	public void fullScheduleListsEveryEventAndAnEventTapSendsEventDetails() {
		TracksActivity tracks = TestData.start(TracksActivity.class, new Intent());
		ListView list = (ListView) tracks.findViewById(R.id.listView);
		// The full-schedule row is tapped with id -1.
		list.performItemClick(null, 0, -1);
		Intent intent = TestData.nextStarted(tracks);
		assertTrue(intent.getBooleanExtra(QMBundleKeys.TABLE_FIELD, false));

		TrackEventsListActivity events = listing(intent);
		ListView eventList = (ListView) events.findViewById(R.id.listView);
		// Five rows: two date headers plus all three events, Welcome included.
		assertEquals(5, eventList.getAdapter().getCount());

		// Position 2 is Keynote: the 2013-05-01 header, Welcome at 09:00, then Keynote at 10:00.
		eventList.performItemClick(null, 2, eventList.getAdapter().getItemId(2));
		Intent details = TestData.nextStarted(events);
		assertEquals("EventDetails", details.getAction());
		assertEquals(mKeynote, details.getLongExtra("ID", 0));
		// This toast is also expected after the tap that asks for EventDetails.
		assertEquals("EventDetails is not available.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void noTracksLeavesTheTwoHeaderRows() {
		// With every track deleted, only the full-schedule row and the "Tracks" header are left.
		Database.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase().delete("Tracks", null, null);
		ListView list = (ListView) TestData.start(TracksActivity.class, new Intent()).findViewById(R.id.listView);
		assertEquals(2, list.getAdapter().getCount());
	}

	@Test
	public void bannerStartsAndStopsWithTheScreenWhenAdsAreOn() {
		// The flag is a static global shared with the other tests, so finally resets it even when
		// an assertion fails.
		Globals.SETTINGS.BANNER_AD_ENABLED = true;
		try {
			Intent intent = new Intent().putExtra(QMBundleKeys.EVENT_TRACKS_TRACK_ID, "t1");
			ActivityController<TrackEventsListActivity> screen = Robolectric.buildActivity(
					TrackEventsListActivity.class, intent).setup();
			screen.pause().stop();
			assertEquals("start t1|stop t1|", ShadowLog.getLogsForTag("RotatingBannerAds").stream()
					.map(log -> log.msg + "|").reduce("", String::concat));
		} finally {
			Globals.SETTINGS.BANNER_AD_ENABLED = false;
		}
	}

}
