package com.dordedor.jyw91.mem;

import com.alibaba.fastjson.JSONObject;
import com.common.utils.GsonParse;
import com.dordedor.jyw91.mem.business.login.LoginDataBean;
import com.dordedor.jyw91.mem.business.login.LoginManager;
import com.dordedor.jyw91.mem.utils.Md5Util;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import mem.server.ApiError;
import mem.server.BackendServer;

import org.robolectric.RuntimeEnvironment;

/**
 * A member that the service already has, signed in on this device as a finished login leaves it: tokens,
 * member and per-user database through the app's LoginManager, and the chat account logged in.
 */
public final class Members {
    public static final String PASSWORD = "abc12345";

    private Members() {
    }

    /** The member of this account (registered with PASSWORD and the agreement accepted if new), signed in. */
    public static JSONObject signIn(BackendServer server, String account) throws ApiError {
        JSONObject member = server.accounts().findByAccount(account);
        if (member == null) {
            member = server.accounts().register(account, Md5Util.md5Hex(PASSWORD), account, 1);
        }
        LoginDataBean data = GsonParse.fromJson(server.accounts().loginData(member, 1).toJSONString(), LoginDataBean.class);
        LoginManager.getInstance(RuntimeEnvironment.getApplication()).handleResponse(data);
        EMClient.getInstance().login(data.getEasemobInfo().getEasemobAccount(), data.getEasemobInfo().getEasemobPassword(), new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String error) {
                throw new IllegalStateException(error);
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        Screens.idle(100);
        return member;
    }
}
