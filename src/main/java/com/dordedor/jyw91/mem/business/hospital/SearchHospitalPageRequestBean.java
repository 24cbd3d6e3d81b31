/*
 * Collects the filters for a hospital search (level, name, city, disease id, ordering, property
 * code) plus a nested PageRequestBean, and HospitalRequest serializes it to JSON as the POST body.
 * Every field is boxed, so any filter the caller leaves unset stays null rather than 0.
 */
package com.dordedor.jyw91.mem.business.hospital;

import com.dordedor.jyw91.mem.business.PageRequestBean;

public class SearchHospitalPageRequestBean {
    private Integer hospLevelId;

    private String hospName;

    private Long cityId;

    private Long disId;

    private Integer orderBy;

    /**
     * Kept as a nested object rather than flattened, so the paging values sit under pageDto in the
     * serialized body.
     */
    private PageRequestBean pageDto;

    private Integer property;

    public Integer getHospLevelId() {
        return hospLevelId;
    }

    public void setHospLevelId(Integer hospLevelId) {
        this.hospLevelId = hospLevelId;
    }

    public String getHospName() {
        return hospName;
    }

    public void setHospName(String hospName) {
        this.hospName = hospName;
    }

    public Long getCityId() {
        return cityId;
    }

    public void setCityId(Long cityId) {
        this.cityId = cityId;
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

    public Integer getProperty() {
        return property;
    }

    public void setProperty(Integer property) {
        this.property = property;
    }

    public SearchHospitalPageRequestBean() {
    }

    /**
     * Used by the name-only searchHospitalList; it sets just the name and paging and leaves every
     * other filter null.
     */
    public SearchHospitalPageRequestBean(PageRequestBean pageRequestBean, String HospitalName) {
        this.hospName = HospitalName;
        this.pageDto = pageRequestBean;
    }
}
