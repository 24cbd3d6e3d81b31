/*
 * Records uncaught exceptions before the process ends. init installs the single shared instance as
 * the default handler for all threads and keeps whichever handler was installed before. On a
 * crash, the stack trace goes to the debug log and to a timestamped file under files/crash,
 * together with the device model and SDK level. Control then passes to the previous handler.
 * mContext is set only in init, so nothing can be recorded until init has run.
 */
package com.common.utils;

import android.content.Context;
import android.os.Build;

import com.common.log.DebugLog;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 未捕获异常处理：把异常与设备信息写入应用目录下 crash/ 中的日志文件，再交给系统默认处理
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "CrashHandler";
    private static final CrashHandler INSTANCE = new CrashHandler();

    private Context mContext;
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Only the application context is kept, so this process-wide singleton never holds on to
        // an Activity.
        mContext = context.getApplicationContext();
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        saveCrashInfo(ex);
        if (mDefaultHandler != null) {
            // Forwarding keeps the behaviour of the previously installed handler; without it, the
            // crash would stop here.
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }

    private void saveCrashInfo(Throwable ex) {
        StringWriter trace = new StringWriter();
        ex.printStackTrace(new PrintWriter(trace));
        DebugLog.e(TAG, trace.toString());
        String time = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.US).format(new Date());
        File dir = new File(mContext.getFilesDir(), "crash");
        // If the folder cannot be created, the crash is only logged and no file is written.
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        try {
            FileWriter writer = new FileWriter(new File(dir, "crash-" + time + ".log"));
            writer.write("time=" + time + "\nmodel=" + Build.MODEL + "\nsdk=" + Build.VERSION.SDK_INT + "\n\n");
            writer.write(trace.toString());
            writer.close();
        } catch (Exception e) {
            // Catching every exception stops a failure while saving from throwing inside the
            // handler and skipping the hand-off to the previous handler.
            DebugLog.e(TAG, "saveCrashInfo failed: " + e);
        }
    }
}
