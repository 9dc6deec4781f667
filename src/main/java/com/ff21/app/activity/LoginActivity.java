/*
 * Sign-in screen: a user name and password are checked locally, then sent to a login endpoint
 * through a Retrofit call when a network is available. On a "Success" message, the returned
 * profile is stored in preferences and the login flag is set. The activity then opens either a
 * welcome screen on first run or the dashboard, and finishes itself. Field errors appear on the
 * two TextInputLayouts and clear as soon as either field is edited. Other outcomes, including any
 * non-empty dialog result message, are shown in a Snackbar on the coordinator layout.
 */
package com.ff21.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ff21.app.R;
import com.ff21.app.api.ApiService;
import com.ff21.app.api.RetrofitClient;
import com.ff21.app.fragment.EmailFragment;
import com.ff21.app.model.Profile;
import com.ff21.app.model.ProfileResponse;
import com.ff21.app.touch.OnDialogResultListener;
import com.ff21.app.ui.LoadingDialogManager;
import com.ff21.app.util.AppLog;
import com.ff21.app.util.NetworkUtils;
import com.ff21.app.util.PrefsHelper;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity implements OnDialogResultListener {
    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;

    @BindView(R.id.userNameText)
    EditText userNameText;

    @BindView(R.id.passwordText)
    EditText passwordText;

    /**
     * Filled by ButterKnife.bind in onCreate, like the view fields; reading any of them before
     * that call gives null.
     */
    @BindString(R.string.error_no_network)
    String errorNetwork;

    @BindView(R.id.userNameLayout)
    TextInputLayout userNameLayout;

    @BindView(R.id.passwordLayout)
    TextInputLayout passwordLayout;

    /**
     * Null or empty messages are ignored. The orderPlaced flag is not used here.
     */
    @Override
    public void onDialogResult(String message, boolean orderPlaced) {
        if (!TextUtils.isEmpty(message)) {
            Snackbar.make(coordinatorLayout, message, Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Must follow setContentView, because the binding searches the inflated layout; the
        // watchers below use the bound fields.
        ButterKnife.bind(this);

        userNameText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s,
                                          int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s,
                                      int start, int before, int count) {
                // Typing in the user name field clears its own error text and disables the error
                // area on both layouts, so the last validation message disappears on the first
                // keystroke.
                userNameLayout.setError(null);
                setErrorVisible(false);
            }
        });

        passwordText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s,
                                          int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s,
                                      int start, int before, int count) {
                passwordLayout.setError(null);
                setErrorVisible(false);
            }
        });
    }

    @OnClick(R.id.forgotPasswordView)
    public void onForgotPasswordClick(View view) {
        // Show the forgot password dialog
        EmailFragment dialog = EmailFragment.newInstance("Forgot Password");
        // "FP" is the tag under which the dialog fragment is added to the fragment manager.
        dialog.show(getSupportFragmentManager(), "FP");
    }

    @OnClick(R.id.logInButton)
    public void onLoginClick() {
        // Validation runs first, so an empty field shows its error even while offline; only valid
        // input reaches the network check.
        if (validateInput()) {
            if (NetworkUtils.isNetworkAvailable(this)) {
                login();
            } else {
                Snackbar.make(coordinatorLayout, errorNetwork, Snackbar.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Toggles the error area of both layouts together; turning it off also hides any error text
     * already set.
     */
    private void setErrorVisible(boolean visible) {
        userNameLayout.setErrorEnabled(visible);
        passwordLayout.setErrorEnabled(visible);
    }

    /**
     * Checks in a fixed order and stops at the first problem, so at most one message shows: empty
     * user name, then empty password, then a user name that NetworkUtils.isValidUserName rejects.
     * Example: with both fields empty, only "Please enter the UserName" appears. Returns true only
     * when all three checks pass.
     */
    private boolean validateInput() {
        String userName = userNameText.getText().toString();
        String password = passwordText.getText().toString();
        if (TextUtils.isEmpty(userName)) {
            // Errors are enabled before setError so the layout has room to show the message.
            setErrorVisible(true);
            userNameLayout.setError("Please enter the UserName");
            return false;
        } else if (TextUtils.isEmpty(password)) {
            setErrorVisible(true);
            passwordLayout.setError("Please enter the Password");
            return false;
        } else if (!NetworkUtils.isValidUserName(userNameText.getText().toString())) {
            setErrorVisible(true);
            userNameLayout.setError("Please enter valid UserName");
            return false;
        }

        return true;
    }

    private void login() {
        // The same loading dialog instance is hidden in both callbacks, so each outcome of the
        // request closes it.
        final LoadingDialogManager loadingManager = LoadingDialogManager.getInstance();
        loadingManager.show(LoginActivity.this);
        ApiService apiService = RetrofitClient.getClient().create(ApiService.class);
        // The third argument is sent as an empty string.
        Call<ProfileResponse> callProfileResponse = apiService.login(userNameText.getText().toString(),
                passwordText.getText().toString(), "");
        // enqueue runs the request in the background; on Android, Retrofit delivers these
        // callbacks on the main thread, which is why they can touch views directly.
        callProfileResponse.enqueue(new Callback<ProfileResponse>() {
            @Override
            public void onResponse(Call<ProfileResponse> call, Response<ProfileResponse> response) {
                loadingManager.hide();
                // A non-2xx HTTP status skips the body and shows the HTTP status message instead.
                if (response.isSuccessful()) {
                    ProfileResponse profileResponse = response.body();
                    AppLog.logInfo("URL: " + call.request().url() + "LoginResponse : " + new Gson().toJson(profileResponse));
                    // Only the message text decides success, compared without case, so "success"
                    // or "SUCCESS" also pass; any other non-empty message is shown to the user.
                    if (!TextUtils.isEmpty(profileResponse.getMessage()) && profileResponse.getMessage().equalsIgnoreCase("Success")) {
                        saveUserData(profileResponse.getUserData());
                        // The "firstTime" preference defaults to true, so a device with no stored
                        // value goes to the welcome screen.
                        boolean isFirstTime = (Boolean) PrefsHelper.getPreference(LoginActivity.this, "firstTime", true);
                        if (isFirstTime) {
                            Intent welcomeIntent = new Intent(LoginActivity.this, WelcomeUserActivity.class);
                            // The profile image is blanked only on the object passed on;
                            // saveUserData has already stored the original value.
                            profileResponse.getUserData().setProfileImage("");
                            welcomeIntent.putExtra("loginUser", new Gson().toJson(profileResponse.getUserData()));
                            // The typed password is passed to the welcome screen alongside the
                            // profile serialized as JSON.
                            welcomeIntent.putExtra("password", passwordText.getText().toString());
                            LoginActivity.this.startActivity(welcomeIntent);
                        } else {
                            LoginActivity.this.startActivity(new Intent(LoginActivity.this, DashBoardActivity.class));
                        }
                        // The login flag is written on both routes; finishing afterwards keeps
                        // this screen out of the back stack.
                        PrefsHelper.savePreference(LoginActivity.this, "isLogin", true);
                        LoginActivity.this.finish();
                    } else {
                        Snackbar.make(coordinatorLayout, profileResponse.getMessage(), Snackbar.LENGTH_LONG).show();
                    }
                } else {
                    Snackbar.make(coordinatorLayout, response.message(), Snackbar.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ProfileResponse> call, Throwable t) {
                loadingManager.hide();
                // Falls back to "error" when the throwable carries no message.
                Snackbar.make(coordinatorLayout, TextUtils.isEmpty(t.getLocalizedMessage()) ? "error" : t.getLocalizedMessage(), Snackbar.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Writes only when profile is non-null. Each value goes through NetworkUtils.toSafeString
     * before storing, and the user id is stored under PrefsHelper.KEY_USER_ID, which
     * MyPackagesActivity reads back.
     */
    private void saveUserData(Profile profile) {
        if (profile != null) {
            PrefsHelper.savePreference(this, PrefsHelper.KEY_USER_ID, NetworkUtils.toSafeString(profile.getUserId()));
            // Logs the key constant itself, not the stored user id.
            AppLog.logInfo("KEY_USER_ID: " + PrefsHelper.KEY_USER_ID);
            PrefsHelper.savePreference(this, "userName", NetworkUtils.toSafeString(profile.getName()));
            PrefsHelper.savePreference(this, "emailId", NetworkUtils.toSafeString(profile.getEmailId()));
            PrefsHelper.savePreference(this, "profilePicture", NetworkUtils.toSafeString(profile.getProfileImage()));
            PrefsHelper.savePreference(this, "checkoutDate", NetworkUtils.toSafeString(profile.getExpectedCheckOutDate()));
        }
    }

}
