/*
 * Base list screen. onCreate sets up the layout and the back arrow, then calls showList, which
 * requests a url and turns each data entry into one text line through row. Subclasses change the
 * screen by overriding showList, to swap the title and url or to skip the request, and row, to
 * change the line. listView is assigned before showList runs, so overrides can use it.
 */
package com.selroto.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.selroto.R;
import com.selroto.utils.Constant;
import com.selroto.webservice.WebServiceHandler;
import com.selroto.webservice.WebServiceListener;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The notifications sent to all players, a line each, in the list screen of the winning history.
 * The other screens that list what one request answers extend it.
 */
public class ActivityNotification extends AppCompatActivity {

    /**
     * Protected so that subclasses can set their own adapters and click handlers on it.
     */
    protected ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wining_amount);
        listView = findViewById(R.id.winingAmountList);
        findViewById(R.id.imageLeft_arrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Called last, so overrides run with the layout and listView already in place.
        showList("Notifications", Constant.NotificationHistory);
    }

    /**
     * Titles the screen and lists a line for each entry of the "data" that url answers.
     */
    protected void showList(String title, String url) {
        ((TextView) findViewById(R.id.tvTitle)).setText(title);
        WebServiceHandler webServiceHandler = new WebServiceHandler(this);
        webServiceHandler.serviceListener = new WebServiceListener() {
            @Override
            public void onResponse(String response) {
                Log.e("showList", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A false status, or an entry that row cannot read, leaves the list empty.
                    if (jsonObject.getBoolean("status")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        final ArrayList<String> rows = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Rows are built inside the callback, and only the finished list is
                            // handed to the UI thread.
                            rows.add(row(jsonArray.getJSONObject(i)));
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // simple_list_item_1 shows each string in a single TextView, so
                                // the "\n" added by row produces a second line.
                                listView.setAdapter(new ArrayAdapter<>(ActivityNotification.this, android.R.layout.simple_list_item_1, rows));
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        try {
            webServiceHandler.get(url);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The line shown for one entry.
     */
    protected String row(JSONObject item) throws JSONException {
        // The message and its create_date show on two lines of the same row.
        return item.getString("message") + "\n" + item.getString("create_date");
    }
}
