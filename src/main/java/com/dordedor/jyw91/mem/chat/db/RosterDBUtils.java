/*
 * Turns roster rows into RosterBean objects and back, on top of RosterDBManager. Reads go through
 * queryRoster, which walks a cursor into a list and closes it; writes build ContentValues from
 * beans with the same seven columns. upDateRoster combines hasRoster with either an update or an
 * insert, so callers can save a contact without knowing whether it is already stored.
 */
package com.dordedor.jyw91.mem.chat.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.dordedor.jyw91.mem.chat.db.bean.RosterBean;

import java.util.ArrayList;
import java.util.List;

public class RosterDBUtils {
    public static final String TAG = RosterDBUtils.class.getSimpleName();
    private RosterDBManager mIMDBManager;

    public RosterDBUtils(Context context) {
        mIMDBManager = RosterDBManager.getInstance(context);
    }

    public List<RosterBean> queryAllRoster(){
        Cursor cursor = mIMDBManager.queryAllRoster();
        return queryRoster(cursor);
    }

    public List<RosterBean> queryRosterByAccount(String account){
        Cursor cursor = mIMDBManager.queryRosterByAccount(account);
        return queryRoster(cursor);
    }

    /**
     * Columns are looked up by name, so the cursor must carry every one read here, as both queries
     * do. An empty cursor gives an empty list: moveToFirst fails and isAfterLast is already true.
     * The cursor is closed before returning.
     */
    private List<RosterBean> queryRoster(Cursor cursor) {
        List<RosterBean> rosters = new ArrayList<>();
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            RosterBean roster = new RosterBean();
            roster.setId(cursor.getInt(cursor.getColumnIndex(RosterConstants._ID)));
            roster.setAccount(cursor.getString(cursor.getColumnIndex(RosterConstants.ACCOUNT)));
            roster.setNick(cursor.getString(cursor.getColumnIndex(RosterConstants.NICK)));
            roster.setGroup(cursor.getString(cursor.getColumnIndex(RosterConstants.GROUP)));
            roster.setInitialLetter(cursor.getString(cursor.getColumnIndex(RosterConstants.INITIALLETTER)));
            roster.setAvatar(cursor.getString(cursor.getColumnIndex(RosterConstants.AVATAR)));
            roster.setStatusMessage(cursor.getString(cursor.getColumnIndex(RosterConstants.STATUS_MESSAGE)));
            roster.setStatusMode(cursor.getInt(cursor.getColumnIndex(RosterConstants.STATUS_MODE)));
            rosters.add(roster);
        }
        cursor.close();
        return rosters;
    }

    public boolean hasRoster(String account) {
        List<RosterBean> rosters = new ArrayList<RosterBean>();
        boolean has;
        Cursor cursor = mIMDBManager.hasRoster(account);
        // A null cursor is treated the same as no matching row.
        if (cursor == null || cursor.getCount() <= 0) {
            has = false;
        } else {
            has = true;
        }
        // Closed here because the manager hands back an open cursor.
        if (cursor != null) {
            cursor.close();
        }
        return has;
    }

    /**
     * For example three beans give three ContentValues passed in one bulk insert call; the
     * returned count comes from the provider.
     */
    public int insertRostersToDB(ArrayList<RosterBean> rosters) {
        ContentValues[] mContentValues = getContentValuesForRosterEntrys(rosters);
        return mIMDBManager.insertRostersToDB(mContentValues);
    }

    public Uri insertRosterToDB(RosterBean rosterBean){
        ContentValues values = getContentValuesForRosterEntry(rosterBean);
        return mIMDBManager.insertRosterToDB(values);
    }

    /**
     * Returns false when no row has that account; no row is created.
     */
    public boolean updateRosterByavatar(String account,String avatar){
        return mIMDBManager.updateRosterAvatar(account, avatar);
    }

    /**
     * When the account exists, only avatar and nick are rewritten on every row with that account,
     * and status, group and initial letter keep their stored values. Otherwise the whole bean is
     * inserted, and success means the provider returned a URI.
     */
    public boolean upDateRoster(RosterBean rosterBean){
        if (hasRoster(rosterBean.getAccount())){
            return mIMDBManager.updateRosterAvatarAndnick(rosterBean.getAccount(),rosterBean.getAvatar(),rosterBean.getNick());
        }else {
            Uri uri = insertRosterToDB(rosterBean);
            return uri!=null;
        }
    }

    public boolean updateRosterByNick(String account,String nick){
        return mIMDBManager.updateRosterNick(account, nick);
    }

    /**
     * Maps all seven data columns; _id is left out so the table assigns it.
     */
    private ContentValues getContentValuesForRosterEntry(RosterBean mRosterBean){
        ContentValues values = new ContentValues();
        values.put(RosterConstants.AVATAR, mRosterBean.getAvatar());
        values.put(RosterConstants.NICK, mRosterBean.getNick());
        values.put(RosterConstants.STATUS_MODE, mRosterBean.getStatusMode());
        // A null status message is stored as SQL NULL.
        values.put(RosterConstants.STATUS_MESSAGE, mRosterBean.getStatusMessage());
        values.put(RosterConstants.GROUP, mRosterBean.getGroup());
        values.put(RosterConstants.INITIALLETTER, mRosterBean.getInitialLetter());
        values.put(RosterConstants.ACCOUNT, mRosterBean.getAccount());
        return values;
    }

    /**
     * Builds one ContentValues per bean with the same fields as getContentValuesForRosterEntry, so
     * the array has exactly the list's length; an empty list yields an empty array.
     */
    private ContentValues[] getContentValuesForRosterEntrys(ArrayList<RosterBean> mRosterBeans) {
        ContentValues[] values = new ContentValues[mRosterBeans.size()];
        for (int i = 0; i < mRosterBeans.size(); i++) {
            ContentValues value = new ContentValues();
            RosterBean mRosterBean = mRosterBeans.get(i);
            value.put(RosterConstants.AVATAR, mRosterBean.getAvatar());
            value.put(RosterConstants.NICK, mRosterBean.getNick());
            value.put(RosterConstants.STATUS_MODE, mRosterBean.getStatusMode());
            value.put(RosterConstants.STATUS_MESSAGE, mRosterBean.getStatusMessage());
            value.put(RosterConstants.GROUP, mRosterBean.getGroup());
            value.put(RosterConstants.INITIALLETTER, mRosterBean.getInitialLetter());
            value.put(RosterConstants.ACCOUNT, mRosterBean.getAccount());
            values[i] = value;
        }
        return values;
    }

}
