/*
 * Reports whether the user currently allows this app's notifications, as answered by the support
 * library's NotificationManagerCompat.
 */
package com.prirator.dushuhuit.util;

import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;

/**
 * 通知权限
 */
public class NotificationsUtils {

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
