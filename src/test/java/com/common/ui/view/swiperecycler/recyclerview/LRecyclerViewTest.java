/*
 * Builds an LRecyclerView of 30 rows, wrapped in LRecyclerViewAdapter, inside a plain activity,
 * and counts refresh and load-more callbacks in two fields. Touch gestures are made by hand-built
 * MotionEvents in pullDown. Reaching the end is simulated by scrolling, laying out again and
 * reporting the idle scroll state. The tests check that each callback fires once until
 * refreshComplete, that setNoMore and setLoadMoreEnabled(false) block load-more, that a null data
 * set notifies observers, and that the refresh header shifts item positions by one. Every test
 * starts from the state setUp builds, because the @Before method rebuilds the view and resets
 * nothing else.
 */
package com.common.ui.view.swiperecycler.recyclerview;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.common.network.basebean.BaseSelectData;
import com.common.ui.adapter.SingleStringRecyclerAdapter;
import com.common.ui.view.swiperecycler.interfaces.OnItemClickListener;
import com.common.ui.view.swiperecycler.interfaces.OnLoadMoreListener;
import com.common.ui.view.swiperecycler.interfaces.OnRefreshListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
// a plain Application: these widgets need nothing from the app's start-up
@Config(application = android.app.Application.class)
public class LRecyclerViewTest {

    private Activity activity;
    private LRecyclerView recyclerView;
    private LRecyclerViewAdapter wrapAdapter;
    /**
     * Counts onRefresh calls. It starts at zero for each test because JUnit creates a new test
     * instance per test method.
     */
    private int refreshCount;
    /**
     * Counts onLoadMore calls, with the same per-test reset as refreshCount.
     */
    private int loadMoreCount;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The inner adapter holds 30 rows, "item 0" to "item 29", so the list is taller than the
        // 800-pixel viewport and scrolling to the end really moves the list.
        SingleStringRecyclerAdapter inner = new SingleStringRecyclerAdapter(activity);
        ArrayList<BaseSelectData> data = new ArrayList<>();
        for (int i = 0; i < 30; i++) {
            data.add(new BaseSelectData(i, "item " + i));
        }
        inner.setData(data);
        recyclerView = new LRecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        wrapAdapter = new LRecyclerViewAdapter(inner);
        recyclerView.setAdapter(wrapAdapter);
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshCount++;
            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMoreCount++;
            }
        });
        activity.setContentView(recyclerView);
        // An explicit layout is needed even after setContentView, so the layout manager has child
        // views for the touch and position lookups.
        layout();
    }

    /**
     * Measures and lays out the list at exactly 480 by 800 pixels. After this the layout manager
     * has created the rows that fit, and findViewByPosition and scrolling have real children to
     * work on.
     */
    private void layout() {
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 480, 800);
    }

    /**
     * Sends one drag gesture: a down event at y=100, then ten moves that each add a tenth of the
     * distance, then an up event at 100 plus distance. For distance 400 the moves reach y=140, 180
     * and so on up to y=500. The small steps let the list track the pull as a gesture rather than
     * as a jump.
     */
    private void pullDown(float distance) {
        long t = SystemClock.uptimeMillis();
        float y = 100;
        recyclerView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
        for (int i = 1; i <= 10; i++) {
            recyclerView.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 50, y + distance * i / 10, 0));
        }
        recyclerView.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 50, y + distance, 0));
    }

    /**
     * Jumping to the last adapter position and laying out moves the last rows into view. The idle
     * scroll-state call then triggers the end-of-list check that a finished fling would trigger.
     */
    private void scrollToEndAndStop() {
        // getItemCount is taken from the wrapping adapter, so the last position includes whatever
        // rows the wrapper adds around the 30 data rows.
        recyclerView.scrollToPosition(wrapAdapter.getItemCount() - 1);
        layout();
        recyclerView.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
    }

    @Test
    public void pullToRefreshReachesListenerOnceUntilComplete() {
        pullDown(40); // too short: springs back
        assertEquals(0, refreshCount);

        pullDown(400);
        assertEquals(1, refreshCount);
        // A second long pull during the open refresh must not call the listener again, so the
        // count stays at 1.
        pullDown(400); // still refreshing
        assertEquals(1, refreshCount);

        recyclerView.refreshComplete(15);
        // refreshComplete is followed by a one-second idle of the main looper, so any posted work
        // from the completion finishes before the next pull.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        pullDown(400);
        assertEquals(2, refreshCount);
    }

    @Test
    public void loadMoreAtEndReachesListenerOnceAndStopsWhenNoMore() {
        // Reporting idle while the first rows are shown must not trigger load-more, because the
        // end of the list is not visible.
        recyclerView.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE); // top of the list
        assertEquals(0, loadMoreCount);

        scrollToEndAndStop();
        assertEquals(1, loadMoreCount);
        scrollToEndAndStop(); // still loading
        assertEquals(1, loadMoreCount);

        // refreshComplete also ends the load-more in progress. Without it the next scroll to the
        // end would still count as loading and the count would stay at 1.
        recyclerView.refreshComplete(15);
        scrollToEndAndStop();
        assertEquals(2, loadMoreCount);

        recyclerView.refreshComplete(15);
        // With setNoMore(true), reaching the end no longer calls the listener, even though the
        // previous load has been completed.
        recyclerView.setNoMore(true);
        scrollToEndAndStop();
        assertEquals(2, loadMoreCount);

        recyclerView.setNoMore(false);
        // Clearing noMore while also disabling load-more checks that the enabled flag blocks the
        // callback on its own.
        recyclerView.setLoadMoreEnabled(false);
        scrollToEndAndStop();
        assertEquals(2, loadMoreCount);
    }

    @Test
    public void nullDataRedrawsTheListEmptyAndANullAdapterClearsIt() {
        // A one-element array lets the anonymous observer increment the count, because a captured
        // local must be effectively final.
        final int[] changes = {0};
        wrapAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        ((SingleStringRecyclerAdapter) wrapAdapter.getInnerAdapter()).setData(null);
        // Setting null data on the inner adapter must reach observers of the wrapping adapter as
        // exactly one onChanged, so the wrapper passes its inner adapter's notifications on.
        assertEquals(1, changes[0]);

        recyclerView.setAdapter(null);
        // Passing null to setAdapter must leave the list with no adapter at all, rather than a
        // wrapper with nothing inside.
        assertNull(recyclerView.getAdapter());
    }

    @Test
    public void itemClickReportsPositionWithoutTheRefreshHeader() {
        final List<Integer> clicked = new ArrayList<>();
        final List<View> views = new ArrayList<>();
        wrapAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object data) {
                clicked.add(position);
                views.add(view);
            }
        });
        // The adapter is set again and the list laid out again after the listener is attached, so
        // the rows on screen are bound while the listener is in place.
        recyclerView.setAdapter(wrapAdapter);
        layout();
        // adapter position 0 is the refresh header
        View row = recyclerView.getLayoutManager().findViewByPosition(3);
        // Adapter position 3 is the third data row once the header is counted. The listener gets 2
        // because the wrapper subtracts the header, and it gets the row view that was clicked.
        row.performClick();
        assertEquals(1, clicked.size());
        assertEquals(2, clicked.get(0).intValue());
        assertSame(row, views.get(0));

        // With pull-to-refresh disabled, adapter position 3 reports position 3, which shows that
        // the one-step offset comes only from the refresh header.
        recyclerView.setPullRefreshEnabled(false);
        layout();
        recyclerView.getLayoutManager().findViewByPosition(3).performClick();
        assertEquals(3, clicked.get(1).intValue());
    }
}
