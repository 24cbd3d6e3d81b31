/*
 * Holds one text, fixed at construction; with no setter it never changes afterwards, and a null
 * text stays null.
 */
package com.hyphenate.easeui.datastore.bean.message;

/**
 * Description:文本消息体
 */
public class UTextMessageBody extends UMessageBody {
    private String text;

    public UTextMessageBody(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
