/*
 * Base of every screen. onCreate opens the database helper, loads the settings and looks up the
 * component named in the COMPONENT_NAME extra. Subclasses then set their layout and call
 * setupActivity, which wires the bar buttons to the three overridable click methods.
 * launchDetailsActivity turns a component name into an Intent, explicit when the component is
 * known, and passes the name on so the next screen finds its own component. Cursors given to
 * manageCursor are closed in onDestroy, and each start reports the screen to analytics.
 */
package com.dralatix.qmactivity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dralatix.analytics.QuickAnalytics;
import com.dralatix.quickstart.activerecord.Database;
import com.dralatix.quickstart.configuration.Globals;
import com.dralatix.quickstart.configuration.QMComponent;
import com.dralatix.rila.rscc2013.R;
import com.dralatix.utility.ActivityUtility;
import com.dralatix.utility.TextUtility;

import java.util.ArrayList;

/**
 * The base of every screen: the bar with its title and left, centre and right middle buttons, the
 * component that opened the screen, and the launching of other screens by component name.
 */
public abstract class QMActivity extends Activity {

	/**
	 * The extra that carries the name of the component a screen was opened as.
	 */
	public static final String COMPONENT_NAME = "qmComponentName";

	protected Button centerMiddleBarButton;
	protected Button rightMiddleBarButton;
	protected ProgressBar loadingProgressBar;
	protected QMComponent qComponent;

	private final ArrayList<Cursor> mManagedCursors = new ArrayList<Cursor>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The database and the settings are ready before any screen reads them
		Database.getInstance(this);
		Globals.load(this);
		// A missing extra gives null here, since no component name equals null. A bare component
		// with this class's name and no title then takes its place, so qComponent is never null
		// afterwards.
		qComponent = Globals.getComponent(getIntent().getStringExtra(COMPONENT_NAME));
		if (qComponent == null) {
			qComponent = new QMComponent(null, getClass().getName(), null);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, including a return from another screen, so one visit can report
		// more than once.
		QuickAnalytics.getInstance().reportEvent(getClass().getSimpleName(), getAnalyticsParams());
	}

	@Override
	protected void onDestroy() {
		for (Cursor cursor : mManagedCursors) {
			cursor.close();
		}
		super.onDestroy();
	}

	/**
	 * Finds the bar of the layout that is set: the title comes from "activity_title", else from the
	 * component. The layouts start the centre and right buttons hidden.
	 */
	protected void setupActivity() {
		// Must run after setContentView, since every view here is looked up in the layout that is
		// set.
		final TextView titleTextView = (TextView) findViewById(R.id.titleTextView);
		String title = getIntent().getStringExtra("activity_title");
		// A non-empty activity_title extra wins over the component's title; an empty or missing
		// one falls back to it.
		TextUtility.setText(titleTextView, TextUtils.isEmpty(title) ? qComponent.getTitle() : title);

		centerMiddleBarButton = (Button) findViewById(R.id.centerMiddleBarButton);
		rightMiddleBarButton = (Button) findViewById(R.id.rightMiddleBarButton);
		loadingProgressBar = (ProgressBar) findViewById(R.id.loadingProgressBar);
		View.OnClickListener barButtonListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String barTitle = titleTextView.getText().toString();
				// Buttons are told apart by identity, so the left button takes the last branch.
				// The title passed is whatever the bar shows at click time.
				if (v == centerMiddleBarButton) {
					onCenterMiddleBarButtonClick(QMActivity.this, barTitle);
				} else if (v == rightMiddleBarButton) {
					onRightMiddleBarButtonClick(QMActivity.this, barTitle);
				} else {
					onLeftMiddleBarButtonClick(QMActivity.this, barTitle);
				}
			}
		};
		for (View button : new View[] { findViewById(R.id.leftMiddleBarButton), centerMiddleBarButton,
				rightMiddleBarButton }) {
			// A layout may leave out any bar button; missing ones are skipped.
			if (button != null) {
				button.setOnClickListener(barButtonListener);
			}
		}
	}

	protected void styleViews() {
		// Add in any code to style the views
	}

	protected void bindContents() {
		// Add in any code to bind contents to the views
	}

	/**
	 * Handed to analytics with the screen's name each time the screen starts.
	 */
	public String[] getAnalyticsParams() {
		return new String[0];
	}

	public void onLeftMiddleBarButtonClick(Context c, String title) {
	}

	public void onCenterMiddleBarButtonClick(Context c, String title) {
	}

	public void onRightMiddleBarButtonClick(Context c, String title) {
	}

	protected void reportAnalytics(String event, String param) {
		QuickAnalytics.getInstance().reportEvent(event, param);
	}

	/**
	 * The cursor is closed with the screen.
	 */
	protected void manageCursor(Cursor cursor, String tag) {
		mManagedCursors.add(cursor);
	}

	/**
	 * Opens the screen of the component with that name, the bundle as its extras.
	 */
	protected void launchDetailsActivity(Bundle bundle, String name) {
		try {
			startActivity(getDetailsIntent(bundle, name));
		} catch (ActivityNotFoundException e) {
			// The failure is only logged, so the current screen stays.
			Log.w(TextUtility.getClassTag(this), name + " is not available", e);
		}
	}

	protected void launchDetailsActivityForResult(Activity activity, Bundle bundle, String name, int requestCode) {
		try {
			// The result goes back to the given activity, not to this one.
			activity.startActivityForResult(getDetailsIntent(bundle, name), requestCode);
		} catch (ActivityNotFoundException e) {
			Log.w(TextUtility.getClassTag(this), name + " is not available", e);
		}
	}

	/**
	 * A name that no component has goes out as the Intent's action; where no screen takes the
	 * Intent, a short message says so.
	 */
	private Intent getDetailsIntent(Bundle bundle, String name) {
		QMComponent component = Globals.getComponent(name);
		// Example: a name found in the components opens the class that components.xml gives for
		// it. An unknown name is used as the Intent's action string.
		Intent intent = (component == null) ? new Intent(name)
				: new Intent().setClassName(this, component.getClassName());
		intent.putExtras(bundle);
		// Put after the bundle, so a bundle key of the same name is overwritten.
		intent.putExtra(COMPONENT_NAME, name);
		// The Intent is still returned. The caller's startActivity then throws
		// ActivityNotFoundException, which both launch methods catch and log.
		if (getPackageManager().resolveActivity(intent, 0) == null) {
			ActivityUtility.showDebugMessage(this, name + " is not available.");
		}
		return intent;
	}

}
