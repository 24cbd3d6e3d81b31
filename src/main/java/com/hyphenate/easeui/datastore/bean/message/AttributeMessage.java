/*
 * Plain data holder for a custom message's extra attributes: a list of image URLs, a JSON string
 * carrying push content, a consultation detail string and the conversation type. It only stores
 * and returns what callers set, with no checks, so unset fields stay null or zero.
 */
package com.hyphenate.easeui.datastore.bean.message;

import java.util.ArrayList;

/**
 * Description:自定义消息实体类
 */
public class AttributeMessage {
    private ArrayList<String> urls;//图片链接地址

    private String userInfo;//传递推送内容的json数据

    private String askDoctorDetail;//问诊详情

    private int sessionType;//消息所属的会话类型

    public ArrayList<String> getUrls() {
        return urls;
    }

    public void setUrls(ArrayList<String> urls) {
        this.urls = urls;
    }

    public String getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(String userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * getAskDoctorDetaile and setAskDoctorDetaile read and write the askDoctorDetail field even
     * though the spellings differ.
     */
    public String getAskDoctorDetaile() {
        return askDoctorDetail;
    }

    public void setAskDoctorDetaile(String askDoctorDetaile) {
        this.askDoctorDetail = askDoctorDetaile;
    }

    /**
     * getType and setType read and write sessionType.
     */
    public int getType() {
        return sessionType;
    }

    public void setType(int type) {
        this.sessionType = type;
    }

}
