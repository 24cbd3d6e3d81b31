package com.hyphenate.easeui.datastore.bean.message;

/**
 * Description:语音消息体; the file fields come from UFileMessageBody.
 */
public class UVoiceMessageBody extends UFileMessageBody {
    private int length;//语音时长（秒）
    private String displayName;//显示名称

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
}
