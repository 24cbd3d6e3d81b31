/*
 * Tests the plug-in through the same Cordova prompt bridge a web page in ElvoRaCordovaActivity
 * uses. Page opens the activity, takes the bridge secret from gap_init, sends each call as a gap
 * prompt with a fresh callback id, and polls with gap_poll until an answer for that id comes back.
 * read unpacks the bridge's message queue into Result objects keyed by id. Tests then check the
 * answer, the stored ACache values, the started intents and the activity's result or finishing
 * state. Results from other activities, and permission answers, are fed back with the Robolectric
 * shadows so that asynchronous answers arrive.
 */
package com.elvora.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.common.utils.ACache;
import com.common.utils.FileOpeaterUtil;
import com.dordedor.jyw91.mem.Members;
import com.dordedor.jyw91.mem.R;
import com.dordedor.jyw91.mem.Screens;
import com.dordedor.jyw91.mem.TestBackend;
import com.dordedor.jyw91.mem.application.ElvoRaApplication;
import com.dordedor.jyw91.mem.business.login.CustomerInfoBean;
import com.dordedor.jyw91.mem.map.ui.MapNavigationWebActivity;
import com.dordedor.jyw91.mem.map.ui.MapPlaceSearchActivity;
import com.dordedor.jyw91.mem.ui.activity.ElvoRaCordovaActivity;
import com.dordedor.jyw91.mem.ui.activity.LoginActivity;
import com.dordedor.jyw91.mem.ui.activity.MainActivity;
import com.dordedor.jyw91.mem.ui.activity.MyConsultationActivity;
import com.dordedor.jyw91.mem.ui.activity.MyDiseaseArchiveActivity;
import com.dordedor.jyw91.mem.ui.activity.MyHealthArchiveActivity;
import com.dordedor.jyw91.mem.ui.activity.MyMedicalInfoActivity;
import com.dordedor.jyw91.mem.ui.activity.MyServiceActivity;
import com.dordedor.jyw91.mem.ui.activity.QuickAskActivity;
import com.dordedor.jyw91.mem.ui.activity.ResetPasswordActivity;
import com.dordedor.jyw91.mem.ui.activity.SearchHistoryActivity;
import com.dordedor.jyw91.mem.ui.activity.SearchMoreActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import mem.server.BackendServer;

import org.apache.cordova.CordovaBridge;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * The plug-in as the web pages reach it: each call made through Cordova's prompt bridge in ElvoRaCordovaActivity
 * (cordova.exec(ok, err, "ElvoRaPlugin", action, [arg])), its answer read back as the page reads it.
 */
@RunWith(RobolectricTestRunner.class)
public class ElvoRaPluginTest {
    /**
     * Both the URL the host loads and the origin passed on each bridge prompt; several tests also
     * compare the loaded URL against it.
     */
    static final String PAGE = "file:///android_asset/www/index.html#/test";
    private BackendServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void freshProcess() throws Exception {
        // Called before each test, ahead of fetching the shared backend from TestBackend.
        Screens.newProcess();
        server = TestBackend.get();
    }

    @Test
    public void getBaseInfoAnswersTheMemberTheTokensOrBoth() throws Exception {
        JSONObject member = Members.signIn(server, "13800001701");
        Page page = Page.open(PAGE);
        ACache cache = ACache.get(app);
        String access = cache.getAsString("ElvoRaAccessToken");
        String refresh = cache.getAsString("ElvoRaRefreshToken");

        // basedata lists the parts wanted; asking only for myInfo leaves token absent, so get
        // returns null.
        JSONObject info = page.call("getBaseInfo", "{\"basedata\":[\"myInfo\"]}").json();
        assertEquals(member.getLong("userId"), info.getJSONObject("myInfo").getLong("userId"));
        assertNull(info.get("token"));
        JSONObject token = page.call("getBaseInfo", "{\"basedata\":[\"token\"]}").json();
        assertEquals(access, token.getString("accessToken"));
        assertEquals(refresh, token.getString("refreshToken"));
        // The token values these tests write by hand end in 1234, so this shows the token is the
        // one signIn left in the cache.
        assertFalse(access.endsWith("1234"));
        JSONObject both = page.call("getBaseInfo", "{\"basedata\":[\"token\",\"myInfo\"]}").json();
        assertEquals("13800001701", both.getJSONObject("myInfo").getString("loginAccount"));
        assertEquals(access, both.getJSONObject("token").getString("accessToken"));
    }

