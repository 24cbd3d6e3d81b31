/*
 * Wraps ContentResolver calls against RosterConstants.ROSTER_URI, so roster reads and writes go
 * through the content provider registered for that URI rather than the database directly. Every
 * filter is by account with a bound argument, and because account is not unique each update or
 * delete can touch several rows. Cursors are returned open; the caller closes them, as
 * RosterDBUtils does.
 */
package com.dordedor.jyw91.mem.chat.db;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class RosterDBManager {
    private static RosterDBManager instance;
    private ContentResolver contentResolver;
    private Context mContent;

    private RosterDBManager(Context context) {
        mContent = context.getApplicationContext();
        contentResolver = context.getContentResolver();
    }

    /**
     * The first caller's context decides the resolver; contexts passed on later calls are ignored.
     */
    public static RosterDBManager getInstance(Context context) {
        if (instance == null) {
            instance = new RosterDBManager(context);
        }
        return instance;
    }

    /**
     * Null projection and selection return every column of every row.
     */
    public Cursor queryAllRoster() {
        return contentResolver.query(RosterConstants.ROSTER_URI, null, null, null, null);
    }

    public Cursor queryRosterByAccount(String account){
        String[] projection = {
                RosterConstants._ID,
                RosterConstants.ACCOUNT,
                RosterConstants.AVATAR,
                RosterConstants.NICK,
                RosterConstants.STATUS_MODE,
                RosterConstants.INITIALLETTER,
                RosterConstants.STATUS_MESSAGE,
                RosterConstants.GROUP
        };
        String selection = RosterConstants.ACCOUNT +" = ? " ;
        return contentResolver.query(RosterConstants.ROSTER_URI, projection,selection , new String[]{account}, null);
    }

    /**
     * Returns all columns of the matching rows; RosterDBUtils.hasRoster only uses the row count.
     */
    public Cursor hasRoster(String account) {
        String selection = RosterConstants.ACCOUNT+" = ?";
        return contentResolver.query(RosterConstants.ROSTER_URI, null, selection,new String[] { account }, null);
    }

    /**
     * Returns the count the provider's bulkInsert reports.
     */
    public int insertRostersToDB(ContentValues[] mContentValues) {
        return contentResolver.bulkInsert(RosterConstants.ROSTER_URI,mContentValues);
    }

    /**
     * Returns the new row's URI, or null if the provider gives none.
     */
    public Uri insertRosterToDB(ContentValues mContentValues){
        return contentResolver.insert(RosterConstants.ROSTER_URI, mContentValues);
    }

    /**
     * True when at least one row with this account changed; an unknown account gives false and
     * inserts nothing.
     */
    public boolean updateRosterAvatar(String account,String avatar){
        ContentValues values = new ContentValues();
        values.put(RosterConstants.AVATAR, avatar);
        String where=RosterConstants.ACCOUNT+" = ? ";
        return (contentResolver.update(RosterConstants.ROSTER_URI, values, where, new String[]{account})>0);
    }

    public boolean updateRosterAvatarAndnick(String account,String avatar,String nick){
        ContentValues values = new ContentValues();
        values.put(RosterConstants.AVATAR, avatar);
        values.put(RosterConstants.NICK, nick);
        String where=RosterConstants.ACCOUNT+" = ? ";
        return (contentResolver.update(RosterConstants.ROSTER_URI, values, where, new String[]{account})>0);
    }

    public boolean updateRosterNick(String account,String nickName){
        ContentValues values = new ContentValues();
        values.put(RosterConstants.NICK, nickName);
        String where=RosterConstants.ACCOUNT+" = ? ";
        return (contentResolver.update(RosterConstants.ROSTER_URI, values, where, new String[]{account})>0);
    }

    /**
     * Deletes every row with this account and returns how many were removed, 0 if none matched.
     */
    public int deleteChatByType(String account) {
        return contentResolver.delete(RosterConstants.ROSTER_URI, RosterConstants.ACCOUNT + " = ? ", new String[]{account});
    }


}
