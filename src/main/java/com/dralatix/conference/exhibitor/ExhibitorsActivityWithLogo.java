/*
 * Lists the exhibitors of one category, which comes from the intent extras, in one of two layouts
 * chosen by the component argument IsExhibitor. When the argument is empty or parses as true, each
 * row is a company name taken from column 0 of the query. Any other value builds six fixed sponsor
 * tiers, each queried separately, turned into header and item entries, and concatenated in a fixed
 * order. The search button opens the exhibitor search and passes IsExhibitor along only when the
 * argument was given.
 */
package com.dralatix.conference.exhibitor;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListAdapter;

import com.dralatix.conference.exhibitor.adapter.ExhibitorRowHeaderAdapterWithLogo;
import com.dralatix.conference.exhibitor.adapter.ExhibitorRowHeaderAdapterWithLogo2;
import com.dralatix.conference.exhibitor.adapter.ParentRowCursorAdapter;
import com.dralatix.quickstart.model.Exhibitor;
import com.dralatix.rila.rscc2013.R;

import java.util.ArrayList;

public class ExhibitorsActivityWithLogo extends ParentActivity {

	private ArrayList mListOfItems;
	private ListAdapter mAdapter;
	private String mCategory;
	private boolean mHasIsExhibitorArgument = false;
	private String mIsExhibitor;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_view);
		setupActivity();
		setRowContentView(R.layout.exhibitor_row_with_logo);
	}

	@Override
	protected void setupActivity() {
		super.setupActivity();
		// The intent must carry extras, or getExtras() returns null and this call throws.
		mCategory = getIntent().getExtras().getString("exhibitor_category");
		// Records whether the argument was present at all, so launchSearchView can leave the
		// search flag out when it is absent.
		mHasIsExhibitorArgument = !TextUtils.isEmpty(qComponent.getArgument("IsExhibitor"));
		mIsExhibitor = qComponent.getArgument("IsExhibitor");
	}

	@Override
	protected void bindListViewContents(int rowLayout) {
		// parseBoolean ignores case, so "TRUE" takes this branch, while "false" or "yes" takes the
		// sponsor-tier branch. An empty or missing value also takes this branch.
		if (TextUtils.isEmpty(mIsExhibitor)
				|| Boolean.parseBoolean(mIsExhibitor)) {
			mCursor = Exhibitor.getExhibitorCompaniesListSortedByCompany(
					mIsExhibitor, mCategory);
			ArrayList listOfExhibitorCompanies = new ArrayList<String>();
			// Copies column 0 of every row into the list and leaves the cursor on its last row.
			for (int i = 0; i < mCursor.getCount(); i++) {
				mCursor.moveToPosition(i);
				listOfExhibitorCompanies.add(mCursor.getString(0));
			}
			super.showCursorCount(mCursor, "Exhibitors");
			mAdapter = new ExhibitorRowHeaderAdapterWithLogo2(this, rowLayout,
					0, listOfExhibitorCompanies, true, Exhibitor.class,
					mListView);
			setListAdapter(mAdapter, "");
		} else {
			// In this branch mCursor holds the query for mCategory, but the list is built only
			// from the six tier cursors below.
			mCursor = Exhibitor.getExhibitorsListSortedByCompanyCategory(
					mIsExhibitor, mCategory);
			try {
				String titleSponsor = "Title Sponsor";
				String premierSponsor = "Premier Sponsor";
				String executiveSponsor = "Executive Sponsor";
				String platinumSponsor = "Platinum Sponsor";
				String goldSponsor = "Gold Sponsor";
				String silverSponsor = "Silver Sponsor";

				Cursor titleSponsorCursor = Exhibitor
						.getExhibitorsListSortedByCompanyCategory(mIsExhibitor,
								titleSponsor);
				Cursor premierSponsorCursor = Exhibitor
						.getExhibitorsListSortedByCompanyCategory(mIsExhibitor,
								premierSponsor);
				Cursor executiveSponsorCursor = Exhibitor
						.getExhibitorsListSortedByCompanyCategory(mIsExhibitor,
								executiveSponsor);
				Cursor platinumSponsorCursor = Exhibitor
						.getExhibitorsListSortedByCompanyCategory(mIsExhibitor,
								platinumSponsor);
				Cursor goldSponsorCursor = Exhibitor
						.getExhibitorsListSortedByCompanyCategory(mIsExhibitor,
								goldSponsor);
				Cursor silverSponsorCursor = Exhibitor
						.getExhibitorsListSortedByCompanyCategory(mIsExhibitor,
								silverSponsor);

				manageCursor(titleSponsorCursor, titleSponsor);
				manageCursor(premierSponsorCursor, premierSponsor);
				manageCursor(executiveSponsorCursor, executiveSponsor);
				manageCursor(platinumSponsorCursor, platinumSponsor);
				manageCursor(goldSponsorCursor, goldSponsor);
				manageCursor(silverSponsorCursor, silverSponsor);

				// The order of these calls sets the display order: Title, Premier, Executive,
				// Platinum, Gold, then Silver. Each tier is grouped by its "category" field.
				mListOfItems = Exhibitor.getExhibitorsAndHeaders(
						titleSponsorCursor,
						"category", -1);
				mListOfItems.addAll(Exhibitor.getExhibitorsAndHeaders(
						premierSponsorCursor,
						"category", -1));
				mListOfItems.addAll(Exhibitor.getExhibitorsAndHeaders(
						executiveSponsorCursor,
						"category", -1));
				mListOfItems.addAll(Exhibitor.getExhibitorsAndHeaders(
						platinumSponsorCursor,
						"category", -1));
				mListOfItems.addAll(Exhibitor.getExhibitorsAndHeaders(
						goldSponsorCursor,
						"category", -1));
				mListOfItems.addAll(Exhibitor.getExhibitorsAndHeaders(
						silverSponsorCursor,
						"category", -1));
				mAdapter = new ExhibitorRowHeaderAdapterWithLogo(this,
						rowLayout, R.layout.list_view_header, mListOfItems,
						true, Exhibitor.class, mListView, ParentRowCursorAdapter.SHOW_NAME);
				setListAdapter(mAdapter, "");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Both branches share the inherited onListClick.
		mListView.setOnItemClickListener(onListClick);
	}

    @Override
    protected void launchSearchView() {
        Bundle bundle = new Bundle();
        // When IsExhibitor was not given, the search bundle has no exhibitorSearchIsForExhibitors
        // key.
        if(mHasIsExhibitorArgument){
            bundle.putString("exhibitorSearchIsForExhibitors", mIsExhibitor);
        }
        launchDetailsActivity(bundle, "ExhibitorSearch");
    }
    
    @Override
    public void onRightMiddleBarButtonClick(Context c, String title) {
        launchSearchView();
    }
    
    @Override
	protected void onDestroy(){
		super.onDestroy();
		// Only mCursor is closed here.
		mCursor.close();
	}

}
