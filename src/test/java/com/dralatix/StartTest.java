/*
 * Starts the launcher on a database with no inserted rows and checks the eight entries it lists.
 * It then opens every entry's screen through a full create-to-destroy lifecycle, so none of them
 * may fail on empty tables. Starting the launcher is also expected to set the screen width global
 * and create the Exhibitors table.
 */
package com.dralatix;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.widget.ListView;

import com.dralatix.conference.HomeActivity;
import com.dralatix.quickstart.activerecord.Database;
import com.dralatix.quickstart.configuration.Globals;
import com.dralatix.rila.rscc2013.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The launcher on a fresh install.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherListsTheTopLevelScreensAndOpensEachOnAnEmptyDatabase() throws Exception {
		HomeActivity home = TestData.start(HomeActivity.class, new Intent());
		ListView list = (ListView) home.findViewById(R.id.listView);
		assertEquals("Tracks |Exhibitor categories |Exhibitors |Exhibitors A-Z |Exhibitors with logos |Sponsors |"
				+ "Exhibitors by category |My Favourites |", TestData.texts(list, R.id.rowTextTop));
		assertTrue(Globals.CUSTOM.SCREEN_WIDTH > 0);
		Cursor tables = Database.getInstance(RuntimeEnvironment.getApplication()).getReadableDatabase()
				.rawQuery("SELECT name FROM sqlite_master WHERE name = 'Exhibitors'", null);
		assertEquals(1, tables.getCount());
		tables.close();

		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// The position doubles as the item id. Each tap must start an explicit Intent, because
			// getComponent() is read to find the screen's class.
			list.performItemClick(null, i, i);
			Intent intent = TestData.nextStarted(home);
			Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class);
			// Each screen is built from the very Intent the launcher sent, so it sees the same
			// extras.
			Robolectric.buildActivity(screen, intent).setup().pause().stop().destroy();
		}
	}

}
