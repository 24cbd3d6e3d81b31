/*
 * A broadcast receiver for incoming calls. Only while the chat helper reports a logged-in user, it
 * reads the caller name and call type extras from the intent and writes a debug log line.
 * Otherwise it does nothing.
 */
package com.dordedor.jyw91.mem.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.hyphenate.util.EMLog;

/** 对方发起通话广播接受者 */
public class CallReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {

    if(EaseChatHelper.getInstance().isLoggedIn()) {
      // 拨打方username
      String from = intent.getStringExtra("from");
      // call type
      String type = intent.getStringExtra("type");
      EMLog.d("CallReceiver", "app received a incoming call");
    }
  }

}
