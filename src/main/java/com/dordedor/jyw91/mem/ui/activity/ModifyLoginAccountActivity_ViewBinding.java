/*
 * The constructor finds the views under source, fills the activity's four view fields and hooks
 * three views to its onClick; Utils throws if a required id is missing or has the wrong type. The
 * code button is both a field and a click target, while the submit button and back icon are click
 * targets only. unbind may run once: it nulls the fields and detaches all three listeners.
 */
package com.dordedor.jyw91.mem.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordedor.jyw91.mem.R;
import com.common.ui.view.ClearEditTextView;

/**
 * Binds ModifyLoginAccountActivity's account, code and phone views by id, and routes the code
 * button, the submit button and the back icon to its onClick.
 */
public class ModifyLoginAccountActivity_ViewBinding implements Unbinder {
  private ModifyLoginAccountActivity target;

  /**
   * Holds the code button only so unbind can detach its click listener.
   */
  private View view2131755250;

  /**
   * Holds the submit button only so unbind can detach its click listener.
   */
  private View view2131755196;

  /**
   * Holds the back icon only so unbind can detach its click listener.
   */
  private View view2131755921;

  @UiThread
  public ModifyLoginAccountActivity_ViewBinding(ModifyLoginAccountActivity target) {
    // Searches from the window's decor view, so the activity's content view must be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyLoginAccountActivity_ViewBinding(final ModifyLoginAccountActivity target, View source) {
    this.target = target;

    View view;
    target.mAccountEt = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'mAccountEt'", ClearEditTextView.class);
    // One lookup serves both the mCodeBt field and its click routing, so the cast below and the
    // listener use the same view.
    view = Utils.findRequiredView(source, R.id.get_msg_code, "field 'mCodeBt' and method 'onClick'");
    target.mCodeBt = Utils.castView(view, R.id.get_msg_code, "field 'mCodeBt'", Button.class);
    view2131755250 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mCodeEt = Utils.findRequiredViewAsType(source, R.id.msg_code, "field 'mCodeEt'", ClearEditTextView.class);
    target.mPhoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'mPhoneTv'", TextView.class);
    // No field keeps the submit button; it is reached only through its click.
    view = Utils.findRequiredView(source, R.id.modify_account_bt, "method 'onClick'");
    view2131755196 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.header_left_iv, "method 'onClick'");
    view2131755921 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyLoginAccountActivity target = this.target;
    // Calling unbind twice throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAccountEt = null;
    target.mCodeBt = null;
    target.mCodeEt = null;
    target.mPhoneTv = null;

    view2131755250.setOnClickListener(null);
    view2131755250 = null;
    view2131755196.setOnClickListener(null);
    view2131755196 = null;
    view2131755921.setOnClickListener(null);
    view2131755921 = null;
  }
}
