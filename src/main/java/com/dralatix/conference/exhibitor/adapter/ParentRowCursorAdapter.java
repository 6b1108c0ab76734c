/*
 * Binds exhibitor list rows from a cursor whose column 0 holds the company name. If a stored
 * exhibitor record exists for that name it is used; otherwise an Exhibitor is built from the
 * cursor row itself. The static bindViews, also used by the header adapters, fills and styles the
 * title and booth views according to a show type. runQueryOnBackgroundThread picks a filtered
 * query from the search type. getItemId repeats the same existence check so that ids agree with
 * how the rows were bound.
 */
package com.dralatix.conference.exhibitor.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dralatix.adapter.QMCursorAdapter;
import com.dralatix.qmstylesheet.QMDefaultStyleSheet;
import com.dralatix.quickstart.model.Exhibitor;
import com.dralatix.rila.rscc2013.R;
import com.dralatix.utility.ActivityUtility;
import com.dralatix.utility.TextUtility;

public class ParentRowCursorAdapter extends QMCursorAdapter {

    /**
     * Show type that displays the company name only and hides the booth view.
     */
    public static final int SHOW_NAME = 0;
    /**
     * Show type that displays the company name and, when one is present, the booth number.
     */
    public static final int SHOW_NAME_WITH_BOOTH_NUMBER = 1;
	/**
	 * Passed to the name and booth-number filters; it stays null until setIsExhibitor is called.
	 */
	private String mIsExhibitor;
    /**
     * Set by the row bound last, and again by getItemId for the position it is asked for.
     */
    private boolean isProperExhibitorRow = false;
	
    public ParentRowCursorAdapter(Context context, Cursor c, int activityLayoutId, int showType, boolean allowListItemClick) {
        super(context, c, activityLayoutId, allowListItemClick);
        setShowType(showType);
    }

    @Override
    protected void bindContents(View view, Context context, Cursor cursor) {
    	String companyName = cursor.getString(0);
    	Exhibitor exhibitor = Exhibitor.getExhibitorByCompany(companyName);
    	// A stored record takes precedence over the cursor's own columns.
    	if (exhibitor.exists()) {
    	    isProperExhibitorRow = false;
    		bindViews(context, getShowType(), view, exhibitor);
    		// Only the looked-up record is invalidated; the exhibitor built from the cursor is
    		// not.
    		exhibitor.invalidate();
    	} else {
    	    isProperExhibitorRow = true;
    	    Exhibitor cursorExhibitor = new Exhibitor(cursor);
    	    bindViews(context, getShowType(), view, cursorExhibitor);
    	}
    } 

    @Override
    protected void styleContents() {                
        
    }
    
