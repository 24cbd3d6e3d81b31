/*
 * Pairs the content URI handed to the camera with the file path that URI stands for; the path is
 * worked out once, in the constructor. As a Parcelable it writes the URI and then the path, and
 * the parcel constructor reads them back in that same order. CREATOR is the field Android reads to
 * rebuild the object from a parcel.
 */
package com.elvora.plugin;

import android.net.Uri;
import android.os.Environment;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 调取相机时图片的存放地址：交给相机的 FileProvider 地址及其对应的本地文件路径。
 * 可放入Bundle，Activity被回收后仍能找到拍摄的图片。
 */
public class ElvoRaCordovaUri implements Parcelable {

    // FileProvider 的 content:// 地址
    private Uri androidUri;

    // 本地文件路径
    private String fileName;

    public ElvoRaCordovaUri(Uri fileProviderUri) {
        this.androidUri = fileProviderUri;
        // The path is derived here from the URI, so it is known before the camera returns.
        this.fileName = getFileNameFromUri(fileProviderUri);
    }

    protected ElvoRaCordovaUri(Parcel in) {
        androidUri = in.readParcelable(Uri.class.getClassLoader());
        fileName = in.readString();
    }

    /**
     * 交给相机的地址
     */
    public Uri getCorrectUri() {
        return androidUri;
    }

    /**
     * 图片的本地文件路径
     */
    public String getFilePath() {
        return fileName;
    }

    /**
     * FileProvider 的路径配置为外部存储根目录（external-path path="."），
     * 所以 content://&lt;authority&gt;/&lt;name&gt;/a/b.jpg 对应外部存储下的 a/b.jpg
     */
    private static String getFileNameFromUri(Uri uri) {
        List<String> segments = uri.getPathSegments();
        StringBuilder path = new StringBuilder(Environment.getExternalStorageDirectory().getAbsolutePath());
        // Starts at index 1 to drop the first segment, the FileProvider path name: segments [name,
        // a, b.jpg] give the external storage root plus /a/b.jpg.
        for (int i = 1; i < segments.size(); i++) {
            path.append('/').append(segments.get(i));
        }
        return path.toString();
    }

    @Override
    public int describeContents() {
        // The contents hold no file descriptors, so no flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the read order in the parcel constructor.
        dest.writeParcelable(androidUri, flags);
        dest.writeString(fileName);
    }

    public static final Creator<ElvoRaCordovaUri> CREATOR = new Creator<ElvoRaCordovaUri>() {
        @Override
        public ElvoRaCordovaUri createFromParcel(Parcel in) {
            return new ElvoRaCordovaUri(in);
        }

        @Override
        public ElvoRaCordovaUri[] newArray(int size) {
            return new ElvoRaCordovaUri[size];
        }
    };
}
