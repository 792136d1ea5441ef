/*
 * Wraps one private SharedPreferences file, "share_data", in static helpers. setParam picks the
 * typed put from the value's class, and getParam picks the typed get from the default's class. A
 * key must therefore be read with a default of the same type it was written with, or
 * SharedPreferences throws ClassCastException. The singleton holds nothing but the application
 * Context that putObjectToShare writes through.
 */
package com.prirator.dushuhuit.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * SharedPreferences 工具：值按类型存取（String、Integer、Boolean、Float、Long，其余存为 toString），
 * getParam 按默认值的类型读取。
 */
public class SharedUtils {

    private static final String FILE_NAME = "share_data";
    private static SharedUtils instance;
    private static Context mContext;

    private SharedUtils() {
    }

    /**
     * 同时记下应用 Context，供 putObjectToShare 使用
     */
    public static synchronized SharedUtils getInstance(Context context) {
        // Every call replaces the stored Context with the application Context, so the static field
        // never keeps an activity alive.
        mContext = context.getApplicationContext();
        if (instance == null) {
            instance = new SharedUtils();
        }
        return instance;
    }

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * null 值会删掉该 key
     */
    public static void setParam(Context context, String key, Object object) {
        SharedPreferences.Editor editor = sp(context).edit();
        if (object == null) {
            editor.remove(key);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Every other type, Double included, is stored as its toString text: setParam(c, "k",
            // 1.5) stores "1.5", which can only be read back with a String default.
            editor.putString(key, object.toString());
        }
        // apply() updates the in-memory values at once and writes the file in the background.
        editor.apply();
    }

    public static Object getParam(Context context, String key, Object defaultObject) {
        SharedPreferences sp = sp(context);
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // A null or String default reads the key as a String; with a null default, a missing key
        // yields null.
        return sp.getString(key, defaultObject == null ? null : defaultObject.toString());
    }

    public static boolean contains(Context context, String key) {
        return sp(context).contains(key);
    }

    public static void remove(Context context, String key) {
        sp(context).edit().remove(key).apply();
    }

    /**
     * 以 JSON 存储对象，key 为对象的类名；需先调用过 getInstance
     */
    public static void putObjectToShare(Object object) {
        setParam(mContext, object.getClass().getName(), new Gson().toJson(object));
    }
}
