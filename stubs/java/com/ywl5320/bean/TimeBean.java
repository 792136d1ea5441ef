// Stand-in for the audio library's playback time: current and total seconds.
package com.ywl5320.bean;

public class TimeBean {
    private final int currSecs, totalSecs;

    public TimeBean(int currSecs, int totalSecs) {
        this.currSecs = currSecs;
        this.totalSecs = totalSecs;
    }

    public int getCurrSecs() {
        return currSecs;
    }

    public int getTotalSecs() {
        return totalSecs;
    }

    @Override
    public String toString() {
        return "TimeBean{currSecs=" + currSecs + ", totalSecs=" + totalSecs + "}";
    }
}
