/*
 * Holds one disease entry: its own id, a separate disease id, name, alias, link, brief text, and
 * category id and name, plus a checked flag kept beside the data. The constructor fills everything
 * except disBrief and the flag, which only their setters change.
 */
package com.dordedor.jyw91.mem.business.login;

public class DiseaseBean {



    private String disBrief;

    /**
     * Starts false for every new instance, since neither constructor sets it; only setChecked
     * changes it afterwards.
     */
    private boolean isChecked = false;
    private  Long id;

    private Long disId;
    private String disName;
    private String disAlias;
    private String disUrl;
    private Long disCategoryId;
    private String categoryName;

    public DiseaseBean() {
    }

    /**
     * The disurl parameter is stored in disUrl; disBrief is not a parameter, so it stays null
     * until setDisBrief is called.
     */
    public DiseaseBean(Long id,Long disId, String disName, String disAlias, String disurl,Long disCategoryId,String categoryName) {
        this.id = id;
        this.disId = disId;
        this.disName = disName;
        this.disAlias = disAlias;
        this.disUrl = disurl;
        this.disCategoryId = disCategoryId;
        this.categoryName = categoryName;
    }

    public Long getDisCategoryId() {
        return disCategoryId;
    }

    public void setDisCategoryId(Long disCategoryId) {
        this.disCategoryId = disCategoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public Long getDisId() {
        return disId;
    }

    public void setDisId(Long disId) {
        this.disId = disId;
    }

    public String getDisName() {
        return disName;
    }

    public void setDisName(String disName) {
        this.disName = disName;
    }

    public String getDisAlias() {
        return disAlias;
    }

    public void setDisAlias(String disAlias) {
        this.disAlias = disAlias;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDisUrl() {
        return disUrl;
    }

    public void setDisUrl(String disUrl) {
        this.disUrl = disUrl;
    }

    public String getDisBrief() {
        return disBrief;
    }

    public void setDisBrief(String disBrief) {
        this.disBrief = disBrief;
    }

    /**
     * Because the accessors are named isChecked and setChecked, bean-style tools see a boolean
     * property called checked rather than isChecked.
     */
    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
