/*
 * Runs a live exhibitor search. onCreate sets the layout, setupActivity hooks the search box to
 * the adapter's filter, and setRowContentView creates that adapter with no cursor, so every list
 * comes from filtering. Each filter run reports its count through a handler on the main thread,
 * which writes it into the count label. Taps use the ParentActivity listener that opens
 * ExhibitorDetails.
 */
package com.dralatix.conference.exhibitor;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.dralatix.conference.exhibitor.adapter.ExhibitorRowCursorAdapterWithLogo;
import com.dralatix.conference.exhibitor.adapter.ParentRowCursorAdapter;
import com.dralatix.rila.rscc2013.R;

/**
 * Searches the exhibitors as the text changes. The search type comes from the component's
 * SearchType argument, and exhibitorSearchIsForExhibitors from the extras keeps the results to
 * exhibitors ("true") or sponsors ("false").
 */
public class ExhibitorSearchActivity extends ParentActivity {

	private ExhibitorRowCursorAdapterWithLogo mAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exhibitor_search);
		setupActivity();
		setRowContentView(R.layout.exhibitor_row_with_logo);
	}

	@Override
	protected void setupActivity() {
		super.setupActivity();
		// This screen is the search itself.
		rightMiddleBarButton.setVisibility(View.GONE);
		// The watcher fires only on typing, which comes after bindListViewContents has created
		// mAdapter.
		EditText searchEditText = (EditText) findViewById(R.id.searchEditText);
		searchEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Every change runs a whole new filter with the full text, not just the changed
				// part.
				mAdapter.getFilter().filter(s.toString());
			}
		});
	}

	@Override
	protected void bindListViewContents(int rowLayout) {
		mAdapter = new ExhibitorRowCursorAdapterWithLogo(this, null, rowLayout,
				ParentRowCursorAdapter.SHOW_NAME_WITH_BOOTH_NUMBER);
		// The string is passed as it comes and is null when the extra is missing.
		mAdapter.setIsExhibitor(getIntent().getStringExtra("exhibitorSearchIsForExhibitors"));
		String searchType = qComponent.getArgument("SearchType");
		if (!TextUtils.isEmpty(searchType)) {
			// SearchType must be a whole number written as text, or parseInt throws
			// NumberFormatException. Without it the adapter keeps search type 0.
			mAdapter.setSearchType(Integer.parseInt(searchType));
		}
		// The filter counts its results on a background thread; the count shows on this one.
		mAdapter.setHandler(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				showCount(msg.arg1, "Exhibitors");
			}
		});
		setListAdapter(mAdapter, "No Exhibitors found.");
		// ParentActivity.setupActivity set onListClick, since this screen sets no listener of its
		// own.
		mListView.setOnItemClickListener(onListClick);
		// Lists every exhibitor until a prefix is typed.
		mAdapter.getFilter().filter("");
	}

}
