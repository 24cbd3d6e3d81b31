package com.hyphenate.easeui.datastore.bean.message;

/**
 * Description:消息体基类
 */
public class UMessageBody {
}
