/*
 * Translates chat messages between the Hyphenate SDK's EMMessage, the local ElvoRaChatMessage
 * record and the UploadChatMessageBean exchanged with the backend. Each conversion direction is a
 * separate public method. Each one copies header fields, maps the SDK's direction, status,
 * chat-type and download-status enums onto integer constants, and moves extension attributes
 * stored under string keys such as "appID", "taskID" and "senderId". It then branches on the body
 * type for text, image and voice. Image and voice bodies taken from the SDK pass first through the
 * two private converters, and the resulting U*MessageBody objects are read back field by field.
 * Apart from the lazily created singleton the class keeps no state, so the methods may be called
 * in any order.
 */
package com.hyphenate.easeui.elvora;

import android.text.TextUtils;

import com.common.log.DebugLog;
import com.hyphenate.chat.EMFileMessageBody;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMMessageBody;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.hyphenate.easeui.elvora.bean.ElvoRaChatMessage;
import com.hyphenate.easeui.elvora.bean.ChatMessageContentBean;
import com.hyphenate.easeui.elvora.bean.UploadChatMessageBean;
import com.hyphenate.easeui.datastore.bean.message.ImageSize;
import com.hyphenate.easeui.datastore.bean.message.UImageMessageBody;
import com.hyphenate.easeui.datastore.bean.message.UTextMessageBody;
import com.hyphenate.easeui.datastore.bean.message.UVoiceMessageBody;

import java.io.File;
import java.util.ArrayList;

public class UConvertChatMessageUtils {

    /**
     * Set by the first getInstance call and reused afterwards; the private constructor leaves
     * getInstance as the only way to obtain an instance.
     */
    private static UConvertChatMessageUtils instance = null;

    private UConvertChatMessageUtils() {

    }

    /**
     * Creates the instance lazily on the first call and returns that same object on every later
     * call.
     */
    public static UConvertChatMessageUtils getInstance() {
        if (instance == null) {
            instance = new UConvertChatMessageUtils();
        }
        return instance;
    }

