/*
 * Drives the app's push handling without the push service: each article push is a MiPushMessage
 * with its infoId in the extras, wrapped in an intent that carries the service's action and handed
 * straight to a new MiPushReceiver. Whether the app counts as running is set beforehand through
 * the shadowed ActivityManager's task list. Outcomes are read from the application's DaoSession
 * tables, the intents the receivers start, the home red dot and the shadowed NotificationManager.
 * Each test starts from freshStart, which calls Screens.newProcess and fetches the backend before
 * any member signs in.
 */
package com.dordedor.jyw91.mem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dordedor.jyw91.mem.application.ElvoRaApplication;
import com.dordedor.jyw91.mem.broadcast.MiPushReceiver;
import com.dordedor.jyw91.mem.business.basedata.DaoSession;
import com.dordedor.jyw91.mem.ui.activity.ElvoRaCordovaActivity;
import com.dordedor.jyw91.mem.ui.activity.GuideActivity;
import com.dordedor.jyw91.mem.ui.activity.HealthArchiveActivity;
import com.dordedor.jyw91.mem.ui.activity.MainActivity;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.controller.EaseUI;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.Collections;

import mem.server.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Pushes of new articles, handed to MiPushReceiver as the push service would, and MyReceiver's actions. */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {
    private BackendServer server;
    private final Screens screens = new Screens();
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void freshStart() throws Exception {
        Screens.newProcess();
        server = TestBackend.get();
        server.setLatestVersion(1011208, "1.1.1208", "", false);
    }

    /** The push service's broadcast of an article notification, arrived (shown) or tapped. */
    private void push(String action, long infoId) {
        MiPushMessage message = new MiPushMessage();
        message.setContent("新的健康资讯");
        // The id travels as a string extra: 42 becomes "42", and the stored row gives it back as
        // the Long 42.
        message.setExtra(Collections.singletonMap("infoId", String.valueOf(infoId)));
        Intent intent = new Intent(action);
        intent.putExtra(PushMessageReceiver.EXTRA_MESSAGE, message);
        // onReceive runs synchronously here, so the rows it writes can be checked as soon as push
        // returns, with no idling.
        new MiPushReceiver().onReceive(app, intent);
    }

    /** The tasks the system lists to the app: its own, with this activity on top, or none. */
    private void tasks(Class<?> top) {
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // An empty list means the app has no task of its own, which the tap handler takes as the
        // app not running.
        if (top == null) {
            shadowOf(am).setTasks(Collections.emptyList());
            return;
        }
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        // Only the top activity is set, and its component is built against the application
        // context, so it names this app's package.
        task.topActivity = new ComponentName(app, top);
        shadowOf(am).setTasks(Collections.singletonList(task));
    }

    private static DaoSession dao() {
        // Fetched on each call rather than kept in a field, so it always comes from the current
        // application instance.
        return ElvoRaApplication.getInstance().getDaoSession();
    }

    @Test
    public void arrivingArticleIsStoredAndLightsTheHomeRedDot() throws Exception {
        Members.signIn(server, "13800000011");
        Activity main = screens.launch(new Intent(app, MainActivity.class));
        // Lets the main screen finish its start-up work, so the red dot is checked in its settled,
        // hidden state.
        Screens.idle(500);
        View redDot = main.findViewById(R.id.home_info_red_dot_tv);
        assertEquals(View.GONE, redDot.getVisibility());

        push(PushMessageReceiver.ACTION_MESSAGE_ARRIVED, 42);
        // Checked without idling: the arrival alone writes exactly one pending row, for id 42.
        assertEquals(1, dao().getInfoPushDao().loadAll().size());
        assertEquals(Long.valueOf(42), dao().getInfoPushDao().loadAll().get(0).getInfoId());
        // The red dot changes only after the main thread has run the work that the arrival posted.
        Screens.idle(200);
        assertEquals(View.VISIBLE, redDot.getVisibility());
    }

    @Test
    public void tapOpensTheArticleWhileTheAppRunsAndStartsTheAppOtherwise() throws Exception {
        Members.signIn(server, "13800000012");
        // The arrival first leaves a pending row, which the tap then has to replace.
        push(PushMessageReceiver.ACTION_MESSAGE_ARRIVED, 42);
        // With MainActivity on top of the app's task, the tap counts as the app running and opens
        // the article directly.
        tasks(MainActivity.class);
        push(PushMessageReceiver.ACTION_RECEIVE_MESSAGE, 42);
        // the pending row gives way to an unread-to-upload one, sent to POST info/isRead and dropped once accepted
        assertEquals(0, dao().getInfoPushDao().loadAll().size());
        assertEquals(Long.valueOf(42), dao().getInfoUnreadDao().loadAll().get(0).getInfoId());
        Intent article = Screens.nextStarted(500);
        assertEquals(ElvoRaCordovaActivity.class.getName(), article.getComponent().getClassName());
        // The article route ends in the pushed id, 42, followed by a 0.
        assertEquals("file:///android_asset/www/index.html#/healthyinformation/42/0", article.getStringExtra("cordovaUrl"));
        // The receiver starts the screen from a non-activity context, which Android allows only
        // with FLAG_ACTIVITY_NEW_TASK.
        assertTrue((article.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // not running: no task of its own
        tasks(null);
        // Id 43 is tapped with no arrival before it and no task listed.
        push(PushMessageReceiver.ACTION_RECEIVE_MESSAGE, 43);
        Intent launcher = Screens.nextStarted(500);
        assertEquals(GuideActivity.class.getName(), launcher.getComponent().getClassName());
        // The id reaches GuideActivity as a long extra rather than as part of a route.
        assertEquals(43L, launcher.getLongExtra("infoId", 0));
        // Compared with equals, so no flag beyond these two may be set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED, launcher.getFlags());
        // The start intent must also be launchable exactly as it stands.
        assertTrue(screens.launch(launcher) instanceof GuideActivity);
    }

    @Test
    public void myReceiverOpensTheQuestionOrTheArchiveAndClearsNotifications() throws Exception {
        // MyReceiver acts on this action, and requestLong 7 becomes the question id at the end of
        // the route checked below.
        Intent detail = new Intent("com.jyw.action.quickask.detail");
        detail.putExtra("requestLong", 7L);
        app.sendBroadcast(detail);
        // Broadcasts are delivered on the main looper, so the looper has to run before the started
        // activity can be read.
        Screens.idle(100);
        Intent question = Screens.nextStarted(500);
        assertEquals(ElvoRaCordovaActivity.class.getName(), question.getComponent().getClassName());
        assertEquals("file:///android_asset/www/index.html#/quickrouterview/questionInfo/7", question.getStringExtra("cordovaUrl"));

        Intent archive = new Intent("com.jyw.action.quickask.health.archive");
        // requestLong 9 is passed on unchanged to HealthArchiveActivity.
        archive.putExtra("requestLong", 9L);
        app.sendBroadcast(archive);
        Screens.idle(100);
        Intent health = Screens.nextStarted(500);
        assertEquals(HealthArchiveActivity.class.getName(), health.getComponent().getClassName());
        assertEquals(9L, health.getLongExtra("requestLong", 0));

        // a chat message while no screen is in front is notified; the action takes it away
        EMMessage message = EMMessage.createTxtSendMessage("您好", "mem10001");
        message.setFrom("doctor1");
        // Given straight to EaseUI's notifier, so no chat connection is involved.
        EaseUI.getInstance().getNotifier().onNewMsg(message);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification, for the single message.
        assertEquals(1, shadowOf(notifications).size());
        // The clear-all action has to remove the chat notification, leaving none.
        app.sendBroadcast(new Intent("com.jyw.action.clearallnotify"));
        Screens.idle(100);
        assertEquals(0, shadowOf(notifications).size());
    }
}
