/*
 * Shows eight notification-category toggles and saves the state of each one in the member's own
 * preference store. onCreate opens that store using the user id, and initView then sets each
 * toggle from its key, with a default of on. checkChange maps each toggle id to its key and writes
 * the new state there. When the user id is null the store stays null, so the toggles keep their
 * layout state and changes are not saved.
 */
package com.dordedor.jyw91.mem.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.dordedor.jyw91.mem.R;
import com.dordedor.jyw91.mem.application.ElvoRaApplication;
import com.dordedor.jyw91.mem.business.login.CustomerInfoBean;
import com.dordedor.jyw91.mem.database.SharedPreferenceCustomUtil;
import com.common.ui.activity.BaseActivity;

public class NewsNotifySettingActivity extends BaseActivity {

    @BindView(R.id.header_title)
    TextView mTitleTv;

    @BindView(R.id.notify_setting_activity_task_notify_tb)
    ToggleButton mTaskTb;
    @BindView(R.id.notify_setting_activity_online_consulting_tb)
    ToggleButton mChatTb;
    @BindView(R.id.notify_setting_activity_new_medical_archive_tb)
    ToggleButton mArchiveTb;
    @BindView(R.id.notify_setting_activity_health_guide_tb)
    ToggleButton mHealthGuideTb;
    @BindView(R.id.notify_setting_activity_system_news_tb)
    ToggleButton mSystemTipTb;
    @BindView(R.id.notify_setting_activity_health_info_tb)
    ToggleButton mInfoTb;
    @BindView(R.id.notify_setting_activity_questionnaire_tb)
    ToggleButton mQuestionTb;
    @BindView(R.id.notify_setting_activity_health_report_tb)
    ToggleButton mReportTb;

    /**
     * The per-user preference store; it stays null without a user id, and both initView and
     * checkChange check for that.
     */
    private SharedPreferenceCustomUtil sharedPreferenceCustomUtil;
    private CustomerInfoBean mMemberInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_notify_setting);
        ButterKnife.bind(this);
        mMemberInfo = ElvoRaApplication.getInstance().getgMemberInfo();
        // With a null user id, no store is opened.
        if(mMemberInfo.getUserId() != null) {
            sharedPreferenceCustomUtil = SharedPreferenceCustomUtil.getInstance(mMemberInfo.getUserId());
        }
        initView();
    }

    private void initView() {
        mTitleTv.setText(R.string.setting_activity_news);
        // The default of true means a category the user never changed reads as enabled.
        if(sharedPreferenceCustomUtil != null){
            // The checked-change binding is already attached here. If a stored value differs from
            // the toggle's current state, setChecked calls checkChange, which writes the same
            // value back.
            mSystemTipTb.setChecked(sharedPreferenceCustomUtil.getBoolean("NotifySettingSystemTip", true));
            mChatTb.setChecked(sharedPreferenceCustomUtil.getBoolean("NotifySettingChat", true));
            mHealthGuideTb.setChecked(sharedPreferenceCustomUtil.getBoolean("NotifySettingHealthGuide", true));
            mArchiveTb.setChecked(sharedPreferenceCustomUtil.getBoolean("NotifySettingArchive", true));
            mTaskTb.setChecked(sharedPreferenceCustomUtil.getBoolean("NotifySettingTaskChangeStatus", true));
            mQuestionTb.setChecked(sharedPreferenceCustomUtil.getBoolean("NotifySettingQuestion", true));
            mInfoTb.setChecked(sharedPreferenceCustomUtil.getBoolean("NotifySettingInfo", true));
            mReportTb.setChecked(sharedPreferenceCustomUtil.getBoolean("NotifySettingReport", true));
        }
    }

    @OnClick(R.id.header_left_iv)
    void doClick(View v) {
        switch (v.getId()) {
            case R.id.header_left_iv:
                onBackPressed();
                break;
        }
    }

    /**
     * One handler serves all eight toggles, and its keys must match the ones initView reads. For
     * example, the system news toggle uses "NotifySettingSystemTip" in both places.
     */
    @OnCheckedChanged({R.id.notify_setting_activity_system_news_tb, R.id.notify_setting_activity_online_consulting_tb,
        R.id.notify_setting_activity_health_guide_tb, R.id.notify_setting_activity_new_medical_archive_tb,
        R.id.notify_setting_activity_task_notify_tb,R.id.notify_setting_activity_questionnaire_tb,
        R.id.notify_setting_activity_health_info_tb,R.id.notify_setting_activity_health_report_tb})
    void checkChange(CompoundButton v, boolean checked) {
        if(sharedPreferenceCustomUtil != null){
            // Ids that are not listed below leave the store unchanged.
            switch (v.getId()) {
                case R.id.notify_setting_activity_system_news_tb:
                    sharedPreferenceCustomUtil.putBoolean("NotifySettingSystemTip", checked);
                    break;
                case R.id.notify_setting_activity_online_consulting_tb:
                    sharedPreferenceCustomUtil.putBoolean("NotifySettingChat", checked);
                    break;
                case R.id.notify_setting_activity_health_guide_tb:
                    sharedPreferenceCustomUtil.putBoolean("NotifySettingHealthGuide", checked);
                    break;
                case R.id.notify_setting_activity_new_medical_archive_tb:
                    sharedPreferenceCustomUtil.putBoolean("NotifySettingArchive", checked);
                    break;
                case R.id.notify_setting_activity_task_notify_tb:
                    sharedPreferenceCustomUtil.putBoolean("NotifySettingTaskChangeStatus", checked);
                    break;
                case R.id.notify_setting_activity_questionnaire_tb:
                    sharedPreferenceCustomUtil.putBoolean("NotifySettingQuestion", checked);
                    break;
                case R.id.notify_setting_activity_health_info_tb:
                    sharedPreferenceCustomUtil.putBoolean("NotifySettingInfo", checked);
                    break;
                case R.id.notify_setting_activity_health_report_tb:
                    sharedPreferenceCustomUtil.putBoolean("NotifySettingReport", checked);
                    break;
            }
        }
    }
}
