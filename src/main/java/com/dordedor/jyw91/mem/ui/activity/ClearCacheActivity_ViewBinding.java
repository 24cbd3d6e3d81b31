/*
 * Connects ClearCacheActivity's annotated view fields and click handler to views in its layout,
 * and undoes this on unbind. The clear button and the back icon send clicks to the activity's
 * doClick through debouncing listeners. Both views are kept in fields so unbind can detach those
 * listeners before dropping its references.
 */
package com.dordedor.jyw91.mem.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordedor.jyw91.mem.R;

public class ClearCacheActivity_ViewBinding implements Unbinder {
  private ClearCacheActivity target;

  private View view2131755212;

  private View view2131755921;

  @UiThread
  public ClearCacheActivity_ViewBinding(ClearCacheActivity target) {
    // With only the activity given, its window's decor view is the root searched for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClearCacheActivity_ViewBinding(final ClearCacheActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup makes ButterKnife throw if the id is missing from the layout or the
    // view has another type.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'mTitleTv'", TextView.class);
    target.mCacheSizeRl = Utils.findRequiredViewAsType(source, R.id.clear_cache_activity_cache_size, "field 'mCacheSizeRl'", RelativeLayout.class);
    target.mCacheSizeTv = Utils.findRequiredViewAsType(source, R.id.clear_cache_activity_cache_size_num, "field 'mCacheSizeTv'", TextView.class);
    target.mCachePercentSizeTv = Utils.findRequiredViewAsType(source, R.id.clear_cache_activity_cache_size_percent, "field 'mCachePercentSizeTv'", TextView.class);
    target.mCacheClearRl = Utils.findRequiredViewAsType(source, R.id.clear_cache_activity_clearing, "field 'mCacheClearRl'", RelativeLayout.class);
    target.mClearIv = Utils.findRequiredViewAsType(source, R.id.clear_cache_activity_clearing_iv, "field 'mClearIv'", ImageView.class);
    // The clear button is both a bound field and a click source, so it is found once, cast to
    // Button and also remembered for unbind.
    view = Utils.findRequiredView(source, R.id.clear_cache_activity_bt, "field 'mClearBt' and method 'doClick'");
    target.mClearBt = Utils.castView(view, R.id.clear_cache_activity_bt, "field 'mClearBt'", Button.class);
    view2131755212 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    // The back icon only takes clicks, so it has no field in the activity.
    view = Utils.findRequiredView(source, R.id.header_left_iv, "method 'doClick'");
    view2131755921 = view;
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
    ClearCacheActivity target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mCacheSizeRl = null;
    target.mCacheSizeTv = null;
    target.mCachePercentSizeTv = null;
    target.mCacheClearRl = null;
    target.mClearIv = null;
    target.mClearBt = null;

    // Listeners are detached before the view references are dropped, so the views no longer call
    // into the activity.
    view2131755212.setOnClickListener(null);
    view2131755212 = null;
    view2131755921.setOnClickListener(null);
    view2131755921 = null;
  }
}