    /**
     * 将环信的EMMessage转换为本地的Message
     *
     * @param message
     * @return
     */
    public ElvoRaChatMessage buildBaseChatMessage(EMMessage message) {
        // Fills the record only by reading the SDK message, which is left unchanged. Extension
        // attributes that are missing fall back to -1 for numbers, an empty string for text and 0
        // for isOver, so a message without "appID" yields appId -1.
        ElvoRaChatMessage mChatMessage = new ElvoRaChatMessage();

        mChatMessage.setMsg_ID(message.getMsgId());

        // Only SEND maps to direction 0; a received message, or anything else the SDK reports, is
        // stored as 1.
        mChatMessage.setMsgDirection(message.direct() == EMMessage.Direct.SEND ? ElvoRaChatConstants.MSG_DIRECTION_SEND_0 : ElvoRaChatConstants.MSG_DIRECTION_RECV_1);

        mChatMessage.setEsAccountTo(message.getTo());
        mChatMessage.setEsAccountFrom(message.getFrom());

        mChatMessage.setIsOver(message.getIntAttribute(ElvoRaChatConstants.IS_OVER, 0));

        mChatMessage.setIsAcked(message.isAcked() ? 1 : 0);
        mChatMessage.setIsListened(message.isListened() ? 1 : 0);

        // The four SDK states map one-to-one onto 0 to 3; any other status leaves msgStatus
        // untouched by this method.
        EMMessage.Status status = message.status();
        if (status == EMMessage.Status.CREATE) {
            mChatMessage.setMsgStatus(ElvoRaChatConstants.MSG_STATUS_CREAT_0);
        } else if (status == EMMessage.Status.INPROGRESS) {
            mChatMessage.setMsgStatus(ElvoRaChatConstants.MSG_STATUS_INPROGRESS_1);
        } else if (status == EMMessage.Status.SUCCESS) {
            mChatMessage.setMsgStatus(ElvoRaChatConstants.MSG_STATUS_SUCCESS_2);
        } else if (status == EMMessage.Status.FAIL) {
            mChatMessage.setMsgStatus(ElvoRaChatConstants.MSG_STATUS_FAIL_3);
        }

        // These keys are the same ones buildEMMessage writes, so a record converted to EMMessage
        // and back keeps appId, taskCode, type, subtype, subject and buzzData.
        mChatMessage.setAppId(message.getLongAttribute("appID", -1l));
        mChatMessage.setTaskCode(message.getStringAttribute("taskID", ""));
        mChatMessage.setType(message.getIntAttribute("type", -1));
        mChatMessage.setSubtype(message.getIntAttribute("subtype", -1));
        mChatMessage.setSubject(message.getStringAttribute("subject", ""));
        mChatMessage.setBuzzData(message.getStringAttribute("buzzData", ""));
        mChatMessage.setStatus(message.getIntAttribute("status", -1));


        // Chat, GroupChat and ChatRoom map to the three local chat-type constants; any other chat
        // type leaves chatType unset here.
        if (EMMessage.ChatType.Chat == message.getChatType()) {
            mChatMessage.setChatType(ElvoRaChatConstants.MSG_CHAT_TYPE_SINGLE);
        } else if (EMMessage.ChatType.GroupChat == message.getChatType()) {
            mChatMessage.setChatType(ElvoRaChatConstants.MSG_CHAT_TYPE_GROUP);
        } else if (EMMessage.ChatType.ChatRoom == message.getChatType()) {
            mChatMessage.setChatType(ElvoRaChatConstants.MSG_CHAT_TYPE_ROOM);
        }

        mChatMessage.setSenderType(message.getIntAttribute("senderType", -1));
        mChatMessage.setSenderId(message.getLongAttribute("senderId", -1));
        mChatMessage.setSenderNickName(message.getStringAttribute("senderNickName", ""));
        mChatMessage.setSenderHead(message.getStringAttribute("senderHead", ""));

        // The SDK message time becomes sentTime; buildEMMessage later writes this single value
        // into both localTime and msgTime.
        mChatMessage.setSentTime(message.getMsgTime());

        mChatMessage.setUnread(message.isUnread() ? 0 : 1);

        // Only TXT, IMAGE and VOICE bodies are handled; for any other type, contentType, content
        // and the media fields are not set.
        EMMessage.Type type = message.getType();
        EMMessageBody messageBody = message.getBody();
        // 文本类型
        if (EMMessage.Type.TXT == type) {
            mChatMessage.setContentType(ElvoRaChatConstants.MSG_BODY_TYPE_TXT);
            // The text is wrapped in a UTextMessageBody and read straight back with getText, so
            // content holds the plain message text.
            UTextMessageBody mTextMessageBody = new UTextMessageBody(((EMTextMessageBody) messageBody).getMessage());
            mChatMessage.setContent(mTextMessageBody.getText());
            // 图片类型
        } else if (EMMessage.Type.IMAGE == type) {
            mChatMessage.setContentType(ElvoRaChatConstants.MSG_BODY_TYPE_IMAGE);
            // The image body is first copied into a UImageMessageBody, and the record is filled
            // from that copy, the same route buildEMMessageUploadService takes.
            UImageMessageBody uImagemessageBody = convertImageMessageBody((EMImageMessageBody) messageBody);

            mChatMessage.setUrl(uImagemessageBody.getRemoteUrl());
            mChatMessage.setLocalUrl(uImagemessageBody.getLocalUrl());

            mChatMessage.setWidth(uImagemessageBody.getSize().getWidth());
            mChatMessage.setHeight(uImagemessageBody.getSize().getHeight());
            // For images the content column holds the file name rather than text; buildEMMessage
            // reads it back into setFileName.
            mChatMessage.setContent(uImagemessageBody.getFileName());
            mChatMessage.setLength((long) uImagemessageBody.getThumbFileLength());
            mChatMessage.setMsgDownLoadStatus(uImagemessageBody.getDownLoadStatus());

            // The secret and the thumbnail URL, path and secret are kept so that buildEMMessage
            // can restore them onto a new EMImageMessageBody.
            mChatMessage.setSecret(uImagemessageBody.getSecret());
            mChatMessage.setThumbnailUrl(uImagemessageBody.getThumbnailUrl());
            mChatMessage.setThumbnailLocalPath(uImagemessageBody.getThumbLocalPath());
            mChatMessage.setThumbnailSecret(uImagemessageBody.getThumbSecret());

            // 音频类型
        } else if (EMMessage.Type.VOICE == type) {
            mChatMessage.setContentType(ElvoRaChatConstants.MSG_BODY_TYPE_VOICE);
            // Voice bodies go through convertVoiceMessageBody; content again carries the file
            // name, as it does for images.
            UVoiceMessageBody uVoiceMessageBody = convertVoiceMessageBody((EMVoiceMessageBody) messageBody);
            mChatMessage.setContent(uVoiceMessageBody.getFileName());

            mChatMessage.setUrl(uVoiceMessageBody.getRemoteUrl());
            mChatMessage.setLocalUrl(uVoiceMessageBody.getLocalUrl());

            // The SDK's voice length is widened to long for the record; buildEMMessage narrows it
            // back with intValue.
            mChatMessage.setLength((long) uVoiceMessageBody.getLength());
            mChatMessage.setMsgDownLoadStatus(uVoiceMessageBody.getDownLoadStatus());
        }

        // Logs the whole converted record under the "EaseChat" tag.
        DebugLog.d("EaseChat", "buildBaseChatMessage=" + mChatMessage.toString());

        return mChatMessage;
    }

