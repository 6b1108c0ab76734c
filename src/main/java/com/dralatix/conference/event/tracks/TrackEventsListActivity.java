/*
 * Shows the events of one track as a list with header rows, optionally under a rotating banner ad.
 * onCreate reads the track id from the intent, sets a click listener that opens the event details
 * screen, sets up the banner, and then calls bindListViewContents to run the query and attach the
 * adapter. Banner rotation starts and stops with onStart and onStop, and the events cursor stays
 * open until it is replaced or the activity is destroyed.
 */
package com.dralatix.conference.event.tracks;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.dralatix.common.QMBundleKeys;
import com.dralatix.conference.ad.RotatingBannerAds;
import com.dralatix.conference.event.adapter.EventHeaderRowAdapter;
import com.dralatix.qmactivity.QMListActivity;
import com.dralatix.quickstart.configuration.Globals;
import com.dralatix.quickstart.model.Event;
import com.dralatix.rila.rscc2013.R;

import java.util.ArrayList;

public class TrackEventsListActivity extends QMListActivity implements RotatingBannerAds.BannerAdCallback {

	@SuppressWarnings("unused")
	private static final String TAG = TrackEventsListActivity.class
			.getSimpleName();
	private Cursor mCursor;
	private ArrayList<Event> listOfEvents;
	private String mTrackId;
	private EventHeaderRowAdapter eventHeaderRowAdapter;
	private ListView listView;
	private RotatingBannerAds mBanners;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_view);
		Bundle extra = this.getIntent().getExtras();
		// getExtras() returns null when the intent carries no extras, so this screen must be
		// started with a bundle. The track id found there drives the event query, the banner set
		// and the analytics parameters.
		mTrackId = extra.getString(QMBundleKeys.EVENT_TRACKS_TRACK_ID);
		listView = (ListView) findViewById(R.id.listView);
		onListClick = new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Bundle bundle = new Bundle();
				// The details screen receives the adapter's item id for the clicked row under the
				// "ID" key.
				bundle.putLong("ID", id);
				launchDetailsActivity(bundle, "EventDetails");
			}
		};

		mBannerAdImageView = (ImageView) findViewById(R.id.mainBannerAd);
		// The layout may have no banner view. When it is absent, mBanners stays null, and the null
		// checks in onStart and onStop skip rotation.
		if (mBannerAdImageView != null) {
			if (Globals.SETTINGS.BANNER_AD_ENABLED) {
				mBanners = new RotatingBannerAds(this, mBannerAdImageView,
						mTrackId, this);
				mBannerAdImageView.setVisibility(View.VISIBLE);
			} else {
				mBannerAdImageView.setVisibility(View.GONE);
			}
		}
		setupActivity();
		styleViews();
		bindContents();
		// This call must come after listView and onListClick are assigned, because it attaches
		// both of them.
		bindListViewContents(R.layout.events_row);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// start the rotation
		if (mBanners != null) {
			mBanners.startRotate();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (mBanners != null) {
			mBanners.stopRotate();
		}
	}

	@Override
	protected void onDestroy() {
		if (mCursor != null) {
			mCursor.close();
		}
		super.onDestroy();
	}

	@Override
	protected void styleViews() {
		// Add in any code to style the views
	}

	@Override
	protected void bindContents() {
		// Add in any code to bind contents to the views
	}

	@Override
	protected void bindListViewContents(int rowLayout) {
		// Closes the previous cursor so that binding more than once does not leave an old cursor
		// open.
		if (mCursor != null) {
			mCursor.close();
		}
		mCursor = Event.getEventTrackEvents(mTrackId);
		try {
			// Turns the cursor rows into one list of event and header items, which the adapter
			// renders with list_view_header for the header entries.
			listOfEvents = Event.getEventsAndHeaders(mCursor, "eventDate", -1);
			// populate the rowAdapter
			eventHeaderRowAdapter = new EventHeaderRowAdapter(this, rowLayout,
					R.layout.list_view_header, listOfEvents, true,
					Event.class, listView);
		} catch (Exception e) {
			// If building the list fails, eventHeaderRowAdapter keeps its earlier value (null on
			// the first bind), and that value is still passed to setAdapter below.
			e.printStackTrace();
		}
		listView.setAdapter(eventHeaderRowAdapter);
		listView.setOnItemClickListener(onListClick);
	}

	@Override
	public void onBannerAdClick(String bannerId, String title, String url) {
		
	}
	
	@Override
	public String getOnBannerAdClickAnalyticsEvent(){
		return "TrackEventsListingView";
	}

	@Override
	public String[] getAnalyticsParams() {
		// The first analytics parameter is left empty and the second is the current track id.
		return new String[] { "", mTrackId };
	}

}
