/*
 * Edits the signed-in guest's profile. The form is filled from a JSON guest passed in the intent;
 * the user may pick a picture from the camera or gallery, crop it square and save the form to the
 * server. The picture travels as a Base64 string in encodedImage, which is seeded from
 * preferences, replaced after picking and again after cropping, sent by saveProfile, and written
 * back to preferences only when the server replies Success. Saving runs validation, then a network
 * check, then the asynchronous update call, and Back always leads to a fresh profile screen.
 */
package com.ff21.app.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ff21.app.R;
import com.ff21.app.api.ApiService;
import com.ff21.app.api.RetrofitClient;
import com.ff21.app.model.GuestDetails;
import com.ff21.app.model.MessageResponse;
import com.ff21.app.fragment.ImageDialogFragment;
import com.ff21.app.ui.LatoTextView;
import com.ff21.app.ui.LoadingDialogManager;
import com.ff21.app.util.AppLog;
import com.ff21.app.util.ImagePicker;
import com.ff21.app.util.NetworkUtils;
import com.ff21.app.util.PrefsHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.soundcloud.android.crop.Crop;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Type;
import java.util.Random;

public class EditProfileActivity extends AppCompatActivity {
    /**
     * File the cropped JPEG was written to; set only in onCropResult.
     */
    private File imageFile;
    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.editImageButton)
    FloatingActionButton editImageButton;
    @BindView(R.id.userImageView)
    CircularImageView editProfileImageView;
    @BindView(R.id.userNameText)
    EditText userNameText;
    @BindView(R.id.emailText)
    EditText emailText;
    @BindView(R.id.mobileNumberText)
    EditText mobileNumberText;
    @BindView(R.id.companyNameText)
    EditText companyNameText;
    @BindView(R.id.addressText)
    EditText companyAddressText;
    @BindView(R.id.checkInDateView)
    LatoTextView checkInDateView;
    @BindView(R.id.propertyView)
    LatoTextView propertyView;
    @BindView(R.id.roomNumberView)
    LatoTextView roomNumberView;
    @BindView(R.id.idProofView)
    LatoTextView idProofView;
    @BindView(R.id.depositAmountView)
    LatoTextView depositAmountView;

    @BindView(R.id.saveButton)
    Button saveButton;

    @BindString(R.string.error_no_network)
    String errorNetwork;

    @BindString(R.string.Rs)
    String rupeeSymbol;

    /**
     * Path of the latest camera, gallery or cropped image; here it is only logged.
     */
    private String imagePath = "";
    /**
     * Guest parsed from the intent; it stays null when there are no extras, and then the form is
     * left empty.
     */
    private GuestDetails profile = null;
    /**
     * Base64 picture sent on save. It stays null when no guest was passed and nothing was picked,
     * and holds the N/A sentinel when no picture was ever stored.
     */
    private String encodedImage;

    /**
     * Request code 234 marks the picker's result in onActivityResult.
     */
    @OnClick(R.id.editImageButton)
    public void editImageButtonClick() {
        Intent photoSelection = ImagePicker.createPickerIntent(EditProfileActivity.this);
        startActivityForResult(photoSelection, 234);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        if (requestCode == 234) {
            if (resultCode == RESULT_OK) {
                boolean isCamera;
                File tempImageFile = ImagePicker.getTempImageFile(EditProfileActivity.this);
                // The result counts as a camera shot when there is no returned intent or URI, or
                // when the URI contains the picker's temporary file path; otherwise it is treated
                // as a gallery URI.
                if (imageReturnedIntent == null || imageReturnedIntent.getData() == null || imageReturnedIntent.getData().toString().contains(tempImageFile.toString()))
                    isCamera = true;
                else
                    isCamera = false;

                Uri selectedImage = null;
                if (isCamera) {
                    AppLog.logError("Camera: ");
                    // Camera images are read straight from the temporary file.
                    selectedImage = Uri.fromFile(tempImageFile);
                    imagePath = tempImageFile.getAbsolutePath();
                } else {
                    AppLog.logError("Gallery: ");
                    selectedImage = imageReturnedIntent.getData();
                    // For gallery picks, the file path is read from the MediaStore DATA column of
                    // the first row returned by the query, when the provider has one.
                    String[] filePath = {MediaStore.Images.Media.DATA};
                    Cursor c = getContentResolver().query(selectedImage, filePath, null, null, null);
                    if (c != null) {
                        int columnIndex = c.getColumnIndex(filePath[0]);
                        if (c.moveToFirst() && columnIndex >= 0)
                            imagePath = c.getString(columnIndex);
                        c.close();
                    }
                }
                AppLog.logInfo("ImageFilePath " + imagePath);

                AppLog.logInfo("selectedImage: " + selectedImage);
                // The rotated preview is shown and kept for saving right away; the cropped image
                // replaces it once the crop screen returns.
                Bitmap thumbnail = ImagePicker.rotateBitmap(ImagePicker.decodeScaled(EditProfileActivity.this, selectedImage), ImagePicker.getImageRotation(EditProfileActivity.this, selectedImage, isCamera));
                startCrop(selectedImage);
                editProfileImageView.setImageBitmap(thumbnail);
                // A null bitmap from decoding or rotation leaves encodedImage at its previous
                // value.
                if (thumbnail != null)
                    encodedImage = ImagePicker.encodeBase64(thumbnail);
            }
        } else if (requestCode == Crop.REQUEST_CROP) {
            // result of the crop screen
            onCropResult(resultCode, imageReturnedIntent);
        }
    }

    /**
     * Back does not return to the previous activity: it opens a new profile screen and finishes
     * this one. The toolbar arrow and a successful save take this same route.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, ProfileActivity.class));
        finish();
    }

    /**
     * On success, decodes the crop output with isCamera passed as true for the rotation lookup. It
     * writes the result as a quality-90 JPEG into a locationApp folder on external storage, named
     * Image-0.jpg to Image-9999.jpg at random, deletes the cache file and makes the cropped bitmap
     * both the preview and encodedImage. A write failure is only printed, and the preview and
     * encoding still update. A cancelled crop changes nothing.
     */
    private void onCropResult(int resultCode, Intent result) {
        if (resultCode == RESULT_OK) {
            Bitmap originalBitmap = ImagePicker.rotateBitmap(ImagePicker.decodeScaled(EditProfileActivity.this, Crop.getOutput(result)), ImagePicker.getImageRotation(EditProfileActivity.this, Crop.getOutput(result), true));
            File folder = new File(Environment.getExternalStorageDirectory() + "/locationApp");
            folder.mkdirs();
            String fileName = "Image-" + new Random().nextInt(10000) + ".jpg";
            imageFile = new File(folder, fileName);
            try {
                FileOutputStream out = new FileOutputStream(imageFile);
                originalBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.flush();
                out.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // This is the fixed cache file from startCrop; deleting it leaves only the copy on
            // external storage.
            File originalImageFile = new File(Crop.getOutput(result).getPath());
            if (originalImageFile.exists())
                originalImageFile.delete();
            imagePath = imageFile.getAbsolutePath();
            AppLog.logInfo("After Crop ImagePath: " + imagePath);

            editProfileImageView.setImageBitmap(originalBitmap);
            encodedImage = ImagePicker.encodeBase64(originalBitmap);
            AppLog.logInfo("String format of BITMAP: " + ImagePicker.encodeBase64(originalBitmap));
        } else if (resultCode == Crop.RESULT_ERROR) {
            // crop failed
            Toast.makeText(this, Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Every crop writes to the same cache file named cropped, so each crop overwrites the last.
     * asSquare fixes a 1:1 aspect ratio, and the result comes back under Crop.REQUEST_CROP.
     */
    private void startCrop(Uri sourceUri) {
        Uri destinationUri = Uri.fromFile(new File(getCacheDir(), "cropped"));
        Crop.of(sourceUri, destinationUri).asSquare().start(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // edit profile layout resource
        setContentView(2131492896);

        // Installs a VM policy with no checks enabled, replacing the default one, so file URIs
        // such as those from Uri.fromFile can be passed to other apps without the platform's
        // file-URI exposure check.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        Toolbar mToolbar = findViewById(R.id.toolbar);
        // navigation icon drawable resource
        mToolbar.setNavigationIcon(2131230833);
        setSupportActionBar(mToolbar);

        // The toolbar arrow calls onBackPressed, so it also reopens the profile screen.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Binding must follow setContentView; populateFields below uses the bound views and
        // strings.
        ButterKnife.bind(this);

        // The guest arrives as JSON under gson_Profile, and TypeToken gives Gson the GuestDetails
        // type. If that extra is missing, Gson returns null for the null string and the form stays
        // empty.
        if (getIntent().getExtras() != null) {
            Type profileType = new TypeToken<GuestDetails>() {
            }.getType();
            profile = new Gson().fromJson(getIntent().getStringExtra("gson_Profile"), profileType);
        }
        populateFields(profile);
    }

    /**
     * Does nothing for a null guest; otherwise it also seeds encodedImage from preferences.
     * Editable fields get an empty string for missing values, while read-only fields show N/A. The
     * deposit always carries the rupee prefix, so a missing amount reads as the symbol followed by
     * N/A.
     */
    private void populateFields(GuestDetails guest) {
        if (guest != null) {
            encodedImage = (String) PrefsHelper.getPreference(this, "profilePicture", "N/A");
            if (!TextUtils.isEmpty(encodedImage) && !encodedImage.equalsIgnoreCase("N/A"))
                editProfileImageView.setImageBitmap(ImagePicker.decodeBase64(encodedImage));
            userNameText.setText(TextUtils.isEmpty(guest.getName()) ? "" : guest.getName());
            emailText.setText(TextUtils.isEmpty(guest.getAlternateEmail()) ? "" : guest.getAlternateEmail());
            mobileNumberText.setText(TextUtils.isEmpty(guest.getMobileNumber()) ? "" : guest.getMobileNumber());
            companyNameText.setText(TextUtils.isEmpty(guest.getCompanyName()) ? "" : guest.getCompanyName());
            companyAddressText.setText(TextUtils.isEmpty(guest.getCompanyAddress()) ? "" : guest.getCompanyAddress());

            //for uneditable fields:
            checkInDateView.setText(TextUtils.isEmpty(guest.getCheckInDate()) ? "N/A" : guest.getCheckInDate());
            roomNumberView.setText(TextUtils.isEmpty(guest.getRoomNumber()) ? "N/A" : guest.getRoomNumber());
            propertyView.setText(TextUtils.isEmpty(guest.getProperty()) ? "N/A" : guest.getProperty());
            idProofView.setText(TextUtils.isEmpty(guest.getIdProof()) ? "N/A" : guest.getIdProof());

            String deposit = rupeeSymbol + " " + (TextUtils.isEmpty(guest.getDepositeAmount()) ? "N/A" : guest.getDepositeAmount());
            depositAmountView.setText(deposit);
        }
    }

    /**
     * Checks fields in a fixed order and reports only the first failure in a snackbar. The mobile
     * check counts characters, so 98765 fails with the 10-digit message, while any value of 10 or
     * more characters passes. The email must also pass NetworkUtils.isValidEmail.
     */
    private boolean isInputValid() {
        boolean inputValid = false;

        String inputErrorMessage = null;
        if (TextUtils.isEmpty(userNameText.getText().toString())) {
            inputErrorMessage = "Please enter user name";
        } else if (TextUtils.isEmpty(emailText.getText().toString())) {
            inputErrorMessage = "Please enter alternate Email id";
        } else if (!NetworkUtils.isValidEmail(emailText.getText().toString())) {
            inputErrorMessage = "Please enter valid Email id";
        } else if (TextUtils.isEmpty(mobileNumberText.getText().toString())) {
            inputErrorMessage = "Please enter mobile number";
        } else if (mobileNumberText.getText().length() < 10) {
            inputErrorMessage = "Enter 10 digits of mobile number";
        } else if (TextUtils.isEmpty(companyNameText.getText().toString())) {
            inputErrorMessage = "Enter company name";
        } else if (TextUtils.isEmpty(companyAddressText.getText().toString())) {
            inputErrorMessage = "Enter company address";
        } else
            inputValid = true;

        if (!inputValid)
            Snackbar.make(coordinatorLayout, inputErrorMessage, Snackbar.LENGTH_LONG).show();

        return inputValid;
    }

    /**
     * Shows a loading dialog, sends the form and encodedImage asynchronously, and hides the dialog
     * in both callbacks before acting. On a Success message (case ignored) the picture goes into
     * preferences, where this form and the drawer header read it, and the screen closes through
     * onBackPressed. Any other outcome keeps the form open and shows a snackbar.
     */
    private void saveProfile() {
        final LoadingDialogManager manager = LoadingDialogManager.getInstance();
        manager.show(EditProfileActivity.this);
        ApiService apiService = RetrofitClient.getClient().create(ApiService.class);

        String userId = (String) PrefsHelper.getPreference(this, "userId", "0");
        // Arguments are positional and must follow the parameter order of
        // ApiService.updateProfile; an unset userId is sent as 0.
        Call<MessageResponse> call = apiService.updateProfile(userId,
                emailText.getText().toString(),
                companyNameText.getText().toString(),
                companyAddressText.getText().toString(),
                mobileNumberText.getText().toString(),
                encodedImage);

        call.enqueue(new Callback<MessageResponse>() {
            @Override
            public void onResponse(Call<MessageResponse> call, Response<MessageResponse> response) {
                manager.hide();
                if (response.isSuccessful()) {
                    MessageResponse messageResponse = response.body();
                    AppLog.logInfo("URL : " + call.request().url() + "\n" + "Response :  " + new Gson().toJson(messageResponse));
                    if (messageResponse.getMessage().equalsIgnoreCase("Success")) {
                        PrefsHelper.savePreference(EditProfileActivity.this,"profilePicture",encodedImage);
                        Toast.makeText(EditProfileActivity.this, "Your profile has been updated", Toast.LENGTH_SHORT).show();
                        onBackPressed();
                    } else
                        Snackbar.make(coordinatorLayout, response.message(), Snackbar.LENGTH_LONG).show();
                } else
                    Snackbar.make(coordinatorLayout, response.message(), Snackbar.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(Call<MessageResponse> call, Throwable t) {
                manager.hide();
                //Display error message Here
                Snackbar.make(coordinatorLayout, (!TextUtils.isEmpty(t.getLocalizedMessage())) ? t.getLocalizedMessage() : "error", Snackbar.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Validation runs before the network check, so an invalid form is reported even when offline.
     */
    @OnClick(R.id.saveButton)
    public void onSaveClick() {
        if (isInputValid()) {
            if (NetworkUtils.isNetworkAvailable(this))
                saveProfile();
            else
                Snackbar.make(coordinatorLayout, errorNetwork, Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Shows the current picture in a dialog with the guest's name, which comes from the profile
     * parsed in onCreate.
     */
    @OnClick(R.id.userImageView)
    public void onImageViewClick() {
        ImageDialogFragment.newInstance(profile.getName(),encodedImage).show(getSupportFragmentManager(), "fragment_alert");
    }
}
