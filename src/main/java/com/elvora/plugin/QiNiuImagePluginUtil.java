/*
 * Lets H5 pages pick a gallery image or take a photo, then uploads the resulting file and replies
 * with its URL and key. getImage and takePicture start the system activity and record the expected
 * output location in croppedUri or imageUri on the owning ElvoRaPlugin; this is why cordovaPlugin
 * is cast to that class throughout. The activity result must then reach onActivityResult, which
 * resolves a local path and hands it to uploadImageByFilePath, whose callback answers the stored
 * CallbackContext. getInstance keeps one shared instance holding the Cordova objects given on its
 * first call.
 */
package com.elvora.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.dordedor.jyw91.mem.business.third.UploadQiNiuMultiImage;
import com.dordedor.jyw91.mem.network.MyQiNiuUploadManager;
import com.common.network.baseInterface.UploadDownLoadNetworkCallback;
import com.common.utils.FileOpeaterUtil;
import com.common.utils.FileSelector;
import com.common.utils.GsonParse;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaPreferences;
import org.apache.cordova.LOG;
import org.apache.cordova.camera.ExifHelper;
import org.apache.cordova.camera.FileHelper;

/**
 * 七牛上传图片插件
 */
public class QiNiuImagePluginUtil {

    private static final String TAG = "QiNiuImagePluginUtil";

    /**
     * Encoding codes that createCaptureFile accepts; any other value throws there.
     */
    private static final int JPEG = 0;              // Take a picture of type JPEG
    private static final int PNG = 1;               // Take a picture of type PNG

    private static QiNiuImagePluginUtil instance;


    public CordovaInterface cordova;
    protected CordovaPreferences preferences;
    public CallbackContext callbackContext;

    private Context context;
    public CordovaPlugin cordovaPlugin;
    private String applicationId;

    /**
     * Creates the instance only on the first call. Later calls return it unchanged and ignore
     * their arguments, so callbackContext stays the one from the first call unless a caller
     * replaces the public field.
     */
    public static QiNiuImagePluginUtil getInstance(Context context, CallbackContext callbackContext, String applicationId, CordovaPlugin cordovaPlugin, CordovaInterface cordovaInterface, CordovaPreferences preferences) {
        if (instance == null) {
            instance = new QiNiuImagePluginUtil(context, callbackContext, applicationId, cordovaPlugin, cordovaInterface, preferences);
        }
        return instance;
    }

    public QiNiuImagePluginUtil(Context context, CallbackContext callbackContext, String applicationId, CordovaPlugin cordovaPlugin, CordovaInterface cordovaInterface, CordovaPreferences preferences) {
        this.cordova = cordovaInterface;
        this.preferences = preferences;
        this.context = context;
        this.callbackContext = callbackContext;
        this.cordovaPlugin = cordovaPlugin;
        this.applicationId = applicationId;
    }

