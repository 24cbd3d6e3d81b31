/*
 * Shows the app's version, taken from the package manager, under a fixed title. Every row and the
 * back icon go to one click handler, and it branches on the view id. Two rows open WebActivity,
 * passing a page address under "requestString". The others open the guide pages, an app store page
 * for this package, or the customer service chat.
 */
package com.dordedor.jyw91.mem.ui.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dordedor.jyw91.mem.R;
import com.dordedor.jyw91.mem.chat.StartChatManager;
import com.common.ui.activity.BaseActivity;
import com.common.ui.activity.BaseGuideActivity;
import com.common.ui.view.ToastShow;
import com.common.utils.ActivityJump;

/**
 * Description : 关于界面<br>
 * Remark : version number, the platform introduction, the guide pages, rating the app in a store,
 * the web site and the customer service chat.<br>
 */
public class AboutActivity extends BaseActivity {

    @BindView(R.id.header_title) TextView mTitleTv;
    @BindView(R.id.about_activity_version_info) TextView mVersionNoTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ButterKnife.bind(this);
        mTitleTv.setText(R.string.about_activity_title);
        // If this package cannot be found, the exception is only printed and the version view
        // keeps the text it got from the layout.
        try {
            PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
            // The version string resource is a format whose placeholder receives versionName.
            mVersionNoTv.setText(String.format(getResString(R.string.setting_activity_version_no), pi.versionName));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each id listed here has its own case below; an id added here without a case falls to default
     * and does nothing.
     */
    @OnClick({R.id.header_left_iv, R.id.about_activity_introduce_rl, R.id.about_activity_guide_rl, R.id.about_activity_score_rl,
            R.id.about_activity_network_rl, R.id.about_activity_custom_service_rl})
    void doClick(View v) {
        // Built on every click but filled only in the two web cases; the other cases ignore it.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.header_left_iv:
                finish();
                break;
            case R.id.about_activity_introduce_rl:
                // 平台介绍
                bundle.putString("requestString", "http://h5.html.healthsite.example/index.html#/about");
                ActivityJump.jumpActivity(mContext, WebActivity.class, bundle);
                break;
            case R.id.about_activity_guide_rl:
                ActivityJump.jumpActivity(mContext, BaseGuideActivity.class);
                break;
            case R.id.about_activity_score_rl:
                // 去应用市场评分；没有应用市场时提示
                try {
                    // The market scheme with this app's package id asks a store app to show this
                    // app's page; with no store installed, startActivity throws and the catch
                    // shows the toast.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                    // Starts the store screen in a task of its own rather than on top of this
                    // activity's task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    ToastShow.showShortCustomToast(this, R.string.unknow_enter_error);
                }
                break;
            case R.id.about_activity_network_rl:
                // 官方网站
                bundle.putString("requestString", "http://h5.html.healthsite.example/index.html");
                ActivityJump.jumpActivity(mContext, WebActivity.class, bundle);
                break;
            case R.id.about_activity_custom_service_rl:
                StartChatManager.getInstance().starCustomChat(this, "", 0L);
                break;
            default:
                break;
        }
    }
}
