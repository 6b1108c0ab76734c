/*
 * Shared base of the exhibitor list screens. setupActivity shows the right bar button and sets a
 * default tap listener. bindListViewContents fills the list from a cursor kept in mCursor, and
 * onDestroy closes that cursor. Subclasses set their own layout before setupActivity and replace
 * bindListViewContents, reusing setListAdapter for the empty message and showCount for the count
 * label.
 */
package com.dralatix.conference.exhibitor;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.dralatix.conference.exhibitor.adapter.ParentRowCursorAdapter;
import com.dralatix.qmactivity.QMListActivity;
import com.dralatix.quickstart.model.Exhibitor;
import com.dralatix.rila.rscc2013.R;

/**
 * The parent of the exhibitor lists. By default it lists every active exhibitor with its booth
 * number; a tap on a row opens ExhibitorDetails and the right bar button opens ExhibitorSearch.
 */
public class ParentActivity extends QMListActivity {

	/**
	 * The list's cursor, closed with the screen.
	 */
	protected Cursor mCursor;

	@Override
	protected void setupActivity() {
		super.setupActivity();
		rightMiddleBarButton.setVisibility(View.VISIBLE);
		// A screen that sets its own listener before setupActivity keeps it.
		if (onListClick == null) {
			// getItemClickListener is overridden below, so this is the ExhibitorDetails listener,
			// not the null one QMListActivity would return.
			onListClick = getItemClickListener();
		}
	}

	@Override
	protected void bindListViewContents(int rowLayout) {
		// Stored in mCursor so onDestroy closes it; the adapter reads rows from it until then.
		mCursor = Exhibitor.getExhibitorsListSortedByCompany();
		setListAdapter(new ParentRowCursorAdapter(this, mCursor, rowLayout,
				ParentRowCursorAdapter.SHOW_NAME_WITH_BOOTH_NUMBER, true), "No Exhibitors available.");
		mListView.setOnItemClickListener(onListClick);
	}

	/**
	 * Opens the details of the tapped exhibitor, passing the adapter row id as "ID".
	 */
	@Override
	public AdapterView.OnItemClickListener getItemClickListener() {
		return new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle bundle = new Bundle();
				// The id comes from the adapter: the cursor's _id for a cursor adapter, or
				// getItemId for QMHeaderRowArrayAdapter.
				bundle.putLong("ID", id);
				launchDetailsActivity(bundle, "ExhibitorDetails");
			}
		};
	}

	/**
	 * The empty text shows while the adapter has no rows.
	 */
	protected void setListAdapter(ListAdapter adapter, String emptyText) {
		// R.id.emptyTextView and R.id.listView must both be in the layout that is set, or the
		// lookups give null.
		TextView emptyTextView = (TextView) findViewById(R.id.emptyTextView);
		emptyTextView.setText(emptyText);
		mListView.setEmptyView(emptyTextView);
		mListView.setAdapter(adapter);
	}

	protected void showCursorCount(Cursor cursor, String label) {
		showCount(cursor.getCount(), label);
	}

	protected void showCount(int count, String label) {
		TextView countTextView = (TextView) findViewById(R.id.countTextView);
		// Example: 12 and Exhibitors give 12 Exhibitors. The label is made visible on every call.
		countTextView.setText(count + " " + label);
		countTextView.setVisibility(View.VISIBLE);
	}

	protected void launchSearchView() {
		launchDetailsActivity(new Bundle(), "ExhibitorSearch");
	}

	@Override
	public void onRightMiddleBarButtonClick(Context c, String title) {
		launchSearchView();
	}

	@Override
	protected void onDestroy() {
		// Null when the screen never bound a list itself, as in the search screen.
		if (mCursor != null) {
			mCursor.close();
		}
		super.onDestroy();
	}

}
