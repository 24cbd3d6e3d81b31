/*
 * Stand-in for the Hyphenate chat SDK (com.hyphenate.chat): an in-process chat client. It keeps the login
 * state (and, with auto-login, the last account across restarts in the app's preferences), tells the
 * connection listeners, and hands out the chat and group managers. No IM server is reached: any non-empty
 * account and password log in. Callbacks and listeners are called on the main thread.
 */
package com.hyphenate.chat;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMClient {
    private static final String PREFS = "em_client";
    private static final String KEY_USER = "current_user";

    private static EMClient instance;

    private EMChatManager chatManager = new EMChatManager(this);
    private final EMGroupManager groupManager = new EMGroupManager();
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private Context context;
    private volatile String currentUser;

    private EMClient() {
    }

    public static synchronized EMClient getInstance() {
        if (instance == null) {
            instance = new EMClient();
        }
        return instance;
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * Starts the client as a process start would: with no listeners and no messages in memory, and logged in
     * only as the remembered account when auto-login is on.
     */
    public synchronized void init(Context context, EMOptions options) {
        this.context = context.getApplicationContext();
        chatManager = new EMChatManager(this);
        connectionListeners.clear();
        currentUser = options.autoLogin ? prefs().getString(KEY_USER, null) : null;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public Context getContext() {
        return context;
    }

    public synchronized EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    /** The logged-in account, or "" when nobody is logged in. */
    public String getCurrentUser() {
        return currentUser == null ? "" : currentUser;
    }

    public boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        if (!connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    /**
     * Logs the account in, then tells the callback and the connection listeners, and hands over the messages
     * held for it. Logging in again as the logged-in account succeeds; as another one, fails.
     */
    public void login(final String username, String password, final EMCallBack callback) {
        final int error;
        synchronized (this) {
            if (username == null || username.isEmpty()) {
                error = EMError.INVALID_USER_NAME;
            } else if (password == null || password.isEmpty()) {
                error = EMError.INVALID_PASSWORD;
            } else if (currentUser != null && !currentUser.equals(username)) {
                error = EMError.USER_ALREADY_LOGIN;
            } else {
                error = EMError.EM_NO_ERROR;
                currentUser = username;
                if (context != null) {
                    prefs().edit().putString(KEY_USER, username).apply();
                }
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (error != EMError.EM_NO_ERROR) {
                    callback.onError(error, error == EMError.USER_ALREADY_LOGIN ? "another account is logged in" : "invalid account or password");
                    return;
                }
                callback.onSuccess();
                for (EMConnectionListener listener : connectionListeners) {
                    listener.onConnected();
                }
                chatManager().deliverHeld(username);
            }
        });
    }

    /** Logs out at once; unbindToken (the device's push binding) means nothing here. */
    public synchronized int logout(boolean unbindToken) {
        currentUser = null;
        if (context != null) {
            prefs().edit().remove(KEY_USER).apply();
        }
        return EMError.EM_NO_ERROR;
    }

    /**
     * Stand-in only: the IM server ends this client's session, e.g. with EMError.USER_LOGIN_ANOTHER_DEVICE or
     * USER_REMOVED. The account is logged out and the connection listeners are told the code.
     */
    public void disconnect(final int errorCode) {
        logout(false);
        post(new Runnable() {
            @Override
            public void run() {
                for (EMConnectionListener listener : connectionListeners) {
                    listener.onDisconnected(errorCode);
                }
            }
        });
    }
}
