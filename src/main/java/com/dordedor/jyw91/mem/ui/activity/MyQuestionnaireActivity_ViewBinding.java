/*
 * Binds the questionnaire screen by finding the title text and the list in the root view and
 * assigning them to the activity's fields. Back-icon clicks are debounced and routed to doClick.
 * unbind clears the fields, removes the listener, and throws if called a second time.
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
import com.common.ui.view.swiperecycler.recyclerview.LRecyclerView;

public class MyQuestionnaireActivity_ViewBinding implements Unbinder {
  private MyQuestionnaireActivity target;

  /**
   * The activity has no field for the back icon, so this is the only reference unbind has for
   * detaching its listener.
   */
  private View headerLeftIvView;

  /**
   * Searches the window's decor view, so the activity's layout must already be set.
   */
  @UiThread
  public MyQuestionnaireActivity_ViewBinding(MyQuestionnaireActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyQuestionnaireActivity_ViewBinding(final MyQuestionnaireActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'mTitle'", TextView.class);
    target.mMyserviceRv = Utils.findRequiredViewAsType(source, R.id.my_service_list, "field 'mMyserviceRv'", LRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.header_left_iv, "method 'doClick'");
    headerLeftIvView = view;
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
    MyQuestionnaireActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mMyserviceRv = null;

    headerLeftIvView.setOnClickListener(null);
    headerLeftIvView = null;
  }
}
