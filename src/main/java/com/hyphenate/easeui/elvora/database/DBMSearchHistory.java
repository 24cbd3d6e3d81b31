/*
 * Stores search history in the searchHistory table of the SQLite handle it is given, with one row
 * per search key holding a type, a last time and a use count. Writes look the key up first. They
 * then either raise the stored count or insert the key with count 1, inside a transaction that is
 * ended without success if any step throws. Deletes match by key, by one type or by any of several
 * types. Reads rebuild ChatSearchHistory objects newest first by search_history_time, reading
 * columns by position. No method opens or closes db; that stays with whoever constructed this
 * object.
 */
package com.hyphenate.easeui.elvora.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.common.log.DebugLog;
import com.hyphenate.easeui.elvora.bean.ChatSearchHistory;

import java.util.ArrayList;

/**
 * Package-private, so code outside this package reaches it only through IDBMChatSearchHistory, the
 * type EMChatManager.getInterface hands back.
 */
class DBMSearchHistory implements IDBChatManage.IDBMChatSearchHistory {
    private static final String TAG = "DBMSearchHistory";
    /**
     * Set once in the constructor and used by every method without a null check, so it must be a
     * non-null, open database.
     */
    private SQLiteDatabase db;


    public DBMSearchHistory(SQLiteDatabase db) {
        this.db = db;
    }

    @Override
    public long insertOrUpdate(ChatSearchHistory history) {
        long num = 0;
        try {
            db.beginTransaction();
            Cursor cr = null;
            try {
                // A null history yields null here, so cv.get below throws, the inner catch ends
                // the transaction unmarked and 0 is returned.
                ContentValues cv = buildContentValues(history);

                // The lookup uses the key alone, so one key saved under two types shares one row;
                // String.valueOf turns a null key into the text "null" for matching.
                cr = db.query(true, "searchHistory", new String[]{"search_history_key", "search_history_count"},
                        "search_history_key=  ?", new String[]{String.valueOf(cv.get("search_history_key"))}, null, null, null, null);
                if (null != cr && cr.moveToFirst()) {
                    // The count carried by the passed history is replaced by the stored count plus
                    // one, while the type and time in cv overwrite the stored ones.
                    cv.put("search_history_count", (cr.getInt(cr.getColumnIndex("search_history_count")) + 1));
                    num = db.update("searchHistory", cv, "search_history_key=  ?", new String[]{String.valueOf(cv.get("search_history_key"))});
                    DebugLog.e(TAG, "insertOrUpdate tmpUpdate=" + num + "  mData.getTable()=searchHistory");
                } else {
                    // A new key always starts at 1, whatever count the passed history held.
                    cv.put("search_history_count", 1);
                    num = db.insert("searchHistory", null, cv);
                    DebugLog.e(TAG, "insertOrUpdate tmpInsert=" + num + "  mData.getTable()=searchHistory");
                }
            } catch (Exception e) {
                e.printStackTrace();
                DebugLog.e(TAG, "insertOrUpdate e=" + e.getMessage());
                // roll back: end without marking the transaction successful
                db.endTransaction();
                // Returning here skips setTransactionSuccessful, and the finally block still
                // closes the cursor before the method leaves.
                return num;
            } finally {
                if (cr != null) cr.close();
            }
            // Reached only when the inner block finished without throwing; marking success before
            // endTransaction is what makes SQLite commit the change.
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception e) {
            // Catches failures of the transaction calls themselves; num keeps whatever the inner
            // block already set.
            DebugLog.e(TAG, "insertOrUpdateDepartment e=" + e.getMessage());
        }
        return num;
    }

