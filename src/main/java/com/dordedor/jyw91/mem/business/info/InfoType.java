/*
 * Pairs a boxed integer category code with its display name. Both start null and change only
 * through the setters.
 */
package com.dordedor.jyw91.mem.business.info;

/**
 * 资讯分类
 */
public class InfoType {

    private Integer categoryCode;

    private String categoryName;

    public Integer getCategoryCode() {
        return categoryCode;
    }

    public void setCategoryCode(Integer categoryCode) {
        this.categoryCode = categoryCode;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
}
