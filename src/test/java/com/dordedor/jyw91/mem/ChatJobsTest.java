/*
 * Runs the chat and consultation flows under Robolectric by driving real activities: each test
 * signs in a member with a complete profile, seeds tasks through ChatApi or hands EMMessages to
 * the chat client's manager, then taps views and checks both what the screens show and what the
 * backend and local chat store recorded. The server, chats and screens fields are shared by the
 * helpers and must be set by freshStart before any helper that registers accounts or reads
 * uploads. The row and rows helpers scroll a RecyclerView to each position so its holder exists
 * before lookup. dragUp feeds synthetic touch events to reach a list's end and trigger its next
 * page. launchNext turns the most recently started intent into a running activity.
 */
package com.dordedor.jyw91.mem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;


import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.common.ui.view.swiperecycler.interfaces.OnRefreshListener;
import com.common.ui.view.swiperecycler.recyclerview.LRecyclerViewAdapter;
import com.dordedor.jyw91.mem.chat.CallReceiver;
import com.dordedor.jyw91.mem.chat.NewChatActivity;
import com.dordedor.jyw91.mem.chat.db.MemberRosterProvider;
import com.dordedor.jyw91.mem.chat.db.RosterDBUtils;
import com.dordedor.jyw91.mem.chat.db.bean.RosterBean;
import com.dordedor.jyw91.mem.ui.activity.ChatMessagesListActivity;
import com.dordedor.jyw91.mem.ui.activity.DeptListActivity;
import com.dordedor.jyw91.mem.ui.activity.ElvoRaCordovaActivity;
import com.dordedor.jyw91.mem.ui.activity.LoginActivity;
import com.dordedor.jyw91.mem.ui.activity.MainActivity;
import com.dordedor.jyw91.mem.ui.activity.MyConsultationActivity;
import com.dordedor.jyw91.mem.ui.activity.NewsNotifySettingActivity;
import com.dordedor.jyw91.mem.ui.activity.MyServiceActivity;
import com.dordedor.jyw91.mem.ui.activity.QuickAskActivity;
import com.dordedor.jyw91.mem.ui.activity.SystemTipActivity;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.elvora.ElvoRaChatConstants;
import com.hyphenate.easeui.elvora.bean.ElvoRaChatMessage;
import com.hyphenate.easeui.elvora.bean.UploadChatMessageBean;
import com.hyphenate.easeui.elvora.database.EMChatManager;
import com.hyphenate.easeui.elvora.database.IDBChatManage;
import com.hyphenate.easeui.elvora.ui.ChatLocalHistoryActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import mem.server.BackendServer;
import mem.server.ChatApi;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/** The chat and consultation jobs, through their screens, with the backend and chat SDK stand-ins in-process. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {
    /**
     * Assigned again in freshStart before each test; account registration, patient lists and the
     * backend's URL are all read through it.
     */
    private BackendServer server;
    /**
     * Built from server in freshStart, so the tasks seeded and the consultations and uploads read
     * here belong to the same backend the fields share.
     */
    private ChatApi chats;
    /**
     * Final, so one instance serves the whole test; launch, back and runTo are called on it, while
     * idling, started intents and process restarts go through Screens' static methods.
     */
    private final Screens screens = new Screens();

    @Before
    public void freshStart() throws Exception {
        // newProcess is called before the backend is fetched; the upload-retry test calls it again
        // mid-test to start the app a second time.
        Screens.newProcess();
        server = TestBackend.get();
        chats = ChatApi.of(server);
    }

    /** A member with the complete profile that consultations ask for, signed in. */
    private JSONObject trustedMember(String account) throws Exception {
        // The profile fields below are put on the object register returns, before signIn; what the
        // method returns is signIn's result, from which the tests read userId.
        JSONObject member = server.accounts().register(account, "x", account, 1);
        member.put("givenName", "张三");
        member.put("cellphone", "13800000001");
        member.put("nationalityId", 1);
        member.put("idCardType", "1");
        member.put("idCard", "110101199001011234");
        member.put("age", 36);
        member.put("sex", 1);
        return Members.signIn(server, account);
    }

    /**
     * Writes a real 4x4 PNG so screens that decode or upload the file get valid image bytes; the
     * quality argument of 100 has no effect for PNG, which is lossless.
     */
    private static File png(File file) throws Exception {
        // Creates missing parent folders, so a path such as gallery/photo.png under the cache dir
        // can be written on a fresh run.
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The row view of the list at this adapter position, scrolled into sight. */
    private static View row(RecyclerView list, int position) {
        // A RecyclerView keeps holders only for laid-out rows, so the position is scrolled into
        // view and given time to lay out before its holder is looked up.
        list.scrollToPosition(position);
        Screens.idle(100);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // Returns null when no holder is bound at that position even after scrolling, which
        // callers treat as "no row".
        return holder == null ? null : holder.itemView;
    }

    /** The rows of a list of the app's (LRecyclerView: refresh header first, footer last) that hold this view. */
    private static List<View> rows(RecyclerView list, int id) {
        // Walks every adapter position, the refresh header and load-more footer included; those
        // two lack the content view, so the id check leaves only real items.
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            if (row != null && row.findViewById(id) != null) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** A finger drawn up the list, as a user scrolls on to its end. */
    private static void dragUp(View list) {
        // All events share this down time, as a single gesture's events must, while each event
        // gets the current uptime.
        long down = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        // Starts 5 pixels above the bottom edge and ends 5 pixels below the top, so the whole
        // height is swept.
        float y = list.getHeight() - 5;
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            Screens.idle(50);
            // Step i moves up by a tenth of (height - 10): for a 500-pixel list the finger goes
            // 495, 446, 397 and so on, ending at 5 on the tenth move.
            y = list.getHeight() - 5 - i * (list.getHeight() - 10) / 10f;
            list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // Holds the finger still before lifting, then idles so the load-more the list starts has
        // time to fill in rows.
        Screens.idle(500);
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        Screens.idle(300);
    }

    /** A message from the service's side (a doctor, customer service, the system) to the signed-in member. */
    private static EMMessage incoming(String from, String text, int type, long appId) {
        // In these tests type 1 marks a doctor's message in a consultation and 2 a
        // customer-service one, with appID 0 when no consultation applies.
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        message.addBody(new EMTextMessageBody(text));
        message.setFrom(from);
        message.setAttribute("type", type);
        message.setAttribute("appID", appId);
        message.setAttribute("senderNickName", from);
        return message;
    }

    /** A notice of the service (type 8 system tip, 9 health guidance, 14 questionnaire news), as it arrives. */
    private static EMMessage notice(int type, int subtype, long appId, String text) {
        // Notices all come from the account "system" and add a subtype; in the tests a type 8
        // subtype 18 tip with an appID opens that service's page, while subtype 19 tips carry
        // appID 0.
        EMMessage message = incoming("system", text, type, appId);
        message.setAttribute("subtype", subtype);
        return message;
    }

    private static void deliver(EMMessage... messages) {
        // All messages go to the chat manager in one receive call, so they arrive as one batch;
        // the message-centre test expects a single notification for five messages delivered this
        // way.
        EMClient.getInstance().chatManager().receive(Arrays.asList(messages));
        Screens.idle(500);
    }

    /** The texts of the list's rows in this view, in order. */
    private static List<String> texts(List<View> rows, int id) {
        List<String> texts = new ArrayList<>();
        for (View row : rows) {
            TextView text = row.findViewById(id);
            // A hidden text view counts as "" so the list keeps one entry per row in row order;
            // tests read "" as a row with no unread badge.
            texts.add(text.getVisibility() == View.VISIBLE ? text.getText().toString() : "");
        }
        return texts;
    }

    /** The doctor chat of the member's newest consultation, opened from my consultations. */
    private Activity openNewestConsultation() throws Exception {
        // The list puts the newest task first: in the paging test the first task added shows as
        // the sixteenth row. Clicking row 0 therefore opens the newest consultation.
        Activity list = screens.launch(new Intent(RuntimeEnvironment.getApplication(), MyConsultationActivity.class));
        Screens.idle(1000);
        // Rows are found by the task-content view, which skips the list's header and footer.
        rows(list.findViewById(R.id.my_service_list), R.id.item_my_service_task_content).get(0).performClick();
        Screens.idle(1000);
        Activity chat = launchNext();
        assertTrue(chat instanceof NewChatActivity);
        Screens.idle(300);
        return chat;
    }

    private static void send(Activity chat, String text) {
        ((EditText) chat.findViewById(R.id.chat_input_et)).setText(text);
        chat.findViewById(R.id.chat_send_btn).performClick();
        Screens.idle(300);
    }

    private Activity launchNext() throws Exception {
        // Fails with "nothing started" rather than a NullPointerException when the tap started no
        // activity in time.
        Intent next = Screens.nextStarted(3000);
        assertNotNull("nothing started", next);
        return screens.launch(next);
    }

    @Test
    public void quickAskFromTheHomeTileOpensTheDoctorChatWithItsFirstMessageUploaded() throws Exception {
        JSONObject member = trustedMember("ask01");
        // Adds a second patient to the member's list, so the patient picker below has an entry at
        // position 1 whose name the ask should then show.
        server.accounts().patients(member.getLongValue("userId")).add(server.accounts().newPatient("李四", 2, 60, 2, 0));
        Activity main = screens.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        Screens.idle(500);
        main.findViewById(R.id.home_consultation_rl).performClick();
        Activity ask = launchNext();
        assertTrue(ask instanceof QuickAskActivity);
        Screens.idle(1500);

        ViewGroup tags = ask.findViewById(R.id.quick_ask_disease_tfl);
        // More than one tag is required because the second tag, index 1, is the one tapped; the
        // consultation later records exactly one disease.
        assertTrue(tags.getChildCount() > 1);
        tags.getChildAt(1).performClick();
        ((EditText) ask.findViewById(R.id.quick_ask_desc)).setText("咳嗽两周");
        ask.findViewById(R.id.quick_ask_user_rl).performClick();
        // The patient picker is a PopupWindow, so its list is reached through the latest popup the
        // application shadow recorded, not through the activity's views.
        RecyclerView patients = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.popup_window_select_rv);
        Screens.idle(100);
        patients.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("李四", ((TextView) ask.findViewById(R.id.quick_ask_user)).getText().toString());
        // a photo: the add cell, the camera, Dexter's check, the camera's picture
        ((ViewGroup) ask.findViewById(R.id.quick_ask_images_rv)).getChildAt(0).findViewById(R.id.image_add_tv).performClick();
        // The MediaStore provider is registered before the capture is tapped; its scanned field
        // later holds the path the camera's picture must be written to.
        Robolectric.setupContentProvider(MediaStoreScan.class, MediaStore.AUTHORITY);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.popup_window_select_pic_capture_tv).performClick();
        Intent camera = null;
        // Screens started before the capture intent, such as the permission check, are launched so
        // the flow can go on; three tries bound the wait, and if none is the capture intent camera
        // stays null and the next line fails.
        for (int i = 0; i < 3 && camera == null; i++) {
            Intent next = Screens.nextStarted(3000);
            if (MediaStore.ACTION_IMAGE_CAPTURE.equals(next.getAction())) {
                camera = next;
            } else {
                screens.launch(next);
            }
        }
        // The capture intent must carry EXTRA_OUTPUT, because the picture is read from that
        // location; this is why the result below is sent with null data.
        assertNotNull(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // The PNG is written to the path the provider recorded before the result arrives, so the
        // ask finds a real image when it handles the result.
        png(new File(MediaStoreScan.scanned));
        shadowOf(ask).receiveResult(camera, Activity.RESULT_OK, null);
        Screens.idle(200);
        // back from the camera, the ask is still for the member picked
        assertSame(ask, screens.back());
        Screens.idle(1000);
        assertEquals("李四", ((TextView) ask.findViewById(R.id.quick_ask_user)).getText().toString());

        // Submitting creates the consultation, uploads its first message and starts the doctor
        // chat, so the idle is longer than elsewhere.
        ask.findViewById(R.id.quick_ask_submit).performClick();
        Screens.idle(2500);
        Intent chat = Screens.nextStarted(3000);
        assertEquals(NewChatActivity.class.getName(), chat.getComponent().getClassName());
        String doctor = chat.getStringExtra("userId");
        long appId = chat.getLongExtra("appID", 0);
        // The doctor is assigned by the backend; only the account prefix is checked, not a fixed
        // name.
        assertTrue(doctor.startsWith("doctor"));

        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(doctor, null, false);
        EMMessage first = conversation.getAllMessages().get(0);
        // The first message is a fixed marker text, not what the member typed; the description
        // travels in buzzData, and taskID and appID tie the message to the new consultation.
        assertEquals("*ElvoRaAskDoctor*", ((EMTextMessageBody) first.getBody()).getMessage());
        assertEquals(1, first.getIntAttribute("type", 0));
        assertEquals(2, first.getIntAttribute("subtype", 0));
        assertEquals(appId, first.getLongAttribute("appID", 0));
        assertEquals(chat.getStringExtra("taskID"), first.getStringAttribute("taskID", null));
        assertTrue(first.getStringAttribute("buzzData", "").contains("咳嗽两周"));
        // The backend's record is read back: it names the picked patient, not the signed-in
        // member, and holds the one photo and one tag chosen.
        JSONObject asked = chats.consultation(appId);
        assertEquals("李四", asked.getString("givenName"));
        assertEquals(1, asked.getJSONArray("images").size());
        assertEquals(1, asked.getJSONArray("diseases").size());
        // Exactly one upload, linked to the local message by trdMsgCode equal to the SDK message
        // id; the sender is the member's userId even though the ask is for the patient.
        JSONArray uploaded = chats.history(appId);
        assertEquals(1, uploaded.size());
        assertEquals(first.getMsgId(), uploaded.getJSONObject(0).getString("trdMsgCode"));
        assertEquals(member.getLongValue("userId"), uploaded.getJSONObject(0).getLongValue("senderId"));

        // the chat shows the first message as the consultation's card; its title opens the consultation's page
        Activity doctorChat = screens.launch(chat);
        Screens.idle(300);
        ListView messages = doctorChat.findViewById(R.id.chat_message_list);
        // The marker message is shown as one consultation card that displays the description
        // typed, not as a text bubble.
        assertEquals(1, messages.getAdapter().getCount());
        assertEquals("咳嗽两周", ((TextView) messages.getChildAt(0).findViewById(R.id.tv_consultation_detail)).getText().toString());
        messages.getChildAt(0).findViewById(R.id.title_rl).performClick();
        Screens.idle(300);
        // The card's title opens the web page for this consultation, whose route ends with the
        // appID.
        assertTrue(Screens.nextStarted(1000).getStringExtra("cordovaUrl").endsWith("#/quickrouterview/questionInfo/" + appId));

        // back on the home page, the unfinished tasks card lists the ask, and its tap opens this chat again
        doctorChat.finish();
        ask.finish();
        assertSame(main, screens.back());
        Screens.idle(1000);
        ViewGroup tasks = main.findViewById(R.id.home_task_rv);
        // The home page's unfinished-task list holds only the new ask; tapping it must reopen the
        // same consultation, with the same appID and taskID.
        assertEquals(1, tasks.getChildCount());
        tasks.getChildAt(0).performClick();
        Intent again = Screens.nextStarted(3000);
        assertEquals(appId, again.getLongExtra("appID", 0));
        assertEquals(chat.getStringExtra("taskID"), again.getStringExtra("taskID"));
    }

    @Test
    public void doctorChatShowsSendsAndStoresTextAndPictureAndTheDoctorsReply() throws Exception {
        JSONObject member = trustedMember("chat01");
        // addTask returns the task as JSON; its appId links the backend record, the chat's
        // messages and the uploads checked below.
        long appId = chats.addTask(member.getLongValue("userId"), ChatApi.QUICK_ASK, ChatApi.IN_PROGRESS, "头痛三天").getLongValue("appId");
        Activity chat = openNewestConsultation();
        JSONObject task = chats.consultation(appId);
        // The consultation's easemobAccount is the doctor's chat account, and the chat opened from
        // my consultations must be addressed to it.
        String doctor = task.getString("easemobAccount");
        assertEquals(doctor, chat.getIntent().getStringExtra("userId"));

        send(chat, "还是头痛");
        chat.findViewById(R.id.chat_picture_btn).performClick();
        // The picture button starts a pick for a result, which is answered with a file Uri of a
        // real PNG in place of a gallery.
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picture = png(new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery/photo.png"));
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Screens.idle(500);
        // The doctor's reply carries type 1 and the consultation's appID, so it belongs to this
        // chat.
        deliver(incoming(doctor, "多喝水，注意休息", 1, appId));

        ListView messages = chat.findViewById(R.id.chat_message_list);
        // Three rows in order: the sent text, the sent picture, the doctor's reply.
        assertEquals(3, messages.getAdapter().getCount());
        List<String> shown = new ArrayList<>();
        // Only attached children are checked, so the three rows must fit on screen; the picture
        // row has no visible text view, leaving the two texts in order.
        for (int i = 0; i < messages.getChildCount(); i++) {
            TextView text = messages.getChildAt(i).findViewById(R.id.tv_chatcontent);
            if (text != null && text.getVisibility() == View.VISIBLE) {
                shown.add(text.getText().toString());
            }
            View failed = messages.getChildAt(i).findViewById(R.id.msg_status);
            // A visible status view would mark a message that failed to send; none may show.
            assertTrue(failed == null || failed.getVisibility() != View.VISIBLE);
        }
        assertEquals(Arrays.asList("还是头痛", "多喝水，注意休息"), shown);
        assertEquals(View.VISIBLE, messages.getChildAt(1).findViewById(R.id.iv_chatcontent).getVisibility());
        List<ElvoRaChatMessage> stored = new ArrayList<>();
        // The local store holds all three messages, the received reply included, under chat type
        // 1, this appID and the task's code.
        EMChatManager.queryInterface(IDBChatManage.IChatMessage.class,
                IDBChatManage.IChatMessage.ID, chat).queryAll(1, appId, task.getString("taskCode"), stored);
        assertEquals(3, stored.size());
        JSONArray uploaded = chats.history(appId);
        // Only the member's own two sends are uploaded, not the doctor's reply; the second upload,
        // the picture, has msgType 2.
        assertEquals(2, uploaded.size());
        assertEquals(2, uploaded.getJSONObject(1).getIntValue("msgType"));
    }

    @Test
    public void myConsultationsPageOnAndOpenTheChatOrItsClosedView() throws Exception {
        long userId = trustedMember("cons01").getLongValue("userId");
        // The first task added is the oldest, so on a newest-first list it comes last; it is
        // closed later to check the closed chat view.
        long closed = chats.addTask(userId, ChatApi.QUICK_ASK, ChatApi.IN_PROGRESS, "第1次咨询").getLongValue("appId");
        for (int i = 2; i <= 16; i++) {
            chats.addTask(userId, ChatApi.QUICK_ASK, ChatApi.IN_PROGRESS, "第" + i + "次咨询");
        }
        // A task of type 3 is a service, not a consultation, so the consultation list must leave
        // it out.
        chats.addTask(userId, 3, 200, "重疾服务");
        Activity list = screens.launch(new Intent(RuntimeEnvironment.getApplication(), MyConsultationActivity.class));
        Screens.idle(1000);
        RecyclerView rv = list.findViewById(R.id.my_service_list);
        // The first page holds 15 of the 16 consultations; the sixteenth, the oldest, is left for
        // the second page.
        assertEquals(15, rows(rv, R.id.item_my_service_task_content).size());
        // Closed after the first page loaded, so only the page fetched by the drags can carry the
        // closed state.
        chats.close(closed);
        for (int i = 0; i < 3; i++) {
            dragUp(rv);
        }
        Screens.idle(1000);
        List<View> all = rows(rv, R.id.item_my_service_task_content);
        // All 16 consultations and not the service task: the 17 tasks seeded minus the one of type
        // 3.
        assertEquals(16, all.size());
        View last = all.get(15);
        assertEquals("第1次咨询", ((TextView) last.findViewById(R.id.item_my_service_task_content)).getText().toString());
        last.performClick();
        Screens.idle(500);
        Intent chat = Screens.nextStarted(1000);
        assertEquals(NewChatActivity.class.getName(), chat.getComponent().getClassName());
        // The closed task starts the chat with the CLOSED flag set, still addressed to that
        // consultation's doctor.
        assertTrue(chat.getBooleanExtra(ElvoRaChatConstants.CLOSED, false));
        assertEquals(chats.consultation(closed).getString("easemobAccount"), chat.getStringExtra("userId"));
        Activity closedChat = screens.launch(chat);
        // A closed consultation's chat hides the input row, so no more messages can be sent.
        assertEquals(View.GONE, closedChat.findViewById(R.id.chat_input_ll).getVisibility());
    }

    @Test
    public void emptyConsultationAndServiceListsShowTheSampleThatOpensItsPage() throws Exception {
        // opened before logging in, the list asks for a login and shows the member's after a pull
        Activity consultations = screens.launch(new Intent(RuntimeEnvironment.getApplication(), MyConsultationActivity.class));
        // Without a signed-in member, the list starts the login screen at once.
        assertEquals(LoginActivity.class.getName(), Screens.nextStarted(1000).getComponent().getClassName());
        trustedMember("cons02");
        ((OnRefreshListener) ReflectionHelpers.getField(consultations.findViewById(R.id.my_service_list), "mRefreshListener")).onRefresh();
        Screens.idle(1000);
        List<View> sample = rows(consultations.findViewById(R.id.my_service_list), R.id.item_my_service_task_content);
        // With no consultations the list shows one sample row, and it opens the static quick-ask
        // page.
        assertEquals(1, sample.size());
        sample.get(0).performClick();
        assertTrue(Screens.nextStarted(1000).getStringExtra("cordovaUrl").endsWith("#/staticquickask"));
        Activity services = screens.launch(new Intent(RuntimeEnvironment.getApplication(), MyServiceActivity.class));
        Screens.idle(1000);
        sample = rows(services.findViewById(R.id.my_service_list), R.id.item_my_service_task_content);
        // The services list also shows one sample when empty, and its sample opens a different
        // static page.
        assertEquals(1, sample.size());
        sample.get(0).performClick();
        assertTrue(Screens.nextStarted(1000).getStringExtra("cordovaUrl").endsWith("#/statichtml/staticcircuit"));
    }

    @Test
    public void myServicesOpenTheirPageByType() throws Exception {
        long userId = trustedMember("serv01").getLongValue("userId");
        // Two services of types 3 and 4; the quick ask added after them must not appear in the
        // services list.
        long illness = chats.addTask(userId, 3, 200, "重疾绿通").getLongValue("appId");
        long accompany = chats.addTask(userId, 4, 201, "陪诊").getLongValue("appId");
        chats.addTask(userId, ChatApi.QUICK_ASK, ChatApi.IN_PROGRESS, "咨询");
        Activity list = screens.launch(new Intent(RuntimeEnvironment.getApplication(), MyServiceActivity.class));
        Screens.idle(1000);
        List<View> all = rows(list.findViewById(R.id.my_service_list), R.id.item_my_service_task_content);
        // Only the two services are listed, newest first, so row 0 is the accompany service and
        // row 1 the illness one.
        assertEquals(2, all.size());
        all.get(0).performClick();
        // Each service type opens its own route, ending with that task's appId.
        assertTrue(Screens.nextStarted(1000).getStringExtra("cordovaUrl").endsWith("#/accompanyList/accompanyCircuit/" + accompany));
        rows(list.findViewById(R.id.my_service_list), R.id.item_my_service_task_content).get(1).performClick();
        assertTrue(Screens.nextStarted(1000).getStringExtra("cordovaUrl").endsWith("#/dovrouterview/circuit/" + illness));
    }

    @Test
    public void customerServiceChatFromTheDepartmentListHeader() throws Exception {
        trustedMember("cs01");
        Activity depts = screens.launch(new Intent(RuntimeEnvironment.getApplication(), DeptListActivity.class));
        Screens.idle(500);
        // The header's right icon on the department list opens the customer-service chat, started
        // with type 2 and a service account.
        depts.findViewById(R.id.header_right_iv).performClick();
        Screens.idle(1000);
        Activity chat = launchNext();
        assertTrue(chat instanceof NewChatActivity);
        assertEquals(2, chat.getIntent().getIntExtra("type", 0));
        String service = chat.getIntent().getStringExtra("userId");
        assertTrue(service.startsWith("service"));
        ((EditText) chat.findViewById(R.id.chat_input_et)).setText("怎么预约体检");
        chat.findViewById(R.id.chat_send_btn).performClick();
        Screens.idle(1000);
        // A customer-service chat has no consultation, so its uploads are read under appId 0; the
        // upload has buzzType 1 and names the service account as the receiver.
        JSONArray uploaded = chats.history(0);
        assertEquals(1, uploaded.size());
        assertEquals(1, uploaded.getJSONObject(0).getIntValue("buzzType"));
        assertEquals(service, uploaded.getJSONObject(0).getString("esAccountTo"));
    }

    @Test
    public void messageCentreShowsTheSessionsWithUnreadCountsNotifiedWhileInTheBackground() throws Exception {
        trustedMember("news01");
        // Five messages, two system tips, one health guidance, one questionnaire and one
        // customer-service message, are received before any screen is open.
        deliver(notice(8, 18, 70900, "您的服务已受理"), notice(8, 19, 0, "您的留言有回复"), notice(9, 0, 0, "多喝温水"),
                notice(14, 0, 0, "请填写随访问卷"), incoming("service9101", "您好，有什么可以帮您", 2, 0));
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // One batch gives a single notification whose text counts all five messages.
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        assertTrue(shadowOf(shadowOf(notifications).getAllNotifications().get(0)).getContentText().toString().contains("5条消息"));

        Activity main = screens.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        Screens.idle(500);
        // Walks down from the content view to the bottom tab bar, then clicks the tab whose label
        // is the news string.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        clickText(tabs, main.getString(R.string.main_bottom_news));
        Screens.idle(300);
        RecyclerView list = main.findViewById(R.id.news_fragment_rv);
        List<View> sessions = rows(list, R.id.item_news_title);
        // Four sessions, because the two system tips share one session; its badge shows 2 and the
        // others 1 each.
        assertEquals(4, sessions.size());
        List<String> unread = texts(sessions, R.id.item_news_red_dot_tv);
        Collections.sort(unread);
        assertEquals(Arrays.asList("1", "1", "1", "2"), unread);
        // the two tips read, the centre counts none of them on coming back
        sessions.get(texts(sessions, R.id.item_news_title).indexOf(main.getString(R.string.news_type_system_tip))).performClick();
        // Whatever the tip session opened is finished at once; opening it is enough to mark both
        // tips read.
        launchNext().finish();
        assertSame(main, screens.back());
        unread = texts(rows(list, R.id.item_news_title), R.id.item_news_red_dot_tv);
        Collections.sort(unread);
        // The tips' badge is now hidden, counted as "", while the other three still show 1.
        assertEquals(Arrays.asList("", "1", "1", "1"), unread);

        // a message while the centre shows: counted at once
        deliver(incoming("service9101", "体检可在线预约", 2, 0));
        sessions = rows(list, R.id.item_news_title);
        View service = null;
        for (View row : sessions) {
            // The service row is the one whose last-message text is the new message; its badge
            // goes from 1 to 2.
            if (((TextView) row.findViewById(R.id.item_news_content)).getText().toString().contains("体检可在线预约")) {
                service = row;
            }
        }
        assertEquals("2", ((TextView) service.findViewById(R.id.item_news_red_dot_tv)).getText().toString());
        service.performClick();
        Screens.idle(1000);
        Activity chat = launchNext();
        assertEquals(2, chat.getIntent().getIntExtra("type", 0));
        // The service chat lists both messages the service sent.
        assertEquals(2, ((ListView) chat.findViewById(R.id.chat_message_list)).getAdapter().getCount());
    }

    private static void clickText(ViewGroup root, String text) {
        // Depth-first search in child order that clicks a TextView whose whole text equals the
        // label.
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (child instanceof TextView && text.equals(((TextView) child).getText().toString())) {
                child.performClick();
                return;
            } else if (child instanceof ViewGroup) {
                clickText((ViewGroup) child, text);
            }
        }
    }

    @Test
    public void systemTipsPageOnAndATipOpensItsServicePage() throws Exception {
        trustedMember("tips01");
        // The tip with an appID is delivered first, so on this newest-first list it becomes the
        // sixteenth row, beyond the first page of 15.
        deliver(notice(8, 18, 70901, "您的服务已受理"));
        for (int i = 1; i <= 15; i++) {
            deliver(notice(8, 19, 0, "您的留言有回复" + i));
        }
        Activity tips = screens.launch(new Intent(RuntimeEnvironment.getApplication(), SystemTipActivity.class));
        Screens.idle(300);
        RecyclerView list = tips.findViewById(R.id.system_tip_list_view);
        assertEquals(15, rows(list, R.id.item_news_content).size());
        dragUp(list);
        // Two drags reach the end and load the second page, which holds only that first tip.
        dragUp(list);
        List<View> rows = rows(list, R.id.item_news_content);
        assertEquals(16, rows.size());
        assertEquals("您的服务已受理", texts(rows, R.id.item_news_content).get(15));
        rows.get(15).performClick();
        // A subtype 18 tip opens the service page whose route ends with the tip's appID.
        assertTrue(Screens.nextStarted(1000).getStringExtra("cordovaUrl").endsWith("#/dovrouterview/circuit/70901"));
        // the tip opened is read in the store too
        assertEquals(15, EMChatManager.queryInterface(IDBChatManage.IChatMessageNotice.class,
                IDBChatManage.IChatMessageNotice.ID, tips).queryUnReadNum(8, 0L, ""));

        // a third page follows the second
        for (int i = 16; i <= 30; i++) {
            deliver(notice(8, 19, 0, "您的留言有回复" + i));
        }
        RecyclerView all = screens.launch(new Intent(RuntimeEnvironment.getApplication(), SystemTipActivity.class))
                .findViewById(R.id.system_tip_list_view);
        // With 31 tips, eight drags are enough to page through to the end; the count is read from
        // the inner adapter because the outer adapter also counts the header and footer.
        for (int i = 0; i < 8; i++) {
            dragUp(all);
        }
        assertEquals(31, ((LRecyclerViewAdapter) all.getAdapter()).getInnerAdapter().getItemCount());
    }

    @Test
    public void healthGuidanceAndQuestionnaireListsShowTheirNoticesAndClearTheUnread() throws Exception {
        trustedMember("guide01");
        // Three guidance notices in two groups, two under appID 70902 and one under 70903; the
        // questionnaire must not appear among them.
        deliver(notice(9, 0, 70902, "多喝温水"), notice(9, 0, 70902, "按时服药"), notice(9, 0, 70903, "适量运动"), notice(14, 0, 0, "请填写随访问卷"));
        Activity guidance = screens.launch(new Intent(RuntimeEnvironment.getApplication(), ChatMessagesListActivity.class)
                .putExtra("activityType", 9));
        Screens.idle(300);
        RecyclerView list = guidance.findViewById(R.id.news_list_list_view);
        List<View> rows = rows(list, R.id.item_news_content);
        // One row per appID, newest group first, each showing its group's latest text: 70903's
        // single notice, then the later of 70902's two.
        assertEquals(Arrays.asList("适量运动", "按时服药"), texts(rows, R.id.item_news_content));
        // The badges count the notices of each group: 1 for 70903 and 2 for 70902.
        assertEquals(Arrays.asList("1", "2"), texts(rows, R.id.item_news_red_dot_tv));
        rows.get(1).performClick();
        Screens.idle(300);
        // Opening the 70902 row clears only its own badge.
        assertEquals(Arrays.asList("1", ""), texts(rows(list, R.id.item_news_content), R.id.item_news_red_dot_tv));
        Activity questionnaires = screens.launch(new Intent(RuntimeEnvironment.getApplication(), ChatMessagesListActivity.class)
                .putExtra("activityType", 14));
        Screens.idle(300);
        assertEquals(Arrays.asList("请填写随访问卷"),
                texts(rows(questionnaires.findViewById(R.id.news_list_list_view), R.id.item_news_content), R.id.item_news_content));
    }

    @Test
    public void anUploadThatFailedIsKeptAndSentAgainAtTheNextStart() throws Exception {
        long userId = trustedMember("retry01").getLongValue("userId");
        long appId = chats.addTask(userId, ChatApi.QUICK_ASK, ChatApi.IN_PROGRESS, "复诊").getLongValue("appId");
        Activity chat = openNewestConsultation();
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The online state is saved before going offline so it can be restored, and the retry can
        // succeed after the restart.
        NetworkInfo online = network.getActiveNetworkInfo();
        // A null active network means no connection, so the upload after the send cannot succeed.
        shadowOf(network).setActiveNetworkInfo(null);
        ((EditText) chat.findViewById(R.id.chat_input_et)).setText("检查结果出来了");
        chat.findViewById(R.id.chat_send_btn).performClick();
        Screens.idle(500);
        shadowOf(network).setActiveNetworkInfo(online);
        // Nothing reached the backend; the message is kept instead in the local table of failed
        // uploads.
        assertEquals(0, chats.history(appId).size());
        IDBChatManage.IChatMessageUploadFail kept = EMChatManager.queryInterface(
                IDBChatManage.IChatMessageUploadFail.class,
                IDBChatManage.IChatMessageUploadFail.ID, chat);
        List<UploadChatMessageBean> waiting = new ArrayList<>();
        kept.queryAll(waiting);
        assertEquals(1, waiting.size());

        // The process is started anew and MainActivity is reached from the launcher, as at a fresh
        // app start; the kept upload must be sent by then.
        Screens.newProcess();
        screens.runTo(Screens.launcher(), MainActivity.class, new ArrayList<String>());
        Screens.idle(500);
        JSONArray uploaded = chats.history(appId);
        assertEquals(1, uploaded.size());
        // The uploaded text is read from the upload's content object, which holds another content
        // field.
        assertEquals("检查结果出来了", uploaded.getJSONObject(0).getJSONObject("content").getString("content"));
        waiting.clear();
        kept.queryAll(waiting);
        // Once sent, the kept upload is removed, so the table is empty.
        assertEquals(0, waiting.size());
    }

    @Test
    public void chatSearchFindsTheMessagesAndOpensTheLocalHistoryAroundOne() throws Exception {
        long userId = trustedMember("find01").getLongValue("userId");
        chats.addTask(userId, ChatApi.QUICK_ASK, ChatApi.IN_PROGRESS, "血压");
        Activity chat = openNewestConsultation();
        // Three sends, only the first and third of which contain the word searched for below.
        send(chat, "血压160");
        send(chat, "已经吃了降压药");
        send(chat, "今天血压130");
        chat.findViewById(R.id.header_right_iv).performClick();
        Intent searchIntent = Screens.nextStarted(1000);
        // The chat's search screen is started with a fixed searchType value, checked here as it
        // stands.
        assertEquals(31007, searchIntent.getIntExtra("searchType", 0));
        Activity searching = screens.launch(searchIntent);
        Screens.search(searching, "血压");
        List<View> found = rows(searching.findViewById(R.id.search_more_list_view), R.id.item_detail);
        // Two matches: the middle message lacks the searched word.
        assertEquals(2, found.size());
        // the newest found: the history shows it with the messages before it
        found.get(0).performClick();
        Activity history = launchNext();
        assertTrue(history instanceof ChatLocalHistoryActivity);
        Screens.idle(300);
        ListView around = findList((ViewGroup) history.findViewById(R.id.chat_activity_container));
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < around.getAdapter().getCount(); i++) {
            // Items of the history list are EMMessages, so their text is read from the body rather
            // than from the row views.
            EMMessage message = (EMMessage) around.getAdapter().getItem(i);
            shown.add(((EMTextMessageBody) message.getBody()).getMessage());
        }
        // The history shows messages up to the one chosen, oldest first, which here is all three.
        assertEquals(Arrays.asList("血压160", "已经吃了降压药", "今天血压130"), shown);
    }

    private static ListView findList(ViewGroup root) {
        // Depth-first search that returns the first ListView found in child order, or null when
        // the tree has none.
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (child instanceof ListView) {
                return (ListView) child;
            } else if (child instanceof ViewGroup && findList((ViewGroup) child) != null) {
                return findList((ViewGroup) child);
            }
        }
        return null;
    }

    @Test
    public void systemTipAndGuidanceSearchesFindTheirNotices() throws Exception {
        trustedMember("find02");
        // Two tips of type 8 and one guidance notice of type 9; only one of the tips and the
        // guidance notice contain the searched word.
        deliver(notice(8, 18, 70904, "体检报告已出"), notice(8, 18, 70904, "专家已安排"), notice(9, 0, 70905, "报告显示血脂偏高"));
        Activity tips = screens.launch(new Intent(RuntimeEnvironment.getApplication(), SystemTipActivity.class));
        tips.findViewById(R.id.header_right_iv).performClick();
        Activity searching = launchNext();
        Screens.search(searching, "报告");
        // A search started from the system tips finds only tips, so the guidance notice with the
        // same word is left out.
        assertEquals(Arrays.asList("体检报告已出"),
                texts(rows(searching.findViewById(R.id.search_more_list_view), R.id.item_news_content), R.id.item_news_content));
        Activity guidance = screens.launch(new Intent(RuntimeEnvironment.getApplication(), ChatMessagesListActivity.class)
                .putExtra("activityType", 9));
        guidance.findViewById(R.id.header_right_iv).performClick();
        searching = launchNext();
        Screens.search(searching, "报告");
        // A search started from the guidance list finds only guidance notices.
        assertEquals(Arrays.asList("报告显示血脂偏高"),
                texts(rows(searching.findViewById(R.id.search_more_list_view), R.id.item_news_content), R.id.item_news_content));
    }

    @Test
    public void thePagesQuickQuestionAndCustomChatOpenTheirScreens() throws Exception {
        trustedMember("page01");
        // Each native type is asked for from a fresh web page, as the web code would through its
        // plugin.
        for (String nativeType : new String[]{"quickquestion", "customChat"}) {
            Activity page = screens.launch(new Intent(RuntimeEnvironment.getApplication(), ElvoRaCordovaActivity.class)
                    .putExtra("cordovaUrl", "file:///android_asset/www/index.html#/home"));
            Screens.idle(300);
            // The web view and the plugin are reached through the activity's private appView field
            // and the plugin manager.
            CordovaWebView web = ReflectionHelpers.getField(page, "appView");
            CordovaPlugin plugin = web.getPluginManager().getPlugin("ElvoRaPlugin");
            // skipNative takes one JSON string naming the native screen; the callback context is
            // built with an id for this plugin and the web view.
            plugin.execute("skipNative", new org.json.JSONArray().put("{\"nativeType\":\"" + nativeType + "\"}"),
                    new CallbackContext("ElvoRaPlugin1", web));
            Screens.idle(1000);
            Activity opened = launchNext();
            if ("quickquestion".equals(nativeType)) {
                assertTrue(opened instanceof QuickAskActivity);
            } else {
                assertTrue(opened instanceof NewChatActivity);
                // customChat opens the customer-service chat, type 2, while quickquestion opens
                // the quick-ask screen.
                assertEquals(2, opened.getIntent().getIntExtra("type", 0));
            }
        }
    }

    @Test
    public void aMessageToTheChatOnScreenIsShownReadNotifiedAsItsSwitchSaysAndItsSenderKeptInTheRoster() throws Exception {
        // Android creates the manifest's providers as the process starts; Robolectric only when first asked
        Robolectric.setupContentProvider(MemberRosterProvider.class,
                MemberRosterProvider.ROSTER_AUTHORITY);
        long userId = trustedMember("fore01").getLongValue("userId");
        long appId = chats.addTask(userId, ChatApi.QUICK_ASK, ChatApi.IN_PROGRESS, "失眠").getLongValue("appId");
        Activity chat = openNewestConsultation();
        // the member turns chat notifications off in the settings, and comes back to the chat
        Activity settings = screens.launch(new Intent(RuntimeEnvironment.getApplication(), NewsNotifySettingActivity.class));
        // The online-consulting switch is tapped once, turning chat notifications off.
        settings.findViewById(R.id.notify_setting_activity_online_consulting_tb).performClick();
        settings.finish();
        assertSame(chat, screens.back());
        String doctor = chats.consultation(appId).getString("easemobAccount");
        EMMessage reply = incoming(doctor, "睡前别看手机", 1, appId);
        String avatar = server.url() + "qiniu/default-avatar.png";
        // The reply carries roster information for its sender, so the doctor's nick can be kept in
        // the roster.
        reply.setAttribute("extrarosterinfo", "{\"account\":\"" + doctor + "\",\"nick\":\"赵医生\",\"avatar\":\"" + avatar + "\"}");
        deliver(reply);
        // The reply is listed in the open chat, and no notification is posted.
        assertEquals(1, ((ListView) chat.findViewById(R.id.chat_message_list)).getAdapter().getCount());
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());
        // the notice's sender has the same default avatar as the doctor
        EMMessage tip = notice(8, 18, 0, "您的服务已受理");
        tip.setAttribute("extrarosterinfo", "{\"account\":\"system\",\"nick\":\"系统\",\"avatar\":\"" + avatar + "\"}");
        deliver(tip);
        // The system notice still posts a notification, so the switch turned off only consultation
        // chat notifications.
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        // The reply arrived while its chat was on screen, so nothing in this consultation is
        // counted unread.
        assertEquals(0, EMChatManager.queryInterface(IDBChatManage.IChatMessage.class,
                IDBChatManage.IChatMessage.ID, chat).queryUnread(1, appId, ""));
        List<RosterBean> roster = new RosterDBUtils(chat).queryRosterByAccount(doctor);
        // The roster holds one entry for the doctor's account, with the nick taken from the
        // reply's roster information.
        assertEquals(1, roster.size());
        assertEquals("赵医生", roster.get(0).getNick());
    }

    @Test
    public void anIncomingCallIsTakenWhileTheChatAccountIsSignedIn() throws Exception {
        trustedMember("call01");
        // The same broadcast is sent twice: once with the chat account signed in, once after
        // logout.
        Intent call = new Intent(RuntimeEnvironment.getApplication(), CallReceiver.class)
                .putExtra("from", "doctor9001").putExtra("type", "video");
        RuntimeEnvironment.getApplication().sendBroadcast(call);
        Screens.idle(100);
        // The receiver logs under its tag when it takes the call.
        assertEquals(1, ShadowLog.getLogsForTag("CallReceiver").size());
        EMClient.getInstance().logout(true);
        RuntimeEnvironment.getApplication().sendBroadcast(call);
        Screens.idle(100);
        // The count stays at 1: after logout the second broadcast adds no log entry.
        assertEquals(1, ShadowLog.getLogsForTag("CallReceiver").size());
    }
}
