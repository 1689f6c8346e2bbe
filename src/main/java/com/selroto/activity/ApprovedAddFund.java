/*
 * Lists the user's approved fund additions from the server. onCreate reads the stored user id and
 * binds the ListView. approvedFundHistory then posts {"user_id": id} from addValues, and its
 * listener turns each data record into a WithdrawHistoryModels entry before attaching a new
 * WithdrawHistoryAdapters on the main thread. The same model and adapter types also back the
 * approved-withdrawal screen. An empty stored id shows a log-out popup and sends nothing.
 */
package com.selroto.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.selroto.MyApplication;
import com.selroto.R;
import com.selroto.adapters.WithdrawHistoryAdapters;
import com.selroto.models.WithdrawHistoryModels;
import com.selroto.utils.SharedPreferenceUtility;
import com.selroto.webservice.WebServiceHandler;
import com.selroto.webservice.WebServiceListener;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApprovedAddFund extends AppCompatActivity {

    private ListView addFundHistoryList;
    /**
     * Shared between the response listener, which appends to it, and the adapter, which receives
     * this same instance; cleared before each request.
     */
    private ArrayList<WithdrawHistoryModels> arrayList = new ArrayList<>();
    private WithdrawHistoryAdapters withdrawHistoryAdapters;
    private String userID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approved_add_fund);
        userID = SharedPreferenceUtility.getInstance().get("user_id", "");
        // Must precede approvedFundHistory, whose callback sets the adapter on the list view bound
        // here.
        findViewsID();
        approvedFundHistory();
    }

    public void findViewsID() {
        addFundHistoryList = findViewById(R.id.addFundHistoryList);
    }

    public void approvedFundHistory() {
        arrayList.clear();
        WebServiceHandler webServiceHandler = new WebServiceHandler(this);
        webServiceHandler.serviceListener = new WebServiceListener() {
            @Override
            public void onResponse(String response) {
                Log.e("approvedFundHistory", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A false status leaves the list without an adapter and shows no message. A
                    // missing or non-boolean status throws into the catch.
                    if (jsonObject.getBoolean("status")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        // All five keys are required per record. A missing one throws from
                        // getString, keeping earlier records in arrayList but skipping the adapter
                        // step entirely.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            String userName = jsonObject1.getString("username");
                            String userAmount = jsonObject1.getString("amount");
                            // This local shadows the userID field only inside the loop; the field
                            // used for the request is unaffected.
                            String userID = jsonObject1.getString("user_id");
                            String status = jsonObject1.getString("status");
                            String date = jsonObject1.getString("create_date");

                            WithdrawHistoryModels withdrawHistoryModels = new WithdrawHistoryModels();
                            withdrawHistoryModels.setTvName(userName);
                            withdrawHistoryModels.setTvAmount(userAmount);
                            withdrawHistoryModels.setUserId(userID);
                            withdrawHistoryModels.setStatus(status);
                            withdrawHistoryModels.setDate(date);
                            arrayList.add(withdrawHistoryModels);
                        }

                        // runOnUiThread runs the block directly on the main thread or posts it
                        // there, because the ListView may only be changed from that thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                withdrawHistoryAdapters = new WithdrawHistoryAdapters(ApprovedAddFund.this, arrayList);
                                addFundHistoryList.setAdapter(withdrawHistoryAdapters);
                            }
                        });
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        try {
            // TextUtils.isEmpty treats null and "" alike, so neither sends a request.
            if (TextUtils.isEmpty(userID)) {
                MyApplication.aleartPopUpForLogOut(this, "LogOut your app first !");
            } else {
                webServiceHandler.postJSON("https://backend.example/admin/api/v1/ApprovedFundHistory", addValues(userID));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * userid "42" yields {"user_id":"42"}. The checked JSONException from put is caught and the
     * object is returned as built.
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
