/*
 * Starts the guide activity under Robolectric with the app theme and checks three shared screen
 * behaviours. The last guide page has a button that finishes the activity. The permission and
 * loading dialogs open and close. The wheel popup hands the chosen item and its index to its
 * callback and then closes. Each test builds its own activity through startGuide and finds views
 * by id or, for the guide button, by text.
 */
package com.common.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.common.R;
import com.common.ui.view.wheelview.WheelView;
import com.common.ui.view.wheelview.WheelViewPopupWindow;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseScreensTest {

    /**
     * The theme is set on the unstarted activity because setup() runs onCreate, and the layouts it
     * inflates read their attributes from the theme.
     */
    private BaseGuideActivity startGuide() {
        ActivityController<BaseGuideActivity> controller = Robolectric.buildActivity(BaseGuideActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        return controller.setup().get();
    }

    /**
     * Searches depth-first and returns the first TextView whose text equals the given string, or
     * null when no view in the tree matches. contentEquals compares the characters, so a styled or
     * spannable CharSequence still matches a plain String.
     */
    private static View findByText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findByText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void guideOpensAndItsLastPageLeaves() {
        BaseGuideActivity activity = startGuide();
        // The pager is taken as the first child of the content frame because the guide screen puts
        // it there as its root view.
        ViewPager pager = (ViewPager) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        int last = pager.getAdapter().getCount() - 1;
        // The jump is made without smooth scrolling and the main looper is then idled, so the last
        // page's views exist before the search below.
        pager.setCurrentItem(last, false);
        ShadowLooper.idleMainLooper();

        View enter = findByText(pager, "立即体验");
        // The activity must still be open before the click, so the later assertTrue can only pass
        // because the click finished it.
        assertFalse(activity.isFinishing());
        enter.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void permissionAndLoadingDialogsShowAndClose() {
        BaseGuideActivity activity = startGuide();

        activity.showDeniedDialog(R.string.permission_camera_denied);
        assertTrue(activity.mPermissionDialog.isShowing());
        assertEquals(activity.getString(R.string.permission_camera_denied), activity.mPermissionDialog.getContentText());
        // The dialog's left button dismisses it. The button is found through the latest dialog
        // Robolectric recorded, because the test has no direct handle to the dialog's views.
        ShadowDialog.getLatestDialog().findViewById(R.id.leftBtn).performClick();
        assertFalse(activity.mPermissionDialog.isShowing());

        // The loading dialog is shown and hidden through the activity's send methods. The test
        // checks the field right after each call, so both calls act before they return.
        activity.sendShowLoadingDialog(0, "uploading 2/5");
        assertTrue(activity.mLoadingDialog.isShowing());
        activity.sendHideLoadingDialog();
        assertFalse(activity.mLoadingDialog.isShowing());
    }

    @Test
    public void wheelPopupReportsTheChosenItem() {
        BaseGuideActivity activity = startGuide();
        final List<Object> results = new ArrayList<>();
        // The callback records both results into one list, so the final assertion also checks the
        // order: onResult arrives first, with the item, and onSeletedIndex arrives second, with
        // its index.
        WheelViewPopupWindow popup = new WheelViewPopupWindow(activity, "性别",
                Arrays.asList("男", "女", "未知"), new WheelViewPopupWindow.WheelViewPopupWindowCallBack() {
            @Override
            public void onResult(Object data) {
                results.add(data);
            }

            @Override
            public void onSeletedIndex(int index) {
                results.add(index);
            }
        });
        // The popup is anchored to the activity's decor view, and the looper is idled so the show
        // completes before isShowing is checked.
        popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        ShadowLooper.idleMainLooper();
        assertTrue(popup.isShowing());

        View content = popup.getContentView();
        WheelView wheel = (WheelView) content.findViewById(R.id.popup_window_wheel_view_content_wv);
        wheel.setCurrentItem(5);          // three items wrap around: 5 -> 2
        assertEquals(2, wheel.getCurrentItem());
        // Index 1 picks the second of the three items. The confirm click must therefore report
        // that item and then the index 1, and it must also dismiss the popup.
        wheel.setCurrentItem(1);
        content.findViewById(R.id.popup_window_wheel_view_confirm_tv).performClick();
        assertEquals(Arrays.<Object>asList("女", 1), results);
        assertFalse(popup.isShowing());
    }
}
