/*
 * Lists game rates through the list flow of ActivityNotification, changing only the title, the
 * request and the text of each row.
 */
package com.selroto.activity;

import com.selroto.utils.Constant;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What each game pays, as Gamerates answers it: a line per game with its rate.
 */
public class ActivityGameRates extends ActivityNotification {

    @Override
    protected void showList(String title, String url) {
        // The title and url passed in by ActivityNotification.onCreate are ignored and replaced.
        super.showList("Game Rates", Constant.Gamerates);
    }

    @Override
    protected String row(JSONObject item) throws JSONException {
        return item.getString("name") + " : " + item.getString("rate");
    }
}
