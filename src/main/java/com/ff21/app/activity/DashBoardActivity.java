/*
 * Hosts the main signed-in screen: a navigation drawer whose header shows the stored profile
 * picture, name and email, and one fragment holder that starts with the dashboard fragment. Drawer
 * taps, services chosen through onServiceSelected and results from the packages screen each end in
 * replaceFragment, which swaps the holder's fragment, or in an activity launch. onCreate commits
 * the dashboard with an empty title, so it gets no back-stack entry, while the other screens pass
 * their titles; popping every entry therefore brings that dashboard back, and onBackPressed and
 * showDashboard rely on this. The notification count is fetched over the network, stored in
 * preferences and shown by rebuilding the options menu.
 */
package com.ff21.app.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.ButterKnife;

import com.ff21.app.R;
import com.ff21.app.api.ApiService;
import com.ff21.app.api.RetrofitClient;
import com.ff21.app.model.NotificationStatus;
import com.ff21.app.fragment.BillSummaryFragment;
import com.ff21.app.fragment.BookServiceFragment;
import com.ff21.app.fragment.CheckOutFragment;
import com.ff21.app.fragment.ComplaintsFragment;
import com.ff21.app.fragment.DashBoardFragment;
import com.ff21.app.fragment.MyOrdersFragment;
import com.ff21.app.fragment.NotificationsFragment;
import com.ff21.app.fragment.PaymentSummaryFragment;
import com.ff21.app.fragment.ReferFriendFragment;
import com.ff21.app.fragment.WiFiDetailsFragment;
import com.ff21.app.touch.OnServiceSelectedListener;
import com.ff21.app.ui.CustomTypefaceSpan;
import com.ff21.app.ui.LatoBoldTextView;
import com.ff21.app.ui.LatoTextView;
import com.ff21.app.util.AppLog;
import com.ff21.app.util.ImagePicker;
import com.ff21.app.util.PrefsHelper;
import com.google.gson.Gson;
import com.mikhaellopez.circularimageview.CircularImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Besides the drawer's item listener, it implements OnServiceSelectedListener, whose callback
 * receives a service by its display label.
 */
public class DashBoardActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, OnServiceSelectedListener {

    /**
     * Assigned in setupNavigation; setToolbarTitle uses it, so that method only works after
     * onCreate has run setupNavigation.
     */
    Toolbar toolbar;
    /**
     * Kept as a field so onResume can refresh the header picture after a profile screen has saved
     * a new one.
     */
    CircularImageView profileImageView;

