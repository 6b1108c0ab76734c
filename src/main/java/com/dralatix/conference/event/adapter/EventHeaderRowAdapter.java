/*
 * Binds event items for QMHeaderRowArrayAdapter. Header items get the event date in the header
 * colours from QMDefaultStyleSheet. Other items get the title, the time range and the location.
 * The base class picks the layout from the same isHeader value that bindViews tests, so each
 * branch finds the views its layout has.
 */
package com.dralatix.conference.event.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dralatix.adapter.QMHeaderRowArrayAdapter;
import com.dralatix.qmstylesheet.QMDefaultStyleSheet;
import com.dralatix.quickstart.model.Event;
import com.dralatix.rila.rscc2013.R;
import com.dralatix.utility.TextUtility;

import java.util.ArrayList;

/**
 * Events under one header per date: each row shows the title, the time and the place.
 */
public class EventHeaderRowAdapter extends QMHeaderRowArrayAdapter<Event> {

	public EventHeaderRowAdapter(Context context, int resource, int headerResource, ArrayList<Event> events,
			boolean empty, Class className, ListView lv) {
		super(context, resource, headerResource, events, empty, className, lv);
	}

	@Override
	protected void bindViews(View convertView, int position) {
		Event event = qList.get(position);
		// The className given to the constructor must let the base class read this field.
		// Otherwise a header item would get the row layout while this branch looks for
		// headerTextView.
		if (event.isHeader) {
			TextView headerTV = (TextView) convertView.findViewById(R.id.headerTextView);
			TextUtility.setText(headerTV, event.getString(Event.EventDate));
			TextUtility.setTextColor(headerTV, QMDefaultStyleSheet.getRowHeaderTextColor());
			TextUtility.setTextBackgroundColor(headerTV, QMDefaultStyleSheet.getRowHeaderBackgroundColor());
		} else {
			TextUtility.setText((TextView) convertView.findViewById(R.id.eventTitleTextView),
					event.getString(Event.Title));
			String time = event.getString(Event.StartTime);
			// An empty end time leaves the start time alone. Example: 09:00 and 10:30 give 09:00 -
			// 10:30, while 09:00 and an empty end give 09:00.
			if (!TextUtils.isEmpty(event.getString(Event.EndTime))) {
				time = time + " - " + event.getString(Event.EndTime);
			}
			TextUtility.setText((TextView) convertView.findViewById(R.id.eventTimeTextView), time);
			TextUtility.setText((TextView) convertView.findViewById(R.id.eventLocationTextView),
					event.getString(Event.Location));
		}
	}

}
