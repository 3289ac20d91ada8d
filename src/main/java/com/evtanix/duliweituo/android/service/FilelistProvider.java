/*
 * Content provider over two SQLite tables, filelist and version, addressed by three URI shapes
 * that a static UriMatcher maps to FILE, FILE_ID and FILE_VERSION. onCreate opens a single
 * writable database from FileDbHelper, and every other method works on that handle, so none of
 * them can run before it. Writes notify observers of the URI they touched, and query cursors are
 * registered on the URI they were asked for, which ties the two together. Insert accepts only the
 * file collection.
 */
package com.evtanix.duliweituo.android.service;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import unnamed.FileDbHelper;

public class FilelistProvider extends ContentProvider {
	public static final Uri contentUri = Uri.parse("content://"
			+ "com.evtanix.duliweituo.weituo.android" + "/file");
	public static final Uri versionUri = Uri.parse("content://"
			+ "com.evtanix.duliweituo.weituo.android" + "/file/version");
	private static final UriMatcher uriMatcher = new UriMatcher(
			UriMatcher.NO_MATCH);

	private static final int FILE = 1;
	private static final int FILE_ID = 2;
	private static final int FILE_VERSION = 3;

	static {
		// A '#' segment matches digits only, so a path like file/5 yields FILE_ID while
		// file/version reaches the FILE_VERSION pattern.
		uriMatcher.addURI("com.evtanix.duliweituo.weituo.android", "file", FILE);
		uriMatcher.addURI("com.evtanix.duliweituo.weituo.android", "file/#", FILE_ID);
		uriMatcher.addURI("com.evtanix.duliweituo.weituo.android", "file/version", FILE_VERSION);
	}

	private SQLiteDatabase database;
	private FileDbHelper dbHelper;

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int count = 0;
		String table = null;
		switch (uriMatcher.match(uri)) {
		case FILE:
			table = "filelist";
			break;
		case FILE_ID:
			table = "filelist";
			// Segment 1 is the row id: for the path file/7 the segments are file and 7, so the
			// clause becomes _id=7, or _id=7 AND (name=?) when the caller also passes a selection.
			String id = uri.getPathSegments().get(1);
			selection = "_id"
					+ "="
					+ id
					+ (!TextUtils.isEmpty(selection) ? " AND (" + selection
							+ ')' : "");
			break;	
		case FILE_VERSION:
			table = "version";
			break;
		default:
			throw new IllegalArgumentException("Unsupported URI: " + uri);
		}
		// Deletes on FILE and FILE_VERSION use only the caller's selection; a null one removes
		// every row of the table.
		count = database.delete(table, selection,
				selectionArgs);

		// Observers are told even when nothing was deleted.
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public String getType(Uri uri) {
		String type = null;
		switch (uriMatcher.match(uri)) {
		case FILE:
			type = "vnd.android.cursor.dir/vnd.hexin.file";
			break;
		case FILE_ID:
			type = "vnd.android.cursor.item/vnd.hexin.file";
			break;
		case FILE_VERSION:
			// The version table reports the same directory type as the file collection.
			type = "vnd.android.cursor.dir/vnd.hexin.file";
			break;
		default:
			throw new IllegalArgumentException("Unsupported URI: " + uri);
		}
		return type;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		Uri _uri = null;
		switch (uriMatcher.match(uri)) {
		case FILE:
			ContentValues insertValues;
			if (values != null) {
				insertValues = new ContentValues(values);
			} else {
				insertValues = new ContentValues();
			}
			long rowID = database.insert("filelist", null, insertValues);
			// SQLiteDatabase.insert returns -1 on failure, which becomes an SQLException here; on
			// success the new URI is contentUri plus the id, so row 12 gives file/12.
			if (rowID > 0) {
				_uri = ContentUris.withAppendedId(contentUri, rowID);
				getContext().getContentResolver().notifyChange(_uri, null);
			} else {
				throw new SQLException("Failed to insert row into " + uri);
			}
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		return _uri;
	}

	@Override
	public boolean onCreate() {
		dbHelper = new FileDbHelper(getContext());
		database = dbHelper.getWritableDatabase();
		return database != null;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		SQLiteQueryBuilder builder = new SQLiteQueryBuilder();

		switch (uriMatcher.match(uri)) {
		case FILE:
			builder.setTables("filelist");
			break;
		case FILE_ID:
			builder.setTables("filelist");
			// The builder ANDs this id condition with any selection the caller passes to query.
			builder.appendWhere("_id" + "="
					+ uri.getPathSegments().get(1));
			break;
		case FILE_VERSION:
			builder.setTables("version");
			break;
		default:
			break;
		}
		String orderBy;
		// A null or empty sortOrder falls back to ordering by _id.
		if (TextUtils.isEmpty(sortOrder)) {
			orderBy = "_id";
		} else {
			orderBy = sortOrder;
		}
		Cursor cursor = builder.query(database, projection, selection,
				selectionArgs, null, null, orderBy);
		// Registers the cursor on this URI so the notifyChange calls made by the write methods can
		// reach it.
		cursor.setNotificationUri(getContext().getContentResolver(), uri);
		return cursor;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		int count = 0;

		switch (uriMatcher.match(uri)) {
		case FILE:
			count = database.update("filelist", values, selection,
					selectionArgs);
			break;
		case FILE_ID:
			// Builds the same _id clause as delete, with the caller's selection ANDed in
			// parentheses.
			String id = uri.getPathSegments().get(1);
			count = database.update("filelist", values,
					"_id"
							+ "="
							+ id
							+ (!TextUtils.isEmpty(selection) ? " AND ("
									+ selection + ')' : ""), selectionArgs);
			break;
		case FILE_VERSION:
			count = database.update("version", values, selection,
					selectionArgs);
			break;
		default:
			throw new IllegalArgumentException("Unsupported URI: " + uri);
		}
		// Sent even when no row changed.
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}
}
