/*
 * Declares the contracts for the chat database helpers that EMChatManager hands out. ICType names
 * each helper, and every nested interface carries its matching ICType in an ID constant. Callers
 * pass a nested interface class and its ID to EMChatManager.queryInterface, which selects the
 * helper by ID and checks it against the class. The message, notice and session contracts share
 * many method names but differ in several signatures. DBMSearchHistory in this package implements
 * the search history contract.
 */
package com.hyphenate.easeui.elvora.database;

import com.hyphenate.easeui.elvora.bean.ElvoRaChatMessage;
import com.hyphenate.easeui.elvora.bean.ChatSearchHistory;
import com.hyphenate.easeui.elvora.bean.UnreadTypeBean;
import com.hyphenate.easeui.elvora.bean.UploadChatMessageBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Declares no methods of its own; EMChatManager implements it, which lets that class name ICType
 * and the nested interfaces without qualification.
 */
public interface IDBChatManage {

    /**
     * Each value selects one case in EMChatManager.getInterface; a value added here also needs a
     * case there, or lookups with it return null.
     */
    enum ICType {
        ID_CHATMESSAGE,
        ID_NOTICE,
        ID_SESSION,
        ID_CHAT_SEARCH_HISTORY,
        ID_CHAT_UPLOAD_FAIL
    }

    interface IChatMessage {
        /**
         * Interface fields are implicitly public static final, so callers can pass IChatMessage.ID
         * to queryInterface instead of naming the enum value.
         */
        ICType ID = ICType.ID_CHATMESSAGE;

        boolean isExist(String id);

        long insert(ElvoRaChatMessage msg);

        void insertList(List<ElvoRaChatMessage> messageModelList);

        void delete(ElvoRaChatMessage msg);

        /**
         * The explicit public on this and later methods changes nothing, since every interface
         * method is public.
         */
        public void deleteAll();

        /**
         * Most queries here take a caller-supplied retList and return an int; what is added to the
         * list and what the int counts is set by the implementing class.
         */
        public int queryAll(int sessionId, long time, String gotSessionID, List<ElvoRaChatMessage> retList);

        public int queryAllSession(List<ElvoRaChatMessage> retList);

        public boolean queryIsThere(int sessionId, long time, String gotSessionID, int msgId);

        /**
         * queryFromMsgId and queryMoreFromMsgId have identical parameter lists, so only their
         * implementations tell them apart.
         */
        public int queryFromMsgId(int sessionId, long time, String
                gotSessionID, String fromMsgId, int number, List<ElvoRaChatMessage> retList);

        public int queryMoreFromMsgId(int sessionId, long time, String
                gotSessionID, String fromMsgId, int number, List<ElvoRaChatMessage> retList);


        public int queryMoreBySessionId(int sessionId, long time, String gotSessionID, int number, int readFlg, List<ElvoRaChatMessage> retList);

        public int queryBySessionId(int sessionId, long time, String gotSessionID, int number, List<ElvoRaChatMessage> retList);

        /**
         * Returns long here, while the session and notice contracts declare queryIndexId with an
         * int return.
         */
        public long queryIndexId(int sessionId, long time, String gotSessionID,
                                 String messageId);

        public ElvoRaChatMessage queryLastMsgFromDB(int sessionId, long time, String gotSessionID);

        public void deleteBySessionId(int elvoRaSessionId);

        public int queryMessageByKeyWords(int sessionId, long time, String gotSessionId, String keyWords, List<ElvoRaChatMessage> retList);

        public int queryMessageByKeyWordsSize(int sessionId, long time, String gotSessionId, String msgId, int size, List<ElvoRaChatMessage> retList);

        public int queryUnread(int elvoRaSessionId, long time, String gotSessionID);

        public void updateReadStatus(int elvoRaSessionId, long time, String gotSessionID);

        public int queryMoreNewMsgFromMsgId(int sessionId, long time, String gotSessionId, String msgId, int count, List<ElvoRaChatMessage> retList);

