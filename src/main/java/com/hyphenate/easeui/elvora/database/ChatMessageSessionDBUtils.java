package com.hyphenate.easeui.elvora.database;

import android.database.sqlite.SQLiteDatabase;

import com.hyphenate.easeui.elvora.ElvoRaChatConstants;
import com.hyphenate.easeui.elvora.bean.ElvoRaChatMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * The session table: one row per session, a (type, appID) pair, holding the session's latest
 * message and in unreadNum how many of its messages are unread. insertOrUpdateChat keeps it in step
 * with the chat and notice tables as messages arrive; updateReadStatus clears the count.
 */
public class ChatMessageSessionDBUtils extends ChatTableDBUtils implements IDBChatManage.IChatMessageSession {

    private static final String SESSION_KEY = "type = ? and appID = ?";

    public ChatMessageSessionDBUtils(SQLiteDatabase db) {
        super(db, ElvoRaChatConstants.SESSION_TABLE_NAME);
    }

    /**
     * One row per type: its latest session, carrying the number of unread messages of the type,
     * ordered by the latest message, newest first. The count is taken from the chat and notice
     * tables, since a session of appID 0 counts the messages of every appID of its type.
     */
    @Override
    public int queryAllSession(List<ElvoRaChatMessage> retList) {
        retList.clear();
        // SQLite takes the other columns of each group from the row that holds max(sentTime).
        int count = query("select *, max(sentTime) from " + table + " group by type order by sentTime desc",
                new ArrayList<String>(), retList);
        ChatMessageDBUtils chats = new ChatMessageDBUtils(db);
        ChatMessageNoticeDBUtils notices = new ChatMessageNoticeDBUtils(db);
        for (ElvoRaChatMessage session : retList) {
            session.setUnreadNum(chats.queryUnread(session.getType(), 0L, "")
                    + notices.queryUnReadNum(session.getType(), 0L, ""));
        }
        return count;
    }

    /**
     * Every session, newest first; the list is cleared first.
     */
    @Override
    public int queryAll(List<ElvoRaChatMessage> retList) {
        retList.clear();
        return query("select * from " + table + " order by sentTime desc", new ArrayList<String>(), retList);
    }

    /**
     * The sessions with unread messages, newest first; the list is cleared first.
     */
    @Override
    public int queryAllUnRead(List<ElvoRaChatMessage> retList) {
        List<String> args = new ArrayList<>();
        args.add("0");
        retList.clear();
        return query("select * from " + table + " where unreadNum > ? order by sentTime desc", args, retList);
    }

    /**
     * The sessions of the scope, newest first; the list is cleared first.
     */
    @Override
    public int queryAllByType(int type, long appId, String taskId, List<ElvoRaChatMessage> retList) {
        List<String> args = new ArrayList<>();
        String where = scope(type, appId, args);
        retList.clear();
        return query("select * from " + table + " where " + where + " order by sentTime desc", args, retList);
    }

    /**
     * Sessions whose latest message holds the keywords in its content or buzzData, newest first.
     */
    @Override
    public int queryMessageByKeyWords(String keyWords, List<ElvoRaChatMessage> retList) {
        List<String> args = new ArrayList<>();
        args.add(likeArg(keyWords));
        args.add(likeArg(keyWords));
        retList.clear();
        return query("select * from " + table + " where content like ? escape '/' or buzzData like ? escape '/'"
                + " order by sentTime desc", args, retList);
    }

    /**
     * The unread total of the sessions in the scope, or -1 when the query fails.
     */
    @Override
    public int queryUnReadNum(int type, long appId, String taskId) {
        List<String> args = new ArrayList<>();
        String where = scope(type, appId, args);
        return queryInt("select sum(unreadNum) from " + table + " where " + where, args);
    }

    /**
     * Makes message, with its unreadNum, the latest of its session: the row of the same type and
     * appID is rewritten, or a new session is inserted. Returns the session's row id.
     */
    @Override
    public long insertOrUpdateChat(ElvoRaChatMessage message) {
        String[] key = sessionKey(message);
        ArrayList<ElvoRaChatMessage> rows = new ArrayList<>();
        List<String> args = new ArrayList<>();
        args.add(key[0]);
        args.add(key[1]);
        query("select * from " + table + " where " + SESSION_KEY, args, rows);
        if (rows.isEmpty()) {
            return insert(message);
        }
        db.update(table, buildValues(message), SESSION_KEY, key);
        return rows.get(0).getId();
    }

    /**
     * Clears the unread count of the message's session.
     */
    @Override
    public void updateReadStatusByMessage(ElvoRaChatMessage message) {
        db.update(table, readValues(), SESSION_KEY, sessionKey(message));
    }

    private String[] sessionKey(ElvoRaChatMessage message) {
        return new String[]{String.valueOf(message.getType()), String.valueOf(message.getAppId())};
    }
}
