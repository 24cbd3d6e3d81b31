/*
 * Builds file and folder paths under an ELVORA folder on external storage, creating the needed
 * directories as it goes, and checks storage and file state. Integer type codes choose a subfolder
 * and, for some methods, a file-name prefix and extension. Unknown codes fall back to the base
 * folder. The two status methods return -1, 0 or 1 from the constants below. The URL helpers split
 * a URL into its file name, host or path by searching for slashes.
 */
package com.common.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;

/**
 * 文件工具类
 */
public class FileOpeaterUtil {
    //文件夹目录
    public final static String BASE_SDCARD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();

    /**
     * Status codes returned by getLocalFilePath and getFileIsExists.
     */
    private static final int ERROR_NO_SDCARD = -1;
    private static final int NO_LOCAL_FILE = 0;
    private static final int HAVE_LOCAL_FILE = 1;
    /**
     * Shared counter appended after the millisecond time, so names made in the same millisecond
     * differ.
     */
    private static int count = 0;

    /**
     * 获取本地路径和查看SD卡状态
     * @param localSaveDir 文件目录
     */
    public static int getLocalFilePath(String url, String localSaveDir){

        // Starts at -1, the same value as ERROR_NO_SDCARD.
        int res = -1;
        if(!hasSDcard()){
            res = ERROR_NO_SDCARD;
        }else{
            String fileName = getFileName(url);
            // localSaveDir needs a trailing separator. For example, "/d/" plus "x.png" gives
            // "/d/x.png".
            String filePath = localSaveDir + fileName;
            File f = new File(filePath);
            if(f.exists()){
                res = HAVE_LOCAL_FILE;
            }else{
                // When the file is missing, its parent folder is created so the caller can write
                // there. The result of mkdirs is ignored.
                File file = f.getParentFile();
                if(!file.exists()){
                    file.mkdirs();
                }
                res = NO_LOCAL_FILE;
            }
        }
        return res;
    }

    /**
     * 查看文件存不存在
     */
    public static int getFileIsExists(String path){
        int res = -1;
        if(!hasSDcard()){
            res = ERROR_NO_SDCARD;
        }else{
            File f = new File(path);
            if(f.exists()){
                res = HAVE_LOCAL_FILE;
            }else{
                // Same handling as getLocalFilePath, but for a full path given directly.
                File file = f.getParentFile();
                if(!file.exists()){
                    file.mkdirs();
                }
                res = NO_LOCAL_FILE;
            }
        }
        return res;
    }

