/*
 * Exercises the app's local chat store under Robolectric: each test starts as a freshly logged-in
 * account, fills tables either directly through the IDBChatManage interfaces or by feeding
 * EMMessage objects to IMMessageListener, then reads them back through the same interfaces. Two
 * helpers are shared: received builds an incoming text message carrying the type and appID
 * attributes that the listener stores and the queries are called with, and store fetches a typed
 * table interface from EMChatManager. The static counter users is the only state carried from one
 * test to the next.
 */
package com.hyphenate.easeui.elvora.database;

import android.app.Application;

import com.dordedor.jyw91.mem.chat.listener.IMMessageListener;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.elvora.UConvertChatMessageUtils;
import com.hyphenate.easeui.elvora.bean.ChatSearchHistory;
import com.hyphenate.easeui.elvora.bean.ElvoRaChatMessage;
import com.hyphenate.easeui.elvora.bean.UnreadTypeBean;
import com.hyphenate.easeui.elvora.bean.UploadChatMessageBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The local chat store (EMChatManager and its table helpers), filled the way the app fills it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatStoreTest {

    private static int users;

    private Application app;

    @Before
    public void logInNewUser() {
        app = RuntimeEnvironment.getApplication();
        EMClient.getInstance().init(app, new EMOptions());
        // Signs out any account left logged in by an earlier test before the next member logs in.
        EMClient.getInstance().logout(false);
        // a new account opens its own database file
        EMClient.getInstance().login("member" + (++users), "pw", new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String error) {
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    /**
     * Looks up the table interface for clazz by its ID constant; the generic T lets each test call
     * the typed methods without a cast.
     */
    private <T> T store(Class<T> clazz, IDBChatManage.ICType id) {
        return EMChatManager.queryInterface(clazz, id, app);
    }

    /**
     * Builds an incoming text message from doctor9 at the given time, with type and appID as
     * attributes; a message made with received(8, 0L, ...) is later read back with the key (8, 0L,
     * "").
     */
    private static EMMessage received(int type, long appId, String text, long time) {
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        message.addBody(new EMTextMessageBody(text));
        message.setFrom("doctor9");
        message.setMsgTime(time);
        message.setAttribute("type", type);
        message.setAttribute("appID", appId);
        return message;
    }

    @Test
    public void messageIsSavedAndReadBackWithEveryField() {
        IDBChatManage.IChatMessage chat = store(IDBChatManage.IChatMessage.class, IDBChatManage.IChatMessage.ID);
        ElvoRaChatMessage msg = new ElvoRaChatMessage();
        msg.setMsg_ID("m1");
        msg.setMsgDirection(1);
        msg.setIsOver(1);
        msg.setIsAcked(1);
        msg.setIsDelivered(1);
        msg.setIsListened(1);
        msg.setMsgStatus(2);
        msg.setAppId(77L);
        msg.setTaskCode("T7");
        msg.setType(1);
        msg.setSubtype(2);
        msg.setSubject("subject");
        msg.setStatus(3);
        msg.setContentType(2);
        msg.setHeight(480);
        msg.setWidth(640);
        msg.setLength(1234L);
        msg.setContent("a.jpg");
        msg.setUrl("http://host/a.jpg");
        msg.setLocalUrl("/sdcard/a.jpg");
        msg.setSecret("s");
        msg.setThumbnailUrl("http://host/t.jpg");
        msg.setThumbnailLocalPath("/sdcard/t.jpg");
        msg.setThumbnailSecret("ts");
        msg.setBuzzData("{\"k\":1}");
        msg.setChatType(1);
        msg.setEsAccountFrom("doctor9");
        msg.setEsAccountTo("member");
        msg.setSenderType(2);
        msg.setSenderId(9L);
        msg.setSenderNickName("Dr. Wang");
        msg.setSenderHead("http://host/h.png");
        msg.setReceiverId(5L);
        msg.setReceiverNickName("Li");
        msg.setSentTime(1000L);
        msg.setUnread(0);
        // The test requires a positive result from insert.
        assertTrue(chat.insert(msg) > 0);

        // Reads back the latest message for type 1 and appId 77, the only row in this account's
        // store.
        ElvoRaChatMessage back = chat.queryLastMsgFromDB(1, 77L, "");
        // The id is assigned by the store on insert, so it is copied over before comparing; every
        // other field must survive the round trip unchanged.
        msg.setId(back.getId());
        // Comparing toString output checks all fields at once, so this holds only while toString
        // prints every field.
        assertEquals(msg.toString(), back.toString());
    }

    @Test
    public void unreadCountsRiseOnArrivalAndFallToZeroWhenRead() {
        IMMessageListener listener = new IMMessageListener(app);
        listener.onMessageReceived(Arrays.asList(received(8, 0L, "tip 1", 1000L), received(8, 0L, "tip 2", 2000L)));
        // Two type-8 tips arrive in one batch and one type-1 chat for appId 77 in a second batch,
        // after which the notice, session and message tables are read.
        listener.onMessageReceived(Arrays.asList(received(1, 77L, "hello", 3000L)));

        IDBChatManage.IChatMessageNotice notices = store(IDBChatManage.IChatMessageNotice.class, IDBChatManage.IChatMessageNotice.ID);
        IDBChatManage.IChatMessageSession sessions = store(IDBChatManage.IChatMessageSession.class, IDBChatManage.IChatMessageSession.ID);
        IDBChatManage.IChatMessage chat = store(IDBChatManage.IChatMessage.class, IDBChatManage.IChatMessage.ID);
        assertEquals(2, notices.queryUnReadNum(8, 0L, ""));
        assertEquals(2, sessions.queryUnReadNum(8, 0L, ""));
        assertEquals(1, sessions.queryUnReadNum(1, 77L, ""));
        ArrayList<UnreadTypeBean> types = new ArrayList<>(Arrays.asList(new UnreadTypeBean(8, 0L, ""), new UnreadTypeBean(1, 77L, "")));
        // Sums unread messages across the listed types: 2 tips + 1 chat = 3.
        assertEquals(3, sessions.queryUnReadNumByTypes(types));
        List<ElvoRaChatMessage> unread = new ArrayList<>();
        // Gives 2 here, the number of sessions with unread messages (the tips and chat 77), not
        // the 3 unread messages, and fills the list passed in.
        assertEquals(2, sessions.queryAllUnRead(unread));

        // the system tips are opened (NewsFragment), then the chat (its messages are read)
        notices.updateReadStatus(8, 0L, "");
        sessions.updateReadStatus(8, 0L, "");
        assertEquals(0, notices.queryUnReadNum(8, 0L, ""));
        // Of the 3 unread, only the chat's 1 remains.
        assertEquals(1, sessions.queryUnReadNumByTypes(types));
        chat.queryBySessionId(1, 77L, "", 15, new ArrayList<ElvoRaChatMessage>());
        sessions.updateReadStatus(1, 77L, "");
        // The message table's unread count for the chat reaches 0 after its messages are queried
        // and its session is marked read.
        assertEquals(0, chat.queryUnread(1, 77L, ""));
        assertEquals(0, sessions.queryUnReadNumByTypes(types));
        assertEquals(0, sessions.queryAllUnRead(unread));
    }

    @Test
    public void sessionListIsOrderedByTheLatestMessage() {
        IMMessageListener listener = new IMMessageListener(app);
        // Times 1000, 2000 and 3000 for types 8, 2 and 9.
        listener.onMessageReceived(Arrays.asList(received(8, 0L, "tip", 1000L), received(2, 0L, "service", 2000L),
                received(9, 5L, "guide", 3000L)));
        IDBChatManage.IChatMessageSession sessions = store(IDBChatManage.IChatMessageSession.class, IDBChatManage.IChatMessageSession.ID);
        List<ElvoRaChatMessage> list = new ArrayList<>();
        sessions.queryAllSession(list);
        // Newest first: 3000 (type 9), 2000 (type 2), 1000 (type 8).
        assertEquals(Arrays.asList(9, 2, 8), typesOf(list));

        // a new tip brings its session to the top, still one row for the type, with its latest text
        listener.onMessageReceived(Arrays.asList(received(8, 0L, "new tip", 4000L)));
        // The same list is passed again; the three-element result below shows queryAllSession
        // replaces its contents rather than appending to them.
        sessions.queryAllSession(list);
        assertEquals(Arrays.asList(8, 9, 2), typesOf(list));
        assertEquals("new tip", list.get(0).getContent());
        // Both tips are unread, the one at 1000 and the new one at 4000, so the count is 2 while
        // the content shows only the latest text.
        assertEquals(2, list.get(0).getUnreadNum());
    }

    /**
     * Keeps the list's order, so the assertions check the session order.
     */
    private static List<Integer> typesOf(List<ElvoRaChatMessage> list) {
        List<Integer> types = new ArrayList<>();
        for (ElvoRaChatMessage msg : list) {
            types.add(msg.getType());
        }
        return types;
    }

    @Test
    public void repeatedSearchKeyIsKeptOnceWithItsCountRaised() {
        IDBChatManage.IDBMChatSearchHistory history = store(IDBChatManage.IDBMChatSearchHistory.class, IDBChatManage.IDBMChatSearchHistory.ID);
        history.insertOrUpdate(new ChatSearchHistory(31007, "headache", 1000L));
        history.insertOrUpdate(new ChatSearchHistory(31007, "fever", 2000L));
        // headache is searched at 1000, fever at 2000 and headache again at 3000.
        history.insertOrUpdate(new ChatSearchHistory(31007, "headache", 3000L));

        ArrayList<ChatSearchHistory> rows = history.queryByType(31007);
        assertEquals(2, rows.size());
        // headache comes first; it has both the later time, 3000, and the higher count, 2.
        assertEquals("headache", rows.get(0).getKey());
        assertEquals(2, rows.get(0).getCount());
        // The repeated key's time is replaced by that of its latest search.
        assertEquals(3000L, rows.get(0).getTime());
        assertEquals(1, rows.get(1).getCount());
    }

    @Test
    public void failedUploadIsKeptUntilSent() {
        // An outgoing text message to doctor9; the attributes set below are the values that the
        // upload bean is built from.
        EMMessage message = EMMessage.createTxtSendMessage("*ElvoRaAskDoctor*", "doctor9");
        message.setAttribute("type", 1);
        message.setAttribute("appID", 77L);
        message.setAttribute("taskID", "T7");
        message.setAttribute("senderId", 5L);
        message.setAttribute("receiverId", 9L);
        message.setAttribute("subtype", 2);
        UploadChatMessageBean bean = UConvertChatMessageUtils.getInstance().buildEMMessageUploadService(message);
        IDBChatManage.IChatMessageUploadFail failed = store(IDBChatManage.IChatMessageUploadFail.class, IDBChatManage.IChatMessageUploadFail.ID);

        // the upload fails twice (QuickAskActivity): the message is kept once
        failed.insertOrReplace(bean);
        // The second insert of the same bean replaces the first, so queryAll counts 1 row.
        failed.insertOrReplace(bean);
        List<UploadChatMessageBean> kept = new ArrayList<>();
        assertEquals(1, failed.queryAll(kept));
        UploadChatMessageBean back = kept.get(0);
        // The bean's trdMsgCode carries the EMMessage id.
        assertEquals(message.getMsgId(), back.getTrdMsgCode());
        assertEquals(Long.valueOf(77L), back.getAppId());
        assertEquals("T7", back.getTaskCode());
        // The bean's buzzType is expected to be 0; subType carries the subtype attribute 2, and
        // receiverId carries the receiverId attribute 9.
        assertEquals(Integer.valueOf(0), back.getBuzzType());
        assertEquals(Integer.valueOf(2), back.getSubType());
        assertEquals(Long.valueOf(9L), back.getReceiverId());
        assertEquals("*ElvoRaAskDoctor*", back.getContent().getContent());

        // sent on the next start (InitLoadActivity): removed
        failed.delete(kept);
        // delete removes the rows passed in kept, leaving none.
        assertEquals(0, failed.queryAll(new ArrayList<UploadChatMessageBean>()));
    }
}
