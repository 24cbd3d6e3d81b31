/*
 * Attaches MyDiseaseArchiveActivity's three @BindView fields to their views, and clears them again
 * on unbind.
 */
package com.dordedor.jyw91.mem.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordedor.jyw91.mem.R;

public class MyDiseaseArchiveActivity_ViewBinding implements Unbinder {
  private MyDiseaseArchiveActivity target;

  @UiThread
  public MyDiseaseArchiveActivity_ViewBinding(MyDiseaseArchiveActivity target) {
    // With no explicit root, view lookups start from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyDiseaseArchiveActivity_ViewBinding(MyDiseaseArchiveActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view is of a different type; the
    // quoted field name is used only in that error message.
    target.mIvBackArrow = Utils.findRequiredViewAsType(source, R.id.header_left_iv, "field 'mIvBackArrow'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'mTvTitle'", TextView.class);
    target.mNoDataRl = Utils.findRequiredViewAsType(source, R.id.no_data_rl, "field 'mNoDataRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDiseaseArchiveActivity target = this.target;
    // A second unbind fails fast instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBackArrow = null;
    target.mTvTitle = null;
    target.mNoDataRl = null;
  }
}
