/*
 * Binds the fragment's horizontal doctor row and drop-down menu from the inflated view onto its
 * fields, and fails at bind time if either view is missing or has the wrong type. unbind clears
 * both fields and detaches the target.
 */
package com.dordedor.jyw91.mem.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordedor.jyw91.mem.R;
import com.common.ui.view.dropmenu.DropDownMenu;

public class DoctorExpertFragment_ViewBinding implements Unbinder {
  private DoctorExpertFragment target;

  @UiThread
  public DoctorExpertFragment_ViewBinding(DoctorExpertFragment target, View source) {
    this.target = target;

    target.mHorizontalRv = Utils.findRequiredViewAsType(source, R.id.doctor_expert_horizontal_rv, "field 'mHorizontalRv'", RecyclerView.class);
    target.mDropDownMenu = Utils.findRequiredViewAsType(source, R.id.id_stickynavlayout_content, "field 'mDropDownMenu'", DropDownMenu.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoctorExpertFragment target = this.target;
    // A second unbind throws, because the target reference is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHorizontalRv = null;
    target.mDropDownMenu = null;
  }
}
