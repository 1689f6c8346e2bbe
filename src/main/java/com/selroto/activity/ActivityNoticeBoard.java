/*
 * Shows one fixed notice, taken from the string resources, in the notification list screen without
 * sending any request.
 */
package com.selroto.activity;

import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.selroto.R;

/**
 * The notice board: the app's notice, a string resource, in the notifications' list screen.
 */
public class ActivityNoticeBoard extends ActivityNotification {

    @Override
    protected void showList(String title, String url) {
        ((TextView) findViewById(R.id.tvTitle)).setText("Notice Board");
        // The parent's showList is not called, so NotificationHistory is never requested on this
        // screen.
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new String[]{getString(R.string.notice)}));
    }
}
