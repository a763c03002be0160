/*
 * Stores serializable values as one file per key, in an ACache folder under the app cache
 * directory. Each file holds an expiry time in milliseconds (or -1 for none), followed by the
 * value. Reads check the expiry and delete the file once it has passed. Reading, writing and
 * removing are synchronized on the instance, and get hands out one shared instance.
 */
package com.elterel.modules.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Disk cache of serializable values under string keys, in the app's cache folder. A value put
 * with a lifetime is gone once the lifetime has passed.
 */
public class ACache {

    private static final long NO_EXPIRY = -1;
    private static ACache sInstance;
    private final File mDir;

    private ACache(File dir) {
        mDir = dir;
        mDir.mkdirs();
    }

    public static synchronized ACache get(Context context) {
        File dir = new File(context.getCacheDir(), "ACache");
        // A new instance is made when the cache folder differs from the one the current instance
        // holds.
        if (sInstance == null || !sInstance.mDir.equals(dir)) {
            sInstance = new ACache(dir);
        }
        return sInstance;
    }

    private File file(String key) {
        try {
            // Keys are URL-encoded so any key becomes a single file name; for example, "a/b"
            // becomes "a%2Fb".
            return new File(mDir, URLEncoder.encode(key, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public void put(String key, String value) {
        // The cast picks the Object overload; without it, this method would call itself.
        put(key, (Object) value);
    }

    public void put(String key, Object value) {
        write(key, value, NO_EXPIRY);
    }

    /**
     * @param saveTime lifetime in seconds
     */
    public void put(String key, Object value, int saveTime) {
        // 1000L keeps the product in long: 3,000,000 seconds times 1000 would overflow an int.
        write(key, value, System.currentTimeMillis() + saveTime * 1000L);
    }

    private synchronized void write(String key, Object value, long expiry) {
        File file = file(key);
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeLong(expiry);
            out.writeObject(value);
        } catch (IOException e) {
            LogUtil.e(e.toString());
            // A failed write removes the file, so a half-written entry is not read later.
            file.delete();
        }
    }

    /**
     * The stored value, or null when there is none or it has expired.
     */
    public synchronized Object getAsObject(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            long expiry = in.readLong();
            // An entry whose expiry time has passed is deleted and read as null.
            if (expiry != NO_EXPIRY && System.currentTimeMillis() > expiry) {
                in.close();
                file.delete();
                return null;
            }
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            LogUtil.e(e.toString());
            return null;
        }
    }

    public String getAsString(String key) {
        Object value = getAsObject(key);
        // Whatever type was stored comes back through its toString.
        return value == null ? null : value.toString();
    }

    public synchronized boolean remove(String key) {
        return file(key).delete();
    }

    public synchronized void clear() {
        File[] files = mDir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }
}
