/*
 * A base activity that listens for chat traffic while it is between onResume and onStop. During
 * that time it registers itself as the SDK message listener, adds a connection listener and pushes
 * itself onto the chat helper's activity stack; onStop undoes all three. Each received message is
 * converted to an ElvoRaChatMessage, checked against the member's per-type notification
 * preference, used to update the local roster, and then handed to the dealNews hook for
 * subclasses. If the connection drops because the account logged in on another device, a dialog
 * offers exit or a fresh login.
 */
package com.dordedor.jyw91.mem.chat;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.dordedor.jyw91.mem.R;
import com.dordedor.jyw91.mem.application.ElvoRaApplication;
import com.dordedor.jyw91.mem.business.login.CustomerInfoBean;
import com.dordedor.jyw91.mem.chat.db.RosterDBUtils;
import com.dordedor.jyw91.mem.chat.db.UserDao;
import com.dordedor.jyw91.mem.chat.db.bean.RosterBean;
import com.dordedor.jyw91.mem.database.SharedPreferenceCustomUtil;
import com.dordedor.jyw91.mem.ui.activity.LoginActivity;
import com.common.ui.activity.BaseActivity;
import com.common.ui.view.BaseDialog;
import com.common.utils.ActivityJump;
import com.common.utils.GsonParse;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.elvora.ElvoRaChatConstants;
import com.hyphenate.easeui.elvora.UConvertChatMessageUtils;
import com.hyphenate.easeui.elvora.bean.ElvoRaChatMessage;
import com.hyphenate.util.NetUtils;

import java.util.List;

/**
 * model:聊天页面基类,实现全局来消息监听
 */


public class CustomEaseBaseActivity extends BaseActivity implements EMMessageListener {
	
