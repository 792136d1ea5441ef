/*
 * Holds the three string ids a caller sets to describe one activity, user and read club. Each id
 * starts as an empty string, so a new bean never returns null until a setter stores null.
 */
package com.prirator.dushuhuit.bean;

public class CodeBean {
    private String activityId;
    private String userId;
    private String readClubId;

    public CodeBean() {
        this.activityId = "";
        this.userId = "";
        this.readClubId = "";
    }

    public String getReadClubId() {
        return readClubId;
    }

    public void setReadClubId(String readClubId) {
        this.readClubId = readClubId;
    }

    public String getActivityId() {
        return activityId;
    }

    public String getUserId() {
        return userId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
