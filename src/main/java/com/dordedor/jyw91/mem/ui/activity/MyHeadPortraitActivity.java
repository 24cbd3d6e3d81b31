/*
 * Handles changing the avatar on top of HeadPortraitActivity, which passes the chosen file path to
 * uploadHeadPortrait. The image is first uploaded to cloud storage, and the returned key is then
 * sent to the user service with this activity as the callback. Only when that call succeeds is the
 * uploaded URL written into the member info, the on-screen image and the chat profile.
 * resultImageData carries the upload result between these two steps.
 */
package com.dordedor.jyw91.mem.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.dordedor.jyw91.mem.R;
import com.dordedor.jyw91.mem.application.ElvoRaApplication;
import com.dordedor.jyw91.mem.business.login.CustomerInfoBean;
import com.dordedor.jyw91.mem.business.third.UploadQiNiuMultiImage;
import com.dordedor.jyw91.mem.business.user.UserRequest;
import com.dordedor.jyw91.mem.network.MyQiNiuUploadManager;
import com.common.constant.Constant;
import com.common.network.NetworkError;
import com.common.network.baseInterface.BaseNetworkCallback;
import com.common.network.baseInterface.UploadDownLoadNetworkCallback;
import com.common.ui.activity.HeadPortraitActivity;
import com.common.ui.view.ToastShow;

/**
 * description:我的头像
 */
public class MyHeadPortraitActivity extends HeadPortraitActivity implements BaseNetworkCallback {
  // 用户信息
  private CustomerInfoBean mMemberInfo;
  private UploadQiNiuMultiImage resultImageData;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mMemberInfo = ElvoRaApplication.getInstance().getgMemberInfo();
    // Without member info there is no user id for the server call, so the screen closes with an
    // error toast.
    if (null == mMemberInfo) {
      ToastShow.showCustomToast(this, R.string.unknow_error);
      finish();
    } else {
      // Shows the current avatar only when one is stored.
      if (!TextUtils.isEmpty(mMemberInfo.getAvatar())) {
        updateHeadPortrait(mMemberInfo.getAvatar());
      }
    }
  }

  @Override protected void uploadHeadPortrait(String filePath) {
    // Cleared first so the server callback cannot reuse a previous upload's image.
    resultImageData = null;
    MyQiNiuUploadManager.getInstance()
        .upload(mContext, Constant.FileOrPath.KEY_TYPE_IMAGE, "", filePath, new UploadDownLoadNetworkCallback() {
          @Override public void onWaiting() {

          }

          @Override public void onStarted() {

          }

          @Override public void onLoading(long total, float current) {

          }

          @Override
          public void onSuccess(int functionid, int retcode, String retMessage, Object result) {
            UploadQiNiuMultiImage imageData = (UploadQiNiuMultiImage) result;
            // The server receives the storage key, while the URL from the same upload result is
            // what gets displayed and stored locally.
            updateHeadPortraitInServer(imageData.getKey());
            resultImageData = imageData;
          }

          @Override public void onError(int functionid, int retcode, String retMessage, Object result) {
            ToastShow.showCustomToast(MyHeadPortraitActivity.this, R.string.upload_file_error);
          }
        });
  }

  /**
   * description: 修改头像
   *
   * @param url 图片信息，该图片到七牛云上已经存储
   */
  protected void updateHeadPortraitInServer(String url) {
    UserRequest.getInstance().modifyHeadPoratrit(mContext, mMemberInfo.getUserId(), url, this);
  }

  @Override
  public void onSuccess(int functionid, int retcode, String retMessage, Object result) {
    // If no upload result is held, the success toast still shows but no local state changes.
    if (null != resultImageData) {
      mMemberInfo.setAvatar(resultImageData.getUrl());
      uploadHeadPortraitImageView(resultImageData.getUrl());
      // 在环信库中保存更新后的头像信息
      ElvoRaApplication.getInstance().updateHeadPortraitIntoEaseChat(resultImageData.getUrl());
    }
    ToastShow.showCustomToast(this, R.string.head_portrait_modify_success);
  }

  /**
   * A failed server update leaves the member info and the displayed image as they were.
   */
  @Override public void onError(int functionid, int retcode, String retMessage, Object result) {
    new NetworkError().showErrorTip(retcode, this, retMessage);
  }
}
