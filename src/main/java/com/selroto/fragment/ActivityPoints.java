/*
 * Collects a bid and posts it to AddBidRecord. onCreate reads the stored user id, plus the game
 * type and name passed in the intent, and wires Submit to addBid. addBid validates the fields
 * through panna and text, builds the body with addValues and lets MyApplication.walletAnswer store
 * the new wallet amount and show the server's message. Subclasses change what is sent as the
 * digits by overriding panna, and can show or hide fields through the protected views.
 */
package com.selroto.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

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
 * Bidding screen of single, jodi and the pattis: digits, points and the open or close session,
 * placed on the market tapped on the home screen for the game type tapped in FragmentGameType.
 */
public class ActivityPoints extends AppCompatActivity {

    /**
     * Protected so that subclass screens can change hints and visibility; etCloseDigits is used
     * only by the sangam screen.
     */
    protected EditText etDigits, etCloseDigits, etPoints;
    protected RadioGroup rgSession;
    private String userID, gameType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_points);
        userID = SharedPreferenceUtility.getInstance().get("user_id", "");
        gameType = getIntent().getStringExtra("gameType");
        ((TextView) findViewById(R.id.tvTitle)).setText(getIntent().getStringExtra("name"));
        ((TextView) findViewById(R.id.tvGameType)).setText(gameType);
        etDigits = findViewById(R.id.etDigits);
        etCloseDigits = findViewById(R.id.etCloseDigits);
        etPoints = findViewById(R.id.etPoints);
        rgSession = findViewById(R.id.rgSession);

        findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addBid();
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
     * The digits of the bid, or null when the field is empty (it then shows an error).
     */
    protected String panna() {
        return text(etDigits);
    }

    /**
     * A field's text, or null after setting an error on the field when it is empty.
     */
    protected String text(EditText editText) {
        String text = editText.getText().toString();
        if (text.isEmpty()) {
            // The hint names the field in the error; for example, the hint "Points" gives "Enter
            // Points".
            editText.setError("Enter " + editText.getHint());
            return null;
        }
        return text;
    }

    private void addBid() {
        // Both values are read before the check, so every empty field gets its error from a single
        // tap.
        String panna = panna();
        String points = text(etPoints);
        if (panna == null || points == null) {
            return;
        }
        WebServiceHandler webServiceHandler = new WebServiceHandler(this);
        webServiceHandler.serviceListener = new WebServiceListener() {
            @Override
            public void onResponse(String response) {
                Log.e("addBid", "" + response);
                MyApplication.walletAnswer(ActivityPoints.this, response);
            }
        };
        try {
            // With no stored user id the logout popup is shown and no bid is sent.
            if (TextUtils.isEmpty(userID)) {
                MyApplication.aleartPopUpForLogOut(this, "LogOut your app first !");
            } else {
                webServiceHandler.postJSON(Constant.AddBidRecord, addValues(panna, points));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public String addValues(String panna, String points) {
        JSONObject validJSONObj = new JSONObject();
        try {
            validJSONObj.put(Constant.user_id, userID);
            // The market id stored in preferences, or "" when none is stored.
            validJSONObj.put(Constant.MarketId, SharedPreferenceUtility.getInstance().get(Constant.MarketId, ""));
            validJSONObj.put(Constant.GAMETYPE, gameType);
            // Any other checked button, or none at all, counts as "open".
            validJSONObj.put(Constant.SelectType, rgSession.getCheckedRadioButtonId() == R.id.rbClose ? "close" : "open");
            validJSONObj.put(Constant.Panna, panna);
            validJSONObj.put(Constant.Points, points);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If a put fails, the body is missing the later keys and is still sent.
        return validJSONObj.toString();
    }
}
