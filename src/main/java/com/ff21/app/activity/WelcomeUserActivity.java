/*
 * Shows a welcome screen for a user who has just signed in. onCreate reads a password and a
 * JSON-encoded Profile from the launching intent, sets the firstTime preference to false, and then
 * calls populateDetails. populateDetails fills in the greeting, the stored picture and a
 * two-column table of labels and profile values. addDetailRow builds each table cell in code,
 * putting labels in one vertical layout and values in another, so they are matched only by order.
 * Back and the next-screen view both open DashBoardActivity and finish this screen; the
 * change-password button opens ChangePasswordActivity on top of it.
 */
package com.ff21.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindArray;
import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.ff21.app.R;
import com.ff21.app.model.Profile;
import com.ff21.app.ui.LatoBoldTextView;
import com.ff21.app.util.ImagePicker;
import com.ff21.app.util.NetworkUtils;
import com.ff21.app.util.PrefsHelper;
import com.mikhaellopez.circularimageview.CircularImageView;

import java.lang.reflect.Type;

public class WelcomeUserActivity extends AppCompatActivity {

    @BindView(R.id.userImageView)
    CircularImageView userImageView;
    @BindView(R.id.userInfoLayout)
    LinearLayout userInfoLayout;
    @BindView(R.id.labelsLayout)
    LinearLayout labelsLayout;
    @BindView(R.id.showPasswordView)
    LatoBoldTextView showPasswordView;
    @BindView(R.id.greetUserView)
    LatoBoldTextView greetUserView;
    @BindArray(R.array.labels)
    String[] labels;
    @BindColor(R.color.black)
    int black;
    /**
     * Built from the loginUser intent extra in onCreate; populateDetails reads it, so it must be
     * set before that call.
     */
    private Profile loginUser;
    /**
     * Read from the password intent extra and put into showPasswordView at the end of
     * populateDetails.
     */
    private String password;

    /**
     * Adds one text view to the labels column when type is "label" (aligned to the end) or to the
     * values column when type is "info" (aligned to the start), ignoring case; any other type
     * builds the view but adds it nowhere.
     */
    private void addDetailRow(String detail, String type) {
        LatoBoldTextView latoTextView = new LatoBoldTextView(WelcomeUserActivity.this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Margins are in pixels: 8 on the left, top and bottom, none on the right.
        params.setMargins(8, 8, 0, 8);
        latoTextView.setLayoutParams(params);
        latoTextView.setTextColor(black);
        latoTextView.setTextSize(14);
        latoTextView.setText(detail);
        if (type.equalsIgnoreCase("label")) {
            latoTextView.setGravity(Gravity.END);
            labelsLayout.addView(latoTextView);
        } else if (type.equalsIgnoreCase("info")) {
            latoTextView.setGravity(Gravity.START);
            userInfoLayout.addView(latoTextView);
        }
    }

    private void populateDetails() {
        // The order here must match the order of the labels array, because the two columns are
        // paired only by position.
        String[] details = new String[]{
                NetworkUtils.toSafeString(loginUser.getName()),
                NetworkUtils.toSafeString(loginUser.getMobileNumber()),
                NetworkUtils.toSafeString(loginUser.getEmailId()),
                NetworkUtils.toSafeString(loginUser.getGender()),
                NetworkUtils.toSafeString(loginUser.getDateOfBirth()),
                NetworkUtils.toSafeString(loginUser.getAddress())
        };
        // Falls back to "User" when the name is null or empty, and keeps only the text before the
        // first dash, so "Name-Extra" greets "Name"; a name without a dash is used whole.
        String name = (TextUtils.isEmpty(loginUser.getName()) ? "User" : loginUser.getName()).split("-")[0];
        String welcomeText = "Welcome " + name + " To FF21";
        greetUserView.setText(welcomeText);
        // "N/A" is the default when no picture was saved, so both it and an empty value leave the
        // image view's current picture in place.
        String userImage = (String) PrefsHelper.getPreference(WelcomeUserActivity.this, "profilePicture", "N/A");
        if (!TextUtils.isEmpty(userImage) && !userImage.equalsIgnoreCase("N/A")) {
            userImageView.setImageBitmap(ImagePicker.decodeBase64(userImage));
        }
        for (String label : labels) {
            // Each label gets a tab and a colon appended, so "Email" becomes "Email\t:".
            addDetailRow(label + "\t:", "label");
        }
        for (String detail : details) {
            addDetailRow(detail, "info");
        }
        String passwordText = "Your current app login password is \n" + password;
        showPasswordView.setText(passwordText);
    }

    @Override
    public void onBackPressed() {
        // Back goes to the dashboard instead of the previous screen, and finish removes this
        // screen from the stack.
        startActivity(new Intent(WelcomeUserActivity.this, DashBoardActivity.class));
        finish();
    }

    @OnClick(R.id.changePasswordButton)
    public void onChangePasswordClick(Button view) {
        // Unlike the other two exits, this one does not finish, so pressing back on the password
        // screen returns here.
        startActivity(new Intent(WelcomeUserActivity.this, ChangePasswordActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before ButterKnife.bind, which looks up the bound views
        // inside it.
        setContentView(2131492907);
        ButterKnife.bind(this);
        // Without extras, password and loginUser both stay null.
        if (getIntent().getExtras() != null) {
            password = getIntent().getStringExtra("password");
            // An anonymous TypeToken subclass captures Profile as the target type for Gson.
            Type type = new com.google.gson.reflect.TypeToken<Profile>() {
            }.getType();
            loginUser = new Gson().fromJson(getIntent().getStringExtra("loginUser"), type);
        }
        // Written before the details are shown, so the flag is already stored as false during this
        // first visit.
        PrefsHelper.savePreference(WelcomeUserActivity.this, "firstTime", false);
        populateDetails();
    }

    @OnClick(R.id.gotoNextScreenView)
    public void onNextScreenClick(ImageView view) {
        startActivity(new Intent(WelcomeUserActivity.this, DashBoardActivity.class));
        finish();
    }
}
