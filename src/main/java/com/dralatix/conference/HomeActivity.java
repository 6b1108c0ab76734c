/*
 * Builds the start screen from the component list. bindListViewContents keeps every component with
 * a non-empty title, in file order, and shows the titles. A tap maps the list position back to
 * that component and launches it by name with empty extras. onCreate sets the click listener
 * before setupActivity and binds the list after it, since binding needs the list view that
 * setupActivity finds.
 */
package com.dralatix.conference;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.dralatix.qmactivity.QMListActivity;
import com.dralatix.quickstart.configuration.Globals;
import com.dralatix.quickstart.configuration.QMComponent;
import com.dralatix.rila.rscc2013.R;

import java.util.ArrayList;

/**
 * The launcher screen: lists the components that have a title and opens the one tapped.
 */
public class HomeActivity extends QMListActivity {

	/**
	 * Filled in step with the title list, so a list position indexes it directly.
	 */
	private final ArrayList<QMComponent> mScreens = new ArrayList<QMComponent>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_view);
		onListClick = new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Example: if the second titled component is named ExhibitorSearch, position 1
				// opens it.
				launchDetailsActivity(new Bundle(), mScreens.get(position).getName());
			}
		};
		setupActivity();
		setRowContentView(R.layout.list_generic_row);
	}

	@Override
	protected void bindListViewContents(int rowLayout) {
		ArrayList<String> titles = new ArrayList<String>();
		for (QMComponent component : Globals.getComponents()) {
			if (!TextUtils.isEmpty(component.getTitle())) {
				mScreens.add(component);
				titles.add(component.getTitle());
			}
		}
		mListView.setAdapter(new ArrayAdapter<String>(this, rowLayout, R.id.rowTextTop, titles));
		// getItemClickListener here returns the onListClick set in onCreate.
		mListView.setOnItemClickListener(getItemClickListener());
	}

}
