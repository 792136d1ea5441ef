/*
 * An empty class with no fields or methods, so its instances carry no data.
 */
package com.ixleria.android.kooreader.events;

public class ToastEvent {
}
