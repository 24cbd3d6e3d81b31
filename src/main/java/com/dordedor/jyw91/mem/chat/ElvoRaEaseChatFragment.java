/*
 * A single-chat screen that reads its conversation keys from the fragment arguments, shows the
 * cached messages of the "type-appId" conversation, and sends text or picked images. Each outgoing
 * message gets the session's extension attributes and is written to the local message table and
 * the shared cache before it is sent. SDK callbacks then update the stored status. A successful
 * send is uploaded to the server, and an upload that fails is kept in the upload-fail table. The
 * fragment listens for incoming messages only between onResume and onPause, so it can mark them
 * read while the page is visible.
 */
package com.dordedor.jyw91.mem.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.dordedor.jyw91.mem.R;
import com.dordedor.jyw91.mem.chat.business.ChatRequest;
import com.common.log.DebugLog;
import com.common.network.baseInterface.BaseNetworkCallback;
import com.common.ui.view.ToastShow;
import com.common.utils.FileSelector;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.adapter.EaseCustomMessageAdapater;
import com.hyphenate.easeui.elvora.CustomSendMessageEMCallBack;
import com.hyphenate.easeui.elvora.ElvoRaChatConstants;
import com.hyphenate.easeui.elvora.UConvertChatMessageUtils;
import com.hyphenate.easeui.elvora.UEMConversation;
import com.hyphenate.easeui.elvora.bean.UploadChatMessageBean;
import com.hyphenate.easeui.elvora.database.EMChatManager;
import com.hyphenate.easeui.elvora.database.IDBChatManage;
import com.hyphenate.easeui.widget.EaseChatMessageList;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * model:单聊页面。消息列表显示会话缓存("type-appID"，见 UEMConversation)，首次打开时从本地库读最新一页，滑到顶部再读更早的一页；
 * 输入框发送文字，相册选图发送图片。发出的消息带上与快速问诊首条消息相同的扩展属性，先入库再发送，发送成功后上传到服务器。
 * 参数即 NewChatActivity 的启动参数：userId(对方环信账号)、type(1 医生 2 客服)、appID、taskID、senderNickName、senderHead、
 * senderId、receiverId、senderType，以及医生聊天的 NEED_TIP_OUT_WORK_TIME(isWorkTime，0 为非工作时间)、
 * NEED_TIP_NO_DOCTOR(isDefaultAccount，1 为没有专属医生)、CLOSED(咨询已结束，不能再发)。
 */
