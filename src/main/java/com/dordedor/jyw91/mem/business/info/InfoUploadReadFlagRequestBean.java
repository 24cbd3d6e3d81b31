/*
 * Body for the read-flag upload: InfoRequest.uploadInfoReadFlag fills custId from its userId and
 * infoId with the list of ids, then serializes the bean to JSON. The constructor stores the list
 * reference without copying it, so the caller's list is the one sent.
 */
package com.dordedor.jyw91.mem.business.info;

import java.util.ArrayList;

public class InfoUploadReadFlagRequestBean {

    // 用户id
    private Long custId;

    // 当前资讯id
    private ArrayList<Long> infoId;

    public Long getCustId() {
        return custId;
    }

    public void setCustId(Long custId) {
        this.custId = custId;
    }

    public ArrayList<Long> getInfoId() {
        return infoId;
    }

    public void setInfoId(ArrayList<Long> infoId) {
        this.infoId = infoId;
    }

    public InfoUploadReadFlagRequestBean() {
    }

    public InfoUploadReadFlagRequestBean(Long custId,
                                         ArrayList<Long> infoId) {
        this.custId = custId;
        this.infoId = infoId;
    }

}
