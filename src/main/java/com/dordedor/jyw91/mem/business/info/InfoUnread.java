/*
 * Has the same shape as InfoPush (an information id paired with an int unread value) but is a
 * separate greenDAO entity, stored by InfoUnreadDao in the INFO_UNREAD table.
 */
package com.dordedor.jyw91.mem.business.info;

/**缓存未读状态*/
public class InfoUnread {

    private Long infoId;

    private int  unread;

    public Long getInfoId() {
        return infoId;
    }

    public void setInfoId(Long infoId) {
        this.infoId = infoId;
    }

    public int getUnread() {
        return unread;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }

    public InfoUnread() {
    }

    public InfoUnread(Long infoId, int unread) {
        this.infoId = infoId;
        this.unread = unread;
    }
}
