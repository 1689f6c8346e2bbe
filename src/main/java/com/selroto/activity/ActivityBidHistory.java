/*
 * Fills the inherited winning-history screen with the user's bids. loadHistory posts the stored
 * user id to BidHistory, wrapped by the inherited addValues. Each data entry in the answer becomes
 * a WiningAmountModel, and the list is handed to a WiningAmountHistoryAdapters on the UI thread.
 * The rows reuse the model's fields: market type holds the game type together with the digits, and
 * amount holds the points.
 */
package com.selroto.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ListView;
import android.widget.TextView;

import com.selroto.MyApplication;
import com.selroto.R;
import com.selroto.adapters.WiningAmountHistoryAdapters;
import com.selroto.models.WiningAmountModel;
import com.selroto.utils.Constant;
import com.selroto.utils.SharedPreferenceUtility;
import com.selroto.webservice.WebServiceHandler;
import com.selroto.webservice.WebServiceListener;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's bids, in the winning history's screen and rows: market, game type with the digits,
 * points and date.
 */
public class ActivityBidHistory extends ActivityWiningAmountHistory {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title is set after super.onCreate, so it replaces whatever the parent screen put
        // there.
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.tvTitle)).setText("Bid History");
    }

    @Override
    public void loadHistory() {
        // Filled inside the callback and read only after the loop ends, in the UI runnable.
        final ArrayList<WiningAmountModel> arrayList = new ArrayList<>();
        String userID = SharedPreferenceUtility.getInstance().get("user_id", "");
        WebServiceHandler webServiceHandler = new WebServiceHandler(this);
        webServiceHandler.serviceListener = new WebServiceListener() {
            @Override
            public void onResponse(String response) {
                Log.e("bidHistory", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A false status leaves the list as it was, with no message.
                    if (jsonObject.getBoolean("status")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // If one entry lacks any of the keys read below, getString throws and
                            // no row at all is shown.
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            WiningAmountModel bid = new WiningAmountModel();
                            bid.setMarketName(jsonObject1.getString("market_name"));
                            // Two spaces join the type and the digits; for example "jodi" and "45"
                            // show as "jodi  45".
                            bid.setMarketType(jsonObject1.getString(Constant.GAMETYPE) + "  " + jsonObject1.getString(Constant.Panna));
                            bid.setAmount(jsonObject1.getString(Constant.Points));
                            bid.setDate(jsonObject1.getString("create_date"));
                            arrayList.add(bid);
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ListView bidList = findViewById(R.id.winingAmountList);
                                bidList.setAdapter(new WiningAmountHistoryAdapters(ActivityBidHistory.this, arrayList));
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        try {
            // With no stored user id the logout popup is shown and no request goes out.
            if (TextUtils.isEmpty(userID)) {
                MyApplication.aleartPopUpForLogOut(this, "LogOut your app first !");
            } else {
                webServiceHandler.postJSON(Constant.BidHistory, addValues(userID));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
