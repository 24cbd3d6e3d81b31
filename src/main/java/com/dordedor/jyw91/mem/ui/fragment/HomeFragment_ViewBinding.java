/*
 * Wires the home fragment's layout to its fields and click handlers, implementing Butter Knife's
 * Unbinder. The constructor looks up each view in the inflated root, stores it on the fragment and
 * attaches debounced click listeners that forward to doClick, openOrCloseTask or infoMore. Views
 * that carry a listener are also kept here, because unbind needs them. unbind reverses the
 * constructor: it clears the fragment's view fields, then removes each listener and drops the
 * reference. It may run only once per binding.
 */
package com.dordedor.jyw91.mem.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordedor.jyw91.mem.R;
import com.dordedor.jyw91.mem.ui.view.StickyScrollView;
import com.common.ui.view.imageBanner.ImageBannerView;
import com.common.ui.view.imageBanner.ImageTextBannerView;
import com.common.ui.view.swiperecycler.recyclerview.LRecyclerView;
import com.common.ui.view.tagflow.TagFlowLayout;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null at the start of unbind and checked there, so a second unbind call throws instead
   * of clearing the views again.
   */
  private HomeFragment target;

  /**
   * Each of these nine views is held only so unbind can detach its click listener; the fragment's
   * own view fields are cleared separately.
   */
  private View homeTitleView;

  private View homeTaskStatusRlView;

  private View homeInfoMoreRlView;

  private View headerSearchRightIvView;

  private View homeConsultationRlView;

  private View homeSeriousIllnessView;

  private View homeSeriousIllnessRlView;

  private View homeGroupConsultationRlView;

  private View homeInfoView;

  /**
   * Must run on the UI thread with the fragment's inflated root as source. Every lookup is
   * required, so an id missing from the layout or a view of the wrong class makes construction
   * fail rather than leave a null field.
   */
  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.mHeaderLineIv = Utils.findRequiredViewAsType(source, R.id.header_line_iv, "field 'mHeaderLineIv'", ImageView.class);
    // home_title is both a field and a click source, so it is found once as a plain View and then
    // cast, and the same instance gets the listener.
    view = Utils.findRequiredView(source, R.id.home_title, "field 'mTitleRl' and method 'doClick'");
    target.mTitleRl = Utils.castView(view, R.id.home_title, "field 'mTitleRl'", RelativeLayout.class);
    homeTitleView = view;
    // Butter Knife's debouncing listener drops further clicks until the main thread has run the
    // re-enable it posts after the first, so a fast double tap reaches the fragment once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // doClick is shared by seven views and receives the clicked view, so it has to tell them
        // apart from that argument.
        target.doClick(p0);
      }
    });
    target.mStickyScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mStickyScrollView'", StickyScrollView.class);
    target.mContentLl = Utils.findRequiredViewAsType(source, R.id.content_ll, "field 'mContentLl'", LinearLayout.class);
    target.mImageBannerView = Utils.findRequiredViewAsType(source, R.id.title_banner_view, "field 'mImageBannerView'", ImageBannerView.class);
    target.mTaskRv = Utils.findRequiredViewAsType(source, R.id.home_task_rv, "field 'mTaskRv'", RecyclerView.class);
    target.mTaskTitleRl = Utils.findRequiredViewAsType(source, R.id.home_task_title_rl, "field 'mTaskTitleRl'", RelativeLayout.class);
    // Tapping the task status row calls openOrCloseTask with no argument; the clicked view is not
    // passed on.
    view = Utils.findRequiredView(source, R.id.home_task_status_rl, "field 'mTaskStatusRl' and method 'openOrCloseTask'");
    target.mTaskStatusRl = Utils.castView(view, R.id.home_task_status_rl, "field 'mTaskStatusRl'", RelativeLayout.class);
    homeTaskStatusRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openOrCloseTask();
      }
    });
    target.mTaskStatusTv = Utils.findRequiredViewAsType(source, R.id.home_task_status_tv, "field 'mTaskStatusTv'", TextView.class);
    target.mTaskStatusSpaceIv = Utils.findRequiredViewAsType(source, R.id.home_task_status_space_iv, "field 'mTaskStatusSpaceIv'", ImageView.class);
    target.mSeriousIllnessTfl = Utils.findRequiredViewAsType(source, R.id.home_serious_illness_tfl, "field 'mSeriousIllnessTfl'", TagFlowLayout.class);
    target.mHospitalImageBannerView = Utils.findRequiredViewAsType(source, R.id.hospital_banner_view, "field 'mHospitalImageBannerView'", ImageTextBannerView.class);
    target.mInfoRv = Utils.findRequiredViewAsType(source, R.id.home_info_rv, "field 'mInfoRv'", LRecyclerView.class);
    target.mInfoMoreTv = Utils.findRequiredViewAsType(source, R.id.home_info_more, "field 'mInfoMoreTv'", TextView.class);
    target.mInfoMoreIv = Utils.findRequiredViewAsType(source, R.id.home_info_more_iv, "field 'mInfoMoreIv'", ImageView.class);
    target.mInfoRedDotTv = Utils.findRequiredViewAsType(source, R.id.home_info_red_dot_tv, "field 'mInfoRedDotTv'", TextView.class);
    // This row has a listener but no fragment field, so homeInfoMoreRlView is the only reference
    // kept to it.
    view = Utils.findRequiredView(source, R.id.home_info_more_rl, "method 'infoMore'");
    homeInfoMoreRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.infoMore();
      }
    });
    // The remaining views only forward to doClick and are never exposed as fragment fields.
    view = Utils.findRequiredView(source, R.id.header_search_right_iv, "method 'doClick'");
    headerSearchRightIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_consultation_rl, "method 'doClick'");
    homeConsultationRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_serious_illness, "method 'doClick'");
    homeSeriousIllnessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_serious_illness_rl, "method 'doClick'");
    homeSeriousIllnessRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_group_consultation_rl, "method 'doClick'");
    homeGroupConsultationRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_info, "method 'doClick'");
    homeInfoView = view;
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
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All sixteen view fields on the fragment are cleared so it keeps no views from the torn-down
    // layout.
    target.mHeaderLineIv = null;
    target.mTitleRl = null;
    target.mStickyScrollView = null;
    target.mContentLl = null;
    target.mImageBannerView = null;
    target.mTaskRv = null;
    target.mTaskTitleRl = null;
    target.mTaskStatusRl = null;
    target.mTaskStatusTv = null;
    target.mTaskStatusSpaceIv = null;
    target.mSeriousIllnessTfl = null;
    target.mHospitalImageBannerView = null;
    target.mInfoRv = null;
    target.mInfoMoreTv = null;
    target.mInfoMoreIv = null;
    target.mInfoRedDotTv = null;

    // Removing each listener drops the anonymous class's reference to the fragment. All nine views
    // were bound in the constructor, so none of these fields is null on the first unbind.
    homeTitleView.setOnClickListener(null);
    homeTitleView = null;
    homeTaskStatusRlView.setOnClickListener(null);
    homeTaskStatusRlView = null;
    homeInfoMoreRlView.setOnClickListener(null);
    homeInfoMoreRlView = null;
    headerSearchRightIvView.setOnClickListener(null);
    headerSearchRightIvView = null;
    homeConsultationRlView.setOnClickListener(null);
    homeConsultationRlView = null;
    homeSeriousIllnessView.setOnClickListener(null);
    homeSeriousIllnessView = null;
    homeSeriousIllnessRlView.setOnClickListener(null);
    homeSeriousIllnessRlView = null;
    homeGroupConsultationRlView.setOnClickListener(null);
    homeGroupConsultationRlView = null;
    homeInfoView.setOnClickListener(null);
    homeInfoView = null;
  }
}