    /**
     * Replaces whatever the fragment holder shows with the given fragment. An empty or null title
     * keeps the transaction off the back stack; a non-empty title becomes the back-stack entry
     * name, so Back can undo the swap.
     */
    private void replaceFragment(Fragment fragment, String title) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragmentHolder, fragment);
        if (!TextUtils.isEmpty(title))
            transaction.addToBackStack(title);
        transaction.commit();
    }

    /**
     * Shows a two-button dialog. OK always finishes this activity; with logout true it first opens
     * the login screen, clears preferences, then writes isLogin and firstTime as false so both
     * flags are present after the clear. Cancel only dismisses the dialog.
     */
    private void showConfirmDialog(String title, String message, String okMsg, String cancelMsg, boolean logout) {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(DashBoardActivity.this);
        alertBuilder.setTitle(title);
        alertBuilder.setMessage(message);
        alertBuilder.setPositiveButton(okMsg, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (logout) {
                    startActivity(new Intent(DashBoardActivity.this, LoginActivity.class));
                    PrefsHelper.clearPreferences(DashBoardActivity.this);
                    PrefsHelper.savePreference(DashBoardActivity.this,"isLogin",false);
                    PrefsHelper.savePreference(DashBoardActivity.this,"firstTime",false);
                }
                finish();
            }
        });
        alertBuilder.setNegativeButton(cancelMsg, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        AlertDialog alert = alertBuilder.create();
        alert.show();
    }

    /**
     * Rebuilds the item's title as a span that applies the Lato Bold asset typeface over the whole
     * text. The font is loaded from assets on every call, so once per menu item.
     */
    private void applyMenuFont(MenuItem mi) {
        Typeface boldFont = Typeface.createFromAsset(getAssets(), "fonts/Lato-Bold.ttf");
        SpannableString mNewTitle = new SpannableString(mi.getTitle());
        mNewTitle.setSpan(new CustomTypefaceSpan("", boldFont), 0, mNewTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mi.setTitle(mNewTitle);
    }

    /**
     * Must run after setContentView, since it looks up the toolbar, drawer and navigation view in
     * that layout. It wires the drawer toggle to the toolbar, bolds every menu title and fills a
     * newly inflated header from stored preferences.
     */
    private void setupNavigation() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        // syncState brings the toolbar's drawer indicator in line with the drawer's current open
        // or closed state.
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.navigation_view);
        navigationView.setNavigationItemSelectedListener(this);

        Menu m = navigationView.getMenu();
        for (int i = 0; i < m.size(); i++) {
            MenuItem mi = m.getItem(i);
            applyMenuFont(mi);
        }

        //set profile in navigation header (layout resource)
        View headerView = LayoutInflater.from(this).inflate(2131492956, navigationView, false);
        // The header is added in code, so its child views are looked up on headerView rather than
        // on the activity.
        navigationView.addHeaderView(headerView);
        profileImageView = headerView.findViewById(R.id.userImageView);
        LatoBoldTextView userNameView = headerView.findViewById(R.id.userNameView);
        LatoTextView emailView = headerView.findViewById(R.id.emailView);

        // N/A is the sentinel for a missing value; the picture is decoded only when it is
        // non-empty and not that sentinel, otherwise the image view keeps what it already shows.
        String profileImage = (String) PrefsHelper.getPreference(this, "profilePicture","N/A");
        String userName = (String) PrefsHelper.getPreference(this, "userName", "Enter the Name");
        String email = (String) PrefsHelper.getPreference(this, "emailId","N/A");

        if (!TextUtils.isEmpty(profileImage) && !profileImage.equalsIgnoreCase("N/A"))
            profileImageView.setImageBitmap(ImagePicker.decodeBase64(profileImage));

        userNameView.setText(userName);
        emailView.setText(email);

        // Tapping anywhere on the header closes the drawer and opens the profile screen.
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
                drawerLayout.closeDrawer(GravityCompat.START);
                startActivity(new Intent(DashBoardActivity.this, ProfileActivity.class));
            }
        });
    }

    /**
     * Calls popBackStack once for each entry counted. The support FragmentManager queues each pop
     * and runs it later, not inside the loop, so the count in the loop condition stays fixed and
     * every entry is popped. Example: after two drawer screens the count is 2, two pops are queued
     * and the dashboard, which has no entry, returns.
     */
    private void popBackStack() {
        FragmentManager fragMan = getSupportFragmentManager();
        for (int i = 0; i < fragMan.getBackStackEntryCount(); i++) {
            fragMan.popBackStack();
        }
    }

    /**
     * Request code 111 ties the later result to onActivityResult, which reads the packages
     * screen's result code to choose what to show next.
     */
    private void openMyPackages() {
        Intent packageIntent = new Intent(this, MyPackagesActivity.class);
        startActivityForResult(packageIntent, 111);
    }

    private void openChangePassword() {
        Intent intent = new Intent(this, ChangePasswordActivity.class);
        intent.putExtra("oldPassword", "123456");
        startActivity(intent);
    }

    /**
     * Resolves a service in two steps: the display label maps to an index, then the index picks
     * the action. Labels must match exactly, including case and the hyphen; any other label maps
     * to -1, which no case handles, so nothing happens. Check-Out and Refer a Friend swap
     * fragments with their titles as back-stack names. The other services open activities, and My
     * Packages goes through openMyPackages so its result is handled.
     */
    @Override
    public void onServiceSelected(String serviceName) {
        int serviceId;
        switch (serviceName) {
            case "My Packages":
                serviceId = 0;
                break;
            case "Raise a Complaint":
                serviceId = 1;
                break;
            case "Check-Out":
                serviceId = 2;
                break;
            case "Refer a Friend":
                serviceId = 3;
                break;
            case "Other Services":
                serviceId = 4;
                break;
            case "Other Requests":
                serviceId = 5;
                break;
            default:
                serviceId = -1;
        }

        Intent intent;
        Fragment fragment;
        switch (serviceId) {
            case 0:
                openMyPackages();
                break;
            case 1:
                Intent complaintIntent = new Intent(this, RaiseComplaintActivity.class);
                startActivity(complaintIntent);
                break;
            case 2:
                fragment = CheckOutFragment.newInstance(getString(R.string.title_check_out), "");
                replaceFragment(fragment, getString(R.string.title_check_out));
                break;
            case 3:
                fragment = ReferFriendFragment.newInstance(getString(R.string.title_refer_friend), "");
                replaceFragment(fragment, getString(R.string.title_refer_friend));
                break;
            case 4:
                intent = new Intent(this, OtherServicesActivity.class);
                startActivity(intent);
                break;
            case 5:
                intent = new Intent(this, OtherRequestsActivity.class);
                startActivity(intent);
                break;
        }
    }


    /**
     * Closes the drawer first, then acts on the item. For fragment items, a tap is ignored if the
     * holder already shows that fragment type, so repeated taps add no duplicate entries;
     * otherwise the chosen fragment and title string pass the switch to a single replaceFragment
     * call. Activity items and logout return early and never reach it.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);

        Fragment selFragment = getSupportFragmentManager().findFragmentById(R.id.fragmentHolder);
        int menuTitle;
        Fragment fragment;
        switch (item.getItemId()) {
            case R.id.nav_dashboard:
                showDashboard();
                return true;
            case R.id.nav_payment:
                if (!(selFragment instanceof PaymentSummaryFragment)) {
                    fragment = PaymentSummaryFragment.newInstance("Payments", "");
                    menuTitle = R.string.nav_menu_payment;
                } else
                    return true;
                break;
            case R.id.nav_orders:
                if (!(selFragment instanceof MyOrdersFragment)) {
                    menuTitle = R.string.nav_menu_orders;
                    fragment = MyOrdersFragment.newInstance(getString(R.string.nav_menu_orders), "");
                } else
                    return true;
                break;
            case R.id.nav_complaint:
                if (!(selFragment instanceof ComplaintsFragment)) {
                    menuTitle = R.string.nav_menu_complaints;
                    fragment = ComplaintsFragment.newInstance(getString(R.string.nav_menu_complaints), "");
                } else
                    return true;
                break;
            case R.id.nav_bill:
                if (!(selFragment instanceof BillSummaryFragment)) {
                    fragment = BillSummaryFragment.newInstance("Bill Summary", "");
                    menuTitle = R.string.nav_menu_bill;
                } else
                    return true;
                break;
            case R.id.nav_wifi:
                if (!(selFragment instanceof WiFiDetailsFragment)) {
                    menuTitle = R.string.nav_menu_wi_fi;
                    fragment = WiFiDetailsFragment.newInstance(getString(R.string.nav_menu_wi_fi), "");
                } else
                    return true;
                break;
            case R.id.nav_change_password:
                openChangePassword();
                return true;
            case R.id.nav_packages:
                openMyPackages();
                return true;
            case R.id.nav_logout:
                showConfirmDialog("Log Out", getString(R.string.logout_message), "Ok", "Cancel", true);
                return true;
            // Returning true, here and above, marks the tapped item as the selected one in the
            // drawer.
            default:
                return true;
        }
        // menuTitle also names the back-stack entry, so Back returns to whatever the holder showed
        // before.
        replaceFragment(fragment, getString(menuTitle));
        return true;
    }

    public void setToolbarTitle(String title) {
        toolbar.setTitle(title);
    }

    /**
     * If the dashboard is already in the holder, this only closes an open drawer. Otherwise it
     * pops every back-stack entry, which brings back the dashboard committed in onCreate.
     */
    public void showDashboard() {
        DrawerLayout layout = findViewById(R.id.drawer_layout);
        Fragment selFragment = getSupportFragmentManager().findFragmentById(R.id.fragmentHolder);
        if (selFragment instanceof DashBoardFragment) {
            if (layout.isDrawerOpen(GravityCompat.START))
                layout.closeDrawer(GravityCompat.START);
        } else
            popBackStack();
    }

    /**
     * Pushes the booking screen with its title as the back-stack name; it is also reached when the
     * packages screen returns result code 111.
     */
    public void openBookService() {
        Fragment fragment = BookServiceFragment.newInstance(getString(R.string.menu_book_a_service), "");
        replaceFragment(fragment, getString(R.string.menu_book_a_service));

    }

    /**
     * Same pattern for notifications; it is also reached when the packages screen returns result
     * code 222.
     */
    public void openNotifications() {
        Fragment fragment = NotificationsFragment.newInstance(getString(R.string.menu_notifications), "");
        replaceFragment(fragment, getString(R.string.menu_notifications));
    }

    /**
     * Public entry point that refreshes the notification count; loadNotificationCount does the
     * network work.
     */
    public void onDashBoardShown() {
        loadNotificationCount();
    }

    /**
     * Runs asynchronously, stores the count in preferences and rebuilds the menu so the badge shows
     * it. A failed call is ignored. An unset userId is sent as "0".
     */
    public void loadNotificationCount() {
        // A new service proxy is created on every call.
        ApiService apiService = RetrofitClient.getClient().create(ApiService.class);
        Call<NotificationStatus> call = apiService.getNotificationCount((String) PrefsHelper.getPreference(this, "userId", "0"));
        call.enqueue(new Callback<NotificationStatus>() {
            @Override
            public void onResponse(Call<NotificationStatus> call, Response<NotificationStatus> response) {
                // Only a successful HTTP response is read; a body whose status is not Success
                // (case ignored) leaves the stored count unchanged.
                if (response.isSuccessful()) {
                    NotificationStatus responseObj = response.body();
                    AppLog.logInfo("URL : " + call.request().url() + "\n" + "Response : " + new Gson().toJson(responseObj));

                    if (!TextUtils.isEmpty(responseObj.getStatus()) && responseObj.getStatus().equalsIgnoreCase("Success")) {
                        PrefsHelper.savePreference(DashBoardActivity.this, "notificationCount", responseObj.getCount());
                        invalidateOptionsMenu();
                    }
                } else
                    AppLog.logInfo("! response.isSuccessful()");
            }

            @Override
            public void onFailure(Call<NotificationStatus> call, Throwable t) {
            }
        });
    }

    /**
     * Handles only results for request 111, from openMyPackages. Result code 111 opens booking,
     * 222 opens notifications and 333 shows the dashboard; any other code, including a cancel,
     * leaves the current screen as it is.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 111) {
            switch (resultCode) {
                case 111:
                    openBookService();
                    break;
                case 222:
                    openNotifications();
                    break;
                case 333:
                    showDashboard();
                    break;
            }
        }
    }

    /**
     * Back first closes an open drawer. With the drawer closed, on the dashboard it asks before
     * exiting, with logout false so OK only finishes. On any other screen it pops the whole back
     * stack, so Back goes straight to the dashboard rather than one screen at a time.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout layout = findViewById(R.id.drawer_layout);
        if (layout.isDrawerOpen(GravityCompat.START))
            layout.closeDrawer(GravityCompat.START);
        else {
            Fragment selFragment = getSupportFragmentManager().findFragmentById(R.id.fragmentHolder);
            if (selFragment instanceof DashBoardFragment) {
                AppLog.logInfo("Exit The App");
                showConfirmDialog("Exit", getString(R.string.exit_message), "Ok", "Cancel", false);
            } else
                popBackStack();
        }
    }

    /**
     * setContentView must come before ButterKnife.bind and setupNavigation, which look up views in
     * that layout. The empty title keeps the first dashboard off the back stack.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // dashboard layout resource
        setContentView(2131492895);
        ButterKnife.bind(this);

        setupNavigation();
        Fragment fragment = DashBoardFragment.newInstance("Dashboard", "DD");
        replaceFragment(fragment, "");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume already runs on the UI thread, so the runnable runs at once. It re-reads the
        // stored picture so that one saved by the edit screen shows in the drawer header on
        // return; a missing or N/A value leaves the current image.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String profileImage = (String) PrefsHelper.getPreference(DashBoardActivity.this, "profilePicture","N/A");
                if (!TextUtils.isEmpty(profileImage) && !profileImage.equalsIgnoreCase("N/A"))
                    profileImageView.setImageBitmap(ImagePicker.decodeBase64(profileImage));
            }
        });
    }
}
