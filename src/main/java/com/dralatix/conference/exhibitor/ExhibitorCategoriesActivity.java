/*
 * Lists exhibitor categories from a cursor sorted by category. A click loads the exhibitor whose
 * id the row carries, reads its category, and opens the exhibitor listing filtered by that
 * category, with the category also used as the screen title. The inherited mCursor is closed in
 * onDestroy.
 */
package com.dralatix.conference.exhibitor;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.dralatix.conference.exhibitor.adapter.ExhibitorCategoryCursorAdapter;
import com.dralatix.quickstart.model.Exhibitor;
import com.dralatix.rila.rscc2013.R;
import com.dralatix.utility.TextUtility;

public class ExhibitorCategoriesActivity extends ParentActivity {

	private ListAdapter mArrayAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_view);
		setupActivity();
		setRowContentView(R.layout.list_generic_row);
	}

	@Override
	protected void bindListViewContents(int rowLayout) {
		// mCursor is assigned before the try block, so onDestroy can still close it even if
		// building the adapter fails.
		mCursor = Exhibitor.getExhibitorsListSortedByCategory();
		try {
			mArrayAdapter = new ExhibitorCategoryCursorAdapter(this, mCursor,
					rowLayout, true);
			setListAdapter(mArrayAdapter,
					"No Sponsors or Exhibitor Categories available.");
			mListView.setOnItemClickListener(getItemClickListener());
		} catch (Exception e) {
			Log.w(TextUtility.getClassTag(this),
					"Couldn't Create Exhibitors by Category", e);
		}
	}

	@Override
	public AdapterView.OnItemClickListener getItemClickListener() {
		return new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Each category row's id must be an exhibitor record id, because the category name
				// is read back from that record.
				Exhibitor qExhibitor = new Exhibitor(id);
				String category = qExhibitor.getString("category");
				qExhibitor.invalidate();

				Bundle bundle = new Bundle();
				bundle.putString("exhibitor_category", category);
				bundle.putString("activity_title", category);
				launchDetailsActivity(bundle, "ExhibitorsListing");
			}
		};
	}
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
		mCursor.close();
	}

}
