/*
 * Gathers the table and column names and the integer code sets used by chat, notice, session and
 * search-history storage and by message routing. The class has no methods, so callers read these
 * values directly. Each integer group is its own code space. The routing types cover 1 through 15
 * and use each value once, and the subtypes do the same for 1 through 19. A new code must
 * therefore take an unused number within its own group.
 */
package com.hyphenate.easeui.elvora;

import android.provider.BaseColumns;

/**
 * Implementing BaseColumns also brings in its _ID and _COUNT names, so tables described here can
 * use the standard "_id" key column.
 */
public class ElvoRaChatConstants implements BaseColumns {

    public static final int DATABASE_VERSION = 1;


    /**
     * Table names for the four message-related tables; the search-history table name is kept in
     * TChatSearchHistory below.
     */
    public static String CHAT_TABLE_NAME = "chatMessage";
    public static String NOTICE_TABLE_NAME = "Notice";
    public static String SESSION_TABLE_NAME = "Session";
    public static String UPLOAD_FAIL_TABLE_NAME = "uploadFailChatMessage";

    /*****Notice table fields******************/
    public static String NEED_TIP_OUT_WORK_TIME = "isOutWork";//是否是工作时间外的自动回复
    public static String NEED_TIP_NO_DOCTOR = "isDefault";//是否是没有绑定医生 默认消息的标志
    public static String CLOSED = "closed";//是否结束

    /*****Chat table fields******************/
    public static final int IS_READ = 1;
    /**
     * Read state is an integer flag: 1 for read, 0 for unread.
     */
    public static int IS_UNREAD = 0;
    public static final String ESACCOUNT_FROM = "esAccountFrom";
    public static final String ESACCOUNT_TO = "esAccountTo";
    public static final String SEND_TIME = "sentTime";

    public static final String SUBJECT = "subject";
    public static final String TYPE = "type";
    public static final String CHAT_TYPE = "chatType";
    public static final String SUBTYPE = "subtype";

    /**
     * Column names for the app and task identifiers; TASK_CODE maps to the string "taskID", not
     * "taskCode".
     */
    public static final String APP_ID = "appID";
    public static final String TASK_CODE = "taskID";
    public static final String MI_PUSHAPPID = "YOUR_MI_PUSH_APP_ID";
    public static final String MI_PUSHAPPKEY = "YOUR_MI_PUSH_APP_KEY";



    //路由
    //单聊，也叫大内科聊天，或者叫医生聊天

    public static final int TYPE_DOCTOR_CHAT = 1;

    //客服聊天
    public static final int TYPE_CUSTOM_SERVICE_CHAT = 2;

    //危重病聊天
    public static final int TYPE_SERIOUS_ILLNESS = 3;

    //有确诊会话群聊
    public static final int TYPE_WITH_DIAGNOSIS = 4;

    //问诊单/门诊待办群聊
    public static final int TYPE_GROUP_CONSULTATION = 5;

    //报告解读
    public static final int TYPE_REPORT_INTERPRETATION = 6;

    //转诊
    public static final int TYPE_REMOTE_REVIEW = 7;

    //发送系统提示给医生或者病人
    public static final int TYPE_SYSTEM_TIP = 8;

    //健康指导
    public static final int TYPE_HEALTH_GUIDANCE = 9;

    //病历
    public static final int TYPE_MEDICAL_ARCHIVES = 10;

    //一般性消息
    public static final int TYPE_INFO = 12;

    //问卷
    public static final int TYPE_QUESTIONNAIRE = 11;

    //服务通知
    public static final int TYPE_INFO_NEWS = 15;

    //问卷完成通知医生
    public static final int TYPE_QUESTIONNAIRE_NEWS = 14;

    //健康报告
    public static final int TYPE_HEALTH_REPORT = 13;



    public static final String MEDIA_URL = "url";
    public static final String MEDIA_LOCAL_URL = "localUrl";
    public static final String MEDIA_SECRET = "secret";
    public static final String MEDIA_THUMBNAIL_URL = "thumbnailUrl";
    public static final String MEDIA_THUMBNAIL_SECRET = "thumbnailSecret";
    public static final String MEDIA_THUMBNAIL_LOCAL_PATH = "thumbnailLocalPath";
    public static final String WIDTH = "width";
    public static final String HEIGHT = "height";

    public static final String CONTENT = "content";
    public static final String CONTENT_TYPE = "contentType";
    public static final String LENGTH = "length";


    /**
     * The four send states are stored in the column named by MSG_STATUS below.
     */
    public static final int MSG_STATUS_CREAT_0 = 0;//消息初始化状态(发送失败以后，或者发送动作刚开始时)
    public static final int MSG_STATUS_INPROGRESS_1 = 1;//发送中
    public static final int MSG_STATUS_SUCCESS_2 = 2;//发送成功
    public static final int MSG_STATUS_FAIL_3 = 3;//发送失败
    public static String MSG_STATUS= "msgStatus";

    /**
     * Download states use the same order as the send states above: 0 pending, 1 running, 2 done, 3
     * failed.
     */
    public static final int FILE_DOWNLOAD_STAATUS_PENDING_0 = 0;
    public static final int FILE_DOWNLOAD_STAATUS_DOWNLOADING_1 = 1;
    public static final int FILE_DOWNLOAD_STAATUS_SUCCESSED_2 = 2;
    public static final int FILE_DOWNLOAD_STAATUS_FAILED_3 = 3;


