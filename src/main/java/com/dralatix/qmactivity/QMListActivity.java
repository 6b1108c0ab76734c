/*
 * Adds the list view to the base screen. setupActivity finds it, and setRowContentView hands the
 * row layout to the subclass's bindListViewContents. That order is required, since binding uses
 * mListView.
 */
package com.dralatix.qmactivity;

import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.dralatix.rila.rscc2013.R;

/**
 * A screen whose content is a list: setRowContentView binds it with a row layout.
 */
public abstract class QMListActivity extends QMActivity {

	protected ListView mListView;
	protected ImageView mBannerAdImageView;
	protected AdapterView.OnItemClickListener onListClick;

	@Override
	protected void setupActivity() {
		super.setupActivity();
		mListView = (ListView) findViewById(R.id.listView);
	}

	protected void setRowContentView(int rowLayout) {
		bindListViewContents(rowLayout);
	}

	protected abstract void bindListViewContents(int rowLayout);

	public AdapterView.OnItemClickListener getItemClickListener() {
		// Null unless a subclass set onListClick or overrides this method.
		return onListClick;
	}

	protected void setBackground(int drawable) {
		// Works only after setupActivity has found mListView.
		mListView.setBackgroundResource(drawable);
	}

}
