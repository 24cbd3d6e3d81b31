/*
 * Wraps a list of chat message beans so uploadChatMessageList can send them as one object's list
 * field instead of a bare array.
 */
package com.dordedor.jyw91.mem.chat.business;

import com.hyphenate.easeui.elvora.bean.UploadChatMessageBean;

import java.util.ArrayList;

public class UploadChatRequestBean {

    private ArrayList<UploadChatMessageBean> list;

    public ArrayList<UploadChatMessageBean> getList() {
        return list;
    }

    public void setList(ArrayList<UploadChatMessageBean> list) {
        this.list = list;
    }
}
