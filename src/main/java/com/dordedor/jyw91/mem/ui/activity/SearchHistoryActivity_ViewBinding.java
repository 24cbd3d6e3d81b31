/*
 * Connects SearchHistoryActivity's views to its fields and sends clicks on ten views to the
 * activity's doClick through debouncing listeners. The two-argument constructor looks up each
 * required view under the source view, assigns six fields on the target, and keeps every clickable
 * view in its own field so that unbind can later remove its listener. The one-argument constructor
 * uses the window's decor view as the source. unbind works once: it clears the target's fields,
 * detaches every listener and drops the stored views, and a second call throws
 * IllegalStateException.
 */
package com.dordedor.jyw91.mem.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordedor.jyw91.mem.R;

public class SearchHistoryActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; unbind sets it to null, which is how a repeated unbind is detected.
     */
    private SearchHistoryActivity target;

    /**
     * Each of these fields holds one clickable view only so that unbind can remove its listener.
     */
    private View view2131755388;
    private View view2131755242;
    private View view2131755372;
    private View view2131755373;
    private View view2131755374;
    private View view2131755375;
    private View view2131755377;
    private View view2131755378;
    private View view2131755379;
    private View view2131755380;

    @UiThread
    public SearchHistoryActivity_ViewBinding(SearchHistoryActivity target) {
        // Uses the decor view as the root, so lookups cover the activity's whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchHistoryActivity_ViewBinding(final SearchHistoryActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails with an exception when the id is missing or the view has
        // another type; the quoted text names the binding in that error.
        target.mContentNoDataTv = Utils.findRequiredViewAsType(source, R.id.search_history_content_no_data, "field 'mContentNoDataTv'", TextView.class);
        target.mNoDataTv = Utils.findRequiredViewAsType(source, R.id.search_history_history_no_data, "field 'mNoDataTv'", TextView.class);
        // The clear button is both a field and a click target, so it is found once, cast to
        // Button, stored and then given a listener.
        view = Utils.findRequiredView(source, R.id.search_history_history_clear, "field 'mClearBt' and method 'doClick'");
        target.mClearBt = Utils.castView(view, R.id.search_history_history_clear, "field 'mClearBt'", Button.class);
        view2131755388 = view;
        // DebouncingOnClickListener drops a click that comes before the previous one has been
        // dispatched.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener calls the same doClick and passes the clicked view, so the
                // activity tells the views apart by that argument.
                target.doClick(p0);
            }
        });
        target.mMainTypeContainLl = Utils.findRequiredViewAsType(source, R.id.search_history_main_type_contain_ll, "field 'mMainTypeContainLl'", LinearLayout.class);
        target.mNewsTypeContainLl = Utils.findRequiredViewAsType(source, R.id.search_history_news_type_contain_ll, "field 'mNewsTypeContainLl'", LinearLayout.class);
        target.mSearchTypeLl = Utils.findRequiredViewAsType(source, R.id.search_history_type_rl, "field 'mSearchTypeLl'", RelativeLayout.class);
        // From here on the views are bound only for clicks; none of them is assigned to a field on
        // the target.
        view = Utils.findRequiredView(source, R.id.header_search_tv, "method 'doClick'");
        view2131755242 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.search_history_type_doctor_tv, "method 'doClick'");
        view2131755372 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.search_history_type_hospitalr_tv, "method 'doClick'");
        view2131755373 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.search_history_type_illness_tv, "method 'doClick'");
        view2131755374 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.search_history_type_info_tv, "method 'doClick'");
        view2131755375 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.search_history_news_type_system_tip_tv, "method 'doClick'");
        view2131755377 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.search_history_news_type_custom_service_tv, "method 'doClick'");
        view2131755378 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.search_history_news_type_health_guidance_tv, "method 'doClick'");
        view2131755379 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.search_history_news_type_question_news_tv, "method 'doClick'");
        view2131755380 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchHistoryActivity target = this.target;
        // A second unbind fails here instead of dereferencing fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the activity from keeping references to the views.
        target.mContentNoDataTv = null;
        target.mNoDataTv = null;
        target.mClearBt = null;
        target.mMainTypeContainLl = null;
        target.mNewsTypeContainLl = null;
        target.mSearchTypeLl = null;

        // Each listener, which holds the target, is removed before the view reference is dropped.
        view2131755388.setOnClickListener(null);
        view2131755388 = null;
        view2131755242.setOnClickListener(null);
        view2131755242 = null;
        view2131755372.setOnClickListener(null);
        view2131755372 = null;
        view2131755373.setOnClickListener(null);
        view2131755373 = null;
        view2131755374.setOnClickListener(null);
        view2131755374 = null;
        view2131755375.setOnClickListener(null);
        view2131755375 = null;
        view2131755377.setOnClickListener(null);
        view2131755377 = null;
        view2131755378.setOnClickListener(null);
        view2131755378 = null;
        view2131755379.setOnClickListener(null);
        view2131755379 = null;
        view2131755380.setOnClickListener(null);
        view2131755380 = null;
    }
}
