/*
 * Plain holder for one province, with an id and a name but no parentId because provinces are the
 * top level; ProviceDao stores it in the PROVICE table.
 */
package com.dordedor.jyw91.mem.business.basedata;

/**省份：provinceId 为省份ID，provinceName 为省份名称*/
public class Provice {

    private int provinceId;

    private String provinceName;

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

    public Provice() {
    }

    /**
     * ProviceDao.readEntity creates rows through this constructor.
     */
    public Provice(int provinceId, String provinceName) {
        this.provinceId = provinceId;
        this.provinceName = provinceName;
    }
}
