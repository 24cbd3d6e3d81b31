package com.hyphenate.easeui.elvora.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.hyphenate.easeui.elvora.ElvoRaChatConstants;
import com.hyphenate.easeui.elvora.bean.ElvoRaChatMessage;
import com.hyphenate.easeui.elvora.bean.UnreadTypeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * What the notice and session helpers share: both tables have the chat table's columns plus
 * unreadNum, and are read over a caller-supplied SQLiteDatabase that is never opened or closed
 * here. As in ChatMessageDBUtils, a session scope is the type column, narrowed to one appID when
 * the given app id is above 0; the task id takes no part in the filter.
 */
abstract class ChatTableDBUtils {

    protected SQLiteDatabase db;
    protected final String table;

    ChatTableDBUtils(SQLiteDatabase db, String table) {
        this.db = db;
        this.table = table;
    }

    /**
     * The count of unread messages in the scope, or -1 when the query fails.
     */
    public abstract int queryUnReadNum(int type, long appId, String taskId);

    public boolean isExist(String msgId) {
        Cursor c = db.rawQuery("select _id from " + table + " where " + ElvoRaChatConstants.MSG_ID + " = ?", new String[]{String.valueOf(msgId)});
        try {
            return c.getCount() > 0;
        } finally {
            c.close();
        }
    }

    /**
     * Returns the new row id, or -1 when the row could not be inserted. A row with the same
     * MSG_ID is replaced (the column is UNIQUE ON CONFLICT REPLACE).
     */
    public long insert(ElvoRaChatMessage msg) {
        db.beginTransaction();
        try {
            long id = db.insert(table, null, buildValues(msg));
            db.setTransactionSuccessful();
            return id;
        } finally {
            db.endTransaction();
        }
    }