    /**
     * 将数据库里面的ChatMessage转换为环信的EMMessage
     *
     * @return
     * @param baseChatMessages
     */
    public ArrayList<EMMessage> buildEMMessages(ArrayList<ElvoRaChatMessage> baseChatMessages) {
        // Converts the records in list order, so the result is index-aligned with the input; an
        // empty input gives an empty list.
        ArrayList<EMMessage> emMessages = new ArrayList<>();
        for (ElvoRaChatMessage msg : baseChatMessages) {
            emMessages.add(buildEMMessage(msg));
        }
        return emMessages;
    }

    /**
     * Direction 0 becomes an outgoing message and every other value an incoming one. The factory
     * is given a null argument, and the body is attached only after the switch.
     */
    public EMMessage buildEMMessage(ElvoRaChatMessage msg) {
        EMMessage emMessage;
        if (msg.getMsgDirection() == ElvoRaChatConstants.MSG_DIRECTION_SEND_0) {
            emMessage = EMMessage.createSendMessage(null);
        } else {
            emMessage = EMMessage.createReceiveMessage(null);
        }
        // Stays null for content types other than text, image and voice, and that null is what
        // addBody then receives.
        EMMessageBody messageBody = null;
        switch (msg.getContentType()) {
            case ElvoRaChatConstants.MSG_BODY_TYPE_TXT:
                messageBody = new EMTextMessageBody(msg.getContent());
                break;

            case ElvoRaChatConstants.MSG_BODY_TYPE_IMAGE:
                // A known local path is preferred for the image file. Otherwise the remote URL
                // string is wrapped in a File so the body can still be constructed, and an empty
                // local URL is recorded.
                if (null != msg.getLocalUrl()) {
                    messageBody = new EMImageMessageBody(new File(msg.getLocalUrl()));
                    ((EMImageMessageBody) messageBody).setLocalUrl(msg.getLocalUrl());

                } else {
                    messageBody = new EMImageMessageBody(new File(msg.getUrl()));
                    ((EMImageMessageBody) messageBody).setLocalUrl("");
                }
                ((EMImageMessageBody) messageBody).setRemoteUrl(msg.getUrl());
                ((EMImageMessageBody) messageBody).setFileName(msg.getContent());
                ((EMImageMessageBody) messageBody).setSendOriginalImage(false);

                ((EMImageMessageBody) messageBody).setThumbnailUrl(msg.getUrl());

                ((EMImageMessageBody) messageBody).setSecret(msg.getSecret());
                ((EMImageMessageBody) messageBody).setThumbnailLocalPath(msg.getThumbnailLocalPath());
                ((EMImageMessageBody) messageBody).setThumbnailUrl(msg.getThumbnailUrl());
                ((EMImageMessageBody) messageBody).setThumbnailSecret(msg.getThumbnailSecret());
                break;

            case ElvoRaChatConstants.MSG_BODY_TYPE_VOICE:
                // The voice file is chosen the same way, local path first and remote URL second;
                // the stored Long length is narrowed to int for the constructor.
                if (null != msg.getLocalUrl()) {
                    messageBody = new EMVoiceMessageBody(new File(msg.getLocalUrl()), msg.getLength().intValue());
                } else {
                    messageBody = new EMVoiceMessageBody(new File(msg.getUrl()), msg.getLength().intValue());
                }
                ((EMVoiceMessageBody) messageBody).setFileName(msg.getContent());
                ((EMVoiceMessageBody) messageBody).setRemoteUrl(msg.getUrl());
                ((EMVoiceMessageBody) messageBody).setLocalUrl(msg.getLocalUrl());

                ((EMVoiceMessageBody) messageBody).setSecret(msg.getSecret());

                break;

            default:
                break;
        }

        // Once the body is attached, the header fields are copied from the record; the
        // acknowledgement flag is always set to false here.
        emMessage.addBody(messageBody);
        emMessage.setMsgId(msg.getMsg_ID());
        emMessage.setLocalTime(msg.getSentTime());
        emMessage.setTo(msg.getEsAccountTo());
        emMessage.setFrom(msg.getEsAccountFrom());
        emMessage.setUnread(msg.getUnread() == ElvoRaChatConstants.IS_UNREAD);
        emMessage.setAcked(false);
        emMessage.setListened(msg.getIsListened() != 0);


        // Reverse of the status mapping in buildBaseChatMessage; a value outside 0 to 3 leaves the
        // SDK message's own status.
        int status = msg.getMsgStatus();

        //0发送创建
        if (status == ElvoRaChatConstants.MSG_STATUS_CREAT_0) {
            emMessage.setStatus(EMMessage.Status.CREATE);
            //1发送中
        } else if (status == ElvoRaChatConstants.MSG_STATUS_INPROGRESS_1) {
            emMessage.setStatus(EMMessage.Status.INPROGRESS);

        } else if (status == ElvoRaChatConstants.MSG_STATUS_SUCCESS_2) {
            emMessage.setStatus(EMMessage.Status.SUCCESS);

        } else if (status == ElvoRaChatConstants.MSG_STATUS_FAIL_3) {
            emMessage.setStatus(EMMessage.Status.FAIL);
        }


        emMessage.setMsgTime(msg.getSentTime());
        // Each setAttribute overload follows the getter's type, so appId is stored as a long and
        // type and subtype as ints, matching the getLongAttribute and getIntAttribute reads in
        // buildBaseChatMessage.
        emMessage.setAttribute("appID", msg.getAppId());
        emMessage.setAttribute("taskID", msg.getTaskCode());
        emMessage.setAttribute("type", msg.getType());
        emMessage.setAttribute("subtype", msg.getSubtype());
        emMessage.setAttribute("subject", msg.getSubject());
        emMessage.setAttribute("buzzData", msg.getBuzzData());


        // The local chat-type constant is mapped back to the SDK enum; an unknown value leaves the
        // message's default chat type.
        if (ElvoRaChatConstants.MSG_CHAT_TYPE_SINGLE == msg.getChatType()) {
            emMessage.setChatType(EMMessage.ChatType.Chat);
        } else if (ElvoRaChatConstants.MSG_CHAT_TYPE_GROUP == msg.getChatType()) {
            emMessage.setChatType(EMMessage.ChatType.GroupChat);
        } else if (ElvoRaChatConstants.MSG_CHAT_TYPE_ROOM == msg.getChatType()) {
            emMessage.setChatType(EMMessage.ChatType.ChatRoom);
        }
        emMessage.setAttribute("senderType", msg.getSenderType());
        emMessage.setAttribute("senderId", msg.getSenderId());
        emMessage.setAttribute("senderNickName", msg.getSenderNickName());
        emMessage.setAttribute("senderHead", msg.getSenderHead());

        // buildBaseChatMessage does not read receiverId or receiverNickName back, but
        // buildEMMessageUploadService reads "receiverId" from the message and uses 0 when it is
        // absent.
        emMessage.setAttribute("receiverId", msg.getReceiverId());
        emMessage.setAttribute("receiverNickName", msg.getReceiverNickName());

        return emMessage;
    }

