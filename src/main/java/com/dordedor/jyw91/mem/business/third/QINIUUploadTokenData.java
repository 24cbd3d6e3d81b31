/*
 * Carries an upload token, a domain URL and a list of uuid strings, each settable and returned as
 * stored.
 */
package com.dordedor.jyw91.mem.business.third;

import java.util.ArrayList;

/********************************************
 * 功能说明: 七牛上传图片时获取的Token 以及domainUrl
 *
 *******************************************/
public class QINIUUploadTokenData {
    private String upToken;
    private String domainUrl;
    private ArrayList<String> uuidList;

    public String getUpToken() {
        return upToken;
    }

    public void setUpToken(String upToken) {
        this.upToken = upToken;
    }

    public String getDomainUrl() {
        return domainUrl;
    }

    public void setDomainUrl(String domainUrl) {
        this.domainUrl = domainUrl;
    }

    /**
     * Returns the list object itself, so changes a caller makes to it show up here. It is null
     * until setUuidList runs.
     */
    public ArrayList<String> getUuidList() {
        return uuidList;
    }

    public void setUuidList(ArrayList<String> uuidList) {
        this.uuidList = uuidList;
    }
}