	private UserDao userDao;
	/**
	 * Created in initData; while it is null, dealRosterInfo skips the roster update.
	 */
	private RosterDBUtils mRosterDBUtils;
	//帐号异地登录弹框
	private BaseDialog mRetryLoginDialog;
	/**
	 * A single final instance, so the same object is passed to addConnectionListener and to
	 * removeConnectionListener.
	 */
	private final MyConnectionListener mConnectionListener = new MyConnectionListener();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs after super.onCreate. A subclass that overrides initData without calling super
		// leaves the roster utilities null, and roster updates are then skipped.
		initData();
	}
	
	protected void initData() {
		mRosterDBUtils = new RosterDBUtils(this);
		userDao = new UserDao(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Registration happens on each resume and is removed in onStop, so background activities
		// get no message callbacks.
		EaseChatHelper.getInstance().pushActivity(this);
		// register the event listener when enter the foreground
		EMClient.getInstance().chatManager().addMessageListener(this);
		EMClient.getInstance().addConnectionListener(mConnectionListener);
	}
	
	
	@Override
	protected void onStop() {
		// Removal is wrapped in a try block, so a failure there still lets popActivity and
		// super.onStop run.
		try {
			EMClient.getInstance().chatManager().removeMessageListener(this);
			EMClient.getInstance().removeConnectionListener(mConnectionListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
		EaseChatHelper.getInstance().popActivity(this);
		super.onStop();
	}
	
	
	@Override
	public void onMessageReceived(List<EMMessage> messages) {
		for (EMMessage message : messages) {
			ElvoRaChatMessage elvoRaChatMessage =UConvertChatMessageUtils.getInstance().buildBaseChatMessage(message);
			
			
			//设置消息提示.
			boolean isNotify=true;
			CustomerInfoBean custInfo = ElvoRaApplication.getInstance().getgMemberInfo();
			if (elvoRaChatMessage.getType()!=null&&custInfo!=null && custInfo.getUserId()!=null) {
				SharedPreferenceCustomUtil  customUtil = SharedPreferenceCustomUtil.getInstance(custInfo.getUserId());
				if (customUtil != null) {
					// Each type reads its own preference key, and a missing key defaults to true.
					// For example, TYPE_QUESTIONNAIRE_NEWS reads "NotifySettingQuestion".
					// TYPE_HEALTH_REPORT shares "NotifySettingHealthGuide" with health guidance,
					// so one switch silences both.
					switch (elvoRaChatMessage.getType()) {
						case ElvoRaChatConstants.TYPE_DOCTOR_CHAT:
						case ElvoRaChatConstants.TYPE_CUSTOM_SERVICE_CHAT:
							isNotify = customUtil.getBoolean("NotifySettingChat", true);
							break;
						case ElvoRaChatConstants.TYPE_SERIOUS_ILLNESS:
						case ElvoRaChatConstants.TYPE_WITH_DIAGNOSIS:
							isNotify = customUtil.getBoolean("NotifySettingTaskChangeStatus", true);
							
							break;
						case ElvoRaChatConstants.TYPE_SYSTEM_TIP:
							isNotify = customUtil.getBoolean("NotifySettingSystemTip", true);
							break;
						case ElvoRaChatConstants.TYPE_HEALTH_GUIDANCE:
							isNotify = customUtil.getBoolean("NotifySettingHealthGuide", true);
							break;
						case ElvoRaChatConstants.TYPE_MEDICAL_ARCHIVES:
							isNotify = customUtil.getBoolean("NotifySettingArchive", true);
							break;
						case ElvoRaChatConstants.TYPE_QUESTIONNAIRE:
						case ElvoRaChatConstants.TYPE_QUESTIONNAIRE_NEWS:
							isNotify = customUtil.getBoolean("NotifySettingQuestion", true);
							break;
						case ElvoRaChatConstants.TYPE_INFO:
						case ElvoRaChatConstants.TYPE_INFO_NEWS:
							isNotify = customUtil.getBoolean("NotifySettingInfo", true);
							break;
						case ElvoRaChatConstants.TYPE_HEALTH_REPORT:
							isNotify = customUtil.getBoolean("NotifySettingHealthGuide", true);
							break;
					}
				}
			}
			// The notifier gets the original SDK message, not the converted one.
			if (isNotify) {
				EaseChatHelper.getInstance().getNotifier().onNewMsg(message);
			}
			// The roster update and the subclass hook run whatever the notification setting is.
			dealRosterInfo(message);
			dealNews(elvoRaChatMessage);
		}
	}
	/**
	 * An empty hook for subclasses. It is called once per received message, after the notification
	 * and the roster update.
	 */
	public void dealNews(ElvoRaChatMessage elvoRaChatMessage){
	
	}
	
	@Override
	public void onCmdMessageReceived(final List<EMMessage> messages) {
		for (final EMMessage message : messages) {
			EMCmdMessageBody emCmdMessageBody = (EMCmdMessageBody) message.getBody();
			emCmdMessageBody.action();
		}
		
	}
	
	@Override
	public void onMessageRead(List<EMMessage> list) {
	
	}
	
	@Override
	public void onMessageDelivered(List<EMMessage> list) {
	
	}
	
	@Override
	public void onMessageRecalled(List<EMMessage> list) {
	
	}
	@Override
	public void onMessageChanged(EMMessage emMessage, Object o) {
	
	}
	
	
	/**
	 * Only the another-device disconnect code leads to any action; a removed account and the
	 * network cases do nothing.
	 */
	private class MyConnectionListener implements EMConnectionListener {
		
		@Override
		public void onConnected() {
		}
		
		@Override
		public void onDisconnected(final int error) {
			// The dialog is a UI operation, so the handling is posted to the UI thread.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (error == EMError.USER_REMOVED) {
						// 帐号已经被移除
					} else if (error == EMError.USER_LOGIN_ANOTHER_DEVICE) {
						showRetryLoginDialog(R.string.chat_account_another_login_dialog_content);
					} else {
						if (NetUtils.hasNetwork(CustomEaseBaseActivity.this)) {
							//连接不到聊天服务器
						} else {
							//当前网络不可用
						}
					}
				}
			});
		}
	}
	
	
	private void showRetryLoginDialog(int content) {
		// Returns without showing anything when the activity behind mContext is finishing, so no
		// dialog is attached to a window being torn down.
		if (((Activity) mContext).isFinishing()) {
			return;
		}
		
		// Created once and reused; a later disconnect resets the text and listener on the same
		// instance and shows it again.
		if (mRetryLoginDialog == null) {
			mRetryLoginDialog = new BaseDialog(mContext);
		}
		mRetryLoginDialog.setDefaultText(
				R.string.common_dialog_title,
				content,
				R.string.init_load_exit,
				R.string.chat_account_relogin,
				R.string.ok,
				true);
		mRetryLoginDialog.setOnlyTwoButton();
		mRetryLoginDialog.setBtnListener(new BaseDialog.OnBtnClickListener() {
			@Override
			public void leftClick(Dialog mDialog, View view) {
				// Exit: logs out and clears the session, then finishes only this activity.
				super.leftClick(mDialog, view);
				mDialog.dismiss();
				ElvoRaApplication.getInstance().loginOutAndClear(CustomEaseBaseActivity.this);
				finish();
			}
			
			@Override
			public void rigntClick(Dialog mDialog, View view) {
				// Relogin: logs out and clears the session, then opens LoginActivity; this
				// activity is not finished.
				super.rigntClick(mDialog, view);
				mDialog.dismiss();
				ElvoRaApplication.getInstance().loginOutAndClear(CustomEaseBaseActivity.this);
				ActivityJump.jumpActivity(CustomEaseBaseActivity.this, LoginActivity.class);
			}
		});
		mRetryLoginDialog.show();
		
	}
	
	private void dealRosterInfo(EMMessage emMessage) {
		// The roster JSON rides in the "extrarosterinfo" message attribute. The default is null,
		// so a message without it skips the update.
		String rosterstr = emMessage.getStringAttribute("extrarosterinfo", null);
		if (rosterstr != null && mRosterDBUtils != null) {
			RosterBean mRosterBean = GsonParse.fromJson(rosterstr, RosterBean.class);
			mRosterDBUtils.upDateRoster(mRosterBean);
		}
	}
}
