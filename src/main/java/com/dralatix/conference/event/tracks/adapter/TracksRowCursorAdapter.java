/*
 * Binds each row of a track cursor into an inflated row view. The track title is set in the title
 * view with the style sheet's primary color, and the subtitle view is hidden. Rows are inflated
 * from the layout id passed to the constructor.
 */
package com.dralatix.conference.event.tracks.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dralatix.adapter.QMCursorAdapter;
import com.dralatix.qmstylesheet.QMDefaultStyleSheet;
import com.dralatix.quickstart.model.Track;
import com.dralatix.rila.rscc2013.R;
import com.dralatix.utility.TextUtility;

public class TracksRowCursorAdapter extends QMCursorAdapter {

	private final LayoutInflater mInflater;
	/**
	 * Holds the view of the row bound most recently, so styleContents styles only that view.
	 */
	private TextView mTrackTextView;
	private int layout;
	
	@SuppressWarnings("deprecation")
	public TracksRowCursorAdapter(Context context, Cursor c, int resource){
		super(context,c, resource, true);
		this.mInflater = LayoutInflater.from(context);
		this.layout = resource;
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		// attachToRoot is false because the ListView attaches the returned row itself.
		return mInflater.inflate(layout, parent, false);
	}
	
	@Override
	protected void bindContents(View view, Context context, Cursor cursor) {
		Track track = new Track(cursor);
		mTrackTextView = (TextView) view.findViewById(R.id.listSubtitleRowTitle);
		// styleContents later sets this same view's color to the track row title color.
		TextUtility.setTextColor(mTrackTextView, QMDefaultStyleSheet.getPrimaryColor());
		TextUtility.setText(mTrackTextView, track.getString("title"));
		TextView trackDescTV = (TextView) view.findViewById(R.id.listSubtitleRowSubtitle);
		trackDescTV.setVisibility(View.GONE);
	}

	@Override
	protected void styleContents() {
		mTrackTextView.setTextColor(QMDefaultStyleSheet.getTrackRowTitleColor());
		mTrackTextView.setTextSize(QMDefaultStyleSheet.getDefaultTextSize());
	}

}
