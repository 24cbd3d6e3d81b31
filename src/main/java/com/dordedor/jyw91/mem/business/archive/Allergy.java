/*
 * One allergy option with a name, a sort number, a taboo id and a checked flag, set through plain
 * accessors or the three-value constructor.
 */
package com.dordedor.jyw91.mem.business.archive;

public class Allergy {

    private String name;
    private Integer sortNo;
    private Integer tabooId;
    /**
     * Neither constructor sets it, so it starts false and changes only through setChecked.
     */
    private boolean isChecked;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getSortNo() {
        return sortNo;
    }

    public void setSortNo(Integer sortNo) {
        this.sortNo = sortNo;
    }

    public Integer getTabooId() {
        return tabooId;
    }

    public void setTabooId(Integer tabooId) {
        this.tabooId = tabooId;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public Allergy(){
    }

    public Allergy(String name, Integer sortNo, Integer tabooId) {
        this.name = name;
        this.sortNo = sortNo;
        this.tabooId = tabooId;
    }

}
