/*
 * Lists every track below two header rows: a clickable "Full Schedule" row and a non-clickable
 * "Tracks" caption. A click on position 0 opens the full event listing. A click on any other row
 * loads that Track by its row id, opens the listing filtered by the track's id and title, and
 * reports an analytics event with the title. The banner view is hidden, and the tracks cursor is
 * closed before each rebind and in onDestroy.
 */
package com.dralatix.conference.event.tracks;

import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralatix.analytics.QuickAnalytics;
import com.dralatix.common.QMBundleKeys;
import com.dralatix.conference.ad.RotatingBannerAds;
import com.dralatix.conference.event.tracks.adapter.TracksRowCursorAdapter;
import com.dralatix.qmactivity.QMListActivity;
import com.dralatix.qmstylesheet.QMDefaultStyleSheet;
import com.dralatix.quickstart.model.Track;
import com.dralatix.rila.rscc2013.R;

public class TracksActivity extends QMListActivity {

	private TracksRowCursorAdapter cursorAdapter;
	private Cursor mCursor;
	private RotatingBannerAds mBanners;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_view);

		onListClick = new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Bundle bundle = new Bundle();
				try {
					// Header views count toward the position. Position 0 is the "Full Schedule"
					// row and position 1 is the disabled caption, so track rows start at position
					// 2.
					if (position == 0) { // Full Schedule
						bundle.putBoolean(
								QMBundleKeys.TABLE_FIELD, true);
						launchDetailsActivity(bundle, "EventsListing");
					} else {
						// The id is the row id that the adapter reports for the clicked track. The
						// title is read from the record before invalidate() is called.
						Track track = new Track(id);
						bundle.putString(QMBundleKeys.EVENT_TRACKS_TRACK_ID,
								track.getObjectId());
						bundle.putString("activity_title", track.getString("title"));
						launchDetailsActivity(bundle, "EventsListing");
						QuickAnalytics.getInstance().reportEvent(
								track.getString("title"), "");
						track.invalidate();
					}
				} catch (Exception e) {
					Log.d("TracksView", e.getMessage());
				}
			}
		};

		mBannerAdImageView = (ImageView) findViewById(R.id.mainBannerAd);
		mBannerAdImageView.setVisibility(View.GONE);
		setupActivity();
		this.setRowContentView(R.layout.list_subtitle_row);
	}

	@Override
	protected void setupActivity() {
		super.setupActivity();
		setBackground(R.drawable.bg_views_default);
		LayoutInflater inflater = getLayoutInflater();
		View scheduleView = inflater.inflate(R.layout.generic_row, null);
		TextView tv = (TextView) scheduleView.findViewById(R.id.generic_text);
		tv.setText("Full Schedule");
		tv.setTextColor(QMDefaultStyleSheet.getTextRowTitleColor());
		// Padding values are in pixels: 8 above and below, 2 on the right.
		tv.setPadding(0, 8, 2, 8);
		ImageView view = (ImageView) scheduleView
				.findViewById(R.id.generic_image);
		// Header views are added here, before bindListViewContents sets the adapter on mListView.
		mListView.addHeaderView(scheduleView);
		View header = inflater.inflate(R.layout.header_row, null);
		TextView headerTextView = (TextView) header
				.findViewById(R.id.headerTextView);
		headerTextView.setText("Tracks");
		header.setClickable(false);
		// Passing false for isSelectable keeps the caption from being clicked or highlighted.
		mListView.addHeaderView(header, null, false);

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
		if (mCursor != null) {
			mCursor.close();
		}
		mCursor = Track.getAllTracks();
		cursorAdapter = new TracksRowCursorAdapter(this, mCursor, rowLayout);
		mListView.setAdapter(cursorAdapter);
		// The listener comes from the base class's getItemClickListener(), not directly from
		// onListClick.
		mListView.setOnItemClickListener(getItemClickListener());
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

}
