package com.ixleria.android.kooreader.events;

/**
 * 更新听书界面
 */

public class ShowListenEvent {
}
