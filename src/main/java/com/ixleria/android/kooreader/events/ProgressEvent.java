package com.ixleria.android.kooreader.events;

/**
 * 开始进度
 */

public class ProgressEvent {
}
