/*
 * Holder for one fund request row, read by WithdrawHistoryAdapters, which shows tvName, status,
 * tvAmount and date. userId is set but has no getter, so nothing reads it back.
 */
package com.selroto.models;

/**
 * One fund request of the user (points added or a withdrawal), with its status.
 */
public class WithdrawHistoryModels {

    private String tvName;
    private String tvAmount;
    private String userId;
    /**
     * Shown as received, in the row's type slot.
     */
    private String status;
    private String date;

    public String getTvName() {
        return tvName;
    }

    public void setTvName(String tvName) {
        this.tvName = tvName;
    }

    public String getTvAmount() {
        return tvAmount;
    }

    public void setTvAmount(String tvAmount) {
        this.tvAmount = tvAmount;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
