/*
 * Receives a sent message's outcome: success, an error code with text, or progress.
 */
package com.hyphenate.easeui.elvora;

import com.hyphenate.chat.EMMessage;

public interface CustomSendMessageEMCallBack {

    void onSuccess(EMMessage message);

    void onError(EMMessage message, int code, String error);

    void onProgress(EMMessage message, int progress, String status);
}