    /**
     * Handles only REQUEST_CAPTURE and REQUEST_SELECT; any other request code gets no reply.
     * Camera results are processed on the calling thread, while gallery results move to Cordova's
     * thread pool before they are resolved and uploaded.
     */
    public void onActivityResult(int requestCode, int resultCode, final Intent intent) {

        //处理拍照
        if (FileSelector.REQUEST_CAPTURE == requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    this.processResultFromCamera(intent);
                } catch (IOException e) {
                    e.printStackTrace();
                    this.callbackContext.error("拍照图片获取失败，请重试");
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                this.callbackContext.error("选择取消");
            } else {
                this.callbackContext.error("拍照没有完成");
            }

            //处理相册
        } else if (FileSelector.REQUEST_SELECT == requestCode) {
            // A gallery result is usable when either an intent came back or croppedUri is set,
            // because processResultFromGallery can work from either one.
            if (resultCode == Activity.RESULT_OK && (intent != null || ((ElvoRaPlugin) cordovaPlugin).croppedUri != null)) {
                final Intent i = intent;
                cordova.getThreadPool().execute(new Runnable() {
                    public void run() {
                        QiNiuImagePluginUtil.this.processResultFromGallery(i);
                    }
                });

            } else if (resultCode == Activity.RESULT_CANCELED) {
                this.callbackContext.error("选择取消");
            } else {
                this.callbackContext.error("选择没有完成");
            }
        }

    }


    /**
     * Uses the data Uri of the intent first and falls back to croppedUri when the intent or its
     * data is missing; FileHelper.getRealPath turns the Uri into a file path for upload. Any
     * exception on this worker thread is caught and sent as a single error reply.
     */
    private void processResultFromGallery(Intent intent) {
        try {
            {
                if (intent != null) {
                    Uri uri = intent.getData();
                    if (uri == null) {
                        if (((ElvoRaPlugin) cordovaPlugin).croppedUri == null) {
                            this.callbackContext.error("从相册中获取数据失败");
                            return;
                        } else {
                            uri = ((ElvoRaPlugin) cordovaPlugin).croppedUri;
                        }
                    }

                    // 这里获取到图片文件
                    String fileLocation = FileHelper.getRealPath(uri, cordova);
                    LOG.d(TAG, "File locaton is: " + fileLocation);
                    uploadImageByFilePath(fileLocation);

                } else {
                    Uri croppedUri = ((ElvoRaPlugin) cordovaPlugin).croppedUri;
                    if (((ElvoRaPlugin) cordovaPlugin).croppedUri != null) {
                        Uri uri = ((ElvoRaPlugin) cordovaPlugin).croppedUri;
                        // 这里获取到图片文件
                        String fileLocation = FileHelper.getRealPath(uri, cordova);
                        LOG.d(TAG, "File locaton is: " + fileLocation);
                        uploadImageByFilePath(fileLocation);
                    } else {
                        this.callbackContext.error("从相册中获取数据失败");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.callbackContext.error("没有获取到图片");
        }
    }


    private void processResultFromCamera(Intent intent) throws IOException {
        try {
            ExifHelper exif = new ExifHelper();
            String path;
            if (((ElvoRaPlugin) cordovaPlugin).croppedUri != null) {
                path = FileHelper.stripFileProtocol(((ElvoRaPlugin) cordovaPlugin).croppedUri.toString());
            } else {
                path = ((ElvoRaPlugin) cordovaPlugin).imageUri.getFilePath();
            }
            // Any exception from reading EXIF is caught below and sent as an error reply, so no
            // upload starts in that case.
            exif.createInFile(path);
            exif.readExifData();
            int rotate = exif.getOrientation();
            uploadImageByFilePath(path);       // 上传本地文件
        } catch (Exception e) {
            e.printStackTrace();
            this.callbackContext.error("没有获取到图片");
        }
    }


    /**
     * A null or empty path gets an error reply at once; otherwise MyQiNiuUploadManager runs the
     * upload and its callback replies. The progress callbacks do nothing. A success reply is sent
     * only when the result is an UploadQiNiuMultiImage, whose url and key become the H5ImageInfo
     * JSON.
     */
    private void uploadImageByFilePath(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            MyQiNiuUploadManager.getInstance().upload(context, 1, "", filePath, new UploadDownLoadNetworkCallback() {
                @Override
                public void onWaiting() {

                }

                @Override
                public void onStarted() {

                }

                @Override
                public void onLoading(long total, float current) {

                }

                @Override
                public void onSuccess(int functionid, int retcode, String retMessage, Object result) {
                    if (result != null && result instanceof UploadQiNiuMultiImage) {
                        UploadQiNiuMultiImage image = (UploadQiNiuMultiImage) result;
                        H5ImageInfo mImageInfo = new H5ImageInfo(image.getUrl(), image.getKey());
                        QiNiuImagePluginUtil.this.callbackContext.success(GsonParse.toJson(mImageInfo));
                    }
                }

                @Override
                public void onError(int functionid, int retcode, String retMessage, Object result) {
                    QiNiuImagePluginUtil.this.callbackContext.error("上传失败");
                }
            });
        } else {
            this.callbackContext.error("获取本地路径失败");
        }

    }

    /**
     * Copy a local file to the destination uri without compressing it.
     *
     * @param src - Uri of the source file
     * @param dest - Destination to write to
     * @throws FileNotFoundException
     * @throws IOException
     */
    private void writeUncompressedImage(Uri src, Uri dest) throws FileNotFoundException,
            IOException {
        FileInputStream fis = new FileInputStream(FileHelper.stripFileProtocol(src.toString()));
        writeUncompressedImage(fis, dest);
    }

    /**
     * Build an external storage path from the part of the uri after "external_files".
     *
     * @param uri
     * @return the absolute file path
     */
    private String getFileNameFromUri(Uri uri) {
        // Index 1 of the split is the text after the first external_files, up to any second
        // occurrence, appended to the external storage root: …/external_files/DCIM/a.jpg becomes
        // root/DCIM/a.jpg. A Uri without that marker throws ArrayIndexOutOfBoundsException.
        String partial_path = uri.toString().split("external_files")[1];
        File external_storage = Environment.getExternalStorageDirectory();
        return external_storage.getAbsolutePath() + partial_path;
    }

    /**
     * Write an inputstream to the destination uri
     *
     * @param fis - The InputStream to write
     * @param dest - Destination to write to
     * @throws FileNotFoundException
     * @throws IOException
     */
    private void writeUncompressedImage(InputStream fis, Uri dest) throws FileNotFoundException,
            IOException {
        // Copies raw bytes in 4096-byte chunks until read returns -1, so the image is written
        // without re-encoding. Both streams, including the input it was given, are closed in
        // finally, and close failures are only logged.
        OutputStream os = null;
        try {
            os = this.cordova.getActivity().getContentResolver().openOutputStream(dest);
            byte[] buffer = new byte[4096];
            int len;
            while ((len = fis.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
            os.flush();
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    LOG.d(TAG, "Exception while closing output stream.");
                }
            }
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    LOG.d(TAG, "Exception while closing file input stream.");
                }
            }
        }
    }



    /*****************************************************
     *               拍照上传
     ****************************************************/

    public void getImage() {
        // Opens the image picker with crop requested and EXTRA_OUTPUT pointing at a file from
        // createCaptureFile. croppedUri holds that file's Uri so that the result can be found even
        // when the returned intent carries no data.
        Intent intent = new Intent();

        // 重置剪裁结果
        ((ElvoRaPlugin) cordovaPlugin).croppedUri = null;

        intent.setType("image/*");
        intent.setAction(Intent.ACTION_PICK);
        intent.putExtra("crop", "true");
        // Specify the output file.
        File photo = createCaptureFile(JPEG);

        ((ElvoRaPlugin) cordovaPlugin).croppedUri = Uri.fromFile(photo);

        // Put the uri in the intent for the back-filling
        intent.putExtra(MediaStore.EXTRA_OUTPUT, ((ElvoRaPlugin) cordovaPlugin).croppedUri);

        // Without a CordovaInterface nothing is started and no reply is sent.
        if (this.cordova != null) {
            this.cordova.startActivityForResult(cordovaPlugin, intent, FileSelector.REQUEST_SELECT);
        }
    }

    /**
     * Create a capture file based upon the supplied encoding.
     *
     * @param encodingType of the image to be taken
     * @return a File object pointing to the picture
     */
    private File createCaptureFile(int encodingType) {
        return createCaptureFile(encodingType, "");
    }

    /**
     * Create a capture file based upon the supplied encoding.
     *
     * @param encodingType of the image to be taken
     * @param fileName     Name to assign to image (no extension)
     * @return a File object pointing to the picture
     */
    private File createCaptureFile(int encodingType, String fileName) {
        // The default name gives .Pic.jpg or .Pic.png, so every default capture targets the same
        // path in that directory.
        if (fileName.isEmpty()) {
            fileName = ".Pic";
        }

        if (encodingType == JPEG) {
            fileName = fileName + ".jpg";
        } else if (encodingType == PNG) {
            fileName = fileName + ".png";
        } else {
            throw new IllegalArgumentException("Invalid Encoding Type: " + encodingType);
        }

        // Only builds the path in the directory FileOpeaterUtil returns; the file itself is not
        // created here.
        return new File(FileOpeaterUtil.getSdcardPathFormType(1), fileName);
    }


    /**
     * Starts the camera with EXTRA_OUTPUT set to a FileProvider Uri for the capture file. The
     * authority is applicationId plus .provider and must match a provider the app declares. The
     * Uri is also kept as imageUri for processResultFromCamera, and write permission is granted so
     * the camera app can write the photo there.
     */
    public void takePicture() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Specify file so that large image is captured and returned
        File photo = createCaptureFile(JPEG);

        ((ElvoRaPlugin) cordovaPlugin).imageUri = new ElvoRaCordovaUri(FileProvider.getUriForFile(this.cordova.getActivity(), applicationId + ".provider", photo));

        intent.putExtra(MediaStore.EXTRA_OUTPUT, ((ElvoRaPlugin) cordovaPlugin).imageUri.getCorrectUri());
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);


        if (this.cordova != null) {
            // Let's check to make sure the camera is actually installed.
            PackageManager mPm = this.cordova.getActivity().getPackageManager();
            // If no activity handles the capture intent, only a log line is written and H5 gets no
            // reply.
            if (intent.resolveActivity(mPm) != null) {
                this.cordova.startActivityForResult(cordovaPlugin, intent, FileSelector.REQUEST_CAPTURE);
            } else {
                LOG.d(TAG, "Error: You don't have a default camera.  Your device may not be CTS complaint.");
            }
        }
    }


    private Uri whichContentStore() {
        // Chooses the external MediaStore images table when external storage is mounted, otherwise
        // the internal one.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        } else {
            return MediaStore.Images.Media.INTERNAL_CONTENT_URI;
        }

    }
}
