package com.ixleria.android.kooreader.events;

/**
 * 试读完成事件
 */
public class TryReadFinishEvent {
}
