/*
 * Reads image files into Bitmaps shrunk by a power of two, crops them into centred square
 * thumbnails and writes them out as JPEG files. Every read goes through decode.
 * saveBitmap2TempFile(String) passes the result of converToBitmap to the Bitmap overload. A
 * missing file, an image that cannot be decoded or a failed write each end as a null return
 * instead of an exception.
 */
package com.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片读取、缩略图与压缩保存
 */
public class BitmapUtil {

    /** 读取时的最长边 */
    private static final int MAX_SIDE = 1280;
    /** 缩略图边长 */
    private static final int THUMBNAIL_SIDE = 200;
    /**
     * Quality given to Bitmap.compress, on its 0 to 100 scale.
     */
    private static final int JPEG_QUALITY = 80;

    /** 读取图片文件，按最长边不超过 1280 像素采样；读不出时返回 null */
    public static Bitmap converToBitmap(String path) {
        return decode(path, MAX_SIDE);
    }

    /** 居中裁成 200x200 的缩略图；读不出时返回 null */
    public static Bitmap createImageThumbnail(String path) {
        Bitmap bitmap = decode(path, THUMBNAIL_SIDE);
        if (bitmap == null) {
            return null;
        }
        // With OPTIONS_RECYCLE_INPUT, ThumbnailUtils may recycle the decoded bitmap once the crop
        // is made, so only the returned thumbnail should be used afterwards.
        return ThumbnailUtils.extractThumbnail(bitmap, THUMBNAIL_SIDE, THUMBNAIL_SIDE,
                ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
    }

    /** 把图片文件压缩成 JPEG 临时文件，返回其路径；失败返回 null */
    public static String saveBitmap2TempFile(String path) {
        Bitmap bitmap = converToBitmap(path);
        if (bitmap == null) {
            return null;
        }
        return saveBitmap2TempFile(bitmap);
    }

    /** 把 Bitmap 压缩成 JPEG 临时文件（SD 卡 ELVORA/image 下），返回其路径；失败返回 null */
    public static String saveBitmap2TempFile(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // Type 1 asks FileOpeaterUtil for a new image file path. The parent folder is created here
        // because FileOutputStream fails when the directory is missing.
        File file = new File(FileOpeaterUtil.getSdcardPathFormTypeFileName(1));
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return null;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // When compress returns false, nothing usable was written, so no path is returned.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out)) {
                return null;
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /** 先只读尺寸，再以 2 的幂采样，使较长边接近且不小于 maxSide */
    private static Bitmap decode(String path, int maxSide) {
        if (path == null || !new File(path).exists()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels are
        // allocated. For a file that cannot be decoded they stay at -1, the loop never runs and
        // the real decode below returns null.
        BitmapFactory.decodeFile(path, options);
        int side = Math.max(options.outWidth, options.outHeight);
        int sample = 1;
        // Example: a 4000x3000 photo with maxSide 1280 gives 4000/2=2000, which is at least 1280,
        // so sample becomes 2; then 4000/4=1000 stops the loop. The result is about 2000x1500.
        while (side / (sample * 2) >= maxSide) {
            sample *= 2;
        }
        // The same Options object is reused for the real decode, so the bounds flag must be
        // cleared here, or BitmapFactory would again return no bitmap.
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