    @Test
    public void getBaseInfoRenewsAMissingAccessTokenWithTheRefreshToken() throws Exception {
        Members.signIn(server, "13800001702");
        Page page = Page.open(PAGE);
        ACache cache = ACache.get(app);
        String refresh = cache.getAsString("ElvoRaRefreshToken");
        // With no access token cached, the call must get a new one; the new token is non-empty and
        // differs from the refresh token.
        cache.remove("ElvoRaAccessToken");

        JSONObject token = page.call("getBaseInfo", "{\"basedata\":[\"token\"]}").json();
        assertEquals(refresh, token.getString("refreshToken"));
        assertFalse(token.getString("accessToken").isEmpty());
        assertNotEquals(refresh, token.getString("accessToken"));

        // a refresh token the server never issued
        cache.put("ElvoRaRefreshToken", "stale1234");
        // A refresh token the server rejects turns the whole call into a failure with this
        // message, even with myInfo also asked for.
        Result stale = page.call("getBaseInfo", "{\"basedata\":[\"token\",\"myInfo\"]}");
        assertFalse(stale.ok);
        assertEquals("登录已过期，请重新登录", stale.message);
    }

    @Test
    public void getBaseInfoLoggedOutAndWithBadArgumentsAnswersErrors() throws Exception {
        Page page = Page.open(PAGE);
        // Logged out, each part gives its own error: myInfo gives "customerInfo is null", token
        // gives "logout".
        assertEquals("customerInfo is null", page.call("getBaseInfo", "{\"basedata\":[\"myInfo\"]}").error());
        assertEquals("logout", page.call("getBaseInfo", "{\"basedata\":[\"token\"]}").error());
        // tokens left without a member: the page gets the tokens and no member
        ACache.get(app).put("ElvoRaAccessToken", "a1234");
        ACache.get(app).put("ElvoRaRefreshToken", "r1234");
        // Tokens are answered even with no member cached; myInfo is then absent.
        JSONObject tokens = page.call("getBaseInfo", "{\"basedata\":[\"token\",\"myInfo\"]}").json();
        assertNull(tokens.get("myInfo"));
        assertEquals("a1234", tokens.getJSONObject("token").getString("accessToken"));
        // Arguments without basedata give "JSON error"; an action the plug-in lacks gives "Invalid
        // action".
        assertEquals("JSON error", page.call("getBaseInfo", "{\"nothing\":1}").error());
        assertEquals("Invalid action", page.call("noSuchAction", "{}").error());
    }

    @Test
    public void updateBaseInfoStoresTokensMemberAndFamily() throws Exception {
        JSONObject member = Members.signIn(server, "13800001703");
        Page page = Page.open(PAGE);
        ACache cache = ACache.get(app);
        long userId = member.getLongValue("userId");

        // Passed as an org.json.JSONObject, so send's JSONArray holds an object; a String argument
        // would arrive as a quoted JSON string instead.
        assertEquals("success", page.call("updateBaseInfo",
                new org.json.JSONObject("{\"token\":{\"accessToken\":\"a1234\",\"refreshToken\":\"r1234\"}}")).message);
        assertEquals("a1234", cache.getAsString("ElvoRaAccessToken"));
        assertEquals("r1234", cache.getAsString("ElvoRaRefreshToken"));

        assertEquals("success", page.call("updateBaseInfo", new org.json.JSONObject(
                "{\"myInfo\":{\"userId\":" + userId + ",\"givenName\":\"张新\",\"loginAccount\":\"13800001703\"}}")).message);
        assertEquals("张新", ElvoRaApplication.getInstance().getgMemberInfo().getGivenName());

        assertEquals("success", page.call("updateBaseInfo", new org.json.JSONObject(
                "{\"myFamily\":{\"userId\":77,\"loginAccount\":\"family\"}}")).message);
        // The family member is cached as a CustomerInfoBean object under myFamily, not as text.
        assertEquals("family", ((CustomerInfoBean) cache.getAsObject("myFamily")).getLoginAccount());

        // A token object with neither token is refused with "arguments wrong".
        assertEquals("arguments wrong", page.call("updateBaseInfo", "{\"token\":{}}").error());
    }

