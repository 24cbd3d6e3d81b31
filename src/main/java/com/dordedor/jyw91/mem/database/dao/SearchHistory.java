/*
 * Entity for one search history row, mapped by SearchHistoryDao. The id is a boxed Long that stays
 * null until the row is inserted.
 */
package com.dordedor.jyw91.mem.database.dao;

/**搜索历史：type 为搜索类型，key 为搜索关键字，time 为最近搜索时间，count 为重复搜索次数*/
public class SearchHistory {

    private Long id;

    private int type;

    private String key;

    private long time;

    /**
     * The count is a plain int; this class never increments it or updates time on its own.
     */
    private int count;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Leaves every field at its default: a null id and key, and zero for type, time and count.
     */
    public SearchHistory() {
    }

    /**
     * Used by SearchHistoryDao.readEntity to rebuild a row together with its stored id.
     */
    public SearchHistory(Long id, int type, String key, long time, int count) {
        this.id = id;
        this.type = type;
        this.key = key;
        this.time = time;
        this.count = count;
    }

    /**
     * Leaves the id null for a row not yet inserted, so the database assigns it on insert.
     */
    public SearchHistory(int type, String key, long time, int count) {
        this.type = type;
        this.key = key;
        this.time = time;
        this.count = count;
    }
}
