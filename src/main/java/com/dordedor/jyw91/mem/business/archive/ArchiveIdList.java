/*
 * Wraps the list of record ids sent to delete medical records; the list is null until setIdList is
 * called.
 */
package com.dordedor.jyw91.mem.business.archive;

import java.util.ArrayList;

/**
 * 病历ID列表（删除病历用）
 */
public class ArchiveIdList {

    private ArrayList<Long> idList;

    public ArrayList<Long> getIdList() {
        return idList;
    }

    public void setIdList(ArrayList<Long> idList) {
        this.idList = idList;
    }
}
