package com.selroto.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.selroto.MyApplication;
import com.selroto.R;
import com.selroto.utils.Constant;
import com.selroto.utils.SharedPreferenceUtility;
import com.selroto.webservice.WebServiceHandler;
import com.selroto.webservice.WebServiceListener;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds points: the amount is paid to the admin's UPI id with Google Pay, and only a payment that
 * Google Pay reports successful is added to the wallet.
 */
public class ActivityAddFundsWithGooglePay extends AppCompatActivity {

    /**
     * Package name the payment intent is pinned to, so only that app can answer it.
     */
    private static final String GOOGLE_PAY = "com.google.android.apps.nbu.paisa.user";
    /**
     * Request code that tells this payment's result apart from any other result.
     */
    private static final int UPI_PAYMENT = 1;
    private EditText etAmount;
    /**
     * amount keeps the text entered when Pay is tapped; startPayment and addWallet both read it,
     * so editing the field afterwards does not change what is added.
     */
    private String userID, amount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_funds_with_google_pay);
        userID = SharedPreferenceUtility.getInstance().get("user_id", "");
        etAmount = findViewById(R.id.etAmount);
        findViewById(R.id.btnPay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay();
            }
        });
        findViewById(R.id.imageLeft_arrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Asks for the admin's UPI id, then starts the payment.
     */
    private void pay() {
        amount = etAmount.getText().toString();
        // Empty input stops here with an error on the field and no request is sent; the text is
        // not checked to be a number.
        if (amount.isEmpty()) {
            etAmount.setError("Enter Amount");
            return;
        }
        WebServiceHandler webServiceHandler = new WebServiceHandler(this);
        webServiceHandler.serviceListener = new WebServiceListener() {
            @Override
            public void onResponse(String response) {
                Log.e("getUpi", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only the first entry of data is used. A false status leaves the screen as it
                    // was, with no popup and no payment.
                    if (jsonObject.getBoolean("status")) {
                        final String upi = jsonObject.getJSONArray("data").getJSONObject(0).getString("upi");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                startPayment(upi);
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        try {
            // Without a stored user id the logout popup is shown instead of asking for the UPI id.
            if (TextUtils.isEmpty(userID)) {
                MyApplication.aleartPopUpForLogOut(this, "LogOut your app first !");
            } else {
                webServiceHandler.get(Constant.GET_UPI);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void startPayment(String upi) {
        Uri uri = Uri.parse("upi://pay").buildUpon()
                .appendQueryParameter("pa", upi)
                .appendQueryParameter("am", amount)
                .appendQueryParameter("cu", "INR")
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(GOOGLE_PAY);
        try {
            startActivityForResult(intent, UPI_PAYMENT);
        } catch (ActivityNotFoundException e) {
            // Thrown when no installed app with that package can handle the link.
            MyApplication.aleartPopUp(this, "Payment failed: Google Pay is not installed");
        }
    }

    /**
     * Google Pay answers with a "response" extra such as "txnId=..&Status=SUCCESS&..".
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of any other request are ignored here.
        if (requestCode != UPI_PAYMENT) {
            return;
        }
        // Leaving Google Pay without paying can return no data, and that counts as a failure.
        String response = data == null ? null : data.getStringExtra("response");
        // Wrapping the text in '&' matches only a whole status pair, ignoring case:
        // "txnId=7&Status=SUCCESS" becomes "&txnid=7&status=success&" and matches, while
        // "Status=FAILURE" or "txnStatus=success" ("&txnstatus=success&") does not.
        if (response != null && ("&" + response + "&").toLowerCase().contains("&status=success&")) {
            addWallet();
        } else {
            MyApplication.aleartPopUp(this, "Payment failed, no points were added");
        }
    }

    private void addWallet() {
        WebServiceHandler webServiceHandler = new WebServiceHandler(this);
        webServiceHandler.serviceListener = new WebServiceListener() {
            @Override
            public void onResponse(String response) {
                Log.e("addWallet", response);
                MyApplication.walletAnswer(ActivityAddFundsWithGooglePay.this, response);
            }
        };
        JSONObject validJSONObj = new JSONObject();
        try {
            // The amount sent is the text kept from pay, not read again from the field.
            validJSONObj.put(Constant.user_id, userID);
            validJSONObj.put("amount", amount);
            webServiceHandler.postJSON(Constant.AddWallet, validJSONObj.toString());
        } catch (JSONException | IOException e) {
            e.printStackTrace();
        }
    }
}
