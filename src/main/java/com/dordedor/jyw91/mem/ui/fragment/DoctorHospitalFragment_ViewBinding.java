/*
 * Looks up the banner view and drop-down menu in the given root view, assigns them to the
 * fragment's fields, and sets them back to null on unbind.
 */
package com.dordedor.jyw91.mem.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordedor.jyw91.mem.R;
import com.common.ui.view.dropmenu.DropDownMenu;
import com.common.ui.view.imageBanner.ImageTextBannerView;

public class DoctorHospitalFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private DoctorHospitalFragment target;

  @UiThread
  public DoctorHospitalFragment_ViewBinding(DoctorHospitalFragment target, View source) {
    this.target = target;

    // Each lookup requires the view to exist with the expected type.
    target.mHospitalImageBannerView = Utils.findRequiredViewAsType(source, R.id.hospital_banner_view, "field 'mHospitalImageBannerView'", ImageTextBannerView.class);
    target.mDropDownMenu = Utils.findRequiredViewAsType(source, R.id.id_stickynavlayout_content, "field 'mDropDownMenu'", DropDownMenu.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoctorHospitalFragment target = this.target;
    // Unbinding twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHospitalImageBannerView = null;
    target.mDropDownMenu = null;
  }
}
