// Stand-in for the audio library's output sample rates (only the one used).
package com.ywl5320.libenum;

public enum SampleRateEnum {
    RATE_44100
}
