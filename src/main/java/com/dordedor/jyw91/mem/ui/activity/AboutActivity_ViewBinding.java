/*
 * Connects an AboutActivity to its layout: two TextViews are looked up into the activity's fields,
 * and six views get click listeners that all forward to the activity's doClick. Every lookup is
 * required and throws if its id is missing, so the content view must exist before construction.
 * unbind reverses each assignment and may run only once.
 */
package com.dordedor.jyw91.mem.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordedor.jyw91.mem.R;

public class AboutActivity_ViewBinding implements Unbinder {
  /**
   * Set until unbind; null afterwards marks the bindings as cleared.
   */
  private AboutActivity target;

  /**
   * Each clickable view is kept so unbind can remove its listener.
   */
  private View view2131755921;

  private View view2131755165;

  private View view2131755167;

  private View view2131755169;

  private View view2131755175;

  private View view2131755170;

  /**
   * Searches from the window's decor view, so setContentView must already have run.
   */
  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'mTitleTv'", TextView.class);
    target.mVersionNoTv = Utils.findRequiredViewAsType(source, R.id.about_activity_version_info, "field 'mVersionNoTv'", TextView.class);
    // All six clickable views share one handler, so AboutActivity.doClick tells them apart by the
    // clicked view's id.
    view = Utils.findRequiredView(source, R.id.header_left_iv, "method 'doClick'");
    view2131755921 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, which
    // filters rapid double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_activity_introduce_rl, "method 'doClick'");
    view2131755165 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_activity_guide_rl, "method 'doClick'");
    view2131755167 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_activity_score_rl, "method 'doClick'");
    view2131755169 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_activity_network_rl, "method 'doClick'");
    view2131755175 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_activity_custom_service_rl, "method 'doClick'");
    view2131755170 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
  }

  /**
   * Throws on a second call because target is cleared first; then the view fields are nulled and
   * the listeners removed.
   */
  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mVersionNoTv = null;

    // Each anonymous listener captures the final target, so detaching them drops the views' last
    // references to the activity.
    view2131755921.setOnClickListener(null);
    view2131755921 = null;
    view2131755165.setOnClickListener(null);
    view2131755165 = null;
    view2131755167.setOnClickListener(null);
    view2131755167 = null;
    view2131755169.setOnClickListener(null);
    view2131755169 = null;
    view2131755175.setOnClickListener(null);
    view2131755175 = null;
    view2131755170.setOnClickListener(null);
    view2131755170 = null;
  }
}
