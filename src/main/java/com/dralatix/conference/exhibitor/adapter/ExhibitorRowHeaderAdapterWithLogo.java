/*
 * Binds a list of Exhibitor entries where header entries show their category name and the other
 * entries show an exhibitor row with a logo. Row text comes from ParentRowCursorAdapter's static
 * bindViews, using the show type passed to the constructor. A default exhibitor or sponsor
 * drawable is set first, and AQuery loads the entry's image URL over it when that URL is not
 * blank.
 */
package com.dralatix.conference.exhibitor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.dralatix.adapter.QMHeaderRowArrayAdapter;
import com.dralatix.qmstylesheet.QMDefaultStyleSheet;
import com.dralatix.quickstart.configuration.Globals;
import com.dralatix.quickstart.model.Exhibitor;
import com.dralatix.rila.rscc2013.R;
import com.dralatix.utility.TextUtility;

import java.util.ArrayList;

public class ExhibitorRowHeaderAdapterWithLogo extends QMHeaderRowArrayAdapter {
	private AQuery aq;
	/**
	 * The constructor always overwrites this default with the showType it is given.
	 */
	private int mShowType = ParentRowCursorAdapter.SHOW_NAME_WITH_BOOTH_NUMBER;
	public ExhibitorRowHeaderAdapterWithLogo(Context context, int resource, int headerResource, ArrayList exhibitors, boolean empty, Class className, ListView lv, int showType) {
		super(context, resource, headerResource, exhibitors,  empty, className, lv);
        aq = new AQuery(context);
        mShowType = showType;
	}

	@Override
	protected void bindViews(View convertView, int position) {
		Exhibitor exhibitor = (Exhibitor)qList.get(position);
		if(exhibitor.isHeader) {
            TextView headerTV = (TextView) convertView.findViewById(R.id.headerTextView);
			// Headers show the whole category text, unlike ExhibitorRowHeaderAdapter, which shows
			// only the first letter of the company name.
			TextUtility.setText(headerTV, exhibitor.getString("category"));
            TextUtility.setTextColor(headerTV, QMDefaultStyleSheet.getRowHeaderTextColor());
            TextUtility.setTextBackgroundColor(headerTV, QMDefaultStyleSheet.getRowHeaderBackgroundColor());
		}else{
			// Accepts SHOW_NAME or SHOW_NAME_WITH_BOOTH_NUMBER; any other value is shown like
			// SHOW_NAME.
			ParentRowCursorAdapter.bindViews(getContext(), mShowType, convertView, exhibitor);
			 ImageView logoImageView = (ImageView) convertView.findViewById(R.id.exhibitorLogo);
			    // Resetting to a default drawable on every bind keeps a recycled view from showing
			    // the previous entry's logo.
			    if(exhibitor.isExhibitor()){
		    		logoImageView.setImageResource(R.drawable.image_exhibitor_default);
		    	}else{
		    		logoImageView.setImageResource(R.drawable.image_sponsor_default);
		    	}
		    	String imagePath = exhibitor.getString("imageUrl");
		    	// A null or whitespace-only URL leaves the default drawable in place.
		    	if(imagePath != null && !TextUtils.isEmpty(imagePath.trim())){
		    	    // Stores the URL on the view as its tag before the load starts.
		    	    logoImageView.setTag(imagePath);
		    	    // The image is fitted to a third of the screen width, so 720 gives 240, with
		    	    // the matching default drawable as fallback.
		    	    if(exhibitor.isExhibitor())
		    	    	aq.id(logoImageView).image(imagePath, true, true, Globals.CUSTOM.SCREEN_WIDTH/3, R.drawable.image_exhibitor_default);
		    	    else
		    	    	aq.id(logoImageView).image(imagePath, true, true, Globals.CUSTOM.SCREEN_WIDTH/3, R.drawable.image_sponsor_default);
		    	}
		}
	}
}
