/*
 * Request body that pairs a user id with paging values; the paging values sit in a nested
 * PageRequestBean, so callers build that bean first and pass it in.
 */
package com.dordedor.jyw91.mem.business;

/**
 * 分页请求实体（带用户ID），分页信息嵌套在pageDto中
 */
public class PageAndUserIdRequestBean {

    /**
     * Null after the no-arg constructor until setPageDto is called, while userId defaults to 0.
     */
    private PageRequestBean pageDto;

    private long userId;

    public PageAndUserIdRequestBean() {
    }

    public PageAndUserIdRequestBean(PageRequestBean pageDto, long userId) {
        this.pageDto = pageDto;
        this.userId = userId;
    }

    public PageRequestBean getPageDto() {
        return pageDto;
    }

    public void setPageDto(PageRequestBean pageDto) {
        this.pageDto = pageDto;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
