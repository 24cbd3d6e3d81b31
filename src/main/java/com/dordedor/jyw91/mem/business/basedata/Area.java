/*
 * Plain holder for one county row. It uses the same provinceId, provinceName and parentId field
 * names as City, and AreaDao maps these three fields to the AREA table.
 */
package com.dordedor.jyw91.mem.business.basedata;

/**区县：provinceId 为区县ID，provinceName 为区县名称，parentId 为所属城市ID*/
public class Area {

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

    public Area() {
    }

    /**
     * AreaDao.readEntity builds rows through this constructor; the no-arg one leaves both ids at
     * 0.
     */
    public Area(int provinceId, String provinceName, int parentId) {
        this.provinceId = provinceId;
        this.provinceName = provinceName;
        this.parentId = parentId;
    }
}
