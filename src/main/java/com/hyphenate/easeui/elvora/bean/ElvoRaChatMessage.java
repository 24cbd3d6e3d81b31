/*
 * A plain holder with a getter and setter per field and no checks or conversions, so whatever a
 * database helper or caller writes is read back unchanged, nulls included. The notice and session
 * helpers use some fields as keys: msg_ID picks the notice row to rewrite or mark read, type with
 * appId picks the session row, and sentTime orders every listing newest first. Objects start from
 * the no-argument constructor, so any field not set keeps its Java default.
 */
package com.hyphenate.easeui.elvora.bean;

/**
 * One chat message, notice or session row of the local chat database (ChatMessageDBUtils and the
 * notice and session helpers). appId, type and length are boxed: callers unbox or null-check them.
 */
public class ElvoRaChatMessage {
    /**
     * The local _id of the row.
     */
    private long id;
    /**
     * The notice table matches rows on this value through String.valueOf, so a second notice with
     * the same msg_ID rewrites the stored row instead of adding one, and a null msg_ID becomes the
     * text "null".
     */
    private String msg_ID;
    /**
     * ElvoRaChatConstants.MSG_DIRECTION_SEND_0 or MSG_DIRECTION_RECV_1.
     */
    private int msgDirection;
    private int isOver;
    private int isAcked;
    private int isDelivered;
    private int isListened;
    /**
     * 0 created, 1 sending, 2 sent, 3 failed (ElvoRaChatConstants.MSG_STATUS_*).
     */
    private int msgStatus;
    /**
     * Download state of an image or voice file; not stored in the chat table.
     */
    private int msgDownLoadStatus;
    /**
     * Second half of the session key: sessionKey turns it into text with String.valueOf, so an
     * unset appId gives the key "null" rather than "0".
     */
    private Long appId;
    private String taskCode;
    /**
     * The session: 1 doctor chat, 2 customer service, above 2 a notice type (ElvoRaChatConstants.TYPE_*).
     */
    private Integer type;
    private int subtype;
    private String subject;
    private int status;
    /**
     * The keyword search of the notice table only looks at rows whose contentType is 1.
     */
    private int contentType;
    private int height;
    private int width;
    private Long length;
    /**
     * The keyword queries of the notice and session tables match this and buzzData with LIKE, '/'
     * being the escape character, so a hit in either field returns the row.
     */
    private String content;
    private String url;
    private String localUrl;
    private String secret;
    private String thumbnailUrl;
    private String thumbnailLocalPath;
    private String thumbnailSecret;
    private String buzzData;
    private int chatType;
    private String esAccountFrom;
    private String esAccountTo;
    private int senderType;
    private long senderId;
    private String senderNickName;
    private String senderHead;
    private long receiverId;
    private String receiverNickName;
    /**
     * Every listing of the notice and session tables sorts on this descending, and the per-type
     * session query keeps the row holding the largest sentTime of each type, so a row stands for
     * its type only by having the highest value.
     */
    private long sentTime;
    /**
     * ElvoRaChatConstants.IS_UNREAD (0) or IS_READ (1).
     */
    private int unread;
    /**
     * Unread messages of the session this row stands for (notice and session tables).
     */
    private int unreadNum;

    /**
     * Leaves every number at 0 and every string and boxed field null, so until set the object
     * reads as a sent, just created, unread message (0 in msgDirection, msgStatus and unread).
     */
    public ElvoRaChatMessage() {
    }

    /**
     * For a notice already stored, ChatMessageNoticeDBUtils.insertOrUpdateChat returns the id of
     * the row it found, not the id of the object passed in.
     */
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getMsg_ID() {
        return msg_ID;
    }

    public void setMsg_ID(String msg_ID) {
        this.msg_ID = msg_ID;
    }

    public int getMsgDirection() {
        return msgDirection;
    }

    public void setMsgDirection(int msgDirection) {
        this.msgDirection = msgDirection;
    }

    public int getIsOver() {
        return isOver;
    }

    public void setIsOver(int isOver) {
        this.isOver = isOver;
    }

    public int getIsAcked() {
        return isAcked;
    }

    public void setIsAcked(int isAcked) {
        this.isAcked = isAcked;
    }

    public int getIsDelivered() {
        return isDelivered;
    }

    public void setIsDelivered(int isDelivered) {
        this.isDelivered = isDelivered;
    }

    public int getIsListened() {
        return isListened;
    }

    public void setIsListened(int isListened) {
        this.isListened = isListened;
    }

    public int getMsgStatus() {
        return msgStatus;
    }

    public void setMsgStatus(int msgStatus) {
        this.msgStatus = msgStatus;
    }

    public int getMsgDownLoadStatus() {
        return msgDownLoadStatus;
    }

    public void setMsgDownLoadStatus(int msgDownLoadStatus) {
        this.msgDownLoadStatus = msgDownLoadStatus;
    }

