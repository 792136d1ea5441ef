/*
 * Static registry from string names to bridge objects. init must run before
 * BridgeLifeCycleSetKeeper.initOnApplicationCreate, otherwise the storage manager is not yet in
 * the listener set and is never initialized.
 */
package com.prirator.dushuhuit.bridge;

import android.content.Context;

import com.prirator.dushuhuit.bridge.cache.localstorage.LocalFileStorageManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Bridge 工厂：程序创建时注册各个 Bridge，并交给 {@link BridgeLifeCycleSetKeeper} 管理生命周期
 */
public class BridgeFactory {

    private static final String LOCAL_FILE_STORAGE = "com.prirator.electronicbrand.LOCAL_FILE_STORAGE";

    /**
     * Plain HashMap without locking; registering a name again replaces the earlier bridge, while
     * the earlier listener stays in the keeper.
     */
    private static final Map<String, Object> mBridges = new HashMap<>();

    public static void init(Context context) {
        register(LOCAL_FILE_STORAGE, new LocalFileStorageManager());
    }

    private static void register(String name, Object bridge) {
        mBridges.put(name, bridge);
        if (bridge instanceof BridgeLifeCycleListener) {
            BridgeLifeCycleSetKeeper.getInstance().trustBridgeLifeCycle((BridgeLifeCycleListener) bridge);
        }
    }

    /**
     * 未注册的名字返回 null
     */
    public static Object getBridge(String name) {
        return mBridges.get(name);
    }
}
