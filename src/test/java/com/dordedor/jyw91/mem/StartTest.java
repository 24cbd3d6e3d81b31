/*
 * Runs the app's start-up under Robolectric against the in-process backend that TestBackend keeps,
 * and checks which activities start, what gets stored and which dialogs appear. Each test first
 * passes through freshStart, which calls Screens.newProcess and then resets the backend's advert
 * and version state. Screens.runTo follows started activities from the launcher until the named
 * screen is reached, appending the names it records to chain. Tests that stop the backend or
 * change its answers then inspect the last entries of chain and the latest dialog.
 */
package com.dordedor.jyw91.mem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.common.constant.Constant;
import com.dordedor.jyw91.mem.application.ElvoRaApplication;
import com.dordedor.jyw91.mem.business.basedata.DaoSession;
import com.dordedor.jyw91.mem.database.SharedPreferenceUtil;
import com.dordedor.jyw91.mem.ui.activity.AdvertisementActivity;
import com.dordedor.jyw91.mem.ui.activity.InitLoadActivity;
import com.dordedor.jyw91.mem.ui.activity.MainActivity;
import com.dordedor.jyw91.mem.ui.activity.WebActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mem.server.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The start: launcher, guide, start-up requests, advert, main screen, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Reassigned after TestBackend.stop, because TestBackend.get then starts a new server object.
     */
    private BackendServer server;
    private final Screens screens = new Screens();
    /**
     * Shared by every runTo call within one test, so a second run appends to the first run's
     * entries rather than starting over.
     */
    private final List<String> chain = new ArrayList<>();

    @Before
    public void freshStart() throws Exception {
        Screens.newProcess();
        server = TestBackend.get();
        // TestBackend keeps one static server across tests, so an advert added by one test would
        // still be served in the next without this.
        server.clearStartPageAdverts();
        // Baseline version 1011208, below the 1011300 that
        // newerVersionOnTheServerShowsTheUpdateDialog sets, so the other tests get no update
        // dialog.
        server.setLatestVersion(1011208, "1.1.1208", "", false);
    }

    @Test
    public void firstStartReachesMainAndStoresTheAreaLists() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof ElvoRaApplication);
        screens.runTo(Screens.launcher(), MainActivity.class, chain);
        // Removed because it may or may not appear; remove(Object) drops only its first
        // occurrence.
        chain.remove("DexterActivity");
        assertEquals(Arrays.asList("GuideActivity", "InitLoadActivity", "AdvertisementActivity", "MainActivity"), chain);
        DaoSession session = ElvoRaApplication.getInstance().getDaoSession();
        assertTrue(session.getProviceDao().count() > 0);
        assertTrue(session.getCityDao().count() > 0);
        assertTrue(session.getAreaDao().count() > 0);
        // The default true makes the check fail if the key was never written, so the guide must
        // have stored false.
        assertEquals(false, SharedPreferenceUtil.getInstance().getBoolean("needGuide", true));
    }

    @Test
    public void retryDialogWhileTheBackendIsDownGoesOnOnceItIsBack() throws Exception {
        // With no server, start-up cannot finish and halts on a retry dialog, leaving
        // InitLoadActivity or DexterActivity as the last screen.
        TestBackend.stop();
        screens.runTo(Screens.launcher(), MainActivity.class, chain);
        assertTrue(chain.toString(), chain.get(chain.size() - 1).matches("InitLoadActivity|DexterActivity"));
        Dialog retry = ShadowDialog.getLatestDialog();
        assertNotNull(retry);
        assertTrue(retry.isShowing());
        // get starts a server again on the port named by mem.server, so the app's configured
        // address answers once more.
        server = TestBackend.get();
        retry.findViewById(com.common.R.id.rigntBtn).performClick();
        // The run resumes from whatever the retry click starts, and appends to the chain of the
        // first run.
        screens.runTo(Screens.nextStarted(15000), MainActivity.class, chain);
        assertEquals("MainActivity", chain.get(chain.size() - 1));
    }

    @Test
    public void anEmptyAreaListShowsTheRetryDialog() throws Exception {
        // Started directly, skipping the guide and the real requests, so onSuccess can be fed a
        // chosen answer.
        InitLoadActivity init = (InitLoadActivity) screens.launch(new Intent(RuntimeEnvironment.getApplication(), InitLoadActivity.class));
        // what the network layer hands on for an answer whose data is []
        init.onSuccess(Constant.NETWORK.REQUEST_ALL_PROVICE_CITY_AREA, 0, "", new JSONArray());
        Dialog retry = ShadowDialog.getLatestDialog();
        assertTrue(retry.isShowing());
        assertEquals(init.getString(R.string.init_load_retry),
                ((TextView) retry.findViewById(com.common.R.id.rigntBtn)).getText().toString());
    }

    @Test
    public void advertShowsAndItsTapOpensTheLink() throws Exception {
        String link = server.url() + "page/advert";
        // The image is served by the backend under its qiniu path; the third argument is the
        // advert's text.
        server.addStartPageAdvert(server.url() + "qiniu/advert.png", link, "体检套餐");
        Activity advert = screens.runTo(Screens.launcher(), AdvertisementActivity.class, chain);
        assertTrue(chain.toString(), advert instanceof AdvertisementActivity);
        // Gives the advert time to load and fill adv_tv before it is checked and tapped.
        Screens.idle(1500);
        assertTrue(((TextView) advert.findViewById(R.id.adv_tv)).getText().length() > 0);
        advert.findViewById(R.id.adv_iv).performClick();
        Intent web = Screens.nextStarted(1000);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(link, web.getStringExtra("requestString"));
    }

    @Test
    public void newerVersionOnTheServerShowsTheUpdateDialog() throws Exception {
        // A higher version code than the baseline, with notes the dialog's content must show.
        server.setLatestVersion(1011300, "1.1.1300", "修复已知问题", false);
        screens.runTo(Screens.launcher(), MainActivity.class, chain);
        // The update dialog holds start-up before MainActivity.
        assertTrue(chain.toString(), chain.get(chain.size() - 1).matches("InitLoadActivity|DexterActivity"));
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        TextView updateButton = update.findViewById(com.common.R.id.rigntBtn);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.dialog_text_update), updateButton.getText().toString());
        assertTrue(((TextView) update.findViewById(com.common.R.id.content)).getText().toString().contains("修复已知问题"));
    }
}