    /**
     * May return null; assigning the result to a long unboxes it and throws NullPointerException
     * when no appId was set.
     */
    public Long getAppId() {
        return appId;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    public String getTaskCode() {
        return taskCode;
    }

    public void setTaskCode(String taskCode) {
        this.taskCode = taskCode;
    }

    /**
     * Both queryAllSession methods pass this to int parameters, so the rows they read must carry a
     * type or the unboxing throws NullPointerException.
     */
    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public int getSubtype() {
        return subtype;
    }

    public void setSubtype(int subtype) {
        this.subtype = subtype;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * Null when no length was set; unlike width and height it has no 0 default.
     */
    public Long getLength() {
        return length;
    }

    public void setLength(Long length) {
        this.length = length;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getThumbnailLocalPath() {
        return thumbnailLocalPath;
    }

    public void setThumbnailLocalPath(String thumbnailLocalPath) {
        this.thumbnailLocalPath = thumbnailLocalPath;
    }

    public String getThumbnailSecret() {
        return thumbnailSecret;
    }

    public void setThumbnailSecret(String thumbnailSecret) {
        this.thumbnailSecret = thumbnailSecret;
    }

    public String getBuzzData() {
        return buzzData;
    }

    public void setBuzzData(String buzzData) {
        this.buzzData = buzzData;
    }

    public int getChatType() {
        return chatType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public String getEsAccountFrom() {
        return esAccountFrom;
    }

    public void setEsAccountFrom(String esAccountFrom) {
        this.esAccountFrom = esAccountFrom;
    }

    public String getEsAccountTo() {
        return esAccountTo;
    }

    public void setEsAccountTo(String esAccountTo) {
        this.esAccountTo = esAccountTo;
    }

    public int getSenderType() {
        return senderType;
    }

    public void setSenderType(int senderType) {
        this.senderType = senderType;
    }

    public long getSenderId() {
        return senderId;
    }

    public void setSenderId(long senderId) {
        this.senderId = senderId;
    }

    public String getSenderNickName() {
        return senderNickName;
    }

    public void setSenderNickName(String senderNickName) {
        this.senderNickName = senderNickName;
    }

    public String getSenderHead() {
        return senderHead;
    }

    public void setSenderHead(String senderHead) {
        this.senderHead = senderHead;
    }

    public long getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(long receiverId) {
        this.receiverId = receiverId;
    }

    public String getReceiverNickName() {
        return receiverNickName;
    }

    public void setReceiverNickName(String receiverNickName) {
        this.receiverNickName = receiverNickName;
    }

    public long getSentTime() {
        return sentTime;
    }

    public void setSentTime(long sentTime) {
        this.sentTime = sentTime;
    }

    public int getUnread() {
        return unread;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }

    /**
     * Filled by queryAllSession: in the notice table it is the type's unread count floored at 0 by
     * Math.max, in the session table the chat and notice unread counts of the type added together.
     */
    public int getUnreadNum() {
        return unreadNum;
    }

    /**
     * queryAllUnRead of the session table lists a session only while the stored value is above 0,
     * so a session whose stored count is 0 does not appear there.
     */
    public void setUnreadNum(int unreadNum) {
        this.unreadNum = unreadNum;
    }

    /**
     * Joins every field by string concatenation, so unset objects print as null and unset numbers
     * as 0; an unset int cannot be told apart from a stored 0.
     */
    @Override
    public String toString() {
        return "ElvoRaChatMessage{" + "id=" + id + ", " + "msg_ID=" + msg_ID + ", " + "msgDirection=" + msgDirection + ", " + "isOver=" + isOver + ", " + "isAcked=" + isAcked + ", " + "isDelivered=" + isDelivered + ", " + "isListened=" + isListened + ", " + "msgStatus=" + msgStatus + ", " + "msgDownLoadStatus=" + msgDownLoadStatus + ", " + "appId=" + appId + ", " + "taskCode=" + taskCode + ", " + "type=" + type + ", " + "subtype=" + subtype + ", " + "subject=" + subject + ", " + "status=" + status + ", " + "contentType=" + contentType + ", " + "height=" + height + ", " + "width=" + width + ", " + "length=" + length + ", " + "content=" + content + ", " + "url=" + url + ", " + "localUrl=" + localUrl + ", " + "secret=" + secret + ", " + "thumbnailUrl=" + thumbnailUrl + ", " + "thumbnailLocalPath=" + thumbnailLocalPath + ", " + "thumbnailSecret=" + thumbnailSecret + ", " + "buzzData=" + buzzData + ", " + "chatType=" + chatType + ", " + "esAccountFrom=" + esAccountFrom + ", " + "esAccountTo=" + esAccountTo + ", " + "senderType=" + senderType + ", " + "senderId=" + senderId + ", " + "senderNickName=" + senderNickName + ", " + "senderHead=" + senderHead + ", " + "receiverId=" + receiverId + ", " + "receiverNickName=" + receiverNickName + ", " + "sentTime=" + sentTime + ", " + "unread=" + unread + ", " + "unreadNum=" + unreadNum + "}";
    }
}
