package com.hyphenate.easeui.elvora.bean;

/**
 * One remembered search keyword of the chat search screen, a row of the searchHistory table
 * (DBMSearchHistory): the key is unique, count is how often it was searched, time the last search.
 */
public class ChatSearchHistory {
    private int id;
    private String key;
    private int type;
    private long time;
    private int count;

    /**
     * A row read back from the table.
     */
    public ChatSearchHistory(int id, String key, int type, long time, int count) {
        this.id = id;
        this.key = key;
        this.type = type;
        this.time = time;
        this.count = count;
    }

    /**
     * A new search; DBMSearchHistory stores it with count 1 or raises the stored count.
     */
    public ChatSearchHistory(int type, String key, long time) {
        this.type = type;
        this.key = key;
        this.time = time;
        this.count = 1;
    }

    public String getKey() {
        return key;
    }

    public int getType() {
        return type;
    }

    public long getTime() {
        return time;
    }

    public int getCount() {
        return count;
    }
}