    @Test
    public void shareOffersThePlatformsToShareThePageTo() throws Exception {
        Page page = Page.open(PAGE);
        Result shared = page.call("share", "{\"title\":\"健康讲座\",\"description\":\"周末讲座\",\"url\":\"http://example.org/a\"}");
        assertEquals("SUCCESS", shared.message);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Four share targets are listed, "微信" first; clicking it and idling lets that choice run
        // without the test checking its effect.
        assertEquals(4, dialog.getListView().getAdapter().getCount());
        assertEquals("微信", dialog.getListView().getAdapter().getItem(0));
        shadowOf(dialog).clickOnItem(0);
        Screens.idle(100);

        // An argument that is not JSON gives the error "ERROR".
        assertEquals("ERROR", page.call("share", "not json").error());
    }

    @Test
    public void uploadFileAndGetImageCacheAnswerNothing() throws Exception {
        Page page = Page.open(PAGE);
        // Neither call answers the page at all; assertNoAnswer waits and polls once to be sure.
        page.assertNoAnswer(page.send("uploadFile", "{}"));
        page.assertNoAnswer(page.send("getImageCache", "{\"imageType\":1,\"imageUrl\":\"http://example.org/p/a.jpg?e=1\"}"));
        // Without imageType, getImageCache does answer, with "JSON error".
        assertEquals("JSON error", page.call("getImageCache", "{\"imageUrl\":\"x\"}").error());
    }

    @Test
    public void cameraAsksForPermissionTakesThePictureAndUploadsIt() throws Exception {
        Members.signIn(server, "13800001704");
        // a process sees one external storage: the folder the app's file helper took when it was loaded
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(FileOpeaterUtil.BASE_SDCARD_PATH));
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        Page page = Page.open(PAGE);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.android.camera";
        camera.activityInfo.name = "com.android.camera.Camera";
        // Registers a camera activity so that an ACTION_IMAGE_CAPTURE intent resolves in the
        // shadow package manager.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);

        // refused first: the page gets error 20
        String refused = page.send("skipNative", "{\"nativeType\":\"camera\"}");
        // Denying every requested permission makes the pending call fail with error "20".
        page.answerPermissions(false);
        assertEquals("20", page.answer(refused).error());

