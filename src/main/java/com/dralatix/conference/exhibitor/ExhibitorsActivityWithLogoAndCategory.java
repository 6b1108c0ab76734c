/*
 * Lists all exhibitors sorted by category and then company, grouped under category header rows,
 * with each row showing the exhibitor's name and booth number. bindListViewContents attaches the
 * inherited onListClick. getItemClickListener builds a separate listener that opens the exhibitor
 * details screen with the clicked row's id. The cursor is closed in onDestroy.
 */
package com.dralatix.conference.exhibitor;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.dralatix.adapter.QMHeaderRowArrayAdapter;
import com.dralatix.conference.exhibitor.adapter.ExhibitorRowHeaderAdapterWithLogo;
import com.dralatix.conference.exhibitor.adapter.ParentRowCursorAdapter;
import com.dralatix.quickstart.activerecord.ActiveRecord;
import com.dralatix.quickstart.model.Exhibitor;
import com.dralatix.rila.rscc2013.R;
import com.dralatix.utility.TextUtility;

import java.util.ArrayList;

public class ExhibitorsActivityWithLogoAndCategory extends ParentActivity {

	private ArrayList mListOfItems;
	private QMHeaderRowArrayAdapter<ActiveRecord> mArrayAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_view);
		setupActivity();
		setRowContentView(R.layout.exhibitor_row_with_logo);
	}

	@Override
	protected void bindListViewContents(int rowLayout) {
		// mCursor is assigned before the try block, so onDestroy can close it even if building the
		// list fails.
		mCursor = Exhibitor.getExhibitorsListSortedByCategoryCompany();
		try {
			// The list mixes category header entries with exhibitor entries, which is why it is
			// held as a raw ArrayList.
			mListOfItems = Exhibitor.getExhibitorsAndHeaders(mCursor,
					"category", -1);
			mArrayAdapter = new ExhibitorRowHeaderAdapterWithLogo(this,
					rowLayout, R.layout.header_row, mListOfItems, false,
					Exhibitor.class, mListView, ParentRowCursorAdapter.SHOW_NAME_WITH_BOOTH_NUMBER);
			setListAdapter(mArrayAdapter,
					"No Sponsors or Exhibitor Categories available.");
			mListView.setOnItemClickListener(onListClick);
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
				Bundle bundle = new Bundle();
				// The details screen receives the adapter's item id for the clicked row under
				// "ID".
				bundle.putLong("ID", id);
				launchDetailsActivity(bundle, "ExhibitorDetails");
			}
		};
	}
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
		// This runs after super.onDestroy() and closes the cursor opened in bindListViewContents.
		mCursor.close();
	}

}