    /**
     * 将环信的ImageMessageBody转换为本地的ImageMessageBody
     *
     * @param emImagemessageBody
     * @return
     */
    private UImageMessageBody convertImageMessageBody(EMImageMessageBody emImagemessageBody) {
        // Copies the SDK image body into the local body type; width and height are gathered into
        // an ImageSize first.
        UImageMessageBody uImageMessageBody = new UImageMessageBody();

        ImageSize size = new ImageSize();
        size.setWidth(emImagemessageBody.getWidth());
        size.setHeight(emImagemessageBody.getHeight());

        uImageMessageBody.setSize(size);

        uImageMessageBody.setFileName(emImagemessageBody.getFileName());
        uImageMessageBody.setRemoteUrl(emImagemessageBody.getRemoteUrl());
        uImageMessageBody.setLocalUrl(emImagemessageBody.getLocalUrl());

        uImageMessageBody.setSecret(emImagemessageBody.getSecret());

        // The SDK download enum maps to the constants 0 to 3; any other value leaves the download
        // status unset.
        EMFileMessageBody.EMDownloadStatus downloadStatus = emImagemessageBody
                .downloadStatus();
        if (downloadStatus == EMFileMessageBody.EMDownloadStatus.PENDING) {
            uImageMessageBody.setDownLoadStatus(ElvoRaChatConstants.FILE_DOWNLOAD_STAATUS_PENDING_0);
        } else if (downloadStatus == EMFileMessageBody.EMDownloadStatus.DOWNLOADING) {
            uImageMessageBody.setDownLoadStatus(ElvoRaChatConstants.FILE_DOWNLOAD_STAATUS_DOWNLOADING_1);
        } else if (downloadStatus == EMFileMessageBody.EMDownloadStatus.SUCCESSED) {
            uImageMessageBody.setDownLoadStatus(ElvoRaChatConstants.FILE_DOWNLOAD_STAATUS_SUCCESSED_2);
        } else if (downloadStatus == EMFileMessageBody.EMDownloadStatus.FAILED) {
            uImageMessageBody.setDownLoadStatus(ElvoRaChatConstants.FILE_DOWNLOAD_STAATUS_FAILED_3);
        }

        // The thumbnail path, URL and secret are copied so that buildBaseChatMessage can store
        // them on the record.
        uImageMessageBody.setThumbLocalPath(emImagemessageBody.thumbnailLocalPath());

        uImageMessageBody.setThumbnailUrl(emImagemessageBody.getThumbnailUrl());
        uImageMessageBody.setThumbSecret(emImagemessageBody.getThumbnailSecret());

        return uImageMessageBody;
    }

