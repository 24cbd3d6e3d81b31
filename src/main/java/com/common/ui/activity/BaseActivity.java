package com.common.ui.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.common.R;
import com.common.utils.glide.QiNiuImage;

/**
 * 功能：带标题栏的页面基类。权限、加载框、提示框等由 BaseLoginActivity 提供。
 */
public class BaseActivity extends BaseLoginActivity implements View.OnClickListener {

    protected ConnectivityManager mConnectivityManager;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 页面与其中的列表用 Glide 加载 QiNiuImage，加载前须注册其加载器
        QiNiuImage.register(this);
    }

    /**
     * 初始化标题栏：返回键与搜索文字交给 onClick；状态栏占位图的高度设为状态栏高度
     * （状态栏是透明的，内容从屏幕顶端开始）。须在 setContentView 之后调用。
     */
    protected void initBaseView() {
        View back = findViewById(R.id.header_left_iv);
        if (back != null) {
            back.setOnClickListener(this);
        }
        View search = findViewById(R.id.header_search_tv);
        if (search != null) {
            search.setOnClickListener(this);
        }
        View statusBar = findViewById(R.id.header_status_bar_iv);
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (statusBar != null && resourceId > 0) {
            ViewGroup.LayoutParams params = statusBar.getLayoutParams();
            params.height = getResources().getDimensionPixelSize(resourceId);
            statusBar.setLayoutParams(params);
        }
    }

    /**
     * 标题栏返回键关闭页面；子类处理自己的点击后调用 super.onClick
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.header_left_iv) {
            finish();
        }
    }

    /**
     * 关闭页面并使用给定的进出动画
     */
    public void finish(int enterAnim, int exitAnim) {
        finish();
        overridePendingTransition(enterAnim, exitAnim);
    }

    /**
     * 显示加载框：resId 不为 0 时显示该字符串，否则显示 text。可在任意线程调用。
     */
    protected void sendShowLoadingDialog(final int resId, final String text) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                if (resId != 0) {
                    showLoadingDialog(resId);
                } else {
                    showLoadingDialog(TextUtils.isEmpty(text) ? "" : text);
                }
            }
        });
    }

    /** 关闭加载框，可在任意线程调用 */
    protected void sendHideLoadingDialog() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                hideLoadingDialog();
            }
        });
    }

    private void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mMainHandler.post(runnable);
        }
    }

    /** 收起 view 所在窗口的软键盘 */
    protected void hideInput(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** 权限被拒绝且不再询问时的提示框，右键前往应用设置 */
    protected void showDeniedDialog(int strId) {
        showDeniedDialog(strId, null);
    }
}
