/*
 * Connects ChatMessagesListActivity's annotated fields and click handler to views in its layout,
 * and releases them on unbind. Both header icons route clicks to the activity's doClick through
 * debouncing listeners. The clickable views are kept in fields so unbind can remove those
 * listeners.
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
import com.common.ui.view.swiperecycler.recyclerview.LRecyclerView;

public class ChatMessagesListActivity_ViewBinding implements Unbinder {
  private ChatMessagesListActivity target;

  private View view2131755924;

  private View view2131755921;

  @UiThread
  public ChatMessagesListActivity_ViewBinding(ChatMessagesListActivity target) {
    // With only the activity given, its window's decor view is the root searched for views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatMessagesListActivity_ViewBinding(final ChatMessagesListActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'mTitle'", TextView.class);
    // The search icon is both a bound field and a click source, so it is looked up once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.header_right_iv, "field 'mHeaderRightIv' and method 'doClick'");
    target.mHeaderRightIv = Utils.castView(view, R.id.header_right_iv, "field 'mHeaderRightIv'", ImageView.class);
    view2131755924 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    target.mNewsListView = Utils.findRequiredViewAsType(source, R.id.news_list_list_view, "field 'mNewsListView'", LRecyclerView.class);
    // The back icon is only a click source and gets no field in the activity.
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
    ChatMessagesListActivity target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mHeaderRightIv = null;
    target.mNewsListView = null;

    view2131755924.setOnClickListener(null);
    view2131755924 = null;
    view2131755921.setOnClickListener(null);
    view2131755921 = null;
  }
}
