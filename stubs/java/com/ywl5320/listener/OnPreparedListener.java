// Stand-in for the audio library's prepared callback.
package com.ywl5320.listener;

public interface OnPreparedListener {
    void onPrepared();
}
