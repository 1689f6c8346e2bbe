/*
 * Shows the signed-in user's winning amounts fetched from the server. onCreate reads the stored
 * user id and binds the views. loadHistory then posts {"user_id": id}, built by addValues. Its
 * listener turns each record of the reply's data array into a WiningAmountModel appended to
 * arrayList, then wraps that list in a new adapter for the ListView on the main thread. Without a
 * stored id no request is sent and a log-out popup appears instead, and a static flag from
 * FragmentHome, read once at creation, decides whether layoutParent is shown.
 */
package com.selroto.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.selroto.MyApplication;
import com.selroto.R;
import com.selroto.adapters.WiningAmountHistoryAdapters;
import com.selroto.fragment.FragmentHome;
import com.selroto.models.WiningAmountModel;
import com.selroto.utils.SharedPreferenceUtility;
import com.selroto.webservice.WebServiceHandler;
import com.selroto.webservice.WebServiceListener;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityWiningAmountHistory extends AppCompatActivity {

    private ListView lvWiningAmount;
    private ImageView imageLeft_arrow;
    /**
     * Filled by the response listener and handed to the adapter as the same instance; cleared at
     * the start of every loadHistory call.
     */
    private ArrayList<WiningAmountModel> arrayList = new ArrayList<>();
    private WiningAmountHistoryAdapters winingAmountHistoryAdapters;
    private String userID;
    private RelativeLayout layoutParent;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wining_amount);
        // The empty-string default stands for "no stored id", which loadHistory checks before
        // sending anything.
        userID = SharedPreferenceUtility.getInstance().get("user_id", "");
        // Must run before loadHistory and the listeners below, because they dereference the view
        // fields this call assigns.
        findViewsID();
        loadHistory();
        imageLeft_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Read only here, so a later change to the shared flag does not update this screen's
        // visibility while it stays open.
        if (FragmentHome.isScreenVisiable) {
            layoutParent.setVisibility(View.VISIBLE);
        } else {
            layoutParent.setVisibility(View.GONE);
        }
    }

    public void findViewsID() {
        lvWiningAmount = findViewById(R.id.winingAmountList);
        imageLeft_arrow = findViewById(R.id.imageLeft_arrow);
        layoutParent = findViewById(R.id.layoutParent);
    }


    /**
     * The list is shown only when status is true and every record parses; otherwise the ListView
     * keeps no adapter.
     */
    public void loadHistory() {
        arrayList.clear();
        WebServiceHandler webServiceHandler = new WebServiceHandler(this);
        webServiceHandler.serviceListener = new WebServiceListener() {
            @Override
            public void onResponse(String response) {
                Log.e("winingHistory", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // When status is false nothing is shown and no message appears. getBoolean
                    // throws if status is missing or not a boolean, which ends in the catch below.
                    if (jsonObject.getBoolean("status")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        // Each record needs all four keys, because getString throws on a missing
                        // one. For example, with three records where the second lacks win_amount,
                        // the first is added, the loop stops, and the adapter is never set.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            String marketType = jsonObject1.getString("market_type");
                            String winingAmount = jsonObject1.getString("win_amount");
                            String marketName = jsonObject1.getString("market_name");
                            String date = jsonObject1.getString("create_date");

                            WiningAmountModel winingAmountModel = new WiningAmountModel();
                            winingAmountModel.setAmount(winingAmount);
                            winingAmountModel.setDate(date);
                            winingAmountModel.setMarketName(marketName);
                            winingAmountModel.setMarketType(marketType);
                            arrayList.add(winingAmountModel);
                        }

                        // runOnUiThread runs the block at once if already on the main thread or
                        // posts it there, since the ListView and its adapter must be touched from
                        // that thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A fresh adapter is built for each response rather than notifying
                                // an existing one.
                                winingAmountHistoryAdapters = new WiningAmountHistoryAdapters(ActivityWiningAmountHistory.this, arrayList);
                                lvWiningAmount.setAdapter(winingAmountHistoryAdapters);
                            }
                        });
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        try {
            // TextUtils.isEmpty is true for both null and "", so either case skips the request.
            if (TextUtils.isEmpty(userID)) {
                MyApplication.aleartPopUpForLogOut(this, "LogOut your app first !");
            } else {
                webServiceHandler.postJSON("https://backend.example/admin/api/v1/WiningHistory", addValues(userID));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the request body: userid "42" gives {"user_id":"42"}. put declares JSONException, so
     * it is caught and whatever was built so far is returned.
     */
    public String addValues(String userid) {
        JSONObject validJSONObj = new JSONObject();
        try {
            validJSONObj.put("user_id", userid);
            Log.e("values", validJSONObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return validJSONObj.toString();
    }
}
