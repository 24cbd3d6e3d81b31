/*
 * Defines integer error codes that the server returns or that the request and upload managers set
 * themselves, and turns a code into a user-facing toast through showErrorTip. The managers pass
 * these codes to their callbacks, for example NETWORK_ERROR when offline and UNKNOWN_ERROR on a
 * failed call. A caller can then hand the same code to showErrorTip. Several constants share one
 * value: 1001, 1002, 100002, 100003 and 900015 each appear more than once. A switch can carry only
 * one label per value, so the other constants are handled by whichever label holds that number.
 * The class keeps no fields of its own, only constants.
 */
package com.common.network;

import android.app.Activity;
import android.text.TextUtils;

import com.common.R;
import com.common.ui.view.ToastShow;

/**
 * 接口错误码及错误消息提示
 */

public class NetworkError {

    /**
     * The request managers test the parsed code against a literal 0 and pass 0 to onSuccess rather
     * than referring to this constant.
     */
    public static final int SUCCESS = 0;

    /**
     * 网路错误
     */
    public static final int NETWORK_ERROR = 900001;
    /**
     * 网路的基本JSON错误
     */
    public static final int NETWORK_BASE_JSON_ERROR = 900002;
    /**
     * URL不存在
     */
    public static final int URL_NOT_EXIST = 900012;
    /**
     * 网路文件名称异常
     */
    public static final int FILE_NAME_ERROR = 900013;
    /**
     * 网络文件不存在
     */
    public static final int FILE_NOT_EXIST_ERROR = 900014;

    /**
     * 未知错误
     */
    public static final int UNKNOWN_ERROR = 900015;

    /**
     * 网络请求异常
     */
    public static final int REQUEST_EXCEPTION_ERROR = 900015;

    /**
     * 请求参数错误
     */
    public static final int REQUEST_ERROR = 1;
    /**
     * 签名错误
     */
    public static final int SIGN_ERROR = 2;

    /**
     * 缺少参数
     */
    public static final int MISSING_PARAMETER_ERROR =1003;

    /**
     * Token错误
     */
    public static final int TOKEN_ERROR =1005;

    /**
     * URL 地址错误
     */
    public static final int URL_ERROR =2001;
    /**
     * Body错误
     */
    public static final int BODY_ERROR =2003;


    /**
     * 服务器错误
     */
    public static final int ERROR_SERVER = 500;

    /**
     * Token错误
     */
    public static final int ERROR_CODE_INVALID_TOKEN = 401;

    /**
     * 网络异常
     */
    public static final int NETWORK_EXCEPTION_ERROR =1001;


    /**
     * 请求参数的Token错误
     */
    public static final int TOKEN_OUT_TIME_ERROR =100003;

    /**
     * 手机号码错误 或参数错误
     */
    public static final int PARAMETER_ERROR =100002;
    /**
     * Has the same value as PARAMETER_ERROR, so showErrorTip handles it under that label; a
     * separate case for it would not compile as a duplicate label.
     */
    public static final int MOBILE_NUM_ERROR =100002;
    /**
     * 获取数据错误
     */
    public static final int GET_DATA_ERROR=1002;

    /**
     * 数据已存在
     */
    public static final int ERROR_CODE_REGISTERED = 1000;

    /**
     * 验证码过期或数据异常、验证码错误、短信发送错误
     */
    public static final int VERIFYCODE_OUT_TIME = 1100002;
    /**
     * Shares its message with SEND_SMS_ERROR in showErrorTip.
     */
    public static final int VERIFYCODE_ERROR = 1100003;
    public static final int SEND_SMS_ERROR = 100008;
    /**
     * Has its own case in showErrorTip, but that case maps to the same verify_code_error string as
     * the two codes above.
     */
    public static final int SEND_SMS_OVER_ERROR = 100009;

    /**
     * 注册错误
     */
    public static final int REGISTER_ERROR = 100013;


    /**
     * 登录错误
     */
    public static final int LOGIN_ERROR = 100004;

    /**
     * Value 1001, the same as NETWORK_EXCEPTION_ERROR and ERROR_MSG_CODE_INVALID.
     */
    public static final int ERROR_CODE_EASEACCOUNT_NOT_EXIST = 1001;

    /**
     * 帐号密码错误
     */
    public static final int ACCOUNT_OR_PASSWORD_ERROR = 1100004;
    /**
     * 登录时的帐号不存在
     */
    public static final int LOGIN_ACCOUNT_IS_NOT_EXISTS_ERROR=1100005;
    /**
     * 原密码错误
     */
    public static final int OLD_PASSWORD_ERROR=1100006;



    /**
     * error msg 验证码不可用
     */
    public static final int ERROR_MSG_CODE_INVALID = 1001;
    /**
     * error msg 验证码错误
     */
    public static final int ERROR_MSG_CODE_WRONG = 1002;

    /**
     * 文件上传错误
     */
    public static final int UPLOAD_FILE_ERROR = 300001;
    /**
     * 文件上传文件太大
     */
    public static final int UPLOAD_FILE_BIG_ERROR = 300002;
    /**
     * 文件上传文件类型错误
     */
    public static final int FILE_TYPE_ERROR = 300003;

    /**
     * 首页-获取最新消息列表
     */
    public static final int GET_MSG_LIST_ERROR = 200002;


