/*
 * Holds one news item's id, title, thumbnail, creation time, read flag, three counters and a
 * layout position, all exposed through getters and setters.
 */
package com.dordedor.jyw91.mem.business.info;

/**
 * 资讯；readFlag 为null表示未读，1表示已读；position 为列表布局类型(0-4)
 */
public class Info {

    private Long infoId;

    private String title;

    private String thumbnail;

    /**
     * Kept as a boxed Long, so a missing date is null. This class does not fix the unit of the
     * value.
     */
    private Long createDate;

    private Integer readFlag;

    /**
     * The three counters are boxed Integers, so a missing count is null rather than 0 and needs a
     * null check before arithmetic or display.
     */
    private Integer collectCount;

    private Integer reviewCount;

    private Integer thumbUpCount;

    /**
     * Unlike the other fields this is a primitive int, so it defaults to 0 when never set and
     * cannot be null. Nothing here checks it against the documented range.
     */
    private int position;

    public Long getInfoId() {
        return infoId;
    }

    public void setInfoId(Long infoId) {
        this.infoId = infoId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public Long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Long createDate) {
        this.createDate = createDate;
    }

    public Integer getReadFlag() {
        return readFlag;
    }

    public void setReadFlag(Integer readFlag) {
        this.readFlag = readFlag;
    }

    public Integer getCollectCount() {
        return collectCount;
    }

    public void setCollectCount(Integer collectCount) {
        this.collectCount = collectCount;
    }

    public Integer getReviewCount() {
        return reviewCount;
    }

    public void setReviewCount(Integer reviewCount) {
        this.reviewCount = reviewCount;
    }

    public Integer getThumbUpCount() {
        return thumbUpCount;
    }

    public void setThumbUpCount(Integer thumbUpCount) {
        this.thumbUpCount = thumbUpCount;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
