/*
 * Serves an in-memory address book through a ContentProvider. A query on the PhoneLookup filter
 * URI returns only rows whose number digits match the URI's last segment; any other URI returns
 * every row. Tests fill the static rows before the app queries.
 */
package com.welrozo.mask_chat.android;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.List;

/** The device's address book for the tests: phone rows, and the lookup of a name by number. */
public final class FakeContacts extends ContentProvider {
	/**
	 * Static, so it is shared by every provider instance and keeps its contents until a test
	 * clears it.
	 */
	static final List<String[]> rows = new ArrayList<String[]>();	// {name, number}
	/**
	 * Kept so a test can check that each lookup cursor was closed.
	 */
	static final List<Cursor> lookups = new ArrayList<Cursor>();	// each cursor a name lookup got

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
		MatrixCursor c = new MatrixCursor(projection);
		boolean lookup = uri.toString().startsWith(ContactsContract.PhoneLookup.CONTENT_FILTER_URI.toString());
		if (lookup)
			lookups.add(c);
		for (String[] row : rows) {
			// Only digits are compared, so "010-9999-0000" matches "01099990000".
			if (lookup && !digits(row[1]).equals(digits(uri.getLastPathSegment())))
				continue;
			Object[] values = new Object[projection.length];
			for (int i = 0; i < projection.length; i++)
				values[i] = projection[i].equals(ContactsContract.CommonDataKinds.Phone.NUMBER) ? row[1] : row[0];
			c.addRow(values);
		}
		return c;
	}

	private static String digits(String s) {
		return s.replaceAll("[^0-9]", "");
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}
}
