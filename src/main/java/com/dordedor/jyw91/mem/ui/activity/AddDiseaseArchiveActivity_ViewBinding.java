/*
 * Connects an AddDiseaseArchiveActivity to its layout: ten views are looked up and cast into the
 * activity's fields, among them an AddImageGradView, a ClearEditTextView and the enclosing
 * ScrollView. Eight clickable views get listeners that forward to the activity's doClikc. Lookups
 * are required, so a missing id or a view of the wrong class throws during construction. unbind
 * nulls every field, detaches each listener, and may run only once.
 */
package com.dordedor.jyw91.mem.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordedor.jyw91.mem.R;
import com.common.ui.view.AddImageGradView;
import com.common.ui.view.ClearEditTextView;

public class AddDiseaseArchiveActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value means the bindings are gone.
   */
  private AddDiseaseArchiveActivity target;

  /**
   * Each clickable view is stored so unbind can remove its listener.
   */
  private View view2131755921;

  private View view2131755179;

  private View view2131755181;

  private View view2131755183;

  private View view2131755185;

  private View view2131755187;

  private View view2131755189;

  private View view2131755193;

  /**
   * Searches from the window's decor view, so the activity's content must already be set.
   */
  @UiThread
  public AddDiseaseArchiveActivity_ViewBinding(AddDiseaseArchiveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Fields are assigned first and listeners second; an exception thrown partway leaves the
   * activity partly bound.
   */
  @UiThread
  public AddDiseaseArchiveActivity_ViewBinding(final AddDiseaseArchiveActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is absent and fails when the
    // view is of another class; the string names the field in that message.
    target.mStatusBarIv = Utils.findRequiredViewAsType(source, R.id.header_status_bar_iv, "field 'mStatusBarIv'", ImageView.class);
    target.mImageRv = Utils.findRequiredViewAsType(source, R.id.add_disease_archive_images_rv, "field 'mImageRv'", AddImageGradView.class);
    target.mMemberTv = Utils.findRequiredViewAsType(source, R.id.add_disease_archive_user, "field 'mMemberTv'", TextView.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.add_disease_archive_time, "field 'mTimeTv'", TextView.class);
    target.mDoctorTv = Utils.findRequiredViewAsType(source, R.id.add_disease_archive_doctor, "field 'mDoctorTv'", TextView.class);
    target.mHospitalTv = Utils.findRequiredViewAsType(source, R.id.add_disease_archive_hospital, "field 'mHospitalTv'", TextView.class);
    target.mDeptTv = Utils.findRequiredViewAsType(source, R.id.add_disease_archive_dept, "field 'mDeptTv'", TextView.class);
    target.mDiseaseTv = Utils.findRequiredViewAsType(source, R.id.add_disease_archive_disease, "field 'mDiseaseTv'", TextView.class);
    target.mDescEt = Utils.findRequiredViewAsType(source, R.id.add_disease_archive_desc, "field 'mDescEt'", ClearEditTextView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.add_disease_archive_scrollview, "field 'mScrollView'", ScrollView.class);
    // The back button, six info rows and the submit button all go to the single doClikc, which
    // receives the clicked view and must branch on its id.
    view = Utils.findRequiredView(source, R.id.header_left_iv, "method 'doClikc'");
    view2131755921 = view;
    // The debouncing listener ignores clicks until the main thread re-enables it, so a fast double
    // tap does not run doClikc twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClikc(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_disease_archive_user_rl, "method 'doClikc'");
    view2131755179 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClikc(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_disease_archive_time_rl, "method 'doClikc'");
    view2131755181 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClikc(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_disease_archive_doctor_rl, "method 'doClikc'");
    view2131755183 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClikc(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_disease_archive_hospital_rl, "method 'doClikc'");
    view2131755185 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClikc(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_disease_archive_dept_rl, "method 'doClikc'");
    view2131755187 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClikc(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_disease_archive_disease_rl, "method 'doClikc'");
    view2131755189 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClikc(p0);
      }
    });
    // Submit is wired like the rows, so its debouncing also keeps a double tap from sending two
    // submit clicks.
    view = Utils.findRequiredView(source, R.id.add_disease_archive_submit, "method 'doClikc'");
    view2131755193 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClikc(p0);
      }
    });
  }

  /**
   * Throws IllegalStateException on a second call, since target is nulled before anything else is
   * cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    AddDiseaseArchiveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Activity fields are nulled so the activity no longer holds the views after unbinding.
    target.mStatusBarIv = null;
    target.mImageRv = null;
    target.mMemberTv = null;
    target.mTimeTv = null;
    target.mDoctorTv = null;
    target.mHospitalTv = null;
    target.mDeptTv = null;
    target.mDiseaseTv = null;
    target.mDescEt = null;
    target.mScrollView = null;

    // Each listener captures the final target, so removing them drops the views' references back
    // to the activity.
    view2131755921.setOnClickListener(null);
    view2131755921 = null;
    view2131755179.setOnClickListener(null);
    view2131755179 = null;
    view2131755181.setOnClickListener(null);
    view2131755181 = null;
    view2131755183.setOnClickListener(null);
    view2131755183 = null;
    view2131755185.setOnClickListener(null);
    view2131755185 = null;
    view2131755187.setOnClickListener(null);
    view2131755187 = null;
    view2131755189.setOnClickListener(null);
    view2131755189 = null;
    view2131755193.setOnClickListener(null);
    view2131755193 = null;
  }
}