public class ElvoRaEaseChatFragment extends Fragment implements EMMessageListener, CustomSendMessageEMCallBack,
		EaseChatMessageList.MessageListItemClickListener {

	private static final String TAG = "EaseChat";
	/**
	 * Page size for local history reads. A page shorter than this means no older messages remain;
	 * for example, reading 13 rows sets haveMoreData to false.
	 */
	private static final int PAGE_SIZE = 20;

	private EaseChatMessageList listView;
	private EditText inputEt;
	private EaseCustomMessageAdapater adapter;

	/**
	 * The peer's chat-SDK account, used as the recipient of every message this page creates.
	 */
	private String toChatUsername;
	private int type;
	private long appId;
	private String taskId;
	private String senderNickName;
	private String senderHead;
	private long senderId;
	private long receiverId;
	private int senderType;

	/**
	 * Database helpers looked up in onActivityCreated. Each may be null, so every use of them
	 * below is guarded.
	 */
	private IDBChatManage.IChatMessage chatMessageDBUtils;
	private IDBChatManage.IChatMessageSession dbSessionUtils;
	private IDBChatManage.IChatMessageUploadFail dbUploadFailUtils;
	/**
	 * 上一页读满了才可能还有更早的消息
	 */
	private boolean haveMoreData = true;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_elvora_chat, container, false);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Arguments must be set before the fragment is attached, because getArguments is used
		// without a null check.
		Bundle args = getArguments();
		toChatUsername = args.getString("userId");
		// Type defaults to -1 when the caller does not pass it, so the doctor-chat tips in initTip
		// are skipped.
		type = args.getInt("type", -1);
		appId = args.getLong("appID", 0);
		taskId = args.getString("taskID");
		senderNickName = args.getString("senderNickName");
		senderHead = args.getString("senderHead");
		senderId = args.getLong("senderId", 0);
		receiverId = args.getLong("receiverId", 0);
		// Sender type defaults to the member constant when the caller does not pass one.
		senderType = args.getInt("senderType", ElvoRaChatConstants.SENDER_TYPE_MEMBER);

		Context context = getActivity();
		chatMessageDBUtils = EMChatManager.queryInterface(IDBChatManage.IChatMessage.class, IDBChatManage.IChatMessage.ID, context);
		dbSessionUtils = EMChatManager.queryInterface(IDBChatManage.IChatMessageSession.class, IDBChatManage.IChatMessageSession.ID, context);
		dbUploadFailUtils = EMChatManager.queryInterface(IDBChatManage.IChatMessageUploadFail.class, IDBChatManage.IChatMessageUploadFail.ID, context);

		// Views are looked up here rather than in onCreateView, so getView() already returns the
		// inflated layout.
		View view = getView();
		listView = (EaseChatMessageList) view.findViewById(R.id.chat_message_list);
		inputEt = (EditText) view.findViewById(R.id.chat_input_et);
		initTip(args, (TextView) view.findViewById(R.id.chat_tip_tv), view.findViewById(R.id.chat_input_ll));
		view.findViewById(R.id.chat_send_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendText();
			}
		});
		view.findViewById(R.id.chat_picture_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 由 Activity 发起，结果经 NewChatActivity.onActivityResult 转给本页
				FileSelector.selectPhoto(getActivity());
			}
		});

		adapter = new EaseCustomMessageAdapater(context, type, appId, taskId, toChatUsername,
				ElvoRaChatConstants.MSG_CHAT_TYPE_SINGLE, listView, this);
		adapter.setItemClickListener(this);
		listView.setAdapter(adapter);
		// 本进程中还没有这个会话的消息时，先读本地库最新的一页
		if (UEMConversation.getInstance().getCache(cacheKey()).isEmpty()) {
			// A full first page of 20 means older rows may exist; fewer than 20 turns paging off
			// before the user scrolls.
			haveMoreData = UEMConversation.getInstance().loadMoreMsgFromDB(type, appId, taskId, null, PAGE_SIZE).size() == PAGE_SIZE;
		}
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Paging fires only once scrolling stops with the first row visible, so a fling
				// past the top triggers one load, not one per scroll event.
				if (scrollState == SCROLL_STATE_IDLE && view.getFirstVisiblePosition() == 0) {
					loadOlder();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
	}

	/**
	 * 咨询已结束时隐藏输入栏；医生聊天在没有专属医生或非工作时间时给出提示
	 */
	private void initTip(Bundle args, TextView tipTv, View inputLl) {
		// Zero means no tip; Android resource ids are never zero, so zero can serve as the not-set
		// marker.
		int tip = 0;
		// A closed consultation takes priority: the input bar is hidden and the doctor tips are
		// never checked.
		if (args.getBoolean(ElvoRaChatConstants.CLOSED, false)) {
			inputLl.setVisibility(View.GONE);
			tip = R.string.business_status_consultation_over;
		} else if (ElvoRaChatConstants.TYPE_DOCTOR_CHAT == type) {
			// Missing flags default to -1, which matches neither 1 nor 0, so no tip appears unless
			// the caller passes a flag. When both flags apply, the no-doctor tip wins.
			if (1 == args.getInt(ElvoRaChatConstants.NEED_TIP_NO_DOCTOR, -1)) {
				tip = R.string.chat_tip_no_doctor;
			} else if (0 == args.getInt(ElvoRaChatConstants.NEED_TIP_OUT_WORK_TIME, -1)) {
				tip = R.string.chat_tip_out_work_time;
			}
		}
		if (tip != 0) {
			tipTv.setText(tip);
			tipTv.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The listener is added in onResume and removed in onPause, so incoming messages refresh
		// this page only while it is visible.
		EMClient.getInstance().chatManager().addMessageListener(this);
		// Marks the conversation read on every resume, since messages may have arrived while the
		// page was paused.
		markRead();
		adapter.refreshSelectLast();
	}

	@Override
	public void onPause() {
		EMClient.getInstance().chatManager().removeMessageListener(this);
		super.onPause();
	}

	private String cacheKey() {
		// Same key format as the conversation cache; for example, type 1 and appId 305 give
		// "1-305". The taskId is not part of the key.
		return type + "-" + appId;
	}

	/**
	 * 读更早的一页，并让原先最上面的消息留在原位
	 */
	private void loadOlder() {
		// A null top item, or a history already known to be exhausted, ends paging here without a
		// database read.
		EMMessage oldest = adapter.getItem(0);
		if (!haveMoreData || oldest == null) {
			return;
		}
		// The returned list is used only for its size: to decide whether more pages remain and
		// where to scroll afterwards.
		final List<EMMessage> older = UEMConversation.getInstance().loadMoreMsgFromDB(type, appId, taskId, oldest.getMsgId(), PAGE_SIZE);
		haveMoreData = older.size() == PAGE_SIZE;
		if (!older.isEmpty()) {
			adapter.refresh();
			// Selection is posted so it runs after the list has laid out the refreshed rows.
			// Selecting position older.size() keeps the previous top message in view; for example,
			// 20 new rows put it at position 20.
			listView.post(new Runnable() {
				@Override
				public void run() {
					listView.setSelection(older.size());
				}
			});
		}
	}

	/**
	 * 本会话的消息全部置为已读，会话的未读数清零
	 */
	private void markRead() {
		// Both the message table and the session table are updated, so the message flags and the
		// session's unread count stay in step.
		if (chatMessageDBUtils != null) {
			chatMessageDBUtils.updateReadStatus(type, appId, taskId);
		}
		if (dbSessionUtils != null) {
			dbSessionUtils.updateReadStatus(type, appId, taskId);
		}
	}

	private void sendText() {
		// Only the emptiness check trims the text; the untrimmed text is what gets sent. Input
		// that is all blank is dropped without clearing the box.
		String content = inputEt.getText().toString();
		if (TextUtils.isEmpty(content.trim())) {
			return;
		}
		inputEt.setText("");
		sendMessage(EMMessage.createTxtSendMessage(content, toChatUsername));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful photo pick that returns a Uri sends anything; cancelled and empty
		// results are ignored.
		if (requestCode == FileSelector.REQUEST_SELECT && resultCode == Activity.RESULT_OK
				&& data != null && data.getData() != null) {
			sendPicture(data.getData());
		}
	}

	/**
	 * 把选中的图片复制到缓存目录后发送
	 */
	private void sendPicture(Uri uri) {
		// The millisecond timestamp gives each pick its own cache file name, in the form
		// chat_<millis>.jpg.
		File file = new File(getActivity().getCacheDir(), "chat_" + System.currentTimeMillis() + ".jpg");
		InputStream in = null;
		OutputStream out = null;
		try {
			in = getActivity().getContentResolver().openInputStream(uri);
			out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			int n;
			// Copies until read returns -1, so the SDK can send from a local file path instead of
			// the content Uri.
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
		} catch (Exception e) {
			e.printStackTrace();
			ToastShow.showShortCustomToast(getActivity(), R.string.send_msg_error);
			return;
		} finally {
			try {
				if (in != null) in.close();
				if (out != null) out.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The false argument tells the SDK not to send the original, full image.
		sendMessage(EMMessage.createImageSendMessage(file.getAbsolutePath(), false, toChatUsername));
	}

	/**
	 * 扩展属性与 QuickAskActivity 的首条消息相同；消息先入库、放进会话缓存，再发送
	 */
	private void sendMessage(final EMMessage message) {
		// Attributes are set first, so the stored row, the cached copy and the sent message are
		// all built from the same attributes.
		message.setChatType(EMMessage.ChatType.Chat);
		message.setAttribute("type", type);
		message.setAttribute("senderNickName", senderNickName);
		message.setAttribute("senderHead", senderHead);
		message.setAttribute("senderId", senderId);
		message.setAttribute("senderType", senderType);
		// Receiver type is fixed to the doctor constant for every message sent from this page,
		// whatever the chat type.
		message.setAttribute("receiverType", ElvoRaChatConstants.SENDER_TYPE_DOCTOR);
		message.setAttribute("receiverId", receiverId);
		message.setAttribute("appID", appId);
		message.setAttribute("taskID", taskId);
		if (chatMessageDBUtils != null) {
			chatMessageDBUtils.insert(UConvertChatMessageUtils.getInstance().buildBaseChatMessage(message));
		}
		// The message is added to the cache before sending, so refreshSelectLast can show it at
		// once, before any callback arrives.
		UEMConversation.getInstance().getCache(cacheKey()).addMessage(message);
		// 消息的行显示出来后会换上自己的回调，它同样转给本页
		message.setMessageStatusCallback(new EMCallBack() {
			@Override
			public void onSuccess() {
				ElvoRaEaseChatFragment.this.onSuccess(message);
			}

			@Override
			public void onError(int code, String error) {
				ElvoRaEaseChatFragment.this.onError(message, code, error);
			}

			@Override
			public void onProgress(int progress, String status) {
				ElvoRaEaseChatFragment.this.onProgress(message, progress, status);
			}
		});
		// Sending is asynchronous; the status callback set above passes the outcome to onSuccess,
		// onError or onProgress.
		EMClient.getInstance().chatManager().sendMessage(message);
		adapter.refreshSelectLast();
	}

	/**
	 * Rebuilds the row from the message and updates the stored row by message id, so the stored
	 * status follows the SDK's current status.
	 */
	private void updateSendStatus(EMMessage message) {
		if (chatMessageDBUtils != null) {
			chatMessageDBUtils.updateSendStatus(UConvertChatMessageUtils.getInstance().buildBaseChatMessage(message), message.getMsgId());
		}
	}

	/**
	 * 发送成功：更新本地状态并上传到服务器，上传失败的存入本地待重传
	 */
	@Override
	public void onSuccess(final EMMessage message) {
		// The local status is updated before the upload, so the local row reflects the send result
		// whether or not the upload succeeds.
		updateSendStatus(message);
		final UploadChatMessageBean bean = UConvertChatMessageUtils.getInstance().buildEMMessageUploadService(message);
		// A null bean means the message could not be converted; it is logged and is neither
		// uploaded nor stored for retry.
		if (bean == null) {
			DebugLog.e(TAG, "未上传到服务器，因为解析消息失败了");
			return;
		}
		// Uses the SDK's context rather than the Activity, which may already be gone by the time
		// this callback runs.
		ChatRequest.getInstance().uploadChatMessage(EMClient.getInstance().getContext(), bean, new BaseNetworkCallback() {
			@Override
			public void onSuccess(int functionid, int retcode, String retMessage, Object result) {
				DebugLog.d(TAG, message.getMsgId() + "已经上传到服务器了");
			}

			@Override
			public void onError(int functionid, int retcode, String retMessage, Object result) {
				if (dbUploadFailUtils != null) {
					// Only messages that were sent but failed to upload reach this table; a failed
					// send never gets here.
					dbUploadFailUtils.insertOrReplace(bean);
				}
				DebugLog.d(TAG, message.getMsgId() + "已经上传失败，暂时保存到本地");
			}
		});
	}

	@Override
	public void onError(EMMessage message, int code, String error) {
		// This callback may arrive after the fragment has left its Activity, which is why the
		// toast and the refresh are behind null checks.
		updateSendStatus(message);
		if (getActivity() != null) {
			ToastShow.showShortCustomToast(getActivity(), R.string.send_msg_error);
		}
		if (adapter != null) {
			adapter.refresh();
		}
	}

	@Override
	public void onProgress(EMMessage message, int progress, String status) {
		// Each progress report also writes the message's current status to the database, for
		// example while an image is uploading.
		updateSendStatus(message);
	}

	@Override
	public void onMessageReceived(List<EMMessage> messages) {
		// 全局的 IMMessageListener 先于本页收到消息，已把本会话的消息放进缓存
		for (EMMessage message : messages) {
			// Matches on the type and appID attributes, the same pair cacheKey uses. One matching
			// message is enough to mark the conversation read and scroll, so the loop stops there.
			if (message.getIntAttribute("type", -1) == type && message.getLongAttribute("appID", 0) == appId) {
				markRead();
				adapter.refreshSelectLast();
				return;
			}
		}
	}

	@Override
	public void onCmdMessageReceived(List<EMMessage> messages) {
	}

	@Override
	public void onMessageRead(List<EMMessage> messages) {
	}

	@Override
	public void onMessageDelivered(List<EMMessage> messages) {
	}

	@Override
	public void onMessageRecalled(List<EMMessage> messages) {
	}

	@Override
	public void onMessageChanged(EMMessage message, Object change) {
	}

	@Override
	public boolean onBubbleClick(EMMessage message) {
		return false;
	}

	@Override
	public void onBubbleLongClick(EMMessage message) {
	}

	/**
	 * 点发送失败的标记重发
	 */
	@Override
	public void onResendClick(EMMessage message) {
		// The status goes back to CREATE before the same message object is sent again; no new
		// database row is inserted here.
		message.setStatus(EMMessage.Status.CREATE);
		EMClient.getInstance().chatManager().sendMessage(message);
		adapter.refresh();
	}

	@Override
	public void onUserAvatarClick(String username) {
	}

	/**
	 * NewChatActivity 的返回键交给本页：收起键盘后关闭聊天
	 */
	public void onBackPressed() {
		// The keyboard is hidden first, then the Activity is finished.
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null && inputEt != null) {
			imm.hideSoftInputFromWindow(inputEt.getWindowToken(), 0);
		}
		getActivity().finish();
	}
}
