/*
 * An empty class whose simple name is why QiNiuUploadManager writes the Qiniu UploadManager fully
 * qualified.
 */
package com.common.network;

public class UploadManager {
}
