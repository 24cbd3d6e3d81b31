/*
 * Downloads an application update APK and opens the system installer for it, driven either by a
 * start intent or by a bound client through RequestBinder. Both paths lead into submitDownload,
 * which first looks on external storage for a file named after the version code and installs it if
 * present. Otherwise it fetches the file with OkHttp from the main URL and, on error, tries the
 * backup URL once. A finished download is renamed to the version-code path and reported to the
 * listener last registered through the binder. mIsUpdating and mCurrentUrl together skip a second
 * request for the same main URL while one is running, and binder and intent installs are posted to
 * mHandler.
 */
package com.dordedor.jyw91.mem.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.dordedor.jyw91.mem.business.version.VersionInfo;
import com.common.constant.Constant;
import com.common.network.NetworkError;
import com.common.network.baseInterface.UploadDownLoadNetworkCallback;
import com.common.utils.FileOpeaterUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;

public class UpdateService extends Service {

	/**
	 * Result codes of getLocalFilePath: no external storage, file absent (parent directory
	 * prepared), or version-code APK already on disk.
	 */
	private static final int ERROR_NO_SDCARD = -1;
	private static final int NO_LOCAL_FILE = 0;
	private static final int HAVE_LOCAL_FILE = 1;
	/**
	 * Handler message codes: MSG_INSTALL_APK installs and then exits the process, while
	 * MSG_INSTALL_APK_NO_EXIT installs and only stops the service.
	 */
	private static final int MSG_INSTALL_APK = -101;
	private static final int MSG_INSTALL_APK_NO_EXIT = -102;
	
	/**
	 * True from the start of a network download until its last callback finishes; the early-exit
	 * paths of submitDownload set it false.
	 */
	private boolean mIsUpdating = false;
	/**
	 * Main URL of the version being fetched, stored even while the backup URL is downloading, so
	 * duplicate checks always compare main URLs.
	 */
	private String mCurrentUrl = "";
	
	/**
	 * Version-code destination path, written by getLocalFilePath before each download and read
	 * later by the download callback as the rename target.
	 */
	private String target;
	
	/**
	 * Replaced on every RequestBinder.updateVersion call and never set by the start-intent path,
	 * so intent-started downloads report to whichever listener was registered last, or to none.
	 */
	UploadDownLoadNetworkCallback mOtherListener = null;
	
	/**
	 * Handler built with the no-argument constructor on the thread that creates the service, so
	 * installs run there; messages whose obj is null are ignored.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			//安装
			case MSG_INSTALL_APK:
				if (msg.obj != null) {
					installApk((String)msg.obj, true);
				}
				break;
			case MSG_INSTALL_APK_NO_EXIT:
				if (msg.obj != null) {
					installApk((String)msg.obj, false);
				}
				break;
				
			default:
				break;
			}
		};
	};
	
	/**
	 * Handles two extras independently: 'appversion' starts a download unless the same main URL is
	 * already downloading, and 'apkPath' queues an install that does not exit the process.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			VersionInfo appVersion = (VersionInfo)intent.getSerializableExtra("appversion");
			if (appVersion != null) {
				// Duplicate request: return at once, which also skips any apkPath extra in the
				// same intent.
				if (mIsUpdating && !TextUtils.isEmpty(mCurrentUrl)
						&& mCurrentUrl.equals(appVersion.getMainUrl())) {
					return super.onStartCommand(intent, flags, startId);
				}
				submitDownload(appVersion, true);
			}
			//安装已经下载的版本
			String apkPath = intent.getStringExtra("apkPath");
			if (!TextUtils.isEmpty(apkPath)) {
				Message msg = new Message();
				msg.obj = apkPath;
				msg.what = MSG_INSTALL_APK_NO_EXIT;
				mHandler.sendMessage(msg);
			}
		}
		return super.onStartCommand(intent, flags, startId);
	}
	
	/**
	 * Each bind gets a new RequestBinder, and all of them act on this one service's fields.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return new RequestBinder();
	}
	
	/**
	 * Returning true makes the system call onRebind instead of onBind when clients bind again.
	 */
	@Override
	public boolean onUnbind(Intent intent) {
		return true;
	}

