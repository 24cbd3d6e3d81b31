/*
 * Gathers doctor search conditions (keyword, city, department, disease and sort order) together
 * with a nested PageRequestBean. All are exposed through plain getters and setters.
 */
package com.dordedor.jyw91.mem.business.doctor;

import com.dordedor.jyw91.mem.business.PageRequestBean;

/**
 * 搜索医生的分页请求实体；为null的条件不发送
 */
public class SearchDoctorPageRequestBean {

    private String keyword;

    private Long cityId;

    private Long deptId;

    private Long disId;

    /**
     * Boxed like the id filters, so it stays null when left unset. No allowed values are checked
     * here.
     */
    private Integer orderBy;

    private PageRequestBean pageDto;

    /**
     * The no-arg form leaves every field null, so each wanted condition and the page object must
     * be set afterwards.
     */
    public SearchDoctorPageRequestBean() {
    }

    /**
     * Sets only the page object and the keyword; cityId, deptId, disId and orderBy stay null.
     */
    public SearchDoctorPageRequestBean(PageRequestBean pageDto, String keyword) {
        this.pageDto = pageDto;
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public Long getCityId() {
        return cityId;
    }

    public void setCityId(Long cityId) {
        this.cityId = cityId;
    }

    public Long getDeptId() {
        return deptId;
    }

    public void setDeptId(Long deptId) {
        this.deptId = deptId;
    }

    public Long getDisId() {
        return disId;
    }

    public void setDisId(Long disId) {
        this.disId = disId;
    }

    public Integer getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(Integer orderBy) {
        this.orderBy = orderBy;
    }

    public PageRequestBean getPageDto() {
        return pageDto;
    }

    public void setPageDto(PageRequestBean pageDto) {
        this.pageDto = pageDto;
    }
}
