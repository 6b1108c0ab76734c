/*
 * Shows the details screen for one exhibitor or sponsor record, chosen by the long "ID" intent
 * extra. The screen shows a logo, name, booth number, address, an HTML description, a website link
 * and contact links. onCreate looks up the views, styles them and fills them from the record.
 * onResume reloads the record, decides from the configured components which bar buttons to show,
 * sets the favourites toggle and, when a landmark matches the company name, makes the booth number
 * open the interactive map. Adding or removing a favourite goes through confirmation dialogs built
 * in onCreateDialog, and the link callbacks from TextUtility report analytics events.
 */
package com.dralatix.conference.exhibitor.details;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.dralatix.common.QMBundleKeys;
import com.dralatix.conference.map.details.InteractiveMapsDetailsActivity;
import com.dralatix.conference.myFavourites.MyFavouritesActivity;
import com.dralatix.qmactivity.QMActivity;
import com.dralatix.qmstylesheet.QMDefaultStyleSheet;
import com.dralatix.quickstart.activerecord.Database;
import com.dralatix.quickstart.configuration.Globals;
import com.dralatix.quickstart.configuration.QMComponent;
import com.dralatix.quickstart.model.Exhibitor;
import com.dralatix.quickstart.model.Landmark;
import com.dralatix.quickstart.model.MyFavourite;
import com.dralatix.quickstart.model.MyNote;
import com.dralatix.quickstart.model.User;
import com.dralatix.rila.rscc2013.R;
import com.dralatix.utility.ActivityUtility;
import com.dralatix.utility.BitmapDrawableUtility;
import com.dralatix.utility.TextUtility;

import java.util.ArrayList;

public class ParentDetailsActivity extends QMActivity implements TextUtility.TextUtilsCallback, BitmapDrawableUtility.BitmapDrawableUtilityCallback {

    /**
     * Dialog ids passed to showDialog and matched in onCreateDialog. They must differ from each
     * other and from ids the superclass handles, because any id not matched here is handed to
     * super.onCreateDialog.
     */
    protected static final int DIALOG_MAP_IT_PROGRESS = 33453;
    protected static final int DIALOG_ADD_TO_MY_FAVOURITE = 233;
    protected static final int DIALOG_REMOVE_FROM_MY_FAVOURITE = 234;
    protected static final int DIALOG_LOGIN_ALERT = 235;

    protected ImageView mExhibitorLogoImageView;
    protected TextView mCompanyNameTextView;
    protected TextView mBoothNumberHeadingTextView;
    protected TextView mBoothNumberTextView;
    protected TextView mAddressTextView;
    protected WebView mDescriptionWebView;
    protected TextView mUrlTextView;
    protected TextView mContactEmailTextView;
    protected TextView mContactPhoneTextView;
    protected TextView mContactNameAndTitleTextView;
    protected Button mMapButton;

    /**
     * Set by emailClicked and read in the next onStart, so coming back from the mail composer
     * reports one "Disappear" event and then clears it.
     */
    private boolean mEmailClicked = false;
    /**
     * Active record for the shown entry. It is invalidated before it is replaced in onResume, and
     * again in onDestroy.
     */
    protected Exhibitor mExhibitor;
    /**
     * Assigned in onResume when a landmark matches the company name, and in
     * goToExhibitorLandmarkOnInteractiveMap when the current one reports that it does not exist.
     */
    protected Landmark mExhibitorLandmark;

    protected ViewGroup mDocumentsHeadingView;
    protected ViewGroup mAddressHeadingView;
    protected ViewGroup mDescriptionHeadingView;
    protected ViewGroup mContactHeadingView;
    protected ViewGroup mWebsiteHeadingView;

    protected AQuery aq;

    private static final String TAG = ParentDetailsActivity.class.getName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        // The launching intent must carry the "ID" extra; Bundle.getLong returns 0 when the key is
        // absent.
        long _id = extras.getLong("ID");
        mExhibitor = new Exhibitor(_id);