	@Override
	public void onRebind(Intent intent) {
		super.onRebind(intent);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * One download attempt: an existing version-code APK is installed at once, no storage or an
	 * empty URL reports ERROR_SERVER, otherwise an asynchronous GET starts. isMain picks the main
	 * or backup URL, and the error callback recurses once with isMain false, so each call makes at
	 * most two network attempts.
	 */
	private void submitDownload(final VersionInfo appVersion, final boolean isMain) {

		int result = getLocalFilePath(appVersion);
		// The file was found at target, which getLocalFilePath has just set, so no network request
		// is made.
		if (HAVE_LOCAL_FILE == result && !TextUtils.isEmpty(target)) {
			installApk(target, false);
		} else if (ERROR_NO_SDCARD == result) {
			mIsUpdating = false;
			if (mOtherListener != null) {
				mOtherListener.onError(Constant.NETWORK.REQUEST_DOWNLOAD_APP, NetworkError.ERROR_SERVER, "", null);
			}
		} else {
			// Same directory helper and argument as getLocalFilePath uses for target, so the
			// download and its rename target share a folder.
			String apkDir = FileOpeaterUtil.getSdcardPathFormTypeDirPath(5);
			
			File dir = new File(apkDir);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			String url;
			if (isMain) {
				url = appVersion.getMainUrl();
			} else {
				url = appVersion.getBkUrl();
			}
			if (TextUtils.isEmpty(url)) {
				mIsUpdating = false;
				if (mOtherListener != null) {
					mOtherListener.onError(Constant.NETWORK.REQUEST_DOWNLOAD_APP, NetworkError.ERROR_SERVER, "", null);
				}
				return;
			}
			// Downloads land under the URL's file name first and are renamed to the version-code
			// name on success, so an older file of that name is deleted before fetching.
			String fileName = FileOpeaterUtil.getFileName(url);
			File tmpFile = new File(apkDir + "/" + fileName);
			if (tmpFile.exists()) {
				tmpFile.delete();
			}
			// Set only after every early exit above, so a failed setup never leaves the service
			// marked busy.
			mIsUpdating = true;
			mCurrentUrl = appVersion.getMainUrl();
			OkHttpUtils.get()//
					.url(url)
					.tag(this)//
					.build()//
					.execute(new FileCallBack(apkDir, fileName)//
					{

                        @Override
                        public void onError(Call call, Exception e, int id) {
                        	// 主地址下载失败时改用备用地址
                        	if (isMain) {
                        		submitDownload(appVersion, false);
                        	} else {
                        		// Backup also failed: clear the busy flag so a new request is
                        		// accepted, then report the error.
                        		mIsUpdating = false;
                        		if (mOtherListener != null) {
									mOtherListener.onError(Constant.NETWORK.REQUEST_DOWNLOAD_APP, NetworkError.ERROR_SERVER, "", null);
								}
                        	}
                        }

						@Override
						public void onResponse(File response, int id) {
							mIsUpdating = false;
							File apkFile = new File(response.getAbsolutePath());
							// renameTo reports failure through its return value; if the temp file
							// was not moved onto target, it is deleted and the listener gets an
							// error instead of the path.
							boolean saved = false;
							if (apkFile.exists()) {
								saved = apkFile.renameTo(new File(target));
							}
							if (apkFile.exists() && !apkFile.equals(new File(target))) {
								apkFile.delete();
							}
							if (mOtherListener != null) {
								if (saved) {
									// Nothing is installed here; the listener receives target and
									// decides what to do with it.
									mOtherListener.onSuccess(Constant.NETWORK.REQUEST_DOWNLOAD_APP, 0, "", target);
								} else {
									mOtherListener.onError(Constant.NETWORK.REQUEST_DOWNLOAD_APP, NetworkError.ERROR_SERVER, "", null);
								}
							}
						}

						@Override
						public void inProgress(float progress, long total, int id) {
							super.inProgress(progress, total, id);
							if (mOtherListener != null) {
								mOtherListener.onLoading(total, progress);
							}
						}
					});
		}
	}
	
	/**
	 * Opens the package installer with an ACTION_VIEW intent and a file Uri, then stops the
	 * service, and with isExitFlag also ends the process through System.exit(0). An empty path or
	 * a missing file does nothing, and the service keeps running.
	 */
	public void installApk(String file, boolean isExitFlag) {
		if (TextUtils.isEmpty(file)) {
			return;
		}
		File apkfile = new File(file);
		if (apkfile.exists()) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			String type = "application/vnd.android.package-archive";
			intent.setDataAndType(Uri.fromFile(apkfile), type);
			// NEW_TASK is needed because a Service context has no task of its own to start the
			// activity in.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			
			//关闭自己
			stopSelf();
			
			//退出程序
			if (isExitFlag) {
				System.exit(0);
			}
		}
	}
	
