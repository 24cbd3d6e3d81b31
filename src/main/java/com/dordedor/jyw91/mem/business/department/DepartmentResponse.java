/*
 * Groups departments under one category id and name, with deptDto holding that category's
 * Department entries. deptDto stays null if the response carries none. checked starts false and
 * changes only through setChecked.
 */
package com.dordedor.jyw91.mem.business.department;

import java.util.ArrayList;

/**
 * 科室分类及其下的科室；checked 为列表中的选中状态
 */
public class DepartmentResponse {

    private long catId;

    private String catName;

    private ArrayList<Department> deptDto;

    private boolean checked;

    public long getCatId() {
        return catId;
    }

    public void setCatId(long catId) {
        this.catId = catId;
    }

    public String getCatName() {
        return catName;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    public ArrayList<Department> getDeptDto() {
        return deptDto;
    }

    public void setDeptDto(ArrayList<Department> deptDto) {
        this.deptDto = deptDto;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
