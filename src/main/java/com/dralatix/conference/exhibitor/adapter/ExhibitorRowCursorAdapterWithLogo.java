/*
 * Binds an exhibitor row from a cursor, letting the parent adapter fill the title and booth text,
 * then adds a logo. The company name in column 0 is used to look up the full exhibitor record. A
 * default exhibitor or sponsor drawable is set first. AQuery then loads the record's image URL
 * over it when that URL is not blank.
 */
package com.dralatix.conference.exhibitor.adapter;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.androidquery.AQuery;
import com.dralatix.quickstart.configuration.Globals;
import com.dralatix.quickstart.model.Exhibitor;
import com.dralatix.rila.rscc2013.R;

public class ExhibitorRowCursorAdapterWithLogo extends ParentRowCursorAdapter {
    private AQuery aq;
    public ExhibitorRowCursorAdapterWithLogo(Context context, Cursor c,
			int activityLayoutId, int showType) {
		super(context, c, activityLayoutId, showType, true);
		// A single AQuery instance per adapter is reused for every row's image load.
		aq = new AQuery(context);
	}

	@Override
    protected void bindContents(View view, Context context, Cursor cursor) {
    	super.bindContents(view, context, cursor);
    	// Column 0 holds the company name, the same column the parent's bindContents reads.
    	String companyName = cursor.getString(0);
    	Exhibitor exhibitor = Exhibitor.getExhibitorByCompany(companyName);
		ImageView logoImageView = (ImageView) view.findViewById(R.id.exhibitorLogo);

    	// Resetting to a default drawable on every bind keeps a recycled row from showing the
    	// previous row's logo.
    	if(exhibitor.isExhibitor()){
    		logoImageView.setImageResource(R.drawable.image_exhibitor_default);
    	}else{
    		logoImageView.setImageResource(R.drawable.image_sponsor_default);
    	}
    	String imagePath = exhibitor.getString("imageUrl");
    	// A null, empty or whitespace-only URL skips loading, so the default drawable stays.
    	if(imagePath != null && !TextUtils.isEmpty(imagePath.trim())){
		    // AQuery is asked to use its memory and file caches and to size the image to a third
		    // of the screen width, so 1080 gives 360; the matching default drawable is the
		    // fallback.
		    if(exhibitor.isExhibitor())
		    	aq.id(logoImageView).image(imagePath, true, true, Globals.CUSTOM.SCREEN_WIDTH/3, R.drawable.image_exhibitor_default);
		    else
		    	aq.id(logoImageView).image(imagePath, true, true, Globals.CUSTOM.SCREEN_WIDTH/3, R.drawable.image_sponsor_default);
    	}
    	
    	// Called only after the last read from the looked-up exhibitor.
    	exhibitor.invalidate();
	}
		
	/**
	 * Left empty because the parent's bindViews already styles the title and booth text.
	 */
	@Override
	protected void styleContents() {			
		
	}}
