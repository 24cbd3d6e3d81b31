/*
 * A lazily created, process-wide singleton around the chat SDK client. initEase must run first: it
 * initialises the client with auto login and registers the single IMMessageListener. The other
 * methods forward to the SDK client or to EaseUI. The EaseUI reference is fetched again on demand
 * if initEase has not set it, and the user profile manager is created on first request.
 */
package com.dordedor.jyw91.mem.chat;

import android.app.Activity;
import android.content.Context;

import com.dordedor.jyw91.mem.chat.listener.IMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.model.EaseNotifier;

/**
 * model:环信聊天的全局入口。在主进程的 Application.onCreate 里初始化一次 SDK 与 EaseUI，
 * 注册全局消息监听(IMMessageListener，负责入库与通知)，并提供通知器、前台页面栈、登录状态和当前用户资料。
 */
public class EaseChatHelper {

	/**
	 * Created on the first getInstance call; the synchronized accessor keeps two threads from each
	 * building their own helper.
	 */
	private static EaseChatHelper instance;

	private EaseUI easeUI;
	private IMMessageListener messageListener;
	private UserProfileManager userProfileManager;

	private EaseChatHelper() {
	}

	public static synchronized EaseChatHelper getInstance() {
		if (instance == null) {
			instance = new EaseChatHelper();
		}
		return instance;
	}

	/**
	 * 初始化环信 SDK 与 EaseUI，并注册全局消息监听
	 */
	public void initEase(Context context) {
		// Using the application context means the SDK and the listener do not hold on to the
		// Activity that called this method.
		Context appContext = context.getApplicationContext();
		EMOptions options = new EMOptions();
		// 上次登录且未退出的账号在启动时恢复登录
		options.setAutoLogin(true);
		EMClient.getInstance().init(appContext, options);
		easeUI = EaseUI.getInstance();
		// init 清空了 SDK 的监听，这里重新注册
		messageListener = new IMMessageListener(appContext);
		EMClient.getInstance().chatManager().addMessageListener(messageListener);
	}

	/**
	 * 环信是否已登录
	 */
	public boolean isLoggedIn() {
		return EMClient.getInstance().isLoggedInBefore();
	}

	public EaseNotifier getNotifier() {
		return getEaseUI().getNotifier();
	}

	/**
	 * 页面进入前台
	 */
	public void pushActivity(Activity activity) {
		getEaseUI().pushActivity(activity);
	}

	/**
	 * 页面退到后台
	 */
	public void popActivity(Activity activity) {
		getEaseUI().popActivity(activity);
	}

	/**
	 * Synchronized so that concurrent first calls share one UserProfileManager.
	 */
	public synchronized UserProfileManager getUserProfileManager() {
		if (userProfileManager == null) {
			userProfileManager = new UserProfileManager();
		}
		return userProfileManager;
	}

	/**
	 * Falls back to EaseUI.getInstance(), so notifier and page-stack calls still work if initEase
	 * has not assigned the field.
	 */
	private EaseUI getEaseUI() {
		if (easeUI == null) {
			easeUI = EaseUI.getInstance();
		}
		return easeUI;
	}
}
