/*
 * Holds the page number and page size for one paged request, with pages counted from 1. Both are
 * plain ints, so the no-arg constructor leaves them at 0 until they are set.
 */
package com.dordedor.jyw91.mem.business;

/**
 * 分页请求实体：页码从1开始
 */
public class PageRequestBean {

    // 页码
    private int pageNumber;

    // 每页数量
    private int pageSize;

    public PageRequestBean() {
    }

    public PageRequestBean(int pageNumber, int pageSize) {
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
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
