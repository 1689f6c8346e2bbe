/*
 * Reuses the list of ActivityNotification, replacing the request and the row text, and makes a
 * tapped row open the stored link in a viewer app.
 */
package com.selroto.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.selroto.utils.Constant;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * How to play, as HowToPlayLink answers it; a tap on the text opens its link.
 */
public class ActivityHowToPlay extends ActivityNotification {

    /**
     * Set by row for each entry, so once loading ends it holds the last entry's link.
     */
    private String link;

    @Override
    protected void showList(String title, String url) {
        super.showList("How to Play", Constant.HowToPlayLink);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position is not used; every row opens the link kept in the field.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
            }
        });
    }

    @Override
    protected String row(JSONObject item) throws JSONException {
        link = item.getString("link");
        return item.getString("message");
    }
}
