/*
 * Fills the profile view once, when the view is created, from the stored username and mobile;
 * values saved later show only after the view is rebuilt.
 */
package com.selroto.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selroto.R;
import com.selroto.utils.SharedPreferenceUtility;

/**
 * The signed-in user's name and mobile, as stored in preferences.
 */
public class FragmentProfileDetails extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile_details, container, false);
        ((TextView) view.findViewById(R.id.tvProfileName)).setText(SharedPreferenceUtility.getInstance().get("username", ""));
        ((TextView) view.findViewById(R.id.tvProfileMobile)).setText(SharedPreferenceUtility.getInstance().get("mobile", ""));
        return view;
    }
}
