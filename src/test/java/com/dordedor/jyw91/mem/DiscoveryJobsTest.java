/*
 * Robolectric tests that drive the home page, global and per-kind search, the pickers, the doctor
 * and hospital finders, the article lists, collected articles and the web page, each reached from
 * the screen that opens it. Before each test the process is renewed and the server object is
 * fetched again. Tests seed members, tasks, reads and collections through that server, launch the
 * recorded intents through `screens`, and tap views found by their text. They then check the next
 * started intent, usually the Cordova route it carries, or read state back from the server. Shared
 * helpers walk view trees depth-first, count adapter rows, page lists by scrolling, and reach the
 * drop-down menu's popups by reflection.
 */
package com.dordedor.jyw91.mem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.TextView;


import com.common.ui.view.dropmenu.DropDownMenu;
import com.common.ui.view.swiperecycler.recyclerview.LRecyclerView;
import com.common.ui.view.swiperecycler.recyclerview.LRecyclerViewAdapter;
import com.dordedor.jyw91.mem.application.ElvoRaApplication;
import com.dordedor.jyw91.mem.business.department.Department;
import com.dordedor.jyw91.mem.business.info.Info;
import com.dordedor.jyw91.mem.business.info.InfoPush;
import com.dordedor.jyw91.mem.ui.activity.DeptListActivity;
import com.dordedor.jyw91.mem.ui.activity.ElvoRaCordovaActivity;
import com.dordedor.jyw91.mem.ui.activity.LoginActivity;
import com.dordedor.jyw91.mem.ui.activity.MainActivity;
import com.dordedor.jyw91.mem.ui.activity.MyCollectActivity;
import com.dordedor.jyw91.mem.ui.activity.SearchHistoryActivity;
import com.dordedor.jyw91.mem.ui.activity.SearchMoreActivity;
import com.dordedor.jyw91.mem.ui.activity.WebActivity;
import com.dordedor.jyw91.mem.ui.adapter.ExpertDoctorRecyclerAdapter;
import com.dordedor.jyw91.mem.ui.adapter.HomeInfoRecyclerAdapter;
import com.dordedor.jyw91.mem.ui.fragment.BusinessWebFragment;
import com.dordedor.jyw91.mem.ui.fragment.DoctorExpertFragment;
import com.dordedor.jyw91.mem.ui.fragment.DoctorHospitalFragment;
import com.dordedor.jyw91.mem.ui.fragment.InfoListFragment;
import com.elvora.plugin.SelectPluginBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mem.server.BackendServer;
import mem.server.ChatApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/** The home and discovery jobs, each from the screen the app opens it on, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryJobsTest {
    /**
     * Every Cordova route check compares against this page plus a fragment, e.g. `PAGE +
     * "#/expertInfo/1/1"` for the first expert.
     */
    private static final String PAGE = "file:///android_asset/www/index.html";
    /**
     * Reassigned in `freshStart` before every test; tests seed data through it and read back what
     * the app sent, such as read marks.
     */
    private BackendServer server;
    /**
     * JUnit builds a new test instance for each test method, so each test gets its own `Screens`
     * along with this field.
     */
    private final Screens screens = new Screens();

    @Before
    public void freshStart() throws Exception {
        Screens.newProcess();
        server = TestBackend.get();
    }

    /**
     * Opens `MainActivity` directly, without the launcher path that `startedMain` takes, and waits
     * 1500 ms so the home lists can fill before anything is asserted.
     */
    private Activity main() throws Exception {
        Activity main = screens.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        Screens.idle(1500);
        return main;
    }

    @Test
    public void homePageShowsTheCataloguesAndOpensWhatIsTapped() throws Exception {
        // Signing in first gives the home page member data; the user id is kept to check the read
        // mark on the server at the end.
        long userId = Members.signIn(server, "home-member").getLongValue("userId");
        long appId = ChatApi.of(server).addTask(userId, 3, 201, "求医之路").getLongValue("appId");
        // Two tasks are added, the second with `ChatApi.CLOSED`. The task list later lays out
        // exactly one row, and tapping it opens the first task's `appId`.
        ChatApi.of(server).addTask(userId, 3, ChatApi.CLOSED, "求医之路");
        Activity main = main();

        // Each banner view holds a `ViewPager` as its first child; the counts below are the pager
        // adapters' item counts, not laid-out pages.
        ViewGroup banners = main.findViewById(R.id.title_banner_view);
        assertEquals(3, ((ViewPager) banners.getChildAt(0)).getAdapter().getCount());
        ViewGroup hospitals = main.findViewById(R.id.hospital_banner_view);
        assertEquals(View.VISIBLE, hospitals.getVisibility());
        assertEquals(4, ((ViewPager) hospitals.getChildAt(0)).getAdapter().getCount());
        ViewGroup tags = main.findViewById(R.id.home_serious_illness_tfl);
        assertEquals(5, tags.getChildCount());
        List<String> texts = texts(main.findViewById(R.id.home_info_rv));
        assertTrue(texts.toString(), texts.contains("每天走多少步最合适"));

        ((ViewGroup) banners.getChildAt(0)).getChildAt(0).performClick();
        // `cordovaUrl` consumes the intent that the click started, so each click must be followed
        // by exactly one check of what it opened.
        assertEquals(PAGE + "#/memberbenefits", cordovaUrl());
        ((ViewGroup) banners.getChildAt(0)).getChildAt(1).performClick();
        // This banner starts `WebActivity` rather than the Cordova screen, with the address in the
        // `requestString` extra.
        Intent web = Screens.nextStarted(1000);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://h5.html.healthsite.example/index.html#/about", web.getStringExtra("requestString"));
        // `tap` climbs from the matching text to the nearest clickable ancestor, so the tag's text
        // is enough to hit its row.
        tap(tags, "冠心病");
        assertEquals(PAGE + "#/cancer/201", cordovaUrl());
        ((ViewGroup) hospitals.getChildAt(0)).getChildAt(0).performClick();
        assertEquals(PAGE + "#/hospitalInfo/1/1", cordovaUrl());
        ViewGroup tasks = main.findViewById(R.id.home_task_rv);
        // One row, not two: the closed task added above is not laid out.
        assertEquals(1, tasks.getChildCount());
        tasks.getChildAt(0).performClick();
        assertEquals(PAGE + "#/dovrouterview/circuit/" + appId, cordovaUrl());

        // a pushed article lights the dot; reading it drops the push and marks it read on the server
        ElvoRaApplication.getInstance().getDaoSession().getInfoPushDao().insertOrReplace(new InfoPush(1L, 0));
        main.sendBroadcast(new Intent("com.jyw91.member.infopush"));
        Screens.idle(1000);
        assertEquals(View.VISIBLE, main.findViewById(R.id.home_info_red_dot_tv).getVisibility());
        tap(main.findViewById(R.id.home_info_rv), "每天走多少步最合适");
        assertEquals(PAGE + "#/healthyinformation/1/0", cordovaUrl());
        // Opening the pushed article removes its local push row, so the table is empty afterwards.
        assertEquals(0, ElvoRaApplication.getInstance().getDaoSession().getInfoPushDao().count());
        // A further wait is needed because the read mark reaches the server after the route has
        // already started.
        Screens.idle(1000);
        assertTrue(server.accounts().hasRead(userId, 1));
    }

    @Test
    public void guestHomeShowsNoHospitalBannersAndTheSampleTasks() throws Exception {
        // No member signs in, so this is the guest home.
        Activity main = main();
        assertEquals(View.GONE, main.findViewById(R.id.hospital_banner_view).getVisibility());
        // A guest sees the sample tasks from the application: the row count equals the quick-ask
        // and serious-illness sample lists added together.
        int samples = ElvoRaApplication.getInstance().getgStaticQuickAskTaskList().size()
                + ElvoRaApplication.getInstance().getgStaticSeriousIllTaskList().size();
        assertEquals(samples, ((RecyclerView) main.findViewById(R.id.home_task_rv)).getAdapter().getItemCount());
        assertTrue(texts(main.findViewById(R.id.home_info_rv)).contains("每天走多少步最合适"));
    }

    @Test
    public void globalSearchShowsSectionsAndKeepsItsHistory() throws Exception {
        Members.signIn(server, "search-member");
        Activity main = main();
        // Tapping the home title only records an intent; the test launches it itself, after
        // checking it asks for search type 31001.
        main.findViewById(R.id.home_title).performClick();
        Intent intent = Screens.nextStarted(1000);
        assertEquals(31001, intent.getIntExtra("searchType", 0));
        Activity search = screens.launch(intent);
        Screens.search(search, "协和");
        List<String> results = texts(search.findViewById(R.id.search_history_content_contain_ll));
        // One keyword search returns mixed sections, and the doctors and the hospital all appear
        // among the visible texts.
        assertTrue(results.toString(), results.contains("王建国") && results.contains("张丽") && results.contains("北京协和医院"));
        tap(search.findViewById(R.id.search_history_content_contain_ll), "王建国");
        assertEquals(PAGE + "#/expertInfo/1/1", cordovaUrl());

        ((TextView) search.findViewById(R.id.header_search)).setText("");
        Screens.idle(300);
        List<String> history = texts(search.findViewById(R.id.search_history_history_list));
        assertTrue(history.toString(), history.contains("协和"));
        // Clearing the history empties the list and shows the no-data view.
        search.findViewById(R.id.search_history_history_clear).performClick();
        Screens.idle(300);
        assertEquals(View.VISIBLE, search.findViewById(R.id.search_history_history_no_data).getVisibility());
        assertTrue(texts(search.findViewById(R.id.search_history_history_list)).isEmpty());

        // Without a `searchType` extra the history screen finishes itself at once.
        Activity noType = screens.launch(new Intent(RuntimeEnvironment.getApplication(), SearchHistoryActivity.class));
        assertTrue(noType.isFinishing());
    }

    @Test
    public void searchMoreListsEachKindAndLoadsMore() throws Exception {
        // A null keyword leaves out the `searchKeyWord` extra, so the screen opens with only its
        // type.
        Activity search = screens.launch(searchIntent(SearchHistoryActivity.class, 31001, null));
        Screens.search(search, "医院");
        // The "more" footer under the doctors' section opens `SearchMoreActivity` with type 31002.
        tap(search.findViewById(R.id.search_history_content_contain_ll), search.getString(R.string.search_history_activity_doctor_footer_more));
        Intent intent = Screens.nextStarted(1000);
        assertEquals(31002, intent.getIntExtra("searchType", 0));
        Activity more = screens.launch(intent);
        Screens.idle(1000);
        LRecyclerView list = more.findViewById(R.id.search_more_list_view);
        // The first page holds 15 rows and the next adds 1, giving 16. Two further scrolls ask
        // past the end and leave the count at 16.
        assertEquals(15, rows(list));
        loadMore(list);
        assertEquals(16, rows(list));
        // a page past the end is empty and ends the paging
        loadMore(list);
        loadMore(list);
        assertEquals(16, rows(list));

        found(31003, "中山", "复旦大学附属中山医院", "中山大学肿瘤防治中心");
        found(31004, "癌", "肺癌", "胃癌");
        // The article kind's screen is kept so one of its rows can be tapped and its route
        // checked.
        Activity articles = found(31005, "流感", "冬季如何预防流感");
        tap(articles.findViewById(R.id.search_more_list_view), "冬季如何预防流感");
        assertEquals(PAGE + "#/healthyinformation/2/0", cordovaUrl());
        found(31014, "内科", "心内科", "神经内科", "肿瘤内科");
    }

    @Test
    public void pickersReturnTheChoiceToTheirCaller() throws Exception {
        // the department picker's search, opened from the department list, hands the choice back through it
        Activity depts = screens.launch(new Intent(RuntimeEnvironment.getApplication(), DeptListActivity.class));
        // The department list has to load before its search header is tapped.
        Screens.idle(1000);
        depts.findViewById(R.id.header_search).performClick();
        Intent intent = Screens.nextStarted(1000);
        // The search opened from the department list asks for type 31014.
        assertEquals(31014, intent.getIntExtra("searchType", 0));
        Activity picker = screens.launch(intent);
        Screens.search(picker, "内分泌");
        tap(picker.findViewById(R.id.search_more_list_view), "内分泌科");
        assertTrue(picker.isFinishing());
        // The picker's result is handed to the department list by hand. The list then finishes
        // itself with code 12000 and the chosen `Department` in `activityResult`.
        shadowOf(depts).receiveResult(intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertTrue(depts.isFinishing());
        assertEquals(12000, shadowOf(depts).getResultCode());
        assertEquals("内分泌科", ((Department) shadowOf(depts).getResultIntent().getSerializableExtra("activityResult")).getDeptName());

        // the doctor and disease pickers that the pages open answer {id, text}
        assertEquals("{\"id\":1,\"text\":\"王建国\"}", picked(31015, "王建国"));
        assertEquals("{\"id\":301,\"text\":\"糖尿病\"}", picked(31013, "糖尿"));
    }

    /**
     * Launches `SearchMoreActivity` with the keyword, clicks the list's second child, and returns
     * the `activityResult` string of the finished picker after checking its code is 12000.
     */
    private String picked(int searchType, String keyword) throws Exception {
        Activity picker = screens.launch(searchIntent(SearchMoreActivity.class, searchType, keyword));
        Screens.idle(1000);
        ((ViewGroup) picker.findViewById(R.id.search_more_list_view)).getChildAt(1).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(12000, shadowOf(picker).getResultCode());
        return shadowOf(picker).getResultIntent().getStringExtra("activityResult");
    }

    /** Searches the kind from SearchMoreActivity, whose list must show each of the names. */
    private Activity found(int searchType, String keyword, String... names) throws Exception {
        // Searches one kind from `SearchMoreActivity` and asserts that each expected name is among
        // the visible texts.
        Activity more = screens.launch(searchIntent(SearchMoreActivity.class, searchType, keyword));
        Screens.idle(1000);
        List<String> shown = texts(more.findViewById(R.id.search_more_list_view));
        for (String name : names) {
            // A failure reports the search type and every text shown, so a missing name can be
            // told from an empty list.
            assertTrue(searchType + ": " + shown, shown.contains(name));
        }
        // Returned so the caller can tap a row of this search.
        return more;
    }

    @Test
    public void findADoctorByOrderDepartmentCityAndDisease() throws Exception {
        Members.signIn(server, "doctor-member");
        // Goes through the launcher to `MainActivity`, unlike `main()`, with the server set up
        // first by `startedMain`.
        Activity main = startedMain();
        ((ViewPager) main.findViewById(R.id.container)).setCurrentItem(1, false);
        // The pager is moved to its second page without animation before the expert fragment's
        // view is read.
        View expert = fragment(main, DoctorExpertFragment.class).getView();
        assertEquals(5, ((RecyclerView) expert.findViewById(R.id.doctor_expert_horizontal_rv)).getAdapter().getItemCount());
        LRecyclerView list = expert.findViewById(R.id.lrecyclerview);
        // 15 rows before any filter, with the first name as the default first row.
        assertEquals(15, rows(list));
        assertEquals("王建国", column(list, R.id.item_export_doctor_title_tv).get(0));

        DropDownMenu menu = expert.findViewById(R.id.id_stickynavlayout_content);
        // Picks the second item of the first popup, the order list, which changes which doctor
        // comes first.
        pick(menu, main.getString(R.string.order_all), 0, 1);
        assertEquals("李秀英", column(list, R.id.item_export_doctor_title_tv).get(0));

        // the department comes from the picker, which the app opens for its result
        tap(menu, main.getString(R.string.order_dept));
        // The department tab does not open a popup; it starts `DeptListActivity` for a result.
        Intent deptIntent = Screens.nextStarted(1000);
        assertEquals(DeptListActivity.class.getName(), deptIntent.getComponent().getClassName());
        Activity depts = screens.launch(deptIntent);
        Screens.idle(1000);
        // Column id 0 takes each row's first visible text; the first left entry is the "no
        // department" string.
        assertEquals(depts.getString(R.string.order_dept_null), column(depts.findViewById(R.id.my_dept_left), 0).get(0));
        tap(depts.findViewById(R.id.my_dept_left), "内科");
        // Picking the right-hand department ends the screen at once with code 12000.
        tap(depts.findViewById(R.id.my_dept_right), "内分泌科");
        assertTrue(depts.isFinishing());
        assertEquals(12000, shadowOf(depts).getResultCode());
        // Robolectric does not route results by itself, so the result is passed to `main` here;
        // the list then narrows to 4 rows.
        shadowOf(main).receiveResult(deptIntent, 12000, shadowOf(depts).getResultIntent());
        Screens.idle(1000);
        assertEquals(4, rows(list));

        // The fourth popup is the area grid; its first city leaves 2 rows.
        pick(menu, main.getString(R.string.order_area), 3, 0);
        assertEquals(2, rows(list));
        assertEquals("冯建华", column(list, R.id.item_export_doctor_title_tv).get(0));
        // the row shows the doctor's specialty; the same row shown for a doctor with no specialty list has none
        assertEquals(View.VISIBLE, list.findViewById(R.id.item_export_doctor_tag1_tv).getVisibility());
        ExpertDoctorRecyclerAdapter doctors = (ExpertDoctorRecyclerAdapter) ((LRecyclerViewAdapter) list.getAdapter()).getInnerAdapter();
        // Clearing the first doctor's specialty and redrawing makes that same row hide its tag.
        doctors.getList().get(0).setSpecDisease(null);
        doctors.notifyDataSetChanged();
        Screens.idle(100);
        assertEquals(View.GONE, list.findViewById(R.id.item_export_doctor_tag1_tv).getVisibility());
        tap(list, "冯建华");
        assertEquals(PAGE + "#/expertInfo/11/1", cordovaUrl());

        // the disease comes back from the disease page as the plug-in hands it over
        tap(menu, main.getString(R.string.order_disease));
        // The disease tab starts the Cordova screen at the select-disease route, tagged with the
        // fragment that asked.
        Intent diseaseIntent = Screens.nextStarted(1000);
        assertEquals(PAGE + "#/selectDisease/expertFragment", diseaseIntent.getStringExtra("cordovaUrl"));
        // The answer is faked as the plug-in's `SelectPluginBean` under `activityResult`. This
        // disease matches no doctor here, so the list empties and the no-data view shows.
        shadowOf(main).receiveResult(diseaseIntent, 12000, new Intent().putExtra("activityResult", disease(201L, "冠心病")));
        Screens.idle(1000);
        assertEquals(0, rows(list));
        assertEquals(View.VISIBLE, expert.findViewById(R.id.no_data_rl).getVisibility());
    }

    @Test
    public void findAHospitalByLevelTypeCityAndDisease() throws Exception {
        Members.signIn(server, "hospital-member");
        Activity main = startedMain();
        ((ViewPager) main.findViewById(R.id.container)).setCurrentItem(1, false);
        ((TextView) main.findViewById(R.id.header_tab_right)).performClick();
        // The right header tab switches to the hospital page; the wait lets its fragment load
        // before its view is read.
        Screens.idle(500);
        View hospitals = fragment(main, DoctorHospitalFragment.class).getView();
        LRecyclerView list = hospitals.findViewById(R.id.lrecyclerview);
        assertEquals(4, rows(list));

        DropDownMenu menu = hospitals.findViewById(R.id.id_stickynavlayout_content);
        pick(menu, main.getString(R.string.order_hospital_level), 0, 0);
        // The first level leaves 3 hospitals; the second type in the type popup then leaves none.
        assertEquals(3, rows(list));
        pick(menu, main.getString(R.string.order_hospital_type), 1, 1);
        assertEquals(0, rows(list));
        // Once picked, the type tab is labelled with the chosen type, so the tab is found by that
        // text to pick the third type.
        pick(menu, main.getString(R.string.hospital_type_2), 1, 2);
        pick(menu, main.getString(R.string.order_area), 3, 2);
        // Type, area and level filters together leave a single hospital.
        assertEquals(Arrays.asList("中山大学肿瘤防治中心"), column(list, R.id.item_hospital_title_tv));

        tap(menu, main.getString(R.string.order_disease));
        Intent diseaseIntent = Screens.nextStarted(1000);
        assertEquals(PAGE + "#/selectDisease/hospitalFragment", diseaseIntent.getStringExtra("cordovaUrl"));
        // With the disease filter added on top of the others, the one hospital still matches.
        shadowOf(main).receiveResult(diseaseIntent, 12000, new Intent().putExtra("activityResult", disease(101L, "肺癌")));
        Screens.idle(1000);
        assertEquals(1, rows(list));
        tap(list, "中山大学肿瘤防治中心");
        assertEquals(PAGE + "#/hospitalInfo/3/1", cordovaUrl());
    }

    @Test
    public void articleListsByCategoryPageAndMarkRead() throws Exception {
        long userId = Members.signIn(server, "article-member").getLongValue("userId");
        // Articles 3 to 19 are marked read on the server before the list loads, so their read
        // flags can be checked page by page.
        for (long infoId = 3; infoId <= 19; infoId++) {
            server.accounts().markRead(userId, infoId);
        }
        Activity main = main();
        main.findViewById(R.id.home_info_more_rl).performClick();
        // The "more" row opens the article screen, which is launched from its recorded intent.
        Activity articles = screens.launch(Screens.nextStarted(1000));
        Screens.idle(1500);
        TabLayout tabs = articles.findViewById(R.id.tab_layout);
        // The first of the four tabs is the "all" string; the others are category names from the
        // server.
        assertEquals(4, tabs.getTabCount());
        assertEquals(articles.getString(R.string.all), tabs.getTabAt(0).getText().toString());
        assertEquals("疾病预防", tabs.getTabAt(2).getText().toString());

        LRecyclerView all = infoList(articles, articles.getString(R.string.all));
        assertEquals(15, rows(all));
        loadMore(all);
        // 15 rows on the first page and 4 on the next, 19 in all.
        assertEquals(19, rows(all));
        // the next pages come with the member's read flags too
        for (Info info : ((HomeInfoRecyclerAdapter) ((LRecyclerViewAdapter) all.getAdapter()).getInnerAdapter()).getList()) {
            // Ids from 3 up carry read flag 1 and the rest carry none, including rows that came on
            // the second page.
            assertEquals(info.getInfoId() + " read", info.getInfoId() >= 3 ? Integer.valueOf(1) : null, info.getReadFlag());
        }
        // a short page was the last one
        loadMore(all);
        // The 4-row page was shorter than 15, so scrolling again asks for nothing more.
        assertEquals(19, rows(all));

        LRecyclerView prevention = infoList(articles, "疾病预防");
        assertEquals(7, rows(prevention));
        tap(prevention, "冬季如何预防流感");
        assertEquals(PAGE + "#/healthyinformation/2/0", cordovaUrl());
        Screens.idle(1000);
        // Opening article 2 from the category tab marks it read for this member on the server.
        assertTrue(server.accounts().hasRead(userId, 2));
    }

    @Test
    public void collectedArticlesFromTheMinePage() throws Exception {
        long userId = Members.signIn(server, "collect-member").getLongValue("userId");
        server.accounts().collect(userId, 3);
        // Article 3 is collected first and article 1 second. The list shows article 1's title in
        // its first row, and tapping the other title opens article 3.
        server.accounts().collect(userId, 1);
        Activity main = main();
        // The "mine" entry of the bottom bar opens a popup window, found as the application's
        // latest popup.
        tap(main.getWindow().getDecorView(), main.getString(R.string.main_bottom_mine));
        PopupWindow mine = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(mine.getContentView(), main.getString(R.string.my_collect));
        Intent intent = Screens.nextStarted(1000);
        assertEquals(MyCollectActivity.class.getName(), intent.getComponent().getClassName());
        Activity collect = screens.launch(intent);
        Screens.idle(1000);
        LRecyclerView list = collect.findViewById(R.id.my_collect_list);
        assertEquals(2, rows(list));
        assertEquals("每天走多少步最合适", column(list, R.id.item_home_info_title).get(0));
        tap(list, "高血压患者的日常管理");
        assertEquals(PAGE + "#/healthyinformation/3/0", cordovaUrl());
    }

    @Test
    public void guestCollectedArticlesGoToTheLogin() throws Exception {
        // Android takes an activity that finishes in onCreate no further than onDestroy
        Activity collect = Robolectric.buildActivity(MyCollectActivity.class).create().get();
        // A guest is sent to the login screen and the collect screen finishes itself.
        assertEquals(LoginActivity.class.getName(), Screens.nextStarted(1000).getComponent().getClassName());
        assertTrue(collect.isFinishing());
    }

    @Test
    public void webPageLoadsItsUrlShowsItsTitleAndSharesItself() throws Exception {
        Activity main = main();
        // The group consultation row starts `WebActivity`; its `requestString` extra is the
        // address the page must load.
        main.findViewById(R.id.home_group_consultation_rl).performClick();
        Intent intent = Screens.nextStarted(1000);
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        Activity web = screens.launch(intent);
        // The fragment's whole view is the `WebView`, so its shadow shows what was loaded and
        // gives access to its clients.
        WebView page = (WebView) fragment(web, BusinessWebFragment.class).getView();
        assertEquals(intent.getStringExtra("requestString"), shadowOf(page).getLastLoadedUrl());
        // the browser reports the page's title as it arrives
        shadowOf(page).getWebChromeClient().onReceivedTitle(page, "多学科会诊");
        Screens.idle(200);
        // The title reported through the chrome client becomes the header title.
        assertEquals("多学科会诊", ((TextView) web.findViewById(R.id.header_title)).getText().toString());
        // loaded, the page offers its share icon: the platforms, then the page shared to the one chosen
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        Screens.idle(200);
        web.findViewById(R.id.header_right_iv).performClick();
        AlertDialog platforms = ShadowAlertDialog.getLatestAlertDialog();
        // The share dialog lists four platforms; the second is chosen.
        assertEquals(4, platforms.getListView().getAdapter().getCount());
        shadowOf(platforms).clickOnItem(1);
        Screens.idle(200);
        // The share is checked through its log line, which carries the platform, the page title
        // and the address.
        assertEquals("WEIXIN_CIRCLE 多学科会诊 " + intent.getStringExtra("requestString"),
                ShadowLog.getLogsForTag("ShareAction").get(0).msg);
    }

    /**
     * Finds the article tab's `InfoListFragment` by its title. A missing tab fails with its name
     * instead of a null error.
     */
    private static LRecyclerView infoList(Activity articles, String title) {
        for (Fragment fragment : ((FragmentActivity) articles).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof InfoListFragment && title.equals(((InfoListFragment) fragment).getTitle())) {
                return fragment.getView().findViewById(R.id.list);
            }
        }
        throw new AssertionError("no tab " + title);
    }

    /**
     * Clears the start-page adverts and sets the latest version on the server, then runs from the
     * launcher until `MainActivity` is reached. The wait lets the home load.
     */
    private Activity startedMain() throws Exception {
        server.clearStartPageAdverts();
        server.setLatestVersion(1011208, "1.1.1208", "", false);
        Activity main = screens.runTo(Screens.launcher(), MainActivity.class, new ArrayList<>());
        Screens.idle(1500);
        return main;
    }

    /**
     * Builds the bean the disease page returns, with only its id and name set.
     */
    private static SelectPluginBean disease(long id, String name) {
        SelectPluginBean bean = new SelectPluginBean();
        bean.setId(id);
        bean.setName(name);
        return bean;
    }

    /** Opens the menu's tab that shows the text and picks the item at the position of the tab's list or grid. */
    private static void pick(DropDownMenu menu, String tab, int index, int position) {
        // The tab is tapped by its current text, which opens its popup before the item is clicked.
        tap(menu, tab);
        // The menu keeps its popups in a private group read by reflection; `index` follows the
        // tabs' order.
        ViewGroup popups = ReflectionHelpers.getField(menu, "mPopupMenuViews");
        View popup = popups.getChildAt(index);
        // A popup is either a list or grid itself, or a view holding the city grid. The click
        // passes no view and uses the position as the id.
        AbsListView items = popup instanceof AbsListView ? (AbsListView) popup : popup.findViewById(R.id.drop_down_menu_city_gv);
        items.performItemClick(null, position, position);
        Screens.idle(1000);
    }

    /** The texts of the views of the id in the list's rows that are laid out, top first (id 0: the rows' first text). */
    static List<String> column(ViewGroup list, int id) {
        // Only rows currently laid out are read, so rows scrolled off screen are missing from the
        // result.
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Id 0 skips the lookup and takes each row's first visible text. Rows with no visible
            // text, or no `TextView` of the id, add nothing.
            View cell = id == 0 ? null : row.findViewById(id);
            if (id == 0 && !texts(row).isEmpty()) {
                out.add(texts(row).get(0));
            } else if (cell instanceof TextView) {
                out.add(((TextView) cell).getText().toString());
            }
        }
        return out;
    }

    /**
     * Returns the first attached support fragment of the type, or fails with the type's simple
     * name.
     */
    static <T extends Fragment> T fragment(Activity activity, Class<T> type) {
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Scrolls the list to its end, as a finger would, so that it asks for the next page. */
    private static void loadMore(LRecyclerView list) {
        // The last position of the outer adapter is used, which counts its wrapper rows too. The
        // idle state is then sent directly, and the longer wait lets the next page arrive.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Screens.idle(200);
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        Screens.idle(1000);
    }

    /**
     * Counts the data items of the wrapped adapter, not laid-out children, so rows off screen
     * still count and the wrapper's own rows do not.
     */
    private static int rows(LRecyclerView list) {
        return ((LRecyclerViewAdapter) list.getAdapter()).getInnerAdapter().getItemCount();
    }

    private static Intent searchIntent(Class<?> screen, int searchType, String keyword) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("searchType", searchType);
        // The keyword extra is left out entirely when null, rather than stored as null.
        if (keyword != null) {
            intent.putExtra("searchKeyWord", keyword);
        }
        return intent;
    }

    private static String cordovaUrl() {
        // Consumes the next started intent and fails if nothing was started within the wait or it
        // is not the Cordova screen.
        Intent intent = Screens.nextStarted(1000);
        assertNotNull(intent);
        assertEquals(ElvoRaCordovaActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("cordovaUrl");
    }

    /**
     * Collects texts depth-first, parent before children. Only each `TextView`'s own visibility is
     * checked, so visible texts inside a hidden group are still collected.
     */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** Taps the clickable view that holds the text, as a finger would. */
    static void tap(View root, String text) {
        // The failure message lists the visible texts under the root, to show what was there
        // instead.
        View found = find(root, text);
        assertNotNull(text + " in " + texts(root), found);
        // Climbs until a view has a click listener or is a `CompoundButton`; the first of these
        // ancestors gets the click.
        while (!found.hasOnClickListeners() && !(found instanceof CompoundButton)) {
            found = (View) found.getParent();
        }
        found.performClick();
        Screens.idle(200);
    }

    /**
     * Returns the first `TextView` whose text matches exactly, depth-first, even if it is hidden,
     * or null if none.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
