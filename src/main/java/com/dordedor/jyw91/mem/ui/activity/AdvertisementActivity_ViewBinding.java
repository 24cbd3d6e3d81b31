/*
 * Binds AdvertisementActivity's countdown TextView and ad ImageView: each is looked up once, cast
 * into its field and given a click listener that forwards to the activity's doClick. unbind clears
 * both fields and listeners and throws if called twice.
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

public class AdvertisementActivity_ViewBinding implements Unbinder {
  private AdvertisementActivity target;

  private View view2131755195;

  private View view2131755194;

  @UiThread
  public AdvertisementActivity_ViewBinding(AdvertisementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdvertisementActivity_ViewBinding(final AdvertisementActivity target, View source) {
    this.target = target;

    View view;
    // One required lookup serves both the field and the listener, and the same view is stored for
    // unbind.
    view = Utils.findRequiredView(source, R.id.adv_tv, "field 'mAdvTv' and method 'doClick'");
    target.mAdvTv = Utils.castView(view, R.id.adv_tv, "field 'mAdvTv'", TextView.class);
    view2131755195 = view;
    // Debouncing keeps a double tap on the skip text from running doClick's adv_tv branch twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.adv_iv, "field 'mAdvIv' and method 'doClick'");
    target.mAdvIv = Utils.castView(view, R.id.adv_iv, "field 'mAdvIv'", ImageView.class);
    view2131755194 = view;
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
    AdvertisementActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw before any field is touched.
    this.target = null;

    target.mAdvTv = null;
    target.mAdvIv = null;

    view2131755195.setOnClickListener(null);
    view2131755195 = null;
    view2131755194.setOnClickListener(null);
    view2131755194 = null;
  }
}
