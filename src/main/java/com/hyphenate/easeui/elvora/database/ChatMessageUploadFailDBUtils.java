/*
 * Saves chat messages whose upload failed into the upload-fail table and reads them back, working
 * on a SQLiteDatabase supplied by the caller, which this class never closes. Saving turns an
 * UploadChatMessageBean into ContentValues through buildChatMessageValues; reading rebuilds a bean
 * from each row through parseCursorToBean, and both use the same column names so a saved bean
 * round-trips. The MSG_ID column, filled from trdMsgCode, is the key for the upsert and for
 * deletes.
 */
package com.hyphenate.easeui.elvora.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.hyphenate.easeui.elvora.ElvoRaChatConstants;
import com.hyphenate.easeui.elvora.bean.ChatMessageContentBean;
import com.hyphenate.easeui.elvora.bean.UploadChatMessageBean;

import java.util.ArrayList;
import java.util.List;

public class ChatMessageUploadFailDBUtils implements IDBChatManage.IChatMessageUploadFail {

    private SQLiteDatabase db;

    public ChatMessageUploadFailDBUtils(SQLiteDatabase db) {
        this.db = db;
    }

    @Override
    public long insertOrReplace(UploadChatMessageBean message) {
        // Stays -1 until a row is found or inserted; the result is the existing row's _id, the new
        // rowid from insert, or -1 when the insert fails or an exception is thrown before any row
        // is found.
        long isError = -1;
        // The lookup and the write share one transaction, so if anything throws,
        // setTransactionSuccessful is skipped and endTransaction rolls back any update already
        // made.
        db.beginTransaction();// 手动设置开始事务
        try {
            ContentValues cv = buildChatMessageValues(message);
            // MSG_ID is unique in this table, so at most one row matches and the loop ends holding
            // its _id.
            Cursor cursor = db.rawQuery("select * from " + ElvoRaChatConstants.UPLOAD_FAIL_TABLE_NAME + " where " + ElvoRaChatConstants.MSG_ID + " = ?", new String[]{String.valueOf(message.getTrdMsgCode())});
            if (null != cursor) {
                while (cursor.moveToNext()) {
                    isError = cursor.getLong(cursor.getColumnIndex("_id"));
                }
                cursor.close();
            }
            // Updating the found row keeps its _id; a plain insert would also succeed through ON
            // CONFLICT REPLACE, but that deletes the old row and gives the message a new _id.
            if (-1L != isError) {
                db.update(ElvoRaChatConstants.UPLOAD_FAIL_TABLE_NAME, cv, "_id = ?", new String[]{String.valueOf(isError)});
            } else {
                isError = db.insert(ElvoRaChatConstants.UPLOAD_FAIL_TABLE_NAME, null, cv);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            // Errors are only printed; the caller sees them only through the returned id.
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
        return isError;
    }


    @Override
    public void delete(List<UploadChatMessageBean> messagesList) {
        // Builds one IN clause with a placeholder per message, e.g. two messages give "MSG_ID in (
        // ?, ? ) " with their two codes as arguments.
        StringBuffer buffer = new StringBuffer();
        List<String> args = new ArrayList<>();
        for (int i = 0; i < messagesList.size(); i++) {
            if (i == 0) {
                buffer.append(ElvoRaChatConstants.MSG_ID + " in ( ?");
            } else {
                buffer.append(", ?");
            }
            args.add(String.valueOf(messagesList.get(i).getTrdMsgCode()));
        }
        // An empty list leaves the buffer empty, so no delete runs at all; passing a null where
        // clause would have removed every row.
        if (!TextUtils.isEmpty(buffer)) {
            buffer.append(" ) ");
            db.delete(ElvoRaChatConstants.UPLOAD_FAIL_TABLE_NAME, buffer.toString(), args.toArray(new String[0]));
        }
    }

    @Override
    public void deleteByMsgId(String msgId) {
        db.delete(ElvoRaChatConstants.UPLOAD_FAIL_TABLE_NAME, ElvoRaChatConstants.MSG_ID + " = ?", new String[]{String.valueOf(msgId)});
    }

    @Override
    public void deleteAll() {
        // A null where clause removes every row of the upload-fail table.
        db.delete(ElvoRaChatConstants.UPLOAD_FAIL_TABLE_NAME, null, null);
    }

    @Override
    public int queryAll(List<UploadChatMessageBean> messagesList) {
        // Clears the caller's list, then appends one bean per row in no set order and returns how
        // many were added.
        int count = 0;
        Cursor cursor = db.rawQuery("select * from " + ElvoRaChatConstants.UPLOAD_FAIL_TABLE_NAME, null);
        messagesList.clear();
        while (cursor.moveToNext()) {
            UploadChatMessageBean message = parseCursorToBean(cursor);
            messagesList.add(message);
            count++;
        }
        if (cursor != null) {
            cursor.close();
        }
        return count;
    }

    @Override
    public int queryAllByNum(int num, List<UploadChatMessageBean> messagesList) {
        return 0;
    }


    /**
     * Returns null for a null message; otherwise maps each field to its column, e.g. buzzType to
     * "type", appStatus to "status" and sendTime to "sentTime", while msgType is not written.
     */
    private ContentValues buildChatMessageValues(UploadChatMessageBean message) {
        ContentValues values = null;
        if (message == null) {
            values = null;
        } else {
            values = new ContentValues();
            values.put("appID", message.getAppId());
            values.put("status", message.getAppStatus());
            values.put(ElvoRaChatConstants.MSG_ID, message.getTrdMsgCode());
            values.put("taskID", message.getTaskCode());
            values.put("type", message.getBuzzType());
            values.put("subtype", message.getSubType());
            values.put("senderId", message.getSenderId());
            values.put("esAccountFrom", message.getEsAccountFrom());
            values.put("receiverId", message.getReceiverId());
            values.put("esAccountTo", message.getEsAccountTo());
                values.put("senderType", message.getSenderType());
            values.put("receiverType", message.getReceiverType());
            values.put("sentTime", message.getSendTime());
            values.put("chatType", message.getChatType());
            values.put("buzzData", message.getBuzzData());
            // A null content bean throws here and is only printed, so the row is saved without any
            // content columns; a failure partway keeps the columns put before it.
            try {
                ChatMessageContentBean content = message.getContent();
                values.put("content", content.getContent());
                values.put("contentType", content.getContentType());
                values.put("height", content.getHeight());
                values.put("width", content.getWidth());
                values.put("length", content.getLength());
                values.put("url", content.getUrl());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return values;
    }


    /**
     * Reads every upload-fail column by name, the reverse of buildChatMessageValues, so the cursor
     * must come from a query that selects all of them, as queryAll's select * does.
     */
    private UploadChatMessageBean parseCursorToBean(Cursor cursor) {
        UploadChatMessageBean message = new UploadChatMessageBean();
        message.setAppId(cursor.getLong(cursor.getColumnIndex("appID")));
        message.setAppStatus(cursor.getInt(cursor.getColumnIndex("status")));
        message.setTrdMsgCode(cursor.getString(cursor.getColumnIndex(ElvoRaChatConstants.MSG_ID)));
        message.setTaskCode(cursor.getString(cursor.getColumnIndex("taskID")));
        message.setBuzzType(cursor.getInt(cursor.getColumnIndex("type")));
        message.setSubType(cursor.getInt(cursor.getColumnIndex("subtype")));
        message.setSenderId(cursor.getLong(cursor.getColumnIndex("senderId")));
        message.setEsAccountFrom(cursor.getString(cursor.getColumnIndex("esAccountFrom")));
        message.setReceiverId(cursor.getLong(cursor.getColumnIndex("receiverId")));
        message.setEsAccountTo(cursor.getString(cursor.getColumnIndex("esAccountTo")));
        message.setSenderType(cursor.getInt(cursor.getColumnIndex("senderType")));
        message.setReceiverType(cursor.getInt(cursor.getColumnIndex("receiverType")));
        message.setSendTime(cursor.getLong(cursor.getColumnIndex("sentTime")));
        message.setChatType(cursor.getInt(cursor.getColumnIndex("chatType")));
        message.setBuzzData(cursor.getString(cursor.getColumnIndex("buzzData")));
        ChatMessageContentBean content = new ChatMessageContentBean();
        content.setContentType(cursor.getInt(cursor.getColumnIndex("contentType")));
        // msgType has no column of its own and takes the contentType value, the same one set on
        // the content bean above.
        message.setMsgType(cursor.getInt(cursor.getColumnIndex("contentType")));
        content.setHeight(cursor.getInt(cursor.getColumnIndex("height")));
        content.setWidth(cursor.getInt(cursor.getColumnIndex("width")));
        content.setLength(cursor.getLong(cursor.getColumnIndex("length")));
        content.setContent(cursor.getString(cursor.getColumnIndex("content")));
        content.setUrl(cursor.getString(cursor.getColumnIndex("url")));
        message.setContent(content);
        return message;
    }

}
