// Stand-in for the audio library's channel choice (only both channels is used).
package com.ywl5320.libenum;

public enum MuteEnum {
    MUTE_CENTER
}