    @Override
    public long insertOrUpdateList(ArrayList<ChatSearchHistory> historyList) {
        long num = 0;
        try {

            db.beginTransaction();
            for (ChatSearchHistory history : historyList) {
                Cursor cr = null;
                try {
                    ContentValues cv = buildContentValues(history);
                    cr = db.query(true, "searchHistory", new String[]{"search_history_key", "search_history_count"},
                            "search_history_key=  ?", new String[]{String.valueOf(cv.get("search_history_key"))}, null, null, null, null);
                    if (null != cr && cr.moveToFirst()) {
                        cv.put("search_history_count", (cr.getInt(cr.getColumnIndex("search_history_count")) + 1));
                        num = db.update("searchHistory", cv, "search_history_key=  ?", new String[]{String.valueOf(cv.get("search_history_key"))}) + 1;
                        DebugLog.e(TAG, "insertOrUpdateList tmpUpdate=" + num + "  mData.getTable()=searchHistory");
                    } else {
                        cv.put("search_history_count", 1);
                        num = db.insert("searchHistory", null, cv) + 1L;
                        DebugLog.e(TAG, "insertOrUpdateList tmpInsert=" + num + "  mData.getTable()=searchHistory");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    DebugLog.e(TAG, "insertOrUpdateList e=" + e.getMessage());
                    // roll back: end without marking the transaction successful
                    db.endTransaction();
                    return num;
                } finally {
                    if (cr != null) cr.close();
                }

            }
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.e(TAG, "insertOrUpdateList e=" + e.getMessage());
        }
        return num;
    }


    @Override
    public long delete(ChatSearchHistory history) {
        long num = 0;
        try {
            String sql = "search_history_key = ?";
            num = db.delete("searchHistory", sql, new String[]{String.valueOf(history.getKey())});
        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.e(TAG, "delete e=" + e.getMessage());
        }
        return num;
    }

    @Override
    public long deleteByType(int type) {
        long num = 0;
        try {
            // The int is joined into the clause as text instead of bound as an argument; an int
            // can only produce a numeric literal here.
            String sql = "search_history_type = " + type;
            num = db.delete("searchHistory", sql, null);
        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.e(TAG, "deleteByType e=" + e.getMessage());
        }
        return num;
    }

    @Override
    public long deleteByTypes(int[] types) {
        long num = 0;
        try {
            String sqlTypeStr = "";
            for (int i = 0; i < types.length; i++) {
                if (i != 0) sqlTypeStr += " or ";
                sqlTypeStr += "search_history_type  =  " + types[i];
            }
            num = db.delete("searchHistory", sqlTypeStr, null);
        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.e(TAG, "deleteByType e=" + e.getMessage());
        }
        return num;
    }

    @Override
    public ArrayList<ChatSearchHistory> queryByType(int type) {
        ArrayList<ChatSearchHistory> result = new ArrayList<ChatSearchHistory>();
        String sql = "select * from searchHistory  where "
                + "search_history_type  =  " + type + "  order by search_history_time  desc";
        Cursor cursor = db.rawQuery(sql, null);
        DebugLog.d(TAG, "-----------------查询搜索历史记录 type=" + type);
        while (cursor.moveToNext()) {
            try {
                int id = cursor.getInt(0);
                String key = cursor.getString(1);
                long lastTime = cursor.getLong(3);
                int count = cursor.getInt(4);
                ChatSearchHistory item = new ChatSearchHistory(id, key, type, lastTime, count);
                result.add(item);
            } catch (Exception e) {
                e.printStackTrace();
                DebugLog.e(TAG, "ChatSearchHistory queryByType e=" + e.getMessage());
            }
        }
        cursor.close();
        return result;
    }

    @Override
    public ArrayList<ChatSearchHistory> queryByType(int[] types) {
        ArrayList<ChatSearchHistory> result = new ArrayList<ChatSearchHistory>();
        String sqlTypeStr = "";
        for (int i = 0; i < types.length; i++) {
            if (i != 0) sqlTypeStr += " or ";
            sqlTypeStr += "search_history_type  =  " + types[i];
        }
        String sql = "select * from searchHistory  where "
                + sqlTypeStr + "  order by search_history_time  desc";
        Cursor cursor = db.rawQuery(sql, null);
        DebugLog.d(TAG, "-----------------查询搜索历史记录 type=" + types);
        while (cursor.moveToNext()) {
            try {
                int id = cursor.getInt(0);
                String key = cursor.getString(1);
                int type = cursor.getInt(2);
                long lastTime = cursor.getLong(3);
                int count = cursor.getInt(4);
                ChatSearchHistory item = new ChatSearchHistory(id, key, type, lastTime, count);
                result.add(item);
            } catch (Exception e) {
                e.printStackTrace();
                DebugLog.e(TAG, "ChatSearchHistory queryByType e=" + e.getMessage());
            }
        }
        cursor.close();
        return result;
    }

    @Override
    public ArrayList<ChatSearchHistory> queryAll() {
        ArrayList<ChatSearchHistory> result = new ArrayList<ChatSearchHistory>();
        String sql = "select * from searchHistory  order by search_history_time  desc";
        Cursor cursor = db.rawQuery(sql, null);
        DebugLog.d(TAG, "-----------------查询所有搜索历史记录 ");
        while (cursor.moveToNext()) {
            try {
                int id = cursor.getInt(0);
                String key = cursor.getString(1);
                int type = cursor.getInt(2);
                long lastTime = cursor.getLong(3);
                int count = cursor.getInt(4);
                ChatSearchHistory item = new ChatSearchHistory(id, key, type, lastTime, count);
                result.add(item);
            } catch (Exception e) {
                e.printStackTrace();
                DebugLog.e(TAG, "ChatSearchHistory queryByType e=" + e.getMessage());
            }
        }
        cursor.close();
        return result;
    }

    /**
     * Maps the bean's four fields onto their columns and returns null for a null bean; the id is
     * not written, so an update leaves the stored id unchanged.
     */
    private ContentValues buildContentValues(ChatSearchHistory searchHistory) {
        ContentValues cv = null;
        if (searchHistory != null) {
            cv = new ContentValues();
            cv.put("search_history_key", searchHistory.getKey());
            cv.put("search_history_type", searchHistory.getType());
            cv.put("search_history_time", searchHistory.getTime());
            cv.put("search_history_count", searchHistory.getCount());
        }
        return cv;
    }
}
