/*
 * Base activity that makes the status bar translucent, pins font scaling to the default and offers
 * shared helpers to subclasses. One loading dialog and one permission dialog are each created
 * lazily and reused, with every call replacing their text and button listeners. Permission checks
 * go through Dexter with this activity as the listener, so results arrive in two empty callbacks
 * that subclasses override. Those overrides can then show the dialog helpers, whose buttons either
 * continue or cancel the pending request through its token, or open this app's settings page.
 */
package com.common.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import com.common.R;
import com.common.ui.view.BaseDialog;
import com.common.ui.view.BaseLoadingDialog;
import com.common.utils.SystemBarUtil;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

import solid.ren.skinlibrary.base.SkinBaseActivity;

/**
 * 功能：基础Activity
 */
public class BaseLoginActivity extends SkinBaseActivity implements MultiplePermissionsListener {

    /**
     * Prefix of the data URI that points the settings screen at this app's package.
     */
    public static final String PACKAGE_URL_SCHEME = "package:"; // 方案

    /**
     * Set in onCreate; the dialog helpers build their dialogs from it, so they must not run before
     * onCreate.
     */
    protected Context mContext;
    /**
     * Created on first use and shared by both showLoadingDialog overloads; hideLoadingDialog does
     * nothing before the first show.
     */
    protected BaseLoadingDialog mLoadingDialog;
    /**
     * Shared by showDeniedDialog and showRationaleShouldBeShownDialog; each call overwrites its
     * text and listener before showing it.
     */
    protected BaseDialog mPermissionDialog;
    public View mRoot;//base 根布局

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        mContext = this;

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

    }

    /**
     * 纯色背景颜色
     */
    protected void setSystemBar() {
        SystemBarUtil.initSystemBar(this, R.color.base_text_color);
    }

    public void showLoadingDialog(int resString) {
        if (null == mLoadingDialog) {
            mLoadingDialog = new BaseLoadingDialog(mContext);
        }


        mLoadingDialog.setContentStr(resString);
        mLoadingDialog.show();
    }

    protected void showLoadingDialog(String txt) {
        if (null == mLoadingDialog) {
            mLoadingDialog = new BaseLoadingDialog(mContext);
        }
        mLoadingDialog.setContentStr(txt);
        mLoadingDialog.show();
    }

    public void hideLoadingDialog() {
        if (null != mLoadingDialog) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * 根据监听软键盘的变化实时改变相应的布局
     */
    public void controlKeyboardLayout(final View root, final View scrollToView) {

        // Each call adds another listener to root's tree observer, and it runs on every layout
        // pass, including when the keyboard opens or closes.
        root.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        Rect rect = new Rect();
                        // 获取root在窗体的可视区域
                        root.getWindowVisibleDisplayFrame(rect);
                        // 获取root在窗体的不可视区域高度(被其他View遮挡的区域高度)
                        int rootInvisibleHeight = root.getRootView().getHeight()
                                - rect.bottom;
                        // 若不可视区域高度大于100，则键盘显示

                        final int keyboardHeightThreshold = 100;

                        // Example: a root view 1920 px high with a visible frame bottom of 1100
                        // has 820 px covered, so the keyboard counts as shown; a covered strip of
                        // 100 px or less counts as no keyboard.
                        if (rootInvisibleHeight > keyboardHeightThreshold) {
                            int[] location = new int[2];

                            // 获取scrollToView在窗体的坐标
                            scrollToView.getLocationInWindow(location);

                            // 计算root滚动高度，使scrollToView在可见区域
                            int srollHeight = (location[1] + scrollToView
                                    .getHeight()) - rect.bottom;

                            // Continuing the example, a scrollToView at window y 1000 with height
                            // 200 ends at 1200, which is 100 below the frame bottom, so root
                            // scrolls up 100; if the view already fits, nothing scrolls.
                            if (srollHeight > 0) {
                                root.scrollTo(0, srollHeight);
                            }
                        } else {
                            // 键盘隐藏
                            root.scrollTo(0, 0);
                        }
                    }
                });

    }

    protected String getResString(int res) {
        return getResources().getString(res);
    }

    /**
     * 重写getResource方法，防止被修改字体大小
     */
    @Override
    public Resources getResources() {//禁止app字体大小跟随系统字体大小调节
        Resources resources = super.getResources();
        // A fresh Configuration after setToDefaults has fontScale 1; applying it on every call
        // keeps text sizes independent of the system font-size setting.
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    /**
     * 动态权限申请提示弹框
     * 点击不再提示以后
     * 点击前往权限设置
     *
     * @param strId
     */
    protected void showDeniedDialog(int strId, BaseDialog.OnBtnClickListener onBtnClickListener) {
        if (null == mPermissionDialog) {
            mPermissionDialog = new BaseDialog(this);
        }
        mPermissionDialog.setDefaultText(R.string.common_dialog_title,
                strId, R.string.permission_refuse,
                R.string.permission_setting, R.string.permission_setting, true);
        mPermissionDialog.setOnlyTwoButton();
        // With no listener given, the left button only dismisses and the right button opens this
        // app's settings page; a caller's listener replaces both actions.
        if (null == onBtnClickListener) {
            mPermissionDialog.setBtnListener(new BaseDialog.OnBtnClickListener() {
                @Override
                public void leftClick(Dialog mDialog, View v) {
                    super.leftClick(mDialog, v);
                    mDialog.dismiss();
                }

                @Override
                public void rigntClick(Dialog mDialog, View v) {
                    super.rigntClick(mDialog, v);
                    startAppSettings();
                    mDialog.dismiss();
                }
            });
        } else {
            mPermissionDialog.setBtnListener(onBtnClickListener);
        }

        mPermissionDialog.show();//弹框
    }

    /**
     * 动态权限申请提示弹框
     * 点击拒绝以后
     * 提示设置权限
     *
     * @param strId
     */
    protected void showRationaleShouldBeShownDialog(int strId, PermissionToken token) {
        if (null == mPermissionDialog) {
            mPermissionDialog = new BaseDialog(this);
        }
        mPermissionDialog.setDefaultText(R.string.common_dialog_title,
                strId, R.string.permission_cancel,
                R.string.permission_open, R.string.permission_open, true);
        mPermissionDialog.setOnlyTwoButton();
        // Both buttons answer the token: left dismisses and cancels the pending Dexter request,
        // right dismisses and continues it so the system prompt appears again.
        mPermissionDialog.setBtnListener(new BaseDialog.OnBtnClickListener() {
            @Override
            public void leftClick(Dialog mDialog, View v) {
                super.leftClick(mDialog, v);
                mDialog.dismiss();
                token.cancelPermissionRequest();//取消权限申请
            }

            @Override
            public void rigntClick(Dialog mDialog, View v) {
                super.rigntClick(mDialog, v);
                mDialog.dismiss();
                token.continuePermissionRequest(); //被拒绝以后，继续申请权限
            }
        });

        mPermissionDialog.show();//弹框
    }

    /**
     * Empty here; it receives the Dexter result once checkPermissionsNeedDeal has started a check,
     * so subclasses override it to act on granted or denied permissions.
     */
    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {

    }

    /**
     * Empty here; an override can pass the token on to showRationaleShouldBeShownDialog.
     */
    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {

    }

    /**
     * 检查权限，6.0及以上且没有进行中的申请时发起检查
     *
     * @param permissions
     * @return
     */
    protected boolean checkPermissionsNeedDeal(String... permissions) {
        // Returns true only when a check was started: API 23 or later and no Dexter request
        // already running. Below API 23 permissions are granted at install, so false means nothing
        // was asked and no callback follows.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Dexter.isRequestOngoing()) {
                Dexter.checkPermissions(this, permissions);
                return true;
            }
        }
        return false;
    }


    /**
     * 跳到app信息页面，设置开启权限
     */
    public void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // For a package named a.b this gives package:a.b, which opens this app's details page
        // where permissions can be granted.
        intent.setData(Uri.parse(PACKAGE_URL_SCHEME + getPackageName()));
        intent.putExtra("cmp", "com.android.settings/.applications.InstalledAppDetails");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        startActivity(intent);
    }

}
