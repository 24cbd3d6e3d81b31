/*
 * A manual test screen for chat. The login button signs into the chat SDK with fixed credentials.
 * On success it sets the login flag and status text on the UI thread, loads local groups and
 * conversations, fetches the current user's profile and opens a chat with a fixed peer. The chat
 * button opens a chat with the typed peer id, but only after login. Chats always open as the
 * customer-service type, with member sender extras when member info exists.
 */
package com.dordedor.jyw91.mem.chat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dordedor.jyw91.mem.R;
import com.dordedor.jyw91.mem.application.ElvoRaApplication;
import com.dordedor.jyw91.mem.business.login.CustomerInfoBean;
import com.common.log.DebugLog;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.elvora.ElvoRaChatConstants;

public class TestChatActivity extends Activity {
    EditText editText;
    Button btChat;
    Button btLogin;
    TextView status;
    /**
     * Written only inside runOnUiThread and read in click handlers, so all access stays on the UI
     * thread.
     */
    private boolean isLogin = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_chat);
        editText = (EditText) findViewById(R.id.et_test);
        btChat = (Button) findViewById(R.id.bt_chat);
        btLogin = (Button) findViewById(R.id.bt_login);
        status = (TextView) findViewById(R.id.login_status);
        btChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String toUUID = editText.getText().toString().trim();
                // A peer id that is empty after trimming, or a tap made before login, is silently
                // ignored.
                if (toUUID.length() > 0 && isLogin) {
                    gotoChatActivity(toUUID);
                }

            }
        });
        btLogin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Once a login has succeeded, further taps do nothing.
                if (!isLogin) {
                    gotoLoginorEM();
                }
            }
        });
    }


    private void gotoLoginorEM() {
        // easemob login
        final String chatAccount = "test_user";
        final String ChatPwd = "YOUR_PASSWORD";
            EMClient.getInstance().login(chatAccount, ChatPwd, new EMCallBack() {
                @Override
                public void onSuccess() {
                    DebugLog.i("easeUI","环信登录成功！");
                    // Only the flag and status-text changes are posted to the UI thread; the
                    // loading and the chat launch below run directly in the callback's thread.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            isLogin=true;
                            //登录成功
                            status.setText("登录状态：已经登录");
                        }
                    });
                    // ** manually load all local groups and conversation
                    EMClient.getInstance().groupManager().loadAllGroups();
                    // Local groups and conversations are loaded by hand right after login.
                    EMClient.getInstance().chatManager().loadAllConversations();
                    // get user's info
                    EaseChatHelper.getInstance().getUserProfileManager().asyncGetCurrentUserInfo();
                    // Opens the fixed peer's chat straight away, without the isLogin check that
                    // the chat button applies.
                    gotoChatActivity("test_user1");
                }

                @Override
                public void onError(int code, String error) {
                    DebugLog.i("easeUI","环信登录失败！");
                    runOnUiThread(new Runnable() {
                        public void run() {
                            // A failed login leaves the flag false, so the login button works
                            // again.
                            isLogin=false;
                            //登录环信失败
                            status.setText("登录状态：环信登录失败");
                        }
                    });
                }

                @Override
                public void onProgress(int progress, String status) {

                }
            });
    }

    /**
     * 测试单聊
     */

    private void gotoChatActivity(String toUUID) {
        // Unlike StartChatManager, no receiverId is set.
        Intent intent = new Intent(TestChatActivity.this, NewChatActivity.class);
        CustomerInfoBean memberInfo = ElvoRaApplication.getInstance().getgMemberInfo();
        intent.putExtra("userId", toUUID);
        intent.putExtra("type", ElvoRaChatConstants.TYPE_CUSTOM_SERVICE_CHAT);
        // With no member info, only the peer account and chat type are sent, and the sender extras
        // are left out.
        if (memberInfo != null) {
            String name;
            // Same fallback as StartChatManager: given name, then nickname, then login account.
            if (!TextUtils.isEmpty(memberInfo.getGivenName())) {
                name = memberInfo.getGivenName();
            } else if (!TextUtils.isEmpty(memberInfo.getNickName())) {
                name = memberInfo.getNickName();
            } else {
                name = memberInfo.getLoginAccount();
            }
            intent.putExtra("senderNickName", name);
            intent.putExtra("senderHead", memberInfo.getAvatar());
            intent.putExtra("senderId", memberInfo.getUserId());
            intent.putExtra("senderType", ElvoRaChatConstants.SENDER_TYPE_MEMBER);
        }
        startActivity(intent);

    }
}
