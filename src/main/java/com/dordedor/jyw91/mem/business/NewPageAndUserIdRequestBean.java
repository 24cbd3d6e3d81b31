/*
 * Holds a page number, a page size and an optional user id for a paged request, with a getter and
 * setter for each.
 */
package com.dordedor.jyw91.mem.business;

/**
 * 分页请求实体（带用户ID），分页字段与userId平级；userId为空时不发送
 */
public class NewPageAndUserIdRequestBean {

    /**
     * A boxed Long, so a missing user can be null; the two page fields default to 0 instead.
     */
    private Long userId;

    private int pageNumber;

    private int pageSize;

    public NewPageAndUserIdRequestBean() {
    }

    /**
     * Leaves userId null, for page requests that are not tied to a user.
     */
    public NewPageAndUserIdRequestBean(int pageNumber, int pageSize) {
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
    }

    public NewPageAndUserIdRequestBean(Long userId, int pageNumber, int pageSize) {
        this.userId = userId;
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
