/*
 * Links MyMedicalInfoActivity's title, record list and empty-state layout to views under a root
 * view, and sends taps on both the header back icon and the upload button to the activity's single
 * doClick, which tells them apart by view id. The constructor needs the content view to be set
 * already. unbind clears every field and listener and can run only once.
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

public class MyMedicalInfoActivity_ViewBinding implements Unbinder {
    private MyMedicalInfoActivity target;

    /**
     * Click views are kept so unbind can detach their listeners.
     */
    private View headerLeftIv;
    private View myMedicalInfoBt;

    @UiThread
    public MyMedicalInfoActivity_ViewBinding(MyMedicalInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyMedicalInfoActivity_ViewBinding(final MyMedicalInfoActivity target, View source) {
        this.target = target;

        View view;
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'mTitle'", TextView.class);
        target.mMyMedicalInfoRv = Utils.findRequiredViewAsType(source, R.id.my_medical_info_list, "field 'mMyMedicalInfoRv'", LRecyclerView.class);
        target.mNoDataRl = Utils.findRequiredViewAsType(source, R.id.no_data_rl, "field 'mNoDataRl'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.header_left_iv, "method 'doClick'");
        headerLeftIv = view;
        // The debouncing listener ignores a tap that comes before the previous one has been
        // dispatched, so a quick double tap calls doClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_medical_info_bt, "method 'doClick'");
        myMedicalInfoBt = view;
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
        MyMedicalInfoActivity target = this.target;
        // Clearing target first makes a repeated unbind throw instead of clearing the views again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mMyMedicalInfoRv = null;
        target.mNoDataRl = null;

        headerLeftIv.setOnClickListener(null);
        headerLeftIv = null;
        myMedicalInfoBt.setOnClickListener(null);
        myMedicalInfoBt = null;
    }
}
