/*
 * Exposes one SQLite table named logos through an Android content provider. It has two addresses:
 * the collection URI (logos) and a single-row URI (logos/<number>). The static UriMatcher maps
 * each incoming URI to one of two codes, and each operation switches on that code to work on the
 * whole table or on one id. onCreate opens a single writable database that every later call
 * shares. Inserts, deletes and updates notify observers, and query cursors register on the queried
 * URI so they learn of those changes.
 */
package com.evtanix.logo;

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

import unnamed.LogoDatabaseHelper;
import unnamed.Logger2;

public class EQLogosProvider extends ContentProvider {
	/**
	 * The authority here must match the one registered in the static block; otherwise the URIs
	 * that insert builds from this constant would match neither code.
	 */
	public static final Uri LOGOS_URI = Uri
			.parse("content://com.evtanix.duliweituo.weituo.android.logo/logos");

	/**
	 * Match codes returned by uriMatcher: LOGOS addresses the whole table, and LOGO_ID addresses
	 * one row picked by the trailing numeric segment.
	 */
	private static final int LOGOS = 1;
	private static final int LOGO_ID = 2;

	private static final UriMatcher uriMatcher;

	private LogoDatabaseHelper dbHelper;
	/**
	 * Opened once in onCreate and reused by every query and write; no method in this class closes
	 * it.
	 */
	private SQLiteDatabase database;

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int count = 0;

		switch (uriMatcher.match(uri)) {
		case LOGOS:
			count = database.delete("logos", selection,
					selectionArgs);
			break;
		case LOGO_ID:
			// For logos/7 the path segments are [logos, 7], so index 1 is the row id; the #
			// pattern only matches digits.
			String id = uri.getPathSegments().get(1);
			// The id condition is always applied, and a caller's selection is ANDed in
			// parentheses. For example, id 7 with selection name=? gives _id=7 AND (name=?), and
			// selectionArgs fill only the caller's placeholders.
			count = database.delete(
					"logos",
					"_id"
							+ "="
							+ id
							+ (!TextUtils.isEmpty(selection) ? " AND ("
									+ selection + ')' : ""), selectionArgs);
			break;
		default:
			throw new IllegalArgumentException("Unsupported URI: " + uri);
		}
		// Reached only after a matched delete, since the default branch throws; observers are
		// notified even when count is 0.
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public String getType(Uri uri) {
		switch (uriMatcher.match(uri)) {
		case LOGOS:
			return "vnd.android.cursor.dir/vnd.hexin.logos";
		case LOGO_ID:
			return "vnd.android.cursor.item/vnd.hexin.logos";
		default:
			throw new IllegalArgumentException("Unsupported URI: " + uri);
		}
	}

	@Override
	public Uri insert(Uri uri, ContentValues initialValues) {
		ContentValues values;
		long rowID;

		// Only the collection URI accepts inserts, because the row id comes from SQLite; an insert
		// at logos/7 throws.
		if (uriMatcher.match(uri) != LOGOS) {
			throw new IllegalArgumentException("Unknown URI " + uri);
		}

		// Copying keeps the logged and inserted values separate from the caller's object; a null
		// argument becomes an empty ContentValues.
		if (initialValues != null) {
			values = new ContentValues(initialValues);
			Logger2.log("LogosProviderinsert", "initialValues is not null");
		} else {
			values = new ContentValues();
		}

		Logger2.log("LogosProviderinsert", values.toString());

		// insert returns the new row id, or -1 on error, and the check below turns -1 into an
		// SQLException.
		rowID = database.insert("logos", null, values);

		if (rowID > 0) {
			// For row 12 this appends /12 to the collection URI, which the matcher classifies as
			// LOGO_ID.
			Uri logoUri = ContentUris.withAppendedId(LOGOS_URI, rowID);
			getContext().getContentResolver().notifyChange(logoUri, null);
			Logger2.log("LogosProviderinsert", logoUri.toString());
			return logoUri;
		}

		throw new SQLException("Failed to insert row into " + uri);

	}

	@Override
	public boolean onCreate() {
		dbHelper = new LogoDatabaseHelper(getContext());
		database = dbHelper.getWritableDatabase();
		// Returning false tells the framework that the provider failed to start.
		return (database == null) ? false : true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {

		Logger2.log("LogosProvider:query", " in Query");
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		qb.setTables("logos");
		switch (uriMatcher.match(uri)) {
		// A row URI adds _id=<id> to the builder's WHERE, and the builder combines the caller's
		// selection with it. Any other code, including no match, queries the whole table instead
		// of throwing.
		case LOGO_ID:
			qb.appendWhere("_id" + "="
					+ uri.getPathSegments().get(1));
			break;
		default:
			break;
		}

		// Orders by _id when the caller passes a null or empty sort order.
		if (TextUtils.isEmpty(sortOrder)) {
			sortOrder = "_id";
		}

		Cursor c = qb.query(database, projection, selection, selectionArgs,
				null, null, sortOrder);

		c.setNotificationUri(getContext().getContentResolver(), uri);
		return c;

	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		int count = 0;
		Logger2.log("LogosProviderupdate", values.toString());
		Logger2.log("LogosProviderupdate", uri.toString());
		Logger2.log("LogosProviderupdate :match", ""
				+ uriMatcher.match(uri));
		switch (uriMatcher.match(uri)) {
		case LOGOS:
			count = database.update("logos", values,
					selection, selectionArgs);
			break;
		case LOGO_ID:
			String id = uri.getPathSegments().get(1);
			Logger2.log("LogosProviderupdate", id + "");
			count = database.update("logos", values,
					"_id"
							+ "="
							+ id
							+ (!TextUtils.isEmpty(selection) ? " AND ("
									+ selection + ')' : ""), selectionArgs);
			break;
		default:
			throw new IllegalArgumentException("Unsupported URI: " + uri);
		}
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	static {
		// NO_MATCH makes unknown URIs return -1, so every switch falls to its default branch.
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		uriMatcher.addURI("com.evtanix.duliweituo.weituo.android.logo","logos",
				LOGOS);
		uriMatcher.addURI("com.evtanix.duliweituo.weituo.android.logo",
				"logos/#", LOGO_ID);
	}
}
