/*
 * Connects DoctorFragment to its layout. It finds each required view by id, stores it in the
 * fragment's field, and attaches listeners that call the fragment's onCheckedChanged and doClick.
 * It also keeps its own references to those views, so unbind can remove the listeners after it has
 * cleared the fragment's fields. The binding works for one unbind only; a second call throws.
 */
package com.dordedor.jyw91.mem.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordedor.jyw91.mem.R;

public class DoctorFragment_ViewBinding implements Unbinder {
  private DoctorFragment target;

  /**
   * These are separate from the target's fields because unbind sets the target fields to null
   * before it detaches the listeners.
   */
  private View leftRdView;
  private View rightRdView;
  private View rightIvView;

  @UiThread
  public DoctorFragment_ViewBinding(final DoctorFragment target, View source) {
    this.target = target;

    // If the id is missing from the layout, this throws, and the description string names the
    // field in the error.
    target.mContainVp = Utils.findRequiredViewAsType(source, R.id.contain_vp, "field 'mContainVp'", ViewPager.class);
    View view;
    view = Utils.findRequiredView(source, R.id.header_tab_left, "field 'mLeftRd' and method 'onCheckedChanged'");
    target.mLeftRd = Utils.castView(view, R.id.header_tab_left, "field 'mLeftRd'", RadioButton.class);
    leftRdView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.header_tab_right, "field 'mRightRd' and method 'onCheckedChanged'");
    target.mRightRd = Utils.castView(view, R.id.header_tab_right, "field 'mRightRd'", RadioButton.class);
    rightRdView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.header_right_iv, "field 'mRightIv' and method 'doClick'");
    target.mRightIv = Utils.castView(view, R.id.header_right_iv, "field 'mRightIv'", ImageView.class);
    rightIvView = view;
    // ButterKnife's debouncing listener drops a click that comes in right after one it has just
    // handled, so a fast double tap is unlikely to open the search screen twice.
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
    DoctorFragment target = this.target;
    // DoctorFragment calls unbind once per view, from onDestroyView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as used, so a later call reaches the exception
    // above.
    this.target = null;

    target.mContainVp = null;
    target.mLeftRd = null;
    target.mRightRd = null;
    target.mRightIv = null;

    ((CompoundButton) leftRdView).setOnCheckedChangeListener(null);
    leftRdView = null;
    ((CompoundButton) rightRdView).setOnCheckedChangeListener(null);
    rightRdView = null;
    rightIvView.setOnClickListener(null);
    rightIvView = null;
  }
}
