/*
 * Reuses ParentActivity for its layout helpers and its tap listener. The favourites query, and the
 * list of exhibitors it becomes, are built in bindListViewContents.
 */
package com.dralatix.conference.myFavourites;

import android.os.Bundle;

import com.dralatix.conference.exhibitor.ParentActivity;
import com.dralatix.conference.exhibitor.adapter.ExhibitorRowHeaderAdapter;
import com.dralatix.quickstart.model.Exhibitor;
import com.dralatix.quickstart.model.MyFavourite;
import com.dralatix.quickstart.model.User;
import com.dralatix.rila.rscc2013.R;

/**
 * Lists the current attendee's favourite exhibitors; a tap opens their details.
 */
public class MyFavouritesActivity extends ParentActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_view);
		setupActivity();
		setRowContentView(R.layout.exhibitor_row);
	}

	@Override
	protected void bindListViewContents(int rowLayout) {
		// Kept in mCursor so ParentActivity.onDestroy closes it. The query filters favourites by
		// attendee id and by the type Exhibitor, which is the object name that MyFavourites
		// stores.
		mCursor = MyFavourite.getMyFavourites(User.getUserAttendeeId(), Exhibitor.class.getSimpleName()).execute();
		setListAdapter(new ExhibitorRowHeaderAdapter(this, rowLayout, R.layout.header_row,
				Exhibitor.getExhibitors(mCursor, Exhibitor.Company), true, Exhibitor.class, mListView),
				"No favourites yet.");
		mListView.setOnItemClickListener(onListClick);
	}

}
