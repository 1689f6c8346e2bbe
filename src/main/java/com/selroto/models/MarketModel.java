/*
 * Plain holder for one market's fields, all kept as strings exactly as the answer gives them;
 * nothing here parses times or status.
 */
package com.selroto.models;

/**
 * One market of the home list, as the markets request answers it.
 */
public class MarketModel {

    private String marketId;
    private String name;
    /**
     * Stored as received; nothing in this class checks their format.
     */
    private String open_at;
    private String close_at;
    /**
     * The market's result, kept as the text that was received.
     */
    private String result;
    /**
     * Status as sent by the server; this class gives its values no meaning.
     */
    private String marketstatus;

    public String getMarketId() {
        return marketId;
    }

    public void setMarketId(String marketId) {
        this.marketId = marketId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOpen_at() {
        return open_at;
    }

    public void setOpen_at(String open_at) {
        this.open_at = open_at;
    }

    public String getClose_at() {
        return close_at;
    }

    public void setClose_at(String close_at) {
        this.close_at = close_at;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMarketstatus() {
        return marketstatus;
    }

    public void setMarketstatus(String marketstatus) {
        this.marketstatus = marketstatus;
    }
}
