/*
 * Connects MyConsultationActivity's annotated fields and click method to views in its layout, and
 * detaches them again. The constructor finds three required views by id, casting each to its field
 * type, and forwards header_left_iv clicks to doClick through a debouncing listener. unbind clears
 * those fields and the click listener, and throws IllegalStateException if called a second time.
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

public class MyConsultationActivity_ViewBinding implements Unbinder {
  private MyConsultationActivity target;

  private View headerLeftIv;

  @UiThread
  public MyConsultationActivity_ViewBinding(MyConsultationActivity target) {
    // Searches the whole window's decor view for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyConsultationActivity_ViewBinding(final MyConsultationActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'mTitle'", TextView.class);
    target.mMyserviceRv = Utils.findRequiredViewAsType(source, R.id.my_service_list, "field 'mMyserviceRv'", LRecyclerView.class);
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
    MyConsultationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind fail at the check above.
    this.target = null;

    target.mTitle = null;
    target.mMyserviceRv = null;
    target.mNoDataRl = null;

    headerLeftIv.setOnClickListener(null);
    headerLeftIv = null;
  }
}
