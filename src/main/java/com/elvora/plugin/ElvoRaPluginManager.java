/*
 * Serves Cordova calls from the H5 pages: it returns the signed-in member and tokens, stores data
 * the pages push back, derives image cache names and opens native screens. getBaseInfo sets two
 * static flags, isToken and isMyInfo. provideCustomerInfo, provideToken and assembleJson then read
 * them to choose the JSON reply, so the four run as one chain that ends in success or error on the
 * given CallbackContext. When only a refresh token is cached, the chain waits on a network call
 * and assembleJson runs later in its callback, still reading the shared flags.
 */
package com.elvora.plugin;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.util.ArrayMap;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.SDCardUtils;
import com.dordedor.jyw91.mem.application.ElvoRaApplication;
import com.dordedor.jyw91.mem.business.common.CommonRequest;
import com.dordedor.jyw91.mem.business.login.CustomerInfoBean;
import com.dordedor.jyw91.mem.business.login.LoginManager;
import com.dordedor.jyw91.mem.business.login.LoginRequestBean;
import com.dordedor.jyw91.mem.chat.StartChatManager;
import com.dordedor.jyw91.mem.ui.activity.LoginActivity;
import com.dordedor.jyw91.mem.ui.activity.MainActivity;
import com.dordedor.jyw91.mem.ui.activity.MyConsultationActivity;
import com.dordedor.jyw91.mem.ui.activity.MyDiseaseArchiveActivity;
import com.dordedor.jyw91.mem.ui.activity.MyHealthArchiveActivity;
import com.dordedor.jyw91.mem.ui.activity.MyMedicalInfoActivity;
import com.dordedor.jyw91.mem.ui.activity.MyServiceActivity;
import com.dordedor.jyw91.mem.ui.activity.QuickAskActivity;
import com.dordedor.jyw91.mem.ui.activity.ResetPasswordActivity;
import com.dordedor.jyw91.mem.utils.Md5Util;
import com.common.constant.Constant;
import com.common.log.DebugLog;
import com.common.network.baseInterface.BaseNetworkCallback;
import com.common.utils.ACache;
import com.common.utils.ActivityJump;
import com.common.utils.GsonParse;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.MediaType;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ElvoRaPluginManager {

    /**
     * Resolved once at class load: the external storage root when SDCardUtils reports the card
     * enabled, otherwise the fixed /mnt/sdcard path.
     */
    private static final String SAVE_PIC_PATH = SDCardUtils.isSDCardEnable() ? Environment.getExternalStorageDirectory().getAbsolutePath()
            : "/mnt/sdcard";//保存到SD卡

    /**
     * Directory that saveFile writes into; saveFile creates it on demand.
     */
    private static final String SAVE_REAL_PATH = SAVE_PIC_PATH + "/ElvoRa/cache/";

    /**
     * Set by getBaseInfo and read later by provideCustomerInfo and assembleJson, including from
     * the asynchronous refresh callback. Because the flags are static, a newer getBaseInfo call
     * changes what a pending refresh will reply with.
     */
    private static boolean isToken = false;
    private static boolean isMyInfo = false;
    /**
     * Maps the page type string sent by H5 to the Activity class that skipNative starts; for a
     * type not listed here, such as customChat or expertFragment, get returns null.
     */
    private static ArrayMap<String,Class> mPages = new ArrayMap<>();

    static {
        // h5传入的页面类型与原生页面的对应关系
        mPages.put("login", LoginActivity.class);
        mPages.put("main", MainActivity.class);
        mPages.put("cameraOrSelect",MainActivity.class);

        mPages.put("quickquestion", QuickAskActivity.class);
        mPages.put("modifyPassword", ResetPasswordActivity.class);
        mPages.put("myService", MyServiceActivity.class);
        mPages.put("myQuickAsk", MyConsultationActivity.class);
        mPages.put("medicalArchive", MyDiseaseArchiveActivity.class);
        mPages.put("healthArchive", MyHealthArchiveActivity.class);
        mPages.put("ElecMedicalRecord", MyMedicalInfoActivity.class);
    }

    /**
     * Expects args[0] to be a JSON string such as {"basedata":["token","myInfo"]}. Each entry
     * equal to token or myInfo turns on its flag, and other entries are ignored. Malformed input
     * throws JSONException to the caller before any reply is sent.
     */
    static void getBaseInfo(Context mContext, JSONArray args, CallbackContext mCallbackContext) throws JSONException {
        // Both flags are cleared first so that the choices of an earlier request do not carry into
        // this one.
        isToken = false;
        isMyInfo = false;
        String arg = args.getString(0);
        JSONObject obj_data = new JSONObject(arg);
        JSONArray basedata = obj_data.getJSONArray("basedata");
        for (int i = 0; i < basedata.length(); i++) {
            String need = basedata.getString(i);
            if (need.equals("token")) {
                isToken = true;
            } else if (need.equals("myInfo")) {
                isMyInfo = true;
            }
        }
        // 可以根据请求的对象，拼装不同内容的json传递给H5
        provideCustomerInfo(mContext, mCallbackContext);
    }

    // 更新h5请求的信息,h5调用此方法将必要的信息传递给app
    static void updateBaseInfo(Context mContext, JSONArray args, CallbackContext mCallbackContext) {
        // Applies only the first key found, in the order token, myInfo, myFamily, so an object
        // carrying both token and myInfo updates just the tokens. It reports success even when
        // none of the three keys is present; only a JSONException produces the error reply.
        ACache mCache = ACache.get(mContext.getApplicationContext());
        try {
            JSONObject obj_new = args.getJSONObject(0);
            H5InfoNeedBean mInfoBean = GsonParse.fromJson(obj_new.toString(), H5InfoNeedBean.class);
            if (obj_new.has("token")) {
                H5InfoNeedBean.Token mToken = mInfoBean.getToken();
                DebugLog.e("ElvoRa", "token updated");
                // These cache keys are the ones provideToken reads back, so both places must use
                // the same names.
                mCache.put("ElvoRaAccessToken", mToken.getAccessToken());
                mCache.put("ElvoRaRefreshToken", mToken.getRefreshToken());
            } else if (obj_new.has("myInfo")) {
                CustomerInfoBean myInfoBean = mInfoBean.getMyInfo();
                ElvoRaApplication.getInstance().updategMemberInfo(myInfoBean);

                LoginManager.getInstance(mContext).updateUserInfo(myInfoBean);
            } else if (obj_new.has("myFamily")) {
                CustomerInfoBean mfamilyMsg = mInfoBean.getMyFamily();
                DebugLog.e("ElvoRa", "userId=" + mfamilyMsg.getUserId()
                        + "\nloginAccount=" + mfamilyMsg.getLoginAccount());
                mCache.put("myFamily", mfamilyMsg);
            }
            mCallbackContext.success("success");
        } catch (JSONException e) {
            e.printStackTrace();
            mCallbackContext.error("arguments wrong");
        }

    }

    /**
     * With a cached member, a request for myInfo alone returns just the member info, and every
     * other flag combination, including neither flag, goes on to provideToken. With no member, it
     * sends an error unless a token was requested; in that case provideToken runs with a null
     * member.
     */
    private static void provideCustomerInfo(Context mContext, CallbackContext mCallbackContext) {
        CustomerInfoBean bean = ElvoRaApplication.getInstance().getgMemberInfo();
        // 如果缓存获取的用户信息不为空
        if (null != bean) {
            if (isMyInfo && !isToken) {
                // h5如果要求只返回用户信息，获取完成后直接返回
                H5InfoNeedBean infoBean = new H5InfoNeedBean();
                infoBean.setMyInfo(bean);
                String myInfo = GsonParse.toJson(infoBean);
                mCallbackContext.success(myInfo);
            }  else {
                provideToken(mContext, bean, mCallbackContext);
            }
        } else { // 缓存获取的用户信息为空，说明用户已退出登录
            // 如果h5不需要用户Token信息，直接返回错误
            if (!isToken) {
                mCallbackContext.error("customerInfo is null");
            } else {
                provideToken(mContext, bean, mCallbackContext);
            }
        }
    }

    /**
     * Both tokens missing means the user has logged out. A missing access token with a refresh
     * token left triggers a server refresh. A cached access token goes straight to assembleJson,
     * even when the refresh token is null.
     */
    private static void provideToken(Context mContext, CustomerInfoBean bean, CallbackContext mCallbackContext) {
        ACache mCache = ACache.get(mContext.getApplicationContext());
        String mAccessToken = mCache.getAsString("ElvoRaAccessToken");
        String mRefreshToken = mCache.getAsString("ElvoRaRefreshToken");
        if (mAccessToken == null && mRefreshToken == null) {
            // 告诉h5当前用户已经退出登录
            mCallbackContext.error("logout");
        } else {
            if (mAccessToken == null) {
                // 从服务器重新获取accessToken
                getAccessTokenFromServer(mContext, mRefreshToken, bean, mCallbackContext);
            } else {
                assembleJson(mAccessToken, mRefreshToken, bean, mCallbackContext);
            }
        }
    }

    /**
     * Decides from the shared flags as they stand when it runs. Token only gives the bare Token
     * JSON. Any other combination wraps the member and token together, and the member may be null
     * when it came through the null-member path.
     */
    private static void assembleJson(String mAccessToken, String mRefreshToken, CustomerInfoBean bean,
            CallbackContext mCallbackContext) {
        H5InfoNeedBean.Token token = new H5InfoNeedBean.Token(mAccessToken, mRefreshToken);
        if (isToken && !isMyInfo) {
            // 如果h5只需要token字段
            String tokenStr = GsonParse.toJson(token);
            mCallbackContext.success(tokenStr);
        } else {
            H5InfoNeedBean info = new H5InfoNeedBean(bean, token);
            String infoStr = GsonParse.toJson(info);
            mCallbackContext.success(infoStr);
        }
    }

    // 从服务器重新获取accessToken
    public static void getAccessTokenFromServer(Context mContext, final String refreshToken,
            final CustomerInfoBean bean, final CallbackContext mCallbackContext) {
        // The member is read again from the application, not taken from bean, so the null-member
        // path ends here with an error before any request is made; its userId identifies the
        // refresh.
        CustomerInfoBean member = ElvoRaApplication.getInstance().getgMemberInfo();
        if (member == null) {
            mCallbackContext.error("customerInfo is null");
            return;
        }
        CommonRequest.getInstance().refreshToken(mContext, member.getUserId(), refreshToken, new BaseNetworkCallback() {
            @Override
            public void onSuccess(int functionid, int retcode, String retMessage, Object result) {
                // A success callback with no result is still answered as a failure, forwarding the
                // server message.
                if (result == null) {
                    mCallbackContext.error(retMessage);
                    return;
                }
                // The string form of the result becomes the new access token, paired with the
                // refresh token that was sent.
                String accessToken = result.toString();
                assembleJson(accessToken, refreshToken, bean, mCallbackContext);
            }

            @Override
            public void onError(int functionid, int retcode, String retMessage, Object result) {
                mCallbackContext.error(retMessage);
            }
        });
    }

    // 从服务器重新获取accessToken
    public static void getAccessTokenFromServerByUserId(String refreshToken,Long userId,StringCallback callback) {
        // Sends the refresh request itself as a JSON body to NEW_TOKEN_URL and leaves the response
        // to the supplied callback. A null userId is sent as the text null, because String.valueOf
        // is given an Object.
        LoginRequestBean requestBean = new LoginRequestBean();
        requestBean.setUserId(String.valueOf(userId));
        requestBean.setRefreshToken(refreshToken);
        OkHttpUtils.postString().url(CommonRequest.NEW_TOKEN_URL)
                .content(GsonParse.toJson(requestBean))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build().execute(callback);
    }

    /**
     * Reads imageType and imageUrl from the JSON string in args[0] and derives an MD5 cache name.
     * Type 0 hashes the whole URL. Any other type drops everything from the first ? and hashes
     * only the last path segment, so img/a/b.png?w=100 hashes b.png.
     */
    static void getImageCache(Context mContext, JSONArray args, CallbackContext mCallbackContext) throws JSONException {
        String imgData = args.getString(0);
        JSONObject imgObj = new JSONObject(imgData);
        int imageType = imgObj.getInt("imageType");
        String imageUrl = imgObj.getString("imageUrl");
        DebugLog.e("ElvoRa", "imageUrl=" + imageUrl);
        String imageName;
        if (imageType == 0) {// imageType为0，整个url取md5 ，否则根据？分割，链接只用截取？前面部分
            imageName = Md5Util.md5Hex(imageUrl);
        } else {
            // split drops trailing empty strings, so a path ending in / hashes the segment before
            // that slash.
            String[] suffix = imageUrl.split("[?]");
            String[] fileName = suffix[0].split("/");
            imageName = Md5Util.md5Hex(fileName[fileName.length - 1]);
        }
    }

    /**
     * Writes the bitmap as a quality-80 JPEG named filePath under SAVE_REAL_PATH and returns its
     * absolute path, or null if opening or writing fails.
     */
    private static String saveFile(Bitmap bm, String filePath) {
        File dirFile = new File(SAVE_REAL_PATH);
        if (!FileUtils.isFileExists(dirFile)) {
            FileUtils.createOrExistsDir(dirFile);
        }
        File myCaptureFile = new File(dirFile, filePath);
        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
            bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
            bos.flush();
            bos.close();
            DebugLog.e("ElvoRa", "图片缓存路径：" + myCaptureFile.getAbsolutePath());
            return myCaptureFile.getAbsolutePath();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closes the stream on the failure paths as well; close errors here are ignored.
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException ignored) {
                }
            }
        }
        return null;
    }

    /**
     * Parses args[0] into SkipNative, passes any data object on under the bundle key data as a
     * JSON string, and opens the screen for nativeType. login starts for a result with
     * REQUEST_LOGIN_FROM_H5, customChat opens a chat instead of a mapped Activity, and every other
     * type is looked up in mPages. A JSONException from reading args sends the error reply.
     */
    public static void skipNative(CordovaInterface cordova, Context mContext, JSONArray args, CallbackContext mCallbackContext,
            CordovaPlugin plugin) {
        try {
            String arg = args.getString(0);
            DebugLog.e("ElvoRa", arg);
            SkipNative page = GsonParse.fromJson(args.getString(0), SkipNative.class);
            Bundle bundle = new Bundle();
            /**
             * 传递数据结构
             */
            if (page.getData() != null) {
                // data是自定义数据结构，拼装成json
                bundle.putString("data", GsonParse.toJson(page.getData()));
            }
            /**
             * 登录页面需要返回结果，其他页面直接跳转
             */
            if ("login".equals(page.getNativeType())) {
                ActivityJump
                        .jumpforResultActivity(cordova.getActivity(), mPages.get(page.getNativeType()), bundle, Constant.ACTIVITY.REQUEST_LOGIN_FROM_H5);
            } else if("customChat".equals(page.getNativeType())){
                // h5跳转im聊天
                StartChatManager.getInstance().starCustomChat(cordova.getActivity(),"", 0L);
            } else {
                // For a type not in mPages, null is passed here as the target class.
                ActivityJump.jumpActivity(cordova.getActivity(), mPages.get(page.getNativeType()), bundle);
            }
            /**
             * 跳转到以下页面后，关闭当前页面
             */
            if ("quickquestion".equals(page.getNativeType()) || "modifyPassword".equals(page.getNativeType())
                    || "myService".equals(page.getNativeType()) || "myQuickAsk".equals(page.getNativeType())
                    || "medicalArchive".equals(page.getNativeType()) || "healthArchive".equals(page.getNativeType())
                    || "ElecMedicalRecord".equals(page.getNativeType())
                    || "expertFragment".equals(page.getNativeType())
                    || "hospitalFragment".equals(page.getNativeType())) {
                // For these types the hosting Cordova activity is finished after the jump, so the
                // H5 page is not left underneath the new screen.
                cordova.getActivity().finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            mCallbackContext.error("参数异常");
        }
    }
}
