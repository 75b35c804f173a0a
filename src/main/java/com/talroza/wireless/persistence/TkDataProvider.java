package com.talroza.wireless.persistence;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

/**
 * TKProvider.<br>
 * 
 */

public class TkDataProvider extends ContentProvider {

	/**
	 * Authority part of every content URI; despite the name, it holds no scheme or path.
	 */
	public static final String CONTENT_URL = "com.talroza.liuxue.dbdata";

	/**
	 * The public URIs are static but are assigned only in onCreate, so they stay null until the
	 * system has created this provider.
	 */
	public static Uri CONTENT_URI_STUDY_HISTORY;
	
	public static Uri CONTENT_URI_EXAM_ANSWER;

	public static Uri CONTENT_URI_REAL_EXAM_HISTORY;
	
	public static Uri CONTENT_URI_UNKNOWN_WORD;
	
	public static Uri CONTENT_URI_KNOWN_WORD;
	
	public static Uri CONTENT_URI_PLAN_ITEM_STATUS;
	
	public static Uri CONTENT_URI_FORUM_LIKE_STATUS;
	
	/**
	 * Codes returned by uriMatcher; each pairs with one table name below, and the switch in every
	 * operation depends on this pairing.
	 */
	public static final int STUDY_HISTORY = 1;
	
	public static final int EXAM_ANSWER = 2;
	
	public static final int REAL_EXAM_HISTORY = 3;
	
	public static final int UNKNOWN_WORD = 4;
	
	public static final int KNOWN_WORD = 5;
	
	public static final int PLAN_ITEM_STATUS = 6;
	
	public static final int FORUM_LIKE_STATUS = 7;

	private static final String DATABASE_NAME = "bkz.db";

	/**
	 * Raising this value makes SQLiteOpenHelper call onUpgrade on databases created with a lower
	 * version.
	 */
	private static final int DATABASE_VERSION = 5;
	
	private static final String TABLE_STUDY_HISTORY = "study_history";
	
	private static final String TABLE_EXAM_ANSWER = "exam_answer";
	
	private static final String TABLE_REAL_EXAM_HISTORY = "real_exam_history";
	
	private static final String TABLE_UNKNOWN_WORD = "unknown_word";
	
	private static final String TABLE_KNOWN_WORD = "known_word";
	
	private static final String TABLE_PLAN_ITEM_STATUS = "plan_item_status";
	
	private static final String TABLE_FORUM_LIKE_STATUS = "forum_like_status";
	
	/**
	 * Built in onCreate. It matches only a bare table path, so a URI with an appended row id, such
	 * as .../study_history/7, gets NO_MATCH.
	 */
	private static UriMatcher uriMatcher;

	private DatabaseHelper dbHelper;

