/*
 * Plain holder for one city row, with parentId pointing to the owning province's provinceId.
 * CityDao maps the three fields to the CITY table.
 */
package com.dordedor.jyw91.mem.business.basedata;

/**城市：provinceId 为城市ID，provinceName 为城市名称，parentId 为所属省份ID*/
public class City {

    private int provinceId;

    private String provinceName;

    private int parentId;

    public int getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public City() {
    }

    /**
     * CityDao.readEntity builds rows through this constructor; the no-arg one leaves both ids at
     * 0.
     */
    public City(int provinceId, String provinceName, int parentId) {
        this.provinceId = provinceId;
        this.provinceName = provinceName;
        this.parentId = parentId;
    }
}
