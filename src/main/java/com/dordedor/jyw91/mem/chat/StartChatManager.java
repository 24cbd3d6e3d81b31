/*
 * A lazily created singleton that starts NewChatActivity for doctor or customer-service chats. It
 * fills the intent with the peer account, the chat type and the logged-in member's display name,
 * avatar and id. The display name falls back from given name to nickname to login account. A
 * customer-service start with an empty account first asks the server for one, then calls
 * starCustomChat again with the returned account and customer id. Both start methods catch any
 * exception, log it and return false.
 */
package com.dordedor.jyw91.mem.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dordedor.jyw91.mem.R;
import com.dordedor.jyw91.mem.application.ElvoRaApplication;
import com.dordedor.jyw91.mem.business.login.CustomerInfoBean;
import com.dordedor.jyw91.mem.business.quickask.CustomSerivceResponse;
import com.dordedor.jyw91.mem.business.quickask.QuickAskRequest;
import com.dordedor.jyw91.mem.ui.activity.LoginActivity;
import com.common.network.NetworkError;
import com.common.network.baseInterface.BaseNetworkCallback;
import com.common.ui.view.ToastShow;
import com.common.utils.ActivityJump;
import com.common.utils.GsonParse;
import com.hyphenate.easeui.elvora.ElvoRaChatConstants;

/**
 * model:开始聊天,封装到一个方法中,其他地方调用
 */


public class StartChatManager {
	
	
	private static StartChatManager instance;
	
	public static StartChatManager getInstance() {
		if (instance == null) {
			instance = new StartChatManager();
		}
		return instance;
	}
	
	
	/**
	 * 激活医生聊天，页面跳转逻辑
	 */
	public boolean startDoctorChat(Context context, Long appID,String account,String taskCode,int workTime,int doctorD,boolean closed,Long receiverID) {
		// Becomes true only once startActivity returns without throwing; a null member info throws
		// inside the try block and yields false.
		boolean isStartChat =false;
		try {
			CustomerInfoBean memberInfo = ElvoRaApplication.getInstance().getgMemberInfo();
			Intent intent = new Intent(context, NewChatActivity.class);
			intent.putExtra("userId", account);
			intent.putExtra("type", ElvoRaChatConstants.TYPE_DOCTOR_CHAT);
			// For example, with an empty given name and a nickname of "Lee", the sender name is
			// "Lee".
			String name;
			if (!TextUtils.isEmpty(memberInfo.getGivenName())) {
				name = memberInfo.getGivenName();
			} else if(!TextUtils.isEmpty(memberInfo.getNickName())){
				name = memberInfo.getNickName();
			} else {
				name = memberInfo.getLoginAccount();
			}
			intent.putExtra("appID", appID);
			intent.putExtra("taskID", taskCode);
			intent.putExtra("senderNickName", name);
			intent.putExtra("senderHead", memberInfo.getAvatar());
			intent.putExtra("senderId", memberInfo.getUserId());
			intent.putExtra("receiverId", receiverID);
			intent.putExtra("senderType", ElvoRaChatConstants.SENDER_TYPE_MEMBER);
			// The work-time, no-doctor and closed values are passed under shared chat-constant
			// keys for the chat screen to read.
			intent.putExtra(ElvoRaChatConstants.NEED_TIP_OUT_WORK_TIME,workTime);
			intent.putExtra(ElvoRaChatConstants.NEED_TIP_NO_DOCTOR,doctorD);
			intent.putExtra(ElvoRaChatConstants.CLOSED, closed);
			context.startActivity(intent);
			isStartChat = true;
		}catch (Exception e){
			e.printStackTrace();
		}
		return isStartChat;
		
	}
	
	
	
	
	/**
	 * 进入客服聊天，
	 */
	public boolean starCustomChat(Activity context, String account, Long customserviceid) {
		boolean isStartChat =false;
		try {
			// A null or empty account triggers a server lookup and returns true at once, even
			// though the chat may open later or never, for instance when the login screen or an
			// error toast appears instead.
			if (TextUtils.isEmpty(account)) {//账户为空
				requestCustomServiceAccount(context);
				return true;
			}
			CustomerInfoBean memberInfo = ElvoRaApplication.getInstance().getgMemberInfo();
			Intent intent = new Intent(context, NewChatActivity.class);
			intent.putExtra("userId", account);
			intent.putExtra("type", ElvoRaChatConstants.TYPE_CUSTOM_SERVICE_CHAT);
			String name;
			if (!TextUtils.isEmpty(memberInfo.getGivenName())) {
				name = memberInfo.getGivenName();
			} else if(!TextUtils.isEmpty(memberInfo.getNickName())) {
				name = memberInfo.getNickName();
			} else {
				name = memberInfo.getLoginAccount();
			}
			intent.putExtra("senderNickName", name);
			intent.putExtra("senderHead", memberInfo.getAvatar());
			intent.putExtra("senderId", memberInfo.getUserId());
			intent.putExtra("receiverId", customserviceid);
			intent.putExtra("senderType", ElvoRaChatConstants.SENDER_TYPE_MEMBER);
			context.startActivity(intent);
			isStartChat = true;
		}catch (Exception e){
			e.printStackTrace();
		}
		return isStartChat;
		
		
	}
	
	
	/**
	 * 请求客服账号
	 */
	private void requestCustomServiceAccount(final Activity context) {
		// Without a logged-in user, the login screen opens instead of the request.
		if (ElvoRaApplication.getInstance().checkUserLoginStatus()) {
			QuickAskRequest.getInstance().requestCustomService(context,
					ElvoRaApplication.getInstance().getgMemberInfo().getUserId(), new BaseNetworkCallback() {
						@Override
						public void onSuccess(int functionid, int retcode, String retMessage, Object result) {
							if (result != null) {
								CustomSerivceResponse serviceResponse = GsonParse.fromJson(result.toString(),
										CustomSerivceResponse.class);
								// The recursive call is made only with a non-empty account, so it
								// opens the chat directly and cannot loop back into another
								// lookup; any other reply shows a failure toast.
								if (serviceResponse != null && !TextUtils.isEmpty(serviceResponse.getEasemobAccount())) {
									starCustomChat(context, serviceResponse.getEasemobAccount(), serviceResponse.getCustId());
									return;
								}
							}
							//获取客服账号信息失败
							ToastShow.showShortCustomToast(context, R.string.request_custom_service_error);
						}
						
						@Override
						public void onError(int functionid, int retcode, String retMessage, Object result) {
							// Errors are turned into a user tip from the return code and message.
							new NetworkError().showErrorTip(retcode, context, retMessage);
						}
					});
		} else {
			ActivityJump.jumpActivity(context, LoginActivity.class);
		}
	}
	
	
	
}
