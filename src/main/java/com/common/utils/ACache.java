/*
 * Stores strings and Serializable objects in files under the ACache directory of the app cache
 * dir, one file per key, named from the key's hashCode. write puts an 8-byte expiry time ahead of
 * the payload. read checks that time, deletes the file once it has expired, and otherwise returns
 * the remaining bytes. getAsString decodes those bytes as UTF-8 and getAsObject deserializes them.
 * get returns one shared instance per directory path, and write and read synchronize on that
 * instance.
 */
package com.common.utils;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

/**
 * 键值缓存：每个键一个文件，保存在应用缓存目录的 ACache 下。
 * 文件开头是失效时刻（毫秒，0 表示永不失效），其后是字符串的 UTF-8 字节或序列化的对象。
 * 读取时已失效的键会被删除并返回 null。
 */
public class ACache {

    private static final String DIR_NAME = "ACache";
    private static final Charset UTF8 = Charset.forName("UTF-8");
    /**
     * Keyed by absolute directory path, so every call resolving to the same cache dir shares one
     * instance and its lock.
     */
    private static final Map<String, ACache> INSTANCES = new HashMap<>();

    private final File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    public static ACache get(Context context) {
        File dir = new File(context.getCacheDir(), DIR_NAME);
        synchronized (INSTANCES) {
            ACache cache = INSTANCES.get(dir.getAbsolutePath());
            if (cache == null) {
                cache = new ACache(dir);
                INSTANCES.put(dir.getAbsolutePath(), cache);
            }
            return cache;
        }
    }

    public void put(String key, String value) {
        put(key, value, 0);
    }

    /**
     * @param saveTime 保存的秒数，0 表示永不失效
     */
    public void put(String key, String value, int saveTime) {
        // value must be non-null, since its bytes are taken at once.
        write(key, value.getBytes(UTF8), saveTime);
    }

    public void put(String key, Serializable value) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            out.close();
            // Objects are stored with no expiry. An I/O failure during serialization is printed
            // and nothing is written.
            write(key, bytes.toByteArray(), 0);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public String getAsString(String key) {
        byte[] data = read(key);
        // Returns null for a missing, expired or unreadable key.
        return data == null ? null : new String(data, UTF8);
    }

    public Object getAsObject(String key) {
        byte[] data = read(key);
        if (data == null) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data));
            try {
                // Any exception, including a class that cannot be found, is printed and yields
                // null.
                return in.readObject();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public boolean remove(String key) {
        return file(key).delete();
    }

    private File file(String key) {
        // The file name is the key's hashCode in decimal: for example, key "a" gives file 97.
        return new File(cacheDir, String.valueOf(key.hashCode()));
    }

    private synchronized void write(String key, byte[] data, int saveTime) {
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            // If the directory cannot be created, nothing is written.
            return;
        }
        // Seconds become an absolute time: saveTime 60 written at time t stores t + 60000, while 0
        // or a negative value stores 0, meaning no expiry.
        long expiry = saveTime > 0 ? System.currentTimeMillis() + saveTime * 1000L : 0;
        DataOutputStream out = null;
        try {
            // FileOutputStream truncates the file, so a put replaces the previous value for the
            // key.
            out = new DataOutputStream(new FileOutputStream(file(key)));
            out.writeLong(expiry);
            out.write(data);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(out);
        }
    }

    private synchronized byte[] read(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        DataInputStream in = null;
        try {
            in = new DataInputStream(new FileInputStream(file));
            long expiry = in.readLong();
            // Expiry is checked only on read, so an expired file stays on disk until it is read or
            // removed.
            if (expiry != 0 && System.currentTimeMillis() > expiry) {
                // The stream is closed before the delete and set to null, so finally does not
                // close it again.
                in.close();
                in = null;
                file.delete();
                return null;
            }
            // The payload length is the file length minus the 8-byte long header.
            byte[] data = new byte[(int) file.length() - 8];
            in.readFully(data);
            return data;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            close(in);
        }
    }

    /**
     * Errors while closing are ignored.
     */
    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
