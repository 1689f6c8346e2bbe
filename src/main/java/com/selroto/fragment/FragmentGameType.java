/*
 * Shows the game-type tiles for one market, whose name arrives in the "name" argument.
 * onCreateView clears the shared static list and requests the game types from the server through
 * WebServiceHandler. It then wires each tile to open a betting activity with the type name at a
 * fixed list index, the market name and a clickFrom tag. The list fills later in the response
 * callback, so every tile first checks the list size. onResume writes the stored wallet amount and
 * a "<market> DASHBOARD" title into MainActivity's static views.
 */
package com.selroto.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selroto.R;
import com.selroto.activity.ActivityFullAndHalfsangam;
import com.selroto.activity.MainActivity;
import com.selroto.models.GameTypeModels;
import com.selroto.utils.SharedPreferenceUtility;
import com.selroto.webservice.WebServiceHandler;
import com.selroto.webservice.WebServiceListener;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentGameType extends Fragment {

    /**
     * The ten tile containers, looked up by findById before any listener is attached.
     */
    private LinearLayout rlSingle, rlJodi, rlSinglePatti, rlDoublePatti, rlTriplePatti, rlHalfSangam, rlSpDpTp, rlRedBox,
            rlFullSangam, rlRedBracket;

    /**
     * Static, and cleared on each view creation. gameType() refills it when the response arrives,
     * so until then it is empty. The tiles read indices 0 to 9; a tap on a tile whose entry has not
     * arrived does nothing.
     */
    public static ArrayList<GameTypeModels> arrayList = new ArrayList<>();
    /**
     * marketName comes from the fragment arguments; amount is the wallet value read from
     * preferences.
     */
    private String marketName, amount;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_game_type_new__, container, false);
        // Clearing before the new request keeps the fixed indices from pointing at entries left
        // over from an earlier view, since new entries are appended after any old ones.
        arrayList.clear();
        amount = SharedPreferenceUtility.getInstance().get("wallet_amount", "");
        // Works through MainActivity's static view, so MainActivity must have run onCreate before
        // this fragment is created.
        MainActivity.imgRefrash.setVisibility(View.GONE);
        findById(view);
        // The request is only started here; the click handlers below read the list when tapped,
        // not now.
        gameType();

        // Requires the fragment to have been created with an arguments Bundle; getArguments would
        // otherwise return null.
        marketName = getArguments().getString("name");
        Log.e("marketName", "" + marketName);

        // Each tile uses the game type at a fixed position in the server's list
        rlSingle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Index 0 needs at least one entry, so a size of 0 returns before get can throw.
                if (arrayList.size() <= 0) return;
                String name = arrayList.get(0).getName();
                Intent intent = new Intent(getActivity(), ActivityPoints.class);
                intent.putExtra("gameType", name);
                intent.putExtra("name", marketName);
                intent.putExtra("clickFrom", "single");
                startActivity(intent); } });
        rlJodi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (arrayList.size() <= 1) return;
                String name = arrayList.get(1).getName();
                Intent intent = new Intent(getActivity(), ActivityPoints.class);
                intent.putExtra("gameType", name);
                intent.putExtra("name", marketName);
                intent.putExtra("clickFrom", "jodi");
                startActivity(intent); } });

        rlSinglePatti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (arrayList.size() <= 2) return;
                String name = arrayList.get(2).getName();
                Intent intent = new Intent(getActivity(), ActivityPoints.class);
                intent.putExtra("gameType", name);
                intent.putExtra("name", marketName);
                intent.putExtra("clickFrom", "singlePatti");
                startActivity(intent); } });

        rlDoublePatti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (arrayList.size() <= 3) return;
                String name = arrayList.get(3).getName();
                Log.e("gameTypeName","" +name);
                Intent intent = new Intent(getActivity(), ActivityPoints.class);
                intent.putExtra("gameType", name);
                intent.putExtra("name", marketName);
                intent.putExtra("clickFrom", "doublePatti");
                startActivity(intent); } });
        rlTriplePatti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (arrayList.size() <= 4) return;
                String name = arrayList.get(4).getName();
                Intent intent = new Intent(getActivity(), ActivityPoints.class);
                intent.putExtra("gameType", name);
                intent.putExtra("name", marketName);
                intent.putExtra("clickFrom", "triplePatti");
                startActivity(intent); } });
        rlHalfSangam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Half and full sangam open ActivityFullAndHalfsangam instead of ActivityPoints,
                // still reading fixed indices 5 and 6.
                if (arrayList.size() <= 5) return;
                String name = arrayList.get(5).getName();
                Intent intent = new Intent(getActivity(), ActivityFullAndHalfsangam.class);
                intent.putExtra("gameType", name);
                intent.putExtra("name", marketName);
                intent.putExtra("clickFrom", "halfSangam");
                startActivity(intent);

            } });
        rlFullSangam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (arrayList.size() <= 6) return;
                String name = arrayList.get(6).getName();
                Intent intent = new Intent(getActivity(), ActivityFullAndHalfsangam.class);
                intent.putExtra("gameType", name);
                intent.putExtra("name", marketName);
                intent.putExtra("clickFrom", "fullSangam");
                startActivity(intent); } });
        rlSpDpTp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // SpDpTp reads index 7, red box reads 9 and red bracket reads 8, so these tiles
                // follow the server's list order, not the order they are set up in here.
                if (arrayList.size() <= 7) return;
                String name = arrayList.get(7).getName();
                Intent intent = new Intent(getActivity(), ActivityRedboxPoints.class);
                intent.putExtra("gameType", name);
                intent.putExtra("name", marketName);
                intent.putExtra("clickFrom", "spdptp");
                startActivity(intent); } });
        rlRedBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A size of 9 or less returns, so the red box needs all ten entries to have
                // arrived.
                if (arrayList.size() <= 9) return;
                String name = arrayList.get(9).getName();
                Intent intent = new Intent(getActivity(), ActivityRedboxPoints.class);
                intent.putExtra("gameType", name);
                intent.putExtra("name", marketName);
                intent.putExtra("clickFrom", "redBox");
                startActivity(intent); } });
        rlRedBracket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (arrayList.size() <= 8) return;
                String name = arrayList.get(8).getName();
                Intent intent = new Intent(getActivity(), ActivityRedboxPoints.class);
                intent.putExtra("gameType", name);
                intent.putExtra("name", marketName);
                intent.putExtra("clickFrom", "redBracket");
                startActivity(intent); } });

        // Fixed sample times; checkTimings only logs the outcome and nothing on screen depends on
        // it.
        String myTime = "11:20 AM";
        String endTime = "11:10 AM";
        checkTimings(myTime, endTime);
        return view; }

    /**
     * Parses both strings with the 24-hour pattern "HH:mm", which reads the leading hours and
     * minutes, and logs which branch applies. Both dates fall on the same base day, so only the
     * time of day is compared. For example, "11:20 AM" and "11:10 AM" parse as 11:20 and 11:10;
     * 11:20 is not before 11:10, so the second message is logged.
     */
    public void checkTimings(String time, String endtime) {
        String pattern = "HH:mm";
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        try {
            // parse(String) stops once the pattern is matched, so the trailing " AM" is ignored; a
            // PM time such as "01:00 PM" would therefore parse as 01:00.
            Date date1 = sdf.parse(time);
            Date date2 = sdf.parse(endtime);

            if (date1.before(date2)) {
                Log.e("sdf", "alex1");
            } else {
                Log.e("sdf", "alex2");
            }

        } catch (ParseException e) {
            // Text that does not begin with digits, a colon and digits lands here, and neither log
            // line is written.
            e.printStackTrace();
        }
    }


    private void findById(View view) {

        rlSingle = view.findViewById(R.id.rlSingle);
        rlJodi = view.findViewById(R.id.rlJodi);
        rlSinglePatti = view.findViewById(R.id.rlSinglePatti);
        rlDoublePatti = view.findViewById(R.id.rlDoublePatti);
        rlTriplePatti = view.findViewById(R.id.rlTriplePatti);
        rlHalfSangam = view.findViewById(R.id.rlHalfSangam);
        rlFullSangam = view.findViewById(R.id.rlFullSangam);
        rlRedBox = view.findViewById(R.id.rlRedBox);
        rlRedBracket = view.findViewById(R.id.rlRedBracket);
        rlSpDpTp = view.findViewById(R.id.rlSpDpTp);
    }

    private void gameType() {
        WebServiceHandler webServiceHandler = new WebServiceHandler(getActivity());
        // The listener is attached before get so that the response has a handler when it arrives.
        webServiceHandler.serviceListener = new WebServiceListener() {
            @Override
            public void onResponse(String response) {
                Log.e("gameType", "" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Entries are added only when status is true; otherwise the list stays empty
                    // and every tile tap returns early.
                    if (jsonObject.getBoolean("status")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    // Entries are appended in the server's order, and the tiles' fixed indices
                    // depend on that order.
                    for (int l = 0; l < jsonArray.length(); l++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(l);
                        // getString throws JSONException on a missing key, which ends the loop but
                        // keeps the entries already added.
                        String Id = jsonObject1.getString("id");
                        String Name = jsonObject1.getString("name");
                        String Status = jsonObject1.getString("status");
                        GameTypeModels gameTypeModels = new GameTypeModels();
                        gameTypeModels.setId(Id);
                        gameTypeModels.setName(Name);
                        gameTypeModels.setStatus(Status);
                        arrayList.add(gameTypeModels); } }

                } catch (JSONException e) {
                    e.printStackTrace(); } } };
                        // An IOException from starting the request is only printed, which leaves
                        // the list empty.
                        try {
                            webServiceHandler.get("https://games.example/admin/api/v1/game-types"); } catch (IOException e) {
                                e.printStackTrace(); } }

    /**
     * Sets a vertical two-colour gradient on the view's text paint, running from y 0 to 20 pixels;
     * CLAMP keeps the end colour for anything lower than that.
     */
    public void gredientTextColor(TextView textView, String text) {
        Shader textShader = new LinearGradient(0, 0, 0, 20,
                new int[]{Color.parseColor("#e66c00"), Color.parseColor("#ff800f")},
                new float[]{0, 1}, Shader.TileMode.CLAMP);
        textView.getPaint().setShader(textShader); }

    @Override
    public void onResume() {
        super.onResume();
        // The amount is read again because the wallet can change while other screens are open.
        amount = SharedPreferenceUtility.getInstance().get("wallet_amount", "");
        MainActivity.tvWallet.setText(amount);
        MainActivity.textview_title.setText(marketName + " DASHBOARD");
        MainActivity.textview_title.setSelected(true); }}
