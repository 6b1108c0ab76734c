/*
 * Shows the exhibitor list with the exhibitor_row layout, using the binding that ParentActivity
 * provides.
 */
package com.dralatix.conference.exhibitor;

import android.os.Bundle;

import com.dralatix.rila.rscc2013.R;

public class ExhibitorsActivity extends ParentActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_view);
		setupActivity();
		bindListViewContents(R.layout.exhibitor_row);
	}

}