    /**
     * 将环信的VoiceMessageBody转换为本地的UVoiceMessageBody
     */
    private UVoiceMessageBody convertVoiceMessageBody(
            EMVoiceMessageBody messageBody) {
        // Copies length, display name, file name, URLs and secret from the SDK voice body into the
        // local voice body.
        UVoiceMessageBody uVoiceMessageBody = new UVoiceMessageBody();
        uVoiceMessageBody.setLength(messageBody.getLength());
        uVoiceMessageBody.setDisplayName(messageBody.displayName());
        uVoiceMessageBody.setFileName(messageBody.getFileName());
        uVoiceMessageBody.setRemoteUrl(messageBody.getRemoteUrl());
        uVoiceMessageBody.setLocalUrl(messageBody.getLocalUrl());

        uVoiceMessageBody.setSecret(messageBody.getSecret());

        // Uses the same download-status mapping as convertImageMessageBody.
        EMFileMessageBody.EMDownloadStatus downloadStatus = messageBody.downloadStatus();
        if (downloadStatus == EMFileMessageBody.EMDownloadStatus.PENDING) {
            uVoiceMessageBody.setDownLoadStatus(ElvoRaChatConstants.FILE_DOWNLOAD_STAATUS_PENDING_0);
            // 正在下载
        } else if (downloadStatus == EMFileMessageBody.EMDownloadStatus.DOWNLOADING) {
            uVoiceMessageBody.setDownLoadStatus(ElvoRaChatConstants.FILE_DOWNLOAD_STAATUS_DOWNLOADING_1);
            // 下载成功
        } else if (downloadStatus == EMFileMessageBody.EMDownloadStatus.SUCCESSED) {
            uVoiceMessageBody.setDownLoadStatus(ElvoRaChatConstants.FILE_DOWNLOAD_STAATUS_SUCCESSED_2);
            // 下载失败
        } else if (downloadStatus == EMFileMessageBody.EMDownloadStatus.FAILED) {
            uVoiceMessageBody.setDownLoadStatus(ElvoRaChatConstants.FILE_DOWNLOAD_STAATUS_FAILED_3);
        }

        return uVoiceMessageBody;
    }


    /*上传数据到后台*/

