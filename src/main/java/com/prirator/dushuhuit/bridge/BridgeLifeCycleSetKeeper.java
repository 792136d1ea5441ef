/*
 * Eagerly created singleton holding lifecycle listeners; initOnApplicationCreate and
 * clearOnApplicationQuit walk them in the order they were trusted.
 */
package com.prirator.dushuhuit.bridge;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 保存所有 Bridge 的生命周期监听，程序创建时统一初始化，退出时统一清理
 */
public class BridgeLifeCycleSetKeeper {

    private static final BridgeLifeCycleSetKeeper instance = new BridgeLifeCycleSetKeeper();

    /**
     * LinkedHashSet keeps insertion order and ignores a listener added twice, so each one is
     * initialized once per pass.
     */
    private final Set<BridgeLifeCycleListener> mListeners = new LinkedHashSet<>();

    private BridgeLifeCycleSetKeeper() {
    }

    public static BridgeLifeCycleSetKeeper getInstance() {
        return instance;
    }

    public void trustBridgeLifeCycle(BridgeLifeCycleListener listener) {
        mListeners.add(listener);
    }

    public void initOnApplicationCreate(Context context) {
        for (BridgeLifeCycleListener listener : mListeners) {
            listener.initOnApplicationCreate(context);
        }
    }

    public void clearOnApplicationQuit() {
        for (BridgeLifeCycleListener listener : mListeners) {
            listener.clearOnApplicationQuit();
        }
        // After this, another init pass does nothing until listeners are trusted again, while
        // BridgeFactory's map still holds the bridges.
        mListeners.clear();
    }
}
