/*
 * Finds the personal-info screen's views inside a given root view, stores them into the target
 * activity's fields, and wires click handling for the back icon and fifteen row containers. Every
 * one of those sixteen listeners forwards to the activity's doClick. The constructor does all
 * lookups and listener setup in one pass. unbind reverses it by clearing the activity's view
 * fields and detaching each listener. The private View fields exist only so unbind can reach the
 * clicked views again; binding is expected to happen once and unbinding once, since a second
 * unbind throws.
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

public class MyPersonalInfoActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, which is how a repeated unbind is detected.
   */
  private MyPersonalInfoActivity target;

  /**
   * The back icon is kept here as well as in the activity's mBackIv, because unbind clears mBackIv
   * before it detaches the listener and needs its own reference to the view.
   */
  private View headerLeftIvView;

  /**
   * Each row container below gets only a click binding and no activity field, so these fields are
   * the only references this binding keeps for detaching the listeners later.
   */
  private View myPersonalInfoHeaderRlView;

  private View myPersonalInfoAccountLlView;

  private View myPersonalInfoNicknameLlView;

  private View myPersonalInfoPhoneLlView;

  private View myPersonalInfoCertificatesTypeLlView;

  private View myPersonalInfoCertificatesLlView;

  private View myPersonalInfoNationalityLlView;

  private View myPersonalInfoNameLlView;

  private View myPersonalInfoSexLlView;

  private View myPersonalInfoAgeLlView;

  private View myPersonalInfoBirthdayLlView;

  private View myPersonalInfoMarryLlView;

  private View myPersonalInfoSocialSecurityLlView;

  private View myPersonalInfoAreaLlView;

  private View myPersonalInfoAddressLlView;

  /**
   * Activity entry point. It searches the window's decor view, so every id must exist somewhere in
   * the activity's whole view tree. The layout must already be set, otherwise the required lookups
   * below fail.
   */
  @UiThread
  public MyPersonalInfoActivity_ViewBinding(MyPersonalInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws if the id is absent from source or the view has the wrong class.
   * The quoted text names the field or method in that error, so a missing view fails here during
   * binding rather than later as a null field.
   */
  @UiThread
  public MyPersonalInfoActivity_ViewBinding(final MyPersonalInfoActivity target, View source) {
    this.target = target;

    // Reused for each view that gets a listener, holding it between the lookup and the listener
    // setup.
    View view;
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'mTitleTv'", TextView.class);
    // The back icon serves both as a field and as a click source, so it is looked up once and the
    // description mentions both uses.
    view = Utils.findRequiredView(source, R.id.header_left_iv, "field 'mBackIv' and method 'doClick'");
    // The view is checked to be an ImageView and then cast, with the field description used in the
    // error if it is not.
    target.mBackIv = Utils.castView(view, R.id.header_left_iv, "field 'mBackIv'", ImageView.class);
    headerLeftIvView = view;
    // A debouncing listener ignores a click that arrives while an earlier click from any such
    // listener is still pending on the main thread, so a double tap calls doClick once. The
    // clicked view is passed through so doClick can tell sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    // Plain field bindings: these views get no listener, so nothing beyond the activity's own
    // fields is kept for them.
    target.mHeadPortraitIv = Utils.findRequiredViewAsType(source, R.id.my_personal_info_head_portrait_iv, "field 'mHeadPortraitIv'", ImageView.class);
    target.mAccountTv = Utils.findRequiredViewAsType(source, R.id.my_personal_info_account, "field 'mAccountTv'", TextView.class);
    target.mAccountRightIv = Utils.findRequiredViewAsType(source, R.id.my_personal_info_account_right_iv, "field 'mAccountRightIv'", ImageView.class);
    target.mNickNameTv = Utils.findRequiredViewAsType(source, R.id.my_personal_info_nickname, "field 'mNickNameTv'", TextView.class);
    target.mPhoneTv = Utils.findRequiredViewAsType(source, R.id.my_personal_info_phone, "field 'mPhoneTv'", TextView.class);
    target.mPhoneRightIv = Utils.findRequiredViewAsType(source, R.id.my_personal_info_phone_right_iv, "field 'mPhoneRightIv'", ImageView.class);
    target.mCertificatesTypeTv = Utils.findRequiredViewAsType(source, R.id.my_personal_info_certificates_type, "field 'mCertificatesTypeTv'", TextView.class);
    target.mCertificatesTv = Utils.findRequiredViewAsType(source, R.id.my_personal_info_certificates, "field 'mCertificatesTv'", TextView.class);
    target.mNationalityTv = Utils.findRequiredViewAsType(source, R.id.my_personal_info_nationality, "field 'mNationalityTv'", TextView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.my_personal_info_name, "field 'mNameTv'", TextView.class);
    target.mSexTv = Utils.findRequiredViewAsType(source, R.id.my_personal_info_sex, "field 'mSexTv'", TextView.class);
    target.mSexRightIv = Utils.findRequiredViewAsType(source, R.id.my_personal_info_sex_right_iv, "field 'mSexRightIv'", ImageView.class);
    target.mAgeTv = Utils.findRequiredViewAsType(source, R.id.my_personal_info_age, "field 'mAgeTv'", TextView.class);
    target.mAgeRightIv = Utils.findRequiredViewAsType(source, R.id.my_personal_info_age_right_iv, "field 'mAgeRightIv'", ImageView.class);
    target.mBirthDayTv = Utils.findRequiredViewAsType(source, R.id.my_personal_info_birthday, "field 'mBirthDayTv'", TextView.class);
    target.mBirthDayRightIv = Utils.findRequiredViewAsType(source, R.id.my_personal_info_birthday_right_iv, "field 'mBirthDayRightIv'", ImageView.class);
    target.mMarryTv = Utils.findRequiredViewAsType(source, R.id.my_personal_info_marry, "field 'mMarryTv'", TextView.class);
    target.mSocialSecurityTv = Utils.findRequiredViewAsType(source, R.id.my_personal_info_social_security, "field 'mSocialSecurityTv'", TextView.class);
    target.mAreaTv = Utils.findRequiredViewAsType(source, R.id.my_personal_info_area, "field 'mAreaTv'", TextView.class);
    target.mAddressTv = Utils.findRequiredViewAsType(source, R.id.my_personal_info_address, "field 'mAddressTv'", TextView.class);
    // From here each row container is found only for its click, and all of them share the
    // activity's single doClick. Adding a row means a new id, a new field here, a listener, and a
    // matching detach in unbind.
    view = Utils.findRequiredView(source, R.id.my_personal_info_header_rl, "method 'doClick'");
    myPersonalInfoHeaderRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_personal_info_account_ll, "method 'doClick'");
    myPersonalInfoAccountLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_personal_info_nickname_ll, "method 'doClick'");
    myPersonalInfoNicknameLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_personal_info_phone_ll, "method 'doClick'");
    myPersonalInfoPhoneLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_personal_info_certificates_type_ll, "method 'doClick'");
    myPersonalInfoCertificatesTypeLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_personal_info_certificates_ll, "method 'doClick'");
    myPersonalInfoCertificatesLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_personal_info_nationality_ll, "method 'doClick'");
    myPersonalInfoNationalityLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_personal_info_name_ll, "method 'doClick'");
    myPersonalInfoNameLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_personal_info_sex_ll, "method 'doClick'");
    myPersonalInfoSexLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_personal_info_age_ll, "method 'doClick'");
    myPersonalInfoAgeLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_personal_info_birthday_ll, "method 'doClick'");
    myPersonalInfoBirthdayLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_personal_info_marry_ll, "method 'doClick'");
    myPersonalInfoMarryLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_personal_info_social_security_ll, "method 'doClick'");
    myPersonalInfoSocialSecurityLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_personal_info_area_ll, "method 'doClick'");
    myPersonalInfoAreaLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_personal_info_address_ll, "method 'doClick'");
    myPersonalInfoAddressLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
  }

  /**
   * Subclasses that override this must call it (CallSuper). A second call throws
   * IllegalStateException because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    MyPersonalInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work so that any later call hits the check above.
    this.target = null;

    // Nulls the activity's view fields so the activity no longer references its views after
    // unbinding; reading them afterwards yields null.
    target.mTitleTv = null;
    target.mBackIv = null;
    target.mHeadPortraitIv = null;
    target.mAccountTv = null;
    target.mAccountRightIv = null;
    target.mNickNameTv = null;
    target.mPhoneTv = null;
    target.mPhoneRightIv = null;
    target.mCertificatesTypeTv = null;
    target.mCertificatesTv = null;
    target.mNationalityTv = null;
    target.mNameTv = null;
    target.mSexTv = null;
    target.mSexRightIv = null;
    target.mAgeTv = null;
    target.mAgeRightIv = null;
    target.mBirthDayTv = null;
    target.mBirthDayRightIv = null;
    target.mMarryTv = null;
    target.mSocialSecurityTv = null;
    target.mAreaTv = null;
    target.mAddressTv = null;

    // Each anonymous listener captures the final target, so removing it breaks the reference from
    // view to activity. Nulling the field then drops this binding's own reference to the view.
    headerLeftIvView.setOnClickListener(null);
    headerLeftIvView = null;
    myPersonalInfoHeaderRlView.setOnClickListener(null);
    myPersonalInfoHeaderRlView = null;
    myPersonalInfoAccountLlView.setOnClickListener(null);
    myPersonalInfoAccountLlView = null;
    myPersonalInfoNicknameLlView.setOnClickListener(null);
    myPersonalInfoNicknameLlView = null;
    myPersonalInfoPhoneLlView.setOnClickListener(null);
    myPersonalInfoPhoneLlView = null;
    myPersonalInfoCertificatesTypeLlView.setOnClickListener(null);
    myPersonalInfoCertificatesTypeLlView = null;
    myPersonalInfoCertificatesLlView.setOnClickListener(null);
    myPersonalInfoCertificatesLlView = null;
    myPersonalInfoNationalityLlView.setOnClickListener(null);
    myPersonalInfoNationalityLlView = null;
    myPersonalInfoNameLlView.setOnClickListener(null);
    myPersonalInfoNameLlView = null;
    myPersonalInfoSexLlView.setOnClickListener(null);
    myPersonalInfoSexLlView = null;
    myPersonalInfoAgeLlView.setOnClickListener(null);
    myPersonalInfoAgeLlView = null;
    myPersonalInfoBirthdayLlView.setOnClickListener(null);
    myPersonalInfoBirthdayLlView = null;
    myPersonalInfoMarryLlView.setOnClickListener(null);
    myPersonalInfoMarryLlView = null;
    myPersonalInfoSocialSecurityLlView.setOnClickListener(null);
    myPersonalInfoSocialSecurityLlView = null;
    myPersonalInfoAreaLlView.setOnClickListener(null);
    myPersonalInfoAreaLlView = null;
    myPersonalInfoAddressLlView.setOnClickListener(null);
    myPersonalInfoAddressLlView = null;
  }
}
