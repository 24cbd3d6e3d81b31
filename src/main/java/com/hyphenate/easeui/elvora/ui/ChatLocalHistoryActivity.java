/*
 * Hosts a ChatLocalHistoryFragment inside a header-titled screen and passes the launching intent's
 * extras to it as fragment arguments. onCreate reads the "userId" and "type" extras, attaches the
 * fragment only if the container holds none yet, then sets the title from the type. A public
 * static field points at the live instance and is cleared on destroy only while it still refers to
 * this one. Back presses go to the fragment, and a new intent for a different user id finishes
 * this screen and starts a fresh one.
 */
package com.hyphenate.easeui.elvora.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.common.ui.activity.BaseActivity;
import com.common.utils.WindowSoftUtils;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.elvora.ElvoRaChatConstants;

public class ChatLocalHistoryActivity extends BaseActivity {
    /**
     * Public static reference, set in onCreate and reset to null in onDestroy.
     */
    public static ChatLocalHistoryActivity activityInstance;
    String toChatUsername;
    TextView tvTitle;
    private ChatLocalHistoryFragment chatFragment;
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_local_history);
        activityInstance = this;
        WindowSoftUtils.assistActivity(this);
        //user or group id
        toChatUsername = getIntent().getExtras().getString("userId");
        // Defaults to -1 when absent, which matches neither chat constant, so initTitle falls back
        // to showing the user id.
        type = getIntent().getExtras().getInt("type", -1);
        // After recreation the fragment manager restores the fragment by itself, so a new one is
        // added only when this lookup finds none; otherwise a second copy would stack in the
        // container.
        chatFragment = (ChatLocalHistoryFragment) getSupportFragmentManager().findFragmentById(R.id.chat_activity_container);
        if (chatFragment == null) {
            chatFragment = new ChatLocalHistoryFragment();
            //传入参数
            chatFragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.chat_activity_container, chatFragment).commit();
        }
        //标题
        initTitle();
    }

    private void initTitle() {
        tvTitle = (TextView) findViewById(R.id.header_title);
        findViewById(R.id.header_left_iv).setOnClickListener(this);
        findViewById(R.id.header_right_iv).setOnClickListener(this);
        if (ElvoRaChatConstants.TYPE_CUSTOM_SERVICE_CHAT == type) {
            tvTitle.setText(R.string.customer_service);
        } else if (ElvoRaChatConstants.TYPE_DOCTOR_CHAT == type) {
            tvTitle.setText(R.string.doctor);
        } else {
            tvTitle.setText(toChatUsername);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The identity check keeps a newer instance, created before this one is destroyed, from
        // having its reference wiped.
        if (activityInstance == this) {
            activityInstance = null;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // enter the new chat page
        String username = intent.getStringExtra("userId");
        // The same user id keeps this screen; a different one finishes it and relaunches with the
        // new intent, so extras, title and fragment are all rebuilt.
        if (toChatUsername.equals(username))
            super.onNewIntent(intent);
        else {
            finish();
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (R.id.header_left_iv == v.getId()) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the fragment alone decides whether the screen closes.
        chatFragment.onBackPressed();
    }

    public String getToChatUsername() {
        return toChatUsername;
    }

}
