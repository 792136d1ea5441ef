/*
 * Bridge that, at application creation, ensures an img directory exists inside the app cache
 * directory and exposes its absolute path statically to any caller with a Context.
 */
package com.prirator.dushuhuit.bridge.cache.localstorage;

import android.content.Context;

import com.prirator.dushuhuit.bridge.BridgeLifeCycleListener;

import java.io.File;

/**
 * 本地文件存储：管理应用缓存目录下的图片缓存目录
 */
public class LocalFileStorageManager implements BridgeLifeCycleListener {

    private static final String CACHE_IMG_DIR = "img";

    @Override
    public void initOnApplicationCreate(Context mContext) {
        getCacheImgFilePath(mContext);
    }

    @Override
    public void clearOnApplicationQuit() {
    }

    /**
     * 图片缓存目录（不存在时创建）的绝对路径
     */
    public static String getCacheImgFilePath(Context context) {
        // Every call rechecks and creates the directory, so callers get the same path even if it
        // was removed since the last call.
        File dir = new File(context.getCacheDir(), CACHE_IMG_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
