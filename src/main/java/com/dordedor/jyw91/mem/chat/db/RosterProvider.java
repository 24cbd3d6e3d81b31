/*
 * A content provider over one roster table. Queries, updates and deletes accept either the table
 * URI or a single-row URI, and whereOf turns a row URI into an _ID condition combined with the
 * caller's selection. Inserts are allowed only on the table URI. The database helper is created in
 * onCreate, and each change that affects rows notifies content observers.
 */
package com.dordedor.jyw91.mem.chat.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

/**
 * 联系人(roster)的 ContentProvider：表与库名由子类在静态块里经 RosterConstants.setNames 设定，
 * 并把表登记为匹配码 1、单行(表名/#)登记为匹配码 2。数据存于 RosterDBHelper 的库中，改动后通知 ROSTER_URI 的观察者。
 */
public abstract class RosterProvider extends ContentProvider {

    /**
     * Shared with subclasses, which fill it in; the codes 1 and 2 below must match what they
     * register.
     */
    protected static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
    private static final int ROSTERS = 1;
    private static final int ROSTER_ID = 2;

    private RosterDBHelper mDBHelper;

    @Override
    public boolean onCreate() {
        mDBHelper = new RosterDBHelper(getContext());
        return true;
    }

    /**
     * 单行的 Uri 在条件上加 _id = 行号（行号作为参数传入）
     */
    private String whereOf(Uri uri, String selection) {
        // Example: for a row URI ending in /7 with selection "nick = ?", the result is the _ID
        // column = 7 AND (nick = ?). With no selection, only the id condition remains.
        switch (URI_MATCHER.match(uri)) {
            case ROSTERS:
                return selection;
            case ROSTER_ID:
                String idWhere = RosterConstants._ID + " = " + ContentUris.parseId(uri);
                return TextUtils.isEmpty(selection) ? idWhere : idWhere + " AND (" + selection + ")";
            // Any URI that was not registered fails at once with IllegalArgumentException, as it
            // also does in getType.
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // A null or empty sort order falls back to the default order.
        String order = TextUtils.isEmpty(sortOrder) ? RosterConstants.DEFAULT_SORT_ORDER : sortOrder;
        Cursor cursor = mDBHelper.getReadableDatabase().query(RosterConstants.ROSTER_TABLE_NAME, projection,
                whereOf(uri, selection), selectionArgs, null, null, order);
        // Registering the request URI lets observers of the returned cursor hear later
        // notifyChange calls on that URI.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        switch (URI_MATCHER.match(uri)) {
            case ROSTERS:
                return RosterConstants.CONTENT_TYPE;
            case ROSTER_ID:
                return RosterConstants.CONTENT_ITEM_TYPE;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Row URIs are rejected, because the database assigns the new row's id.
        if (URI_MATCHER.match(uri) != ROSTERS) {
            throw new IllegalArgumentException("Cannot insert into URI " + uri);
        }
        long rowId = mDBHelper.getWritableDatabase().insert(RosterConstants.ROSTER_TABLE_NAME, null, values);
        // A negative row id means SQLite did not insert the row; null is returned and no observer
        // is notified.
        if (rowId < 0) {
            return null;
        }
        // The new row's URI is built on ROSTER_URI rather than on the caller's URI; for example,
        // row 12 gives ROSTER_URI/12.
        Uri rowUri = ContentUris.withAppendedId(RosterConstants.ROSTER_URI, rowId);
        getContext().getContentResolver().notifyChange(rowUri, null);
        return rowUri;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = mDBHelper.getWritableDatabase().update(RosterConstants.ROSTER_TABLE_NAME, values,
                whereOf(uri, selection), selectionArgs);
        // Observers are notified only when at least one row changed, and on the URI the caller
        // passed.
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = mDBHelper.getWritableDatabase().delete(RosterConstants.ROSTER_TABLE_NAME,
                whereOf(uri, selection), selectionArgs);
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }
}
