/*
 * Binds MyCollectActivity's views and header back click in ButterKnife's form. The constructor
 * fills the activity's three annotated fields from the view tree and attaches a debouncing
 * listener that forwards header back clicks to doClick. unbind clears those fields and the
 * listener, and a second call throws IllegalStateException.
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

public class MyCollectActivity_ViewBinding implements Unbinder {
  private MyCollectActivity target;

  private View headerLeftIvView;

  @UiThread
  public MyCollectActivity_ViewBinding(MyCollectActivity target) {
    // Uses the window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCollectActivity_ViewBinding(final MyCollectActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name if the id is missing or the view has
    // another type.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'mTitle'", TextView.class);
    target.mMyCollectInfoRv = Utils.findRequiredViewAsType(source, R.id.my_collect_list, "field 'mMyCollectInfoRv'", LRecyclerView.class);
    target.mNoDataRl = Utils.findRequiredViewAsType(source, R.id.no_data_rl, "field 'mNoDataRl'", RelativeLayout.class);
    View view;
    // The stored view is kept so unbind can remove its listener later.
    view = Utils.findRequiredView(source, R.id.header_left_iv, "method 'doClick'");
    headerLeftIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCollectActivity target = this.target;
    // The target is cleared before the fields, so a repeated unbind fails here instead of touching
    // the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mMyCollectInfoRv = null;
    target.mNoDataRl = null;

    headerLeftIvView.setOnClickListener(null);
    headerLeftIvView = null;
  }
}
