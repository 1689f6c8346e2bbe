/*
 * Menu screen with two buttons, one opening ApprovedAddFund and the other ApprovedWithdrawFund,
 * plus a back arrow. It holds no state and sends no request.
 */
package com.selroto.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.selroto.R;

/**
 * The user's transactions: opens the list of added funds or the list of withdrawals.
 */
public class ActivityTransactionDetails extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_details);
        findViewById(R.id.btnAddFund).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap starts a new screen on top, and this one stays underneath for back.
                startActivity(new Intent(ActivityTransactionDetails.this, ApprovedAddFund.class));
            }
        });
        findViewById(R.id.btnWithdrawFund).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ActivityTransactionDetails.this, ApprovedWithdrawFund.class));
            }
        });
        findViewById(R.id.imageLeft_arrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow acts like the system back key.
                onBackPressed();
            }
        });
    }
}
