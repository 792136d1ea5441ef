package com.ixleria.android.kooreader.events;

/**
 * 显示进度
 */

public class UpProgressEvent {
}
