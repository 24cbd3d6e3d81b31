/*
 * Robolectric tests that drive the settings screen, the screens it opens, the update flow, the
 * big-image viewer and the chat tester against the test backend server. Each test starts from
 * `freshStart`, which drops the app's static state and resets the server. It then launches
 * activities through `Screens`, taps views and checks the started intents, dialogs, files and
 * preferences that result. The helpers `waitFor`, `started`, `click` and `text` wrap polling of
 * the main looper and the usual assertions. The update tests reach the update dialog by way of
 * `InitLoadActivity`. They wire `UpdateService` in by hand, either as a bound service or through
 * start commands, and check the downloads the server records.
 */
package com.dordedor.jyw91.mem;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.alibaba.fastjson.JSONObject;
import com.common.ui.activity.BaseGuideActivity;
import com.common.ui.activity.ShowBigImageActivity;
import com.common.ui.view.TriangleTab;
import com.common.utils.FileOpeaterUtil;
import com.dordedor.jyw91.mem.application.ElvoRaApplication;
import com.dordedor.jyw91.mem.business.version.VersionInfo;
import com.dordedor.jyw91.mem.chat.NewChatActivity;
import com.dordedor.jyw91.mem.chat.TestChatActivity;
import com.dordedor.jyw91.mem.database.SharedPreferenceCustomUtil;
import com.dordedor.jyw91.mem.service.UpdateService;
import com.dordedor.jyw91.mem.ui.activity.AboutActivity;
import com.dordedor.jyw91.mem.ui.activity.LoginActivity;
import com.dordedor.jyw91.mem.ui.activity.BindPhoneActivity;
import com.dordedor.jyw91.mem.ui.activity.ClearCacheActivity;
import com.dordedor.jyw91.mem.ui.activity.ElvoRaCordovaActivity;
import com.dordedor.jyw91.mem.ui.activity.InitLoadActivity;
import com.dordedor.jyw91.mem.ui.activity.MainActivity;
import com.dordedor.jyw91.mem.ui.activity.ModifyPasswordActivity;
import com.dordedor.jyw91.mem.ui.activity.NewsNotifySettingActivity;
import com.dordedor.jyw91.mem.ui.activity.SettingActivity;
import com.dordedor.jyw91.mem.ui.activity.UpdateActivity;
import com.dordedor.jyw91.mem.ui.activity.WebActivity;
import com.dordedor.jyw91.mem.utils.cache.GlideCacheUtil;
import com.karumi.dexter.DexterActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;


import mem.server.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

