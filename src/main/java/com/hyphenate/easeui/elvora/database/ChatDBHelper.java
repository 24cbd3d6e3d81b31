/*
 * Opens and versions one SQLite database file per doctor code, named db_chat_ plus the code plus
 * .db, and defines its five tables. onCreate builds chat, notice and session tables that share one
 * set of message columns, plus a search history table and a table of messages whose upload failed.
 * onUpgrade drops all five and calls onCreate again, so stored data does not survive a version
 * change. deleteDatabase removes the file by the same naming rule.
 */
package com.hyphenate.easeui.elvora.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.hyphenate.easeui.elvora.ElvoRaChatConstants;

public class ChatDBHelper extends SQLiteOpenHelper {

    /**
     * Uses the shared version constant; a null doctor code gives an empty database name instead of
     * a db_chat_ file name.
     */
    public ChatDBHelper(Context context, String doctorCode) {
        super(context, doctorCode == null ? "" : "db_chat_" + doctorCode + ".db", null, ElvoRaChatConstants.DATABASE_VERSION);
    }

    /**
     * Same naming with an explicit version: a version above the one stored in the file makes the
     * next open run onUpgrade and empty every table, and a lower one goes to onDowngrade, which
     * this class leaves to SQLiteOpenHelper's default of refusing.
     */
    public ChatDBHelper(Context context, String doctorCode, int version) {
        super(context, doctorCode == null ? "" : "db_chat_" + doctorCode + ".db", null, version);
    }

