/*
 * Lets a signed-in user change their password: three fields are checked locally, and a change
 * request is sent asynchronously only if they pass and a network is available. ButterKnife.bind in
 * onCreate fills the view fields and the network error string, so every other method relies on
 * bind having run first. Submitting runs validateInputs, then the network check, then
 * changePassword. That method's callback either closes the screen on a success message or shows
 * the server or transport error in a Snackbar. Text watchers clear a field's error as soon as that
 * field is edited.
 */
package com.ff21.app.activity;

import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ff21.app.R;
import com.ff21.app.api.ApiService;
import com.ff21.app.api.RetrofitClient;
import com.ff21.app.model.MessageResponse;
import com.ff21.app.util.AppLog;
import com.ff21.app.util.NetworkUtils;
import com.ff21.app.util.PrefsHelper;
import com.ff21.app.ui.LoadingDialogManager;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePasswordActivity extends AppCompatActivity {

    /**
     * Resolved from resources when the activity is bound, and shown when the device has no
     * network.
     */
    @BindString(R.string.error_no_network)
    String errorNetwork;

    @BindView(R.id.oldPasswordText)
    EditText oldPasswordText;

    @BindView(R.id.newPasswordText)
    EditText newPasswordText;

    @BindView(R.id.repeatPasswordText)
    EditText repeatPasswordText;

    @BindView(R.id.oldPasswordLayout)
    TextInputLayout oldPasswordLayout;

    @BindView(R.id.newPasswordLayout)
    TextInputLayout newPasswordLayout;

    @BindView(R.id.repeatPasswordLayout)
    TextInputLayout repeatPasswordLayout;

    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;

    /**
     * Back closes the screen and drops the typed passwords; the toolbar's navigation arrow does
     * the same.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // Binding must follow setContentView so the views exist, and must come before
        // setupTextWatchers, which uses the bound fields.
        ButterKnife.bind(this);
        setupTextWatchers();
    }

    @OnClick(R.id.submitButton)
    public void onClickSubmitButton() {
        // Validation runs before the network check, so the no-network Snackbar appears only for
        // input that would otherwise be sent.
        if (validateInputs()) {
            if (NetworkUtils.isNetworkAvailable(this)) {
                changePassword();
            } else {
                Snackbar.make(coordinatorLayout, errorNetwork, Snackbar.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Returns true only when all three fields are non-empty and the new and repeated passwords
     * match. Fields are checked in order and only the first empty one is marked; for example, old
     * "a", new "" and repeat "" flags just the new-password field. A mismatch shows a Snackbar
     * instead of a field error.
     */
    private boolean validateInputs() {
        String oldPassword = oldPasswordText.getText().toString();
        String newPassword = newPasswordText.getText().toString();
        String repeatPassword = repeatPasswordText.getText().toString();

        TextInputLayout layout = null;
        if (TextUtils.isEmpty(oldPassword)) {
            layout = oldPasswordLayout;
            layout.setError("Please Enter Old Password");
        } else if (TextUtils.isEmpty(newPassword)) {
            layout = newPasswordLayout;
            layout.setError("This field is required");
        } else if (TextUtils.isEmpty(repeatPassword)) {
            layout = repeatPasswordLayout;
            layout.setError("This field is required");
        } else {
            // The comparison is exact, with no trimming and no case folding, so "abc" and "abc "
            // do not match.
            if (newPassword.equals(repeatPassword)) {
                return true;
            } else {
                Snackbar.make(coordinatorLayout, "New Password and Re-Entered password should be same", Snackbar.LENGTH_LONG).show();
                return false;
            }
        }
        // Only the three empty-field branches reach this line, so layout is always set here; the
        // matching text watcher turns the error off again on the next edit.
        layout.setErrorEnabled(true);
        return false;
    }

    /**
     * Shows the shared loading dialog and sends the request; both callbacks hide the dialog first,
     * so it does not stay up after either a reply or a failure.
     */
    private void changePassword() {
        final LoadingDialogManager loadingDialog = LoadingDialogManager.getInstance();
        loadingDialog.show(this);
        ApiService apiService = RetrofitClient.getClient().create(ApiService.class);
        String oldPassword = oldPasswordText.getText().toString();
        // The repeated field is sent as the new password; validateInputs has already required it
        // to equal the new-password field.
        String newPassword = repeatPasswordText.getText().toString();
        // Falls back to "0" when no user id is stored; the stored value is cast to String.
        String userId = (String) PrefsHelper.getPreference(this, "userId", "0");
        Call<MessageResponse> call = apiService.changePassword(userId, oldPassword, newPassword);
        // enqueue returns at once; Retrofit runs these callbacks later on the Android main thread,
        // which is why they can update views directly.
        call.enqueue(new Callback<MessageResponse>() {
            @Override
            public void onResponse(Call<MessageResponse> call, Response<MessageResponse> response) {
                loadingDialog.hide();
                if (response.isSuccessful()) {
                    MessageResponse responseBody = response.body();
                    AppLog.logInfo("URL: " + call.request().url() + " \nResponse : " + new Gson().toJson(responseBody));

                    // Only a body message equal to Success, ignoring case, counts as success; any
                    // other body message is shown to the user unchanged.
                    if (!TextUtils.isEmpty(responseBody.getMessage()) && responseBody.getMessage().equalsIgnoreCase("Success")) {
                        oldPasswordText.setText("");
                        newPasswordText.setText("");
                        repeatPasswordText.setText("");
                        Toast.makeText(ChangePasswordActivity.this, "Your Password has been successfully changed", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Snackbar.make(coordinatorLayout, responseBody.getMessage(), Snackbar.LENGTH_LONG).show();
                    }
                }else{
                    // For a non-2xx status the HTTP reason phrase is shown, not the response body.
                    Snackbar.make(coordinatorLayout, response.message(), Snackbar.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<MessageResponse> call, Throwable t) {
                loadingDialog.hide();
                // Uses a fixed fallback text when the throwable carries no message, so the
                // Snackbar always has something to show.
                String error = TextUtils.isEmpty(t.getLocalizedMessage()) ? "error" : t.getLocalizedMessage();
                Snackbar.make(coordinatorLayout, error, Snackbar.LENGTH_LONG).show();
            }
        });

    }

    /**
     * Each watcher clears only its own layout's error on any change to its field, including the
     * programmatic clears after a successful change.
     */
    private void setupTextWatchers() {
        oldPasswordText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                oldPasswordLayout.setError(null);
                oldPasswordLayout.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        newPasswordText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                newPasswordLayout.setError(null);
                newPasswordLayout.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        repeatPasswordText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                repeatPasswordLayout.setError(null);
                repeatPasswordLayout.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }
}
