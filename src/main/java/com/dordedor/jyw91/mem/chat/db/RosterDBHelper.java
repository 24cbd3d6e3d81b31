/*
 * Creates and upgrades the SQLite roster table using the database and table names RosterConstants
 * holds, so setNames must have run before this helper is constructed.
 */
package com.dordedor.jyw91.mem.chat.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class RosterDBHelper extends SQLiteOpenHelper {
    private static final String TAG = RosterDBHelper.class.getSimpleName();

    public RosterDBHelper(Context context) {
        // Version 2 comes from RosterConstants; raising it makes onUpgrade run on devices holding
        // an older database file.
        super(context, RosterConstants.ROSTER_DATABASE_NAME, null, RosterConstants.ROSTER_DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Contacts may share an avatar link, such as the default one, so avatar is not unique.
        // Account is not unique either: RosterDBUtils.upDateRoster keeps one row per account.
        String create = "CREATE TABLE "
                + RosterConstants.ROSTER_TABLE_NAME
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + RosterConstants.AVATAR
                + " TEXT, "
                + RosterConstants.ACCOUNT
                + " TEXT, "
                + RosterConstants.NICK
                + " TEXT, "
                + RosterConstants.INITIALLETTER
                + " TEXT, "
                + RosterConstants.STATUS_MODE
                + " INTEGER, "
                + RosterConstants.STATUS_MESSAGE
                + " TEXT, "
                + RosterConstants.GROUP
                + " TEXT);";
        // Column order here does not matter to readers, which look each column up by name.
        db.execSQL(create);
    }
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any upgrade discards every stored roster row: the table is dropped and recreated, so the
        // roster is empty until rows are inserted again.
        final String drop = "DROP TABLE IF EXISTS " + RosterConstants.ROSTER_TABLE_NAME;

        db.execSQL(drop);

        onCreate(db);
    }
}
