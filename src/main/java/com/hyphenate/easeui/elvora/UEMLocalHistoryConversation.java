/*
 * Keeps time-ordered message caches for browsing local chat history, filled from pages read
 * through a database interface. The load flow matches the live conversation, but each cache key
 * also carries seekMsgId, so views opened at different messages of one conversation keep separate
 * caches, and seekMsgId has to be set before loading. Both the singleton and its database
 * interface can be replaced through static setters. Its MessageCache orders entries by
 * device-local time and reuses a slot already holding the same id instead of removing the earlier
 * key.
 */
package com.hyphenate.easeui.elvora;

import android.util.Log;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.elvora.bean.ElvoRaChatMessage;
import com.hyphenate.easeui.elvora.database.EMChatManager;
import com.hyphenate.easeui.elvora.database.IDBChatManage;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class UEMLocalHistoryConversation {

    /**
     * Part of every cache key built by the load methods; changing it between calls sends later
     * pages to a different cache.
     */
    private String seekMsgId = "";

    public String getSeekMsgId() {
        return seekMsgId;
    }

    public void setSeekMsgId(String seekMsgId) {
        this.seekMsgId = seekMsgId;
    }

    public static IDBChatManage.IChatMessage getDbUtils() {
        return dbUtils;
    }

    /**
     * Replaces the database interface used by all load methods without touching the singleton.
     */
    public static void setDbUtils(IDBChatManage.IChatMessage dbUtils) {
        UEMLocalHistoryConversation.dbUtils = dbUtils;
    }

    /**
     * An instance set here is returned by getInstance as is, so dbUtils is then not queried and
     * keeps whatever it held before.
     */
    public static void setInstance(UEMLocalHistoryConversation instance) {
        UEMLocalHistoryConversation.instance = instance;
    }

    private UEMLocalHistoryConversation(){

    }

    /**
     * Assigned by getInstance only when it creates the instance, or by setDbUtils.
     */
    static IDBChatManage.IChatMessage dbUtils = null;
    private static UEMLocalHistoryConversation instance = null;
    public static UEMLocalHistoryConversation getInstance(){
        if (instance == null){
            instance = new UEMLocalHistoryConversation();
            dbUtils = EMChatManager.queryInterface(IDBChatManage.IChatMessage.class, IDBChatManage.IChatMessage.ID,EMClient.getInstance().getContext());
        }
        return instance;
    }

    //message records cache for UI

    Map<String,MessageCache> caches = new Hashtable<>();
    /**
     * Returns the cache for a key, creating it on first request under the lock on caches so one
     * key never maps to two caches. Keys are chatType-chatNumber-seekMsgId, so type 1, number 42
     * and seek id m7 give "1-42-m7".
     */
    public MessageCache getCache(String sid) {
        synchronized (caches) {
            MessageCache mc = caches.get(sid);
            if(mc == null)
                mc = new MessageCache();
            Log.i("EaseChat", "sessionId = " + sid );
            caches.put(sid,mc);
            return mc;
        }
    }


    /**
     * Merges the converted page into the cache for the current seekMsgId and returns only that
     * page.
     */
    public List<EMMessage> loadMoreMsgFromDB(int chatType, long chatNumber, String groupId, String startMsgId, int pagesize){
        ArrayList<ElvoRaChatMessage> mdata = new ArrayList<ElvoRaChatMessage>();
        dbUtils.queryMoreFromMsgId(chatType,chatNumber,groupId, startMsgId, pagesize, mdata);
        List<EMMessage> moreMsgFromDB = new ArrayList<>();
        moreMsgFromDB = UConvertChatMessageUtils.getInstance().buildEMMessages(mdata);
        getCache("" + chatType + "-" + chatNumber + "-" + seekMsgId).addMessages(moreMsgFromDB);
        return  moreMsgFromDB;
    }

    /**
     * Same flow through queryMoreNewMsgFromMsgId, merging into the same seek-specific cache.
     */
    public List<EMMessage> loadMoreNewMsgFromDB(int chatType, long chatNumber, String groupId, String startMsgId, int pagesize){
        ArrayList<ElvoRaChatMessage> mdata = new ArrayList<ElvoRaChatMessage>();
        dbUtils.queryMoreNewMsgFromMsgId(chatType,chatNumber,groupId, startMsgId, pagesize, mdata);
        List<EMMessage> moreMsgFromDB = new ArrayList<>();
        moreMsgFromDB = UConvertChatMessageUtils.getInstance().buildEMMessages(mdata);
        getCache("" + chatType + "-" + chatNumber  + "-" + seekMsgId).addMessages(moreMsgFromDB);
        return  moreMsgFromDB;
    }

    public List<EMMessage> loadFromMsgFromDB(int chatType, long chatNumber, String groupId, String  startMsgId, int pagesize){
        ArrayList<ElvoRaChatMessage> mdata = new ArrayList<ElvoRaChatMessage>();
        dbUtils.queryFromMsgId(chatType,chatNumber, groupId,startMsgId, pagesize, mdata);
        List<EMMessage> FromMsgFromDB = new ArrayList<>();
        //jump msgId to first msg in the screen
        getCache("" + chatType + "-" + chatNumber  + "-" + seekMsgId).clear();
        FromMsgFromDB = UConvertChatMessageUtils.getInstance().buildEMMessages(mdata);
        getCache("" + chatType + "-" + chatNumber  + "-" + seekMsgId).addMessages(FromMsgFromDB);
        return  FromMsgFromDB;
    }

    public EMMessage queryLastFromMsgFromDB(int chatType, long chatNumber,String groupId){
        EMMessage message = null;
        ElvoRaChatMessage bcm = dbUtils.queryLastMsgFromDB(chatType, chatNumber, groupId);
        // bcm is dereferenced directly, so the query must return a record; a record without an id
        // yields null.
        if(null != bcm.getMsg_ID()){
            message = UConvertChatMessageUtils.getInstance().buildEMMessage(bcm);
        }
        return message;
    }

    public int getAllMsgCount(int chatType, long chatNumber,String groupId){
        ArrayList<ElvoRaChatMessage> mdata = new ArrayList<ElvoRaChatMessage>();
        // The count comes from queryAll; mdata only receives the query's rows and is discarded.
        return dbUtils.queryAll(chatType,chatNumber, "", mdata);
    }

    public static class MessageCache {
        /**
         * Fixed to false, so entries are keyed by localTime, while the filter in addMessage still
         * checks getMsgTime.
         */
        final boolean sortByServerTime = false;

        TreeMap<Long,EMMessage> sortedMessages = new TreeMap<>(new MessageComparator());
        Map<String,EMMessage> messages = new HashMap<>();
        Map<String,Long> idTimeMap = new HashMap<>();

        /**
         * Orders keys ascending by the sign of their difference, so iteration starts at the
         * earliest local time.
         */
        class MessageComparator implements Comparator<Long> {


            @Override
            public int compare(Long lhs, Long rhs) {

                long stamp = lhs - rhs;
                if (stamp > 0) {
                    return 1;
                } else if (stamp == 0)
                    return 0;
                else
                    return -1;
            }
        }
        public synchronized EMMessage getMessage(String mid){
            if(mid == null || mid.isEmpty())
                return null;
            return messages.get(mid);
        }

        public synchronized void addMessages(List<EMMessage> list){
            for(EMMessage em:list){
                addMessage(em);
            }
        }

        public synchronized void addMessage(EMMessage em){
            // Skips null messages, times of 0 or -1, missing or empty ids and CMD messages.
            if(em != null &&  em.getMsgTime() != 0 && em.getMsgTime() != -1 && em.getMsgId() != null  && !em.getMsgId().isEmpty() &&  em.getType() != EMMessage.Type.CMD){

                String mid = em.getMsgId();

                long stamp = -1;

                if(sortByServerTime)
                    stamp = em.getMsgTime();
                else
                    stamp = em.localTime();


                Log.i("EaseChat", "localTime = " + stamp);
                // Probes upward past keys held by other messages and stops at a free key or one
                // already holding this id, which is then overwritten. With "a" at 1000, adding "b"
                // at 1000 stores it at 1001; adding "b" again probes 1000, then stops at 1001 and
                // replaces it.
                while (sortedMessages.containsKey(stamp) && !mid.equals(sortedMessages.get(stamp).getMsgId()))
                    stamp++;
                sortedMessages.put(stamp,em);
                messages.put(mid, em);
                idTimeMap.put(mid, stamp);
            }

        }

        /**
         * Ignores unknown ids; otherwise removes the entry from all three maps so they stay in
         * step.
         */
        public synchronized void removeMessage(String mid){
            if(mid == null || mid.isEmpty()){
                return;
            }
            EMMessage em = messages.get(mid);
            if(em == null){
                return;
            }
            Long stamp = idTimeMap.get(mid);
            if(stamp != null){
                sortedMessages.remove(stamp);
                idTimeMap.remove(mid);
            }
            messages.remove(mid);
        }

        /**
         * Returns a new list in ascending key order, so callers can change it without affecting
         * the cache.
         */
        public synchronized List<EMMessage> getAllMessages(){
            ArrayList<EMMessage> mlist = new ArrayList<>();
            mlist.addAll(sortedMessages.values());
            return mlist;
        }

        /**
         * Entry with the highest key, the latest local time after collision bumps; null when
         * empty.
         */
        public synchronized EMMessage getLastMessage(){
            if(sortedMessages.isEmpty())
                return null;
            return sortedMessages.lastEntry().getValue();
        }


        public synchronized void clear(){
            sortedMessages.clear();
            messages.clear();
            idTimeMap.clear();
        }

        public synchronized boolean isEmpty(){
            return sortedMessages.isEmpty();
        }

    }

}
