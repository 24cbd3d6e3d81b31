/*
 * Generic page of results: the records list of type T, a shorting value and a
 * PageResponseChildBean pager, each exposed through a plain getter and setter with no checks.
 */
package com.dordedor.jyw91.mem.business;

import java.util.ArrayList;

public class PageResponseBean<T> {
    
    private ArrayList<T> records;
    private int shorting;
    private PageResponseChildBean pager;

    public ArrayList<T> getRecords() {
        return records;
    }

    public void setRecords(ArrayList<T> records) {
        this.records = records;
    }

    public int getShorting() {
        return shorting;
    }

    public void setShorting(int shorting) {
        this.shorting = shorting;
    }

    public PageResponseChildBean getPager() {
        return pager;
    }

    public void setPager(PageResponseChildBean pager) {
        this.pager = pager;
    }
}
