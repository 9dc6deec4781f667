/*
 * Shows the signed-in guest's profile fetched from the server and offers an edit action once it
 * has loaded. onCreate hides the content and calls loadProfile. A successful reply stores the
 * profile picture in preferences and passes the details to showProfile, which fills the views and
 * records the profile in a field. That field drives both the edit menu item's visibility and
 * whether tapping the photo opens an image dialog. Choosing edit hands the profile to
 * EditProfileActivity as JSON and closes this screen.
 */
package com.ff21.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.ff21.app.R;
import com.ff21.app.fragment.ImageDialogFragment;
import com.ff21.app.model.GuestDetails;
import com.ff21.app.model.GuestResponse;
import com.ff21.app.api.ApiService;
import com.ff21.app.api.RetrofitClient;
import com.ff21.app.ui.LatoBoldTextView;
import com.ff21.app.ui.LatoTextView;
import com.ff21.app.ui.LoadingDialogManager;
import com.ff21.app.util.AppLog;
import com.ff21.app.util.ImagePicker;
import com.ff21.app.util.NetworkUtils;
import com.ff21.app.util.PrefsHelper;
import com.mikhaellopez.circularimageview.CircularImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileActivity extends AppCompatActivity {

    /**
     * Null until a successful load; onCreateOptionsMenu, onImageViewClick and the edit action all
     * depend on it.
     */
    private GuestDetails profile = null;

    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;

    @BindView(R.id.parentLayout)
    RelativeLayout parentLayout;

    @BindView(R.id.userImageView)
    CircularImageView userImageView;

    @BindView(R.id.userNameView)
    LatoBoldTextView userNameView;

    @BindView(R.id.emailView)
    LatoTextView emailView;

    @BindView(R.id.mobileNumberView)
    LatoTextView mobileNumberView;

    @BindView(R.id.checkInDateView)
    LatoTextView checkInDateView;

    @BindView(R.id.roomNumberView)
    LatoTextView roomNumberView;

    @BindView(R.id.propertyView)
    LatoTextView propertyView;

    @BindView(R.id.idProofView)
    LatoTextView idProofView;

    @BindView(R.id.depositAmountView)
    LatoTextView depositAmountView;

    @BindView(R.id.addressView)
    LatoTextView addressView;

    @BindString(R.string.error_no_network)
    String errorNetwork;

    @BindString(R.string.Rs)
    String rupeeSymbol;

    @BindColor(R.color.black)
    int black;

    /**
     * Fills every view from the profile, substituting a placeholder for each empty field: prompts
     * for name and email, "N/A" elsewhere.
     */
    private void showProfile(GuestDetails profile) {

        this.profile = profile;
        // Makes onCreateOptionsMenu run again, so the edit item appears now that profile is
        // non-null.
        invalidateOptionsMenu();

        parentLayout.setVisibility(View.VISIBLE);

        // The picture is read back from the preference that loadProfile saved just before calling
        // here; "N/A" is the default meaning nothing is stored, and in that case the view keeps
        // its current image.
        String imageBase64 = (String) PrefsHelper.getPreference(this, "profilePicture", "N/A");
        if (!TextUtils.isEmpty(imageBase64) && !imageBase64.equalsIgnoreCase("N/A")) {
            userImageView.setImageBitmap(ImagePicker.decodeBase64(imageBase64));
        }

        userNameView.setText((TextUtils.isEmpty(profile.getName())) ? "Enter Name" : profile.getName());
        emailView.setText((TextUtils.isEmpty(profile.getEmailId())) ? "Enter Email" : profile.getEmailId());
        mobileNumberView.setText((TextUtils.isEmpty(profile.getMobileNumber())) ? "N/A" : profile.getMobileNumber());
        checkInDateView.setText((TextUtils.isEmpty(profile.getCheckInDate())) ? "N/A" : profile.getCheckInDate());
        roomNumberView.setText((TextUtils.isEmpty(profile.getRoomNumber())) ? "N/A" : profile.getRoomNumber());
        propertyView.setText((TextUtils.isEmpty(profile.getProperty())) ? "N/A" : profile.getProperty());
        idProofView.setText((TextUtils.isEmpty(profile.getIdProof())) ? "N/A" : profile.getIdProof());

        // The currency symbol is always prefixed, so an empty amount shows the symbol followed by
        // " N/A", and an amount of "5000" shows the symbol followed by " 5000".
        String depositValue = rupeeSymbol + " " + ((TextUtils.isEmpty(profile.getDepositeAmount())) ? "N/A" : profile.getDepositeAmount());
        depositAmountView.setText(depositValue);

        addressView.setText((TextUtils.isEmpty(profile.getAddress())) ? "N/A" : profile.getAddress());
    }

    /**
     * Requests the profile for the stored userId, with "0" used when none is saved.
     */
    private void loadProfile() {

        LoadingDialogManager dialog = LoadingDialogManager.getInstance();
        dialog.show(ProfileActivity.this);

        String user_id = (String) PrefsHelper.getPreference(this, "userId", "0");

        ApiService apiService = RetrofitClient.getClient().create(ApiService.class);
        Call<GuestResponse> call = apiService.getUserProfile(user_id);
        call.enqueue(new Callback<GuestResponse>() {

            @Override
            public void onResponse(Call<GuestResponse> call, Response<GuestResponse> response) {

                dialog.hide();

                if (!response.isSuccessful()) {
                    Snackbar.make(coordinatorLayout, response.message(), Snackbar.LENGTH_LONG).show();
                    return;
                }

                GuestResponse profileResponse = response.body();
                AppLog.logInfo("URL: " + call.request().url() + "Response :  " + new Gson().toJson(profileResponse));

                // Only a message equal to "Success", ignoring case, counts as success; any other
                // message is shown in a Snackbar, and a success with null user data shows nothing
                // and leaves the content hidden.
                if (!TextUtils.isEmpty(profileResponse.getMessage()) && profileResponse.getMessage().equalsIgnoreCase("Success")) {

                    if (profileResponse.getUserData() != null) {

                        // Saved before showProfile runs, because showProfile and onImageViewClick
                        // read the picture from preferences rather than from the profile object.
                        PrefsHelper.savePreference(ProfileActivity.this, "profilePicture", profileResponse.getUserData().getProfileImage());
                        showProfile(profileResponse.getUserData());
                    }
                } else
                    Snackbar.make(coordinatorLayout, profileResponse.getMessage(), Snackbar.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(Call<GuestResponse> call, Throwable throwable) {

                dialog.hide();

                String value = (TextUtils.isEmpty(throwable.getLocalizedMessage())) ? "error" : throwable.getLocalizedMessage();
                Snackbar.make(coordinatorLayout, value, Snackbar.LENGTH_LONG).show();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        ButterKnife.bind(this);

        if (NetworkUtils.isNetworkAvailable(ProfileActivity.this)) {
            // Content stays hidden until showProfile makes it visible, so placeholders are not
            // shown before data arrives; offline, no request is made and only the error Snackbar
            // appears.
            parentLayout.setVisibility(View.GONE);
            loadProfile();
        } else Snackbar.make(coordinatorLayout, errorNetwork, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_user_profile, menu);
        // The edit item tracks whether profile has been set.
        menu.findItem(R.id.action_edit).setVisible(profile != null);
        return true;
    }

    /**
     * Opens the image dialog only when a profile is loaded and a stored picture exists, passing
     * the guest's name and the stored base64 string.
     */
    @OnClick(R.id.userImageView)
    public void onImageViewClick() {

        String imageBase64 = (String) PrefsHelper.getPreference(this, "profilePicture", "N/A");
        if (profile != null && !TextUtils.isEmpty(imageBase64) && !imageBase64.equalsIgnoreCase("N/A")) {
            ImageDialogFragment dialog = ImageDialogFragment.newInstance(profile.getName(), (String) PrefsHelper.getPreference(this, "profilePicture", "N/A"));
            dialog.show(getSupportFragmentManager(), "fragment_alert");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if (id == R.id.action_edit) {

            Intent intent = new Intent(this, EditProfileActivity.class);
            // Blanking the image keeps the picture out of the JSON extra; this also changes the
            // held profile object, and the activity finishes right after.
            profile.setProfileImage("");
            intent.putExtra("gson_Profile", new Gson().toJson(profile));
            startActivity(intent);
            // Closing here means Back from EditProfileActivity does not return to this screen.
            finish();
            return true;
        } else if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
