/*
 * Opens the camera or the gallery through startActivityForResult, and maps file Uris to media
 * store Uris. startPhotoCapture returns the planned photo path at once, so the caller must keep it
 * and read the file when REQUEST_CAPTURE comes back. For REQUEST_SELECT, the chosen image's Uri
 * arrives in the result Intent instead. getFileUri looks up a file path in the external images
 * table and does not depend on the two launchers.
 */
package com.common.utils;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * 拍照与相册选图。结果回到调用的 Activity 的 onActivityResult：
 * 拍照为 REQUEST_CAPTURE（901），相册为 REQUEST_SELECT（902）。
 */
public class FileSelector {

    public static final int REQUEST_CAPTURE = 901;
    public static final int REQUEST_SELECT = 902;

    /**
     * 打开相机拍照，照片写入新文件
     *
     * @param typePath  文件类型，同 FileOpeaterUtil.getSdcardPathFormTypeFileName（1 为图片）
     * @param isCapture true 时启动相机；false 时只生成文件路径
     * @return 照片文件的路径，相机拍完后该文件才存在
     */
    public static String startPhotoCapture(Activity activity, int typePath, boolean isCapture) {
        File file = new File(FileOpeaterUtil.getSdcardPathFormTypeFileName(typePath));
        File dir = file.getParentFile();
        // The folder is made before the camera app gets EXTRA_OUTPUT, because the camera writes
        // straight to that path.
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        if (isCapture) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // With EXTRA_OUTPUT set, the camera saves the full-size picture to this file, so the
            // result Intent does not need to carry the image.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            activity.startActivityForResult(intent, REQUEST_CAPTURE);
        }
        return file.getAbsolutePath();
    }

    /** 打开相册选一张图片 */
    public static void selectPhoto(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_SELECT);
    }

    /**
     * 把 file:// 的 Uri 换成媒体库中同一文件的 content:// Uri，以便查询；媒体库中没有时原样返回
     */
    public static Uri getFileUri(Context context, Uri uri) {
        if (uri == null || !"file".equals(uri.getScheme()) || uri.getPath() == null) {
            return uri;
        }
        // Matches the row whose DATA column equals the file path and reads only its _ID.
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=?", new String[]{uri.getPath()}, null);
        if (cursor == null) {
            return uri;
        }
        try {
            // Only the first match is used. With no match, control falls through to the final
            // return of the original file Uri.
            if (cursor.moveToFirst()) {
                return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0));
            }
        } finally {
            // Closing in finally releases the cursor on every path, including the early return of
            // the content Uri.
            cursor.close();
        }
        return uri;
    }
}
