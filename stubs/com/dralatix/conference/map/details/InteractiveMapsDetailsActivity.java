/*
 * Stand-in for the interactive map, a renderer that is not part of these files: it opens on the
 * landmark "ID" it is given and shows that landmark's name and description as text.
 */
package com.dralatix.conference.map.details;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dralatix.qmactivity.QMActivity;
import com.dralatix.quickstart.model.Landmark;

public class InteractiveMapsDetailsActivity extends QMActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Landmark landmark = new Landmark(getIntent().getLongExtra("ID", 0));
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		for (String column : new String[] { Landmark.Name, Landmark.Description }) {
			TextView textView = new TextView(this);
			textView.setText(landmark.getString(column));
			layout.addView(textView);
		}
		landmark.invalidate();
		setContentView(layout);
	}

}