	/**
	 * Returns the full path of an APK named by FileOpeaterUtil.getFileName(url) in the APK
	 * directory if that file exists, else the empty string, which is also returned when there is
	 * no SD card.
	 */
	public static String getLocalTmpAPKFilePath(String url) {
		String apkPath;
		if (!FileOpeaterUtil.hasSDcard()) {
			Log.e("updateservice", "请插入SDCard");
			apkPath = "";
		} else {
			String fileName = FileOpeaterUtil.getFileName(url);
			apkPath = FileOpeaterUtil.getSdcardPathFormTypeDirPath(5)
					+ fileName;
			File file = new File(apkPath);
			if (!file.exists()) {
				apkPath = "";
			}
		}
		return apkPath;
	}
	
	/**
	 * Same lookup by '<verCode>.apk', the name finished downloads are renamed to; for version code
	 * 12 it checks '<apk dir>12.apk'.
	 */
	public static String getLocalAPKFilePath(VersionInfo appVersion) {
		String apkPath;
		if (!FileOpeaterUtil.hasSDcard()) {
			Log.e("updateservice", "请插入SDCard");
			apkPath = "";
		} else {
			String fileName = appVersion.getVerCode() + ".apk";
			apkPath = FileOpeaterUtil.getSdcardPathFormTypeDirPath(5)
					+ fileName;
			File file = new File(apkPath);
			if (!file.exists()) {
				apkPath = "";
			}
		}
		return apkPath;
	}
	
	/**
	 * Side effect: whenever storage exists, target is set to the version-code path and a missing
	 * parent directory is created; on ERROR_NO_SDCARD target keeps its earlier value.
	 */
	private int getLocalFilePath(VersionInfo appVersion) {
		
		int result;
		
		if (!FileOpeaterUtil.hasSDcard()) {
			Log.e("updateservice", "请插入SDCard");
			result = ERROR_NO_SDCARD;
		} else {
			String fileName = appVersion.getVerCode() + ".apk";
			target = FileOpeaterUtil.getSdcardPathFormTypeDirPath(5)
					+ fileName;
			File file = new File(target);
			if (file.exists()) {
				result = HAVE_LOCAL_FILE;
			} else {
				File parent = file.getParentFile();
				if (!parent.exists()) {
					parent.mkdirs();
				}
				result = NO_LOCAL_FILE;
			}
		}
		
		return result;
	}

	/**
	 * Client entry points: updateVersion registers the listener and starts a download, and
	 * installApk posts an install that exits the process after launching the installer.
	 */
	public class RequestBinder extends Binder implements
			RequestUpdateTaskInterface {

		@Override
		public boolean updateVersion(VersionInfo appVersion, UploadDownLoadNetworkCallback listener) {
			if (appVersion != null) {
				mOtherListener = listener;
				// The listener is replaced even when the request is a duplicate, so a client that
				// binds again mid-download still gets progress and the result; true is returned
				// for any non-null version.
				if (!(mIsUpdating && !TextUtils.isEmpty(mCurrentUrl)
						&& mCurrentUrl.equals(appVersion.getMainUrl()))) {
					submitDownload(appVersion, true);
				}
				return true;
			}
			return false;
		}

		@Override
		public void installApk(String filePath) {
			// Posted rather than called directly so the install runs on the handler's thread;
			// handleMessage drops a null path.
			Message msg = new Message();
			msg.obj = filePath;
			msg.what = MSG_INSTALL_APK;
			mHandler.sendMessage(msg);
		}
	}
	
	public interface RequestUpdateTaskInterface {
		
		
		public boolean updateVersion(VersionInfo appVersion, UploadDownLoadNetworkCallback listener);
		public void installApk(String filePath);
	}
}