    /**
     * Body types and chat types both use 1 to 3 but are separate code spaces, so a 2 means an
     * image body in one and a group chat in the other.
     */
    public static final int MSG_BODY_TYPE_TXT = 1;
    public static final int MSG_BODY_TYPE_IMAGE = 2;
    public static final int MSG_BODY_TYPE_VOICE = 3;
    public static final int MSG_CHAT_TYPE_SINGLE = 1;
    public static final int MSG_CHAT_TYPE_GROUP = 2;
    public static final int MSG_CHAT_TYPE_ROOM = 3;

    public static String MSG_ID = "msg_ID";
    public static String MSG_DIRECTION= "msgDirection";
    /**
     * Direction values for the MSG_DIRECTION column: 0 for outgoing messages, 1 for incoming ones.
     */
    public static int MSG_DIRECTION_SEND_0 = 0;
    public static int MSG_DIRECTION_RECV_1 = 1;
    public static String MSG_TYPE= "msgType";
    public static String MSG_FILE_DOWNLOAD_STATUS= "msgDownLoadStatus";

    public static String IS_ACKED = "isAcked";
    public static String IS_DELIVERED = "isDelivered";
    public static String IS_OVER= "isOver";
    public static String IS_LISTENED = "isListened";
    public static final String UNREAD = "unread";
    public static final String UNREADNUM = "unreadNum";
    public static final String SENDER_NICK_NAME = "senderNickName";
    public static final String RECEIVER_NICK_NAME= "receiverNickName";
    public static final String SENDER_HEAD = "senderHead";

    /**
     * Sender and receiver are each stored as an id plus a type code taken from the SENDER_TYPE_*
     * values below.
     */
    public static final String SENDER_ID =  "senderId";
    public static final String RECEIVER_ID = "receiverId";
    public static final String SENDER_TYPE =  "senderType";
    public static final String RECEIVER_TYPE = "receiverType";
    public static final int SENDER_TYPE_MEMBER = 1;//用户
    public static final int SENDER_TYPE_DOCTOR = 2;//医生
    public static final int SENDER_TYPE_EXPERT = 3;//专家
    /**
     * Service-type codes are a separate set from sender types. A doctor is 0 here but 2 as a
     * sender type, so the two must not be mixed.
     */
    public static final int MSG_CHAT_SERVICE_TYPE_DOCTOR = 0;//医生
    public static final int MSG_CHAT_SERVICE_TYPE_CUSTOMER_SESRVICE = 1;//客服

    public static final String BUSSINESS_DATA = "buzzData";


    /**
     * Subtype codes form their own set. Some match the routing type number, such as serious
     * illness, which is 3 in both, and medical archives, which is 10 in both. Others differ: a
     * questionnaire is 11 as a type but 12 as a subtype.
     */
    public static final int SUBTYPE_LOCAL_SYSTEM_TIP = 1;
    public static final int SUBTYPE_CONSULTATION_DETAIL = 2;
    public static final int SUBTYPE_SERIOUS_ILLNESS = 3;
    public static final int SUBTYPE_WITH_DIAGNOSIS = 4;
    public static final int SUBTYPE_GROUP_CONSULTATION = 5;
    public static final int SUBTYPE_REPORT_INTERPRETATION = 6;
    public static final int SUBTYPE_REMOTE_REVIEW = 7;
    public static final int SUBTYPE_DOCTOR_INFO = 8;
    public static final int SUBTYPE_HOSPTIAL_INFO = 9;

    public static final int SUBTYPE_MEDICAL_ARCHIVES = 10;
    public static final int SUBTYPE_INFO= 11;
    public static final int SUBTYPE_QUESTIONNAIRE= 12;
    public static final int SUBTYPE_QUESTIONNAIRE_RESULT = 13;

    public static final int SUBTYPE_CLOSE = 14;
    public static final int SUBTYPE_UPDATE_MEMBER_INFO = 15;
    public static final int SUBTYPE_PLATFORM_INFO = 16;
    public static final int SUBTYPE_DOWNLOAD_APP= 17;
    public static final int SUBTYPE_SERIOUS_ILLNESS_CIRCUIT= 18;
    public static final int SUBTYPE_FACK_BACK= 19;

    public static final String STATUS = "status";


    /*****Search history table fields ******************/
    public  static class TChatSearchHistory {

        /**
         * Search-history table and its columns for the key text, time, count and type of each
         * saved search.
         */
        public static final String TABLE_NAME = "searchHistory";

        public static final String SEARCH_HISTORY_KEY = "search_history_key";
        public static final String SEARCH_HISTORY_TIME = "search_history_time";
        public static final String SEARCH_HISTORY_COUNT = "search_history_count";
        public static final String SEARCH_HISTORY_TYPE = "search_history_type";
    }

    /**
     * Joining these two strings around a key such as 42 gives "db_chat_42.db".
     */
    final public static String CHAT_DATABASE_NAME_PREFIX  = "db_chat_";
    final public static String CHAT_DATABASE_NAME_SUFFIX  = ".db";


}
