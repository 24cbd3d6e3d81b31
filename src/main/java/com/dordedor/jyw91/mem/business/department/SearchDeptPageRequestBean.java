/*
 * Holds a keyword together with a page number and page size for a paged department lookup. All
 * three are set by the constructor and can be changed one at a time through the setters.
 */
package com.dordedor.jyw91.mem.business.department;

/**
 * 搜索科室的分页请求实体
 */
public class SearchDeptPageRequestBean {

    private String keyword;

    private int pageNumber;

    private int pageSize;

    /**
     * This is the only constructor, so all three values must be given. There is no range check, so
     * a zero or negative page number or size is stored as given.
     */
    public SearchDeptPageRequestBean(String keyword, int pageNumber, int pageSize) {
        this.keyword = keyword;
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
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