        aq = new AQuery(this);
        // The layout must be set before setupActivity looks up views, and styleViews and
        // bindContents both use the fields that setupActivity fills, so these four calls must stay
        // in this order.
        setContentView(R.layout.exhibitor_details);
        setupActivity();
        styleViews();
        bindContents();
    }

	@Override
	public void onStart() {
		// After emailClicked has sent the user to a mail composer, the next onStart records that
		// the composer closed. Clearing the flag keeps later restarts from reporting it again.
		if (mEmailClicked) {
			reportAnalytics("ExhibitorComposeEmailView", "Disappear");
			mEmailClicked = false;
		}
		super.onStart();
	}

    @Override
    protected void setupActivity() {
        super.setupActivity();

        // Every view comes from exhibitor_details. bindContents later hides the heading groups or
        // turns them into section headers.
        mExhibitorLogoImageView = (ImageView) findViewById(R.id.exhibitorLogo);
        mCompanyNameTextView = (TextView) findViewById(R.id.exhibitorName);
        mBoothNumberHeadingTextView = (TextView) findViewById(R.id.boothNumberHeading);
        mBoothNumberTextView = (TextView) findViewById(R.id.boothNumber);
        mAddressHeadingView = (LinearLayout) findViewById(R.id.exhibitorAddressHeading);
        mAddressTextView = (TextView) findViewById(R.id.address);
        mDescriptionHeadingView = (LinearLayout) findViewById(R.id.exhibitorDescriptionHeading);
        mDescriptionWebView = (WebView) findViewById(R.id.descriptionWebView);
        mUrlTextView = (TextView) findViewById(R.id.exhibitorWebsiteUrl);
        mContactHeadingView = (LinearLayout) findViewById(R.id.exhibitorContactHeading);
        mContactEmailTextView = (TextView) findViewById(R.id.exhibitorContactEmail);
        mContactPhoneTextView = (TextView) findViewById(R.id.exhibitorContactPhoneNumber);
        mContactNameAndTitleTextView = (TextView) findViewById(R.id.exhibitorContactNameAndTitle);
	    mDocumentsHeadingView = (ViewGroup) findViewById(R.id.exhibitorDocumentsHeading);
	    mWebsiteHeadingView = (ViewGroup) findViewById(R.id.exhibitorWebsiteHeading);

    }

    @Override
    protected void styleViews() {
        // Color.parseColor throws IllegalArgumentException if the configured primary color string
        // cannot be parsed.
        mCompanyNameTextView.setTextColor(Color.parseColor(Globals.STYLE.PRIMARY_RGB_COLOR));
        mBoothNumberHeadingTextView.setTextColor(Color.BLACK);
        mBoothNumberTextView.setTextColor(Color.BLACK);
        mAddressTextView.setTextColor(Color.BLACK);
        mContactNameAndTitleTextView.setTextColor(Color.BLACK);
        mDescriptionWebView.setBackgroundColor(Color.TRANSPARENT);

        // The booth value is one size above the default text size, the same size bindContents
        // gives the section headers.
        TextUtility.setTextSize(mBoothNumberTextView, QMDefaultStyleSheet.getDefaultTextSize() + 1);
    }



    @Override
    protected void onResume() {
        super.onResume();

        // The record is rebuilt from the same "ID" on every resume, so the checks below work on a
        // fresh instance after another screen has been in front; the old instance is invalidated
        // first.
        Bundle extras = getIntent().getExtras();
        long _id = extras.getLong("ID");
        mExhibitor.invalidate();
        mExhibitor = new Exhibitor(_id);

        // The favourites button becomes visible only if some configured MyFavourites component has
        // the FavouriteType argument "Exhibitor". In every other case this code leaves its
        // visibility as it was.
        if (Globals.componentsContain(MyFavouritesActivity.class)) {
            ArrayList<QMComponent> comps = Globals.getComponentsWithClass(MyFavouritesActivity.class);
            if (comps != null) {
                for (QMComponent cmp : comps) {
                    if (cmp != null) {
                        String type = cmp.getArgument("FavouriteType");
                        if (!TextUtils.isEmpty(type) && type.equals("Exhibitor")) {
                            centerMiddleBarButton.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

        }
        // The map button follows whether an interactive map component is configured. The landmark
        // check below can hide it again.
        if (Globals.componentsContain(InteractiveMapsDetailsActivity.class)) {
            rightMiddleBarButton.setVisibility(View.VISIBLE);
        } else {
            rightMiddleBarButton.setVisibility(View.GONE);
        }

        // Favourite state is read only when the button can show. Both setters also hide
        // loadingProgressBar and force the button visible.
        if (centerMiddleBarButton.getVisibility() != View.GONE) {
            if (exhibitorIsInMyFavourites()) {
                setCenterBarButtonToRemoveFromMyFavourites();
            } else {
                setCenterBarButtonToAddToMyFavourites();
            }
        }

        // Looks up a landmark by company name. An empty cursor hides the map button and is closed
        // at once; otherwise the landmark is kept for the map button and booth taps.
        if (rightMiddleBarButton.getVisibility() != View.GONE) {
            //Check to see if there's a landmark at all
            Cursor exhibitorLandmark = Landmark.getLandmarkByExhibitorName(mExhibitor.getString("company"));
            manageCursor(exhibitorLandmark, TAG);
            if (exhibitorLandmark.getCount() > 0) {
                rightMiddleBarButton.setVisibility(View.VISIBLE);

                mExhibitorLandmark = new Landmark(exhibitorLandmark);

                View.OnClickListener goToLandmarkOnClickListener = getGoToLandmarkOnClickListener();

                mBoothNumberTextView.setOnClickListener(goToLandmarkOnClickListener);
                mBoothNumberHeadingTextView.setOnClickListener(goToLandmarkOnClickListener);

                // The underline spans the whole booth text, from 0 to its length; for example a
                // booth "A12" shows as underlined "A12", which marks it as a tap target for the
                // map.
                SpannableString boothNumberSpannable = new SpannableString(mExhibitor.getString("boothNumber"));
                boothNumberSpannable.setSpan(new UnderlineSpan(), 0, boothNumberSpannable.length(), 0);
                TextUtility.setText(mBoothNumberTextView, boothNumberSpannable);
            } else {
                rightMiddleBarButton.setVisibility(View.GONE);
                exhibitorLandmark.close();
            }
        }
    }

    /**
     * One listener is shared by the booth value and its heading, so tapping either starts the same
     * map flow as the right bar button.
     */
    private View.OnClickListener getGoToLandmarkOnClickListener() {
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                goToExhibitorLandmarkOnInteractiveMap();
            }

        };

    }

    @Override
    protected void bindContents() {

        // Runs once from onCreate with the first record instance. onResume replaces mExhibitor but
        // only re-sets the booth text, as an underlined span.
        mCompanyNameTextView.setText(mExhibitor.getString("company"));
        TextUtility.setText(mBoothNumberTextView, mExhibitor.getString("boothNumber"));
        // The heading takes whatever visibility TextUtility.setText left on the booth value, so
        // the two show or hide together.
        TextUtility.setTextVisibility(mBoothNumberHeadingTextView, mBoothNumberTextView.getVisibility());

        String content = mExhibitor.getString("description");
        // Puts a style block in front of the description so the body text uses the secondary
        // color. For example, "#333333" gives "<style type="text/css">body
        // {color:#333333;}</style>" followed by the description HTML.
        content = String.format("<style type=\"text/css\">body {color:%s;}</style>", Globals.STYLE.SECONDARY_RGB_COLOR) + content;
        mDescriptionWebView.loadDataWithBaseURL("www.fake.com", content, "text/html", "utf-8", "www.fake.com");
        // The emptiness check reads the raw description, not content, because content always holds
        // the style prefix and is never empty. An empty description still loads into the WebView,
        // which is then hidden.
        if (TextUtils.isEmpty(mExhibitor.getString("description"))) {
            mDescriptionHeadingView.setVisibility(View.GONE);
            mDescriptionWebView.setVisibility(View.GONE);
        } else {
            TextUtility.setSectionHeaderView(mDescriptionHeadingView, "Description", Color.BLACK, QMDefaultStyleSheet.getDefaultTextSize() + 1);
        }

        // The third argument joins state and country behind a comma, so for "CA" and "USA" it is
        // ", CA USA". It always contains the comma, so whether addressLine comes out empty depends
        // on formatAddress.
        String addressLine = TextUtility.formatAddress(mExhibitor.getString("address"), mExhibitor.getString("city"),
                ", " + mExhibitor.getString("state") + " " + mExhibitor.getString("country"), mExhibitor.getString("zipCode"));
        TextUtility.setText(mAddressTextView, addressLine);
        if (TextUtils.isEmpty(addressLine)) {
            mAddressHeadingView.setVisibility(View.GONE);
        } else {
            TextUtility.setSectionHeaderView(mAddressHeadingView, "Address", Color.BLACK, QMDefaultStyleSheet.getDefaultTextSize() + 1);
        }

        // The URL serves as both the shown text and the link target. This activity is passed as
        // the context and as the callback, so a tap reaches urlClicked.
        TextUtility.setClickableTextViewToURL(mUrlTextView, mExhibitor.getString("url"), mExhibitor.getString("url"), QMDefaultStyleSheet.getPrimaryColor(), this, true, this);
        if (TextUtils.isEmpty(mExhibitor.getString("url"))) {
	        mWebsiteHeadingView.setVisibility(View.GONE);
        } else {
	        TextUtility.setSectionHeaderView(mWebsiteHeadingView, "Website", Color.BLACK, QMDefaultStyleSheet.getDefaultTextSize() + 1);
        }

        // For example, "First" "Last" with title "Manager" gives "First Last - Manager". With both
        // names empty, name is one space, the trim check skips the dash, and the result is "
        // Manager".
        String name = mExhibitor.getString("mainContactFirstName") + " " + mExhibitor.getString("mainContactLastName");
        String title = mExhibitor.getString("mainContactTitle");
        if (!TextUtils.isEmpty(name.trim()) && !TextUtils.isEmpty(title)) {
            name = name + " - ";
        }
        name = name + title;
        TextUtility.setText(mContactNameAndTitleTextView, name);
        TextUtility.setClickeableEmailTextView(mContactEmailTextView, "E-mail", mExhibitor.getString("mainContactEmail"), QMDefaultStyleSheet.getButtonTextColor(), this, true, this);
        TextUtility.setClickeablePhoneNumberTextView(mContactPhoneTextView, "Call", mExhibitor.getString("mainContactPhone"), QMDefaultStyleSheet.getButtonTextColor(), this, true, true, this);
        // The contact heading is hidden only when name, email and phone are all empty. A title
        // alone keeps it, because name already includes the title.
        if (TextUtils.isEmpty(name.trim()) && TextUtils.isEmpty(mExhibitor.getString("mainContactEmail"))
                && TextUtils.isEmpty(mExhibitor.getString("mainContactPhone"))) {
        	mContactHeadingView.setVisibility(View.GONE);
        } else {
	        TextUtility.setSectionHeaderView(mContactHeadingView, "Contact", Color.BLACK, QMDefaultStyleSheet.getDefaultTextSize() + 1);
        }

        String imagePath = mExhibitor.getString("imageUrl");

        // The logo is hidden when there is no image URL. Otherwise AQuery loads it with memory and
        // file caching and no target width, falling back to the exhibitor or sponsor default image
        // depending on isExhibitor.
        if (TextUtils.isEmpty(imagePath)) {
            mExhibitorLogoImageView.setVisibility(View.GONE);
        } else {
        	mExhibitorLogoImageView.setVisibility(View.VISIBLE);
            if (mExhibitor.isExhibitor()) {
                aq.id(mExhibitorLogoImageView).image(imagePath, true, true, 0, R.drawable.image_exhibitor_default);
            } else {
                aq.id(mExhibitorLogoImageView).image(imagePath, true, true, 0, R.drawable.image_sponsor_default);
            }
        }
	    // The documents section is always hidden on this screen.
	    mDocumentsHeadingView.setVisibility(View.GONE);

    }

    @Override
    public String[] getAnalyticsParams() {
        // Analytics parameters are a single-element array holding the record's exhibitorId.
        return new String[] { mExhibitor.getString("exhibitorId") };
    }

    @Override
    public void onRightMiddleBarButtonClick(Context c, String title) {
        goToExhibitorLandmarkOnInteractiveMap();
    }

    /**
     * Reuses the landmark found in onResume if it still exists. Otherwise it looks one up by the
     * Exhibitors table name and the exhibitorId. The progress dialog shows before launch and is
     * dismissed through dismissMapDialog in onStop. The cursor is closed and the landmark
     * invalidated only after its id has been copied into the bundle.
     */
    private void goToExhibitorLandmarkOnInteractiveMap() {
        Cursor exhibitorLandmark = null;

        if (!mExhibitorLandmark.exists()) {
            exhibitorLandmark = Landmark.getLandmarkByTableAndId(Database.TABLES_INFO.TABLES.Exhibitors.getObjectName(), mExhibitor.getString("exhibitorId"));
            mExhibitorLandmark = new Landmark(exhibitorLandmark);
        }

        showDialog(DIALOG_MAP_IT_PROGRESS);

        Bundle bundle = new Bundle();
        bundle.putLong("ID", mExhibitorLandmark.getId());
        launchDetailsActivity(bundle, "InteractiveMapDetails");

        if (exhibitorLandmark != null) exhibitorLandmark.close();
        mExhibitorLandmark.invalidate();
    }

    @Override
    public void onLeftMiddleBarButtonClick(Context c, String title) {

        // The notes listing gets the record's row id and the EXHIBITOR_TYPE name, so it can filter
        // notes by object type.
        Bundle bundle = new Bundle();
        bundle.putLong("ID", mExhibitor.getId());
        bundle.putString("myNotesObjectType", MyNote.FROM_TYPE.EXHIBITOR_TYPE.name());
        launchDetailsActivity(bundle, "MyNotesListing");

    }

    @Override
    protected Dialog onCreateDialog(int id) {
    	String exhibitorObjectType = Database.TABLES_INFO.TABLES.Exhibitors.toString();
        Dialog result;

        if (mExhibitor.getBoolean("isExhibitor")) {
            exhibitorObjectType = Database.TABLES_INFO.TABLES.Exhibitors.toString();
        } else {
            exhibitorObjectType = Database.TABLES_INFO.TABLES.Sponsors.toString();
        }

        // The dialog texts use this combined value, both table names joined by " & ", so the title
        // reads "Add to My " or "Remove from My " followed by it.
        exhibitorObjectType = Database.TABLES_INFO.TABLES.Sponsors.toString() + " & " + Database.TABLES_INFO.TABLES.Exhibitors.toString();

        switch (id) {
            case DIALOG_ADD_TO_MY_FAVOURITE:
                // Neither favourite dialog can be cancelled. Yes in either one calls
                // addRemoveToMyFavourites, which decides the direction from the stored state, not
                // from which dialog was shown.
                result = new AlertDialog.Builder(this)
                        .setMessage(String.format(getString(R.string.MyFavourites_addToMyFavouritesMessage), exhibitorObjectType))
                        .setCancelable(false).setTitle("Add to My " + exhibitorObjectType)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface _dialog, int id) {
                                addRemoveToMyFavourites();

                            }
                        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        }).create();
                break;
            case DIALOG_REMOVE_FROM_MY_FAVOURITE:
                result = new AlertDialog.Builder(this)
                        .setMessage(String.format(getString(R.string.MyFavourites_RemoveFromMyFavouritesMessage), exhibitorObjectType))
                        .setCancelable(false).setTitle("Remove from My " + exhibitorObjectType)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface _dialog, int id) {
                                addRemoveToMyFavourites();

                            }
                        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        }).create();
                break;
            case DIALOG_LOGIN_ALERT:
                // Yes opens the login screen for a result, with the flag requesting login. Later
                // has an empty handler, so the button only dismisses the dialog.
                result = new AlertDialog.Builder(this)
                        .setMessage("You must be logged in to use My Exhibitors. Would you like to login now?").setCancelable(false)
                        .setTitle("Login Required").setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface _dialog, int id) {
                                Bundle bundle = new Bundle();
                                bundle.putBoolean(QMBundleKeys.APPLICATION_START_REQUEST_FOR_LOGIN, true);
                                launchDetailsActivityForResult(ParentDetailsActivity.this, bundle, "LoginDetails",
                                        10914);
                            }
                        }).setNegativeButton("Later", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        }).create();
                break;
            case DIALOG_MAP_IT_PROGRESS:
                // Activity keeps a dialog made here and reuses it on later showDialog calls with
                // this id, so the indeterminate progress dialog is built once.
                ProgressDialog progressDialog = new ProgressDialog(this);
                result = progressDialog;
                progressDialog.setTitle("");
                progressDialog.setMessage("Loading Map. Please wait...");
                progressDialog.setIndeterminate(true);
                break;
            default:
                result = super.onCreateDialog(id);
                break;
        }
        return result;
    }

    /**
     * dismissDialog throws IllegalArgumentException for an id never shown through showDialog.
     * Swallowing it lets onStop call this every time, whether or not the map was opened.
     */
    protected void dismissMapDialog() {
        try {
            dismissDialog(ParentDetailsActivity.DIALOG_MAP_IT_PROGRESS);
        } catch (IllegalArgumentException e) {

        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dismissing here keeps the map-loading dialog from still showing when the user returns to
        // this screen.
        dismissMapDialog();
    }

    @Override
    protected void onDestroy() {
    	// The record is released before the superclass teardown runs.
    	mExhibitor.invalidate();
        super.onDestroy();
    }

    @Override
    public void emailClicked(String email) {
        reportAnalytics("ExhibitorComposeEmailView", mExhibitor.getString("exhibitorId"));
        mEmailClicked = true;
    }

    @Override
    public void phoneClicked(String phone) {
        // Each link callback reports its own event name together with the exhibitorId.
        reportAnalytics("ExhibitorPhone", mExhibitor.getString("exhibitorId"));
    }

    @Override
    public void urlClicked(String url) {
        reportAnalytics("ExhibitorWebSite", mExhibitor.getString("exhibitorId"));
    }

	@Override
	public void imageViewClicked(String url) {
        // A tap on an image link is reported under the same event name as a website tap.
        reportAnalytics("ExhibitorWebSite", mExhibitor.getString("exhibitorId"));
    }

    /**
     * Looks up the favourite by exhibitorId, the user's attendee id and the type name "Exhibitor";
     * it counts as present when its objectId is non-empty. Any exception is printed and read as
     * not a favourite.
     */
    protected boolean exhibitorIsInMyFavourites() {
        MyFavourite myFavourite;
        boolean isInFavourites = false;
        String exhibitorId;
        try {
            myFavourite = new MyFavourite(mExhibitor.getString("exhibitorId"), User.getUserAttendeeId(), Exhibitor.class.getSimpleName());
            exhibitorId = myFavourite.getString("objectId");
            myFavourite.invalidate();
            if (!TextUtils.isEmpty(exhibitorId)) {
                isInFavourites = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isInFavourites;
    }

    /**
     * Decides the direction from the stored state when the dialog is confirmed, then switches the
     * bar button to match.
     */
    private void addRemoveToMyFavourites() {
        if (exhibitorIsInMyFavourites()) {
            removeFromMyFavourites();
            setCenterBarButtonToAddToMyFavourites();
        } else {
            addToMyFavourites();
            setCenterBarButtonToRemoveFromMyFavourites();
        }
    }

    /**
     * Calls inactivate on the matching favourite. On failure it shows a debug message and logs;
     * the caller still switches the button either way.
     */
    protected void removeFromMyFavourites() {
        MyFavourite mf;
        try {
            mf = new MyFavourite(mExhibitor.getString("exhibitorId"), User.getUserAttendeeId(), Exhibitor.class.getSimpleName());
            mf.inactivate();
            mf.invalidate();
        } catch (Exception e) {
            ActivityUtility.showDebugMessage(this, e.getMessage(), Toast.LENGTH_SHORT);
            Log.e("Failed to add to MyFavourites: ", e.getMessage());
        }
    }

    /**
     * Creates the favourite from the whole record and the attendee id, saves it, and invalidates
     * the instance. Failures behave as in removeFromMyFavourites.
     */
    protected void addToMyFavourites() {
        MyFavourite mf;
        try {
            mf = MyFavourite.create(mExhibitor, User.getUserAttendeeId());
            mf.save();
            mf.invalidate();
        } catch (Exception e) {
            ActivityUtility.showDebugMessage(this, e.getLocalizedMessage(), Toast.LENGTH_SHORT);
            e.printStackTrace();
        }

    }

    /**
     * Both button setters swap the click listener and the background image, and hide the loading
     * spinner.
     */
    protected void setCenterBarButtonToAddToMyFavourites() {
        centerMiddleBarButton.setOnClickListener(addToMyFavouriteOnClickListener);
        centerMiddleBarButton.setBackgroundResource(R.drawable.button_add);
        loadingProgressBar.setVisibility(View.GONE);
        centerMiddleBarButton.setVisibility(View.VISIBLE);
    }

    protected void setCenterBarButtonToRemoveFromMyFavourites() {
        centerMiddleBarButton.setOnClickListener(removeFromMyFavouriteOnClickListener);
        centerMiddleBarButton.setBackgroundResource(R.drawable.button_remove);
        loadingProgressBar.setVisibility(View.GONE);
        centerMiddleBarButton.setVisibility(View.VISIBLE);
    }

    /**
     * Field initializers run at construction, before onCreate. The confirmation dialog opens only
     * when isLoginRequired returns false.
     */
    protected View.OnClickListener addToMyFavouriteOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (!isLoginRequired()) {
                showDialog(DIALOG_ADD_TO_MY_FAVOURITE);
            }

        }
    };

    protected View.OnClickListener removeFromMyFavouriteOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (!isLoginRequired()) {
                showDialog(DIALOG_REMOVE_FROM_MY_FAVOURITE);
            }

        }
    };

    /**
     * Always returns false here, so both favourite listeners show their dialogs directly. The
     * method is protected, so a subclass can override it.
     */
    protected boolean isLoginRequired() {
        return false;
    }

}
