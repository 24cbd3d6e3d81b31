/*
 * Drives the profile screens of the running app under Robolectric against the test backend and
 * checks both what each screen shows and what the server stored. Each test signs a member in
 * through Members, walks from the launcher to MainActivity and into the personal info screen, then
 * taps rows, pop-ups and edit screens. After each step it reads the member back from the server,
 * or waits for the screen to show the result. The screens helper keeps the stack of launched
 * activities, so back() returns whichever page is on top again after one closes. Waits run in real
 * time, polling while the main looper is idled, because the requests travel over the network to
 * the backend.
 */
package com.dordedor.jyw91.mem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.common.ui.view.TriangleTab;
import com.common.ui.view.wheelview.WheelView;
import com.common.utils.DateUtil;
import com.dordedor.jyw91.mem.ui.activity.MainActivity;
import com.dordedor.jyw91.mem.ui.activity.ModifyLoginAccountActivity;
import com.dordedor.jyw91.mem.ui.activity.ModifyPhoneActivity;
import com.dordedor.jyw91.mem.ui.activity.ModifySingleLineInfoActivity;
import com.dordedor.jyw91.mem.ui.activity.MyHeadPortraitActivity;
import com.dordedor.jyw91.mem.ui.activity.MyPersonalInfoActivity;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;


