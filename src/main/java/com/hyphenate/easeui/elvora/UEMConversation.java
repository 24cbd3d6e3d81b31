/*
 * Keeps an in-memory, time-ordered copy of each conversation's messages for the UI, filled from
 * pages read through a database interface. A lazily created singleton obtains that interface on
 * first use. Each load method asks the interface to fill a list of stored records, converts them
 * to EMMessage objects, adds them to the cache keyed by chat type and number, and returns them.
 * MessageCache keeps three maps in step: messages ordered by a timestamp key, messages by id, and
 * the key each id was stored under.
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

public class UEMConversation {
    private UEMConversation(){

    }

    /**
     * Static and assigned only when getInstance creates a new instance, so every load method
     * relies on getInstance having run first.
     */
    static IDBChatManage.IChatMessage dbUtils = null;
    private static UEMConversation instance = null;
    public static UEMConversation getInstance(){
        if (instance == null){
            instance = new UEMConversation();
            dbUtils = EMChatManager.queryInterface(IDBChatManage.IChatMessage.class, IDBChatManage.IChatMessage.ID,EMClient.getInstance().getContext());
        }
        return instance;
    }

    /**
     * Drops only the singleton reference; the next getInstance call builds a fresh instance with
     * empty caches and queries the database interface again.
     */
    public static void clearInstance(){
        instance = null;
    }
    //message records cache for UI

    Map<String,MessageCache> caches = new Hashtable<>();
    /**
     * Returns the cache for a session key, creating it on first request; locking on caches makes
     * lookup and insert one step, so two callers never receive different caches for one key. Keys
     * are built as chatType-chatNumber, so chat type 1 and number 42 give "1-42".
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
     * Fills mdata with a page of records relative to startMsgId, converts it and merges it into
     * the conversation's cache, where ids already present are re-placed rather than duplicated;
     * the returned list holds only the converted page.
     */
    public List<EMMessage> loadMoreMsgFromDB(int chatType, long chatNumber, String groupId, String startMsgId, int pagesize){
        ArrayList<ElvoRaChatMessage> mdata = new ArrayList<ElvoRaChatMessage>();
        dbUtils.queryMoreFromMsgId(chatType,chatNumber,groupId, startMsgId, pagesize, mdata);
        List<EMMessage> moreMsgFromDB = new ArrayList<>();
        moreMsgFromDB = UConvertChatMessageUtils.getInstance().buildEMMessages(mdata);
        getCache("" + chatType + "-" + chatNumber).addMessages(moreMsgFromDB);
        return  moreMsgFromDB;
    }

    /**
     * Same flow as loadMoreMsgFromDB but through queryMoreNewMsgFromMsgId; both merge into the
     * same cache.
     */
    public List<EMMessage> loadMoreNewMsgFromDB(int chatType, long chatNumber, String groupId, String startMsgId, int pagesize){
        ArrayList<ElvoRaChatMessage> mdata = new ArrayList<ElvoRaChatMessage>();
        dbUtils.queryMoreNewMsgFromMsgId(chatType,chatNumber,groupId, startMsgId, pagesize, mdata);
        List<EMMessage> moreMsgFromDB = new ArrayList<>();
        moreMsgFromDB = UConvertChatMessageUtils.getInstance().buildEMMessages(mdata);
        getCache("" + chatType + "-" + chatNumber).addMessages(moreMsgFromDB);
        return  moreMsgFromDB;
    }

    public List<EMMessage> loadFromMsgFromDB(int chatType, long chatNumber, String groupId, String  startMsgId, int pagesize){
        ArrayList<ElvoRaChatMessage> mdata = new ArrayList<ElvoRaChatMessage>();
        dbUtils.queryFromMsgId(chatType,chatNumber, groupId,startMsgId, pagesize, mdata);
        List<EMMessage> FromMsgFromDB = new ArrayList<>();
        //jump msgId to first msg in the screen
        getCache("" + chatType + "-" + chatNumber).clear();
        FromMsgFromDB = UConvertChatMessageUtils.getInstance().buildEMMessages(mdata);
        getCache("" + chatType + "-" + chatNumber).addMessages(FromMsgFromDB);
        return  FromMsgFromDB;
    }

    public EMMessage queryLastFromMsgFromDB(int chatType, long chatNumber,String groupId){
        EMMessage message = null;
        ElvoRaChatMessage bcm = dbUtils.queryLastMsgFromDB(chatType, chatNumber, groupId);
        // bcm is dereferenced directly, so the query must return a record; a record without an id
        // yields a null result.
        if(null != bcm.getMsg_ID()){
            message = UConvertChatMessageUtils.getInstance().buildEMMessage(bcm);
        }
        return message;
    }

    public int getAllMsgCount(int chatType, long chatNumber,String groupId){
        ArrayList<ElvoRaChatMessage> mdata = new ArrayList<ElvoRaChatMessage>();
        // The count comes from queryAll; mdata is only the list that the query fills, and it is
        // discarded.
        return dbUtils.queryAll(chatType,chatNumber, "", mdata);
    }

    public static class MessageCache {
        /**
         * Fixed to true, so entries are keyed by the server time from getMsgTime rather than
         * localTime.
         */
        final boolean sortByServerTime = true;

        TreeMap<Long,EMMessage> sortedMessages = new TreeMap<>(new MessageComparator());
        Map<String,EMMessage> messages = new HashMap<>();
        Map<String,Long> idTimeMap = new HashMap<>();

        /**
         * Orders keys ascending by the sign of their difference, so sortedMessages iterates from
         * the earliest time.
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
            // Skips null messages, times of 0 or -1, missing or empty ids and CMD messages, so
            // none of these reach any of the three maps.
            if(em != null &&  em.getMsgTime() != 0 && em.getMsgTime() != -1 && em.getMsgId() != null  && !em.getMsgId().isEmpty() &&  em.getType() != EMMessage.Type.CMD){

                String mid = em.getMsgId();

                long stamp = -1;

                if(sortByServerTime)
                    stamp = em.getMsgTime();
                else
                    stamp = em.localTime();


                Log.i("EaseChat", "localTime = " + stamp);
                // Removing the key previously stored for this id lets a re-added message move to
                // its new time instead of appearing twice.
                Long oldStamp = idTimeMap.remove(mid);
                if(oldStamp != null)
                    sortedMessages.remove(oldStamp);
                // Probes upward past taken keys so messages sharing a time are all kept: two
                // messages at 1000 end up at 1000 and 1001, in the order added.
                while(sortedMessages.containsKey(stamp))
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
         * Returns a new list in ascending key order, so callers can change it without touching the
         * cache.
         */
        public synchronized List<EMMessage> getAllMessages(){
            ArrayList<EMMessage> mlist = new ArrayList<>();
            mlist.addAll(sortedMessages.values());
            return mlist;
        }

        /**
         * Entry with the highest key, which after collision bumps is the latest stored time; null
         * when empty.
         */
        public synchronized EMMessage getLastMessage(){
            if(sortedMessages.isEmpty())
                return null;
            return sortedMessages.lastEntry().getValue();
        }
        /**
         * Entry with the lowest key; null when empty.
         */
        public synchronized EMMessage getFristMessage(){
            if(sortedMessages.isEmpty())
                return null;
            Map.Entry entry = sortedMessages.firstEntry();
            return (EMMessage)entry.getValue();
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
