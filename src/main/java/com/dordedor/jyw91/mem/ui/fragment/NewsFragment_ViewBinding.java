/*
 * Wires NewsFragment's header, list and no-data views into its fields and routes clicks on the
 * search header to its doClick; unbind undoes both.
 */
package com.dordedor.jyw91.mem.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordedor.jyw91.mem.R;
import com.common.ui.view.swiperecycler.recyclerview.LRecyclerView;

public class NewsFragment_ViewBinding implements Unbinder {
  private NewsFragment target;

  private View searchHeaderView;

  @UiThread
  public NewsFragment_ViewBinding(final NewsFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type, so a
    // layout mismatch fails at bind time.
    target.mTitleLeftiv = Utils.findRequiredViewAsType(source, R.id.header_left_iv, "field 'mTitleLeftiv'", ImageView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'mTitleTv'", TextView.class);
    target.mNewsRv = Utils.findRequiredViewAsType(source, R.id.news_fragment_rv, "field 'mNewsRv'", LRecyclerView.class);
    target.mNoDataRl = Utils.findRequiredViewAsType(source, R.id.no_data_rl, "field 'mNoDataRl'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.news_fragment_header_search, "method 'doClick'");
    searchHeaderView = view;
    // The debouncing listener drops rapid repeat clicks before forwarding to the fragment.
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
    NewsFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleLeftiv = null;
    target.mTitleTv = null;
    target.mNewsRv = null;
    target.mNoDataRl = null;

    // The search view is kept in a field only so its listener can be removed here.
    searchHeaderView.setOnClickListener(null);
    searchHeaderView = null;
  }
}
