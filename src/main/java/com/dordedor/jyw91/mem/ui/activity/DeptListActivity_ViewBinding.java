/*
 * Binds the header and list views of DeptListActivity's layout into its fields, and routes clicks
 * on the search box, back icon and service icon to its doClick. The one-argument constructor looks
 * views up from the window's decor view. unbind reverses every field assignment and listener, and
 * it may run only once.
 */
package com.dordedor.jyw91.mem.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordedor.jyw91.mem.R;
import com.common.ui.view.ClearEditTextView;

public class DeptListActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses that null to detect a second call and throw
   * IllegalStateException.
   */
  private DeptListActivity target;

  /**
   * The three clickable views are kept only so that unbind can detach their click listeners.
   */
  private View view2131755783;

  private View view2131755921;

  private View view2131755924;

  @UiThread
  public DeptListActivity_ViewBinding(DeptListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeptListActivity_ViewBinding(final DeptListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent, naming the field and method in its message;
    // the same view becomes both mSearchTv and a click source.
    view = Utils.findRequiredView(source, R.id.header_search, "field 'mSearchTv' and method 'doClick'");
    target.mSearchTv = Utils.castView(view, R.id.header_search, "field 'mSearchTv'", ClearEditTextView.class);
    view2131755783 = view;
    // DebouncingOnClickListener drops rapid repeat clicks before forwarding the click to the
    // activity's doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.header_left_iv, "field 'mBackIv' and method 'doClick'");
    target.mBackIv = Utils.castView(view, R.id.header_left_iv, "field 'mBackIv'", ImageView.class);
    view2131755921 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    // mRightTv, mLeftRv and mRightRv are only looked up and cast; they get no listener.
    target.mRightTv = Utils.findRequiredViewAsType(source, R.id.header_search_tv, "field 'mRightTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.header_right_iv, "field 'mCustomServiceIv' and method 'doClick'");
    target.mCustomServiceIv = Utils.castView(view, R.id.header_right_iv, "field 'mCustomServiceIv'", ImageView.class);
    view2131755924 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    target.mLeftRv = Utils.findRequiredViewAsType(source, R.id.my_dept_left, "field 'mLeftRv'", RecyclerView.class);
    target.mRightRv = Utils.findRequiredViewAsType(source, R.id.my_dept_right, "field 'mRightRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeptListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchTv = null;
    target.mBackIv = null;
    target.mRightTv = null;
    target.mCustomServiceIv = null;
    target.mLeftRv = null;
    target.mRightRv = null;

    // Detaching the listeners drops their captured references to target, so the views no longer
    // hold the activity.
    view2131755783.setOnClickListener(null);
    view2131755783 = null;
    view2131755921.setOnClickListener(null);
    view2131755921 = null;
    view2131755924.setOnClickListener(null);
    view2131755924 = null;
  }
}
