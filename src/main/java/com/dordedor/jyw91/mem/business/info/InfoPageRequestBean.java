/*
 * Extends the shared paging-and-user request with an information type and a search keyword. Each
 * constructor picks which parent constructor runs: one with userId, one without, or the implicit
 * no-argument one when only type and keyword are given. InfoRequest uses this bean for typed
 * listing and keyword search.
 */
package com.dordedor.jyw91.mem.business.info;

import com.dordedor.jyw91.mem.business.NewPageAndUserIdRequestBean;

/**
 * 分页请求实体
 */
public class InfoPageRequestBean extends NewPageAndUserIdRequestBean {

    // 资讯类型
    private Integer infoType;

    // 搜索关键字
    private String keyword;

    public Integer getInfoType() {
        return infoType;
    }

    public void setInfoType(Integer infoType) {
        this.infoType = infoType;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * The int infoType is boxed on assignment, so these constructors never leave it null;
     * InfoRequest clears it afterwards for type 0.
     */
    public InfoPageRequestBean(Long userId, int pageNumber, int pageSize,
                               int infoType, String keyword) {
        super(userId, pageNumber, pageSize);
        this.infoType = infoType;
        this.keyword = keyword;
    }

    public InfoPageRequestBean(
            int pageNumber, int pageSize,
            int infoType, String keyword) {
        super(pageNumber, pageSize);
        this.infoType = infoType;
        this.keyword = keyword;
    }

    /**
     * Calls the parent's no-argument constructor implicitly, so the paging and user fields keep
     * whatever values that constructor leaves.
     */
    public InfoPageRequestBean(int infoType, String keyword) {
        this.infoType = infoType;
        this.keyword = keyword;
    }

    public InfoPageRequestBean(Long userId, int pageNumber, int pageSize, String keyword) {
        super(userId, pageNumber, pageSize);
        this.keyword = keyword;
    }

    /**
     * Leaves infoType null; searchInfos uses this form, so a keyword search carries no type.
     */
    public InfoPageRequestBean(int pageNumber, int pageSize, String keyword) {
        super(pageNumber, pageSize);
        this.keyword = keyword;
    }

}