	@Override
	public boolean onCreate() {
		CONTENT_URI_STUDY_HISTORY = Uri.parse("content://" + CONTENT_URL + "/" + TABLE_STUDY_HISTORY);
		CONTENT_URI_EXAM_ANSWER = Uri.parse("content://" + CONTENT_URL + "/" + TABLE_EXAM_ANSWER);
		CONTENT_URI_REAL_EXAM_HISTORY = Uri.parse("content://" + CONTENT_URL + "/" + TABLE_REAL_EXAM_HISTORY);
		CONTENT_URI_UNKNOWN_WORD = Uri.parse("content://" + CONTENT_URL + "/" + TABLE_UNKNOWN_WORD);
		CONTENT_URI_KNOWN_WORD = Uri.parse("content://" + CONTENT_URL + "/" + TABLE_KNOWN_WORD);
		CONTENT_URI_PLAN_ITEM_STATUS =Uri.parse("content://" + CONTENT_URL + "/" + TABLE_PLAN_ITEM_STATUS);
		CONTENT_URI_FORUM_LIKE_STATUS = Uri.parse("content://" + CONTENT_URL + "/" + TABLE_FORUM_LIKE_STATUS);
		// NO_MATCH is returned for any unregistered URI, which sends every operation to its
		// default branch.
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		uriMatcher.addURI(CONTENT_URL, TABLE_STUDY_HISTORY, STUDY_HISTORY);
		uriMatcher.addURI(CONTENT_URL, TABLE_EXAM_ANSWER, EXAM_ANSWER);
		uriMatcher.addURI(CONTENT_URL, TABLE_REAL_EXAM_HISTORY, REAL_EXAM_HISTORY);
		uriMatcher.addURI(CONTENT_URL, TABLE_UNKNOWN_WORD, UNKNOWN_WORD);
		uriMatcher.addURI(CONTENT_URL, TABLE_KNOWN_WORD, KNOWN_WORD);
		uriMatcher.addURI(CONTENT_URL, TABLE_PLAN_ITEM_STATUS, PLAN_ITEM_STATUS);
		uriMatcher.addURI(CONTENT_URL, TABLE_FORUM_LIKE_STATUS, FORUM_LIKE_STATUS);
		// Only creates the helper; the database file is opened or created on the first
		// getReadableDatabase or getWritableDatabase call.
		dbHelper = new DatabaseHelper(getContext());
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		Cursor cursor = null;
		SQLiteQueryBuilder sqLiteQueryBuilder = new SQLiteQueryBuilder();
		switch (uriMatcher.match(uri)) {
			case STUDY_HISTORY:
				sqLiteQueryBuilder.setTables(TABLE_STUDY_HISTORY);
				break;
			case EXAM_ANSWER:
				sqLiteQueryBuilder.setTables(TABLE_EXAM_ANSWER);
				break;
			case REAL_EXAM_HISTORY:
				sqLiteQueryBuilder.setTables(TABLE_REAL_EXAM_HISTORY);
				break;
			case UNKNOWN_WORD:
				sqLiteQueryBuilder.setTables(TABLE_UNKNOWN_WORD);
				break;
			case KNOWN_WORD:
				sqLiteQueryBuilder.setTables(TABLE_KNOWN_WORD);
				break;
			case PLAN_ITEM_STATUS:
				sqLiteQueryBuilder.setTables(TABLE_PLAN_ITEM_STATUS);
				break;
			case FORUM_LIKE_STATUS:
				sqLiteQueryBuilder.setTables(TABLE_FORUM_LIKE_STATUS);
				break;
			default:
				// An unknown URI returns null rather than throwing.
				return cursor;
		}
		// No grouping or having clause is used; projection, selection, arguments and sort order go
		// to SQLite as given.
		cursor = sqLiteQueryBuilder.query(dbHelper.getReadableDatabase(), projection, selection, selectionArgs, null, null, sortOrder);
		// Watching the request URI lets the cursor's observers learn of changes notified for it,
		// such as those sent by insert.
		if (cursor != null)
			cursor.setNotificationUri(this.getContext().getContentResolver(), uri);
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// id starts at 0, so an unmatched URI produces no row URI; db.insert returns -1 on
		// failure, so only a positive id counts as success.
		long id = 0;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Uri insertUri = null;
		switch (uriMatcher.match(uri)) {
			case STUDY_HISTORY:
				id = db.insert(TABLE_STUDY_HISTORY, null, values);
				break;
			case EXAM_ANSWER:
				id = db.insert(TABLE_EXAM_ANSWER, null, values);
				break;
			case REAL_EXAM_HISTORY:
				id = db.insert(TABLE_REAL_EXAM_HISTORY, null, values);
				break;
			case UNKNOWN_WORD:
				id = db.insert(TABLE_UNKNOWN_WORD, null, values);
				break;
			case KNOWN_WORD:
				id = db.insert(TABLE_KNOWN_WORD, null, values);
				break;
			case PLAN_ITEM_STATUS:
				id = db.insert(TABLE_PLAN_ITEM_STATUS, null, values);
				break;
			case FORUM_LIKE_STATUS:
				id = db.insert(TABLE_FORUM_LIKE_STATUS, null, values);
				break;
			default:
				break;
		}
		if (id > 0) {
			insertUri = ContentUris.withAppendedId(uri, id);
			getContext().getContentResolver().notifyChange(insertUri, null);
		}
		return insertUri;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		int count = 0;
		switch (uriMatcher.match(uri)) {
			case STUDY_HISTORY:
				count = db.delete(TABLE_STUDY_HISTORY, selection, selectionArgs);
				break;
			case EXAM_ANSWER:
				count = db.delete(TABLE_EXAM_ANSWER, selection, selectionArgs);
				break;
			case REAL_EXAM_HISTORY:
				count = db.delete(TABLE_REAL_EXAM_HISTORY, selection, selectionArgs);
				break;
			case UNKNOWN_WORD:
				count = db.delete(TABLE_UNKNOWN_WORD, selection, selectionArgs);
				break;
			case KNOWN_WORD:
				count = db.delete(TABLE_KNOWN_WORD, selection, selectionArgs);
				break;
			case PLAN_ITEM_STATUS:
				count = db.delete(TABLE_PLAN_ITEM_STATUS, selection, selectionArgs);
				break;
			case FORUM_LIKE_STATUS:
				count = db.delete(TABLE_FORUM_LIKE_STATUS, selection, selectionArgs);
				break;
			default:
				break;
		}
		// The count is 0 both when no row matched and when the URI is unknown, and no change
		// notification is sent.
		return count;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		int count = 0;
		switch (uriMatcher.match(uri)) {
			case STUDY_HISTORY:
				count = db.update(TABLE_STUDY_HISTORY, values, selection, selectionArgs);
				break;
			case EXAM_ANSWER:
				count = db.update(TABLE_EXAM_ANSWER, values, selection, selectionArgs);
				break;
			case REAL_EXAM_HISTORY:
				count = db.update(TABLE_REAL_EXAM_HISTORY, values, selection, selectionArgs);
				break;
			case UNKNOWN_WORD:
				count = db.update(TABLE_UNKNOWN_WORD, values, selection, selectionArgs);
				break;
			case KNOWN_WORD:
				count = db.update(TABLE_KNOWN_WORD, values, selection, selectionArgs);
				break;
			case PLAN_ITEM_STATUS:
				count = db.update(TABLE_PLAN_ITEM_STATUS, values, selection, selectionArgs);
				break;
			case FORUM_LIKE_STATUS:
				count = db.update(TABLE_FORUM_LIKE_STATUS, values, selection, selectionArgs);
				break;
			default:
				break;
		}
		// Returns 0 for unknown URIs, as delete does, and sends no change notification.
		return count;
	}

	/** 数据库：每张表一个自增主键，加上条目id、内容、状态和时间 */
	static class DatabaseHelper extends SQLiteOpenHelper {

		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			for (String table : new String[] { TABLE_STUDY_HISTORY, TABLE_EXAM_ANSWER, TABLE_REAL_EXAM_HISTORY,
					TABLE_UNKNOWN_WORD, TABLE_KNOWN_WORD, TABLE_PLAN_ITEM_STATUS, TABLE_FORUM_LIKE_STATUS }) {
				// Every table gets the same columns, and IF NOT EXISTS lets this run again on an
				// existing database without error.
				db.execSQL("CREATE TABLE IF NOT EXISTS " + table
						+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT, item_id TEXT, content TEXT, status INTEGER, time INTEGER)");
			}
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// An upgrade only creates tables that are missing; existing tables and their rows are
			// kept as they are, with no columns added or removed.
			onCreate(db);
		}
	}

}
