package com.hyphenate.easeui.elvora.database;

import android.database.sqlite.SQLiteDatabase;

import com.hyphenate.easeui.elvora.ElvoRaChatConstants;
import com.hyphenate.easeui.elvora.bean.ElvoRaChatMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * The notice table: one row per received notice (message types above 2: system tips, health
 * guidance, questionnaire news and so on), read and counted by type and app id like the chat
 * table. A notice is unread while its unread column is ElvoRaChatConstants.IS_UNREAD.
 */
public class ChatMessageNoticeDBUtils extends ChatTableDBUtils implements IDBChatManage.IChatMessageNotice {

    public ChatMessageNoticeDBUtils(SQLiteDatabase db) {
        super(db, ElvoRaChatConstants.NOTICE_TABLE_NAME);
    }

    /**
     * The newest notice of each type, newest first, each carrying the unread count of its type.
     */
    @Override
    public int queryAllSession(List<ElvoRaChatMessage> retList) {
        retList.clear();
        // SQLite takes the other columns of each group from the row that holds max(sentTime).
        int count = query("select *, max(sentTime) from " + table + " group by type order by sentTime desc",
                new ArrayList<String>(), retList);
        for (ElvoRaChatMessage msg : retList) {
            msg.setUnreadNum(Math.max(queryUnReadNum(msg.getType(), 0L, ""), 0));
        }
        return count;
    }

    /**
     * Every notice of the scope, newest first; the list is cleared first.
     */
    @Override
    public int queryAll(int type, long appId, String taskId, List<ElvoRaChatMessage> retList) {
        List<String> args = new ArrayList<>();
        String where = scope(type, appId, args);
        retList.clear();
        return query("select * from " + table + " where " + where + " order by sentTime desc", args, retList);
    }

    /**
     * Text notices of the scope whose content or buzzData holds the keywords, newest first.
     */
    @Override
    public int queryMessageByKeyWords(int type, long appId, String taskId, String keyWords, List<ElvoRaChatMessage> retList) {
        return queryMessageByKeyWordsSize(type, appId, taskId, keyWords, -1, retList);
    }

    /**
     * As queryMessageByKeyWords, at most size rows (a size below 0 means no limit).
     */
    @Override
    public int queryMessageByKeyWordsSize(int type, long appId, String taskId, String keyWords, int size, List<ElvoRaChatMessage> retList) {
        List<String> args = new ArrayList<>();
        String where = scope(type, appId, args) + " and contentType = 1 and (content like ? escape '/' or buzzData like ? escape '/')";
        args.add(likeArg(keyWords));
        args.add(likeArg(keyWords));
        args.add(String.valueOf(size));
        retList.clear();
        return query("select * from " + table + " where " + where + " order by sentTime desc limit ?", args, retList);
    }

    @Override
    public int queryUnReadNum(int type, long appId, String taskId) {
        List<String> args = new ArrayList<>();
        String where = scope(type, appId, args) + " and unread = ?";
        args.add(String.valueOf(ElvoRaChatConstants.IS_UNREAD));
        return queryInt("select count(*) from " + table + " where " + where, args);
    }

    /**
     * Rewrites the notice with the same MSG_ID, or inserts it. Returns the row id.
     */
    @Override
    public long insertOrUpdateChat(ElvoRaChatMessage message) {
        ArrayList<ElvoRaChatMessage> rows = new ArrayList<>();
        List<String> args = new ArrayList<>();
        args.add(String.valueOf(message.getMsg_ID()));
        query("select * from " + table + " where " + ElvoRaChatConstants.MSG_ID + " = ?", args, rows);
        if (rows.isEmpty()) {
            return insert(message);
        }
        updateByMsgId(message);
        return rows.get(0).getId();
    }

    /**
     * Marks this one notice read.
     */
    @Override
    public void updateReadStatusByMessage(ElvoRaChatMessage message) {
        db.update(table, readValues(), ElvoRaChatConstants.MSG_ID + " = ?", new String[]{String.valueOf(message.getMsg_ID())});
    }
}
