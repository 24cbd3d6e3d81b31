/*
 * The constructor finds each view under source and stores it in the activity's fields; Utils
 * throws if a required id is missing or has the wrong type. unbind must be called at most once: it
 * nulls those fields and detaches both click listeners.
 */
package com.dordedor.jyw91.mem.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordedor.jyw91.mem.R;

/**
 * Binds InfoListActivity's search icon, title, tabs and pager by id, and routes the back and
 * search clicks to its doClick.
 */
public class InfoListActivity_ViewBinding implements Unbinder {
  private InfoListActivity target;

  /**
   * Kept only so unbind can remove the search icon's click listener.
   */
  private View view2131755924;

  /**
   * Kept only so unbind can remove the back icon's click listener.
   */
  private View view2131755921;

  @UiThread
  public InfoListActivity_ViewBinding(InfoListActivity target) {
    // The window's decor view is the search root, so the activity's content view must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InfoListActivity_ViewBinding(final InfoListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.header_right_iv, "field 'mSearchIv' and method 'doClick'");
    target.mSearchIv = Utils.castView(view, R.id.header_right_iv, "field 'mSearchIv'", ImageView.class);
    view2131755924 = view;
    // The debouncing listener filters rapid repeated clicks before passing one on to the
    // activity's doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'mTitleTv'", TextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mContainerVp = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainerVp'", ViewPager.class);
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
    InfoListActivity target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later call sees the bindings as gone.
    this.target = null;

    target.mSearchIv = null;
    target.mTitleTv = null;
    target.mTabLayout = null;
    target.mContainerVp = null;

    view2131755924.setOnClickListener(null);
    view2131755924 = null;
    view2131755921.setOnClickListener(null);
    view2131755921 = null;
  }
}
