/*
 * Builds the home screen. When the view is created it fills text from saved preferences, starts
 * the shimmer and blinking star animations, wires the list and contact taps, and asks the server
 * whether the full screen or the demo panel should show. Each onResume refreshes the wallet
 * amount, the admin mobile number and the market list through separate asynchronous
 * WebServiceHandler requests. Every request applies its result on the UI thread and only while
 * getActivity() is non-null. Preferences act as shared state: the wallet amount and admin number
 * are saved there, and a tapped market's fields are saved there before FragmentGameType opens.
 * Static views on MainActivity are also written from here.
 */
package com.selroto.fragment;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selroto.MyApplication;
import com.selroto.R;
import com.selroto.activity.MainActivity;
import com.selroto.activity.StarAnimationView;
import com.selroto.adapters.MarketsTypeAdapters;
import com.selroto.models.MarketModel;
import com.selroto.utils.SharedPreferenceUtility;
import com.selroto.webservice.WebServiceHandler;
import com.selroto.webservice.WebServiceListener;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentHome extends Fragment {

    private TextView tvcontcode, adminMobileNo;
    private ListView list_Home;
    /**
     * Backing list for the adapter that marketType builds; the click listener indexes it by row
     * position, so it must hold the same rows the ListView shows. It is cleared and refilled only
     * on the UI thread.
     */
    private ArrayList<MarketModel> arrayList = new ArrayList<MarketModel>();
   private String userID;
    private String amount;
    private TextView tvMobileNo;
    private ImageView imgStar1;
    private ImageView imgStar2;
    private ImageView imgStar3;
    private ImageView imgStar4;
    private String adminNo;
    /**
     * Static, so its value is shared by every instance and outlives this fragment; it stays false
     * until the first status response sets it.
     */
    public static boolean isScreenVisiable = false;
    private LinearLayout addPoint,layoutPhoneNo;
    private RelativeLayout demoMarket;
    private TextView tvCountryCode;
    private ShimmerTextView tvInstruction;
     private LinearLayout layoutChatAdmin;
     private  TextView tvMSL,tvWhatsapp,tvChat,tvCall;
    private StarAnimationView mAnimationView;


    /**
     * findById must run first, because every later line uses the fields it fills. The preference
     * reads return the values saved by an earlier response or session, or an empty string when
     * none exists. getUpdatedAmount runs here and again in onResume, so a first show sends the
     * wallet request twice.
     */
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        findById(view);

        // With no saved amount the wallet shows blank until the refresh returns.
        amount = SharedPreferenceUtility.getInstance().get("wallet_amount", "");
        MainActivity.tvWallet.setText(amount);
        adminNo = SharedPreferenceUtility.getInstance().get("admin_mobile", "");
        // userID must be set before getUpdatedAmount runs, because that method sends it and shows
        // the logout popup instead when it is empty.
        userID = SharedPreferenceUtility.getInstance().get("user_id", "");
        tvCall.setText(SharedPreferenceUtility.getInstance().get("admin_mobile", ""));


        Log.e("userID__", "" + userID);
        getUpdatedAmount();

        adminMobileNo.setText("Help Line "+adminNo);
        tvcontcode.setText("Let's Start Playing Now,For Further Details contact On +91 "+adminNo);
        tvcontcode.setSelected(true);

        Shimmer shimmer = new Shimmer();
        shimmer.start(tvInstruction);
        RunAnimation();

        list_Home.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                String mrktStatus = arrayList.get(position).getMarketstatus();
                // This is an exact, case-sensitive match on the server's status text; any other
                // status value opens the market.
                if(mrktStatus.equals("Bid is Closed For Today"))
                {
                    MyApplication.aleartPopUp(getActivity(),"Bid is closed for today");

                }else{
                    String MarketId = arrayList.get(position).getMarketId();
                    final String MarketName = arrayList.get(position).getName();
                    String OpenTime = arrayList.get(position).getOpen_at();
                    String CloseTime = arrayList.get(position).getClose_at();
                    String bidResult = arrayList.get(position).getResult();

                    Log.e("bidResult",bidResult);
                    // These preference keys are overwritten on every tap, so they always hold the
                    // last chosen market; only the name also travels in the fragment arguments.
                    SharedPreferenceUtility.getInstance().save("bid_result",bidResult);
                    SharedPreferenceUtility.getInstance().save("id", MarketId);
                    SharedPreferenceUtility.getInstance().save("name", MarketName);
                    SharedPreferenceUtility.getInstance().save("open_at", OpenTime);
                    SharedPreferenceUtility.getInstance().save("close_at", CloseTime);


                    Fragment fragment = new FragmentGameType();
                    Bundle args = new Bundle();
                    args.putString("name", MarketName);
                    fragment.setArguments(args);
                    FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.container, fragment);
                    // With the transaction on the back stack, pressing back returns to this
                    // fragment, which runs onResume again and fetches all three lists anew.
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();

                }

            }
        });



        // Uses adminNo with the 91 prefix: read from preferences in onCreateView and replaced by
        // the number that getAdminMobileNo fetches.
        adminMobileNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "https://api.whatsapp.com/send?phone=91"+ adminNo;
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);

            }
        });

        tvChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String mob = SharedPreferenceUtility.getInstance().get("admin_mobile","");
                // Reads the number at tap time, so it picks up a value saved by getAdminMobileNo,
                // and prefixes 91, as the help-line link does.
                String url = "https://api.whatsapp.com/send?phone=91"+ mob + "&text= ";
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);


            }
        });

        // Opens the dialer with the number filled in. Unlike the two messaging links, it adds no
        // 91 prefix, and it reads the preference at tap time. As a result, it dials a number
        // fetched later even though tvCall's text is set only in onCreateView.
        tvCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent sIntent = new Intent(Intent.ACTION_DIAL);
                String mob = SharedPreferenceUtility.getInstance().get("admin_mobile","");
                sIntent.setData(Uri.parse("tel:" + mob));
                startActivity(sIntent);
            }
        });

        // Called only here and not in onResume, so the full-or-demo choice is made once per view
        // creation.
        screenVisiablityStatus();
        return view;


    }

    /**
     * findViewById returns null for an id absent from fragment_home, and any later call on that
     * field would throw.
     */
    private void findById(View view) {
        list_Home = view.findViewById(R.id.grid_Home);
        adminMobileNo =  view.findViewById(R.id.adminMobileNo);
        tvcontcode =  view.findViewById(R.id.tvcontcode);
        tvMSL =  view.findViewById(R.id.tvMSL);
        addPoint = view.findViewById(R.id.addPoint);
        imgStar1 = view.findViewById(R.id.imgStar1);
        imgStar2 = view.findViewById(R.id.imgStar2);
        imgStar3 = view.findViewById(R.id.imgStar3);
        imgStar4 = view.findViewById(R.id.imgStar4);
        layoutPhoneNo = view.findViewById(R.id.layoutPhoneNo);
        demoMarket = view.findViewById(R.id.demoMarket);
        tvInstruction = view.findViewById(R.id.tvInstruction);
        tvChat =  view.findViewById(R.id.tvChat);
        tvCall =  view.findViewById(R.id.tvCall);

        layoutChatAdmin = view.findViewById(R.id.layoutChatAdmin);
    }


    /**
     * Fetches the market list with a GET. The shown list changes only when status is true and
     * every item parses; otherwise it stays as it was.
     */
    private void marketType() {
        WebServiceHandler webServiceHandler = new WebServiceHandler(getActivity());
        webServiceHandler.serviceListener = new WebServiceListener() {
            @Override
            public void onResponse(String responce) {

                try {
                    JSONObject jsonObject = new JSONObject(responce);
                    Log.e("responce", "" + responce);

                    // getBoolean throws when status is missing, and the catch below ends handling.
                    // A false status leaves the list untouched.
                    if (jsonObject.getBoolean("status")) {

                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        // Rows are collected in a local list so that the shared arrayList is
                        // touched only inside the UI-thread runnable.
                        final ArrayList<MarketModel> markets = new ArrayList<MarketModel>();
                        for (int i = 0; i < jsonArray.length(); i++) {

                            // getString throws when a key is missing. That ends the loop, and
                            // the list shown stays as it was.
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            String MarketId = jsonObject1.getString("id");
                            String MarketName = jsonObject1.getString("name");
                            String OpenTime = jsonObject1.getString("open_at");
                            String CloseTime = jsonObject1.getString("close_at");
                            String result = jsonObject1.getString("result");
                            String marketstatus = jsonObject1.getString("marketstatus");

                            MarketModel marketModel = new MarketModel();
                            marketModel.setMarketId(MarketId);
                            marketModel.setName(MarketName);
                            marketModel.setOpen_at(OpenTime);
                            marketModel.setClose_at(CloseTime);
                            marketModel.setResult(result);
                            marketModel.setMarketstatus(marketstatus);


                            markets.add(marketModel);
                        }

                        // If the fragment has been detached, the parsed markets are discarded.
                        if(getActivity() != null)
                        {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    // The list is replaced here, on the UI thread, so a repeated
                                    // onResume does not append duplicates. A new adapter is built
                                    // for every response rather than notifying the existing one.
                                    arrayList.clear();
                                    arrayList.addAll(markets);
                                    MarketsTypeAdapters marketsTypeAdapters = new MarketsTypeAdapters(getActivity(), arrayList);
                                    list_Home.setAdapter(marketsTypeAdapters);
                                }
                            });
                        }



                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        };

        // The listener is assigned above before the request is sent; only an IOException from
        // sending is caught here.
        try {
            webServiceHandler.get("https://api.playhub.example/admin/api/v1/markets");
        } catch (IOException e) {
            e.printStackTrace();
        }

    }




    /**
     * Refreshes the wallet amount from the server, stores it under "wallet_amount" and shows it.
     * Parsing runs on the UI thread.
     */
    public void getUpdatedAmount()
    {

        // The listener is defined first and the request is sent at the end, only when userID is
        // present.
        WebServiceHandler webServiceHandler = new WebServiceHandler(getActivity());
        webServiceHandler.serviceListener = new WebServiceListener() {
            @Override
            public void onResponse(final String responce) {

                Log.e("updatedAmountResponce",""+responce);
                // The fragment can be detached by the time the answer arrives.
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = new JSONObject(responce);
                            if (jsonObject.getBoolean("status")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                // Only the first element of data is read. An empty array throws
                                // JSONException, which the catch below swallows, so amount and the
                                // wallet text keep their old values.
                                JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                                amount = jsonObject1.getString("amount");
                                SharedPreferenceUtility.getInstance().save("wallet_amount", amount);
                                MainActivity.tvWallet.setText(amount);
                                Log.e("homeAmount",""+amount);



                            }
                            else
                            {
                                // getString throws when message is absent, which also ends in the
                                // catch below.
                                String msgss = jsonObject.getString("message");
                                Log.e("updatedAmount_else",""+msgss);
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });


            }
        };
        try {
            // TextUtils.isEmpty treats null and "" alike, so a user with no saved id gets the
            // logout popup and no request is sent.
            if(TextUtils.isEmpty(userID))
            {
                MyApplication.aleartPopUpForLogOut(getActivity(), "LogOut your app first !");
                Log.e("logoutx", "logout");
            }
            else
                {
                webServiceHandler.postJSON("https://api.playhub.example/admin/api/v1/getUpdatedWalletAmount", addAmoundValue());
                }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds the request body from userID, for example "42" gives {"user_id":"42"}. A
     * JSONException is only logged, and the object is still returned as it stands.
     */
    public String addAmoundValue() {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id",userID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("updatedAmountRequest", "" + jsonObject);
        return jsonObject.toString();
    }

    private void RunAnimation() {

        // One Animation instance is shared by all four stars, so they blink in step. Alpha rises
        // from 0 to 1 over 100 ms, then REVERSE fades it back over the next 100 ms, and INFINITE
        // repeats the cycle as long as the views run it.
        Animation a = new AlphaAnimation(0.0f, 1.00f);
        a.setDuration(100);
        a.setStartOffset(25); // Delay starting animations
        a.setRepeatMode(Animation.REVERSE);
        a.setRepeatCount(Animation.INFINITE);
        imgStar1.startAnimation(a);
        imgStar2.startAnimation(a);
        imgStar3.startAnimation(a);
        imgStar4.startAnimation(a);

    }

    @Override
    public void onResume() {
        super.onResume();
        MainActivity.textview_title.setText("WELCOME");
        // The wallet request is asynchronous; the next line shows the amount held before it
        // returns, and the refreshed amount replaces it.
        getUpdatedAmount();
        MainActivity.tvWallet.setText(amount);

        Log.e("homeAmountOR",""+amount);
        getAdminMobileNo();
        marketType();

    }

    @Override
    public void onStart() {
        super.onStart();
        Log.e("WeAreInOnStart","WeAreInOnStart");
    }

    /**
     * Posts an empty body and takes mobile from the first element of data. On success it updates
     * the adminNo field, the saved preference, and both help-line texts. A missing key or an empty
     * array throws and leaves all four unchanged.
     */
    public void getAdminMobileNo()
    {
        WebServiceHandler webServiceHandler = new WebServiceHandler(getActivity());
        webServiceHandler.serviceListener = new WebServiceListener() {
            @Override
            public void onResponse(String responce) {

                try {

                    JSONObject jsonObject = new JSONObject(responce);
                    if (jsonObject.getBoolean("status")) {

                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                        final String adminMobile = jsonObject1.getString("mobile");

                        // The check comes after parsing, so a detached fragment still parses the
                        // reply but applies nothing.
                        if (getActivity() == null) return;
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                Log.e("INloginMob",""+adminMobile);
                                // The help-line link reads adminNo at tap time, so after this
                                // assignment it uses the fetched number.
                                adminNo = adminMobile;
                                SharedPreferenceUtility.getInstance().save("admin_mobile", ""+adminMobile);
                                adminMobileNo.setText("Help Line "+adminMobile);
                                tvcontcode.setText("Let's Start Playing Now,For Further Details contact On +91 "+adminMobile);

                            }
                        });
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };

        try {
            webServiceHandler.postJSON("https://api.playhub.example/admin/api/v1/GetMobileNumber", "");
        } catch (IOException e) {
            e.printStackTrace();
        }


    }

    /**
     * Uses getWithOutHeader rather than the plain get or postJSON calls. The two branches below
     * mirror each other: true shows the wallet, points, phone, list and chat views and hides the
     * demo market, while false does the reverse.
     */
    public void screenVisiablityStatus()
    {
        WebServiceHandler webServiceHandler = new WebServiceHandler(getActivity());
        webServiceHandler.serviceListener = new WebServiceListener() {
            @Override
            public void onResponse(String responce) {

                Log.e("Status ",""+responce);

                try {

                    JSONObject jsonObject = new JSONObject(responce);
                     // optBoolean returns false when status is missing or not a boolean, so such a
                     // reply selects the demo layout. Text that is not JSON throws instead, and
                     // the views keep their layout defaults.
                     boolean isStatus = jsonObject.optBoolean("status");
                     if (getActivity() == null) return;
                     if(isStatus)
                     {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                addPoint.setVisibility(View.VISIBLE);

                                layoutPhoneNo.setVisibility(View.VISIBLE);
                                isScreenVisiable = true;
                                // layoutWallet is a static view on MainActivity, so this choice
                                // also changes the activity's wallet area outside this fragment's
                                // layout.
                                MainActivity.layoutWallet.setVisibility(View.VISIBLE);
                                demoMarket.setVisibility(View.GONE);
                                list_Home.setVisibility(View.VISIBLE);
                                layoutChatAdmin.setVisibility(View.VISIBLE);

                            }
                        });
                     }
                     else
                     {
                         getActivity().runOnUiThread(new Runnable() {
                             @Override
                             public void run() {
                                 addPoint.setVisibility(View.GONE);
                                 layoutPhoneNo.setVisibility(View.GONE);
                                 isScreenVisiable = false;
                                 MainActivity.layoutWallet.setVisibility(View.GONE);
                                 demoMarket.setVisibility(View.VISIBLE);
                                 list_Home.setVisibility(View.GONE);
                                 layoutChatAdmin.setVisibility(View.GONE);



                             }
                         });
                     }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        };

        try {
            webServiceHandler.getWithOutHeader("https://api.playhub.example/admin/api/v1/status-manage");
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

}
