/*
 * Holds one component's fixed name, screen class and title together with a map of string
 * arguments. The constructor sets the three fixed values; arguments are added afterwards through
 * the package-private putArgument, so only code in this package can fill them.
 */
package com.dralatix.quickstart.configuration;

import java.util.HashMap;

/**
 * One component of the app, as res/xml/components.xml names it: the name screens are opened by,
 * the screen class, a title where it is a top-level screen, and its arguments.
 */
public class QMComponent {

	private final String mName;
	private final String mClassName;
	private final String mTitle;
	private final HashMap<String, String> mArguments = new HashMap<String, String>();

	public QMComponent(String name, String className, String title) {
		mName = name;
		mClassName = className;
		mTitle = title;
	}

	public String getName() {
		return mName;
	}

	public String getClassName() {
		return mClassName;
	}

	public String getTitle() {
		return mTitle;
	}

	/**
	 * null where the component has no such argument.
	 */
	public String getArgument(String name) {
		return mArguments.get(name);
	}

	void putArgument(String name, String value) {
		// A repeated argument name replaces the earlier value.
		mArguments.put(name, value);
	}

}
