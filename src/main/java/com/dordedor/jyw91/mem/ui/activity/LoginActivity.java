package com.dordedor.jyw91.mem.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.FrameLayout;

import com.dordedor.jyw91.mem.R;
import com.dordedor.jyw91.mem.application.ElvoRaApplication;
import com.dordedor.jyw91.mem.ui.fragment.login.LoginFragment;
import com.common.constant.Constant;
import com.common.ui.activity.BaseLoginActivity;
import com.umeng.socialize.UMShareAPI;

/**
 * Description : 登录界面<br>
 * Remark : hosts LoginFragment in fl_container, where ModifiedSuccessFragment later puts a new
 * one. The fragment finishes this screen once a login succeeds.<br>
 */
public class LoginActivity extends BaseLoginActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.fl_container);
        setContentView(container);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_container, new LoginFragment()).commit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Third-party login is started against this activity, so the share SDK gets its result here.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_container);
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
        // 12035: back from RegisterActivity, which logs the new account in; login is then done.
        if (Constant.ACTIVITY.REQUEST_LOGIN_TO_REGISTER == requestCode && ElvoRaApplication.getInstance().checkUserLoginStatus()) {
            finish();
        }
    }
}
