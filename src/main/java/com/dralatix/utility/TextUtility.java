/*
 * Sets text, colour, size and typeface on TextViews, and wires clickable e-mail, phone and URL
 * labels. Every clickable helper goes through setClickableText and then setText, so empty text
 * hides the view while its click listener is still set. Each listener first tells the caller's
 * callback the raw value and then starts an Intent on the given context. formatAddress builds a
 * one- or two-line address from optional parts.
 */
package com.dralatix.utility;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Helpers that put text into views. A view given text shows; one given no text hides.
 */
public class TextUtility {

	/**
	 * Told when a clickable e-mail, phone number or URL is tapped, before its Intent is sent.
	 */
	public interface TextUtilsCallback {
		void emailClicked(String email);

		void phoneClicked(String phone);

		void urlClicked(String url);
	}

	public static String getClassTag(Object object) {
		// Uses the runtime class, so a subclass instance gives the subclass's simple name.
		return object.getClass().getSimpleName();
	}

	public static void setText(TextView textView, CharSequence text) {
		textView.setText(text);
		// GONE rather than INVISIBLE, so a hidden view takes no layout space; both null and ""
		// hide it.
		setTextVisibility(textView, TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
	}

	public static void setTextVisibility(TextView textView, int visibility) {
		textView.setVisibility(visibility);
	}

	public static void setTextColor(TextView textView, int color) {
		textView.setTextColor(color);
	}

	public static void setTextBackgroundColor(TextView textView, int color) {
		textView.setBackgroundColor(color);
	}

	public static void setTextSize(TextView textView, int size) {
		// Scaled pixels, so the size follows the user's font-size setting.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
	}

	public static void setTextStyle(TextView textView, int size, int color, int typeface) {
		setTextSize(textView, size);
		setTextColor(textView, color);
		// typeface is a Typeface style constant such as Typeface.BOLD, applied to the default
		// family.
		textView.setTypeface(Typeface.DEFAULT, typeface);
	}

	/**
	 * Shows a section heading: the header's first child is its title.
	 */
	public static void setSectionHeaderView(ViewGroup header, String title, int color, int size) {
		TextView titleView = (TextView) header.getChildAt(0);
		setText(titleView, title);
		setTextStyle(titleView, size, color, Typeface.BOLD);
		// The header is made visible even when an empty title has hidden the text view inside it.
		header.setVisibility(View.VISIBLE);
	}

	/**
	 * The street on one line, then city, state, country and zip code, without the separators of
	 * the parts that are empty.
	 */
	public static String formatAddress(String address, String city, String stateAndCountry, String zipCode) {
		// No separator is put between city and stateAndCountry, so any comma must end city. Runs
		// of spaces collapse to one, and leading or trailing commas and whitespace are stripped.
		// For example, city "Springfield, " alone gives "Springfield,  ", then "Springfield, ",
		// then "Springfield".
		String cityLine = (nonNull(city) + nonNull(stateAndCountry) + " " + nonNull(zipCode))
				.replaceAll(" +", " ").replaceAll("^[\\s,]+|[\\s,]+$", "");
		String street = nonNull(address).trim();
		// With either part empty no newline is added, so the other part alone comes back on one
		// line, and both empty give "".
		if (street.length() == 0 || cityLine.length() == 0) {
			return street + cityLine;
		}
		return street + "\n" + cityLine;
	}

	private static String nonNull(String text) {
		return text == null ? "" : text;
	}

	public static void setClickableTextViewToURL(TextView textView, String text, final String url, int color,
			final Context context, boolean underline, final TextUtilsCallback callback) {
		final String address = (url != null && !url.contains("://")) ? "http://" + url : url;
		setClickableText(textView, text, color, underline, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				callback.urlClicked(url);
				context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(address)));
			}
		});
	}

	public static void setClickeableEmailTextView(TextView textView, String label, final String email, int color,
			final Context context, boolean underline, final TextUtilsCallback callback) {
		// Empty email gives empty text, which hides the view; otherwise the view shows the label,
		// ": " and the address.
		setClickableText(textView, TextUtils.isEmpty(email) ? "" : label + ": " + email, color, underline,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						callback.emailClicked(email);
						context.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email)));
					}
				});
	}

	/**
	 * With showNumber false only the label shows.
	 */
	public static void setClickeablePhoneNumberTextView(TextView textView, String label, final String phone, int color,
			final Context context, boolean underline, boolean showNumber, final TextUtilsCallback callback) {
		String text = showNumber ? label + ": " + phone : label;
		setClickableText(textView, TextUtils.isEmpty(phone) ? "" : text, color, underline, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				callback.phoneClicked(phone);
				// Uri.encode escapes spaces, so "555 1234" becomes tel:555%201234. ACTION_DIAL
				// opens the dialer without placing the call.
				context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Uri.encode(phone))));
			}
		});
	}

	private static void setClickableText(TextView textView, String text, int color, boolean underline,
			View.OnClickListener listener) {
		setText(textView, text);
		setTextColor(textView, color);
		if (underline) {
			// ORs in the underline flag and keeps the other paint flags; with underline false, an
			// underline already set stays.
			textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		}
		// Set even when the text is empty and the view hidden.
		textView.setOnClickListener(listener);
	}

}
