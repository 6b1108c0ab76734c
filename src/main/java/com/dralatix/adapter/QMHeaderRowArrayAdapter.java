/*
 * Shows a list of items in two layouts. getItemViewType asks isHeader, which reads the public
 * boolean field isHeader of the className class by reflection. getView then inflates the matching
 * header or row layout before bindViews fills it. getItemId gives an ActiveRecord's _id, so click
 * listeners receive database ids. qList is the same list the ArrayAdapter holds, and subclasses
 * index it in bindViews.
 */
package com.dralatix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dralatix.quickstart.activerecord.ActiveRecord;

import java.util.ArrayList;

/**
 * A list of records in which the items of className whose isHeader field is true show in the
 * header layout, and the others in the row layout; subclasses fill either in bindViews.
 */
public abstract class QMHeaderRowArrayAdapter<T> extends ArrayAdapter<T> {

	protected ArrayList<T> qList;
	private final int mResource;
	private final int mHeaderResource;
	private final Class mClassName;

	/**
	 * empty and lv are taken for the callers' sake; every row, headers too, stays clickable.
	 */
	public QMHeaderRowArrayAdapter(Context context, int resource, int headerResource, ArrayList<T> list,
			boolean empty, Class className, ListView lv) {
		super(context, resource, list);
		qList = list;
		mResource = resource;
		mHeaderResource = headerResource;
		mClassName = className;
	}

	protected abstract void bindViews(View view, int position);

	private boolean isHeader(int position) {
		Object item = qList.get(position);
		try {
			// An item not of className, or a class without a public isHeader field, counts as a
			// row because the reflection error is swallowed. Example: an item whose isHeader is
			// true gives type 1.
			return mClassName.isInstance(item) && mClassName.getField("isHeader").getBoolean(item);
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	public int getViewTypeCount() {
		// Matches the two types from getItemViewType: 0 for a row and 1 for a header.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return isHeader(position) ? 1 : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The list only hands back a recycled view of the same type, so a non-null view already
		// has the right layout.
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext())
					.inflate(isHeader(position) ? mHeaderResource : mResource, parent, false);
		}
		bindViews(convertView, position);
		return convertView;
	}

	/**
	 * The record's row id, which the screens pass on as "ID".
	 */
	@Override
	public long getItemId(int position) {
		Object item = qList.get(position);
		// Items that aren't records fall back to their position.
		return (item instanceof ActiveRecord) ? ((ActiveRecord) item).getId() : position;
	}

}
