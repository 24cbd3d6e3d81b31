/*
 * Wires the notification settings screen to its activity by finding a title text, eight toggle
 * buttons and the header back icon in a root view. The title and the toggles are stored in the
 * activity's fields. Every toggle's checked-state change goes to the activity's checkChange, and
 * clicks on the back icon go to doClick. The binder keeps its own reference to each view that got
 * a listener, so that unbind can detach those listeners after it has nulled the activity's fields.
 * Build it on the UI thread once the layout is inflated; unbind may run only once.
 */
package com.dordedor.jyw91.mem.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordedor.jyw91.mem.R;

public class NewsNotifySettingActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private NewsNotifySettingActivity target;

  /**
   * Each mXxxView field holds the plain view a listener was attached to, kept apart from the
   * activity's fields so unbind can still reach it after nulling those.
   */
  private View mSystemTipTbView;

  private View mChatTbView;

  private View mHealthGuideTbView;

  private View mArchiveTbView;

  private View mTaskTbView;

  private View mQuestionTbView;

  private View mInfoTbView;

  private View mReportTbView;

  private View mHeaderLeftIvView;

  @UiThread
  public NewsNotifySettingActivity_ViewBinding(NewsNotifySettingActivity target) {
    // Uses the window's decor view as the root, so every id below must already be in the
    // activity's content view when this runs, that is, after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsNotifySettingActivity_ViewBinding(final NewsNotifySettingActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception quoting the description string when the id is
    // absent or the view has another type, so a layout missing any of these views fails here at
    // bind time rather than later.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'mTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.notify_setting_activity_system_news_tb, "field 'mSystemTipTb' and method 'checkChange'");
    // The lookup and the cast are separate steps because the same view is needed as a ToggleButton
    // for the activity's field and as a plain View for the listener field.
    target.mSystemTipTb = Utils.castView(view, R.id.notify_setting_activity_system_news_tb, "field 'mSystemTipTb'", ToggleButton.class);
    mSystemTipTbView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.checkChange(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.notify_setting_activity_online_consulting_tb, "field 'mChatTb' and method 'checkChange'");
    target.mChatTb = Utils.castView(view, R.id.notify_setting_activity_online_consulting_tb, "field 'mChatTb'", ToggleButton.class);
    mChatTbView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.checkChange(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.notify_setting_activity_health_guide_tb, "field 'mHealthGuideTb' and method 'checkChange'");
    target.mHealthGuideTb = Utils.castView(view, R.id.notify_setting_activity_health_guide_tb, "field 'mHealthGuideTb'", ToggleButton.class);
    mHealthGuideTbView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.checkChange(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.notify_setting_activity_new_medical_archive_tb, "field 'mArchiveTb' and method 'checkChange'");
    target.mArchiveTb = Utils.castView(view, R.id.notify_setting_activity_new_medical_archive_tb, "field 'mArchiveTb'", ToggleButton.class);
    mArchiveTbView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.checkChange(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.notify_setting_activity_task_notify_tb, "field 'mTaskTb' and method 'checkChange'");
    target.mTaskTb = Utils.castView(view, R.id.notify_setting_activity_task_notify_tb, "field 'mTaskTb'", ToggleButton.class);
    mTaskTbView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.checkChange(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.notify_setting_activity_questionnaire_tb, "field 'mQuestionTb' and method 'checkChange'");
    target.mQuestionTb = Utils.castView(view, R.id.notify_setting_activity_questionnaire_tb, "field 'mQuestionTb'", ToggleButton.class);
    mQuestionTbView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.checkChange(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.notify_setting_activity_health_info_tb, "field 'mInfoTb' and method 'checkChange'");
    target.mInfoTb = Utils.castView(view, R.id.notify_setting_activity_health_info_tb, "field 'mInfoTb'", ToggleButton.class);
    mInfoTbView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.checkChange(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.notify_setting_activity_health_report_tb, "field 'mReportTb' and method 'checkChange'");
    target.mReportTb = Utils.castView(view, R.id.notify_setting_activity_health_report_tb, "field 'mReportTb'", ToggleButton.class);
    mReportTbView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.checkChange(p0, p1);
      }
    });
    // The back icon gets no field in the activity; only its click is bound.
    view = Utils.findRequiredView(source, R.id.header_left_iv, "method 'doClick'");
    mHeaderLeftIvView = view;
    // A debouncing listener ignores clicks that arrive before the main thread re-enables clicks
    // after the previous one, so a fast double tap on back reaches doClick once.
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
    NewsNotifySettingActivity target = this.target;
    // A second call throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the activity's view fields are null, so activity code that can run
    // after unbind must check them before use.
    target.mTitleTv = null;
    target.mSystemTipTb = null;
    target.mChatTb = null;
    target.mHealthGuideTb = null;
    target.mArchiveTb = null;
    target.mTaskTb = null;
    target.mQuestionTb = null;
    target.mInfoTb = null;
    target.mReportTb = null;

    ((CompoundButton) mSystemTipTbView).setOnCheckedChangeListener(null);
    mSystemTipTbView = null;
    ((CompoundButton) mChatTbView).setOnCheckedChangeListener(null);
    mChatTbView = null;
    ((CompoundButton) mHealthGuideTbView).setOnCheckedChangeListener(null);
    mHealthGuideTbView = null;
    ((CompoundButton) mArchiveTbView).setOnCheckedChangeListener(null);
    mArchiveTbView = null;
    ((CompoundButton) mTaskTbView).setOnCheckedChangeListener(null);
    mTaskTbView = null;
    ((CompoundButton) mQuestionTbView).setOnCheckedChangeListener(null);
    mQuestionTbView = null;
    ((CompoundButton) mInfoTbView).setOnCheckedChangeListener(null);
    mInfoTbView = null;
    ((CompoundButton) mReportTbView).setOnCheckedChangeListener(null);
    mReportTbView = null;

    // The back icon's click listener likewise captures target and is removed for the same reason.
    mHeaderLeftIvView.setOnClickListener(null);
    mHeaderLeftIvView = null;
  }
}
