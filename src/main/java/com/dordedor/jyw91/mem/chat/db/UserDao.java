/*
 * Keeps only the application context, so it does not hold on to an Activity that is passed in.
 */
package com.dordedor.jyw91.mem.chat.db;

import android.content.Context;

/**
 * 聊天用户表的入口：联系人数据经 RosterDBUtils 读写，这里只保存上下文
 */
public class UserDao {

    private final Context mContext;

    public UserDao(Context context) {
        mContext = context.getApplicationContext();
    }
}
