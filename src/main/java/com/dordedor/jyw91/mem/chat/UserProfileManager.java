/*
 * Holds no state of its own. Each call reads the current member from the application and, on a new
 * background thread, copies that member's avatar into the chat profile.
 */
package com.dordedor.jyw91.mem.chat;

import com.dordedor.jyw91.mem.application.ElvoRaApplication;
import com.dordedor.jyw91.mem.business.login.CustomerInfoBean;

/**
 * model:聊天中当前用户的资料。资料取自 App 登录后保存的会员信息(ElvoRaApplication.getgMemberInfo)。
 */
public class UserProfileManager {

	/**
	 * 环信登录成功后调用：在后台线程把当前会员的头像存为聊天里自己的头像("userInfo"/"iconURL"，聊天行从这里读)。
	 * 没有会员信息时不做任何事。
	 */
	public void asyncGetCurrentUserInfo() {
		final ElvoRaApplication app = ElvoRaApplication.getInstance();
		final CustomerInfoBean member = app.getgMemberInfo();
		if (member == null) {
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Each call starts a fresh thread, so calling this more than once writes the
				// avatar again.
				app.updateHeadPortraitIntoEaseChat(member.getAvatar());
			}
		}).start();
	}
}
