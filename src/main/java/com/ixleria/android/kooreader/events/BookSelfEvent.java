/*
 * Holds one integer state value, set by the constructor and read back through the getter.
 */
package com.ixleria.android.kooreader.events;

/**
 * 书架刷新事件
 */
public class BookSelfEvent {
    private int state;

    public BookSelfEvent(int state){
        this.state = state;
    }

    public int getState(){
        return this.state;
    }
}
