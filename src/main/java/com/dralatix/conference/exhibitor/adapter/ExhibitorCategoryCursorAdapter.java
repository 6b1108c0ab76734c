/*
 * Shows one exhibitor category per list row, read from the current cursor row and then styled.
 * bindContents stores the row's text view in a field and styleContents styles that same field. So
 * styling acts on whichever row was bound last, and does nothing useful before the first bind.
 */
package com.dralatix.conference.exhibitor.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.dralatix.adapter.QMCursorAdapter;
import com.dralatix.qmstylesheet.QMDefaultStyleSheet;
import com.dralatix.quickstart.model.Exhibitor;
import com.dralatix.rila.rscc2013.R;
import com.dralatix.utility.TextUtility;

public class ExhibitorCategoryCursorAdapter extends QMCursorAdapter {

	/**
	 * Holds the category view of the row bound most recently; it is null until bindContents has
	 * run once.
	 */
	private TextView mCategoryTextView;
	
	public ExhibitorCategoryCursorAdapter(Context context, Cursor c, int activityLayoutId, boolean allowListItemClick) {
		super(context, c, activityLayoutId, allowListItemClick);
	}

	@Override
	protected void bindContents(View view, Context context, Cursor cursor) {
		Exhibitor qExhibitor = new Exhibitor(cursor);
		mCategoryTextView = (TextView) view.findViewById(R.id.rowTextTop);
		TextUtility.setText(mCategoryTextView, qExhibitor.getString("category"));
	}

	@Override
	protected void styleContents() {			
		// The title size is the default size plus two, so 14 becomes 16, drawn bold in the primary
		// colour.
		TextUtility.setTextStyle(mCategoryTextView, QMDefaultStyleSheet.getDefaultTextSize()+2, QMDefaultStyleSheet.getPrimaryColor(), Typeface.BOLD);		
	}

}
