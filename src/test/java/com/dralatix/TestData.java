/*
 * Helpers shared by the Robolectric tests. They insert rows straight into the app's SQLite
 * database, start an activity and drain the main looper, read what a ListView shows as one string,
 * poll for asynchronous results, and take the Intents an activity started. Tests call start or
 * idle before reading views, so that tasks posted to the main thread have already run.
 */
package com.dralatix;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dralatix.quickstart.activerecord.Database;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Puts rows into the app's database and starts screens the way Android does.
 */
public class TestData {

	/**
	 * Inserts one row from column and value pairs; returns its _id.
	 */
	public static long insert(String table, Object... pairs) {
		// Pairs must come in column and value order with an even count. Every value is stored as
		// its String.valueOf text, so 1 becomes "1" and null becomes "null".
		ContentValues values = new ContentValues();
		for (int i = 0; i < pairs.length; i += 2) {
			values.put((String) pairs[i], String.valueOf(pairs[i + 1]));
		}
		// insertOrThrow raises an SQLException when the row is refused, instead of returning -1.
		return Database.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase()
				.insertOrThrow(table, null, values);
	}

	public static <T extends Activity> T start(Class<T> activityClass, Intent intent) {
		// setClass fills in the component, so callers may pass a bare Intent that holds only
		// extras.
		T activity = Robolectric.buildActivity(activityClass, intent.setClass(RuntimeEnvironment.getApplication(),
				activityClass)).setup().get();
		idle();
		return activity;
	}

	public static void idle() {
		// Runs every task queued on the main looper, including any posted by adapters or filters.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * The visible texts of the given views in each row of the list, rows ended by "|".
	 */
	public static String texts(ListView list, int... ids) {
		StringBuilder shown = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// With no view to recycle, getView builds a fresh row for each position. Ids a row
			// lacks, or views that are not visible, add nothing, but the row still ends with "|".
			View row = list.getAdapter().getView(i, null, list);
			for (int id : ids) {
				TextView text = (TextView) row.findViewById(id);
				if (text != null && text.getVisibility() == View.VISIBLE) {
					shown.append(text.getText()).append(' ');
				}
			}
			shown.append('|');
		}
		return shown.toString();
	}

	/**
	 * Waits for work that runs off the main thread, such as a list filter, to reach the screen.
	 */
	public static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
		// Checks at most 200 times, 10 ms apart (about two seconds), and does not fail on timeout,
		// so the caller's assertion reports whatever state was reached.
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
			idle();
		}
	}

	/**
	 * The started Intent that the last tap sent.
	 */
	public static Intent nextStarted(Activity activity) {
		// getNextStartedActivity removes the Intent it returns. Each call therefore yields the
		// next one in start order, or null when none is left.
		return shadowOf(activity).getNextStartedActivity();
	}

}
