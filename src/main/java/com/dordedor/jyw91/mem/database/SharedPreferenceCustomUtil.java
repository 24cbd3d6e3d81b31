/*
 * Stores simple key/value settings in a private preferences file named after a numeric user id, so
 * each user gets a separate file. getInstance caches one helper for the most recently requested
 * id. Every typed getter reads from that file with a caller-supplied default. Every setter opens
 * an editor, writes one key and commits before returning.
 */
package com.dordedor.jyw91.mem.database;

import android.content.Context;
import android.content.SharedPreferences;

import com.dordedor.jyw91.mem.application.ElvoRaApplication;

public class SharedPreferenceCustomUtil {
    private SharedPreferences sp;

    /**
     * The file name is the user id as text, and constructing the helper directly skips the cached
     * instance.
     */
    public SharedPreferenceCustomUtil(Context context, String userId) {
        this.sp = context.getSharedPreferences(userId,
                Context.MODE_PRIVATE);
    }

    private static SharedPreferenceCustomUtil sputil = null;
    private static long sputilUserId;

    /**
     * Rebuilds only when the id differs from the cached one: getInstance(5) then getInstance(7)
     * gives a new helper on file "7", while a reference kept from the first call still writes to
     * file "5".
     */
    public static SharedPreferenceCustomUtil getInstance(long userId){
        if (sputil == null || sputilUserId != userId) {
            sputil = new SharedPreferenceCustomUtil(ElvoRaApplication.getInstance(),userId+"");
            sputilUserId = userId;
        }
        return sputil;
    }


    public String getString(String share_perference_name,
                            String defaultVaule) {
        return sp.getString(share_perference_name, defaultVaule);
    }

    public void putString(String share_perference_name, String vaule) {
        SharedPreferences.Editor spe = sp.edit();
        spe.putString(share_perference_name, vaule);
        // commit() persists synchronously on the calling thread, so the value is on disk when this
        // method returns.
        spe.commit();
    }

    public boolean getBoolean(String share_perference_name, boolean defaultVaule) {
        return sp.getBoolean(share_perference_name, defaultVaule);

    }

    public void putBoolean(String share_perference_name, boolean vaule) {
        SharedPreferences.Editor spe = sp.edit();
        spe.putBoolean(share_perference_name, vaule);
        spe.commit();

    }

    public long getLong(String share_perference_name, long defaultVaule) {
        return sp.getLong(share_perference_name, defaultVaule);
    }

    public void putLong(String share_perference_name, long vaule) {
        SharedPreferences.Editor spe = sp.edit();
        spe.putLong(share_perference_name, vaule);
        spe.commit();
    }

    public int getInt(String share_perference_name, int defaultVaule) {
        return sp.getInt(share_perference_name, defaultVaule);
    }

    public void putInt(String share_perference_name, int vaule) {
        SharedPreferences.Editor spe = sp.edit();
        spe.putInt(share_perference_name, vaule);
        spe.commit();
    }
}
