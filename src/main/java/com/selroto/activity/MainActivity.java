/*
 * Runs the main screen: a toolbar with a scrolling title and the wallet amount, a navigation
 * drawer whose header shows the stored user name and mobile number, and a container that starts on
 * FragmentHome. onCreate reads the username, mobile and wallet amount from SharedPreferenceUtility
 * and publishes key views through static fields, which fragments then write to directly. Drawer
 * items either swap a fragment into the container or start another activity. Back closes the
 * drawer first; on the home fragment it asks before leaving, and on any other fragment it returns
 * to a new home fragment.
 */
package com.selroto.activity;

import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.selroto.MyApplication;
import com.selroto.R;
import com.selroto.fragment.FragmentHome;
import com.selroto.fragment.FragmentProfileDetails;
import com.selroto.utils.SharedPreferenceUtility;
import com.google.android.material.navigation.NavigationView;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    public Toolbar toolbar;
    /**
     * These are static so fragments can set the title and wallet text directly. They hold the
     * views of the most recently resumed MainActivity.
     */
    public static TextView tvWallet, tvUserName, mobileNo, textview_title;
    public static ImageView imageWallet, imgRefrash, imgBell;
    public static LinearLayout layoutWallet;
    /**
     * Filled from preferences with an empty-string default, so a missing key leaves the matching
     * text blank rather than failing.
     */
    String userName, userMobile,walletAmont;
    @Override
    protected void onCreate(Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        textview_title = findViewById(R.id.textview_title);
        tvWallet = findViewById(R.id.tvWallet);
        setSupportActionBar(toolbar);
        // The action bar's own title is cleared because textview_title in the layout shows the
        // screen title instead.
        getSupportActionBar().setTitle("");
        imageWallet = findViewById(R.id.imageWallet);
        imgBell = findViewById(R.id.imgBell);
        imgRefrash = findViewById(R.id.imgRefrash);
        layoutWallet = findViewById(R.id.layoutWallet);

        userName = SharedPreferenceUtility.getInstance().get("username", "");
        userMobile = SharedPreferenceUtility.getInstance().get("mobile", "");
        walletAmont = SharedPreferenceUtility.getInstance().get("wallet_amount", "");
        // The stored amount is shown exactly as saved, with no number formatting.
        tvWallet.setText(walletAmont);

        imgBell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, ActivityNotification.class));
            }
        });
        imgRefrash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refresh starts MainActivity again through an explicit intent instead of
                // reloading the views in place.
                Intent intent = new Intent(MainActivity.this,MainActivity.class);
                startActivity(intent);
            }
        });
        imageWallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // The home fragment is placed on the back stack, but while it is showing, onBackPressed
        // opens the exit dialog instead of popping it.
        Fragment fragmentDash = new FragmentHome();
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.container, fragmentDash);
        fragmentTransaction.addToBackStack(null);

        // The title is set before commit because the commit runs later on the main thread, so a
        // fragment that sets its own title in onResume overrides this text.
        textview_title.setText("Wellcome to Galaxy Play Online");
        textview_title.setSelected(true);
        fragmentTransaction.commit();

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The toggle ties the drawer to the toolbar's navigation button; syncState draws the icon
        // to match the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // The user fields live in the first header view of the navigation drawer, not in the
        // activity layout.
        tvUserName = navigationView.getHeaderView(0).findViewById(R.id.tvUserName);
        mobileNo = navigationView.getHeaderView(0).findViewById(R.id.tvMobile);

        tvUserName.setText(userName);
        mobileNo.setText(userMobile);


    }

    @Override
    public void onBackPressed() {


        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // An open drawer takes priority, so one back press only closes it and the fragment logic
        // below is skipped.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {


            // findFragmentById returns whichever fragment currently fills the container, which
            // decides between the exit dialog and returning home.
            Fragment fragment = getFragmentManager().findFragmentById(R.id.container);
            if (fragment instanceof FragmentHome) {

                final Dialog dialog = new Dialog(this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // The add_funds_pop layout is reused with its message text replaced; only the OK
                // button gets a handler, so other ways of dismissing leave the app open.
                dialog.setContentView(R.layout.add_funds_pop);

                Button btnOk = dialog.findViewById(R.id.btnOk);

                TextView mgs = dialog.findViewById(R.id.idMsg);

                mgs.setText("Are you sure you want to close this App?");
                btnOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // moveTaskToBack(true) sends the whole task to the background before
                        // finish ends this activity.
                        moveTaskToBack(true);
                        finish();
                    }
                });


                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                // Current window attributes are copied first so that only width and gravity
                // change; MATCH_PARENT makes the dialog span the screen width.
                lp.copyFrom(dialog.getWindow().getAttributes());
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.gravity = Gravity.CENTER;
                dialog.getWindow().setAttributes(lp);


                dialog.show();

            } else {

                // Pops the top entry and then pushes a fresh FragmentHome, so back from any other
                // fragment, such as Profile Details, lands on home with the title set to
                // "Wellcome".
                getFragmentManager().popBackStack();
                Fragment fragmentDash = new FragmentHome();
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.container, fragmentDash);
                fragmentTransaction.addToBackStack(null);

                textview_title.setText("Wellcome");

                textview_title.setSelected(true);
                fragmentTransaction.commit();




            }
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();


        // Only the profile item swaps the container; the other items start separate activities and
        // leave the current fragment in place.
        if (id == R.id.nav_profile) {
            Fragment fragment = new FragmentProfileDetails();
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.container, fragment);
            fragmentTransaction.addToBackStack(null);

            textview_title.setText("Profile Details");

            textview_title.setSelected(true);

            fragmentTransaction.commit();

        } else if (id == R.id.nav_History) {

            Intent intent = new Intent(this, ActivityBidHistory.class);
            startActivity(intent);

        }else if (id == R.id.nav_Transaction) {

            Intent intent = new Intent(this, ActivityTransactionDetails.class);
            startActivity(intent);

        }else if (id == R.id.nav_winning_history) {

            Intent i = new Intent(this, ActivityWiningAmountHistory.class);
            startActivity(i);

        }else if (id == R.id.nav_add_points){
            startActivity(new Intent(MainActivity.this, ActivityAddFundsWithGooglePay.class));
        }else if (id == R.id.nav_funds){

            startActivity(new Intent(MainActivity.this, ActivityWithdrawFunds.class));

        } else if (id == R.id.nav_play) {

            startActivity(new Intent(MainActivity.this, ActivityHowToPlay.class));
        } else if (id == R.id.nav_rates) {
            startActivity(new Intent(MainActivity.this, ActivityGameRates.class));
        } else if (id == R.id.nav_notice) {
            startActivity(new Intent(MainActivity.this, ActivityNoticeBoard.class));


        } else if (id == R.id.nav_logout) {

            // Logout only opens a confirmation popup from MyApplication; this activity does
            // nothing further itself.
            MyApplication.aleartPopUpForLogOut_cancelable(MainActivity.this, "Are you sure you want to Logout?");


        }

        // The drawer is closed for every item, including ids that match no branch, and returning
        // true marks the item as selected.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    protected void onResume() {
        // Fragment onResume calls that read the static views rely on this reassignment happening
        // first.
        super.onResume();

        // A MainActivity started by refresh took over the static views; this one takes them back
        // before its fragments resume. The amount is read again, as other screens change it.
        textview_title = findViewById(R.id.textview_title);
        tvWallet = findViewById(R.id.tvWallet);
        imgRefrash = findViewById(R.id.imgRefrash);
        layoutWallet = findViewById(R.id.layoutWallet);
        walletAmont = SharedPreferenceUtility.getInstance().get("wallet_amount", "");
        tvWallet.setText(walletAmont);
    }
}