    /**
     * The framework calls this when the file has no schema yet and runs it inside a transaction,
     * so if one statement fails none of the tables are kept; onUpgrade also calls it after
     * dropping everything.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // 创建消息表
        String CHAT_TABLE_SQL = "CREATE TABLE " + ElvoRaChatConstants.CHAT_TABLE_NAME + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + ElvoRaChatConstants.MSG_ID + " TEXT UNIQUE ON CONFLICT REPLACE,"
                + ElvoRaChatConstants.MSG_DIRECTION + " INTEGER," + ElvoRaChatConstants.IS_OVER + " INTEGER,"
                + ElvoRaChatConstants.IS_ACKED + " INTEGER," + ElvoRaChatConstants.IS_DELIVERED + " INTEGER,"
                + ElvoRaChatConstants.IS_LISTENED + " INTEGER," + ElvoRaChatConstants.MSG_STATUS + " INTEGER,"
                + ElvoRaChatConstants.MSG_FILE_DOWNLOAD_STATUS + " INTEGER,"
                + "appID INTEGER,"
                + "taskID TEXT,"
                + "type INTEGER,"
                + "subtype INTEGER,"
                + "subject TEXT,"
                + "status INTEGER,"
                + "contentType INTEGER,"
                + "height INTEGER,"
                + "width INTEGER,"
                + "length INTEGER,"
                + "content TEXT,"
                + "url TEXT,"
                + "localUrl TEXT,"
                + "secret TEXT,"
                + "thumbnailUrl TEXT,"
                + "thumbnailLocalPath TEXT,"
                + "thumbnailSecret TEXT,"
                + "buzzData TEXT,"
                + "chatType INTEGER,"
                + "esAccountFrom TEXT,"
                + "esAccountTo TEXT,"
                + "senderType INTEGER,"
                + "senderId INTEGER,"
                + "senderNickName TEXT,"
                + "senderHead TEXT,"
                + "receiverId INTEGER,"
                + "receiverNickName TEXT,"
                + "sentTime INTEGER,"
                + "unread INTEGER);";
        // MSG_ID is UNIQUE ON CONFLICT REPLACE: inserting a row whose message id already exists
        // deletes the old row and adds the new one with a fresh _id, so plain inserts behave as
        // upserts keyed on the message id.
        db.execSQL(CHAT_TABLE_SQL);

        // 创建通知表
        String NOTICE_TABLE_SQL = "CREATE TABLE " + ElvoRaChatConstants.NOTICE_TABLE_NAME + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + ElvoRaChatConstants.MSG_ID + " TEXT UNIQUE ON CONFLICT REPLACE,"
                + ElvoRaChatConstants.MSG_DIRECTION + " INTEGER," + ElvoRaChatConstants.IS_OVER + " INTEGER,"
                + ElvoRaChatConstants.IS_ACKED + " INTEGER," + ElvoRaChatConstants.IS_DELIVERED + " INTEGER,"
                + ElvoRaChatConstants.IS_LISTENED + " INTEGER," + ElvoRaChatConstants.MSG_STATUS + " INTEGER,"
                + ElvoRaChatConstants.MSG_FILE_DOWNLOAD_STATUS + " INTEGER,"
                + "appID INTEGER,"
                + "taskID TEXT,"
                + "type INTEGER,"
                + "subtype INTEGER,"
                + "subject TEXT,"
                + "status INTEGER,"
                + "contentType INTEGER,"
                + "height INTEGER,"
                + "width INTEGER,"
                + "length INTEGER,"
                + "content TEXT,"
                + "url TEXT,"
                + "localUrl TEXT,"
                + "secret TEXT,"
                + "thumbnailUrl TEXT,"
                + "thumbnailLocalPath TEXT,"
                + "thumbnailSecret TEXT,"
                + "buzzData TEXT,"
                + "chatType INTEGER,"
                + "esAccountFrom TEXT,"
                + "esAccountTo TEXT,"
                + "senderType INTEGER,"
                + "senderId INTEGER,"
                + "senderNickName TEXT,"
                + "senderHead TEXT,"
                + "receiverId INTEGER,"
                + "receiverNickName TEXT,"
                + "sentTime INTEGER,"
                + "unread INTEGER,"
                + "unreadNum INTEGER);";
        // Same columns and message-id replace rule as the chat table, plus unreadNum.
        db.execSQL(NOTICE_TABLE_SQL);

        // 创建会话表
        String SESSION_TABLE_SQL = "CREATE TABLE " + ElvoRaChatConstants.SESSION_TABLE_NAME + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + ElvoRaChatConstants.MSG_ID + " TEXT UNIQUE ON CONFLICT REPLACE,"
                + ElvoRaChatConstants.MSG_DIRECTION + " INTEGER," + ElvoRaChatConstants.IS_OVER + " INTEGER,"
                + ElvoRaChatConstants.IS_ACKED + " INTEGER," + ElvoRaChatConstants.IS_DELIVERED + " INTEGER,"
                + ElvoRaChatConstants.IS_LISTENED + " INTEGER," + ElvoRaChatConstants.MSG_STATUS + " INTEGER,"
                + ElvoRaChatConstants.MSG_FILE_DOWNLOAD_STATUS + " INTEGER,"
                + "appID INTEGER,"
                + "taskID TEXT,"
                + "type INTEGER,"
                + "subtype INTEGER,"
                + "subject TEXT,"
                + "status INTEGER,"
                + "contentType INTEGER,"
                + "height INTEGER,"
                + "width INTEGER,"
                + "length INTEGER,"
                + "content TEXT,"
                + "url TEXT,"
                + "localUrl TEXT,"
                + "secret TEXT,"
                + "thumbnailUrl TEXT,"
                + "thumbnailLocalPath TEXT,"
                + "thumbnailSecret TEXT,"
                + "buzzData TEXT,"
                + "chatType INTEGER,"
                + "esAccountFrom TEXT,"
                + "esAccountTo TEXT,"
                + "senderType INTEGER,"
                + "senderId INTEGER,"
                + "senderNickName TEXT,"
                + "senderHead TEXT,"
                + "receiverId INTEGER,"
                + "receiverNickName TEXT,"
                + "sentTime INTEGER,"
                + "unread INTEGER,"
                + "unreadNum INTEGER);";
        // Same layout as the notice table, including unreadNum.
        db.execSQL(SESSION_TABLE_SQL);

        // 创建搜索历史表
        String searchHistory = "CREATE TABLE IF NOT EXISTS searchHistory(_id INTEGER DEFAULT '0' NOT NULL PRIMARY KEY AUTOINCREMENT," +
                "search_history_key TEXT UNIQUE," +
                "search_history_type INTEGER," +
                "search_history_time INTEGER," +
                "search_history_count INTEGER)";
        // The key is UNIQUE with no conflict clause, so inserting a duplicate key fails with a
        // constraint error instead of replacing the row; IF NOT EXISTS lets this statement pass on
        // an existing table, which the other four CREATE statements would not.
        db.execSQL(searchHistory);

        // 创建发送消息失败表
        String UPLOAD_FAIL_TABLE_SQL = "CREATE TABLE " + ElvoRaChatConstants.UPLOAD_FAIL_TABLE_NAME + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "appID INTEGER,"
                + "status INTEGER,"
                + ElvoRaChatConstants.MSG_ID + " TEXT UNIQUE ON CONFLICT REPLACE,"
                + "taskID TEXT,"
                + "type INTEGER,"
                + "subtype INTEGER,"
                + "senderId INTEGER,"          //用户ID
                + "esAccountFrom TEXT,"  //发送方账号
                + "receiverId INTEGER,"        //对方用户ID
                + "esAccountTo TEXT,"    //接收方账号
                + "senderType INTEGER,"
                + "receiverType INTEGER,"
                + "sentTime INTEGER,"
                + "chatType INTEGER,"
                + "buzzData TEXT,"
                + "content TEXT,"
                + "contentType INTEGER,"
                + "height INTEGER,"
                + "width INTEGER,"
                + "length INTEGER,"
                + "url TEXT );";
        // Holds only the columns the upload-fail utilities read and write; unlike the three
        // message tables it has receiverType and lacks the flag, nickname and thumbnail columns.
        db.execSQL(UPLOAD_FAIL_TABLE_SQL);
    }

    /**
     * Ignores both version numbers: every upgrade drops all five tables, search history included,
     * and rebuilds them empty. DROP TABLE IF EXISTS keeps it from failing when a table is missing.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + ElvoRaChatConstants.CHAT_TABLE_NAME);
        db.execSQL("DROP TABLE IF EXISTS " + ElvoRaChatConstants.NOTICE_TABLE_NAME);
        db.execSQL("DROP TABLE IF EXISTS " + ElvoRaChatConstants.SESSION_TABLE_NAME);
        db.execSQL("DROP TABLE IF EXISTS searchHistory");
        db.execSQL("DROP TABLE IF EXISTS " + ElvoRaChatConstants.UPLOAD_FAIL_TABLE_NAME);
        // Runs only after all drops, because the CREATE TABLE statements without IF NOT EXISTS
        // would fail on tables still present.
        onCreate(db);
    }


    /**
     * Builds the name the way the constructors do for a non-null code and returns what
     * Context.deleteDatabase reports, true when the file was removed.
     */
    public boolean deleteDatabase(Context context, String doctorCode) {
        return context.deleteDatabase("db_chat_" + doctorCode + ".db");
    }
}
