/*
 * Holds only the enum of object kinds a note may be about.
 */
package com.dralatix.quickstart.model;

/**
 * Notes are kept by the MyNotesListing screen; this names the kinds of object a note is about.
 */
public class MyNote {

	public enum FROM_TYPE {
		EXHIBITOR_TYPE
	}

}
