/*
 * Bridges calls from the Cordova web view to native screens and services. execute dispatches on
 * the action name; for skipNative it dispatches again on the nativeType inside the first JSON
 * argument. The targets are camera or gallery capture, disease and doctor selection, map search
 * and navigation, search screens, sharing, and helper methods in ElvoRaPluginManager. The latest
 * CallbackContext is kept in a field so that onActivityResult and onRequestPermissionResult can
 * reply later. When a permission is missing, the request code records which step to resume, and
 * the shared bundle carries map data from execute to the permission callback. The image URIs are
 * saved and restored across activity recreation.
 */
package com.elvora.plugin;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import com.dordedor.jyw91.mem.map.ui.MapNavigationWebActivity;
import com.dordedor.jyw91.mem.map.ui.MapPlaceSearchActivity;
import com.dordedor.jyw91.mem.ui.activity.SearchHistoryActivity;
import com.dordedor.jyw91.mem.ui.activity.SearchMoreActivity;
import com.common.R;
import com.common.constant.Constant;
import com.common.log.DebugLog;
import com.common.socializeshare.ShareInfo;
import com.common.socializeshare.ShareUtil;
import com.common.ui.view.ToastShow;
import com.common.utils.FileSelector;
import com.common.utils.GsonParse;

import org.apache.cordova.BuildHelper;
import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PermissionHelper;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;

public class ElvoRaPlugin extends CordovaPlugin {

    private static final String TAG = "ElvoRaPlugin";
    /**
     * Reset from the build config on every execute, then overridden by the applicationId
     * preference when that is configured. It is passed to every QiNiuImagePluginUtil.
     */
    private String applicationId;
    /**
     * Permission request codes. onRequestPermissionResult switches on them to resume the step that
     * asked for the permission.
     */
    public static final int TAKE_PIC_SEC = 0;
    public static final int SAVE_TO_ALBUM_SEC = 1;
    public static final int LOCATION_MAP = 2;
    public static final int LOCATION_NAVIGATION_MAP = 3;

