/*
 * Links MyHealthArchiveActivity's title text, record list and empty-state layout to views found
 * under a root view, and sends taps on the header back icon to the activity's doClick. The
 * constructor does every lookup and sets the listener. unbind undoes this once, and afterwards the
 * activity's bound view fields are null.
 */
package com.dordedor.jyw91.mem.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordedor.jyw91.mem.R;
import com.common.ui.view.swiperecycler.recyclerview.LRecyclerView;

public class MyHealthArchiveActivity_ViewBinding implements Unbinder {
    private MyHealthArchiveActivity target;

    private View headerLeftIv;

    /**
     * Looks views up under the window's decor view, so the activity's content view must already be
     * set when this runs.
     */
    @UiThread
    public MyHealthArchiveActivity_ViewBinding(MyHealthArchiveActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyHealthArchiveActivity_ViewBinding(final MyHealthArchiveActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails with an error naming the quoted field if the id is absent or
        // the view has a different type.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'mTitle'", TextView.class);
        target.mMyHealthArchiveRv = Utils.findRequiredViewAsType(source, R.id.my_health_archive_list, "field 'mMyHealthArchiveRv'", LRecyclerView.class);
        target.mNoDataRl = Utils.findRequiredViewAsType(source, R.id.no_data_rl, "field 'mNoDataRl'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.header_left_iv, "method 'doClick'");
        headerLeftIv = view;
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
        MyHealthArchiveActivity target = this.target;
        // Clearing target before the views means a second unbind call throws here instead of
        // running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mMyHealthArchiveRv = null;
        target.mNoDataRl = null;

        headerLeftIv.setOnClickListener(null);
        headerLeftIv = null;
    }
}
