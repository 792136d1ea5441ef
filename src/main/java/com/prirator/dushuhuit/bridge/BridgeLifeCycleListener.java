/*
 * Lets a bridge set itself up at application creation and clean up when the application quits.
 */
package com.prirator.dushuhuit.bridge;

import android.content.Context;

/**
 * @see {@link BridgeFactory}
 *  Bridge的生命流程监听器
 *
 */

public interface BridgeLifeCycleListener {

    void initOnApplicationCreate(Context mContext);

    void clearOnApplicationQuit();

}
