/*
 * Holds one department's id and name. Serializable lets it travel as an Intent extra, and both
 * fields are null after the no-arg constructor.
 */
package com.dordedor.jyw91.mem.business.department;

import java.io.Serializable;

/**
 * 科室（作为Intent的extra传递）
 */
public class Department implements Serializable {

    /**
     * A fixed value keeps serialized instances readable after compatible changes to the class.
     */
    private static final long serialVersionUID = 1L;

    private Long deptId;

    private String deptName;

    public Department() {
    }

    public Department(Long deptId, String deptName) {
        this.deptId = deptId;
        this.deptName = deptName;
    }

    public Long getDeptId() {
        return deptId;
    }

    public void setDeptId(Long deptId) {
        this.deptId = deptId;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }
}