    /**
     * 将环信的EMMessage转换为可上传到服务器的UploadChatMessageBean
     *
     * @param message
     * @return
     */
    public UploadChatMessageBean buildEMMessageUploadService(EMMessage message) {
        // Defaults here are 0 and empty strings, unlike the -1 defaults in buildBaseChatMessage,
        // so the same missing "appID" gives 0 in the upload bean.
        UploadChatMessageBean bean = new UploadChatMessageBean();
        bean.setAppId(message.getLongAttribute("appID", 0L));
        bean.setBuzzData(message.getStringAttribute("buzzData", ""));

        // The "type" attribute is read as a long. Doctor chat becomes buzzType 0 and
        // customer-service chat becomes 1; any other value leaves buzzType unset.
        // buildChatMessageInsertDataBase and buildEMMessageFromService reverse this 0/1 mapping.
        if (ElvoRaChatConstants.TYPE_DOCTOR_CHAT == message.getLongAttribute("type", 0L)) {
            bean.setBuzzType(0);
        } else if (ElvoRaChatConstants.TYPE_CUSTOM_SERVICE_CHAT == message.getLongAttribute("type", 0L)) {
            bean.setBuzzType(1);
        }

        // ChatRoom and GroupChat map directly; any other chat type, plain Chat included, is sent
        // as single chat.
        if (message.getChatType() == EMMessage.ChatType.ChatRoom) {
            bean.setChatType(ElvoRaChatConstants.MSG_CHAT_TYPE_ROOM);
        } else if (message.getChatType() == EMMessage.ChatType.GroupChat) {
            bean.setChatType(ElvoRaChatConstants.MSG_CHAT_TYPE_GROUP);
        } else {
            bean.setChatType(ElvoRaChatConstants.MSG_CHAT_TYPE_SINGLE);
        }
        bean.setEsAccountTo(message.getTo());
        bean.setReceiverId(message.getLongAttribute("receiverId", 0L));
        // Every bean built here labels the receiver as doctor and the sender as member, whatever
        // the message direction. The two methods that read beans back use senderType to decide the
        // direction.
        bean.setReceiverType(ElvoRaChatConstants.SENDER_TYPE_DOCTOR);

        bean.setEsAccountFrom(message.getFrom());
        bean.setSenderId(message.getLongAttribute("senderId", 0L));
        bean.setSenderType(ElvoRaChatConstants.SENDER_TYPE_MEMBER);

        bean.setSendTime(message.getMsgTime());
        bean.setTaskCode(message.getStringAttribute("taskID", ""));
        // The SDK message id travels as trdMsgCode, and both reverse builders turn it back into
        // the message id.
        bean.setTrdMsgCode(message.getMsgId());
        bean.setSubType(message.getIntAttribute("subtype", 0));

        EMMessage.Type type = message.getType();
        EMMessageBody messageBody = message.getBody();
        // A content bean is attached even when the body type is not handled, in which case it
        // stays empty.
        ChatMessageContentBean contentBean = new ChatMessageContentBean();

        // 文本类型
        if (EMMessage.Type.TXT == type) {
            bean.setMsgType(ElvoRaChatConstants.MSG_BODY_TYPE_TXT);
            contentBean.setContentType(ElvoRaChatConstants.MSG_BODY_TYPE_TXT);
            UTextMessageBody mTextMessageBody = new UTextMessageBody(((EMTextMessageBody) messageBody).getMessage());
            contentBean.setContent(mTextMessageBody.getText());
            // 图片类型
        } else if (EMMessage.Type.IMAGE == type) {
            bean.setMsgType(ElvoRaChatConstants.MSG_BODY_TYPE_IMAGE);
            contentBean.setContentType(ElvoRaChatConstants.MSG_BODY_TYPE_IMAGE);
            UImageMessageBody uImagemessageBody = convertImageMessageBody((EMImageMessageBody) messageBody);
            contentBean.setWidth(uImagemessageBody.getSize().getWidth());
            contentBean.setHeight(uImagemessageBody.getSize().getHeight());
            // For media the remote URL is stored both as content and as url;
            // buildEMMessageFromService later builds the body from content alone.
            contentBean.setContent(uImagemessageBody.getRemoteUrl());
            contentBean.setUrl(uImagemessageBody.getRemoteUrl());
            contentBean.setLength((long) uImagemessageBody.getThumbFileLength());
            // 音频类型
        } else if (EMMessage.Type.VOICE == type) {
            bean.setMsgType(ElvoRaChatConstants.MSG_BODY_TYPE_VOICE);
            contentBean.setContentType(ElvoRaChatConstants.MSG_BODY_TYPE_VOICE);
            UVoiceMessageBody uVoiceMessageBody = convertVoiceMessageBody((EMVoiceMessageBody) messageBody);
            contentBean.setContent(uVoiceMessageBody.getRemoteUrl());
            contentBean.setUrl(uVoiceMessageBody.getRemoteUrl());
            // The voice length is widened to long, as in buildBaseChatMessage.
            contentBean.setLength((long) uVoiceMessageBody.getLength());
        }
        bean.setContent(contentBean);
        return bean;
    }