    /**
     * 首页-发送有问必答消息
     */
    public static final int SEND_MSG_ERROR = 200001;
    /**
     * 医生不在线
     */
    public static final int DOCTOR_OFFLINE_ERROR = 200003;

    /**
     * 邮箱格式错误
     */
    public static final int EMAIL_FORMAT_ERROR = 100003;



    /**
     * 显示接口返回的错误消息提示
     *
     * @param errorNo      错误码
     * @param context      context
     * @param errorMessage 接口返回的错误消息
     * @return 是否显示了提示
     */
    public boolean showErrorTip(int errorNo, Activity context, String errorMessage) {
        // The file-code branch never assigns this, so those codes return false and show no toast.
        String errorStr = "";
        boolean isDeal = false;
        // Groups codes by the message they show; any code without a label falls to default.
        switch (errorNo) {
            case REQUEST_ERROR: //请求参数错误
            case SIGN_ERROR://签名错误
            case MISSING_PARAMETER_ERROR://缺少参数
            case URL_ERROR://URL 地址错误
            case BODY_ERROR://body 错误
            case REGISTER_ERROR:
            case PARAMETER_ERROR://手机号码错误
            case NETWORK_BASE_JSON_ERROR://基本JSON对象解析错误
            case URL_NOT_EXIST://URL不存在
                errorStr = context.getString(R.string.request_error);
                break;
            // Because 1001 is also ERROR_CODE_EASEACCOUNT_NOT_EXIST and ERROR_MSG_CODE_INVALID,
            // those codes land here and show network_error.
            case NETWORK_EXCEPTION_ERROR:
            case NETWORK_ERROR://网络失败。
                errorStr = context.getString(R.string.network_error);
                break;
            case TOKEN_ERROR://token错误
            case TOKEN_OUT_TIME_ERROR://token错误
                errorStr = context.getString(R.string.token_error);
                break;
            case ACCOUNT_OR_PASSWORD_ERROR://帐号密码错误
            case LOGIN_ERROR://帐号密码错误
                errorStr = context.getString(R.string.account_or_password_error);
                break;
            case UPLOAD_FILE_ERROR://文件上传错误
                errorStr = context.getString(R.string.upload_file_error);
                break;
            case UPLOAD_FILE_BIG_ERROR://上传文件太大错误
                errorStr = context.getString(R.string.upload_file_big_error);
                break;
            case FILE_TYPE_ERROR://上传文件类型错误
                errorStr = context.getString(R.string.file_type_error);
                break;
            // MOBILE_REPETITIVE_ERROR is declared after this method; a static final constant can
            // still serve as a case label whatever its position in the class.
            case MOBILE_REPETITIVE_ERROR://手机号码重复
                errorStr = context.getString(R.string.mobile_repetitive_error);
                break;
            case VERIFYCODE_OUT_TIME://验证码过期或数据异常
                errorStr = context.getString(R.string.verify_code_out_time_error);
                break;
            case VERIFYCODE_ERROR://验证码错误
            case SEND_SMS_ERROR:
                errorStr = context.getString(R.string.verify_code_error);
                break;
            case SEND_SMS_OVER_ERROR:
                errorStr = context.getString(R.string.verify_code_error);
                break;
            case GET_MSG_LIST_ERROR:
                errorStr = context.getString(R.string.get_msg_list_error);
                break;
            case SEND_MSG_ERROR:
                errorStr = context.getString(R.string.send_msg_error);
                break;
            case DOCTOR_OFFLINE_ERROR:
                errorStr = context.getString(R.string.doctor_offline_error);
                break;
            case GET_DATA_ERROR:
                errorStr = context.getString(R.string.get_data_error);
                break;
            case LOGIN_ACCOUNT_IS_NOT_EXISTS_ERROR:
                errorStr=context.getString(R.string.login_account_is_not_exists_error);
                break;
            case OLD_PASSWORD_ERROR:
                errorStr=context.getString(R.string.old_password_error);
                break;
            // Both file codes reach an empty break, so errorStr stays empty.
            case FILE_NAME_ERROR:
            case FILE_NOT_EXIST_ERROR:
                // 文件相关错误不提示
                break;
            // Prefers the caller's message and falls back to the unknow_error resource when the
            // message is null or empty. For example, the request managers report failures as
            // UNKNOWN_ERROR with a fixed Chinese text, which is non-empty and so is shown as is.
            // REQUEST_EXCEPTION_ERROR has the same value and lands here too.
            case UNKNOWN_ERROR:
                if(!TextUtils.isEmpty(errorMessage)) {
                    errorStr = errorMessage;
                }else{
                    errorStr = context.getString(R.string.unknow_error);
                }
                break;
            // Codes with no label, such as ERROR_SERVER (500) or ERROR_CODE_INVALID_TOKEN (401),
            // get the same message-or-fallback logic as UNKNOWN_ERROR.
            default:
                if(!TextUtils.isEmpty(errorMessage)) {
                    errorStr = errorMessage;
                }else{
                    errorStr = context.getString(R.string.unknow_error);
                }
                break;
        }
        // Both the toast and the true result depend on a non-empty string, so the return value
        // tells the caller whether anything was shown.
        if (!TextUtils.isEmpty(errorStr)) {
            isDeal = true;
            ToastShow.showShortCustomToast(context, errorStr);
        }
        return isDeal;
    }


    /**
     * 手机号码重复
     *
     */
    public static final int MOBILE_REPETITIVE_ERROR = 1100001;


}
