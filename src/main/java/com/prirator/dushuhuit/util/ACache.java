/*
 * Stores Serializable values as files under the cache folder's "ACache" directory, one file per
 * key. The file holds an 8-byte expiry followed by the serialized bytes; put writes that layout
 * and getAsObject reads it back and removes the file once it has expired. Instances are shared per
 * directory, and their methods are synchronized, so reads and writes through the same instance do
 * not interleave.
 */
package com.prirator.dushuhuit.util;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Small disk cache in the app's cache folder: one file per key holding the expiry time
 * (milliseconds, -1 for never) and the serialized value. An entry past its time is deleted and
 * read as absent.
 */
public class ACache {
    /**
     * One instance per directory path, so all callers with the same cache folder share one lock.
     */
    private static final Map<String, ACache> INSTANCES = new HashMap<>();
    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
    }

    /**
     * Also synchronized, so two first calls cannot create two instances for one directory.
     */
    public static synchronized ACache get(Context context) {
        File dir = new File(context.getCacheDir(), "ACache");
        ACache cache = INSTANCES.get(dir.getPath());
        if (cache == null) {
            cache = new ACache(dir);
            INSTANCES.put(dir.getPath(), cache);
        }
        return cache;
    }

    public void put(String key, Serializable value) {
        put(key, value, -1);
    }

    /** Keeps value for saveTime seconds; a negative time keeps it until it is replaced. */
    public synchronized void put(String key, Serializable value, int saveTime) {
        // A null value removes the entry instead of storing it.
        if (value == null) {
            file(key).delete();
            return;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(value);
        } catch (Exception e) {
            // If the value cannot be serialized, nothing is written and any earlier file for the
            // key stays as it was.
            return;
        }
        dir.mkdirs();
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file(key)))) {
            // The expiry is absolute time in milliseconds; saveTime is widened to long first,
            // because 3,000,000 seconds times 1000 would overflow an int. Example: saveTime 60
            // stores the current time plus 60000.
            out.writeLong(saveTime < 0 ? -1 : System.currentTimeMillis() + saveTime * 1000L);
            bytes.writeTo(out);
        } catch (Exception e) {
            // A failed write deletes the file so a half-written entry is never read back.
            file(key).delete();
        }
    }

    public synchronized Object getAsObject(String key) {
        File f = file(key);
        if (!f.exists()) {
            return null;
        }
        try (DataInputStream in = new DataInputStream(new FileInputStream(f))) {
            long expiry = in.readLong();
            // A stored -1 never expires; any other time in the past deletes the file and reads as
            // absent.
            if (expiry >= 0 && System.currentTimeMillis() > expiry) {
                in.close();
                f.delete();
                return null;
            }
            // The value is the whole file after the 8-byte expiry, so its length is the file
            // length minus 8.
            byte[] data = new byte[(int) f.length() - 8];
            in.readFully(data);
            return new ObjectInputStream(new ByteArrayInputStream(data)).readObject();
        } catch (Exception e) {
            // A corrupt file or a class that no longer deserializes reads as absent, but the file
            // is not deleted.
            return null;
        }
    }

    private File file(String key) {
        // The key is hashed, so any key string becomes a 32-character file name.
        return new File(dir, MD5Utils.MD5(key));
    }
}
