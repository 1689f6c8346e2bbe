/*
 * Lets the user request a withdrawal of a typed amount and shows the admin number to send
 * transaction details to. onCreate binds the views, sets visibility from FragmentHome's static
 * flag and fills the admin texts from stored preferences. The button calls withDrownFund, which
 * needs a non-empty amount field and a stored user id before it posts the body from addValues. The
 * listener reports success with a popup plus a toast of the server message, or shows the server's
 * message in a popup when status is false.
 */
package com.selroto.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.selroto.MyApplication;
import com.selroto.R;
import com.selroto.fragment.FragmentHome;
import com.selroto.utils.SharedPreferenceUtility;
import com.selroto.webservice.WebServiceHandler;
import com.selroto.webservice.WebServiceListener;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityWithdrawFunds extends AppCompatActivity {
    private EditText etEnterWithdrawAmount;
    private Button btnSendWithdrawRequest;
    private String userID;
    private TextView tvAdminMobile, tvAdminNoteDetail;
    private ImageView imageLeft_arrow;
    private RelativeLayout layoutParent;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_funds);
        // Read once at creation; withDrownFund tests it for emptiness only when the button is
        // pressed.
        userID = SharedPreferenceUtility.getInstance().get("user_id", "");
        findByid();


        if (FragmentHome.isScreenVisiable) {
            layoutParent.setVisibility(View.VISIBLE);
        } else {
            layoutParent.setVisibility(View.GONE);
        }


        // Both views show the same stored admin_mobile value. With the empty default, the first
        // shows only the two leading spaces and the note ends with no number.
        tvAdminMobile.setText("  " + SharedPreferenceUtility.getInstance().get("admin_mobile", ""));
        tvAdminNoteDetail.setText("NOTE : Send details of transaction on whatsapp " + SharedPreferenceUtility.getInstance().get("admin_mobile", ""));

        btnSendWithdrawRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                withDrownFund();
            }
        });

        imageLeft_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts MainActivity without finishing this activity, unlike the onBackPressed
                // call used on the winnings screen.
                Intent intent = new Intent(ActivityWithdrawFunds.this, MainActivity.class);
                startActivity(intent);
            }
        });
    }

    private void findByid() {
        etEnterWithdrawAmount = findViewById(R.id.etEnterWithdrawAmount);
        btnSendWithdrawRequest = findViewById(R.id.btnSendWithdrawRequest);
        imageLeft_arrow = findViewById(R.id.imageLeft_arrow);
        tvAdminMobile = findViewById(R.id.tvAdminMobile);
        tvAdminNoteDetail = findViewById(R.id.adminNoteDetail);
        layoutParent = findViewById(R.id.layoutParent);
    }

    /**
     * Only emptiness of the amount is checked. The text is sent exactly as typed, so "500" becomes
     * "amount":"500" in the body.
     */
    public void withDrownFund() {
        Integer integer = Integer.valueOf(SharedPreferenceUtility.getInstance().get("wallet_amount", ""));
        if (etEnterWithdrawAmount.getText().toString().isEmpty()) {
            etEnterWithdrawAmount.setError("Enter Amount");
        } else {
            Log.e("withdrawRequest", "sending");
            WebServiceHandler webServiceHandler = new WebServiceHandler(this);
            webServiceHandler.serviceListener = new WebServiceListener() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        Log.e("WithDrownFund", "" + response);
                        // On success the reply must carry a non-empty data array. getJSONObject(0)
                        // throws on an empty one, and the catch then suppresses both the popup and
                        // the toast.
                        if (jsonObject.getBoolean("status")) {
                            // Declared final so the Runnable below can capture it.
                            final String msg = jsonObject.getString("message");
                            JSONArray responseArray = jsonObject.getJSONArray("data");
                            JSONObject responseObject = responseArray.getJSONObject(0);
                            String amount = responseObject.getString("amount");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The fixed confirmation text and the server's own message are
                                    // shown together, one as a popup and one as a toast.
                                    MyApplication.aleartPopUp(ActivityWithdrawFunds.this, "Withdraw request send successfully to admin");
                                    Toast.makeText(ActivityWithdrawFunds.this, msg, Toast.LENGTH_SHORT).show();
                                }
                            });


                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // optString returns "" when message is absent, so the popup
                                    // still opens, with empty text.
                                    MyApplication.aleartPopUp(ActivityWithdrawFunds.this, jsonObject.optString("message"));
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            };

            try {
                // An empty id stops here with the log-out popup, after the amount check has
                // already passed.
                if (TextUtils.isEmpty(userID)) {
                    MyApplication.aleartPopUpForLogOut(this, "LogOut your app first !");
                } else {
                    webServiceHandler.postJSON("https://backend.example/admin/api/v1/AddWithdrawl", addValues(userID, etEnterWithdrawAmount.getText().toString()));
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * userID "42" with amount "500" gives {"user_id":"42","amount":"500"}; both values stay
     * strings. A JSONException from put is caught and the partial object is returned.
     */
    public String addValues(String userID, String amount) {
        JSONObject validJSONObj = new JSONObject();
        try {
            validJSONObj.put("user_id", userID);
            validJSONObj.put("amount", amount);
            Log.e("values", validJSONObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return validJSONObj.toString();
    }
}
