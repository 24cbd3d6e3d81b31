/*
 * Wraps one private SharedPreferences file named "WeiHealthyApplication" behind a single lazily
 * created instance. getInstance must be called first; the Context given on the first call opens
 * the file, and contexts passed later are ignored. Each put method opens an editor, writes one key
 * and commits it, while each get returns the stored value or the caller's default when the key is
 * absent.
 */
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceUtils {

    private SharedPreferences sp;

    /**
     * Shared by all callers; it is created on the first getInstance call and never reset.
     */
    private static SharedPreferenceUtils sputil;

    private SharedPreferenceUtils(Context context){
        sp = context.getSharedPreferences("WeiHealthyApplication",context.MODE_PRIVATE);
    }

    public static SharedPreferenceUtils getInstance(Context context){
        if (sputil == null){
            sputil = new SharedPreferenceUtils(context);
        }
        return sputil;
    }

    /**
     * Reading a key that was stored with a different type makes SharedPreferences throw
     * ClassCastException.
     */
    public String getString(String share_perference_name, String defaultVaule){
        return sp.getString(share_perference_name, defaultVaule);
    }


    public void putString(String share_perference_name, String vaule){
        SharedPreferences.Editor spe = sp.edit();
        spe.putString(share_perference_name, vaule);
        // commit writes synchronously and blocks the calling thread until the write finishes.
        spe.commit();
    }

    public boolean getBoolean(String share_perference_name, boolean defaultVaule){
        return sp.getBoolean(share_perference_name, defaultVaule);
    }

    public void putBoolean(String share_perference_name, boolean vaule){
        SharedPreferences.Editor spe = sp.edit();
        spe.putBoolean(share_perference_name, vaule);
        spe.commit();
    }

    public long getLong(String share_perference_name, long defaultVaule){
        return sp.getLong(share_perference_name, defaultVaule);
    }

    public void putLong(String share_perference_name, long vaule){
        SharedPreferences.Editor spe = sp.edit();
        spe.putLong(share_perference_name, vaule);
        spe.commit();
    }

    public int getInt(String share_perference_name, int defaultVaule){
        return sp.getInt(share_perference_name,defaultVaule);
    }

    public void putInt(String share_perference_name, int vaule){
        SharedPreferences.Editor spe = sp.edit();
        spe.putInt(share_perference_name, vaule);
        spe.commit();
    }

}