    /**
     * Static so that adapters holding Exhibitor lists can reuse it without a cursor.
     */
    public static void bindViews(Context context, int showType, View view, Exhibitor exhibitor) {
		TextView titleTV = (TextView) view.findViewById(R.id.exhibitorTitleTextView);
		TextView boothTV = (TextView) view.findViewById(R.id.boothNumberTextView);
		// A NullPointerException raised while filling or styling is shown as a debug message, and
		// the styling lines are skipped.
		try {
    		switch (showType) {
    	        case SHOW_NAME:
    	            // Set exhibitor title
    	           	TextUtility.setText(titleTV, exhibitor.getString("company"));
    	           	// Hide booth number
                    boothTV.setVisibility(View.GONE);
    	            break;
    	        case SHOW_NAME_WITH_BOOTH_NUMBER:
    	            // Set exhibitor title
    	        	TextUtility.setText(titleTV, exhibitor.getString("company"));
    	        	// Check if booth number exists
					String boothNumber = exhibitor.getString("boothNumber");
    	            // A null or empty booth number hides the view; "B12" shows "Booth number:
    	            // B12".
    	            if (TextUtils.isEmpty(boothNumber)) {
                        // Hide booth number because it doesn't exist
    	            	TextUtility.setTextVisibility(boothTV, View.GONE);
    	            } else {
    					// Show booth number
    	                TextUtility.setText(boothTV, "Booth number: " + exhibitor.getString("boothNumber"));	
    	            }
    	            break;
    	        // An unknown show type behaves like SHOW_NAME.
    	        default:
    	        	TextUtility.setText(titleTV, exhibitor.getString("company"));
    	            boothTV.setVisibility(View.GONE);
    	            break;
    	    }
            // The title is two sizes above the default, so 14 becomes 16 in bold primary; the
            // booth text stays at the default size in the secondary colour.
            TextUtility.setTextStyle(titleTV, QMDefaultStyleSheet.getDefaultTextSize()+2, QMDefaultStyleSheet.getPrimaryColor(), Typeface.BOLD);
            TextUtility.setTextStyle(boothTV, QMDefaultStyleSheet.getDefaultTextSize(), QMDefaultStyleSheet.getSecondaryColor(), Typeface.NORMAL);
    	}catch (NullPointerException e) {
    		ActivityUtility.showDebugMessage(context, e.getMessage());
    	}
    }
    
    
    @Override
    public Cursor runQueryOnBackgroundThread(CharSequence constraint) {
        Cursor cursor = null;
        // A filter query provider, when set, overrides the search type, and no count is sent in
        // that case.
        if (getFilterQueryProvider() != null) {
            cursor = getFilterQueryProvider().runQuery(constraint);
        } else {
            // Search types: 0 is name, 1 country, 2 location, 3 booth number, 10 and 11 are the
            // landmark name and booth variants; any other value falls back to name. Only the name
            // and booth filters use mIsExhibitor.
            switch (getSearchType()) {
            case 0:
                cursor = Exhibitor.getExhibitorsFilterByName(constraint.toString(),mIsExhibitor);
                break;
            case 1:
                cursor = Exhibitor.getExhibitorsFilterByCountry(constraint.toString());
                break;
            case 2:
            	cursor = Exhibitor.getExhibitorsFilterByLocation(constraint.toString());
                break;
            case 3:
            	cursor = Exhibitor.getExhibitorsFilterByNumberBooth(constraint.toString(),mIsExhibitor);
            	break;
            case 10:
            	cursor = Exhibitor.getExhibitorsWithLandmarkFilterByName(constraint.toString());
                break;
            case 11:
            	cursor = Exhibitor.getExhibitorsWithLandmarkFilterByBoothNumber(constraint.toString());
                break;
            default:
                cursor = Exhibitor.getExhibitorsFilterByName(constraint.toString(), mIsExhibitor);
                break;
            }
            // Reports the number of matches through the base adapter's handler; this needs a
            // non-null cursor from the query.
            sendMessageHandle(cursor.getCount());
        }
        return cursor;
    }
    
	public String getIsExhibitor() {
		return mIsExhibitor;
	}

	public void setIsExhibitor(String mIsExhibitor) {
		this.mIsExhibitor = mIsExhibitor;
	}
	
	@Override
	public long getItemId(int position) {
	    long id = 0;
	    // Moves the shared cursor to the requested position and leaves it there; the row there
	    // chooses the id as bindContents chose it.
	    getCursor().moveToPosition(position);
	    String companyName = getCursor().getString(0);
	    Exhibitor exhibitor = Exhibitor.getExhibitorByCompany(companyName);
	    // Recomputes the flag for this position, overwriting the value left by the last bind.
	    isProperExhibitorRow = !exhibitor.exists();
	    // Without a stored record, the base adapter's id for this position is used, matching the
	    // cursor-built row.
	    if(isProperExhibitorRow){
	        id = super.getItemId(position);
	    } else {
	        // With a stored record, its own id is returned.
	        id = exhibitor.getId();
	    }
	    exhibitor.invalidate();
		return id;
	}
}