    public ElvoRaChatMessage buildChatMessageInsertDataBase(UploadChatMessageBean message) {
        // Builds a local record from a bean, typically one fetched from the server; many of the
        // local flags are fixed constants rather than values read from the bean.
        ElvoRaChatMessage elvoRaChatMessage = new ElvoRaChatMessage();

        // A null appId is stored as 0L, the same fallback buildEMMessageFromService uses.
        if (message.getAppId() != null) {
            elvoRaChatMessage.setAppId(message.getAppId());
        } else {
            elvoRaChatMessage.setAppId(0L);
        }
        elvoRaChatMessage.setBuzzData(message.getBuzzData());

        // Reverses the buzzType mapping: 0 gives doctor chat and 1 gives customer-service chat;
        // any other value leaves type unset.
        if (message.getBuzzType() == 0) {
            elvoRaChatMessage.setType(ElvoRaChatConstants.TYPE_DOCTOR_CHAT);
        } else if (1 == message.getBuzzType()) {
            elvoRaChatMessage.setType(ElvoRaChatConstants.TYPE_CUSTOM_SERVICE_CHAT);
        }

        elvoRaChatMessage.setChatType(message.getChatType());

        elvoRaChatMessage.setSubtype(message.getSubType());
        elvoRaChatMessage.setEsAccountFrom(message.getEsAccountFrom());
        elvoRaChatMessage.setSenderType(message.getSenderType());
        elvoRaChatMessage.setSenderId(message.getSenderId());
        elvoRaChatMessage.setEsAccountTo(message.getEsAccountTo());
        elvoRaChatMessage.setReceiverId(message.getReceiverId());
        elvoRaChatMessage.setSentTime(message.getSendTime());
        elvoRaChatMessage.setTaskCode(message.getTaskCode());
        elvoRaChatMessage.setMsg_ID(message.getTrdMsgCode());

        // With no content bean, the content type, content, size, URL and length fields are left
        // untouched.
        if (message.getContent() != null) {
            elvoRaChatMessage.setContentType(message.getContent().getContentType());
            elvoRaChatMessage.setContent(message.getContent().getContent());
            elvoRaChatMessage.setWidth(message.getContent().getWidth());
            elvoRaChatMessage.setHeight(message.getContent().getHeight());

            // When url is empty the content string is used instead. A text bean built by
            // buildEMMessageUploadService sets no url, so its text also ends up in url.
            if (TextUtils.isEmpty(message.getContent().getUrl())) {
                elvoRaChatMessage.setUrl(message.getContent().getContent());
            } else {
                elvoRaChatMessage.setUrl(message.getContent().getUrl());
            }
            elvoRaChatMessage.setLength(message.getContent().getLength());
        }

        // Records built from a bean are treated as settled: download pending, send status success,
        // unread 1 with an unread count of 0, isOver 1, acked 0, and delivered and listened 1.
        elvoRaChatMessage.setMsgDownLoadStatus(ElvoRaChatConstants.FILE_DOWNLOAD_STAATUS_PENDING_0);

        //0发送创建 1发送中 2发送成功 3发送失败

        elvoRaChatMessage.setMsgStatus(ElvoRaChatConstants.MSG_STATUS_SUCCESS_2);

        elvoRaChatMessage.setUnread(1);
        elvoRaChatMessage.setUnreadNum(0);

        //0发送 1接收
        if (message.getSenderType() != null && ElvoRaChatConstants.SENDER_TYPE_DOCTOR == message.getSenderType()) {
            // A doctor sender marks a message from the other side, so it gets direction 1
            // (receive); a null or any other sender type takes the else branch and gets 0.
            elvoRaChatMessage.setMsgDirection(1);
        } else {
            elvoRaChatMessage.setMsgDirection(0);
        }


        //是否结束
        elvoRaChatMessage.setIsOver(1);

        elvoRaChatMessage.setIsAcked(0);
        //是否已送达
        elvoRaChatMessage.setIsDelivered(1);

        //是否已经播放
        elvoRaChatMessage.setIsListened(1);


        return elvoRaChatMessage;

    }