        public void updateByMsgId(ElvoRaChatMessage msg);

        public void updateSendStatus(ElvoRaChatMessage msg,String status);
    }

    interface IChatMessageUploadFail {
        ICType ID = ICType.ID_CHAT_UPLOAD_FAIL;

        long insertOrReplace(UploadChatMessageBean data);

        void delete(List<UploadChatMessageBean> data);

        void deleteByMsgId(String msgId);

        /**
         * Takes an int ahead of the list, while queryAll below takes only the list.
         */
        int queryAllByNum(int num, List<UploadChatMessageBean> retList);


        /**
         * 取所有的item
         */
        int queryAll(List<UploadChatMessageBean> retList);

        void deleteAll();
    }

    interface IChatMessageSession {
        ICType ID = ICType.ID_SESSION;

        boolean isExist(String id);

        long insert(ElvoRaChatMessage msg);

        void insertList(List<ElvoRaChatMessage> messageModelList);

        void delete(ElvoRaChatMessage msg);

        public void deleteAll();


        public int queryAllSession(List<ElvoRaChatMessage> retList);

        public boolean queryIsThere(int chatType, long time, String key, int curRole);

        public int queryBySessionId(int chatType, long time, String key, int curRole, List<ElvoRaChatMessage> retList);

        public int queryMoreBySessionId(int chatType, long time, String key, int curRole, int count, List<ElvoRaChatMessage> retList);

        public int queryBySessionIdDontUpdateUnread(int chatType, long time, String key, int curRole, List<ElvoRaChatMessage> retList);

        /**
         * Takes only the list, whereas the notice contract's queryAll also takes chatType, time
         * and key, so the two are not interchangeable.
         */
        public int queryAll(List<ElvoRaChatMessage> retList);

        public int queryBySessionIdDontUpdateUnreadGroupAppID(int chatType, long time, String key, int curRole, List<ElvoRaChatMessage> retList);

        public int queryBySessionIdDontUpdateUnreadGroupAppIDMore(int chatType, long time, String key, int curRole, int count, List<ElvoRaChatMessage> retList);


        public void deleteBySessionId(int elvoRaChatType);


        public void updateByMsgId(ElvoRaChatMessage msg);

        /**
         * Takes only the keywords and list, unlike the message and notice versions that also take
         * session, time and id arguments.
         */
        public int queryMessageByKeyWords(String keyWords, List<ElvoRaChatMessage> retList);

        public int queryIndexId(int sessionId, long time, String key, String messageId);

        public void updateSendStatus(ElvoRaChatMessage msg,String status);

        public long insertOrUpdateChat(ElvoRaChatMessage message);

        public int queryAllUnRead(List<ElvoRaChatMessage> retList);

        public void updateReadStatusByMessage(ElvoRaChatMessage message);

        public void updateReadStatus(int elvoRaSessionId, long time, String gotSessionID);

        public int queryAllByType(int elvoRaChatType, long time, String gotSessionID, List<ElvoRaChatMessage> retList);

        public int queryUnReadNum(int elvoRaSessionId, long time, String gotSessionID);

        /**
         * Takes an ArrayList of UnreadTypeBean rather than a List, so callers must pass that
         * concrete type.
         */
        public int queryUnReadNumByTypes(ArrayList<UnreadTypeBean> mSessionTypeList);

        public ElvoRaChatMessage queryLastMsgFromDB(int sessionId, long time, String gotSessionID);

        /**
         * The same method in the notice contract has this exact parameter list; its names role,
         * clinicId and appID sit where other methods use sessionId, time and gotSessionID.
         */
        public int queryMoreFromMsgId(int role, long clinicId, String appID, String fromMsgId, int number, List<ElvoRaChatMessage> list);
    }

    interface IChatMessageNotice {
        ICType ID = ICType.ID_NOTICE;

        boolean isExist(String id);

