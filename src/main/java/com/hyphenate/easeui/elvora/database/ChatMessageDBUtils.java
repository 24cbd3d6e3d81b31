package com.hyphenate.easeui.elvora.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.hyphenate.easeui.elvora.ElvoRaChatConstants;
import com.hyphenate.easeui.elvora.bean.ElvoRaChatMessage;

import java.util.List;

/**
 * Chat message table access over a caller-supplied SQLiteDatabase. Nothing in this class opens or
 * closes the database. Every session-scoped query filters the type column by the session id.
 */
public class ChatMessageDBUtils implements IDBChatManage.IChatMessage {

    private SQLiteDatabase db;

    /**
     * The handle is stored as given and all methods use it directly, so it must be open for as
     * long as this object is used.
     */
    public ChatMessageDBUtils(SQLiteDatabase db) {
        super();
        this.db = db;
    }

    @Override
    public long insert(ElvoRaChatMessage msg) {
        // Returns the row id from SQLiteDatabase.insert, or -1 when the row could not be inserted.
        // A null msg produces null ContentValues.
        db.beginTransaction();
        try {
            ContentValues cv = buildChatMessageValues(msg);
            long isSuccess = db
                    .insert(ElvoRaChatConstants.CHAT_TABLE_NAME, null, cv);
            db.setTransactionSuccessful();
            return isSuccess;
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void insertList(List<ElvoRaChatMessage> msgList) {
        // All rows share one transaction. SQLiteDatabase.insert reports a failed row as -1 instead
        // of throwing, so one bad row does not stop the rest. Any other exception is printed and
        // the whole batch is rolled back without reaching the caller.
        db.beginTransaction();
        try {
            for (ElvoRaChatMessage msg : msgList) {
                ContentValues cv = buildChatMessageValues(msg);
                db.insert(ElvoRaChatConstants.CHAT_TABLE_NAME, null, cv);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void delete(ElvoRaChatMessage msg) {

        // Matches on MSG_ID, not on the local _id column, so every row sharing that message id is
        // removed.
        db.delete(ElvoRaChatConstants.CHAT_TABLE_NAME, ElvoRaChatConstants.MSG_ID
                        + " = ?",
                new String[]{String.valueOf(msg.getMsg_ID())});
    }

    @Override
    public void deleteBySessionId(int type) {

        // The parameter is compared against the type column. The same column holds the session id
        // in every query here.
        db.delete(ElvoRaChatConstants.CHAT_TABLE_NAME,
                "type = ?",
                new String[]{String.valueOf(type)});
    }

    @Override
    public void deleteAll() {
        db.delete(ElvoRaChatConstants.CHAT_TABLE_NAME, null, null);
    }

    @Override
    public void updateByMsgId(ElvoRaChatMessage msg) {
        // Every column is rewritten from msg, including unread and sentTime, so fields left unset
        // on msg overwrite stored values.
        ContentValues cv = buildChatMessageValues(msg);
        db.update(ElvoRaChatConstants.CHAT_TABLE_NAME, cv, ElvoRaChatConstants.MSG_ID
                + " = ?", new String[]{String.valueOf(msg.getMsg_ID())});
    }

    @Override
    public void updateSendStatus(ElvoRaChatMessage msg, String msgId) {
        // The row is located by the msgId argument, but the values include msg's own MSG_ID.
        // Passing a different id therefore also changes the stored message id, for example
        // replacing a local id with the one the server returned.
        ContentValues cv = buildChatMessageValues(msg);

        db.update(ElvoRaChatConstants.CHAT_TABLE_NAME,
                cv,
                ElvoRaChatConstants.MSG_ID
                        + " = ?",
                new String[]{String.valueOf(msgId)});

    }

    /**
     * 设置已读标志（改该会话中所有消息）
     *
     *
     */
    @Override
    public void updateReadStatus(int sessionid, long businessid, String taskid) {
        // Since taskid is blanked, the filter depends only on businessid. A value of 0 or below
        // matches the whole session, and a positive value also requires appID to equal it.
        taskid = "";    //任务ID暂不参与筛选

        if (TextUtils.isEmpty(taskid) && businessid <= 0) {    //没有任务ID,没有业务ID
            String sql = "update " + ElvoRaChatConstants.CHAT_TABLE_NAME + " set unread= ? where type = ? ";
            // Sets unread to 1 on every matching row, regardless of its previous value.
            db.execSQL(sql, new Object[]{ElvoRaChatConstants.IS_READ, sessionid});
        } else if (TextUtils.isEmpty(taskid)) {   //没有任务ID
            String sql = "update " + ElvoRaChatConstants.CHAT_TABLE_NAME + " set unread= ? where type = ? " + " " + " and appID = ?";
            db.execSQL(sql, new Object[]{ElvoRaChatConstants.IS_READ, sessionid, businessid});
        } else {   //需要按任务拆分
            String sql = "update " + ElvoRaChatConstants.CHAT_TABLE_NAME + " set unread= ? where type = ? " + " " + " and appID = ? and taskID = ? ";
            db.execSQL(sql, new Object[]{ElvoRaChatConstants.IS_READ, sessionid, businessid, taskid});
        }

    }

    /**
     * 读取当前会话的未读消息
     */
    @Override
    public int queryUnread(int sessionid, long businessid, String taskid) {
        taskid = "";    //任务ID暂不参与筛选
        // Returns the number of rows whose unread equals IS_UNREAD, or -1 if the query throws.
        int count = -1;
        Cursor c = null;
        try {
            if (TextUtils.isEmpty(taskid) && businessid <= 0) {    //没有任务ID,没有业务ID
                c = db.rawQuery("select * from " + ElvoRaChatConstants.CHAT_TABLE_NAME + " where type= ?  and unread = " + ElvoRaChatConstants.IS_UNREAD, new String[]{String.valueOf(sessionid)});
            } else if (TextUtils.isEmpty(taskid)) {   //没有任务ID
                c = db.rawQuery("select * from " + ElvoRaChatConstants.CHAT_TABLE_NAME + " where type= ? and appID = ? and unread = " + ElvoRaChatConstants.IS_UNREAD, new String[]{String.valueOf(sessionid), String.valueOf(businessid)});
            } else {   //需要按任务拆分
                c = db.rawQuery("select * from " + ElvoRaChatConstants.CHAT_TABLE_NAME + " where type= ? and appID = ? and taskID = ? and unread = " + ElvoRaChatConstants.IS_UNREAD, new String[]{String.valueOf(sessionid), String.valueOf(businessid), String.valueOf(taskid)});
            }
            if (c != null) {
                return c.getCount();
            } else {
                return count;
            }

        } catch (Exception e) {
            e.printStackTrace();
            count = -1;
            return count;
        } finally {
            if (c != null)
                c.close();
        }

    }

    /**
     * 读取当前会话的num条聊天记录
     *
     *         提示：如果返回 小于0 的值，表示聊天记录行数不够大于num
     */
    @Override
    public int queryBySessionId(int sessionid, long businessid, String taskid, int num,
                                List<ElvoRaChatMessage> msgList) {
        // The scope rule is the same as in updateReadStatus, and this method relies on it when it
        // calls that method.
        taskid = "";    //任务ID暂不参与筛选

        // Marking runs before the select, so the returned messages already carry the updated
        // unread value, and the whole session scope is marked, not just the num rows read.
        updateReadStatus(sessionid, businessid, taskid);

        Cursor c = null;

        if (TextUtils.isEmpty(taskid) && businessid <= 0) {    //没有任务ID,没有业务ID
            c = db.rawQuery("select * from " + ElvoRaChatConstants.CHAT_TABLE_NAME + " where type= ? " + " order by sentTime desc limit ?", new String[]{String.valueOf(sessionid), String.valueOf(num)});
        } else if (TextUtils.isEmpty(taskid)) {   //没有任务ID
            c = db.rawQuery("select * from " + ElvoRaChatConstants.CHAT_TABLE_NAME + " where type= ? " + " and appID = ? order by sentTime desc limit ?", new String[]{String.valueOf(sessionid), String.valueOf(businessid), String.valueOf(num)});
        } else {   //需要按任务拆分
            c = db.rawQuery("select * from " + ElvoRaChatConstants.CHAT_TABLE_NAME + " where type= ? " + " and appID = ? and taskID = ? order by sentTime desc limit ?", new String[]{String.valueOf(sessionid), String.valueOf(businessid), String.valueOf(taskid), String.valueOf(num)});
        }
        // Rows arrive newest first. The return value is num when exactly num rows were read and -1
        // otherwise. For example, num=20 with 12 stored rows adds 12 messages and returns -1.
        int count = 0;
        int ret = num;
        while (c.moveToNext()) {
            ElvoRaChatMessage msg = parseCursorToBean(c);
            msgList.add(msg);
            count++;
        }
        if (c != null) c.close();
        if (count != num) {    //找不到对应的数据
            ret = -1;
        }
        return ret;
    }

    /**
     * 某个会话查询聊天记录
     *
     * @param sessionid  会话ID
     * @param businessid 业务ID
     * @param from       跳过的行数
     * @param pageSize   查询的行数
     * @param msgList    结果集合
     * @return 返回操作时的行数(小于0的表示行数不够)
     */
    @Override
    public int queryMoreBySessionId(int sessionid, long businessid, String taskid, int from,
                                    int pageSize, List<ElvoRaChatMessage> msgList) {
        taskid = "";    //任务ID暂不参与筛选

        // SQLite's "LIMIT from, pageSize" means skip from rows, then take pageSize. With from=20
        // and pageSize=10, the 21st to 30th newest messages are returned.
        String SORT_ORDER = "sentTime desc LIMIT " + from + " ," + pageSize;
        Cursor c = null;

        if (TextUtils.isEmpty(taskid) && businessid <= 0) {    //没有任务ID,没有业务ID
            c = db.rawQuery("select * from " + ElvoRaChatConstants.CHAT_TABLE_NAME + " where type= ?" + "order by " + SORT_ORDER, new String[]{String.valueOf(sessionid)});
        } else if (TextUtils.isEmpty(taskid)) {   //没有任务ID
            c = db.rawQuery("select * from " + ElvoRaChatConstants.CHAT_TABLE_NAME + " where type= ? and appID = ? " + "order by " + SORT_ORDER, new String[]{String.valueOf(sessionid), String.valueOf(businessid)});
        } else {   //需要按任务拆分
            c = db.rawQuery("select * from " + ElvoRaChatConstants.CHAT_TABLE_NAME + " where type= ? and appID = ? and taskID = ? " + "order by " + SORT_ORDER, new String[]{String.valueOf(sessionid), String.valueOf(businessid), String.valueOf(taskid)});
        }
        int count = 0;
        // Returns pageSize for a full page and -1 for a short or empty one. Rows are appended, and
        // msgList is not cleared first.
        int ret = pageSize;
        while (c.moveToNext()) {
            ElvoRaChatMessage msg = parseCursorToBean(c);
            msgList.add(msg);
            count++;
        }
        if (c != null) c.close();
        if (count != pageSize) {    //找不到对应的数据
            ret = -1;
        }
        return ret;
    }

    /**
     * 某个会话查询指定消息ID之前的聊天记录
     */
    @Override
    public int queryMoreNewMsgFromMsgId(int sessionid, long businessid, String taskid,
                                        String topMsgId, int pageSize, List<ElvoRaChatMessage> list) {
        // Identical filtering to queryMoreFromMsgId: rows strictly older than the anchor, newest
        // first.
        taskid = "";    //任务ID暂不参与筛选
        int ret;
        if (topMsgId != null) {
            // When the anchor id is not found in the session scope, topTime is -1, so only rows
            // with sentTime below -1 can match.
            long topTime = queryIndexId(sessionid, businessid, taskid, topMsgId);
            Cursor c = null;

            if (TextUtils.isEmpty(taskid) && businessid <= 0) {    //没有任务ID,没有业务ID
                // Strict "<" excludes the anchor itself and also any other message sent at exactly
                // the same time.
                c = db.rawQuery("select * from " + ElvoRaChatConstants.CHAT_TABLE_NAME + " where type= ?  and sentTime < " + topTime + " order by sentTime desc LIMIT " + pageSize, new String[]{String.valueOf(sessionid)});
            } else if (TextUtils.isEmpty(taskid)) {   //没有任务ID
                c = db.rawQuery("select * from " + ElvoRaChatConstants.CHAT_TABLE_NAME + " where type= ? and appID = ?  and sentTime < " + topTime + " order by sentTime desc LIMIT " + pageSize, new String[]{String.valueOf(sessionid), String.valueOf(businessid)});
            } else {   //需要按任务拆分
                c = db.rawQuery("select * from " + ElvoRaChatConstants.CHAT_TABLE_NAME + " where type= ? and appID = ? and taskID = ?  and sentTime < " + topTime + " order by sentTime desc LIMIT " + pageSize, new String[]{String.valueOf(sessionid), String.valueOf(businessid), String.valueOf(taskid)});
            }

            int count = 0;
            ret = pageSize;
            while (c.moveToNext()) {
                ElvoRaChatMessage msg = parseCursorToBean(c);
                list.add(msg);
                count++;
            }
            if (c != null) c.close();
            if (count != pageSize) {    //找不到对应的数据
                ret = -1;
            }
        } else {
            // A null anchor means paging starts from the newest message (offset 0).
            ret = queryMoreBySessionId(sessionid, businessid, taskid, 0, pageSize, list);
        }
        return ret;
    }

    /**
     * 某个会话查询聊天记录
     */
    @Override
    public int queryMoreFromMsgId(int sessionid, long businessid, String taskid,
                                  String topMsgId, int pageSize, List<ElvoRaChatMessage> list) {
        taskid = "";    //任务ID暂不参与筛选
        int ret;
        if (topMsgId != null) {
            // The anchor's sentTime is looked up within the same session scope used for the page
            // query that follows.
            long topTime = queryIndexId(sessionid, businessid, taskid, topMsgId);
            Cursor c = null;

            if (TextUtils.isEmpty(taskid) && businessid <= 0) {    //没有任务ID,没有业务ID
                // topTime and pageSize are concatenated into the SQL, while the session and
                // business ids are bound as arguments.
                c = db.rawQuery("select * from " + ElvoRaChatConstants.CHAT_TABLE_NAME + " where type= ?  and sentTime < " + topTime + " order by sentTime desc LIMIT " + pageSize, new String[]{String.valueOf(sessionid)});
            } else if (TextUtils.isEmpty(taskid)) {   //没有任务ID
                c = db.rawQuery("select * from " + ElvoRaChatConstants.CHAT_TABLE_NAME + " where type= ? and appID = ?  and sentTime < " + topTime + " order by sentTime desc LIMIT " + pageSize, new String[]{String.valueOf(sessionid), String.valueOf(businessid)});
            } else {   //需要按任务拆分
                c = db.rawQuery("select * from " + ElvoRaChatConstants.CHAT_TABLE_NAME + " where type= ? and appID = ? and taskID = ?  and sentTime < " + topTime + " order by sentTime desc LIMIT " + pageSize, new String[]{String.valueOf(sessionid), String.valueOf(businessid), String.valueOf(taskid)});
            }

            int count = 0;
            ret = pageSize;
            while (c.moveToNext()) {
                ElvoRaChatMessage msg = parseCursorToBean(c);
                list.add(msg);
                count++;
            }
            if (c != null) c.close();
            if (count != pageSize) {    //找不到对应的数据
                ret = -1;
            }
        } else {
            ret = queryMoreBySessionId(sessionid, businessid, taskid, 0, pageSize, list);
        }
        return ret;
    }

    /**
     * 某个会话查询聊天记录
     */
    @Override
    public int queryFromMsgId(int sessionid
            , long businessid, String taskid, String topMsgId, int pageSize, List<ElvoRaChatMessage> list) {
        taskid = "";    //任务ID暂不参与筛选
        int ret;
        if (topMsgId != null) {    //如果指定了最新消息ID，则从这个消息的时间处开始查询
            // Unlike the two methods above, "<=" keeps the anchor row and every row sharing its
            // sentTime. A page ending at message X therefore includes X itself.
            long topTime = queryIndexId(sessionid, businessid, taskid, topMsgId);
            String SORT_ORDER = "  order by sentTime DESC" + " LIMIT " + pageSize;
            Cursor c = null;

            if (TextUtils.isEmpty(taskid) && businessid <= 0) {    //没有任务ID,没有业务ID
                c = db.rawQuery("select * from " + ElvoRaChatConstants.CHAT_TABLE_NAME + " where type= ?  and sentTime <= " + topTime + SORT_ORDER, new String[]{String.valueOf(sessionid)});
            } else if (TextUtils.isEmpty(taskid)) {   //没有任务ID
                c = db.rawQuery("select * from " + ElvoRaChatConstants.CHAT_TABLE_NAME + " where type= ? and appID = ?  and sentTime <= " + topTime + SORT_ORDER, new String[]{String.valueOf(sessionid), String.valueOf(businessid)});
            } else {   //需要按任务拆分
                c = db.rawQuery("select * from " + ElvoRaChatConstants.CHAT_TABLE_NAME + " where type= ? and appID = ? and taskID = ?  and sentTime <= " + topTime + SORT_ORDER, new String[]{String.valueOf(sessionid), String.valueOf(businessid), String.valueOf(taskid)});
            }
            int count = 0;
            ret = pageSize;
            while (c.moveToNext()) {
                ElvoRaChatMessage msg = parseCursorToBean(c);
                list.add(msg);
                count++;
            }
            if (c != null) c.close();
            if (count != pageSize) {    //找不到对应的数据
                ret = -1;
            }
        } else {    //否则，从这个群会话的最新消息查询
            ret = queryMoreBySessionId(sessionid, businessid, taskid, 0, pageSize, list);
        }
        return ret;
    }

    /**
     * 按会话查询最后一条本地聊天记录
     *
     */
    @Override
    public ElvoRaChatMessage queryLastMsgFromDB(int sessionid, long businessid, String taskid) {
        taskid = "";    //任务ID暂不参与筛选
        // Never returns null. When the session has no rows, a freshly constructed, empty message
        // is returned.
        ElvoRaChatMessage msg = new ElvoRaChatMessage();
        Cursor c = null;

        if (TextUtils.isEmpty(taskid) && businessid <= 0) {    //没有任务ID,没有业务ID
            // "limit 0,1" skips no rows and takes one, giving the single newest row.
            c = db.rawQuery("select * from " + ElvoRaChatConstants.CHAT_TABLE_NAME + " where type = ? " + " order by sentTime desc limit 0,1", new String[]{String.valueOf(sessionid)});
        } else if (TextUtils.isEmpty(taskid)) {   //没有任务ID
            c = db.rawQuery("select * from " + ElvoRaChatConstants.CHAT_TABLE_NAME + " where type = ? and appID = ?  " + " order by sentTime desc limit 0,1", new String[]{String.valueOf(sessionid), String.valueOf(businessid)});
        } else {   //需要按任务拆分
            c = db.rawQuery("select * from " + ElvoRaChatConstants.CHAT_TABLE_NAME + " where type = ? and appID = ? and taskID = ?  " + " order by sentTime desc limit 0,1", new String[]{String.valueOf(sessionid), String.valueOf(businessid), String.valueOf(taskid)});
        }

        if (c.getCount() != 0) {
            if (c.moveToNext()) {
                msg = parseCursorToBean(c);
            }
        }
        if (c != null) c.close();
        return msg;
    }

    /**
     * 通过会话ID和消息ID获取当前聊天信息是否存在
     */
    @Override
    public boolean queryIsThere(int sessionid, long businessid, String taskid, int msgid) {
        taskid = "";    //任务ID暂不参与筛选
        // True when at least one row in the session scope has this MSG_ID.
        boolean retResult = true;
        Cursor c = null;

        if (TextUtils.isEmpty(taskid) && businessid <= 0) {    //没有任务ID,没有业务ID
            c = db.rawQuery("select * from " + ElvoRaChatConstants.CHAT_TABLE_NAME + " where type = ? and "
                    + ElvoRaChatConstants.MSG_ID
                    + " = ?", new String[]{String.valueOf(sessionid), String.valueOf(msgid)});
        } else if (TextUtils.isEmpty(taskid)) {   //没有任务ID
            c = db.rawQuery("select * from " + ElvoRaChatConstants.CHAT_TABLE_NAME + " where type = ? and " + "appID = ? " + " and "
                    + ElvoRaChatConstants.MSG_ID
                    + " = ?", new String[]{String.valueOf(sessionid), String.valueOf(businessid), String.valueOf(msgid)});
        } else {   //需要按任务拆分
            c = db.rawQuery("select * from " + ElvoRaChatConstants.CHAT_TABLE_NAME + " where type = ? and "
                    + "appID = ? and taskID = ? " + " and "
                    + ElvoRaChatConstants.MSG_ID
                    + " = ?", new String[]{String.valueOf(sessionid), String.valueOf(businessid), String.valueOf(taskid), String.valueOf(msgid)});
        }

        if (c.getCount() == 0) {
            retResult = false;
        }
        c.close();

        return retResult;
    }

    //获取截至消息ID时的sentTime
    @Override
    public long queryIndexId(int sessionid, long businessid, String taskid, String _id) {
        taskid = "";    //任务ID暂不参与筛选
        // Returns the sentTime of the matching row, or -1 when no row matches. Callers use the
        // result as a time bound, not as a row index.
        long time = -1L;

        Cursor c = null;

        if (TextUtils.isEmpty(taskid) && businessid <= 0) {    //没有任务ID,没有业务ID
            c = db.rawQuery("select * from " + ElvoRaChatConstants.CHAT_TABLE_NAME + " where type = ? and "
                    + ElvoRaChatConstants.MSG_ID
                    + " = ?", new String[]{String.valueOf(sessionid), String.valueOf(_id)});
        } else if (TextUtils.isEmpty(taskid)) {   //没有任务ID
            c = db.rawQuery("select * from " + ElvoRaChatConstants.CHAT_TABLE_NAME + " where type = ? and " + "appID = ? " + " and "
                    + ElvoRaChatConstants.MSG_ID
                    + " = ?", new String[]{String.valueOf(sessionid), String.valueOf(businessid), String.valueOf(_id)});
        } else {   //需要按任务拆分
            c = db.rawQuery("select * from " + ElvoRaChatConstants.CHAT_TABLE_NAME + " where type = ? and "
                    + "appID = ? and taskID = ? " + " and "
                    + ElvoRaChatConstants.MSG_ID
                    + " = ?", new String[]{String.valueOf(sessionid), String.valueOf(businessid), String.valueOf(taskid), String.valueOf(_id)});
        }
        // With duplicate message ids, the first row the cursor yields is the one whose time is
        // used.
        if (c.moveToNext()) {
            time = c.getLong(c.getColumnIndex("sentTime"));
        }
        c.close();
        return time;
    }

    @Override
    public boolean isExist(String msg_ID) {

        // True if any row in the whole table has this MSG_ID, without regard to session.
        Cursor c = db.rawQuery("select * from " + ElvoRaChatConstants.CHAT_TABLE_NAME + " where "
                + ElvoRaChatConstants.MSG_ID
                + "= ?", new String[]{String.valueOf(msg_ID)});
        boolean exists = c.getCount() == 0 ? false : true;
        c.close();
        return exists;

    }

    /**
     * 获取全部聊天记录
     *
     */
    @Override
    public int queryAll(int sessionid, long businessid, String taskid, List<ElvoRaChatMessage> msgList) {
        // msgList is cleared before filling. The return value is the number of rows added, in
        // newest-first order.
        taskid = "";    //任务ID暂不参与筛选

        int count = 0;
        Cursor c = null;

        if (TextUtils.isEmpty(taskid) && businessid <= 0) {    //没有任务ID,没有业务ID
            c = db.rawQuery("select * from " + ElvoRaChatConstants.CHAT_TABLE_NAME + " where type = ? " + " order by sentTime DESC", new String[]{String.valueOf(sessionid)});
        } else if (TextUtils.isEmpty(taskid)) {   //没有任务ID
            c = db.rawQuery("select * from " + ElvoRaChatConstants.CHAT_TABLE_NAME + " where type = ? and appID = ?  " + " order by sentTime DESC", new String[]{String.valueOf(sessionid), String.valueOf(businessid)});
        } else {   //需要按任务拆分
            c = db.rawQuery("select * from " + ElvoRaChatConstants.CHAT_TABLE_NAME + " where type = ? and appID = ? and taskID = ?  " + " order by sentTime DESC", new String[]{String.valueOf(sessionid), String.valueOf(businessid), String.valueOf(taskid)});
        }
        msgList.clear();
        while (c.moveToNext()) {
            ElvoRaChatMessage msg = parseCursorToBean(c);
            msgList.add(msg);
            count++;
        }
        if (c != null) c.close();
        return count;
    }

    /**
     * 获取每个会话的最后一条记录
     */
    @Override
    public int queryAllSession(List<ElvoRaChatMessage> msgList) {
        // Each type's max sentTime is computed over all of its rows, before the status and unread
        // filters apply. A session whose newest row fails either filter contributes no entry
        // through that row. The status must equal 2 and unread must equal IS_UNREAD.
        Cursor c = db
                .rawQuery(
                        "select * from "
                                + ElvoRaChatConstants.CHAT_TABLE_NAME
                                + " where " + ElvoRaChatConstants.MSG_STATUS + " = 2 and unread = " + ElvoRaChatConstants.IS_UNREAD
                                + " and sentTime in "
                                + "(select max(sentTime) from "
                                + ElvoRaChatConstants.CHAT_TABLE_NAME
                                + " group by type having count(*)>0" + ")"
                                + " order by sentTime DESC", null);

        int count = 0;
        // Cleared first, so the list holds only this call's results and the count equals its size.
        msgList.clear();
        while (c.moveToNext()) {
            ElvoRaChatMessage msg = parseCursorToBean(c);
            msgList.add(msg);
            count++;
        }
        if (c != null) c.close();

        return count;
    }

    /**
     * 某个会话查询带关键词的聊天记录
     *
     */
    @Override
    public int queryMessageByKeyWords(int sessionid, long businessid, String taskid, String keyWords,
                                      List<ElvoRaChatMessage> msgList) {
        // Only rows with contentType 1 are searched. A match on either content or buzzData is
        // enough.
        taskid = "";    //任务ID暂不参与筛选

        // The escaped text is concatenated into single-quoted LIKE patterns that declare '/' as
        // the escape character. Using raw input would make % and _ act as wildcards.
        String specialkeyWords = replaceSpecialChar(keyWords);

        Cursor c = null;

        if (TextUtils.isEmpty(taskid) && businessid <= 0) {    //没有任务ID,没有业务ID
            // sessionid and businessid are inserted as numbers into the SQL text, not bound as
            // arguments.
            c = db.rawQuery("select * from " + ElvoRaChatConstants.CHAT_TABLE_NAME + " where contentType = 1 " + "and type = " + sessionid + " and (content like '%" + specialkeyWords + "%' escape '/' or buzzData like '%" + specialkeyWords + "%' escape '/') order by sentTime DESC", null);
        } else if (TextUtils.isEmpty(taskid)) {   //没有任务ID
            c = db.rawQuery("select * from " + ElvoRaChatConstants.CHAT_TABLE_NAME + " where contentType = 1 " + "and type = " + sessionid + " and " + "appID = " + businessid + " " + "and (content like '%" + specialkeyWords + "%' escape '/' or buzzData like '%" + specialkeyWords + "%' escape '/') order by sentTime DESC", null);
        } else {   //需要按任务拆分
            c = db.rawQuery("select * from " + ElvoRaChatConstants.CHAT_TABLE_NAME + " where contentType = 1 " + "and type = " + sessionid + " and " + "appID = " + businessid + " and taskID = " + " " + taskid + " and (content like '%" + specialkeyWords + "%' escape '/' or buzzData like '%" + specialkeyWords + "%' escape '/') order by sentTime DESC", null);
        }

        int count = 0;
        msgList.clear();
        while (c.moveToNext()) {
            ElvoRaChatMessage msg = parseCursorToBean(c);
            msgList.add(msg);
            count++;
        }
        if (c != null) c.close();
        return count;
    }

    /**
     * 某个会话查询带关键词的聊天记录
     *
     */
    @Override
    public int queryMessageByKeyWordsSize(int sessionid, long businessid, String taskid, String keyWords,
                                          int size, List<ElvoRaChatMessage> msgList) {
        taskid = "";    //任务ID暂不参与筛选

        // Same matching rules as queryMessageByKeyWords, but at most size rows are returned,
        // newest first.
        String specialkeyWords = replaceSpecialChar(keyWords);

        Cursor c = null;

        if (TextUtils.isEmpty(taskid) && businessid <= 0) {    //没有任务ID,没有业务ID
            c = db.rawQuery("select * from " + ElvoRaChatConstants.CHAT_TABLE_NAME + " where contentType = 1 " + "and type = " + sessionid + " and (content like '%" + specialkeyWords + "%' escape '/' or buzzData like '%" + specialkeyWords + "%' escape '/') order by sentTime desc LIMIT " + size, null);
        } else if (TextUtils.isEmpty(taskid)) {   //没有任务ID
            c = db.rawQuery("select * from " + ElvoRaChatConstants.CHAT_TABLE_NAME + " where contentType = 1 " + "and type = " + sessionid + " and " + "appID = " + businessid + " " + "and (content like '%" + specialkeyWords + "%' escape '/' or buzzData like '%" + specialkeyWords + "%' escape '/') order by sentTime desc LIMIT " + size, null);
        } else {   //需要按任务拆分
            c = db.rawQuery("select * from " + ElvoRaChatConstants.CHAT_TABLE_NAME + " where contentType = 1 " + "and type = " + sessionid + " and " + "appID = " + businessid + " and taskID = " + " " + taskid + " and (content like '%" + specialkeyWords + "%' escape '/' or buzzData like '%" + specialkeyWords + "%' escape '/') order by sentTime desc LIMIT " + size, null);
        }

        int count = 0;
        msgList.clear();
        while (c.moveToNext()) {
            ElvoRaChatMessage msg = parseCursorToBean(c);
            msgList.add(msg);
            count++;
        }
        if (c != null) c.close();
        return count;
    }

    /**
     * Prepares text for a LIKE pattern that uses '/' as its escape character and sits inside
     * single quotes. A null argument throws a NullPointerException.
     */
    public String replaceSpecialChar(String content) {
        // Slashes must be doubled first. If this ran later, it would also double the slashes added
        // for _ and %. For example, "a/b_c%" becomes "a//b/_c/%".
        content = content.replace("/", "//");
        content = content.replace("_", "/_");
        // Doubling single quotes keeps them inside the surrounding SQL string literal. For
        // example, it's becomes it''s.
        content = content.replace("'", "''");
        content = content.replace("%", "/%");
        return content;
    }

    /**
     * 将 Message 对象转换成 ContentValues 数据类型
     */
    private ContentValues buildChatMessageValues(ElvoRaChatMessage msg) {
        // Returns null for a null message. The insert and update calls above pass that value on
        // unchanged.
        if (msg == null) {
            return null;
        } else {
            ContentValues cv = new ContentValues();
            cv.put(ElvoRaChatConstants.MSG_ID, msg.getMsg_ID());//本地和服务器为了保持一致的唯一标识
            cv.put(ElvoRaChatConstants.MSG_DIRECTION, msg.getMsgDirection());//消息方向
            cv.put(ElvoRaChatConstants.IS_OVER, msg.getIsOver());

            cv.put(ElvoRaChatConstants.IS_ACKED, msg.getIsAcked());
            cv.put(ElvoRaChatConstants.IS_DELIVERED, msg.getIsDelivered());
            cv.put(ElvoRaChatConstants.IS_LISTENED, msg.getIsListened());
            cv.put(ElvoRaChatConstants.MSG_STATUS, msg.getMsgStatus());

            cv.put("appID", msg.getAppId());//业务或任务标识
            cv.put("taskID", msg.getTaskCode());
            cv.put("type", msg.getType());//组织ID，主要是机构和讨论租，标识组织ID
            cv.put("subtype", msg.getSubtype());//群聊是指群类型：0是固定群，1是临时群；组织会话是指会话类型：0组织会话，1专业会话，2系统会话
            cv.put("subject", msg.getSubject());//群聊名称；服务窗显示时间

            cv.put("status", msg.getStatus());//群聊状态
            cv.put("contentType", msg.getContentType());

            cv.put("height", msg.getHeight());//内容高比
            cv.put("width", msg.getWidth());//内容宽比
            cv.put("length", msg.getLength());//内容大小

            cv.put("content", msg.getContent());//文本或大文本
            cv.put("url", msg.getUrl());//内容URL
            cv.put("localUrl", msg.getLocalUrl());//本地内容URL

            cv.put("secret", msg.getSecret());
            cv.put("thumbnailUrl", msg.getThumbnailUrl());//缩略图URL
            cv.put("thumbnailLocalPath", msg.getThumbnailLocalPath());//缩略图本地存储地址
            cv.put("thumbnailSecret", msg.getThumbnailSecret());//缩略图密钥

            cv.put("buzzData", msg.getBuzzData());//业务自定义数据Json格式数据放入该字段

            cv.put("chatType", msg.getChatType());//会话消息标识 0: 聊天消息，1：非聊天消息(系统消息,待处理等)，3:机构创建(发送者关系解除）
            cv.put("esAccountFrom", msg.getEsAccountFrom());//发送者EsAccountId
            cv.put("esAccountTo", msg.getEsAccountTo());//接收者EsAccountId

            cv.put("senderType", msg.getSenderType());//发送者是机构还是个人：0为个人，1为机构
            cv.put("senderId", msg.getSenderId());//发送者ID
            cv.put("senderNickName", msg.getSenderNickName());//发送者显示名称
            cv.put("senderHead", msg.getSenderHead());//发送者头像资源

            cv.put("receiverId", msg.getReceiverId());//接收者ID
            cv.put("receiverNickName", msg.getReceiverNickName());//接受者显示名称

            // sentTime is the column all ordering and paging here depend on, so messages stored
            // with equal times have no defined order relative to each other.
            cv.put("sentTime", msg.getSentTime());
            cv.put("unread", msg.getUnread());
            return cv;
        }
    }

    /**
     * The cursor must already be positioned on a row. A column missing from the result makes
     * getColumnIndex return -1, and reading that index fails.
     */
    private ElvoRaChatMessage parseCursorToBean(Cursor c) {
        ElvoRaChatMessage msg = new ElvoRaChatMessage();
        msg.setId(c.getLong(c.getColumnIndex("_id")));
        msg.setMsg_ID(c.getString(c.getColumnIndex(ElvoRaChatConstants.MSG_ID)));

        msg.setMsgDirection(c.getInt(c.getColumnIndex(ElvoRaChatConstants.MSG_DIRECTION)));

        msg.setIsOver(c.getInt(c.getColumnIndex(ElvoRaChatConstants.IS_OVER)));
        msg.setIsAcked(c.getInt(c.getColumnIndex(ElvoRaChatConstants.IS_ACKED)));
        msg.setIsDelivered(c.getInt(c.getColumnIndex(ElvoRaChatConstants.IS_DELIVERED)));
        msg.setIsListened(c.getInt(c.getColumnIndex(ElvoRaChatConstants.IS_LISTENED)));

        msg.setMsgStatus(c.getInt(c.getColumnIndex(ElvoRaChatConstants.MSG_STATUS)));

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

        msg.setLocalUrl(c.getString(c.getColumnIndex("localUrl")));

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
        return msg;
    }

}
