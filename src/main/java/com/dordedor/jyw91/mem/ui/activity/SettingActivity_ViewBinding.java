/*
 * Connects SettingActivity to its layout. The constructor looks up four TextViews and the exit
 * RelativeLayout, stores them in the activity's fields, and gives each of the nine clickable views
 * a DebouncingOnClickListener that forwards to SettingActivity.doClick. Each clickable view is
 * also kept in a field here so that unbind can remove its listener. unbind nulls the activity
 * fields and the listeners, and a second call throws.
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

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private SettingActivity target;

  /**
   * Each of the nine view fields is held only so unbind can clear that view's click listener.
   */
  private View view2131755921;

  private View view2131755394;

  private View view2131755396;

  private View view2131755398;

  private View view2131755399;

  private View view2131755400;

  private View view2131755401;

  private View view2131755402;

  private View view2131755403;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // With no source given, the search root is the window's decor view, which holds the whole
    // inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // The description string goes into the error raised when the view is missing or has another
    // type.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'mTitleTv'", TextView.class);
    target.mVersionNoTv = Utils.findRequiredViewAsType(source, R.id.setting_activity_version_info, "field 'mVersionNoTv'", TextView.class);
    target.mPasswordTv = Utils.findRequiredViewAsType(source, R.id.setting_activity_update_password, "field 'mPasswordTv'", TextView.class);
    target.mBindPhoneTv = Utils.findRequiredViewAsType(source, R.id.setting_activity_update_phone, "field 'mBindPhoneTv'", TextView.class);
    // The exit row is both a field and a click target, so one lookup feeds both the cast and the
    // listener.
    view = Utils.findRequiredView(source, R.id.setting_activity_exit_rl, "field 'mExitRl' and method 'doClick'");
    target.mExitRl = Utils.castView(view, R.id.setting_activity_exit_rl, "field 'mExitRl'", RelativeLayout.class);
    view2131755403 = view;
    // The debouncing listener ignores a further click that arrives before the first one has been
    // handled, so a quick double tap opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    // The remaining eight views are click targets only; all forward to the same doClick, which
    // tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.header_left_iv, "method 'doClick'");
    view2131755921 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_activity_update_password_rl, "method 'doClick'");
    view2131755394 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_activity_update_phone_rl, "method 'doClick'");
    view2131755396 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_activity_clear_cache_rl, "method 'doClick'");
    view2131755398 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_activity_news_rl, "method 'doClick'");
    view2131755399 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_activity_about_rl, "method 'doClick'");
    view2131755400 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_activity_introduce_rl, "method 'doClick'");
    view2131755401 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_activity_user_agreement_rl, "method 'doClick'");
    view2131755402 = view;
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
    SettingActivity target = this.target;
    // A second unbind fails here instead of dereferencing the already cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields drops its references to the layout.
    target.mTitleTv = null;
    target.mVersionNoTv = null;
    target.mPasswordTv = null;
    target.mBindPhoneTv = null;
    target.mExitRl = null;

    // Removing the listeners stops the views from calling into the activity after unbinding.
    view2131755403.setOnClickListener(null);
    view2131755403 = null;
    view2131755921.setOnClickListener(null);
    view2131755921 = null;
    view2131755394.setOnClickListener(null);
    view2131755394 = null;
    view2131755396.setOnClickListener(null);
    view2131755396 = null;
    view2131755398.setOnClickListener(null);
    view2131755398 = null;
    view2131755399.setOnClickListener(null);
    view2131755399 = null;
    view2131755400.setOnClickListener(null);
    view2131755400 = null;
    view2131755401.setOnClickListener(null);
    view2131755401 = null;
    view2131755402.setOnClickListener(null);
    view2131755402 = null;
  }
}
