/*
 * Binds the quick-ask screen to its activity by finding a status-bar image, an image grid, a tag
 * flow layout, a description edit text and a member text in a root view and storing them in the
 * activity's fields. Clicks on the header back icon, the user row and the submit view all go to
 * the activity's doClikc. unbind nulls those fields and removes the three click listeners, and it
 * may run only once.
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
import com.common.ui.view.AddImageGradView;
import com.common.ui.view.ClearEditTextView;
import com.common.ui.view.tagflow.TagFlowLayout;

public class QuickAskActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; null after unbind, which makes a second unbind throw.
   */
  private QuickAskActivity target;

  private View mHeaderLeftIvView;

  private View mUserRlView;

  private View mSubmitView;

  @UiThread
  public QuickAskActivity_ViewBinding(QuickAskActivity target) {
    // Uses the window's decor view as the root, so this must run after the activity's content view
    // is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuickAskActivity_ViewBinding(final QuickAskActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception quoting its description string if the id is missing
    // or the view has a different type.
    target.mStatusBarIv = Utils.findRequiredViewAsType(source, R.id.header_status_bar_iv, "field 'mStatusBarIv'", ImageView.class);
    target.mImageRv = Utils.findRequiredViewAsType(source, R.id.quick_ask_images_rv, "field 'mImageRv'", AddImageGradView.class);
    target.mSeriousIllnessTfl = Utils.findRequiredViewAsType(source, R.id.quick_ask_disease_tfl, "field 'mSeriousIllnessTfl'", TagFlowLayout.class);
    target.mDescEt = Utils.findRequiredViewAsType(source, R.id.quick_ask_desc, "field 'mDescEt'", ClearEditTextView.class);
    target.mMemberTv = Utils.findRequiredViewAsType(source, R.id.quick_ask_user, "field 'mMemberTv'", TextView.class);
    // All three clickable views share doClikc, so the activity must tell them apart by the view
    // passed in.
    view = Utils.findRequiredView(source, R.id.header_left_iv, "method 'doClikc'");
    mHeaderLeftIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClikc(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.quick_ask_user_rl, "method 'doClikc'");
    mUserRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClikc(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.quick_ask_submit, "method 'doClikc'");
    mSubmitView = view;
    // The debounce flag is shared by every DebouncingOnClickListener, so a tap on submit that
    // comes right after a tap on another bound view, before the main thread re-enables clicks, is
    // dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClikc(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QuickAskActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusBarIv = null;
    target.mImageRv = null;
    target.mSeriousIllnessTfl = null;
    target.mDescEt = null;
    target.mMemberTv = null;

    // Removing each listener drops the anonymous class that captures target, so the views no
    // longer reach the unbound activity.
    mHeaderLeftIvView.setOnClickListener(null);
    mHeaderLeftIvView = null;
    mUserRlView.setOnClickListener(null);
    mUserRlView = null;
    mSubmitView.setOnClickListener(null);
    mSubmitView = null;
  }
}
