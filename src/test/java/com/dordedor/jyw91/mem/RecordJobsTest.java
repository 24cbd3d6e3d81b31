package com.dordedor.jyw91.mem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.ui.view.swiperecycler.recyclerview.LRecyclerView;
import com.common.ui.view.swiperecycler.recyclerview.LRecyclerViewAdapter;
import com.dordedor.jyw91.mem.ui.activity.ElvoRaCordovaActivity;
import com.dordedor.jyw91.mem.ui.activity.HealthArchiveActivity;
import com.dordedor.jyw91.mem.ui.activity.ModifyAllergyActivity;
import com.dordedor.jyw91.mem.ui.activity.ModifyMultiLineInfoActivity;
import com.dordedor.jyw91.mem.ui.activity.ModifySingleLineInfoActivity;
import com.dordedor.jyw91.mem.ui.activity.ModifySingleLineTwoValueInfoActivity;
import com.dordedor.jyw91.mem.ui.activity.MyHealthArchiveActivity;

import java.util.ArrayList;
import java.util.List;

import mem.server.BackendServer;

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
import org.robolectric.util.ReflectionHelpers;

/** The health-record jobs, each from its start in the app, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RecordJobsTest {
    private BackendServer server;
    private long userId;
    private long patientId;
    /** The screens open, the top last, and the request code each was started for (-1: none). */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Integer> requests = new ArrayList<>();

    @Before
    public void signedIn() throws Exception {
        Screens.newProcess();
        server = TestBackend.get();
        userId = Members.signIn(server, "rec" + System.nanoTime()).getLongValue("userId");
        patientId = server.accounts().patients(userId).getJSONObject(0).getLongValue("patientId");
    }

    @Test
    public void healthArchiveEditedThroughItsEditorsIsSavedAndShownAgain() throws Exception {
        Activity family = fromPage("healthArchive");
        assertTrue(family instanceof MyHealthArchiveActivity);
        LRecyclerView list = family.findViewById(R.id.my_health_archive_list);
        row(list, 0).performClick();
        Activity archive = next();
        assertTrue(archive instanceof HealthArchiveActivity);

        edit(archive, R.id.health_archive_height, "172");
        edit(archive, R.id.health_archive_weight, "65.5");
        edit(archive, R.id.health_archive_abdomen, "80");
        edit(archive, R.id.health_archive_waist, "78");
        range(archive, R.id.health_archive_systolic_pressure, "110", "130");
        range(archive, R.id.health_archive_diastolic_pressure, "70", "85");
        range(archive, R.id.health_archive_blood_sugar, "4.5", "6.1");
        range(archive, R.id.health_archive_heart_rate, "60", "80");
        archive.findViewById(R.id.health_archive_allergy).performClick();
        Activity allergy = next();
        assertTrue(allergy instanceof ModifyAllergyActivity);
        LRecyclerView choices = allergy.findViewById(R.id.modify_allergy_list);
        assertEquals(1 + 6, ((LRecyclerViewAdapter) choices.getAdapter()).getInnerAdapter().getItemCount());
        row(choices, 1).performClick();
        ((TextView) allergy.findViewById(R.id.modify_allergy_cetv)).setText("芒果");
        allergy.findViewById(R.id.modify_allergy_bt).performClick();
        back();
        int[] histories = {R.id.health_archive_medical_history, R.id.health_archive_old_medical_history,
                R.id.health_archive_family_history, R.id.health_archive_marriage_history,
                R.id.health_archive_personal_history, R.id.health_archive_habit};
        for (int i = 0; i < histories.length; i++) {
            archive.findViewById(histories[i]).performClick();
            Activity editor = next();
            assertTrue(editor instanceof ModifyMultiLineInfoActivity);
            ((TextView) editor.findViewById(R.id.modify_multi_line_info_activity_cetv)).setText("记录" + i);
            editor.findViewById(R.id.modify_multi_line_info_activity_bt).performClick();
            back();
        }
        archive.findViewById(R.id.health_archive_bt).performClick();
        Screens.idle(1000);
        assertTrue(archive.isFinishing());
        back();

        row(list, 0).performClick();
        Activity again = next();
        assertEquals("172", shown(again, R.id.health_archive_height));
        assertEquals("65.5", shown(again, R.id.health_archive_weight));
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

    // ---------------------------------------------------------------------------------------------

    /** The web page's call of the plug-in in the page host, found by its service name as the page's bridge does. */
    private Activity fromPage(String nativeType) throws Exception {
        Intent page = new Intent(RuntimeEnvironment.getApplication(), ElvoRaCordovaActivity.class)
                .putExtra("cordovaUrl", "file:///android_asset/www/index.html#/home");
        Activity host = open(page, -1);
        CordovaWebView webView = ReflectionHelpers.getField(host, "appView");
        String args = new JSONArray().put(new JSONObject().put("nativeType", nativeType).toString()).toString();
        webView.getPluginManager().exec("ElvoRaPlugin", "skipNative", "ElvoRaPlugin1", args);
        assertTrue(host.isFinishing());
        return next();
    }

    /** Opens, over the top screen, the activity that it started last. */
    private Activity next() throws Exception {
        Screens.idle(100);
        ShadowActivity.IntentForResult started = shadowOf(stack.get(stack.size() - 1).get()).getNextStartedActivityForResult();
        assertNotNull("nothing started", started);
        return open(started.intent, started.requestCode);
    }

    @SuppressWarnings("unchecked")
    private Activity open(Intent intent, int requestCode) throws Exception {
        if (!stack.isEmpty()) {
            ActivityController<? extends Activity> top = stack.get(stack.size() - 1);
            if (top.get().isFinishing()) {
                top.pause().stop().destroy();
                stack.remove(stack.size() - 1);
                requests.remove(requests.size() - 1);
            } else {
                top.pause().stop();
            }
        }
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        stack.add(controller);
        requests.add(requestCode);
        Screens.idle(500);
        return controller.get();
    }

    /** The top screen has finished: it goes, its result goes to the screen below, which comes back. */
    private Activity back() {
        ActivityController<? extends Activity> child = stack.remove(stack.size() - 1);
        int request = requests.remove(requests.size() - 1);
        assertTrue(child.get().getClass().getSimpleName() + " is still open", child.get().isFinishing());
        child.pause().stop().destroy();
        ActivityController<? extends Activity> parent = stack.get(stack.size() - 1);
        if (request != -1) {
            ShadowActivity shadow = shadowOf(child.get());
            ReflectionHelpers.callInstanceMethod(parent.get(), "onActivityResult",
                    ReflectionHelpers.ClassParameter.from(int.class, request),
                    ReflectionHelpers.ClassParameter.from(int.class, shadow.getResultCode()),
                    ReflectionHelpers.ClassParameter.from(Intent.class, shadow.getResultIntent()));
        }
        parent.restart().resume();
        Screens.idle(500);
        return parent.get();
    }

    /** Enters a value through the archive row's single-line editor. */
    private void edit(Activity archive, int rowId, String value) throws Exception {
        archive.findViewById(rowId).performClick();
        Activity editor = next();
        assertTrue(editor instanceof ModifySingleLineInfoActivity);
        ((TextView) editor.findViewById(R.id.modify_single_line_info_activity_cetv)).setText(value);
        editor.findViewById(R.id.modify_single_line_info_activity_bt).performClick();
        back();
    }

    /** Enters a range through the archive row's two-value editor. */
    private void range(Activity archive, int rowId, String from, String to) throws Exception {
        archive.findViewById(rowId).performClick();
        Activity editor = next();
        assertTrue(editor instanceof ModifySingleLineTwoValueInfoActivity);
        ((TextView) editor.findViewById(R.id.modify_single_line_two_value_info_activity_value_from)).setText(from);
        ((TextView) editor.findViewById(R.id.modify_single_line_two_value_info_activity_value_to)).setText(to);
        editor.findViewById(R.id.modify_single_line_two_valueinfo_activity_bt).performClick();
        back();
    }

    private static String shown(Activity archive, int rowId) {
        return ((TextView) archive.findViewById(rowId).findViewById(R.id.input_text)).getText().toString();
    }

    /** The view of the list's row i (its header rows not counted). */
    private static View row(LRecyclerView list, int i) {
        LRecyclerViewAdapter adapter = (LRecyclerViewAdapter) list.getAdapter();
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
        if (view.getId() == android.support.design.R.id.snackbar_text) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