/** Settings and what it opens (the guide too), the update, the big-image screen, the chat tester. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
    /** UpdateService's message that installs and then ends the process. */
    private static final int MSG_INSTALL_APK = -101;
    /** The versionName of this build. */
    private static final String VERSION_NAME = "1.1.1208";

    /**
     * Assigned again in `freshStart` for every test, so no test holds a server reference left over
     * from another.
     */
    private BackendServer server;
    /**
     * Keeps the controllers of the activities this test launched, so `launch` and `back` can
     * pause, stop and destroy them in turn. JUnit makes a new test instance for each test method,
     * so this stack starts empty every time.
     */
    private final Screens screens = new Screens();
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Runs before each test. `newProcess` comes first, so the preference singletons and request
     * caches of the previous test are gone before the server is reset and a member signs in.
     */
    @Before
    public void freshStart() throws Exception {
        Screens.newProcess();
        server = TestBackend.get();
        server.clearStartPageAdverts();
        // Reports a latest version whose name matches `VERSION_NAME`. The update tests replace it
        // with a higher version and a package of their own.
        server.setLatestVersion(1011208, "1.1.1208", "", false);
        // a device with its shared storage mounted
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /**
     * Polls the condition for up to 200 rounds of `Screens.idle(50)`, which is about 10 s of
     * main-looper time plus a short real sleep in each round so network threads can run. The final
     * check repeats the condition, so a timeout fails with the `what` message instead of passing
     * silently.
     */
    private static void waitFor(String what, BooleanSupplier condition) {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Screens.idle(50);
        }
        assertTrue(what, condition.getAsBoolean());
    }

    /**
     * Takes the next activity started within 2 s, skipping permission requests as `nextStarted`
     * does, and checks it by class name. The intent is returned unlaunched, so the caller can
     * launch it with `screens.launch` or just read its extras.
     */
    private Intent started(Class<?> type) {
        Intent intent = Screens.nextStarted(2000);
        assertNotNull("nothing started, expected " + type.getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** A tap; ButterKnife takes the next one only after a frame. */
    private static void click(Activity activity, int id) {
        // The 50 ms idle is one main-looper turn, which reopens ButterKnife's click gate so the
        // next `click` is not swallowed.
        activity.findViewById(id).performClick();
        Screens.idle(50);
    }

    /**
     * Throws a `ClassCastException` if the view is not a `TextView`.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void settingsOpensFromMainAndEachRowOpensItsScreen() throws Exception {
        Members.signIn(server, "13800000001");
        Activity main = screens.launch(new Intent(app, MainActivity.class));
        // Finds the tab bar as the second child of the container's parent, so this depends on the
        // order of views in the main layout.
        TriangleTab tab = (TriangleTab) ((ViewGroup) main.findViewById(R.id.container).getParent()).getChildAt(1);
        // Checking tab 3 is expected to show a popup window. The 300 ms idle lets it appear before
        // `getLatestPopupWindow` is read.
        tab.setChecked(3);
        Screens.idle(300);
        PopupWindow mine = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(mine.isShowing());
        RecyclerView items = mine.getContentView().findViewById(R.id.popup_window_select_rv);
        // The item at adapter position 3 of the popup's list is the one that starts
        // `SettingActivity`.
        items.findViewHolderForAdapterPosition(3).itemView.performClick();
        // The 1000 ms idle after the launch gives the settings screen time to fill in its rows,
        // including the version line checked next.
        Activity settings = screens.launch(started(SettingActivity.class));
        Screens.idle(1000);

        assertEquals("版本号 " + VERSION_NAME, text(settings, R.id.setting_activity_version_info));
        assertEquals(View.VISIBLE, settings.findViewById(R.id.setting_activity_exit_rl).getVisibility());
        // Every row below only starts its activity. None is launched, so settings stays in front
        // and can take the next tap.
        click(settings, R.id.setting_activity_update_phone_rl);
        started(BindPhoneActivity.class);
        // with a password the modify screen; this member has no phone, so without one the complete-info page
        boolean hasPassword = ElvoRaApplication.getInstance().isHasPassword();
        click(settings, R.id.setting_activity_update_password_rl);
        Intent password = started(hasPassword ? ModifyPasswordActivity.class : ElvoRaCordovaActivity.class);
        if (!hasPassword) {
            assertTrue(password.getStringExtra("cordovaUrl").endsWith("?entry=v1001008#/completeList/completeInfo/"
                    + ElvoRaApplication.getInstance().getgMemberInfo().getUserId()));
        }
        click(settings, R.id.setting_activity_clear_cache_rl);
        started(ClearCacheActivity.class);
        click(settings, R.id.setting_activity_news_rl);
        started(NewsNotifySettingActivity.class);
        click(settings, R.id.setting_activity_about_rl);
        started(AboutActivity.class);
        click(settings, R.id.setting_activity_introduce_rl);
        started(BaseGuideActivity.class);
        click(settings, R.id.setting_activity_user_agreement_rl);
        assertEquals("file:///android_asset/www/index.html#/agreement",
                started(ElvoRaCordovaActivity.class).getStringExtra("cordovaUrl"));
        // The exit row only opens a confirmation dialog. Nothing is logged out here.
        click(settings, R.id.setting_activity_exit_rl);
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        assertEquals("确定要退出登录吗？", ((TextView) exit.findViewById(R.id.content)).getText().toString());
    }

    @Test
    public void clearCacheShowsTheSizesThenEmptiesThem() throws Exception {
        File files = new File(FileOpeaterUtil.getBaseFilePath());
        // Empties the app's file folder first, so only the two files written below count toward
        // the size.
        GlideCacheUtil.getInstance().deleteFolderFile(files.getPath(), false);
        files.mkdirs();
        Files.write(new File(files, "report.pdf").toPath(), new byte[2048]);
        Files.write(new File(app.getCacheDir(), "page.html").toPath(), new byte[1024]);

        // a card of 100 blocks of 4096 bytes
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory().getPath() + File.separator, 100, 50, 50);
        // The percentage compares 3072 bytes with a storage card of 100 × 4096 = 409600 bytes,
        // about 0.0075. The assertion only looks for "0.01" in the text and uses the text itself
        // as the message, so a failure shows what was displayed.
        Activity clear = screens.launch(new Intent(app, ClearCacheActivity.class));
        assertEquals("3.00KB", text(clear, R.id.clear_cache_activity_cache_size_num));
        assertTrue(text(clear, R.id.clear_cache_activity_cache_size_percent), text(clear, R.id.clear_cache_activity_cache_size_percent).contains("0.01"));
        click(clear, R.id.clear_cache_activity_bt);
        // Waits until the clear button is visible again, which this test takes as the sign that
        // the recount has finished.
        waitFor("the sizes counted again", () -> clear.findViewById(R.id.clear_cache_activity_bt).getVisibility() == View.VISIBLE);
        assertEquals("0B", text(clear, R.id.clear_cache_activity_cache_size_num));
        assertFalse(new File(files, "report.pdf").exists());
        assertFalse(new File(app.getCacheDir(), "page.html").exists());
        // The folder itself is kept; only its contents and the cache file go.
        assertTrue(files.isDirectory());
    }

    @Test
    public void notificationSwitchesAreKeptPerMember() throws Exception {
        JSONObject first = Members.signIn(server, "13800000002");
        Activity notify = screens.launch(new Intent(app, NewsNotifySettingActivity.class));
        click(notify, R.id.notify_setting_activity_online_consulting_tb);
        click(notify, R.id.notify_setting_activity_health_report_tb);
        // The preferences are keyed by the member's `userId`, so each member keeps a separate set.
        SharedPreferenceCustomUtil own = SharedPreferenceCustomUtil.getInstance(first.getLong("userId"));
        // the keys CustomEaseBaseActivity reads for chat messages
        assertFalse(own.getBoolean("NotifySettingChat", true));
        assertFalse(own.getBoolean("NotifySettingReport", true));
        // The system-tip switch was not tapped, so it keeps its default.
        assertTrue(own.getBoolean("NotifySettingSystemTip", true));

        // A second instance reads the stored values, which shows the state lives in preferences
        // and not in the first activity.
        Activity again = screens.launch(new Intent(app, NewsNotifySettingActivity.class));
        assertFalse(((ToggleButton) again.findViewById(R.id.notify_setting_activity_online_consulting_tb)).isChecked());
        assertTrue(((ToggleButton) again.findViewById(R.id.notify_setting_activity_system_news_tb)).isChecked());

        // After logging out and signing in as another member, the same switch is checked again,
        // because that member has no stored value.
        ElvoRaApplication.getInstance().loginOutAndClear(again);
        Members.signIn(server, "13800000003");
        Activity other = screens.launch(new Intent(app, NewsNotifySettingActivity.class));
        assertTrue(((ToggleButton) other.findViewById(R.id.notify_setting_activity_online_consulting_tb)).isChecked());
    }

    @Test
    public void aboutShowsTheVersionAndEachRowOpens() throws Exception {
        Activity about = screens.launch(new Intent(app, AboutActivity.class));
        assertEquals("版本号 " + VERSION_NAME, text(about, R.id.about_activity_version_info));
        click(about, R.id.about_activity_introduce_rl);
        assertTrue(started(WebActivity.class).getStringExtra("requestString").endsWith("index.html#/about"));
        click(about, R.id.about_activity_guide_rl);
        started(BaseGuideActivity.class);
        click(about, R.id.about_activity_score_rl);
        // Uses `nextStarted` rather than `started`, because the market intent has no component and
        // `started` would fail on `getComponent()`.
        Intent market = Screens.nextStarted(1000);
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=" + app.getPackageName(), market.getDataString());
        click(about, R.id.about_activity_network_rl);
        assertTrue(started(WebActivity.class).getStringExtra("requestString").endsWith("index.html"));
        // customer service asks a guest to log in first
        click(about, R.id.about_activity_custom_service_rl);
        started(LoginActivity.class);
        // The header's left arrow finishes the about screen.
        click(about, R.id.header_left_iv);
        assertTrue(about.isFinishing());
    }

    @Test
    public void guideFromSettingsPagesThroughAndCloses() throws Exception {
        Activity settings = screens.launch(new Intent(app, SettingActivity.class));
        click(settings, R.id.setting_activity_introduce_rl);
        Activity guide = screens.launch(started(BaseGuideActivity.class));
        ViewPager pager = (ViewPager) ((ViewGroup) guide.findViewById(android.R.id.content)).getChildAt(0);
        int pages = pager.getAdapter().getCount();
        // With 3 pages the idle is 8800 ms: the last page (index 2) is showing, but the close the
        // test expects at about 9000 ms has not happened yet.
        Screens.idle(3000L * pages - 200);
        assertFalse(guide.isFinishing());
        assertEquals(pages - 1, pager.getCurrentItem());
        waitFor("the guide closed after its last page", guide::isFinishing);
        // Closing the guide from settings starts no other screen.
        assertEquals(null, Screens.nextStarted(100));
    }

    /** Launches InitLoadActivity as the guide does and answers the storage permission, up to the update dialog. */
    private Dialog startUntilUpdateDialog() throws Exception {
        screens.launch(new Intent(app, InitLoadActivity.class));
        Intent next = Screens.nextStarted(3000);
        if (next != null && DexterActivity.class.getName().equals(next.getComponent().getClassName())) {
            screens.launch(next);
        }
        waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Builds the path from `FileOpeaterUtil`'s folder for type 5 plus the version name, for
     * example "1.1.1301.apk".
     */
    private static String apkPath(String verCode) {
        return FileOpeaterUtil.getSdcardPathFormTypeDirPath(5) + verCode + ".apk";
    }

    @Test
    public void updateDownloadsThePackageFromTheSecondUrlWhenTheFirstFails() throws Exception {
        byte[] apk = "PK new version 1.1.1301".getBytes();
        server.setLatestVersion(1011301, "1.1.1301", "修复已知问题", false);
        server.settings().putPackage("1.1.1301", apk);
        server.settings().failNextDownloads(1);
        // Counts the downloads made before this test, so the `subList` below picks out only this
        // test's two requests.
        int before = server.settings().downloads().size();
        // Deleted first because a package already on disk changes the dialog: the last test's
        // second start shows "安装" in that case.
        new File(apkPath("1.1.1301")).delete();
        Dialog dialog = startUntilUpdateDialog();
        // Without the forced flag, the left button lets the user put the update off.
        assertEquals("稍后再说", ((TextView) dialog.findViewById(R.id.leftBtn)).getText().toString());
        dialog.findViewById(R.id.rigntBtn).performClick();
        Intent open = started(UpdateActivity.class);

        // Android creates the service that UpdateActivity binds
        UpdateService service = Robolectric.buildService(UpdateService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(app, UpdateService.class), service.onBind(new Intent(app, UpdateService.class)));
        // its install ends the process (System.exit): here the service's handler takes note of it instead
        List<String> installs = new ArrayList<>();
        // Set before the launch so the install message is recorded instead of handled. Overriding
        // `dispatchMessage` keeps the service's own handling from running at all.
        ReflectionHelpers.setField(service, "mHandler", new Handler(Looper.getMainLooper()) {
            @Override
            public void dispatchMessage(Message msg) {
                assertEquals(MSG_INSTALL_APK, msg.what);
                installs.add((String) msg.obj);
            }
        });
        Activity update = screens.launch(open);
        waitFor("the install after the download", () -> !installs.isEmpty());

        assertEquals(Collections.singletonList(apkPath("1.1.1301")), installs);
        // One failed and one successful request, in that order, both for the same file name.
        assertEquals(Arrays.asList("503 1.1.1301.apk", "200 1.1.1301.apk"), server.settings().downloads().subList(before, before + 2));
        assertArrayEquals(apk, Files.readAllBytes(new File(apkPath("1.1.1301")).toPath()));
        // After the download, the update screen shows the install button at 100%.
        assertEquals("开始安装", text(update, R.id.update_btn));
        assertEquals("100%", text(update, R.id.update_progress_value_tv));
    }

    @Test
    public void laterOnWifiDownloadsInTheBackgroundAndTheNextStartInstalls() throws Exception {
        byte[] apk = "PK new version 1.1.1302".getBytes();
        server.setLatestVersion(1011302, "1.1.1302", "新功能", false);
        server.settings().putPackage("1.1.1302", apk);
        new File(apkPath("1.1.1302")).delete();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Makes the active network Wi-Fi and connected, which is the case where "later" still
        // downloads.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

        startUntilUpdateDialog().findViewById(R.id.leftBtn).performClick();
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UpdateService.class.getName(), download.getComponent().getClassName());
        // The service is started by hand with start id 1, as Robolectric does not run started
        // services on its own.
        Robolectric.buildService(UpdateService.class, download).create().startCommand(0, 1);
        // Waits until the file on disk has exactly the package's length.
        waitFor("the package downloaded", () -> new File(apkPath("1.1.1302")).length() == apk.length);
        // startup went on meanwhile
        ArrayList<String> chain = new ArrayList<>();
        // Follows the startup chain until `MainActivity`, which shows the update did not stop
        // startup.
        screens.runTo(Screens.nextStarted(15000), MainActivity.class, chain);
        assertEquals("MainActivity", chain.get(chain.size() - 1));

        // the next start offers to install the package already there
        Dialog install = startUntilUpdateDialog();
        assertEquals("安装", ((TextView) install.findViewById(R.id.rigntBtn)).getText().toString());
        install.findViewById(R.id.rigntBtn).performClick();
        Intent installService = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(apkPath("1.1.1302"), installService.getStringExtra("apkPath"));
        // A new service instance with start id 2 handles the install request. The 100 ms idle lets
        // it start the installer activity.
        Robolectric.buildService(UpdateService.class, installService).create().startCommand(0, 2);
        Screens.idle(100);
        Intent installer = Screens.nextStarted(1000);
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertEquals(new File(apkPath("1.1.1302")).getAbsolutePath(), installer.getData().getPath());
        assertEquals("file", installer.getData().getScheme());
        // The installer intent opens the file by a file URI and is started as a new task, as the
        // checks below require.
        assertTrue((installer.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void forcedUpdateOffersNoWayOnButTheUpdate() throws Exception {
        server.setLatestVersion(1011303, "1.1.1303", "必须更新", true);
        new File(apkPath("1.1.1303")).delete();
        Dialog dialog = startUntilUpdateDialog();
        assertEquals("取消", ((TextView) dialog.findViewById(R.id.leftBtn)).getText().toString());
        dialog.findViewById(R.id.rigntBtn).performClick();
        Intent open = started(UpdateActivity.class);
        UpdateService service = Robolectric.buildService(UpdateService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(app, UpdateService.class), service.onBind(open));
        Activity update = screens.launch(open);
        // No back arrow is shown, and the back key is ignored while the update is forced.
        assertEquals(View.GONE, update.findViewById(R.id.header_left_iv).getVisibility());
        update.onBackPressed();
        assertFalse(update.isFinishing());
        // no package on the server for it: the download fails and offers a retry
        waitFor("the retry dialog", () -> app.getString(R.string.dialog_text_retry).equals(
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.rigntBtn)).getText().toString()));
        // the network is up, so it is the update that failed
        assertEquals(app.getString(R.string.dialog_text_update_error),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content)).getText().toString());
    }

    @Test
    public void updateScreenForAVersionWithoutTheForcedFlagClosesForARecheck() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(new ComponentName(app, UpdateService.class));
        Activity update = screens.launch(new Intent(app, UpdateActivity.class).putExtra("appversion", new VersionInfo()));
        update.findViewById(R.id.header_left_iv).performClick();
        assertTrue(update.isFinishing());
        assertEquals(101, shadowOf(update).getResultCode());
    }

    @Test
    public void bigImageScreenPagesThroughItsImages() throws Exception {
        ArrayList<String> images = new ArrayList<>(Arrays.asList(server.url() + "qiniu/a.jpg", server.url() + "qiniu/b.jpg",
                server.url() + "qiniu/c.jpg"));
        Intent intent = new Intent(app, ShowBigImageActivity.class);
        intent.putStringArrayListExtra("requestString", images);
        intent.putExtra("index", 1);
        Activity big = screens.launch(intent);
        ViewPager pager = big.findViewById(R.id.image_show_big_activity_container);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/3", text(big, R.id.image_show_big_activity_tv));
        pager.setCurrentItem(2);
        assertEquals("3/3", text(big, R.id.image_show_big_activity_tv));
        pager.setCurrentItem(0);
        assertEquals("1/3", text(big, R.id.image_show_big_activity_tv));
        big.onBackPressed();
        assertTrue(big.isFinishing());

        // An index below zero makes the screen finish as soon as it is set up.
        intent.putExtra("index", -1);
        assertTrue(screens.launch(intent).isFinishing());

        // paged far through many images, the pages left behind are let go
        intent.putStringArrayListExtra("requestString", new ArrayList<>(Collections.nCopies(9, server.url() + "qiniu/a.jpg")));
        intent.putExtra("index", 0);
        Activity many = screens.launch(intent);
        ((ViewPager) many.findViewById(R.id.image_show_big_activity_container)).setCurrentItem(8, false);
        assertEquals("9/9", text(many, R.id.image_show_big_activity_tv));
    }

    @Test
    public void chatTesterLogsInAndOpensItsTestChat() throws Exception {
        Activity tester = screens.launch(new Intent(app, TestChatActivity.class));
        tester.findViewById(R.id.bt_login).performClick();
        Screens.idle(200);
        assertEquals("登录状态：已经登录", text(tester, R.id.login_status));
        Intent chat = started(NewChatActivity.class);
        assertEquals("test_user1", chat.getStringExtra("userId"));
        assertEquals(2, chat.getIntExtra("type", 0));
    }
}
