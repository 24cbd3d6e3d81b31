/*
 * Holds the roster column names, MIME types and sort order, plus mutable static names that
 * setNames fills in at runtime. ROSTER_URI, ROSTER_TABLE_NAME and ROSTER_DATABASE_NAME stay null
 * until setNames runs, and RosterDBHelper and RosterDBManager read them.
 */
package com.dordedor.jyw91.mem.chat.db;

import android.content.UriMatcher;
import android.net.Uri;
import android.provider.BaseColumns;

import java.io.File;
import java.util.ArrayList;

public final class RosterConstants implements BaseColumns {
    public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.uhealth.roster";
    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.uhealth.roster";
    /**
     * Sorts by status_mode with higher values first, then by nick ignoring case.
     */
    public static final String DEFAULT_SORT_ORDER = "status_mode DESC, nick COLLATE NOCASE";
    //艾特 == account
    public static final String ACCOUNT = "account";
    public static final String AVATAR = "avatar";
    public static final String NICK = "nick";
    public static final String STATUS_MODE = "status_mode";
    public static final String STATUS_MESSAGE = "status_message";
    public static final String INITIALLETTER = "initialLetter";
    public static final String GROUP = "roster_group";
    public static final int ROSTER_DATABASE_VERSION = 2;
    public static String ROSTER_AUTHORITY;
    public static String ROSTER_TABLE_NAME;
    public static String ROSTER_DATABASE_NAME;
    public static Uri ROSTER_URI;

    /**
     * Returns a new list of the seven data columns on each call; _id is not among them.
     */
    public static ArrayList<String> getRequiredColumns() {
        ArrayList<String> tmpList = new ArrayList<>();
        tmpList.add(ACCOUNT);
        tmpList.add(AVATAR);
        tmpList.add(NICK);
        tmpList.add(STATUS_MODE);
        tmpList.add(STATUS_MESSAGE);
        tmpList.add(INITIALLETTER);
        tmpList.add(GROUP);
        return tmpList;
    }

    public static void setNames(String tableName, String dataBaseName, String authority, UriMatcher URI_MATCHER, int matchCode, int matchCode2) {

        ROSTER_TABLE_NAME = tableName;
        ROSTER_DATABASE_NAME = dataBaseName;
        ROSTER_AUTHORITY = authority;
        ROSTER_URI=Uri.parse("content://"+ROSTER_AUTHORITY+ File.separator+ROSTER_TABLE_NAME);

        URI_MATCHER.addURI(ROSTER_AUTHORITY, ROSTER_TABLE_NAME, matchCode);
        URI_MATCHER.addURI(ROSTER_AUTHORITY, ROSTER_TABLE_NAME + "/#", matchCode2);
    }
}