import mem.server.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The profile jobs from the running app: MainActivity's "mine" list opens the personal info screen, whose rows
 * and pop-ups edit the profile that the backend stand-in stores; then the refusals the edit screens make themselves.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {
    /**
     * Backend shared with the app; each test gets it again in freshStart and sets its start-page
     * and version state.
     */
    private BackendServer server;
    /**
     * Launches activities and keeps their stack; back() gives the page showing after one finishes.
     */
    private final Screens screens = new Screens();
    /**
     * Set by Members.signIn; only its userId is read later, by member(), which refetches the
     * server's current copy.
     */
    private JSONObject member;

    @Before
    public void freshStart() throws Exception {
        // The app process is reset before the backend is fetched, so each test starts from a fresh
        // app.
        Screens.newProcess();
        server = TestBackend.get();
        // No start-page adverts and a fixed latest version with the flag false, so startup runs
        // the same way in every test.
        server.clearStartPageAdverts();
        server.setLatestVersion(1011208, "1.1.1208", "", false);
    }

    @Test
    public void personalInfoChosenInPopUpsIsSavedAndShownAgain() throws Exception {
        Activity info = openInfo("c1member");
        click(info, R.id.my_personal_info_nationality_ll);
        // Each pop-up row opens a list and pick taps one item; the stored values asserted below
        // follow from these picks, e.g. pick(0) on sex stores sex 2 and shows the female text.
        pick(0);
        click(info, R.id.my_personal_info_sex_ll);
        pick(0);
        click(info, R.id.my_personal_info_marry_ll);
        pick(1);
        click(info, R.id.my_personal_info_certificates_type_ll);
        pick(1);
        click(info, R.id.my_personal_info_birthday_ll);
        // The month and day wheels are zero-based: item 4 and item 14 give month 05 and day 15, as
        // the suffix check below expects; the year wheel is left as it is, so only the suffix is
        // checked.
        View date = popup().getContentView();
        ((WheelView) date.findViewById(R.id.month)).setCurrentItem(4);
        ((WheelView) date.findViewById(R.id.day)).setCurrentItem(14);
        date.findViewById(R.id.date_wheel_header_right_tv).performClick();
        // Waits on the screen rather than the server because the date row updates once the save
        // answers.
        assertTrue(waitFor(() -> text(info, R.id.my_personal_info_birthday).endsWith("-05-15"), 3000));
        click(info, R.id.my_personal_info_area_ll);
        // All three area wheels are turned before confirming; the wait below ends when the server
        // has stored the areaId those positions select.
        View area = popup().getContentView();
        ((WheelView) area.findViewById(R.id.popup_window_wheel_view_left_wv)).setCurrentItem(2);
        ((WheelView) area.findViewById(R.id.popup_window_wheel_view_center_wv)).setCurrentItem(1);
        ((WheelView) area.findViewById(R.id.popup_window_wheel_view_right_wv)).setCurrentItem(1);
        area.findViewById(R.id.popup_window_wheel_view_confirm_tv).performClick();
        assertTrue(waitFor(() -> member().getLongValue("areaId") == 440305L, 3000));
        // The birthday is read from the screen after the last save, so the year the wheel kept is
        // compared with the stored timestamp formatted the same way.
        String birthday = text(info, R.id.my_personal_info_birthday);

        JSONObject stored = member();
        assertEquals(1, stored.getIntValue("nationalityId"));
        assertEquals(2, stored.getIntValue("sex"));
        assertEquals(1, stored.getIntValue("marriedFlag"));
        // idCardType is stored as a string, so it is compared as "2" and not as a number.
        assertEquals("2", stored.getString("idCardType"));
        assertEquals(birthday, DateUtil.showDate("yyyy-MM-dd", stored.getLong("birthday")));

        // left and opened again, the screen shows what the server kept
        click(info, R.id.header_left_iv);
        // The header's back button closes the info screen, which leaves MainActivity on top; a
        // freshly opened info screen must then show the server's values, not values kept in
        // memory.
        Activity again = openFromMain(screens.back());
        assertEquals(again.getString(R.string.my_personal_info_nationality_default), text(again, R.id.my_personal_info_nationality));
        assertEquals(again.getString(R.string.user_sex_female), text(again, R.id.my_personal_info_sex));
        assertEquals(again.getString(R.string.user_married), text(again, R.id.my_personal_info_marry));
        assertEquals(again.getString(R.string.certificates_type_passport), text(again, R.id.my_personal_info_certificates_type));
        assertEquals(birthday, text(again, R.id.my_personal_info_birthday));
        assertEquals("广东省 深圳市 南山区", text(again, R.id.my_personal_info_area));
    }

    @Test
    public void areaOfProvinceTurnedAloneIsOneOfItsFirstCity() throws Exception {
        Activity info = openInfo("c1areamember");
        click(info, R.id.my_personal_info_area_ll);
        View area = popup().getContentView();
        ((WheelView) area.findViewById(R.id.popup_window_wheel_view_left_wv)).setCurrentItem(2);
        area.findViewById(R.id.popup_window_wheel_view_confirm_tv).performClick();
        assertTrue(waitFor(() -> member().getLongValue("areaId") == 440104L, 3000));
        assertEquals(440100L, member().getLongValue("cityId"));
        // The area text may lag behind the server, hence a wait rather than a single read.
        assertTrue(waitFor(() -> "广东省 广州市 越秀区".equals(text(info, R.id.my_personal_info_area)), 3000));
    }

    @Test
    public void validIdNumberOfTypeOneFixesSexAndBirthday() throws Exception {
        Activity info = openInfo("c1idmember");
        click(info, R.id.my_personal_info_certificates_type_ll);
        // pick(0) on the certificates type stores idCardType "1", the type whose number the screen
        // checks and reads.
        pick(0);
        info = edit(info, R.id.my_personal_info_certificates_ll, "110101199003071233");
        assertEquals("1", member().getString("idCardType"));
        assertEquals("110101199003071233", member().getString("idCard"));
        // The shown number keeps the first four and last four characters and masks the ten
        // between: 18 characters become "1101" plus ten asterisks plus "1233".
        assertEquals("1101**********1233", text(info, R.id.my_personal_info_certificates));
        assertEquals(info.getString(R.string.user_sex_male), text(info, R.id.my_personal_info_sex));
        // Sex and birthday now come from the number itself rather than from any pick.
        assertEquals("1990-03-07", text(info, R.id.my_personal_info_birthday));
        // sex and birthday are now the number's: their rows open nothing
        PopupWindow before = popup();
        click(info, R.id.my_personal_info_sex_ll);
        click(info, R.id.my_personal_info_birthday_ll);
        assertSame(before, popup());
    }

    @Test
    public void singleLineEditsAreSavedAndShownOnTheInfoScreen() throws Exception {
        Activity info = openInfo("c2member");
        // edit returns the activity that is on top after the edit screen closes, so info is
        // reassigned each time.
        info = edit(info, R.id.my_personal_info_nickname_ll, "小林");
        info = edit(info, R.id.my_personal_info_name_ll, "林晓");
        info = edit(info, R.id.my_personal_info_social_security_ll, "SH2026001");
        info = edit(info, R.id.my_personal_info_age_ll, "36");
        assertEquals("小林", text(info, R.id.my_personal_info_nickname));
        assertEquals("林晓", text(info, R.id.my_personal_info_name));
        assertEquals("SH2026001", text(info, R.id.my_personal_info_social_security));
        assertEquals("36", text(info, R.id.my_personal_info_age));
        JSONObject stored = member();
        assertEquals("小林", stored.getString("nickName"));
        assertEquals("林晓", stored.getString("givenName"));
        assertEquals("SH2026001", stored.getString("sin"));
        // Age is typed as text but stored as a number, so it is read with getIntValue.
        assertEquals(36, stored.getIntValue("age"));
    }

    @Test
    public void addressIsSavedAndShownOnTheInfoScreen() throws Exception {
        Activity info = openInfo("c3member");
        // The address row opens the multi-line edit screen, which edit detects by the activity's
        // class.
        info = edit(info, R.id.my_personal_info_address_ll, "上海市徐汇区漕溪北路 88 号 3 楼");
        assertEquals("上海市徐汇区漕溪北路 88 号 3 楼", text(info, R.id.my_personal_info_address));
        assertEquals("上海市徐汇区漕溪北路 88 号 3 楼", member().getString("address"));
    }

    @Test
    public void avatarPickedIsUploadedSavedAndShownFromItsUrl() throws Exception {
        Activity info = openInfo("c4member");
        click(info, R.id.my_personal_info_header_rl);
        // The header row starts MyHeadPortraitActivity; its intent is taken from the started queue
        // and launched by hand.
        Activity portrait = screens.launch(Screens.nextStarted(1000));
        assertTrue(portrait instanceof MyHeadPortraitActivity);
        // The page root is the first child of the content frame; its second child is the tap
        // target that opens the picture source pop-up, and its first child is the ImageView
        // checked later.
        ViewGroup page = (ViewGroup) ((ViewGroup) portrait.findViewById(android.R.id.content)).getChildAt(0);
        page.getChildAt(1).performClick();
        popup().getContentView().findViewById(R.id.popup_window_select_pic_select_tv).performClick();
        // Dexter asks for the camera and storage; the user grants them
        Intent dexter = Screens.nextStarted(2000);
        assertNotNull(dexter);
        screens.launch(dexter);
        Screens.idle(300);
        assertSame(portrait, screens.back());

        // the gallery answers with the content Uri of the picture picked
        ShadowActivity.IntentForResult gallery = shadowOf(portrait).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        BufferedImage picture = new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB);
        // A filled square keeps the JPEG from being a uniform image; ImageIO.write returns false
        // if no JPEG writer is found, which the assert catches.
        picture.getGraphics().fillRect(100, 100, 200, 200);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        assertTrue(ImageIO.write(picture, "jpg", jpeg));
        Uri picked = Uri.parse("content://media/external/images/media/42");
        // The shadow content resolver answers the picked content Uri with these bytes, as the
        // media store would for a gallery picture.
        shadowOf(portrait.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(jpeg.toByteArray()));
        shadowOf(portrait).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked));

        // Compressing, uploading and saving can take several seconds of real time, hence the 8000
        // ms limit.
        assertTrue(waitFor(() -> member().getString("avatar") != null, 8000));
        String url = member().getString("avatar");
        // The avatar URL must point at the backend's own upload path, and fetching it must return
        // a non-empty body, which proves the file was really stored.
        assertTrue(url, url.startsWith(server.url() + "qiniu/"));
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(in.readAllBytes().length > 0);
        }
        ImageView shown = (ImageView) page.getChildAt(0);
        // The portrait page's ImageView must end up holding a Glide-loaded picture, not the
        // placeholder.
        assertTrue(waitFor(() -> showsPicture(shown), 8000));

        // the info screen shows it too, from the URL the profile keeps
        portrait.onBackPressed();
        // Back from the portrait page returns to the info screen, which must load the same URL
        // into its head view.
        info = screens.back();
        ImageView head = info.findViewById(R.id.my_personal_info_head_portrait_iv);
        assertTrue(waitFor(() -> showsPicture(head), 8000));
    }

    @Test
    public void avatarTakenWithTheCameraIsUploadedThoughThePageWasRecreatedMeanwhile() throws Exception {
        Activity info = openInfo("c4camera");
        click(info, R.id.my_personal_info_header_rl);
        // A controller is built here, unlike screens.launch, because the page must be recreated
        // later in the test.
        ActivityController<MyHeadPortraitActivity> portrait = Robolectric.buildActivity(MyHeadPortraitActivity.class,
                Screens.nextStarted(1000)).setup();
        ((ViewGroup) ((ViewGroup) portrait.get().findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1).performClick();
        // MediaStoreScan is registered under the media store's authority, so the scan the page
        // asks for records the path of the file the camera is to write.
        Robolectric.setupContentProvider(MediaStoreScan.class, MediaStore.AUTHORITY);
        popup().getContentView().findViewById(R.id.popup_window_select_pic_capture_tv).performClick();
        // The next started intent is Dexter's permission screen, launched and idled as in the
        // gallery test.
        screens.launch(Screens.nextStarted(2000));
        Screens.idle(300);
        ShadowActivity.IntentForResult camera = shadowOf(portrait.get()).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // the camera saves its picture while Android ends the page, and makes it again for the result
        BufferedImage picture = new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB);
        // The picture is written to the recorded path as the camera app would, before the page is
        // recreated.
        assertTrue(ImageIO.write(picture, "jpg", new File(MediaStoreScan.scanned)));
        portrait.recreate();
        // The result carries no data intent, so the upload can only succeed if the recreated page
        // still knows the file path from before.
        shadowOf(portrait.get()).callOnActivityResult(camera.requestCode, Activity.RESULT_OK, null);
        assertTrue(waitFor(() -> member().getString("avatar") != null, 8000));
    }

    @Test
    public void mobileNumberChangesWithTheSmsCodeAndAWrongCodeShowsTheServersMessage() throws Exception {
        Activity info = openInfo("c5member");
        click(info, R.id.my_personal_info_phone_ll);
        Activity phone = screens.launch(Screens.nextStarted(1000));
        String code = changePhone(phone, "13900001313");
        // The wrong code is chosen to differ from the real one: "111111" when the server's code
        // happens to be "000000", otherwise "000000".
        type(phone, R.id.msg_code, code.equals("000000") ? "111111" : "000000");
        click(phone, R.id.modify_phone_bt);
        // The server's refusal text must show in a snackbar, and the phone screen must stay open.
        assertEquals("验证码错误", snackbar(phone, "验证码错误", 3000));
        assertFalse(phone.isFinishing());
        type(phone, R.id.msg_code, code);
        click(phone, R.id.modify_phone_bt);
        assertTrue(waitFor(phone::isFinishing, 3000));
        info = screens.back();
        // The info row shows the number with country code and the middle four digits masked:
        // 13900001313 becomes "+86 139****1313".
        assertEquals("+86 139****1313", text(info, R.id.my_personal_info_phone));
        assertEquals("13900001313", member().getString("cellphone"));
    }

    @Test
    public void loginAccountChangesAfterTheNumberItNeeds() throws Exception {
        Activity info = openInfo("c6member");
        // a member without a phone is sent to set one first, then on to the account
        click(info, R.id.my_personal_info_account_ll);
        // The account row shows a dialog instead of opening the account screen when the member has
        // no phone.
        Dialog mustSetPhone = ShadowDialog.getLatestDialog();
        assertTrue(mustSetPhone.isShowing());
        // The dialog's right button leads to the phone screen, whose successful change then opens
        // the account screen.
        mustSetPhone.findViewById(com.common.R.id.rigntBtn).performClick();
        Activity phone = screens.launch(Screens.nextStarted(1000));
        type(phone, R.id.msg_code, changePhone(phone, "13900001616"));
        click(phone, R.id.modify_phone_bt);
        // A longer wait is allowed here: the account screen starts only after the phone change
        // request has answered.
        Activity account = screens.launch(Screens.nextStarted(3000));
        assertTrue(account instanceof ModifyLoginAccountActivity);
        // The account field starts with the current login account.
        assertEquals("c6member", text(account, R.id.et_account));
        type(account, R.id.et_account, "c6_new");
        click(account, R.id.get_msg_code);
        // The code for the account change is sent to the phone number just set, so it is looked up
        // under that number.
        assertTrue(waitFor(() -> server.accounts().lastCode("13900001616") != null, 3000));
        type(account, R.id.msg_code, server.accounts().lastCode("13900001616"));
        click(account, R.id.modify_account_bt);
        assertTrue(waitFor(account::isFinishing, 3000));
        info = screens.back();
        assertEquals("c6_new", text(info, R.id.my_personal_info_account));
        // The renamed account must be the same stored member, not a new one, and the old name must
        // no longer resolve.
        assertSame(member(), server.accounts().findByAccount("c6_new"));
        assertNull(server.accounts().findByAccount("c6member"));
    }

    @Test
    public void editScreensRefuseBadValuesBeforeAnyRequest() throws Exception {
        // Signed in without opening any screen: the edit screens are launched directly with the
        // extras the info screen would give.
        member = Members.signIn(server, "refusing");
        // A number of type 1 that the screen's check rejects must show the invalid-number message.
        Activity id = editScreen(12003, 1, "110101199003071234");
        assertEquals("身份证无效，不是合法的身份证号码", snackbar(id, "身份证无效，不是合法的身份证号码", 1000));
        // An empty value is refused with the empty-certificate message.
        Activity empty = editScreen(12003, 2, "");
        String isEmpty = empty.getString(R.string.my_personal_info_certificates_is_empty);
        assertEquals(isEmpty, snackbar(empty, isEmpty, 1000));
        // An age of 151 is refused with the age-format message.
        Activity age = editScreen(12007, 0, "151");
        String overBound = age.getString(R.string.my_personal_info_age_is_not_format);
        assertEquals(overBound, snackbar(age, overBound, 1000));
        // Every refused screen stays open, and the server never receives an idCard or age.
        for (Activity screen : new Activity[]{id, empty, age}) {
            assertFalse(screen.isFinishing());
        }
        assertNull(member().getString("idCard"));
        assertNull(member().getString("age"));

        // The phone screen is launched directly, so no code was ever requested for this number.
        Activity phone = screens.launch(new Intent(RuntimeEnvironment.getApplication(), ModifyPhoneActivity.class));
        type(phone, R.id.et_phone, "13900001717");
        // A three-digit code is refused by the screen's own format check before any request.
        type(phone, R.id.msg_code, "123");
        click(phone, R.id.modify_phone_bt);
        String shortCode = phone.getString(R.string.msg_code_format_error);
        assertEquals(shortCode, snackbar(phone, shortCode, 1000));
        assertFalse(phone.isFinishing());
        // No phone is stored, which proves the refusal happened before any request reached the
        // server.
        assertNull(member().getString("cellphone"));
    }

    /** The signed-in member as the server keeps it. */
    private JSONObject member() {
        // The server's lookup throws checked exceptions; they are wrapped so member() can be
        // called inside lambdas.
        try {
            return server.accounts().member(member.getLongValue("userId"));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Signs the member in, starts the app and opens the personal info screen from MainActivity. */
    private Activity openInfo(String account) throws Exception {
        member = Members.signIn(server, account);
        // runTo records the activities it passes through; the list is the failure message if
        // MainActivity is not reached.
        List<String> chain = new ArrayList<>();
        Activity main = screens.runTo(Screens.launcher(), MainActivity.class, chain);
        assertTrue(chain.toString(), main instanceof MainActivity);
        return openFromMain(main);
    }

    /** MainActivity's "mine" tab, then the first item of its list. */
    private Activity openFromMain(Activity main) throws Exception {
        // The tab widget is a private field of MainActivity, read by reflection; the fourth button
        // of its radio group is the tab tapped here.
        TriangleTab tab = ReflectionHelpers.getField(main, "mTab");
        ((RadioGroup) tab.findViewById(com.common.R.id.triangle_tab_content_ll)).getChildAt(3).performClick();
        // The tab shows a list pop-up, and its first item starts the personal info screen.
        pick(0);
        Activity info = screens.launch(Screens.nextStarted(1000));
        assertTrue(info instanceof MyPersonalInfoActivity);
        // Gives the info screen time to load the member's profile before tests read its rows.
        Screens.idle(1000);
        return info;
    }

    /** Opens the edit screen of an info row, types the value, confirms; back on the info screen once it closes. */
    private Activity edit(Activity info, int row, String value) throws Exception {
        click(info, row);
        Activity edit = screens.launch(Screens.nextStarted(1000));
        // Rows open either the single-line or the multi-line edit screen; the field and button ids
        // depend on which one started.
        boolean single = edit instanceof ModifySingleLineInfoActivity;
        type(edit, single ? R.id.modify_single_line_info_activity_cetv : R.id.modify_multi_line_info_activity_cetv, value);
        click(edit, single ? R.id.modify_single_line_info_activity_bt : R.id.modify_multi_line_info_activity_bt);
        // The edit screen finishes only after its save succeeds; then the info screen is on top
        // again and is returned.
        assertTrue(waitFor(edit::isFinishing, 3000));
        return screens.back();
    }

    /** ModifySingleLineInfoActivity with the extras the info screen gives it, the value typed and confirmed. */
    private Activity editScreen(int activityType, int certificatesType, String value) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModifySingleLineInfoActivity.class);
        // Both extras are always set; the screen reads which kind of value it edits and, for
        // certificates, which type.
        intent.putExtra("activityType", activityType);
        intent.putExtra("CertificatesType", certificatesType);
        Activity screen = screens.launch(intent);
        type(screen, R.id.modify_single_line_info_activity_cetv, value);
        click(screen, R.id.modify_single_line_info_activity_bt);
        // The screen is returned without waiting, so callers can look for a refusal message on it.
        return screen;
    }

    /** On the phone screen: the new number typed and a code asked for; the code the server sent it. */
    private String changePhone(Activity phone, String number) {
        type(phone, R.id.et_phone, number);
        click(phone, R.id.get_msg_code);
        // The code is not shown in the app; it is taken from the server's record of the last code
        // sent to the number.
        assertTrue(waitFor(() -> server.accounts().lastCode(number) != null, 3000));
        return server.accounts().lastCode(number);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Every tap is followed by 600 ms of idling so animations, pop-ups and started activities
        // settle.
        Screens.idle(600);
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static PopupWindow popup() {
        // The latest pop-up shown anywhere in the application; stays the same object if a tap
        // opens nothing new.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Taps the item at this position of the list pop-up showing. */
    private static void pick(int position) {
        RecyclerView list = popup().getContentView().findViewById(com.common.R.id.popup_window_select_rv);
        // A pop-up not yet laid out has no view holders; measuring at an exact width of 1080 and
        // unbounded height, then laying out, creates them. If the position is still beyond what
        // was laid out, the next line fails with a NullPointerException.
        if (list.findViewHolderForAdapterPosition(position) == null) {
            View content = popup().getContentView();
            content.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
            content.layout(0, 0, content.getMeasuredWidth(), content.getMeasuredHeight());
        }
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Gives the pop-up time to close and the resulting change or request to start.
        Screens.idle(600);
    }

    /** The picture Glide loaded is on the view (faded in over the placeholder where the screen asks so). */
    private static boolean showsPicture(ImageView view) {
        Drawable drawable = view.getDrawable();
        // With a fade-in, the drawable is a TransitionDrawable whose last layer is the loaded
        // picture and whose first is the placeholder.
        if (drawable instanceof TransitionDrawable) {
            drawable = ((TransitionDrawable) drawable).getDrawable(((TransitionDrawable) drawable).getNumberOfLayers() - 1);
        }
        return drawable instanceof GlideDrawable;
    }

    /** Lets time pass until the condition holds, for at most the given millis of real time (the network's). */
    private static boolean waitFor(BooleanSupplier condition, long millis) {
        // The deadline is measured in real time, not the looper's clock, since the network answers
        // in real time.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            if (condition.getAsBoolean()) {
                return true;
            }
            // Idling 50 ms between checks runs the main looper so callbacks from the network are
            // delivered.
            Screens.idle(50);
        }
        // One last check after the deadline: a condition that became true during the final idle
        // still counts, and a limit of zero still checks once.
        return condition.getAsBoolean();
    }

    /** Waits for the screen's snackbar to show the text; otherwise what it showed. */
    private static String snackbar(Activity activity, String text, long millis) {
        // Texts seen across all polls accumulate, with repeats; a snackbar that has already
        // vanished is still counted if it was seen once.
        List<String> seen = new ArrayList<>();
        waitFor(() -> {
            collect(activity.getWindow().getDecorView(), seen);
            return seen.contains(text);
        }, millis);
        // On a miss, the list of everything seen is returned, so assertEquals prints what the
        // screen did show.
        return seen.contains(text) ? text : seen.toString();
    }

    private static void collect(View view, List<String> seen) {
        // Snackbar text views are found by the design library's id anywhere under the window's
        // decor view.
        if (view.getId() == android.support.design.R.id.snackbar_text) {
            seen.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            // Depth-first walk of the whole view tree, so a snackbar nested inside any layout is
            // found.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), seen);
            }
        }
    }
}