    public void insertList(List<ElvoRaChatMessage> msgList) {
        db.beginTransaction();
        try {
            for (ElvoRaChatMessage msg : msgList) {
                db.insert(table, null, buildValues(msg));
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    public void delete(ElvoRaChatMessage msg) {
        db.delete(table, ElvoRaChatConstants.MSG_ID + " = ?", new String[]{String.valueOf(msg.getMsg_ID())});
    }

    public void deleteAll() {
        db.delete(table, null, null);
    }

    public void deleteBySessionId(int type) {
        db.delete(table, "type = ?", new String[]{String.valueOf(type)});
    }

    public void updateByMsgId(ElvoRaChatMessage msg) {
        db.update(table, buildValues(msg), ElvoRaChatConstants.MSG_ID + " = ?", new String[]{String.valueOf(msg.getMsg_ID())});
    }

    /**
     * As in ChatMessageDBUtils, the row is found by msgId and rewritten from msg, so a different id
     * on msg replaces the stored one.
     */
    public void updateSendStatus(ElvoRaChatMessage msg, String msgId) {
        db.update(table, buildValues(msg), ElvoRaChatConstants.MSG_ID + " = ?", new String[]{String.valueOf(msgId)});
    }

    /**
     * Marks every row of the scope read and clears its unread count.
     */
    public void updateReadStatus(int type, long appId, String taskId) {
        List<String> args = new ArrayList<>();
        String where = scope(type, appId, args);
        db.update(table, readValues(), where, args.toArray(new String[0]));
    }

    /** The values of a row marked read. */
    protected ContentValues readValues() {
        ContentValues cv = new ContentValues();
        cv.put(ElvoRaChatConstants.UNREAD, ElvoRaChatConstants.IS_READ);
        cv.put(ElvoRaChatConstants.UNREADNUM, 0);
        return cv;
    }

    /** The first column of the query's first row, or -1 when there is none or the query fails. */
    protected int queryInt(String sql, List<String> args) {
        Cursor c = null;
        try {
            c = db.rawQuery(sql, args.toArray(new String[0]));
            return c.moveToFirst() ? c.getInt(0) : -1;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        } finally {
            if (c != null) c.close();
        }
    }

    public int queryUnReadNumByTypes(ArrayList<UnreadTypeBean> sessionTypeList) {
        int sum = 0;
        for (UnreadTypeBean bean : sessionTypeList) {
            int num = queryUnReadNum(bean.getType(), bean.getAppId(), bean.getTaskCode());
            if (num > 0) {
                sum += num;
            }
        }
        return sum;
    }

    public boolean queryIsThere(int type, long appId, String taskId, int msgId) {
        List<String> args = new ArrayList<>();
        String where = scope(type, appId, args) + " and " + ElvoRaChatConstants.MSG_ID + " = ?";
        args.add(String.valueOf(msgId));
        Cursor c = db.rawQuery("select _id from " + table + " where " + where, args.toArray(new String[0]));
        try {
            return c.getCount() > 0;
        } finally {
            c.close();
        }
    }

    /**
     * Marks the scope read, then appends its num newest rows. Returns num when num rows were read,
     * -1 otherwise.
     */
    public int queryBySessionId(int type, long appId, String taskId, int num, List<ElvoRaChatMessage> list) {
        updateReadStatus(type, appId, taskId);
        return queryMoreBySessionId(type, appId, taskId, 0, num, list);
    }

    /**
     * Skips the from newest rows of the scope and appends the next pageSize. Returns pageSize for
     * a full page, -1 otherwise.
     */
    public int queryMoreBySessionId(int type, long appId, String taskId, int from, int pageSize, List<ElvoRaChatMessage> list) {
        List<String> args = new ArrayList<>();
        String where = scope(type, appId, args);
        args.add(String.valueOf(pageSize));
        args.add(String.valueOf(from));
        int count = query("select * from " + table + " where " + where + " order by sentTime desc limit ? offset ?", args, list);
        return count == pageSize ? pageSize : -1;
    }

    /**
     * A refresh: the list is cleared and filled with the num newest rows, unread state untouched.
     */
    public int queryBySessionIdDontUpdateUnread(int type, long appId, String taskId, int num, List<ElvoRaChatMessage> list) {
        list.clear();
        return queryMoreBySessionId(type, appId, taskId, 0, num, list);
    }

    /**
     * A refresh of the scope grouped by appID: the newest row of each app id, newest first, each
     * carrying the unread count of its app id.
     */
    public int queryBySessionIdDontUpdateUnreadGroupAppID(int type, long appId, String taskId, int num, List<ElvoRaChatMessage> list) {
        list.clear();
        return queryBySessionIdDontUpdateUnreadGroupAppIDMore(type, appId, taskId, 0, num, list);
    }

    /**
     * The next page of the grouped rows, appended. Returns pageSize for a full page, -1 otherwise.
     */
    public int queryBySessionIdDontUpdateUnreadGroupAppIDMore(int type, long appId, String taskId, int from, int pageSize, List<ElvoRaChatMessage> list) {
        List<String> args = new ArrayList<>();
        String where = scope(type, appId, args);
        args.add(String.valueOf(pageSize));
        args.add(String.valueOf(from));
        // SQLite takes the other columns of each group from the row that holds max(sentTime).
        ArrayList<ElvoRaChatMessage> rows = new ArrayList<>();
        query("select *, max(sentTime) from " + table + " where " + where
                + " group by appID order by sentTime desc limit ? offset ?", args, rows);
        for (ElvoRaChatMessage row : rows) {
            row.setUnreadNum(Math.max(queryUnReadNum(type, row.getAppId(), taskId), 0));
        }
        list.addAll(rows);
        return rows.size() == pageSize ? pageSize : -1;
    }

    /**
     * The position of the message in its scope, newest first (0 for the newest), or -1 when it is
     * not there.
     */
    public int queryIndexId(int type, long appId, String taskId, String msgId) {
        long time = querySentTime(type, appId, msgId);
        if (time < 0) {
            return -1;
        }
        List<String> args = new ArrayList<>();
        String where = scope(type, appId, args) + " and sentTime > ?";
        args.add(String.valueOf(time));
        Cursor c = db.rawQuery("select count(*) from " + table + " where " + where, args.toArray(new String[0]));
        try {
            return c.moveToFirst() ? c.getInt(0) : -1;
        } finally {
            c.close();
        }
    }

    /**
     * The newest row of the scope; an empty message when there is none.
     */
    public ElvoRaChatMessage queryLastMsgFromDB(int type, long appId, String taskId) {
        ArrayList<ElvoRaChatMessage> rows = new ArrayList<>();
        queryMoreBySessionId(type, appId, taskId, 0, 1, rows);
        return rows.isEmpty() ? new ElvoRaChatMessage() : rows.get(0);
    }

    /**
     * Appends up to pageSize rows of the scope strictly older than fromMsgId, newest first; with no
     * id, the newest page.
     */
    public int queryMoreFromMsgId(int type, long appId, String taskId, String fromMsgId, int pageSize, List<ElvoRaChatMessage> list) {
        if (fromMsgId == null) {
            return queryMoreBySessionId(type, appId, taskId, 0, pageSize, list);
        }
        long time = querySentTime(type, appId, fromMsgId);
        List<String> args = new ArrayList<>();
        String where = scope(type, appId, args) + " and sentTime < ?";
        args.add(String.valueOf(time));
        args.add(String.valueOf(pageSize));
        int count = query("select * from " + table + " where " + where + " order by sentTime desc limit ?", args, list);
        return count == pageSize ? pageSize : -1;
    }

    /**
     * "type = ?" or "type = ? and appID = ?", with its values added to args.
     */
    protected String scope(int type, long appId, List<String> args) {
        args.add(String.valueOf(type));
        if (appId <= 0) {
            return "type = ?";
        }
        args.add(String.valueOf(appId));
        return "type = ? and appID = ?";
    }

    /**
     * Runs the query and appends its rows to list; returns how many were added.
     */
    protected int query(String sql, List<String> args, List<ElvoRaChatMessage> list) {
        Cursor c = db.rawQuery(sql, args.toArray(new String[0]));
        int count = 0;
        try {
            while (c.moveToNext()) {
                list.add(parseCursorToBean(c));
                count++;
            }
        } finally {
            c.close();
        }
        return count;
    }

    /**
     * A LIKE argument matching text anywhere, with '/' as the escape character for / _ and %.
     */
    protected String likeArg(String keyWords) {
        return "%" + keyWords.replace("/", "//").replace("_", "/_").replace("%", "/%") + "%";
    }

    /**
     * The sentTime of the message in the scope, or -1 when it is not there.
     */
    private long querySentTime(int type, long appId, String msgId) {
        List<String> args = new ArrayList<>();
        String where = scope(type, appId, args) + " and " + ElvoRaChatConstants.MSG_ID + " = ?";
        args.add(String.valueOf(msgId));
        Cursor c = db.rawQuery("select sentTime from " + table + " where " + where, args.toArray(new String[0]));
        try {
            return c.moveToFirst() ? c.getLong(0) : -1L;
        } finally {
            c.close();
        }
    }

    protected ContentValues buildValues(ElvoRaChatMessage msg) {
        ContentValues cv = new ContentValues();
        cv.put(ElvoRaChatConstants.MSG_ID, msg.getMsg_ID());
        cv.put(ElvoRaChatConstants.MSG_DIRECTION, msg.getMsgDirection());
        cv.put(ElvoRaChatConstants.IS_OVER, msg.getIsOver());
        cv.put(ElvoRaChatConstants.IS_ACKED, msg.getIsAcked());
        cv.put(ElvoRaChatConstants.IS_DELIVERED, msg.getIsDelivered());
        cv.put(ElvoRaChatConstants.IS_LISTENED, msg.getIsListened());
        cv.put(ElvoRaChatConstants.MSG_STATUS, msg.getMsgStatus());
        cv.put(ElvoRaChatConstants.MSG_FILE_DOWNLOAD_STATUS, msg.getMsgDownLoadStatus());
        cv.put("appID", msg.getAppId());
        cv.put("taskID", msg.getTaskCode());
        cv.put("type", msg.getType());
        cv.put("subtype", msg.getSubtype());
        cv.put("subject", msg.getSubject());
        cv.put("status", msg.getStatus());
        cv.put("contentType", msg.getContentType());
        cv.put("height", msg.getHeight());
        cv.put("width", msg.getWidth());
        cv.put("length", msg.getLength());
        cv.put("content", msg.getContent());
        cv.put("url", msg.getUrl());
        cv.put("localUrl", msg.getLocalUrl());
        cv.put("secret", msg.getSecret());
        cv.put("thumbnailUrl", msg.getThumbnailUrl());
        cv.put("thumbnailLocalPath", msg.getThumbnailLocalPath());
        cv.put("thumbnailSecret", msg.getThumbnailSecret());
        cv.put("buzzData", msg.getBuzzData());
        cv.put("chatType", msg.getChatType());
        cv.put("esAccountFrom", msg.getEsAccountFrom());
        cv.put("esAccountTo", msg.getEsAccountTo());
        cv.put("senderType", msg.getSenderType());
        cv.put("senderId", msg.getSenderId());
        cv.put("senderNickName", msg.getSenderNickName());
        cv.put("senderHead", msg.getSenderHead());
        cv.put("receiverId", msg.getReceiverId());
        cv.put("receiverNickName", msg.getReceiverNickName());
        cv.put("sentTime", msg.getSentTime());
        cv.put("unread", msg.getUnread());
        cv.put("unreadNum", msg.getUnreadNum());
        return cv;
    }

    protected ElvoRaChatMessage parseCursorToBean(Cursor c) {
        ElvoRaChatMessage msg = new ElvoRaChatMessage();
        msg.setId(c.getLong(c.getColumnIndex("_id")));
        msg.setMsg_ID(c.getString(c.getColumnIndex(ElvoRaChatConstants.MSG_ID)));
        msg.setMsgDirection(c.getInt(c.getColumnIndex(ElvoRaChatConstants.MSG_DIRECTION)));
        msg.setIsOver(c.getInt(c.getColumnIndex(ElvoRaChatConstants.IS_OVER)));
        msg.setIsAcked(c.getInt(c.getColumnIndex(ElvoRaChatConstants.IS_ACKED)));
        msg.setIsDelivered(c.getInt(c.getColumnIndex(ElvoRaChatConstants.IS_DELIVERED)));
        msg.setIsListened(c.getInt(c.getColumnIndex(ElvoRaChatConstants.IS_LISTENED)));
        msg.setMsgStatus(c.getInt(c.getColumnIndex(ElvoRaChatConstants.MSG_STATUS)));
        msg.setMsgDownLoadStatus(c.getInt(c.getColumnIndex(ElvoRaChatConstants.MSG_FILE_DOWNLOAD_STATUS)));
        msg.setAppId(c.getLong(c.getColumnIndex("appID")));
        msg.setTaskCode(c.getString(c.getColumnIndex("taskID")));
        msg.setType(c.getInt(c.getColumnIndex("type")));
        msg.setSubtype(c.getInt(c.getColumnIndex("subtype")));
        msg.setSubject(c.getString(c.getColumnIndex("subject")));
        msg.setStatus(c.getInt(c.getColumnIndex("status")));
        msg.setContentType(c.getInt(c.getColumnIndex("contentType")));
        msg.setHeight(c.getInt(c.getColumnIndex("height")));
        msg.setWidth(c.getInt(c.getColumnIndex("width")));
        msg.setLength(c.getLong(c.getColumnIndex("length")));
        msg.setContent(c.getString(c.getColumnIndex("content")));
        msg.setUrl(c.getString(c.getColumnIndex("url")));
        msg.setLocalUrl(c.getString(c.getColumnIndex("localUrl")));
        msg.setSecret(c.getString(c.getColumnIndex("secret")));
        msg.setThumbnailUrl(c.getString(c.getColumnIndex("thumbnailUrl")));
        msg.setThumbnailLocalPath(c.getString(c.getColumnIndex("thumbnailLocalPath")));
        msg.setThumbnailSecret(c.getString(c.getColumnIndex("thumbnailSecret")));
        msg.setBuzzData(c.getString(c.getColumnIndex("buzzData")));
        msg.setChatType(c.getInt(c.getColumnIndex("chatType")));
        msg.setEsAccountFrom(c.getString(c.getColumnIndex("esAccountFrom")));
        msg.setEsAccountTo(c.getString(c.getColumnIndex("esAccountTo")));
        msg.setSenderType(c.getInt(c.getColumnIndex("senderType")));
        msg.setSenderId(c.getLong(c.getColumnIndex("senderId")));
        msg.setSenderNickName(c.getString(c.getColumnIndex("senderNickName")));
        msg.setSenderHead(c.getString(c.getColumnIndex("senderHead")));
        msg.setReceiverId(c.getLong(c.getColumnIndex("receiverId")));
        msg.setReceiverNickName(c.getString(c.getColumnIndex("receiverNickName")));
        msg.setSentTime(c.getLong(c.getColumnIndex("sentTime")));
        msg.setUnread(c.getInt(c.getColumnIndex("unread")));
        msg.setUnreadNum(c.getInt(c.getColumnIndex("unreadNum")));
        return msg;
    }
}
