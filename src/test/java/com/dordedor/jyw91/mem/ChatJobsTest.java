package com.dordedor.jyw91.mem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dordedor.jyw91.mem.chat.NewChatActivity;
import com.dordedor.jyw91.mem.ui.activity.MainActivity;
import com.dordedor.jyw91.mem.ui.activity.QuickAskActivity;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import mem.server.BackendServer;
import mem.server.ChatApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The chat and consultation jobs, through their screens, with the backend and chat SDK stand-ins in-process. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {
    private BackendServer server;
    private ChatApi chats;
    private final Screens screens = new Screens();

    @Before
    public void freshStart() throws Exception {
        Screens.newProcess();
        server = TestBackend.get();
        chats = ChatApi.of(server);
    }

    /** A member with the complete profile that consultations ask for, signed in. */
    private JSONObject trustedMember(String account) throws Exception {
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

    private static File png(File file) throws Exception {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Android's media provider, as far as a camera intent with a file to write asks it: the file's content URI. */
    public static class MediaProvider extends android.content.ContentProvider {
        static String scanned;

        @Override
        public android.os.Bundle call(String method, String arg, android.os.Bundle extras) {
            scanned = arg;
            android.os.Bundle out = new android.os.Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.database.Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private Activity launchNext() throws Exception {
        Intent next = Screens.nextStarted(3000);
        assertNotNull("nothing started", next);
        return screens.launch(next);
    }

    @Test
    public void quickAskFromTheHomeTileOpensTheDoctorChatWithItsFirstMessageUploaded() throws Exception {
        JSONObject member = trustedMember("ask01");
        Activity main = screens.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        Screens.idle(500);
        main.findViewById(R.id.home_consultation_rl).performClick();
        Activity ask = launchNext();
        assertTrue(ask instanceof QuickAskActivity);
        Screens.idle(1500);

        ViewGroup tags = ask.findViewById(R.id.quick_ask_disease_tfl);
        assertTrue(tags.getChildCount() > 1);
        tags.getChildAt(1).performClick();
        ((EditText) ask.findViewById(R.id.quick_ask_desc)).setText("咳嗽两周");
        // a photo: the add cell, the camera, Dexter's check, the camera's picture
        ((ViewGroup) ask.findViewById(R.id.quick_ask_images_rv)).getChildAt(0).findViewById(R.id.image_add_tv).performClick();
        org.robolectric.Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.popup_window_select_pic_capture_tv).performClick();
        Intent camera = null;
        for (int i = 0; i < 3 && camera == null; i++) {
            Intent next = Screens.nextStarted(3000);
            if (MediaStore.ACTION_IMAGE_CAPTURE.equals(next.getAction())) {
                camera = next;
            } else {
                screens.launch(next);
            }
        }
        assertNotNull(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        png(new File(MediaProvider.scanned));
        shadowOf(ask).receiveResult(camera, Activity.RESULT_OK, null);
        Screens.idle(200);

        ask.findViewById(R.id.quick_ask_submit).performClick();
        Screens.idle(2500);
        Intent chat = Screens.nextStarted(3000);
        assertEquals(NewChatActivity.class.getName(), chat.getComponent().getClassName());
        String doctor = chat.getStringExtra("userId");
        long appId = chat.getLongExtra("appID", 0);
        assertTrue(doctor.startsWith("doctor"));

        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(doctor, null, false);
        EMMessage first = conversation.getAllMessages().get(0);
        assertEquals("*ElvoRaAskDoctor*", ((EMTextMessageBody) first.getBody()).getMessage());
        assertEquals(1, first.getIntAttribute("type", 0));
        assertEquals(2, first.getIntAttribute("subtype", 0));
        assertEquals(appId, first.getLongAttribute("appID", 0));
        assertEquals(chat.getStringExtra("taskID"), first.getStringAttribute("taskID", null));
        assertTrue(first.getStringAttribute("buzzData", "").contains("咳嗽两周"));
        JSONObject asked = chats.consultation(appId);
        assertEquals(1, asked.getJSONArray("images").size());
        assertEquals(1, asked.getJSONArray("diseases").size());
        JSONArray uploaded = chats.history(appId);
        assertEquals(1, uploaded.size());
        assertEquals(first.getMsgId(), uploaded.getJSONObject(0).getString("trdMsgCode"));
        assertEquals(member.getLongValue("userId"), uploaded.getJSONObject(0).getLongValue("senderId"));
    }
}
