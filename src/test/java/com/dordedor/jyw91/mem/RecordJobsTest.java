/*
 * Drives the health-record jobs end to end through the app's real activities under Robolectric,
 * against a BackendServer fetched before each sign-in. Screens are kept in a hand-made back stack:
 * open covers or drops the top controller and sets up the next one, next opens whatever the top
 * screen last started, and back requires the top to have finished, delivers its result to the
 * screen below through onActivityResult and resumes that screen. The stack and the request-code
 * list must change together, because back matches them by position. Asynchronous work is waited
 * out with await, which idles the main thread until a condition holds. Results are then checked on
 * screen, in the server's accounts, or with OkHttp calls to the customer API.
 */
package com.dordedor.jyw91.mem;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;


import com.common.ui.activity.ShowBigImageActivity;
import com.common.ui.view.swiperecycler.recyclerview.LRecyclerView;
import com.common.ui.view.swiperecycler.recyclerview.LRecyclerViewAdapter;
import com.dordedor.jyw91.mem.application.ElvoRaApplication;
import com.dordedor.jyw91.mem.ui.activity.AddDiseaseArchiveActivity;
import com.dordedor.jyw91.mem.ui.activity.ElvoRaCordovaActivity;
import com.dordedor.jyw91.mem.ui.activity.HealthArchiveActivity;
import com.dordedor.jyw91.mem.ui.activity.LoginActivity;
import com.dordedor.jyw91.mem.ui.activity.MainActivity;
import com.dordedor.jyw91.mem.ui.activity.ModifyAllergyActivity;
import com.dordedor.jyw91.mem.ui.activity.ModifyMultiLineInfoActivity;
import com.dordedor.jyw91.mem.ui.activity.ModifySingleLineInfoActivity;
import com.dordedor.jyw91.mem.ui.activity.ModifySingleLineTwoValueInfoActivity;
import com.dordedor.jyw91.mem.ui.activity.MyDiseaseArchiveActivity;
import com.dordedor.jyw91.mem.ui.activity.MyHealthArchiveActivity;
import com.dordedor.jyw91.mem.ui.activity.MyMedicalInfoActivity;
import com.dordedor.jyw91.mem.ui.activity.MyQuestionnaireActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import mem.server.BackendServer;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.json.JSONObject;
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

