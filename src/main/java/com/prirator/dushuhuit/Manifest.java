/*
 * Defines the custom push-message permission string, named under this app's own package.
 */
package com.prirator.dushuhuit;

public final class Manifest {
    public static final class permission {
        /**
         * 使用极光推送需要额外添加权限(注意，这里的包名是在app里，而不是jPush的里)
         */
        public static final String JPUSH_MESSAGE = "com.prirator.dushuhuit.permission.JPUSH_MESSAGE";
    }
}