    public EMMessage buildEMMessageFromService(UploadChatMessageBean msg) {
        // The member sender type, which buildEMMessageUploadService puts on its beans, marks a
        // message as outgoing; a null or any other sender type makes it incoming. This is the
        // reverse of the doctor test in buildChatMessageInsertDataBase.
        EMMessage emMessage;

        //区分是否自己发出的

        if (msg.getSenderType() != null && ElvoRaChatConstants.SENDER_TYPE_MEMBER == msg.getSenderType()) {
            emMessage = EMMessage.createSendMessage(null);
        } else {
            emMessage = EMMessage.createReceiveMessage(null);
        }
        EMMessageBody messageBody = null;
        // With no content bean, no body is added at all; an unhandled content type adds a null
        // body.
        if (msg.getContent() != null) {
            switch (msg.getContent().getContentType()) {
                case ElvoRaChatConstants.MSG_BODY_TYPE_TXT:
                    messageBody = new EMTextMessageBody(msg.getContent().getContent());
                    break;

                case ElvoRaChatConstants.MSG_BODY_TYPE_IMAGE:
                    // Both the file and the remote URL come from content, where
                    // buildEMMessageUploadService stored the remote URL. The file name is "2"
                    // followed by the current milliseconds, so a time of 1000 gives "21000", and
                    // two conversions in the same millisecond get the same name.
                    messageBody = new EMImageMessageBody(new File(msg.getContent().getContent()));
                    ((EMImageMessageBody) messageBody).setLocalUrl("");
                    ((EMImageMessageBody) messageBody).setRemoteUrl(msg.getContent().getContent());
                    ((EMImageMessageBody) messageBody).setFileName("2" + System.currentTimeMillis());
                    ((EMImageMessageBody) messageBody).setSendOriginalImage(false);
                    ((EMImageMessageBody) messageBody).setThumbnailUrl(msg.getContent().getContent());
                    break;

                case ElvoRaChatConstants.MSG_BODY_TYPE_VOICE:
                    // Voice uses the same naming and content-as-URL scheme as images; the Long
                    // length is narrowed to int for the constructor.
                    messageBody = new EMVoiceMessageBody(new File(msg.getContent().getContent()), msg.getContent().getLength().intValue());
                    ((EMVoiceMessageBody) messageBody).setFileName("2" + System.currentTimeMillis());
                    ((EMVoiceMessageBody) messageBody).setRemoteUrl(msg.getContent().getContent());
                    ((EMVoiceMessageBody) messageBody).setLocalUrl("");
                    break;

                default:
                    break;
            }
            emMessage.addBody(messageBody);
        }
        // The headers come from the bean, while unread false, acked false, listened true and
        // status SUCCESS are fixed for every message built here.
        emMessage.setMsgId(msg.getTrdMsgCode());
        emMessage.setLocalTime(msg.getSendTime());
        emMessage.setTo(msg.getEsAccountTo());
        emMessage.setFrom(msg.getEsAccountFrom());
        emMessage.setUnread(false);
        emMessage.setAcked(false);
        emMessage.setListened(true);

        emMessage.setStatus(EMMessage.Status.SUCCESS);
        emMessage.setMsgTime(msg.getSendTime());

        // A present appId is written as a Long; the fallback is the int 0.
        if (msg.getAppId() != null) {
            emMessage.setAttribute("appID", msg.getAppId());
        } else {
            emMessage.setAttribute("appID", 0);
        }

        emMessage.setAttribute("taskID", msg.getTaskCode());

        // Reverses the buzzType mapping into the "type" attribute; any other buzzType writes no
        // "type" key.
        if (msg.getBuzzType() == 0) {
            emMessage.setAttribute("type", ElvoRaChatConstants.TYPE_DOCTOR_CHAT);
        } else if (1 == msg.getBuzzType()) {
            emMessage.setAttribute("type", ElvoRaChatConstants.TYPE_CUSTOM_SERVICE_CHAT);
        }

        // Optional attributes are written only when non-null, so readers such as
        // buildBaseChatMessage fall back to their own defaults when a key is absent.
        if (msg.getSubType() != null) {
            emMessage.setAttribute("subtype", msg.getSubType());
        }

        emMessage.setAttribute("buzzData", msg.getBuzzData());

        // A null chat type defaults to single chat, while an unknown non-null value leaves the SDK
        // message's default.
        if (msg.getChatType() != null) {
            if (ElvoRaChatConstants.MSG_CHAT_TYPE_SINGLE == msg.getChatType()) {
                emMessage.setChatType(EMMessage.ChatType.Chat);
            } else if (ElvoRaChatConstants.MSG_CHAT_TYPE_GROUP == msg.getChatType()) {
                emMessage.setChatType(EMMessage.ChatType.GroupChat);
            } else if (ElvoRaChatConstants.MSG_CHAT_TYPE_ROOM == msg.getChatType()) {
                emMessage.setChatType(EMMessage.ChatType.ChatRoom);
            }
        } else {
            emMessage.setChatType(EMMessage.ChatType.Chat);
        }

        if (msg.getSenderType() != null) {
            emMessage.setAttribute("senderType", msg.getSenderType());
        }
        if (msg.getSenderId() != null) {
            emMessage.setAttribute("senderId", msg.getSenderId());
        }

        if (msg.getReceiverId() != null) {
            emMessage.setAttribute("receiverId", msg.getReceiverId());
        }
        // Only senderType, senderId and receiverId are carried over as sender and receiver
        // attributes; the nickname and head attributes that buildEMMessage writes are not set
        // here.
        return emMessage;

    }
}
