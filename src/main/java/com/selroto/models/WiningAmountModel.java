/*
 * Holder for the four texts of one history row, read by WiningAmountHistoryAdapters.
 * ActivityBidHistory also fills it with bids, so marketType may hold a game type joined with
 * digits, and amount may hold points.
 */
package com.selroto.models;

/**
 * One row of a history list: a market, what was played in it, an amount and a date.
 */
public class WiningAmountModel {

    private String marketName;
    private String marketType;
    private String amount;
    private String date;

    public String getMarketName() {
        return marketName;
    }

    public void setMarketName(String marketName) {
        this.marketName = marketName;
    }

    public String getMarketType() {
        return marketType;
    }

    public void setMarketType(String marketType) {
        this.marketType = marketType;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
