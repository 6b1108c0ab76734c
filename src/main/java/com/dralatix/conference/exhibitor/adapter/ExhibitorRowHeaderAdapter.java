/*
 * Binds rows of an exhibitor list that mixes header entries with exhibitor entries, both held as
 * Exhibitor objects in qList. A header entry shows the first letter of its company name in the
 * header text colour on the primary colour. Any other entry is filled by ParentRowCursorAdapter's
 * static bindViews.
 */
package com.dralatix.conference.exhibitor.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dralatix.adapter.QMHeaderRowArrayAdapter;
import com.dralatix.qmstylesheet.QMDefaultStyleSheet;
import com.dralatix.quickstart.model.Exhibitor;
import com.dralatix.rila.rscc2013.R;
import com.dralatix.utility.TextUtility;

import java.util.ArrayList;

public class ExhibitorRowHeaderAdapter extends QMHeaderRowArrayAdapter {

	public ExhibitorRowHeaderAdapter(Context context, int resource, int headerResource, ArrayList<?> exhibitors, boolean empty, Class className, ListView lv) {
		super(context, resource, headerResource, exhibitors,  empty, className, lv);
	}

	@Override
	protected void bindViews(View convertView, int position) {
		// Every item in qList must be an Exhibitor, or this cast throws ClassCastException.
		Exhibitor exhibitor = (Exhibitor)qList.get(position);
		// The entry's own isHeader flag decides the branch, not the list position.
		if(exhibitor.isHeader) {
            TextView headerTV = (TextView) convertView.findViewById(R.id.headerTextView);
            // Needs a non-empty company name; "Acme" gives the header "A".
            TextUtility.setText(headerTV, exhibitor.getString("company").substring(0, 1));
            TextUtility.setTextColor(headerTV, QMDefaultStyleSheet.getExhibitorRowHeaderTextColor());
			headerTV.setBackgroundColor(QMDefaultStyleSheet.getPrimaryColor());
		} else {
			// Non-header rows always show the name with the booth number.
			ParentRowCursorAdapter.bindViews(getContext(), ParentRowCursorAdapter.SHOW_NAME_WITH_BOOTH_NUMBER, convertView, exhibitor);
		}
	}

}
