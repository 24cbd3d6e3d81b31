/* Stand-in for the Qiniu upload SDK (com.qiniu.android.storage): upload options; the app passes none (null), so it has no members. */
package com.qiniu.android.storage;

public final class UploadOptions {
}
