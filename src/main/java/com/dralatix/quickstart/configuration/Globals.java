/*
 * Holds process-wide static settings. load, called by QMActivity.onCreate on every screen,
 * refreshes the screen width each time but parses the component XML only on the first call.
 * getComponent and getComponentsWithClass search that list linearly and need load to have run
 * first.
 */
package com.dralatix.quickstart.configuration;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Log;

import com.dralatix.rila.rscc2013.R;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;

/**
 * App-wide settings: the components from res/xml/components.xml, the style colours, the ad switch
 * and the screen width.
 */
public class Globals {

	public static class CUSTOM {
		public static int SCREEN_WIDTH = 0;
	}

	public static class STYLE {
		public static final String PRIMARY_RGB_COLOR = "#1A4E8A";
		public static final String SECONDARY_RGB_COLOR = "#555555";
	}

	public static class SETTINGS {
		public static boolean BANNER_AD_ENABLED = false;
	}

	private static ArrayList<QMComponent> sComponents;

	/**
	 * Reads the components once, and the screen width from the display.
	 */
	public static synchronized void load(Context context) {
		// Done before the early return, so each new screen, for example after a rotation, sees the
		// current width.
		CUSTOM.SCREEN_WIDTH = context.getResources().getDisplayMetrics().widthPixels;
		if (sComponents != null) {
			return;
		}
		ArrayList<QMComponent> components = new ArrayList<QMComponent>();
		XmlResourceParser parser = context.getResources().getXml(R.xml.components);
		try {
			QMComponent component = null;
			while (parser.next() != XmlPullParser.END_DOCUMENT) {
				if (parser.getEventType() != XmlPullParser.START_TAG) {
					continue;
				}
				// Each argument tag goes to the component tag read most recently.
				if (parser.getName().equals("component")) {
					component = new QMComponent(parser.getAttributeValue(null, "name"),
							parser.getAttributeValue(null, "class"), parser.getAttributeValue(null, "title"));
					components.add(component);
				} else if (parser.getName().equals("argument")) {
					// An argument before any component leaves component null; the
					// NullPointerException is caught below.
					component.putArgument(parser.getAttributeValue(null, "name"),
							parser.getAttributeValue(null, "value"));
				}
			}
		} catch (Exception e) {
			// A parse error stops the reading but keeps the components read so far. Because
			// sComponents is set anyway, load never retries.
			Log.e(Globals.class.getSimpleName(), "Couldn't read the components", e);
		} finally {
			parser.close();
		}
		sComponents = components;
	}

	public static ArrayList<QMComponent> getComponents() {
		return sComponents;
	}

	/**
	 * null where no component has that name.
	 */
	public static QMComponent getComponent(String name) {
		for (QMComponent component : sComponents) {
			// Component names must not be null here; a null name argument simply matches nothing.
			if (component.getName().equals(name)) {
				return component;
			}
		}
		return null;
	}

	public static boolean componentsContain(Class activityClass) {
		return !getComponentsWithClass(activityClass).isEmpty();
	}

	public static ArrayList<QMComponent> getComponentsWithClass(Class activityClass) {
		ArrayList<QMComponent> components = new ArrayList<QMComponent>();
		for (QMComponent component : sComponents) {
			// Compares the full class name with the class attribute, so several components may
			// share one screen class.
			if (activityClass.getName().equals(component.getClassName())) {
				components.add(component);
			}
		}
		return components;
	}

}
