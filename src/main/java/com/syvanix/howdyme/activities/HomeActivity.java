/*
 * Hosts the main screen: a toolbar, a navigation drawer and one container, view_container, whose
 * content is swapped by replacing fragments without a back stack. onCreate stores the toolbar
 * views in static fields so fragments can call setNavigationTitle. It fills the drawer header from
 * the "SYVANIXPref" preferences and starts on HomeFragment. Logout posts the user id to the
 * server; on success it clears every preference and restarts at SplashActivity in a new task. Back
 * closes the drawer first, then asks to exit when HomeFragment is shown, and otherwise returns to
 * HomeFragment. Activity results are forwarded to every fragment.
 */
package com.syvanix.howdyme.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.bumptech.glide.Glide;
import com.syvanix.howdyme.R;
import com.syvanix.howdyme.fragments.AboutFragment;
import com.syvanix.howdyme.fragments.BlockUserFragment;
import com.syvanix.howdyme.fragments.ChangePassKeyFragment;
import com.syvanix.howdyme.fragments.HomeFragment;
import com.syvanix.howdyme.fragments.MyChatFragment;
import com.syvanix.howdyme.fragments.NotiFragment;
import com.syvanix.howdyme.fragments.ProfileFragment;
import com.syvanix.howdyme.fragments.VerifyFragment;
import com.syvanix.howdyme.utils.Common_methods;
import com.syvanix.howdyme.utils.Constants;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class HomeActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    public AppCompatImageView userImage;
    public AppCompatTextView userName;
    /**
     * The static fields are set in onCreate and are null until then. They always refer to the
     * views of the most recently created HomeActivity, which lets static callers reach them
     * without an instance.
     */
    public static CircleImageView circleImageView;
    public static TextView navUsername;
    public static AppCompatTextView toolBarTitle, ivtoolbarCity;
    public static AppCompatImageView ivToolbarMap, ivToolbarNoti, ivToolbarEdit, ivToolbarFilter;
    public static AppCompatTextView  tvClear;
    private SharedPreferences pref;
    private SharedPreferences.Editor editor;
    /**
     * Loaded from preferences in onCreate, with "" when a key is missing. prefUserId is what
     * logout sends.
     */
    String prefUserId = "", prefUserName = "", prefUserPhoto = "";
    Common_methods common_methods;

    public static boolean FilterType;

    /**
     * isValid shows or hides the map, city and notification items together, and isShowEdit
     * controls only the edit icon; the filter and clear views are left untouched. For example,
     * ("Profile", false, true) hides the map, city and notification items and shows edit. It
     * throws NullPointerException if no HomeActivity has run onCreate yet.
     */
    public static void setNavigationTitle(String title, boolean isValid, boolean isShowEdit) {
        toolBarTitle.setText(title);
        if (isValid) {
            ivToolbarMap.setVisibility(View.VISIBLE);
            ivtoolbarCity.setVisibility(View.VISIBLE);
            ivToolbarNoti.setVisibility(View.VISIBLE);
        } else {
            ivtoolbarCity.setVisibility(View.GONE);
            ivToolbarMap.setVisibility(View.GONE);
            ivToolbarNoti.setVisibility(View.GONE);
        }
        if (isShowEdit) {
            ivToolbarEdit.setVisibility(View.VISIBLE);
        } else {
            ivToolbarEdit.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The lookups are scoped to the toolbar, since these ids live inside it.
        toolBarTitle = toolbar.findViewById(R.id.toolbar_title);
        ivToolbarMap = toolbar.findViewById(R.id.ivToolbarMap);
        ivToolbarNoti = toolbar.findViewById(R.id.ivToolbarNoti);
        ivToolbarEdit = toolbar.findViewById(R.id.ivToolbarEdit);
        ivtoolbarCity = toolbar.findViewById(R.id.ivtoolbarCity);
        tvClear = toolbar.findViewById(R.id.tvClear);
        ivToolbarFilter = toolbar.findViewById(R.id.ivToolbarFilter);
        // The clear action starts hidden, and nothing in this class shows it again.
        tvClear.setVisibility(View.GONE);
        common_methods = new Common_methods(HomeActivity.this);
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The toggle ties the toolbar's navigation icon to the drawer. syncState makes the icon
        // match the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        pref = getApplicationContext().getSharedPreferences("SYVANIXPref", Context.MODE_PRIVATE);
        editor = pref.edit();
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Index 0 is the first header of the navigation view, which holds the name and photo
        // views.
        View headerView = navigationView.getHeaderView(0);
        navUsername = headerView.findViewById(R.id.userName);
        circleImageView = headerView.findViewById(R.id.userImage);
        prefUserId = pref.getString("userid", "");
        // The display name is read from key "prefuserid", while the id itself comes from "userid".
        prefUserName = pref.getString("prefuserid", "");
        prefUserPhoto = pref.getString("userphoto", "");
        navUsername.setText(prefUserName);
        // The round launcher icon stands in while the photo loads, or when the stored URL is
        // empty.
        Glide.with(HomeActivity.this).load(prefUserPhoto).placeholder(R.mipmap.ic_launcher_round).dontAnimate().into(circleImageView);
        ivToolbarNoti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The notification view replaces the content without using the back stack.
                // Pressing Back afterwards runs onBackPressed, which puts HomeFragment back.
                FragmentManager manager = getSupportFragmentManager();
                FragmentTransaction ft = manager.beginTransaction();
                ft.replace(R.id.view_container, new NotiFragment());
                ft.commit();
            }
        });
        ivToolbarFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(getApplicationContext(), FilterActivity.class);
                // Request code 9. The result arrives in onActivityResult, which hands it on to the
                // fragments.
                startActivityForResult(mIntent, 9);
            }
        });
        // This runs on every onCreate, so it also replaces any fragment restored after recreation.
        setDefaultFragment();
    }

    /**
     * A fresh HomeFragment replaces whatever is in the container. Nothing is added to the back
     * stack, so Back never pops fragments.
     */
    private void setDefaultFragment() {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        ft.replace(R.id.view_container, new HomeFragment());
        ft.commit();
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The order matters: an open drawer is closed first, and nothing else happens on that
        // press.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else if (getSupportFragmentManager().findFragmentById(R.id.view_container) instanceof HomeFragment) {
            new android.support.v7.app.AlertDialog.Builder(this)
                    .setTitle("Are you sure want to exit ?")
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                            // The qualified super call runs the default Back handling, which
                            // finishes the activity; a plain super from the anonymous listener
                            // would not reach it.
                            HomeActivity.super.onBackPressed();
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        } else {
            setDefaultFragment();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.home, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // No item is handled here; everything goes to the default handling.
        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        // Logout is attempted only when online. Offline, the drawer simply closes with no message.
        if (id == R.id.nav_logout) {
            if (common_methods.isInternetOn()) {
                common_methods.showProgress();
                getLogout(prefUserId);
            }
        } else if (id == R.id.nav_about) {
            // Each drawer item puts a new fragment instance into the container, with no back
            // stack.
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction ft = manager.beginTransaction();
            ft.replace(R.id.view_container, new AboutFragment());
            ft.commit();
        } else if (id == R.id.nav_changekey) {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction ft = manager.beginTransaction();
            ft.replace(R.id.view_container, new ChangePassKeyFragment());
            ft.commit();
        } else if (id == R.id.nav_home) {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction ft = manager.beginTransaction();
            ft.replace(R.id.view_container, new HomeFragment());
            ft.commit();
        } else if (id == R.id.nav_mychat) {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction ft = manager.beginTransaction();
            ft.replace(R.id.view_container, new MyChatFragment());
            ft.commit();
        } else if (id == R.id.nav_blocked) {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction ft = manager.beginTransaction();
            ft.replace(R.id.view_container, new BlockUserFragment());
            ft.commit();
        } else if (id == R.id.nav_myprofile) {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction ft = manager.beginTransaction();
            ft.replace(R.id.view_container, new ProfileFragment());
            ft.commit();
        } else if (id == R.id.nav_verify) {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction ft = manager.beginTransaction();
            ft.replace(R.id.view_container, new VerifyFragment());
            ft.commit();
        } else if (id == R.id.nav_contactus) {
            // Opens the dialer with the number filled in. Any failure to start it, such as no app
            // handling ACTION_DIAL, is swallowed.
            try {
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:5550100100"));
                startActivity(callIntent);
            } catch (Exception ignored) {
            }
        }
        // The drawer closes after every item, including logout while its request is still running.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        // Returning false leaves the tapped item unmarked as selected in the drawer.
        return false;
    }

    /**
     * Posts "user_id" to BASE_URL + LOGOUT. The caller has already shown progress, and every
     * branch below hides it.
     */
    private void getLogout(final String user_id) {
        AndroidNetworking.post(Constants.BASE_URL + Constants.LOGOUT)
                .addBodyParameter("user_id", user_id)
                .setPriority(Priority.MEDIUM).build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                                     @Override
                                     public void onResponse(JSONObject response) {
                                         try {
                                             if (response.getString("status").equalsIgnoreCase("200")) {
                                                 common_methods.hideProgress();
                                                 // clear removes every key in "SYVANIXPref",
                                                 // including the ones ForgotPinActivity and others
                                                 // use, not only the user fields.
                                                 editor.clear();
                                                 // commit writes synchronously, so the cleared state
                                                 // is on disk before SplashActivity starts.
                                                 editor.commit();
                                                 Intent intent = new Intent(HomeActivity.this, SplashActivity.class);
                                                 // Together, these flags start SplashActivity as a
                                                 // new task and remove this activity and the others
                                                 // of its task, so Back cannot return to the
                                                 // logged-in screens.
                                                 intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                                                         | Intent.FLAG_ACTIVITY_NEW_TASK);
                                                 startActivity(intent);
                                             } else {
                                                 common_methods.hideProgress();
                                                 // A status other than "200" keeps the session and
                                                 // shows the server's message.
                                                 common_methods.shoAlertDialog(HomeActivity.this, response.getString("message"), getResources().getString(R.string.error));
                                             }
                                         } catch (JSONException e) {
                                             common_methods.hideProgress();
                                             e.printStackTrace();
                                             common_methods.shoAlertDialog(HomeActivity.this, getResources().getString(R.string.somethingwentwrong), getResources().getString(R.string.error));
                                         }
                                     }

                                     @Override
                                     public void onError(ANError error) {
                                         common_methods.hideProgress();
                                         common_methods.shoAlertDialog(HomeActivity.this, getResources().getString(R.string.somethingwentwrong), getResources().getString(R.string.error));
                                     }
                                 }
                );
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        final FragmentManager fragmentmanager = this.getSupportFragmentManager();
        final List<Fragment> fragments = fragmentmanager.getFragments();
        for (final android.support.v4.app.Fragment f : fragments) {
            // Results from startActivityForResult called on the activity (such as filter request
            // 9) are passed to each fragment the manager holds, and each fragment must check
            // requestCode itself.
            f.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Shows ProfileFragment the same way the drawer's profile item does, for callers that hold a
     * HomeActivity reference.
     */
    public void openProfile() {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        ft.replace(R.id.view_container, new ProfileFragment());
        ft.commit();
    }
}