    /**
     * 获取文件路径根据文件类型
     */
    public static String getSdcardPathFormType(int typePath) {
        // Used for any code not matched below, which also covers code 0.
        String filePath = BASE_SDCARD_PATH + "/ELVORA/"; //默认路径
        switch (typePath) {
            case 0:
                filePath = BASE_SDCARD_PATH + "/ELVORA/";
                break;
            case 1:
                // For codes 1 to 5 the result ends in a file-name prefix rather than a separator,
                // and the mkdirs below is applied to that whole string.
                filePath = BASE_SDCARD_PATH + "/ELVORA/image/" + "ELVORA_IMAGE_"; // 图片-封面路径
                break;
            case 2:
                filePath = BASE_SDCARD_PATH + "/ELVORA/audio/" + "ELVORA_AUDIO_"; // 音频路径
                break;
            case 3:
                filePath = BASE_SDCARD_PATH + "/ELVORA/apk/" + "ELVORA_VIDEO_"; // 视频路径 -Apk路径
                break;
            case 4:
                filePath = BASE_SDCARD_PATH + "/ELVORA/pdf/" + "ELVORA_PDF_"; // PDF路径
                break;
            case 5:
                filePath = BASE_SDCARD_PATH + "/ELVORA/apk/" + "ELVORA_APK_";// APK路径
                break;
            case 6:
                filePath = BASE_SDCARD_PATH + "/ELVORA/" + "head";
                break;
        }
        try {
            File file = new File(filePath);
            if (!file.exists()) {
                file.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return filePath;
    }

    /**
     * 获取文件路径根据文件类型
     */
    public static String getSdcardPathFormTypeFileName(int typePath) {
        // This default is evaluated before the switch, so it always consumes one count value.
        // Codes 1 to 5 consume a second one: if count is 4, the default uses 4, the case uses 5,
        // and count ends at 6.
        String filePath = BASE_SDCARD_PATH + "/ELVORA/" + System.currentTimeMillis() + "_" + (count++); //默认路径
        switch (typePath) {
            case 1:
                filePath = BASE_SDCARD_PATH + "/ELVORA/image/" + "ELVORA_IMAGE_" + System.currentTimeMillis() + "_" + (count++) + ".jpg"; // 图片-封面路径
                break;
            case 2:
                filePath = BASE_SDCARD_PATH + "/ELVORA/audio/" + "ELVORA_AUDIO_" + System.currentTimeMillis() + "_" + (count++) + ".wav"; // 音频路径
                break;
            case 3:
                filePath = BASE_SDCARD_PATH + "/ELVORA/apk/" + "ELVORA_VIDEO_" + System.currentTimeMillis() + "_" + (count++) + ".3gp"; // 视频路径 -Apk路径
                break;
            case 4:
                filePath = BASE_SDCARD_PATH + "/ELVORA/pdf/" + "ELVORA_PDF_" + System.currentTimeMillis() + "_" + (count++) + ".pdf"; // PDF路径
                break;
            case 5:
                filePath = BASE_SDCARD_PATH + "/ELVORA/apk/" + "ELVORA_APK_" + System.currentTimeMillis() + "_" + (count++) + ".apk";// APK路径
                break;
            case 6:
                filePath = BASE_SDCARD_PATH + "/ELVORA/" + "head";
                // Returns early, so no folder is created for code 6.
                return  filePath;
        }
        try {
            File file = new File(filePath);
            // Only the parent folder is created, because the result names a file.
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return filePath;
    }

    /**
     * 获取文件路径根据文件类型和文件名
     */
    public static String getSdcardPathFormTypeKeyFileName(int typePath, String fileName) {
        // The extension depends on the type. For example, type 2 with "rec" gives
        // ".../ELVORA/audio/rec.wav", and type 0 adds no extension.
        String filePath = BASE_SDCARD_PATH + "/ELVORA/" + fileName; //默认路径
        switch (typePath) {
            case 0:
                filePath = BASE_SDCARD_PATH + "/ELVORA/" + fileName;
                break;
            case 1:
                filePath = BASE_SDCARD_PATH + "/ELVORA/image/" + fileName + ".jpg"; // 图片-封面路径
                break;
            case 2:
                filePath = BASE_SDCARD_PATH + "/ELVORA/audio/" + fileName + ".wav"; // 音频路径
                break;
            case 3:
                filePath = BASE_SDCARD_PATH + "/ELVORA/apk/" + fileName + ".3gp"; // 视频路径 -Apk路径
                break;
            case 4:
                filePath = BASE_SDCARD_PATH + "/ELVORA/pdf/" + fileName + ".pdf"; // PDF路径
                break;
            case 5:
                filePath = BASE_SDCARD_PATH + "/ELVORA/apk/" + fileName + ".apk";// APK路径
                break;
            case 6:
                filePath = BASE_SDCARD_PATH + "/ELVORA/" + "head";
                return  filePath;
        }
        try {
            File file = new File(filePath);
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return filePath;
    }

    /**
     * 获取文件路径根据文件类型已有文件夹
     */
    public static String getSdcardPathFormTypeDirPath(int typePath) {
        String filePath = BASE_SDCARD_PATH + "/ELVORA/"; //默认路径
        switch (typePath) {
            case 0:
                filePath = BASE_SDCARD_PATH + "/ELVORA/";
                break;
            case 1:
                filePath = BASE_SDCARD_PATH + "/ELVORA/image/"; // 图片-封面路径
                break;
            case 2:
                filePath = BASE_SDCARD_PATH + "/ELVORA/audio/"; // 音频路径
                break;
            case 3:
                filePath = BASE_SDCARD_PATH + "/ELVORA/apk/"; // 视频路径 -Apk路径
                break;
            case 4:
                filePath = BASE_SDCARD_PATH + "/ELVORA/pdf/"; // PDF路径
                break;
            case 5:
                filePath = BASE_SDCARD_PATH + "/ELVORA/apk/";// APK路径
                break;
            case 6:
                filePath = BASE_SDCARD_PATH + "/ELVORA/" + "head";
                break;
            // Code 7, the log folder, is handled only in this method.
            case 7:
                filePath = BASE_SDCARD_PATH + "/ELVORA/log/";// log路径
                break;
        }
        try {
            File file = new File(filePath);
            if (!file.exists()) {
                file.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return filePath;
    }

    /**
     * 检测Sdcard是否存在
     */
    public static boolean hasSDcard(){
        String status = Environment.getExternalStorageState();
        // Only a fully mounted state counts. A read-only mount returns false.
        return status.equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 根据url取得文件名称
     */
    public static String getFileName(String URL){
        // If there is no slash, lastIndexOf gives -1 and the whole string is returned. For
        // example, "a/b/c.jpg" gives "c.jpg", and "c.jpg" gives "c.jpg".
        if(URL == null) return null;

        int start = URL.lastIndexOf("/");
        return URL.substring(start+1);
    }

    /**
     * 根据类型和当前毫秒时间生成文件名
     */
    public static String getFileNameByTime( int InitNum){
        // 0 returns null. 3 returns "3-" followed by the current millisecond time.
        if(InitNum == 0){
            return null;
        }
        return InitNum+"-"+System.currentTimeMillis();
    }

    /**
     * 获取缩略图url（在扩展名前插入"_s"）
     */
    public static String getThumbUrl(String sourceUrl){
        // Inserts "_s" before the last dot, so "a/b.jpg" becomes "a/b_s.jpg". With no dot, the
        // index is -1 and insert throws StringIndexOutOfBoundsException.
        int index = sourceUrl.lastIndexOf(".");
        StringBuilder sb = new StringBuilder(sourceUrl);
        sb.insert(index, "_s");
        String  thumbnailUrl = sb.toString();

        return thumbnailUrl;
    }

    /**
     * 获取主机Url通过url,return null if url is error.
     */
    public static String getHostUrl(String url){
        String hostUrl = null;
        // Strings shorter than 8 characters return null.
        if(url == null || url.length() < 8){
            return null;
        }

        int end = url.indexOf("/", url.indexOf("://") + 3);
        hostUrl = end < 0 ? url : url.substring(0, end);
        return hostUrl;
    }

    /**
     * 获取头像地址
     */
    public static String getHeadPortrait(String webUrl){
        String hostUrl = null;
        if(webUrl == null || webUrl.length() < 8){
            return null;
        }

        int end = webUrl.indexOf("/", webUrl.indexOf("://") + 3);
        hostUrl = end < 0 ? "" : webUrl.substring(end, webUrl.length());
        return hostUrl;
    }

    /**
     * 获取文件地址通过目录和url
     */
    public static String getFilePath(String type, String url){
        String fileUrl = null;
        String fileName = getFileName(url);
        if(fileName == null)	{return null;}

        // type is a folder path ending in a separator. With "/x/" and ".../b.jpg", the result is
        // "/x/ELVORA_b.jpg". A null url gives null.
        fileUrl = type + "ELVORA_" + fileName;
        return fileUrl;
    }

    public static String getBaseFilePath(){
        // Unlike the builders above, this path has no trailing separator.
        return  BASE_SDCARD_PATH + File.separator+"ELVORA";
    }

    public static long getFileSizes(String path) throws Exception {
        long s = 0; // 获取记录文件大小的变量
        File f = new File(path); // 读取文件
        if (f.exists()) { // 判断文件是否存在，若不存在则输出：文件不存在
            FileInputStream fis = null;
            fis = new FileInputStream(f); // 读取文件大小
            try {
                // available() on a file stream is used as the file size, and the stream is closed
                // in finally even if it throws.
                s = fis.available(); // 计算文件大小
            } finally {
                fis.close();
            }
        } else {
            // A missing file is created empty and 0 is returned. IO errors reach the caller
            // through the throws clause.
            f.createNewFile(); // 创建文件
            System.out.println("文件不存在"); // 若文件不存在，则输出结果：文件不存在
        }
        return s;
    }

}
