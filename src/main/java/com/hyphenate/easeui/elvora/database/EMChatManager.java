/*
 * Holds the per-user chat database. A static singleton opens a ChatDBHelper for the stored user
 * id, takes its writable SQLiteDatabase and builds five table helpers that share that handle.
 * Callers use queryInterface or getDataBase. Both open the database on first use and reopen it
 * when the stored uuid no longer equals the client's current user. init skips all work while
 * bInitDB is set, so a rebuild needs that flag cleared first, as deleteDatabase and the user check
 * do.
 */
package com.hyphenate.easeui.elvora.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.hyphenate.chat.EMClient;

public class EMChatManager implements IDBChatManage {

    private IDBChatManage.IChatMessage dbmChatMessage;
    private IDBChatManage.IChatMessageNotice dbmChatMessageNotice;
    private IDBChatManage.IChatMessageSession dbmChatMessageSession;
    private IDBChatManage.IDBMChatSearchHistory dbmChatSearchHistory;
    private IDBChatManage.IChatMessageUploadFail dbmChatMessageUploadFail;
    private static EMChatManager manager;
    private static String uuid;
    private static ChatDBHelper helper;
    private static SQLiteDatabase db;
    private static boolean bInitDB = false;


    /**
     * Reads the static uuid, so uuid must be set before construction; it also replaces the static
     * helper and db, so getDataBase returns the latest instance's database.
     */
    private EMChatManager(Context context) {
        helper = new ChatDBHelper(context, uuid);
        db = helper.getWritableDatabase();
        initSubInterface(db);
    }

    private void initSubInterface(SQLiteDatabase db) {
        dbmChatMessage = new ChatMessageDBUtils(db);
        dbmChatMessageNotice = new ChatMessageNoticeDBUtils(db);
        dbmChatMessageSession = new ChatMessageSessionDBUtils(db);
        dbmChatSearchHistory = new DBMSearchHistory(db);
        dbmChatMessageUploadFail = new ChatMessageUploadFailDBUtils(db);
    }

    /**
     * Clears bInitDB so the next init rebuilds, then deletes the database for the given uuid; with
     * no helper yet nothing happens, and manager and db are left as they were.
     */
    public static void deleteDatabase(Context context, String uuid) {
        if (helper != null) {
            bInitDB = false;
            helper.deleteDatabase(context, uuid);
        }
    }

    public static void init(Context context, String uuid) {

        if (bInitDB == true) {
            System.out.println("-------------EMChatManager:" + EMChatManager.uuid);
        } else {
            bInitDB = true;
            System.out.println("-------------:" + uuid);
            if (manager == null) {
                System.out.println("------manager  new1");
                EMChatManager.uuid = uuid;
                manager = new EMChatManager(context);
            } else {
                System.out.println("-----manager!=null 创建DatabaseManager对象");
            }
            // When a manager already existed for another user, this switches the stored uuid so
            // the constructor below opens that user's database.
            if (!EMChatManager.uuid.equals(uuid)) {
                System.out.println("另一个uuid登录，需要创建DatabaseManager对象");
                EMChatManager.uuid = uuid;
            }
            // Runs on every initialising call, so the manager is always rebuilt; when manager was
            // null above, the constructor has already run once and this run replaces its helper
            // and db.
            manager = new EMChatManager(context);

        }


    }


    /**
     * Example: with user A's database open, a call while the client reports user B sees differing
     * uuids, clears the flag and re-inits, so the returned helper works on B's database.
     */
    public static <T> T queryInterface(Class<T> clazz, ICType interfaceId, Context context) {
        if (manager == null) {
            init(context, EMClient.getInstance().getCurrentUser());
        }
        if (!uuid.equals(EMClient.getInstance().getCurrentUser())) {
            bInitDB = false;
            init(context, EMClient.getInstance().getCurrentUser());

        }


        return manager.getInterface(clazz, interfaceId);
    }

    /**
     * Applies the same first-use and user-change checks as queryInterface before returning the
     * static handle.
     */
    public static SQLiteDatabase getDataBase(Context context) {
        if (manager == null) {
            init(context, EMClient.getInstance().getCurrentUser());
        }
        if (!uuid.equals(EMClient.getInstance().getCurrentUser())) {
            bInitDB = false;
            init(context, EMClient.getInstance().getCurrentUser());

        }
        return db;
    }

    /**
     * Returns the helper for interfaceId only if clazz accepts it, otherwise null; a null clazz
     * also gives null, and the isInstance check is what keeps the unchecked cast from returning a
     * mismatched type.
     */
    private <T> T getInterface(Class<T> clazz, ICType interfaceId) {

        Object object = null;
        if (clazz != null) {
            switch (interfaceId) {
                case ID_CHATMESSAGE:
                    if (clazz.isInstance(dbmChatMessage)) {
                        object = dbmChatMessage;
                    }
                    break;
                case ID_NOTICE:
                    if (clazz.isInstance(dbmChatMessageNotice)) {
                        object = dbmChatMessageNotice;
                    }
                    break;
                case ID_SESSION:
                    if (clazz.isInstance(dbmChatMessageSession)) {
                        object = dbmChatMessageSession;
                    }
                    break;
                case ID_CHAT_SEARCH_HISTORY:
                    if (clazz.isInstance(dbmChatSearchHistory)) {
                        object = dbmChatSearchHistory;
                    }
                    break;
                case ID_CHAT_UPLOAD_FAIL:
                    if (clazz.isInstance(dbmChatMessageUploadFail)) {
                        object = dbmChatMessageUploadFail;
                    }
                    break;
            }
        }
        return (T) object;
    }


}