    /**
     * Overwritten on every execute. Later activity and permission results reply to whichever
     * context was stored last.
     */
    public CallbackContext callbackContext;
    /**
     * Camera capture needs both entries. If either one is missing, execute requests this whole
     * array.
     */
    protected final static String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * The map and navigation branches both request this pair, checking fine location first and the
     * extra location commands second.
     */
    protected final static String[] locationPermissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS};
    /**
     * Sent as the error payload as soon as any requested permission comes back denied.
     */
    public static final int PERMISSION_DENIED_ERROR = 20;

    /**
     * Application context set in initialize. It is used to build intents and load resources, and
     * it outlives any single activity.
     */
    private Context context;
    public ElvoRaCordovaUri imageUri;     // 调取相机时图片存放的路径
    public Uri croppedUri; //the cropped image
    /**
     * Shared between execute and onRequestPermissionResult. It is cleared at the start of each
     * execute and filled with map data before a permission request. It is attached to the intent
     * once the permission is granted.
     */
    Bundle bundle = new Bundle();

    /**
     * Saves both image URIs so that a camera or gallery flow can recover if the activity is
     * destroyed while another app is in front.
     */
    @Override
    public Bundle onSaveInstanceState() {
        Bundle state = new Bundle();
        state.putParcelable("imageCameraPath", imageUri);
        state.putParcelable("imageGalleryPath", croppedUri);
        return state;
    }

    @Override
    public void onRestoreStateForActivityResult(Bundle state, CallbackContext callbackContextvalue) {
        super.onRestoreStateForActivityResult(state, callbackContextvalue);
        if (imageUri == null) {
            try {
                imageUri = state.getParcelable("imageCameraPath");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (croppedUri == null) {
            try {
                croppedUri = state.getParcelable("imageGalleryPath");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (callbackContext == null) {
            callbackContext = callbackContextvalue;
        }
    }

    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);
        // Reads this.cordova before the assignments below; Cordova has already set the field by
        // the time initialize is called.
        context = this.cordova.getActivity().getApplicationContext();
        this.cordova = cordova;
        this.webView = webView;
    }

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {

        // Stored first so that any permission or activity result triggered by this call replies to
        // it.
        this.callbackContext = callbackContext;

        applicationId = (String) BuildHelper.getBuildConfigValue(cordova.getActivity(), "APPLICATION_ID");
        applicationId = preferences.getString("applicationId", applicationId);

        boolean result = true;
        // One intent and the shared bundle serve whichever branch runs. Clearing the bundle drops
        // map data left over from a previous call.
        Intent intent = new Intent();
        bundle.clear();
        // 获取 baseInfo
        if ("getBaseInfo".equals(action)) {
            ElvoRaPluginManager.getBaseInfo(context, args, callbackContext);

        } else if ("skipNative".equals(action)) {// 页面跳转
            try {
                // args[0] must be a JSON string with a nativeType and optional data. A missing
                // argument, a parse failure or a null result throws into the catch, which replies
                // 参数异常.
                SkipNative skipNative = GsonParse.fromJson(args.getString(0), SkipNative.class);
                if ("camera".equals(skipNative.getNativeType())) {
                    if (this.cordova != null) {
                        // Storage is checked before the camera, but either one missing requests
                        // both. The capture then resumes in onRequestPermissionResult under
                        // TAKE_PIC_SEC.
                        if (!PermissionHelper.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            PermissionHelper.requestPermissions(this, TAKE_PIC_SEC, permissions);//拍照需要相机和文件
                        } else if (!PermissionHelper.hasPermission(this, Manifest.permission.CAMERA)) {
                            PermissionHelper.requestPermissions(this, TAKE_PIC_SEC, permissions);
                        } else {
                            QiNiuImagePluginUtil qiNiuImagePluginUtil = new QiNiuImagePluginUtil(this.context, this.callbackContext, this.applicationId, this, this.cordova, preferences);
                            qiNiuImagePluginUtil.takePicture();
                        }
                    }
                } else if ("selectPic".equals(skipNative.getNativeType())) {
                    if (this.cordova != null) {
                        if (!PermissionHelper.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            // Picking from the gallery needs only storage. Once granted, it
                            // resumes under SAVE_TO_ALBUM_SEC.
                            PermissionHelper.requestPermission(this, SAVE_TO_ALBUM_SEC, Manifest.permission.READ_EXTERNAL_STORAGE);
                        } else {
                            QiNiuImagePluginUtil qiNiuImagePluginUtil = new QiNiuImagePluginUtil(this.context, this.callbackContext, this.applicationId, this, this.cordova, preferences);
                            qiNiuImagePluginUtil.getImage();
                        }
                    }
                } else if ("editMedicalRecordPage".equals(skipNative.getNativeType())) {
                    // data is turned back into text and parsed as a Disease. When a disease is
                    // selected, only its name goes back to the calling activity and this screen
                    // closes.
                    Disease disease = GsonParse.fromJson(skipNative.getData().toString(), Disease.class);
                    if (disease != null && disease.getSelectDisease() != null) {
                        intent.putExtra("activityResult", disease.getSelectDisease().getName());
                        cordova.getActivity().setResult(Constant.ACTIVITY.REQUEST_SELECT_DEFAULT, intent);
                        cordova.getActivity().finish();
                    } else {
                        callbackContext.error("参数异常");
                    }
                } else if ("expertFragment".equals(skipNative.getNativeType()) || "hospitalFragment".equals(skipNative.getNativeType())) {
                    Disease disease = GsonParse.fromJson(skipNative.getData().toString(), Disease.class);
                    if (disease != null && disease.getSelectDisease() != null) {
                        // Unlike the branch above, the whole selected-disease object goes into the
                        // extra, not just its name. The receiver must read it with the matching
                        // type.
                        intent.putExtra("activityResult", disease.getSelectDisease());
                        cordova.getActivity().setResult(Constant.ACTIVITY.REQUEST_SELECT_DEFAULT, intent);
                        cordova.getActivity().finish();
                    } else {
                        callbackContext.error("参数异常");
                    }
                } else if ("map".equals(skipNative.getNativeType())) {// 地图检索页面
                    // Data is put in the bundle before the permission check so that
                    // onRequestPermissionResult can attach it once location is granted. The put
                    // below writes the same key again.
                    if (skipNative.getData() != null)
                        bundle.putString("data", GsonParse.toJson(skipNative.getData()));
                    if (!PermissionHelper.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                        PermissionHelper.requestPermissions(this, LOCATION_MAP, locationPermissions);
                    } else if (!PermissionHelper.hasPermission(this, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS)) {
                        PermissionHelper.requestPermissions(this, LOCATION_MAP, locationPermissions);
                    } else {
                        intent.setClass(context, MapPlaceSearchActivity.class);
                        if (skipNative.getData() != null)
                            bundle.putString("data", GsonParse.toJson(skipNative.getData()));
                        intent.putExtras(bundle);
                        // The chosen place comes back in onActivityResult under
                        // REQUEST_MODIFY_LOCATION as the activityResult extra.
                        cordova.startActivityForResult(this, intent, Constant.ACTIVITY.REQUEST_MODIFY_LOCATION);
                    }

                } else if ("navigation".equals(skipNative.getNativeType())) {// 地图导航页面
                    if (skipNative.getData() != null)
                        bundle.putString("data", GsonParse.toJson(skipNative.getData()));
                    if (!PermissionHelper.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                        PermissionHelper.requestPermissions(this, LOCATION_NAVIGATION_MAP, locationPermissions);
                    } else if (!PermissionHelper.hasPermission(this, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS)) {
                        PermissionHelper.requestPermissions(this, LOCATION_NAVIGATION_MAP, locationPermissions);
                    } else {
                        intent.setClass(context, MapNavigationWebActivity.class);
                        if (skipNative.getData() != null)
                            bundle.putString("data", GsonParse.toJson(skipNative.getData()));
                        intent.putExtras(bundle);
                        // Navigation replies SUCCESS before opening the screen, and plain
                        // startActivity means no result comes back.
                        this.callbackContext.success("SUCCESS");
                        cordova.getActivity().startActivity(intent);
                    }
                } else if ("back".equals(skipNative.getNativeType())) {// 跳转到前一页
                    cordova.getActivity().finish();
                } else if ("search".equals(skipNative.getNativeType())) {// 跳转搜索
                    if (skipNative.getData() != null) {
                        // data is re-serialised and parsed as SkipSearch. A type outside the six
                        // known ones switches the target to the history screen without setting a
                        // searchType.
                        SkipSearch skipSearch = GsonParse.fromJson(GsonParse.toJson(skipNative.getData()), SkipSearch.class);
                        intent.setClass(context, SearchMoreActivity.class);
                        if (skipSearch != null) {
                            if ("info".equals(skipSearch.getType())) {
                                bundle.putInt("searchType", Constant.SEARCH_TYPE.SEARCH_INFO_TYPE);
                            } else if ("doctor".equals(skipSearch.getType())) {
                                bundle.putInt("searchType", Constant.SEARCH_TYPE.SEARCH_DOCTOR_TYPE);
                            } else if ("hospital".equals(skipSearch.getType())) {
                                bundle.putInt("searchType", Constant.SEARCH_TYPE.SEARCH_HOSPTIAL_TYPE);
                            } else if ("disease".equals(skipSearch.getType())) {
                                bundle.putInt("searchType", Constant.SEARCH_TYPE.SEARCH_DISEASE_TYPE);
                            } else if ("selectdisease".equals(skipSearch.getType())) {
                                bundle.putInt("searchType", Constant.SEARCH_TYPE.SEARCH_SELECT_DISEASE_TYPE);
                            } else if ("selectdoctor".equals(skipSearch.getType())) {
                                bundle.putInt("searchType", Constant.SEARCH_TYPE.SEARCH_SELECT_DOCTOR_TYPE);
                            } else {
                                intent.setClass(context, SearchHistoryActivity.class);
                            }
                            // Example: for type selectdoctor, searchType is
                            // SEARCH_SELECT_DOCTOR_TYPE and SearchMoreActivity starts for result
                            // with REQUEST_SELECT_DOCTOR. Its reply arrives in onActivityResult.
                            intent.putExtras(bundle);
                            //选疾病
                            if ("selectdisease".equals(skipSearch.getType())) {
                                cordova.startActivityForResult(this, intent, Constant.ACTIVITY.REQUEST_SELECT_DISEASE);
                            } else if ("selectdoctor".equals(skipSearch.getType())) {
                                cordova.startActivityForResult(this, intent, Constant.ACTIVITY.REQUEST_SELECT_DOCTOR);
                            } else {
                                cordova.getActivity().startActivity(intent);
                            }
                            // Returns here so that the fallback below, which opens the history
                            // screen, runs only when data is null or does not parse.
                            return true;
                        }
                    }
                    intent.setClass(context, SearchHistoryActivity.class);
                    cordova.getActivity().startActivity(intent);
                } else if ("hideBottomNavigation".equals(skipNative.getNativeType())) {// 隐藏底部菜单
                } else if ("showBottomNavigation".equals(skipNative.getNativeType())) {// 显示底部菜单
                } else if ("addPatient".equals(skipNative.getNativeType())) { // 添加患者
                } else {
                    // Any nativeType not matched above is handed to
                    // ElvoRaPluginManager.skipNative. The three empty branches just before it do
                    // nothing and send no reply.
                    ElvoRaPluginManager.skipNative(cordova, context, args, callbackContext, this);
                }

            } catch (Exception e) {
                e.printStackTrace();
                callbackContext.error("参数异常");
            }
        } else if ("share".equals(action)) {
            System.out.println("share");
            // The share image is the common module's share_logo. If shareWeb returns false, a
            // toast is shown and the reply is ERROR.
            Bitmap bm = BitmapFactory.decodeResource(context.getResources(), R.mipmap.share_logo);
            ShareUtil shareUtil = new ShareUtil(cordova.getActivity(), bm, false);
            shareUtil.configPlatforms(false);
            try {
                // args[0] is parsed as ShareInfo. A missing or malformed argument lands in the
                // catch and replies ERROR.
                ShareInfo info = GsonParse.fromJson(args.getString(0), ShareInfo.class);
                if (!shareUtil.shareWeb(info)) {
                    ToastShow.showShortCustomToast(cordova.getActivity(), com.dordedor.jyw91.mem.R.string.cannot_share);
                    this.callbackContext.error("ERROR");
                } else {
                    this.callbackContext.success("SUCCESS");
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                this.callbackContext.error("ERROR");
            }

        } else if ("uploadFile".equals(action)) {
            System.out.println("uploadFile");

        } else if ("getImageCache".equals(action)) { // 获取图片缓存
            ElvoRaPluginManager.getImageCache(context, args, callbackContext);

        } else if ("updateBaseInfo".equals(action)) { // 更新baseInfo
            ElvoRaPluginManager.updateBaseInfo(context, args, callbackContext);

        } else { // 其他
            // Unknown actions go to CordovaPlugin.execute, whose default returns false, so Cordova
            // reports the action as invalid.
            result = super.execute(action, args, callbackContext);
        }
        return result;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // Camera results are forwarded even with a null intent, because a capture result may carry
        // no data. A gallery result needs the intent; otherwise it replies 没有获取到图片.
        if (FileSelector.REQUEST_CAPTURE == requestCode || FileSelector.REQUEST_SELECT == requestCode) {
            if (intent != null || (FileSelector.REQUEST_CAPTURE == requestCode)) {
                QiNiuImagePluginUtil qiNiuImagePluginUtil = new QiNiuImagePluginUtil(this.context, this.callbackContext, this.applicationId, this, this.cordova, preferences);
                qiNiuImagePluginUtil.onActivityResult(requestCode, resultCode, intent);
            } else {
                if (null != callbackContext) {
                    DebugLog.e("zjc", "null!=callbackContext");
                    callbackContext.error("没有获取到图片");
                } else {
                    DebugLog.e("zjc", "null==callbackContext");
                }
            }
        }

        // Each of the three selection results replies with the activityResult extra. A null
        // intent, as when the user backs out, sends no reply.
        if (Constant.ACTIVITY.REQUEST_MODIFY_LOCATION == requestCode) {
            if (intent != null)
                callbackContext.success(intent.getStringExtra("activityResult"));
        }

        //选疾病
        if (Constant.ACTIVITY.REQUEST_SELECT_DISEASE == requestCode) {
            if (intent != null)
                callbackContext.success(intent.getStringExtra("activityResult"));
        }
        //选医生
        if (Constant.ACTIVITY.REQUEST_SELECT_DOCTOR == requestCode) {
            if (intent != null)
                callbackContext.success(intent.getStringExtra("activityResult"));
        }

        super.onActivityResult(requestCode, resultCode, intent);

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * 用户选择是否许可权限的回调
     *
     * @param requestCode  判断是拍照还是其他哪个权限
     */
    @Override
    public void onRequestPermissionResult(int requestCode, String[] permissions,
                                          int[] grantResults) throws JSONException {
        // The first denied entry ends the flow with PERMISSION_DENIED_ERROR, and the pending step
        // is not resumed.
        Intent intent = new Intent();
        for (int r : grantResults) {
            if (r == PackageManager.PERMISSION_DENIED) {
                this.callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, PERMISSION_DENIED_ERROR));
                return;
            }
        }
        // Each case repeats what execute would have done had the permission already been granted.
        // The map cases reuse the bundle filled in execute, and any other request code does
        // nothing.
        switch (requestCode) {
            case TAKE_PIC_SEC:
                QiNiuImagePluginUtil qiNiuImagePluginUtil = new QiNiuImagePluginUtil(this.context, this.callbackContext, this.applicationId, this, this.cordova, preferences);
                qiNiuImagePluginUtil.takePicture();
                break;
            case SAVE_TO_ALBUM_SEC:
                QiNiuImagePluginUtil mgr = new QiNiuImagePluginUtil(this.context, this.callbackContext, this.applicationId, this, this.cordova, preferences);
                mgr.getImage();
                break;
            case LOCATION_MAP:
                intent.setClass(context, MapPlaceSearchActivity.class);
                intent.putExtras(bundle);
                cordova.startActivityForResult(this, intent, Constant.ACTIVITY.REQUEST_MODIFY_LOCATION);
                break;
            case LOCATION_NAVIGATION_MAP:
                intent.setClass(context, MapNavigationWebActivity.class);
                intent.putExtras(bundle);
                this.callbackContext.success("SUCCESS");
                cordova.getActivity().startActivity(intent);
                break;
        }
    }
}
