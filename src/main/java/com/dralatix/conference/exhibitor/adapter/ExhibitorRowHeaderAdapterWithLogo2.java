/*
 * Binds a header-and-row list whose items are company name strings rather than Exhibitor objects.
 * Both bindViews and getItemId look up the Exhibitor by that name, read what they need, then call
 * invalidate on it. Headers show the category on the row header colours. Other entries get the
 * name with the booth number plus a logo: a default exhibitor or sponsor drawable, which AQuery
 * replaces from the image URL when that URL is not blank.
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

public class ExhibitorRowHeaderAdapterWithLogo2 extends QMHeaderRowArrayAdapter {
	private AQuery aq;

	public ExhibitorRowHeaderAdapterWithLogo2(Context context, int resource,
			int headerResource, ArrayList companyNames, boolean empty, Class className, ListView lv) {
		super(context, resource, headerResource, companyNames, empty, className, lv);
        aq = new AQuery(context);
	}

    @Override
    protected void bindViews(View convertView, int position) {
        // Every item in qList must be a String company name, or this cast throws
        // ClassCastException.
        String companyName = (String)qList.get(position);
        // The record is looked up again on every bind, and whether the entry is a header comes
        // from that record.
        Exhibitor exhibitor = Exhibitor.getExhibitorByCompany(companyName);
        if(exhibitor.isHeader) {
            TextView headerTV = (TextView) convertView.findViewById(R.id.headerTextView);
            TextUtility.setText(headerTV, exhibitor.getString("category"));
            TextUtility.setTextColor(headerTV, QMDefaultStyleSheet.getRowHeaderTextColor());
            TextUtility.setTextBackgroundColor(headerTV, QMDefaultStyleSheet.getRowHeaderBackgroundColor());
        }else{
        	// Non-header rows always show the name with the booth number.
        	ParentRowCursorAdapter.bindViews(getContext(), ParentRowCursorAdapter.SHOW_NAME_WITH_BOOTH_NUMBER, convertView, exhibitor);
	    	ImageView logoImageView = (ImageView) convertView.findViewById(R.id.exhibitorLogo);
        	// Setting the default on every bind keeps a recycled view from showing the previous
        	// entry's logo.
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
        	    // The image is fitted to a third of the screen width, so 1080 gives 360, with the
        	    // matching default as fallback.
        	    if(exhibitor.isExhibitor())
        	    	aq.id(logoImageView).image(imagePath, true, true, Globals.CUSTOM.SCREEN_WIDTH/3, R.drawable.image_exhibitor_default);
        	    else
        	    	aq.id(logoImageView).image(imagePath, true, true, Globals.CUSTOM.SCREEN_WIDTH/3, R.drawable.image_sponsor_default);
        	}
        }
        // Runs after both branches, once all reads from the exhibitor are done.
        exhibitor.invalidate();
    }
    
    /**
     * Returns the looked-up exhibitor's own id rather than an id based on position, so a clicked
     * entry reports its record id.
     */
    @Override
	public long getItemId (int position) {
		String companyName = (String)qList.get(position);
    	Exhibitor exhibitor = Exhibitor.getExhibitorByCompany(companyName);
		long id = exhibitor.getId();
		// The id is read before invalidate, which is the last call made on the record.
		exhibitor.invalidate();
		return id;
	}
}
