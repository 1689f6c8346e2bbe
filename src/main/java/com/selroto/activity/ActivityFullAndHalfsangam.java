/*
 * Reuses the bid flow of ActivityPoints and changes only the form and the digits sent: both number
 * fields are shown and the session choice is hidden.
 */
package com.selroto.activity;

import android.os.Bundle;
import android.view.View;

import com.selroto.fragment.ActivityPoints;

/**
 * Bidding screen of half and full sangam: an open and a close number, sent joined as
 * "open-close", and the points. A sangam is placed for the open session.
 */
public class ActivityFullAndHalfsangam extends ActivityPoints {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        etDigits.setHint("Open");
        etCloseDigits.setVisibility(View.VISIBLE);
        rgSession.setVisibility(View.GONE);
    }

    @Override
    protected String panna() {
        String open = text(etDigits);
        String close = text(etCloseDigits);
        // Both fields are read before the check, so both show their errors at once; for example
        // "123" and "45" become "123-45".
        return open == null || close == null ? null : open + "-" + close;
    }
}