        String id = page.send("skipNative", "{\"nativeType\":\"camera\"}");
        page.answerPermissions(true);
        // Skips the permission screen that the request started, to reach the capture intent.
        Intent capture = page.nextStartedForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        byte[] picture = picture();
        // Writes the picture to the uri the plug-in put in EXTRA_OUTPUT, as a camera app would.
        try (OutputStream out = app.getContentResolver().openOutputStream((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            out.write(picture);
        }
        // Delivering RESULT_OK makes the plug-in upload the file and answer with its key and url.
        shadowOf(page.activity()).receiveResult(capture, Activity.RESULT_OK, null);
        JSONObject image = page.answer(id).json();
        assertUploaded(picture, image);
    }

    @Test
    public void selectPicUploadsThePickedPicture() throws Exception {
        Members.signIn(server, "13800001705");
        Page page = Page.open(PAGE);
        // Granted up front, so no permission request is made and the pick intent is the first
        // started for a result.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        String id = page.send("skipNative", "{\"nativeType\":\"selectPic\"}");
        Intent pick = shadowOf(page.activity()).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        byte[] picture = picture();
        File picked = new File(app.getCacheDir(), "picked.jpg");
        try (OutputStream out = new FileOutputStream(picked)) {
            out.write(picture);
        }
        // The picked file is handed back as a file uri in the result data, as a gallery would.
        shadowOf(page.activity()).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertUploaded(picture, page.answer(id).json());

        String cancelled = page.send("skipNative", "{\"nativeType\":\"selectPic\"}");
        // A cancelled pick answers the error "选择取消".
        shadowOf(page.activity()).receiveResult(shadowOf(page.activity()).getNextStartedActivityForResult().intent,
                Activity.RESULT_CANCELED, new Intent());
        assertEquals("选择取消", page.answer(cancelled).error());
    }

    @Test
    public void pickersReturnTheChoiceToTheNativeCaller() throws Exception {
        Page record = Page.open(PAGE);
        record.send("skipNative", "{\"nativeType\":\"editMedicalRecordPage\",\"data\":{\"selectDisease\":{\"id\":5,\"text\":\"高血压\"}}}");
        ShadowActivity shadow = shadowOf(record.activity());
        // A picker page sets result 12000 with the chosen text and finishes, handing the choice to
        // the native screen that opened it.
        assertEquals(12000, shadow.getResultCode());
        assertEquals("高血压", shadow.getResultIntent().getStringExtra("activityResult"));
        assertTrue(record.activity().isFinishing());

        for (String type : new String[]{"expertFragment", "hospitalFragment"}) {
            Page page = Page.open(PAGE);
            page.send("skipNative", "{\"nativeType\":\"" + type + "\",\"data\":{\"selectDisease\":{\"id\":9,\"text\":\"李医生\"}}}");
            // These two hand back a SelectPluginBean whose id and name come from selectDisease's
            // id and text.
            SelectPluginBean chosen = (SelectPluginBean) shadowOf(page.activity()).getResultIntent().getSerializableExtra("activityResult");
            assertEquals(Long.valueOf(9), chosen.getId());
            assertEquals("李医生", chosen.getName());
            assertTrue(page.activity().isFinishing());
        }

        Page bad = Page.open(PAGE);
        // Missing data or non-JSON arguments give "参数异常" and leave the page open.
        assertEquals("参数异常", bad.call("skipNative", "{\"nativeType\":\"expertFragment\",\"data\":{}}").error());
        assertEquals("参数异常", bad.call("skipNative", "not json").error());
        assertFalse(bad.activity().isFinishing());
    }

    @Test
    public void searchOpensTheSearchOfItsType() throws Exception {
        Page page = Page.open(PAGE);
        // Maps each search type to the searchType extra the started SearchMoreActivity must carry.
        Map<String, Integer> types = new HashMap<>();
        types.put("info", 31005);
        types.put("doctor", 31002);
        types.put("hospital", 31003);
        types.put("disease", 31004);
        for (Map.Entry<String, Integer> type : types.entrySet()) {
            page.send("skipNative", "{\"nativeType\":\"search\",\"data\":{\"type\":\"" + type.getKey() + "\"}}");
            // A plain startActivity, so it is read from the application's shadow rather than as a
            // started-for-result intent.
            Intent intent = shadowOf(app).getNextStartedActivity();
            assertEquals(SearchMoreActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals((int) type.getValue(), intent.getIntExtra("searchType", 0));
        }
        // A type not in the map opens SearchHistoryActivity with no searchType.
        page.send("skipNative", "{\"nativeType\":\"search\",\"data\":{\"type\":\"other\"}}");
        Intent other = shadowOf(app).getNextStartedActivity();
        assertEquals(SearchHistoryActivity.class.getName(), other.getComponent().getClassName());
        assertFalse(other.hasExtra("searchType"));

        // Each row gives a picker type and the searchType its search must be started with.
        String[][] pickers = {{"selectdisease", "31013", "12043"}, {"selectdoctor", "31015", "12047"}};
        for (String[] picker : pickers) {
            String id = page.send("skipNative", "{\"nativeType\":\"search\",\"data\":{\"type\":\"" + picker[0] + "\"}}");
            ShadowActivity.IntentForResult started = shadowOf(page.activity()).getNextStartedActivityForResult();
            assertEquals(Integer.parseInt(picker[1]), started.intent.getIntExtra("searchType", 0));
            shadowOf(page.activity()).receiveResult(started.intent, 12000,
                    new Intent().putExtra("activityResult", "{\"id\":3,\"name\":\"糖尿病\"}"));
            // The activityResult string comes back unchanged as the answer; read strips the
            // leading 's' of a string payload.
            assertEquals("{\"id\":3,\"name\":\"糖尿病\"}", page.answer(id).message);
        }
    }

    @Test
    public void pageJumpsOpenTheirScreensWithTheData() throws Exception {
        // Each row: the nativeType, the screen it must open, and whether the page must finish
        // after the jump.
        Object[][] jumps = {
                {"main", MainActivity.class, false},
                {"cameraOrSelect", MainActivity.class, false},
                {"quickquestion", QuickAskActivity.class, true},
                {"modifyPassword", ResetPasswordActivity.class, true},
                {"myService", MyServiceActivity.class, true},
                {"myQuickAsk", MyConsultationActivity.class, true},
                {"medicalArchive", MyDiseaseArchiveActivity.class, true},
                {"healthArchive", MyHealthArchiveActivity.class, true},
                {"ElecMedicalRecord", MyMedicalInfoActivity.class, true}};
        for (Object[] jump : jumps) {
            Page page = Page.open(PAGE);
            page.send("skipNative", "{\"nativeType\":\"" + jump[0] + "\",\"data\":{\"id\":1}}");
            Intent intent = shadowOf(app).getNextStartedActivity();
            assertEquals(((Class<?>) jump[1]).getName(), intent.getComponent().getClassName());
            // The call's data object is passed on to the screen as a JSON string extra.
            assertEquals("{\"id\":1}", intent.getStringExtra("data"));
            assertEquals(jump[0] + " finishes the page", jump[2], page.activity().isFinishing());
        }

        Page page = Page.open(PAGE);
        // These types start nothing and answer nothing.
        for (String type : new String[]{"hideBottomNavigation", "showBottomNavigation", "addPatient"}) {
            page.assertNoAnswer(page.send("skipNative", "{\"nativeType\":\"" + type + "\"}"));
            assertNull(shadowOf(app).getNextStartedActivity());
        }
        // a type with no page answers the error of the jump that has no screen
        assertNotNull(page.call("skipNative", "{\"nativeType\":\"noSuchPage\"}").error());
        assertFalse(page.activity().isFinishing());
        // back finishes the page without starting any screen.
        page.send("skipNative", "{\"nativeType\":\"back\"}");
        assertTrue(page.activity().isFinishing());
    }

    @Test
    public void loginOpensLoginAndThePageReloadsAfterIt() throws Exception {
        Page page = Page.open(PAGE);
        page.send("skipNative", "{\"nativeType\":\"login\"}");
        ShadowActivity.IntentForResult login = shadowOf(page.activity()).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        // Login is started for result code 12037; the page loads another URL so the reload after
        // login can be seen.
        assertEquals(12037, login.requestCode);
        page.webView.loadUrl("file:///android_asset/www/index.html#/elsewhere");
        shadowOf(page.activity()).receiveResult(login.intent, Activity.RESULT_OK, null);
        // RESULT_OK from login makes the host load PAGE again.
        assertEquals(PAGE, page.loadedUrl());
    }

    @Test
    public void customChatWhileLoggedOutOpensLogin() throws Exception {
        Page page = Page.open(PAGE);
        page.send("skipNative", "{\"nativeType\":\"customChat\"}");
        // The login screen is started outside the page activity's for-result queue, so it is read
        // with Screens.nextStarted.
        Intent intent = Screens.nextStarted(1000);
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void hostLoadsItsUrlOrTheStartPageShowsTheErrorPageOfflineAndReloadsOnline() throws Exception {
        Page page = Page.open(PAGE);
        assertEquals(PAGE, page.loadedUrl());
        // An empty cordovaUrl makes the host load the bare start page.
        assertEquals("file:///android_asset/www/index.html", Page.open("").loadedUrl());

        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkInfo connected = connectivity.getActiveNetworkInfo();
        // With no active network, the broadcast makes the host show its error view with the
        // lost-network tip.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Screens.idle(100);
        TextView error = page.activity().findViewById(R.id.web_error_tv);
        assertEquals(app.getString(R.string.net_work_lose_tip), error.getText().toString());

        // Restoring the saved network and broadcasting again removes the error view and reloads
        // PAGE in the host's CordovaWebView.
        shadowOf(connectivity).setActiveNetworkInfo(connected);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Screens.idle(100);
        assertNull(page.activity().findViewById(R.id.web_error_tv));
        CordovaWebView reloaded = ReflectionHelpers.getField(page.activity(), "appView");
        assertEquals(PAGE, shadowOf((WebView) reloaded.getView()).getLastLoadedUrl());
    }

    @Test
    public void mapAsksForTheLocationPermissionAndReturnsTheChosenPlace() throws Exception {
        Page page = Page.open(PAGE);
        String id = page.send("skipNative", "{\"nativeType\":\"map\"}");
        // The location permission is granted, after which the place search is started for result
        // code 12029.
        page.answerPermissions(true);
        ShadowActivity.IntentForResult started = page.nextStartedForResult();
        assertEquals(12029, started.requestCode);
        // The search screen is built from the started intent and driven by hand, since Robolectric
        // does not run started activities.
        MapPlaceSearchActivity search = Robolectric.buildActivity(MapPlaceSearchActivity.class, started.intent).setup().get();
        EditText keyword = find(search.getWindow().getDecorView(), EditText.class);
        keyword.setText("人民医院");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.idle(200);
        ListView places = find(search.getWindow().getDecorView(), ListView.class);
        assertEquals(2, places.getAdapter().getCount());
        // Picks the second row, position 1, which sets the search's result and finishes it.
        places.performItemClick(null, 1, 1);
        assertTrue(search.isFinishing());

        // Passes the search's result code and intent back to the page activity, which answers the
        // call with the place.
        shadowOf(page.activity()).receiveResult(started.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        JSONObject place = page.answer(id).json();
        assertEquals("市第一人民医院", place.getString("name"));
        assertEquals("解放路33号", place.getString("address"));
        assertEquals(23.1228, place.getDoubleValue("latitude"), 1e-9);
        assertEquals(113.2618, place.getDoubleValue("longitude"), 1e-9);
    }

    @Test
    public void navigationOpensTheRouteFromTheCurrentLocation() throws Exception {
        // Location read from these properties; the finally block clears them so later tests do not
        // see them.
        System.setProperty("mem.location.lat", "22.54");
        System.setProperty("mem.location.lng", "114.06");
        try {
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS);
            Page page = Page.open(PAGE);
            assertEquals("SUCCESS", page.call("skipNative",
                    "{\"nativeType\":\"navigation\",\"data\":{\"latitude\":23.1228,\"longitude\":113.2618}}").message);
            Intent intent = shadowOf(app).getNextStartedActivity();
            MapNavigationWebActivity navigation = Robolectric.buildActivity(MapNavigationWebActivity.class, intent).setup().get();
            Screens.idle(200);
            WebView web = find(navigation.getWindow().getDecorView(), WebView.class);
            // Longitude comes first in each point: from=114.06,22.54 is the properties' lng,lat,
            // and to=113.2618,23.1228 is the data's longitude,latitude.
            assertEquals("http://uri.amap.com/navigation?from=114.06,22.54,startpoint&to=113.2618,23.1228,endpoint"
                    + "&mode=car&policy=1&src=mypage&coordinate=gaode&callnative=0", shadowOf(web).getLastLoadedUrl());
        } finally {
            System.clearProperty("mem.location.lat");
            System.clearProperty("mem.location.lng");
        }
    }

    /** The first view of the type in the tree. */
    static <T extends View> T find(View view, Class<T> type) {
        // Depth-first, the view itself before its children, so the first match in tree order wins;
        // null when none matches.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void assertUploaded(byte[] picture, JSONObject image) throws Exception {
        String url = image.getString("url");
        // The url must be the backend's qiniu address for the answered key; the bytes it serves
        // must equal those written.
        assertTrue(url, url.startsWith(server.url() + "qiniu/" + image.getString("key")));
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream stored = new ByteArrayOutputStream();
            in.transferTo(stored);
            assertTrue(Arrays.equals(picture, stored.toByteArray()));
        }
    }

    /** A small JPEG file's bytes (start, JFIF header, end), as a camera or gallery hands one back. */
    static byte[] picture() {
        // Kept as ints because byte literals above 0x7F need a cast; the loop casts each, so 0xFF
        // becomes -1.
        int[] jpeg = {0xFF, 0xD8, 0xFF, 0xE0, 0x00, 0x10, 'J', 'F', 'I', 'F', 0x00, 0x01, 0x01, 0x00, 0x00, 0x01,
                0x00, 0x01, 0x00, 0x00, 0xFF, 0xD9};
        byte[] bytes = new byte[jpeg.length];
        for (int i = 0; i < jpeg.length; i++) {
            bytes[i] = (byte) jpeg[i];
        }
        return bytes;
    }

    /** One answer that went back to the page: success or error, its status and message. */
    static final class Result {
        /**
         * True for a message starting with 'S', false for 'F'.
         */
        final boolean ok;
        /**
         * The number between the leading flag characters and the callback id.
         */
        final int status;
        /**
         * The payload with any one-letter type tag removed.
         */
        final String message;

        Result(boolean ok, int status, String message) {
            this.ok = ok;
            this.status = status;
            this.message = message;
        }

        JSONObject json() {
            // Fails on an error answer before parsing, so the failure shows the error message
            // instead of a parse error.
            assertTrue("error " + message, ok);
            return JSON.parseObject(message);
        }

        String error() {
            assertFalse("success " + message, ok);
            return message;
        }
    }

    /** The page's side of Cordova's prompt bridge: calls as cordova.exec makes them, answers as the page reads them. */
    static final class Page {
        /**
         * Kept so activity() always returns the activity built by open.
         */
        final ActivityController<ElvoRaCordovaActivity> controller;
        final CordovaWebView webView;
        private final CordovaBridge bridge;
        /**
         * Returned by the gap_init prompt and sent with every later gap and gap_poll prompt; the
         * bridge checks it.
         */
        private final int secret;
        /**
         * Answers by callback id, filled by read and consumed by answer.
         */
        private final Map<String, Result> answers = new HashMap<>();
        /**
         * Counter for callback ids: the first call is ElvoRaPlugin1, the next ElvoRaPlugin2.
         */
        private int next;

        private Page(ActivityController<ElvoRaCordovaActivity> controller) {
            this.controller = controller;
            webView = ReflectionHelpers.getField(controller.get(), "appView");
            bridge = ReflectionHelpers.getField(webView.getEngine(), "bridge");
            // The gap_init prompt is made before any call.
            secret = Integer.parseInt(bridge.promptOnJsPrompt(PAGE, "", "gap_init:0"));
        }

        static Page open(String url) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ElvoRaCordovaActivity.class);
            intent.putExtra("cordovaUrl", url);
            // setup runs the activity through create, start and resume, so the web view and bridge
            // exist.
            return new Page(Robolectric.buildActivity(ElvoRaCordovaActivity.class, intent).setup());
        }

        ElvoRaCordovaActivity activity() {
            return controller.get();
        }

        String loadedUrl() {
            return shadowOf((android.webkit.WebView) webView.getView()).getLastLoadedUrl();
        }

        /** cordova.exec(ok, err, "ElvoRaPlugin", action, [arg]); the call's id. */
        String send(String action, Object arg) {
            // A fresh id per call keeps answers to calls made on one page apart.
            String id = "ElvoRaPlugin" + (++next);
            // The exec prompt can return queued messages at once, so its reply is read before
            // polling.
            read(bridge.promptOnJsPrompt(PAGE, new JSONArray().put(arg).toString(),
                    "gap:" + new JSONArray().put(secret).put("ElvoRaPlugin").put(action).put(id)));
            return id;
        }

        Result call(String action, Object arg) {
            return answer(send(action, arg));
        }

        /** The answer to the call, polled for as the page does. */
        Result answer(String id) {
            // Polls at most 200 times, idling 50 between polls, then fails if the id never
            // answered.
            for (int i = 0; i < 200 && !answers.containsKey(id); i++) {
                Screens.idle(50);
                read(bridge.promptOnJsPrompt(PAGE, "0", "gap_poll:" + secret));
            }
            assertTrue("no answer to " + id, answers.containsKey(id));
            // Removed so each answer is returned once.
            return answers.remove(id);
        }

        void assertNoAnswer(String id) {
            // Gives the plug-in time to answer before the single poll.
            Screens.idle(300);
            read(bridge.promptOnJsPrompt(PAGE, "0", "gap_poll:" + secret));
            assertFalse("answered " + answers.get(id), answers.containsKey(id));
        }

        /** The next activity the page started for a result, past the system's permission screens. */
        ShadowActivity.IntentForResult nextStartedForResult() {
            ShadowActivity.IntentForResult started;
            do {
                started = shadowOf(activity()).getNextStartedActivityForResult();
            } while (started != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(started.intent.getAction()));
            return started;
        }

        /** Answers the last permission request as the user does. */
        void answerPermissions(boolean grant) {
            ShadowActivity.PermissionsRequest request = shadowOf(activity()).getLastRequestedPermission();
            assertNotNull(request);
            // One result per requested permission, all granted or all denied.
            int[] results = new int[request.requestedPermissions.length];
            Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
            if (grant) {
                // Granting in the shadow application too, so later permission checks see the
                // grant.
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
            }
            activity().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        }

        /** Cordova's packed messages: "<length> <message>" each; a plug-in result is "S|F keep status id payload". */
        private void read(String packed) {
            int at = 0;
            // Stops at the end or at a '*'. Example: "21 S01 ElvoRaPlugin3 sok" has length 21,
            // then the message.
            while (packed != null && at < packed.length() && packed.charAt(at) != '*') {
                int space = packed.indexOf(' ', at);
                int length = Integer.parseInt(packed.substring(at, space));
                String message = packed.substring(space + 1, space + 1 + length);
                at = space + 1 + length;
                // Only plug-in results start with S or F; other messages are skipped.
                if (message.charAt(0) == 'S' || message.charAt(0) == 'F') {
                    int first = message.indexOf(' ');
                    int second = message.indexOf(' ', first + 1);
                    String payload = message.substring(second + 1);
                    // In the example the payload is "sok": type 's', so the value is "ok".
                    char type = payload.isEmpty() ? 'N' : payload.charAt(0);
                    // Other payloads, such as a JSON object, are kept whole; an empty payload
                    // gives an empty value.
                    String value = type == 's' || type == 'n' ? payload.substring(1) : payload;
                    // Status is the text after the two flag characters up to the first space; in
                    // the example "1", under id ElvoRaPlugin3.
                    answers.put(message.substring(first + 1, second),
                            new Result(message.charAt(0) == 'S', Integer.parseInt(message.substring(2, first)), value));
                }
            }
        }
    }
}
