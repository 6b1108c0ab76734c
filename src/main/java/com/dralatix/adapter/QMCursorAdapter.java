/*
 * Turns each cursor row into a view built from one layout. newView inflates the layout, and
 * bindView fills it through the subclass's bindContents, then styleContents. allowListItemClick
 * enables or disables every row together. The show and search types are plain values that
 * subclasses read. sendMessageHandle is how a subclass reports a count to whoever set a handler.
 */
package com.dralatix.adapter;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;

/**
 * A cursor adapter that inflates one row layout and binds each row through bindContents, then
 * styleContents. Filter queries send their result count to the handler set with setHandler.
 */
public abstract class QMCursorAdapter extends CursorAdapter {

	private final int mLayout;
	private final boolean mAllowListItemClick;
	private int mShowType;
	private int mSearchType = 0;
	private Handler mHandler;

	public QMCursorAdapter(Context context, Cursor c, int layout, boolean allowListItemClick) {
		// Flags 0 turn off automatic requery and the content observer, so the rows change only
		// when a new cursor is swapped in.
		super(context, c, 0);
		mLayout = layout;
		mAllowListItemClick = allowListItemClick;
	}

	protected abstract void bindContents(View view, Context context, Cursor cursor);

	protected abstract void styleContents();

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		// attachToRoot is false because the list attaches the row itself; parent is passed only so
		// that the layout's own parameters apply.
		return LayoutInflater.from(context).inflate(mLayout, parent, false);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		bindContents(view, context, cursor);
		// styleContents takes no row, so it runs after bindContents and can only style what
		// bindContents left in the subclass.
		styleContents();
	}

	@Override
	public boolean isEnabled(int position) {
		// Gives the same answer for every position.
		return mAllowListItemClick;
	}

	public int getShowType() {
		return mShowType;
	}

	public void setShowType(int showType) {
		mShowType = showType;
	}

	public int getSearchType() {
		return mSearchType;
	}

	public void setSearchType(int searchType) {
		mSearchType = searchType;
	}

	public void setHandler(Handler handler) {
		mHandler = handler;
	}

	/**
	 * Hands a result count to the handler, as message argument arg1.
	 */
	protected void sendMessageHandle(int count) {
		if (mHandler != null) {
			// what is 0 and arg2 is unused. The message runs on the handler's own thread, and with
			// no handler set the count is dropped.
			mHandler.obtainMessage(0, count, 0).sendToTarget();
		}
	}

}