        long insert(ElvoRaChatMessage msg);

        void insertList(List<ElvoRaChatMessage> messageModelList);

        void delete(ElvoRaChatMessage msg);

        public void deleteAll();


        public int queryAllSession(List<ElvoRaChatMessage> retList);

        public boolean queryIsThere(int chatType, long time, String key, int curRole);

        public int queryBySessionId(int chatType, long time, String key, int curRole, List<ElvoRaChatMessage> retList);

        public int queryMoreBySessionId(int chatType, long time, String key, int curRole, int count, List<ElvoRaChatMessage> retList);

        public int queryBySessionIdDontUpdateUnread(int chatType, long time, String key, int curRole, List<ElvoRaChatMessage> retList);

        /**
         * Unlike the session version, this queryAll takes chatType, time and key before the list.
         */
        public int queryAll(int chatType, long time, String key, List<ElvoRaChatMessage> retList);

        public int queryBySessionIdDontUpdateUnreadGroupAppID(int chatType, long time, String key, int curRole, List<ElvoRaChatMessage> retList);

        public int queryBySessionIdDontUpdateUnreadGroupAppIDMore(int chatType, long time, String key, int curRole, int count, List<ElvoRaChatMessage> retList);


        public void deleteBySessionId(int elvoRaChatType);


        public void updateByMsgId(ElvoRaChatMessage msg);

        public int queryMessageByKeyWords(int sessionId, long time, String gotSessionId, String keyWords, List<ElvoRaChatMessage> retList);

        public int queryIndexId(int sessionId, long time, String key, String messageId);

        public void updateSendStatus(ElvoRaChatMessage msg,String status);

        public long insertOrUpdateChat(ElvoRaChatMessage message);

        public void updateReadStatusByMessage(ElvoRaChatMessage message);

        public void updateReadStatus(int elvoRaSessionId, long time, String gotSessionID);

        public int queryMessageByKeyWordsSize(int sessionId, long time, String gotSessionId, String msgId, int size, List<ElvoRaChatMessage> retList);

        public int queryUnReadNum(int elvoRaSessionId, long time, String gotSessionID);

        public int queryUnReadNumByTypes(ArrayList<UnreadTypeBean> mSessionTypeList);

        public ElvoRaChatMessage queryLastMsgFromDB(int sessionId, long time, String gotSessionID);

        public int queryMoreFromMsgId(int role, long clinicId, String appID, String fromMsgId, int number, List<ElvoRaChatMessage> list);
    }

    /**
     * 搜索历史记录
     */
    interface IDBMChatSearchHistory {
        /**
         * Equals the ICType that EMChatManager.getInterface maps to the DBMSearchHistory instance.
         */
        ICType ID = ICType.ID_CHAT_SEARCH_HISTORY;

        /**
         * DBMSearchHistory looks the key up, then raises the stored count or inserts with count 1,
         * in one transaction; the long is an updated row count or an insert row id.
         */
        long insertOrUpdate(ChatSearchHistory searchHistory);

        /**
         * Takes an ArrayList, not a List; DBMSearchHistory runs every item in one transaction and
         * returns a value for the last item only.
         */
        long insertOrUpdateList(ArrayList<ChatSearchHistory> mSearchHistoryList);

        /**
         * DBMSearchHistory matches on the key alone, so the argument's type, time and count are
         * ignored.
         */
        long delete(ChatSearchHistory searchHistory);

        long deleteByType(int type);

        /**
         * DBMSearchHistory joins the types with OR and removes rows of any listed type in one
         * statement.
         */
        long deleteByTypes(int[] types);

        /**
         * DBMSearchHistory gives each item the passed type, while the array overload below reads
         * type from each row; both return newest first.
         */
        ArrayList<ChatSearchHistory> queryByType(int type);

        ArrayList<ChatSearchHistory> queryByType(int[] types);

        ArrayList<ChatSearchHistory> queryAll();
    }
}
