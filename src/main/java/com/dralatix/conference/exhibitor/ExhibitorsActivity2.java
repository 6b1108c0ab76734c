/*
 * Lists exhibitors sorted by company, with header rows built from the "company" field. mExhibitors
 * holds both the header items and the exhibitor items in display order. A click reads the item at
 * that position and opens the exhibitor details screen with the item's "_id".
 */
package com.dralatix.conference.exhibitor;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dralatix.conference.exhibitor.adapter.ExhibitorRowHeaderAdapter;
import com.dralatix.quickstart.model.Exhibitor;
import com.dralatix.rila.rscc2013.R;

import java.util.ArrayList;

public class ExhibitorsActivity2 extends ParentActivity {

	private ArrayList<Exhibitor> mExhibitors;
	private ExhibitorRowHeaderAdapter mAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_view);
		onListClick = new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position indexes mExhibitors directly, so this list must not get ListView
				// header views, which would shift every index.
				Exhibitor ex = mExhibitors.get(position);
				Bundle bundle = new Bundle();
				bundle.putLong("ID", ex.getLong("_id"));
				launchDetailsActivity(bundle, "ExhibitorDetails");
			}
		};
		setupActivity();
		setRowContentView(R.layout.exhibitor_row);
	}

	@Override
	protected void bindListViewContents(int rowLayout) {

		// Both filter arguments are empty strings.
		mCursor = Exhibitor.getExhibitorsListSortedByCompany("", "");
		super.showCursorCount(mCursor, "Exhibitors");
		try {
			mExhibitors = Exhibitor.getExhibitorsAndHeaders(mCursor,
					"company", 1);
			mAdapter = new ExhibitorRowHeaderAdapter(this, rowLayout,
					R.layout.header_row, mExhibitors, true, Exhibitor.class,
					mListView);
			mListView.setAdapter(mAdapter);
			mListView.setOnItemClickListener(onListClick);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		}
	}

}