/** The health-record jobs, each from its start in the app, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RecordJobsTest {
    private BackendServer server;
    private long userId;
    private long patientId;
    /** The screens open, the top last, and the request code each was started for (-1: none). */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * Kept index for index with stack: each open adds to both and each removal takes from both, so
     * back reads the code that the popped screen was started with.
     */
    private final List<Integer> requests = new ArrayList<>();

    @Before
    public void signedIn() throws Exception {
        Screens.newProcess();
        server = TestBackend.get();
        // A name made unique with nanoTime gives each test a new account with no record history.
        userId = Members.signIn(server, "rec" + System.nanoTime()).getLongValue("userId");
        // The first patient listed for the new account; the record tests insert their data under
        // this patient.
        patientId = server.accounts().patients(userId).getJSONObject(0).getLongValue("patientId");
    }

    @Test
    public void healthArchiveEditedThroughItsEditorsIsSavedAndShownAgain() throws Exception {
        Activity family = fromPage("healthArchive");
        assertTrue(family instanceof MyHealthArchiveActivity);
        LRecyclerView list = family.findViewById(R.id.my_health_archive_list);
        // One row, for the account's single patient, appears once the list request is answered.
        await(() -> rows(list) == 1);
        tap(row(list, 0));
        Activity archive = next();
        assertTrue(archive instanceof HealthArchiveActivity);
        // The archive loads asynchronously, and this field is set once the server's answer has
        // been read.
        await(() -> ReflectionHelpers.getField(archive, "mHealthArchive") != null);
        assertEquals("", shown(archive, R.id.health_archive_height)); // made empty on its first read

        edit(archive, R.id.health_archive_height, "172");
        edit(archive, R.id.health_archive_weight, "65.5");
        edit(archive, R.id.health_archive_abdomen, "80");
        edit(archive, R.id.health_archive_waist, "78");
        // Each range goes through the two-value editor and is shown back below as from~to.
        range(archive, R.id.health_archive_systolic_pressure, "110", "130");
        range(archive, R.id.health_archive_diastolic_pressure, "70", "85");
        range(archive, R.id.health_archive_blood_sugar, "4.5", "6.1");
        range(archive, R.id.health_archive_heart_rate, "60", "80");
        tap(archive.findViewById(R.id.health_archive_allergy));
        Activity allergy = next();
        assertTrue(allergy instanceof ModifyAllergyActivity);
        LRecyclerView choices = allergy.findViewById(R.id.modify_allergy_list);
        await(() -> rows(choices) == 1 + 6); // "none" and the server's allergy list
        // Row 1 is the first of the server's allergies, because row 0 is the none choice.
        tap(row(choices, 1));
        ((TextView) allergy.findViewById(R.id.modify_allergy_cetv)).setText("芒果");
        tap(allergy.findViewById(R.id.modify_allergy_bt));
        // back hands the editor's result to the archive, which fills the row from it.
        back();
        // Six history rows, each with the multi-line editor; the fixed prefix plus the index gives
        // every row a distinct saved value.
        int[] histories = {R.id.health_archive_medical_history, R.id.health_archive_old_medical_history,
                R.id.health_archive_family_history, R.id.health_archive_marriage_history,
                R.id.health_archive_personal_history, R.id.health_archive_habit};
        for (int i = 0; i < histories.length; i++) {
            tap(archive.findViewById(histories[i]));
            Activity editor = next();
            assertTrue(editor instanceof ModifyMultiLineInfoActivity);
            ((TextView) editor.findViewById(R.id.modify_multi_line_info_activity_cetv)).setText("记录" + i);
            tap(editor.findViewById(R.id.modify_multi_line_info_activity_bt));
            back();
        }
        // Saving finishes the archive screen, and back then returns to the family list, so the row
        // below is reopened from the server.
        tap(archive.findViewById(R.id.health_archive_bt));
        await(archive::isFinishing);
        back();

        tap(row(list, 0));
        Activity again = next();
        // The reopened screen fills its rows only after its own request, so waiting for a
        // non-empty height avoids reading the blank first state.
        await(() -> shown(again, R.id.health_archive_height).length() > 0);
        assertEquals("172", shown(again, R.id.health_archive_height));
        assertEquals("65.5", shown(again, R.id.health_archive_weight));
        // BMI is derived from height and weight: 65.5 / (1.72 × 1.72) = 65.5 / 2.9584 ≈ 22.14,
        // shown to one place as 22.1; endsWith allows text before the number.
        assertTrue(shown(again, R.id.health_archive_bmi).endsWith("22.1"));
        assertEquals("80", shown(again, R.id.health_archive_abdomen));
        assertEquals("78", shown(again, R.id.health_archive_waist));
        assertEquals("110~130", shown(again, R.id.health_archive_systolic_pressure));
        assertEquals("70~85", shown(again, R.id.health_archive_diastolic_pressure));
        assertEquals("4.5~6.1", shown(again, R.id.health_archive_blood_sugar));
        assertEquals("60~80", shown(again, R.id.health_archive_heart_rate));
        assertEquals("青霉素,芒果", shown(again, R.id.health_archive_allergy));
        for (int i = 0; i < histories.length; i++) {
            assertEquals("记录" + i, shown(again, histories[i]));
        }
    }

    @Test
    public void diseaseArchiveWithPhotosIsAddedThenEditedAndItsPhotosComeBackFromTheirUrls() throws Exception {
        // A second patient for the account, so the patient picker has a row to choose besides the
        // first.
        server.accounts().patients(userId).add(server.accounts().newPatient("王芳", 2, 62, 2, 0));
        // Granted up front so the camera flow is not held up by permission checks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Registers MediaStoreScan under the media store's authority, so the app's queries to that
        // provider are answered inside the test.
        Robolectric.setupContentProvider(MediaStoreScan.class, MediaStore.AUTHORITY);
        Activity archives = fromPage("medicalArchive");
        assertTrue(archives instanceof MyDiseaseArchiveActivity);
        Activity add = next(); // the first list is empty
        assertTrue(add instanceof AddDiseaseArchiveActivity);

        // Opens the patient picker as a pop-up; row 1 is the added patient, as the name checks
        // further down confirm.
        tap(add.findViewById(R.id.add_disease_archive_user_rl));
        RecyclerView patients = latestPopup().getContentView().findViewById(R.id.popup_window_select_rv);
        tap(popupRow(patients, 1));
        tap(add.findViewById(R.id.add_disease_archive_time_rl));
        // Confirms the date wheel as it stands, which is today's date, as checked below.
        tap(latestPopup().getContentView().findViewById(R.id.date_wheel_header_right_tv));
        edit(add, R.id.add_disease_archive_doctor_rl, "李医生");
        edit(add, R.id.add_disease_archive_hospital_rl, "第一医院");
        edit(add, R.id.add_disease_archive_dept_rl, "心内科");
        tap(add.findViewById(R.id.add_disease_archive_disease_rl));
        // The disease row opens a page host, the page's call hands back disease 7 with its name,
        // and the host finishes so that back can return the choice.
        page(next(), "editMedicalRecordPage",
                new JSONObject().put("selectDisease", new JSONObject().put("id", 7).put("name", "高血压")));
        back();
        ((TextView) add.findViewById(R.id.add_disease_archive_desc)).setText("头晕两周");
        // The PNG bytes are kept so they can be compared with what the server later serves from
        // the photo URLs.
        byte[][] photos = {takePhoto(add, Color.RED), takePhoto(add, Color.BLUE)};
        tap(add.findViewById(R.id.add_disease_archive_submit));
        // The add screen finishing shows that the submit went through; back then resumes the list,
        // which shows the new record.
        await(add::isFinishing);
        back();

        // Formatted in the default locale as yyyy-MM-dd, the form in which the list and the edit
        // screen show the date.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        LRecyclerView list = archives.findViewById(R.id.disease_archive_rv);
        await(() -> rows(list) == 1);
        View row = row(list, 0);
        assertTrue(text(row, R.id.item_archive_title).contains("高血压"));
        assertTrue(text(row, R.id.item_archive_patient_name).contains("王芳"));
        assertTrue(text(row, R.id.item_archive_time).contains(today));
        // The row's swipe_content view takes the tap that opens the record for editing.
        tap(row.findViewById(R.id.swipe_content));
        Activity edit = next();
        // getImgs holds the photo URLs that the edit screen read back from the server; a size of
        // two means both uploads are listed.
        await(() -> ((List<?>) ReflectionHelpers.getField(edit, "getImgs")).size() == 2);
        assertEquals(today, ((TextView) edit.findViewById(R.id.add_disease_archive_time)).getText().toString());
        assertEquals("王芳", ((TextView) edit.findViewById(R.id.add_disease_archive_user)).getText().toString());
        assertEquals("第一医院", ((TextView) edit.findViewById(R.id.add_disease_archive_hospital)).getText().toString());
        List<String> urls = ReflectionHelpers.getField(edit, "getImgs");
        for (int i = 0; i < 2; i++) {
            // Each downloaded photo must equal, byte for byte and in the same order, the PNG
            // written for it.
            assertArrayEquals(photos[i], download(urls.get(i)));
        }
        // Two different storage keys, so the photos were stored separately and one did not replace
        // the other.
        assertEquals(2, new HashSet<>(keys(urls)).size());
        // A third photo is added locally and is not yet submitted.
        takePhoto(edit, Color.GREEN);
        // Cell 1 is the second photo; the viewer also counts the unsaved third photo, so it shows
        // 2/3.
        tap(cell(edit, 1, R.id.image_iv));
        Activity big = next();
        assertTrue(big instanceof ShowBigImageActivity);
        assertFalse(big.isFinishing());
        assertEquals("2/3", ((TextView) big.findViewById(R.id.image_show_big_activity_tv)).getText().toString());
        // The viewer gets the whole list of images, and element 1 is the second saved URL.
        assertEquals(urls.get(1), big.getIntent().getStringArrayListExtra("requestString").get(1));
        // The viewer is finished by hand so that back can pop it and resume the edit screen.
        big.finish();
        back();

        edit(edit, R.id.add_disease_archive_hospital_rl, "第二医院");
        tap(edit.findViewById(R.id.add_disease_archive_submit));
        await(edit::isFinishing);
        back();
        tap(row(list, 0).findViewById(R.id.swipe_content));
        Activity again = next();
        // Three photos now: the two kept and the one added before the edit was submitted.
        await(() -> ((List<?>) ReflectionHelpers.getField(again, "getImgs")).size() == 3);
        assertEquals("第二医院", ((TextView) again.findViewById(R.id.add_disease_archive_hospital)).getText().toString());
        assertEquals("王芳", ((TextView) again.findViewById(R.id.add_disease_archive_user)).getText().toString());
        List<String> urlsAgain = ReflectionHelpers.getField(again, "getImgs");
        // The first two keys are unchanged, so editing kept the stored photos rather than
        // uploading them again.
        assertEquals(keys(urls), keys(urlsAgain).subList(0, 2));
        // Asked directly, the server lists one record for the user, so the edit changed the record
        // instead of adding another.
        assertEquals(1, ((com.alibaba.fastjson.JSONObject) api("PUT", "users/medicalRd/userId?userId=" + userId, "{}"))
                .getJSONArray("records").size());
    }

    @Test
    public void diseaseArchivesComeByPagesAndADeletedOneIsGoneFromTheServer() throws Exception {
        // Sixteen records are inserted through the API, one more than the first page holds.
        for (int i = 0; i < 16; i++) {
            api("PUT", "users/medicalRd/insert", "{\"patientId\":" + patientId + ",\"createBy\":" + userId
                    + ",\"consultinghrs\":" + System.currentTimeMillis() + ",\"diagnose\":\"病" + i + "\",\"attachList\":[]}");
        }
        Activity archives = fromPage("medicalArchive");
        LRecyclerView list = archives.findViewById(R.id.disease_archive_rv);
        // The first page holds 15 rows, and loading more brings the sixteenth.
        await(() -> rows(list) == 15);
        loadMore(list);
        await(() -> rows(list) == 16);

        // Newest first: the last record inserted heads the list.
        assertTrue(text(row(list, 0), R.id.item_archive_title).contains("病15"));
        // Sliding the row open shows its delete button, and the dialog's right button confirms the
        // delete.
        tap(slideOpen(row(list, 0)).findViewById(R.id.btnDelete));
        tap(latestDialog().findViewById(com.common.R.id.rigntBtn));
        await(() -> rows(list) == 15);
        assertFalse(text(row(list, 0), R.id.item_archive_title).contains("病15"));
        com.alibaba.fastjson.JSONObject kept = (com.alibaba.fastjson.JSONObject) api("PUT",
                "users/medicalRd/userId?userId=" + userId, "{\"pageNumber\":1,\"pageSize\":20}");
        assertEquals(15, kept.getJSONArray("records").size());
        assertFalse(kept.toJSONString().contains("病15"));
    }

    @Test
    public void medicalRecordsComeByPagesAndADeletedOneIsGoneFromTheServer() throws Exception {
        for (int i = 0; i < 16; i++) {
            // Added straight into the server's accounts rather than through the app.
            server.accounts().addMedicalRecord(patientId, "资料" + i);
        }
        Activity records = fromPage("ElecMedicalRecord");
        assertTrue(records instanceof MyMedicalInfoActivity);
        LRecyclerView list = records.findViewById(R.id.my_medical_info_list);
        await(() -> rows(list) == 15);
        loadMore(list);
        await(() -> rows(list) == 16);

        assertEquals("资料15", text(row(list, 0), R.id.item_my_medical_content));
        tap(slideOpen(row(list, 0)).findViewById(R.id.btnDelete));
        tap(latestDialog().findViewById(com.common.R.id.rigntBtn));
        await(() -> rows(list) == 15);
        // With the newest record deleted, the next newest moves to the top.
        assertEquals("资料14", text(row(list, 0), R.id.item_my_medical_content));
        // The server itself holds 15, so the delete reached the server and not only the list.
        assertEquals(15, server.accounts().medicalRecords(userId).size());
        assertFalse(server.accounts().medicalRecords(userId).toJSONString().contains("资料15"));

        // logged out, the screen sends the member to log in
        ElvoRaApplication.getInstance().setgMemberInfo(null);
        // Opened straight from an intent with request code -1, outside any page.
        open(new Intent(RuntimeEnvironment.getApplication(), MyMedicalInfoActivity.class), -1);
        assertEquals(LoginActivity.class.getName(), Screens.nextStarted(1000).getComponent().getClassName());
    }

    @Test
    public void questionnairesOpenFromTheMineTabNewestFirstOnePageAtATime() throws Exception {
        for (int i = 0; i < 16; i++) {
            server.accounts().addQuestionnaire(patientId, "问卷" + i, "随访" + i, "02");
        }
        Activity main = open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class), -1);
        RadioGroup tabs = main.findViewById(R.id.triangle_tab_content_ll);
        // Child 3 of the tab group is the mine tab, and tapping it shows the pop-up menu read on
        // the next line.
        tap(tabs.getChildAt(3));
        // Row 2 of that pop-up opens the questionnaire list.
        tap(popupRow((RecyclerView) latestPopup().getContentView().findViewById(R.id.popup_window_select_rv), 2));
        Activity questionnaires = next();
        assertTrue(questionnaires instanceof MyQuestionnaireActivity);
        LRecyclerView list = questionnaires.findViewById(R.id.my_service_list);
        await(() -> rows(list) == 15);
        assertEquals("问卷15", text(row(list, 0), R.id.item_my_questionnaire_title));
        assertEquals("随访15", text(row(list, 0), R.id.item_my_questionnaire_content));
        // The 15 rows run from index 15 down to index 1; the questionnaire with index 0 stays on
        // the second page, which is not loaded here.
        assertEquals("问卷1", text(row(list, 14), R.id.item_my_questionnaire_title));
    }

    @Test
    public void editorsRefuseOutOfBoundsValuesAndEmptyFields() throws Exception {
        // Ids of the editors' fields and buttons, shared by the cases below.
        int single = R.id.modify_single_line_info_activity_cetv;
        int from = R.id.modify_single_line_two_value_info_activity_value_from;
        int to = R.id.modify_single_line_two_value_info_activity_value_to;
        int twoValuesButton = R.id.modify_single_line_two_valueinfo_activity_bt;
        // Each case opens the editor with the given activityType, which selects the checks it
        // applies; 19 and 301 are both refused with the height message.
        assertRefused(R.string.height_format_error, ModifySingleLineInfoActivity.class, 12010,
                R.id.modify_single_line_info_activity_bt, single, "19");
        assertRefused(R.string.height_format_error, ModifySingleLineInfoActivity.class, 12010,
                R.id.modify_single_line_info_activity_bt, single, "301");
        // An empty height gives the general number message, not the height one.
        assertRefused(R.string.number_format_error, ModifySingleLineInfoActivity.class, 12010,
                R.id.modify_single_line_info_activity_bt, single, "");
        assertRefused(R.string.weight_format_error, ModifySingleLineInfoActivity.class, 12011,
                R.id.modify_single_line_info_activity_bt, single, "4.5");
        // For the type that refuses 4.5 with the weight message, an empty value gives the decimal
        // message instead.
        assertRefused(R.string.weight_decimal_format_error, ModifySingleLineInfoActivity.class, 12011,
                R.id.modify_single_line_info_activity_bt, single, "");
        assertRefused(R.string.from_is_empty, ModifySingleLineTwoValueInfoActivity.class, 12014, twoValuesButton,
                from, "", to, "130");
        assertRefused(R.string.to_is_empty, ModifySingleLineTwoValueInfoActivity.class, 12015, twoValuesButton,
                from, "70", to, "");
        // Equal bounds are refused, because to must be greater than from.
        assertRefused(R.string.to_greater_from, ModifySingleLineTwoValueInfoActivity.class, 12017, twoValuesButton,
                from, "80", to, "80");
        // This type answers an out-of-range blood sugar bound with its tips message.
        assertRefused(R.string.blood_sugar_tips, ModifySingleLineTwoValueInfoActivity.class, 12016, twoValuesButton,
                from, "3.9", to, "1000");
        // No field is set, so the allergy editor refuses to save with nothing chosen or typed.
        assertRefused(R.string.allergy_empty, ModifyAllergyActivity.class, 12018, R.id.modify_allergy_bt);
        assertRefused(R.string.multi_value_is_empty, ModifyMultiLineInfoActivity.class, 12021,
                R.id.modify_multi_line_info_activity_bt, R.id.modify_multi_line_info_activity_cetv, "");
        // With nothing filled, the description is reported first; once the description is filled,
        // the time is reported.
        assertRefused(R.string.add_disease_archive_activity_desc_empty, AddDiseaseArchiveActivity.class, -1,
                R.id.add_disease_archive_submit);
        assertRefused(R.string.add_disease_archive_activity_time_empty, AddDiseaseArchiveActivity.class, -1,
                R.id.add_disease_archive_submit, R.id.add_disease_archive_desc, "头晕");
    }

    // ---------------------------------------------------------------------------------------------

    /** The job's start in a web page: the page host's plug-in asked to open a native screen. */
    private Activity fromPage(String nativeType) throws Exception {
        // The page host, opened at the home route, plays the web page that asks for a native
        // screen.
        Intent page = new Intent(RuntimeEnvironment.getApplication(), ElvoRaCordovaActivity.class)
                .putExtra("cordovaUrl", "file:///android_asset/www/index.html#/home");
        // page asserts that the host finished, and next then drops the host from the stack while
        // opening the screen it started.
        page(open(page, -1), nativeType, null);
        return next();
    }

    /** Opens, over the top screen, the activity that it started last. */
    private Activity next() throws Exception {
        ShadowActivity shadow = shadowOf(stack.get(stack.size() - 1).get());
        // Polls until the top screen has started something; a plain startActivity is listed with
        // request code -1.
        await(() -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        return open(started.intent, started.requestCode);
    }

    /** Opens the intent's activity over the top screen (which goes if it has finished), as Android would. */
    @SuppressWarnings("unchecked")
    private Activity open(Intent intent, int requestCode) throws Exception {
        // On an empty stack, the new screen simply becomes the first entry.
        if (!stack.isEmpty()) {
            ActivityController<? extends Activity> top = stack.get(stack.size() - 1);
            // A finishing top is destroyed and dropped from both lists; otherwise it is only
            // paused and stopped, covered by the new screen.
            if (top.get().isFinishing()) {
                top.pause().stop().destroy();
                stack.remove(stack.size() - 1);
                requests.remove(requests.size() - 1);
            } else {
                top.pause().stop();
            }
        }
        // Only explicit intents can be opened here, because the class comes from the intent's
        // component.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup takes the new activity through create, start and resume and makes it visible.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        stack.add(controller);
        requests.add(requestCode);
        // Gives the screen half a second of main-thread time for its first work before the caller
        // looks at it.
        Screens.idle(500);
        return controller.get();
    }

    /** The top screen has finished: it goes, its result goes to the screen below, which comes back. */
    private Activity back() {
        ActivityController<? extends Activity> child = stack.remove(stack.size() - 1);
        int request = requests.remove(requests.size() - 1);
        // back only pops screens that finished themselves; a screen still open means the job did
        // not complete.
        assertTrue(child.get().getClass().getSimpleName() + " is still open", child.get().isFinishing());
        child.pause().stop().destroy();
        ActivityController<? extends Activity> parent = stack.get(stack.size() - 1);
        // Request code -1 means the child was started without asking for a result, so nothing is
        // delivered.
        if (request != -1) {
            ShadowActivity shadow = shadowOf(child.get());
            // onActivityResult is protected, so it is called through reflection with the code, the
            // result and the data that the child set before finishing.
            ReflectionHelpers.callInstanceMethod(parent.get(), "onActivityResult",
                    ReflectionHelpers.ClassParameter.from(int.class, request),
                    ReflectionHelpers.ClassParameter.from(int.class, shadow.getResultCode()),
                    ReflectionHelpers.ClassParameter.from(Intent.class, shadow.getResultIntent()));
        }
        // Restarting and resuming the parent brings it back to the front, which runs its onRestart
        // and onResume work.
        parent.restart().resume();
        Screens.idle(500);
        return parent.get();
    }

    /** Enters a value through the row's single-line editor. */
    private void edit(Activity archive, int rowId, String value) throws Exception {
        tap(archive.findViewById(rowId));
        Activity editor = next();
        assertTrue(editor instanceof ModifySingleLineInfoActivity);
        ((TextView) editor.findViewById(R.id.modify_single_line_info_activity_cetv)).setText(value);
        tap(editor.findViewById(R.id.modify_single_line_info_activity_bt));
        back();
    }

    /** Enters a range through the archive row's two-value editor. */
    private void range(Activity archive, int rowId, String from, String to) throws Exception {
        tap(archive.findViewById(rowId));
        Activity editor = next();
        assertTrue(editor instanceof ModifySingleLineTwoValueInfoActivity);
        ((TextView) editor.findViewById(R.id.modify_single_line_two_value_info_activity_value_from)).setText(from);
        ((TextView) editor.findViewById(R.id.modify_single_line_two_value_info_activity_value_to)).setText(to);
        tap(editor.findViewById(R.id.modify_single_line_two_valueinfo_activity_bt));
        back();
    }

    /** The value a health-archive row shows. */
    private static String shown(Activity archive, int rowId) {
        // Each archive row is a compound view, and its value sits in the inner input_text view.
        return ((TextView) archive.findViewById(rowId).findViewById(R.id.input_text)).getText().toString();
    }

    /** A tap on the view; the screen's debounced buttons take the next one once the main thread has run. */
    private static void tap(View view) {
        assertNotNull(view);
        view.performClick();
        Screens.idle(100);
    }

    /** The view of the list's row i (its header rows not counted). */
    private static View row(LRecyclerView list, int i) {
        LRecyclerViewAdapter adapter = (LRecyclerViewAdapter) list.getAdapter();
        // Positions are offset by the header rows, so with one header, row 0 is adapter position
        // 1; scrolling first makes sure the holder is bound.
        list.scrollToPosition(i + adapter.getHeadersCount());
        Screens.idle(100);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i + adapter.getHeadersCount());
        assertNotNull("no row " + i, holder);
        return holder.itemView;
    }

    /** The texts of the snackbars the screen shows, the latest last. */
    private static List<String> snackbars(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Matches by the design library's snackbar text id anywhere in the window's view tree.
        if (view.getId() == android.support.design.R.id.snackbar_text) {
            texts.add(((TextView) view).getText().toString());
        }
        // Children are visited in index order, which puts a snackbar added later after the earlier
        // ones.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The page's call of the plug-in in this page host, found by its service name as the page's bridge does. */
    private void page(Activity host, String nativeType, JSONObject data) throws Exception {
        // appView is the host's web view field, read by reflection to reach its plugin manager.
        CordovaWebView webView = ReflectionHelpers.getField(host, "appView");
        JSONObject call = new JSONObject().put("nativeType", nativeType);
        if (data != null) {
            call.put("data", data);
        }
        // The arguments are a JSON array whose single element is the call serialized as a string,
        // and the callback id is made unique with nanoTime.
        webView.getPluginManager().exec("ElvoRaPlugin", "skipNative", "ElvoRaPlugin" + System.nanoTime(),
                new JSONArray().put(call.toString()).toString());
        // skipNative must finish the host after starting the native screen, and the caller's next
        // relies on that.
        assertTrue(host.isFinishing());
    }

    /** A photo taken through the page's add cell: the camera writes a PNG where the app asked; its bytes. */
    private byte[] takePhoto(Activity screen, int color) throws Exception {
        GridView grid = screen.findViewById(R.id.add_disease_archive_images_rv);
        // The add cell is the grid's last cell, so its index is the count minus one.
        tap(cell(screen, grid.getAdapter().getCount() - 1, R.id.image_add_tv));
        tap(latestPopup().getContentView().findViewById(R.id.popup_window_select_pic_capture_tv));
        Screens.idle(100);
        ShadowActivity.IntentForResult started = shadowOf(screen).peekNextStartedActivityForResult();
        // A start with a component is the explicit permission screen; the camera's start has no
        // component.
        if (started != null && started.intent.getComponent() != null) {
            next(); // Dexter's screen, the permissions granted
            back();
        }
        // The camera request is implicit, so it is recognized by its action.
        ShadowActivity.IntentForResult capture = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // A 16 by 16 bitmap of one color, so each photo's PNG is small and differs from the
        // others.
        Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri out = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Written to the file path that the app put in EXTRA_OUTPUT, where a camera app would
        // write it.
        Files.write(new File(out.getPath()).toPath(), png.toByteArray());
        // RESULT_OK with no data intent: because EXTRA_OUTPUT is set, the photo is in the file and
        // not in the result.
        ReflectionHelpers.callInstanceMethod(screen, "onActivityResult",
                ReflectionHelpers.ClassParameter.from(int.class, capture.requestCode),
                ReflectionHelpers.ClassParameter.from(int.class, Activity.RESULT_OK),
                ReflectionHelpers.ClassParameter.from(Intent.class, null));
        return png.toByteArray();
    }

    /** A view of cell i of the page's photo grid, made as the grid makes it. */
    private static View cell(Activity screen, int i, int viewId) {
        GridView grid = screen.findViewById(R.id.add_disease_archive_images_rv);
        // A null convertView makes the adapter build a new view with its listeners, so the grid
        // does not have to lay it out.
        return grid.getAdapter().getView(i, null, grid).findViewById(viewId);
    }

    /** The row of a pop-up's list, made as the list makes it. */
    @SuppressWarnings("unchecked")
    private static View popupRow(RecyclerView list, int i) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        // Created and bound directly from the adapter, so the row works without the pop-up being
        // laid out.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
        adapter.bindViewHolder(holder, i);
        return holder.itemView;
    }

    private static PopupWindow latestPopup() {
        // The latest pop-up shown anywhere in the application; the assertion fails if none was
        // shown.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        return popup;
    }

    private static Dialog latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a dialog that is still showing is returned; a dismissed latest dialog fails the
        // test.
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** Rows of the list (its header and footer rows not counted). */
    private static int rows(LRecyclerView list) {
        // Counts the wrapped adapter, so a header or the load-more footer never adds to the
        // number.
        return ((LRecyclerViewAdapter) list.getAdapter()).getInnerAdapter().getItemCount();
    }

    /** Scrolls to the list's end and stops there, as a user does to see more. */
    private static void loadMore(LRecyclerView list) {
        // The wrapper's last position, footer included, is the one scrolled to.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Screens.idle(300);
        // The idle scroll state is delivered directly because scrollToPosition alone does not
        // report one, and the list acts on that state to load more.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
    }

    /** Lets time pass until the condition holds (the app's requests answered), for 15 s at most. */
    private static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        // The condition is checked before each idle, so a condition that already holds returns at
        // once.
        while (!condition.getAsBoolean()) {
            // Fails once 15000 ms have passed with the condition still false; each round idles for
            // 50 ms.
            assertTrue("waited 15 s in vain", System.currentTimeMillis() < end);
            Screens.idle(50);
        }
    }

    /** A call of the customer API as another client of the service makes it; its data. */
    private Object api(String method, String path, String body) throws Exception {
        // Every call sends a JSON body, whatever the method, under the server's customer/api/v1/
        // path.
        Request request = new Request.Builder().url(server.url() + "customer/api/v1/" + path)
                .method(method, RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body)).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            com.alibaba.fastjson.JSONObject answer = com.alibaba.fastjson.JSON.parseObject(response.body().string());
            // Code 0 means success, and for any other code the whole answer becomes the failure
            // message.
            assertEquals(answer.toJSONString(), 0, answer.getIntValue("code"));
            // Only the data field is returned, and callers cast it to the type they expect.
            return answer.get("data");
        }
    }

    /** The storage keys of photo URLs: the last path segment before the query. */
    private static List<String> keys(List<String> urls) {
        List<String> keys = new ArrayList<>();
        for (String url : urls) {
            // Every URL must carry a query; for .../photos/k1?t=2 the key is k1.
            assertTrue(url, url.contains("?"));
            keys.add(url.substring(url.lastIndexOf('/') + 1, url.lastIndexOf('?')));
        }
        return keys;
    }

    private static byte[] download(String url) throws Exception {
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            // Any status other than 200 fails before the body is read.
            assertEquals(200, response.code());
            return response.body().bytes();
        }
    }

    /**
     * Opens the editor as the archive screens open it (activityType, an empty value), fills its fields with the
     * texts, presses its button: it must stay open and say the message.
     */
    private void assertRefused(int message, Class<? extends Activity> editor, int activityType, int buttonId,
            Object... fieldsAndTexts) {
        // activityType selects the editor's checks, and the empty requestString gives it no
        // starting value.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), editor).putExtra("activityType", activityType)
                .putExtra("requestString", "");
        // Built outside the stack, because the refused editor never leaves and no screen below
        // needs its result.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(editor, intent).setup();
        Screens.idle(500);
        Activity screen = controller.get();
        // The arguments are taken in pairs, field id then text, so their count must be even.
        for (int i = 0; i < fieldsAndTexts.length; i += 2) {
            ((TextView) screen.findViewById((Integer) fieldsAndTexts[i])).setText((String) fieldsAndTexts[i + 1]);
        }
        tap(screen.findViewById(buttonId));
        // A refused save keeps the editor open.
        assertFalse(screen.isFinishing());
        List<String> shown = snackbars(screen);
        // The newest snackbar must carry the message; when none was shown, null is compared and
        // the test fails.
        assertEquals(screen.getString(message), shown.isEmpty() ? null : shown.get(shown.size() - 1));
        // Torn down here so that the next case starts with a new editor.
        controller.pause().stop().destroy();
    }

    private static String text(View row, int viewId) {
        return ((TextView) row.findViewById(viewId)).getText().toString();
    }

    /** Slides the row to the left as a finger does; its menu with the delete button is then open. */
    private static View slideOpen(View row) {
        long t = SystemClock.uptimeMillis();
        float y = row.getHeight() / 2f;
        // The slide starts 10 px from the row's right edge, at half its height.
        float x = row.getWidth() - 10;
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves, 10 ms apart, carry x down to 10; for a width of 1000, x starts at 990 and
            // moves 98 px at each step.
            row.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x - (x - 10) * i / 10, y, 0));
        }
        // Released at 120 ms at x 10, after the last move.
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 10, y, 0));
        Screens.idle(500);
        // A positive scroll means the row's content has moved left, uncovering its menu.
        assertTrue("the row did not slide open", row.getScrollX() > 0);
        return row;
    }
}
