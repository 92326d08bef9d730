package com.welrozo.mask_chat.android;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * The device's media store for the tests: the image table of MediaStore.Images.Media (_id, _data, mime_type,
 * date_added) and the "scan_file" call. A row inserted without _data gets a file under DCIM, as a pending camera
 * picture does; the sort order is used as given, so a trailing "limit" works as it did on the device.
 */
public final class FakeMedia extends ContentProvider {
	private SQLiteDatabase db;

	@Override
	public boolean onCreate() {
		db = SQLiteDatabase.create(null);
		db.execSQL("create table images (_id integer primary key, _data text, mime_type text, date_added integer)");
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
		if (uri.getPathSegments().size() > 3) {
			selection = "_id=?";
			args = new String[] { uri.getLastPathSegment() };
		}
		return db.query("images", projection, selection, args, null, null, order);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		ContentValues v = new ContentValues(values);
		// date_added is in seconds; a new row is always the newest
		long last = DatabaseUtils.longForQuery(db, "select ifnull(max(date_added), 0) from images", null);
		v.put(MediaStore.Images.Media.DATE_ADDED, Math.max(System.currentTimeMillis() / 1000, last + 1));
		long id = db.insert("images", MediaStore.Images.Media.DATA, v);
		if (v.getAsString(MediaStore.Images.Media.DATA) == null)
			db.execSQL("update images set _data = ? where _id = ?", new Object[] {
					new File(Environment.getExternalStorageDirectory(), "DCIM/" + id + ".jpg").getPath(), id });
		return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
	}

	/** "scan_file" registers a file, as the platform asks for a file a camera is to write (Intent.migrateExtraStreamToClipData). */
	@Override
	public Bundle call(String method, String arg, Bundle extras) {
		if (!method.equals("scan_file"))
			return null;
		ContentValues v = new ContentValues();
		v.put(MediaStore.Images.Media.DATA, arg);
		Bundle out = new Bundle();
		out.putParcelable(Intent.EXTRA_STREAM, insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v));
		return out;
	}

	/** The file of a row, as the store would open it. */
	static File fileOf(Uri row) {
		try (Cursor c = standin.AppHost.app().getContentResolver().query(row, new String[] { MediaStore.Images.Media.DATA }, null, null, null)) {
			c.moveToFirst();
			return new File(c.getString(0));
		}
	}

	@Override
	public String getType(Uri uri) {
		return "image/jpeg";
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
