/*
 * Binds SystemTipActivity's title, search icon and list fields from its layout and forwards clicks
 * on the search icon and the back header view to SystemTipActivity.doClick through debouncing
 * listeners. Both click targets are kept in fields so unbind can remove their listeners; unbind
 * also nulls the three activity fields, and a second call throws.
 */
package com.dordedor.jyw91.mem.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordedor.jyw91.mem.R;
import com.common.ui.view.swiperecycler.recyclerview.LRecyclerView;

public class SystemTipActivity_ViewBinding implements Unbinder {
  private SystemTipActivity target;

  private View view2131755924;

  private View view2131755921;

  @UiThread
  public SystemTipActivity_ViewBinding(SystemTipActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SystemTipActivity_ViewBinding(final SystemTipActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'mTitle'", TextView.class);
    // The search icon is both a field and a click target, so one lookup feeds both the cast and
    // the listener.
    view = Utils.findRequiredView(source, R.id.header_right_iv, "field 'mHeaderRightIv' and method 'doClick'");
    target.mHeaderRightIv = Utils.castView(view, R.id.header_right_iv, "field 'mHeaderRightIv'", ImageView.class);
    view2131755924 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    target.mSystemTipListView = Utils.findRequiredViewAsType(source, R.id.system_tip_list_view, "field 'mSystemTipListView'", LRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.header_left_iv, "method 'doClick'");
    view2131755921 = view;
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
    SystemTipActivity target = this.target;
    // A second unbind fails here instead of dereferencing the already cleared view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mHeaderRightIv = null;
    target.mSystemTipListView = null;

    view2131755924.setOnClickListener(null);
    view2131755924 = null;
    view2131755921.setOnClickListener(null);
    view2131755921 = null;
  }
}
