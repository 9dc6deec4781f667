/*
 * Lets a user file a complaint: the screen loads complaint types from the server into a spinner,
 * takes a description, and accepts up to three images from the gallery or camera, then posts
 * everything as one multipart request. Each image slot is three pieces of parallel state: a Base64
 * string used both for the preview and as the key for removal, a File sent in the upload, and an
 * ImageView. onActivityResult fills the slots in order and onDialogResult clears them. On API 23
 * and up, adding an image first passes through the permission checks, whose dialogs lead to
 * showImageSourceDialog once camera and storage are granted. A successful send closes the screen,
 * setting result 111 when the caller passed "from" as "list".
 */
package com.ff21.app.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.ff21.app.R;
import com.ff21.app.api.ApiService;
import com.ff21.app.api.RetrofitClient;
import com.ff21.app.model.ComplaintType;
import com.ff21.app.model.ComplaintTypeResponse;
import com.ff21.app.model.StatusResponse;
import com.ff21.app.fragment.ImageDialogFragment;
import com.ff21.app.touch.OnDialogResultListener;
import com.ff21.app.ui.LoadingDialogManager;
import com.ff21.app.util.AppLog;
import com.ff21.app.util.ImagePicker;
import com.ff21.app.util.NetworkUtils;
import com.ff21.app.util.PrefsHelper;

import retrofit2.Response;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * onDialogResult is the OnDialogResultListener callback; it removes the image whose Base64 string
 * it receives.
 */
public class RaiseComplaintActivity extends AppCompatActivity implements OnDialogResultListener {

    /**
     * These views and strings are filled by ButterKnife.bind in onCreate, so they are null until
     * that call; everything in onCreate that touches them runs after it.
     */
    @BindView (R.id.complaintTypeSpinner)                            Spinner             complaintTypeSpinner;
    @BindView (R.id.coordinatorLayout)                               CoordinatorLayout   coordinatorLayout;
    @BindView (R.id.descriptionText)                                 EditText            descriptionText;
    @BindView (R.id.uploadImagesButton)                              TextView            uploadImagesButton;
    @BindView (R.id.sendComplaintButton)                             TextView            sendComplaintButton;
    @BindView (R.id.complaintImage1)                                 ImageView           complaintImage1;
    @BindView (R.id.complaintImage2)                                 ImageView           complaintImage2;
    @BindView (R.id.complaintImage3)                                 ImageView           complaintImage3;
    @BindString (R.string.error_no_network)                          String              errorNetwork;
    @BindString(R.string.error_try_again)                            String              errorTryAgain;

    /**
     * fromScreen comes from the "from" extra. Only the value "list", in any case, makes a successful
     * send set result code 111.
     */
    private String                  complaintType         = "", imagePath1 = "", imagePath2 = "", imagePath3= "", fromScreen = "";
    /**
     * capturedFile holds the latest picked or captured file until onActivityResult copies it into
     * the first free imageFile slot. A null imageFile slot means that slot has no image and adds
     * no part to the upload.
     */
    private File                    imageFile1, imageFile2, imageFile3, capturedFile;
    /**
     * These request codes tell the gallery result from the camera result in onActivityResult. Code
     * 100 is used for the permission request and 101 for the Settings screen.
     */
    private static final int        PICK_IMAGE_REQUEST = 1, CAPTURE_IMAGE_REQUEST = 2;
    /**
     * Holds the last bitmap read from the gallery or camera; onActivityResult encodes it into the
     * chosen slot's Base64 string.
     */
    Bitmap                          bitmap;
    /**
     * Preferences file holding one flag, keyed by the camera permission name.
     * checkCameraAndStoragePermissions sets it after every run, and it records that the check has
     * run before.
     */
    private SharedPreferences       permissionStatus;

    /**
     * The order matters. Index 0 is also the key of the flag in permissionStatus, and all three
     * are requested together under code 100.
     */
    private String [] permissions=
            {
                    android.Manifest.permission.CAMERA,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    android.Manifest.permission.READ_EXTERNAL_STORAGE,
            };
    private boolean sentToSettings=false;
    /**
     * Stays null until loadComplaintTypes receives a non-empty list. Spinner positions match list
     * indexes because the same list backs the adapter.
     */
    private ArrayList<ComplaintType> complaintTypes;


    /**
     * The system back key, the toolbar arrow and the home menu item all end here. The screen
     * finishes without setting a result of its own, so the caller sees 111 only after a successful
     * send.
     */
    @Override
    public void onBackPressed()
    {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_raise_complaint);
        // Replaces the process VM policy with one that has no checks enabled.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        final Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(2131230833);

        setSupportActionBar(toolbar);

        toolbar
                .setNavigationOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        onBackPressed();
                    }
                });
        // Binding must follow setContentView so the annotated views exist; the visibility,
        // Snackbar and listener calls below depend on it.
        ButterKnife.bind(this);
        permissionStatus = getSharedPreferences("permissionStatus",MODE_PRIVATE);

        // getStringExtra returns null when extras exist but lack "from". The TextUtils.isEmpty
        // check in the send callback tolerates that.
        if (getIntent().getExtras() != null)
            fromScreen = getIntent().getStringExtra("from");

        // Previews start hidden and become visible as onActivityResult fills their slots.
        complaintImage1.setVisibility(View.GONE);
        complaintImage2.setVisibility(View.GONE);
        complaintImage3.setVisibility(View.GONE);

        // Without a network the types never load, so complaintType stays empty and validateInput
        // blocks every send.
        if (NetworkUtils.isNetworkAvailable(this))
            loadComplaintTypes();
        else
            Snackbar.make(coordinatorLayout, errorNetwork, Snackbar.LENGTH_LONG).show();

        complaintTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // complaintTypes is assigned before the adapter is set, so it is non-null whenever
                // a selection can fire.
                if (complaintTypes.size() > 0)
                    complaintType = complaintTypes.get(position).getComplaintTypeId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Checks the description first and the type second, and shows only the first failure. For
     * example, with both empty the user sees only the description message.
     */
    private boolean validateInput()
    {
        boolean isValid = false;
        String message = "";
        if(TextUtils.isEmpty(descriptionText.getText().toString()))
        {
            message = "Please enter the complaint description";
            isValid = false;
        } else if (TextUtils.isEmpty(complaintType)) {
            message = "Please select the Complaint Type";
            isValid = false;
        } else {
            isValid = true;
        }

        if (!isValid)
            Snackbar.make(coordinatorLayout, message, Snackbar.LENGTH_LONG).show();

        return isValid;

    }

    /**
     * The order is validate, then check the network, then upload; a failure at either check shows
     * a Snackbar and sends nothing.
     */
    @OnClick(R.id.sendComplaintButton)
    public void onPostComplaintClick() {
        if (validateInput()) {
            if (NetworkUtils.isNetworkAvailable(this))
                uploadComplaint();
            else
                Snackbar.make(coordinatorLayout, errorNetwork, Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Adds each file part only when its slot holds a File. The complaintImage part lists the attached
     * file names joined by commas, e.g. "a.jpg,b.jpg,c.jpg" for three images.
     */
    private void uploadComplaint()
    {

        // A part stays null when its slot is empty, so file1..file3 keep their names even when
        // only some slots hold images.
        MultipartBody.Part file1 = null;
        MultipartBody.Part file2 = null;
        MultipartBody.Part file3 = null;
        StringBuilder imageString = new StringBuilder();

        if (imageFile1 != null) {
            imageString.append(imageFile1.getName());
            file1 = MultipartBody.Part.createFormData("file1", imageFile1.getName(), RequestBody.create(MediaType.parse("image/*"), imageFile1));
        }

        if (imageFile2 != null) {
            // The comma is added only after an earlier name. For example, if slot 1 was removed
            // and slots 2 and 3 hold b.jpg and c.jpg, the result is "b.jpg,c.jpg" with no leading
            // comma.
            imageString.append((imageString.length() > 0 ? "," : "") + imageFile2.getName());
            file2 = MultipartBody.Part.createFormData("file2", imageFile2.getName(), RequestBody.create(MediaType.parse("image/*"), imageFile2));
        }

        if (imageFile3 != null) {
            imageString.append((imageString.length() > 0 ? "," : "") + imageFile3.getName());
            file3 = MultipartBody.Part.createFormData("file3", imageFile3.getName(), RequestBody.create(MediaType.parse("image/*"), imageFile3));
        }

        AppLog.logInfo("ImageString -- " + imageString);

        // The user id comes from preferences and falls back to "0" when none was stored.
        RequestBody userIdPart = RequestBody.create(MediaType.parse("text/plain"), (String) PrefsHelper.getPreference(this, "userId", "0"));
        RequestBody complaintTypePart = RequestBody.create(MediaType.parse("text/plain"), complaintType);
        RequestBody descriptionPart = RequestBody.create(MediaType.parse("text/plain"), descriptionText.getText().toString());
        RequestBody imagesPart = RequestBody.create(MediaType.parse("text/plain"), imageString.toString());

        // The loading dialog is shown before enqueue and hidden first thing in both callbacks, so
        // it closes whether the call succeeds, returns an error or fails.
        final LoadingDialogManager loadingDialog = LoadingDialogManager.getInstance();
        loadingDialog.show(this);

        RetrofitClient.getClient().create(ApiService.class)
                .postNewComplaint(
                        userIdPart,
                        complaintTypePart,
                        descriptionPart,
                        imagesPart,
                        file1,
                        file2,
                        file3)
                .enqueue(new retrofit2.Callback<StatusResponse>() {
                    @Override
                    public void onResponse(retrofit2.Call<StatusResponse> call, Response<StatusResponse> response) {
                        loadingDialog.hide();
                        if (response.isSuccessful())
                        {
                            StatusResponse res = response.body();
                            AppLog.logInfo("URL: " + call.request().url() + "Response :  " + new Gson().toJson(res));
                            // Only a non-empty status closes the screen. An empty status leaves
                            // the form open with nothing shown to the user.
                            if (!TextUtils.isEmpty(res.getStatus())) {
                                Toast.makeText(RaiseComplaintActivity.this, res.getStatus(), Toast.LENGTH_LONG).show();

                                // The result must be set before finish() so it reaches the caller.
                                // A null or different "from" value leaves the default result.
                                if (!TextUtils.isEmpty(fromScreen) && fromScreen.equalsIgnoreCase("list")) {
                                    Intent data = new Intent();
                                    setResult(111, data);
                                }

                                finish();
                            }
                        } else {
                            // A non-2xx reply shows the HTTP message and keeps all form state, so
                            // the user can tap send again.
                            Snackbar.make(coordinatorLayout, response.message(), Snackbar.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(retrofit2.Call<StatusResponse> call, Throwable t) {
                        loadingDialog.hide();
                        // Shows the literal "error" when the throwable carries no message.
                        Snackbar.make(coordinatorLayout, TextUtils.isEmpty(t.getLocalizedMessage()) ? "error" : t.getLocalizedMessage(), Snackbar.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Proceeds while at least one slot is empty. For example, with slots 1 and 3 full and slot 2
     * empty, it continues, and onActivityResult later fills slot 2.
     */
    @OnClick(R.id.uploadImagesButton)
    public void onUploadButtonClick() {

        if(TextUtils.isEmpty(imagePath1) || TextUtils.isEmpty(imagePath2) || TextUtils.isEmpty(imagePath3)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                checkCameraAndStoragePermissions();
            } else
                showImageSourceDialog();
        } else {
            Snackbar.make(coordinatorLayout, "You can add up to 3 images only.", Snackbar.LENGTH_LONG).show();
        }

    }

    /**
     * Item index 0 opens the gallery and index 1 the camera. Dismissing the dialog does nothing.
     */
    private void showImageSourceDialog()
    {
        AlertDialog.Builder pictureDialog = new AlertDialog.Builder(this);
        pictureDialog.setTitle("Select Action");
        pictureDialog.setItems(new String[]{"Select photo from gallery", "Capture photo from camera"},
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                pickPhotoFromGallery();
                                break;
                            case 1:
                                capturePhoto();
                                break;
                        }
                    }
                });
        pictureDialog.show();
    }

    /**
     * No EXTRA_OUTPUT is given, so the camera app returns a small bitmap in the "data" extra,
     * which onActivityResult saves to a file.
     */
    private void capturePhoto()
    {
        Intent photoCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(photoCaptureIntent, CAPTURE_IMAGE_REQUEST);
    }

    /**
     * If all three permissions are held, the image source dialog opens directly. Otherwise, if any
     * permission shows a rationale, an explain dialog re-requests them. If none does, the first
     * run requests directly and later runs offer the app's Settings page.
     */
    private void checkCameraAndStoragePermissions()
    {
        if ((android.support.v4.app.ActivityCompat.checkSelfPermission(this, permissions[0]) != PackageManager.PERMISSION_GRANTED) ||
                (android.support.v4.app.ActivityCompat.checkSelfPermission(this, permissions[1]) != PackageManager.PERMISSION_GRANTED) ||
                (android.support.v4.app.ActivityCompat.checkSelfPermission(this, permissions[2]) != PackageManager.PERMISSION_GRANTED)) {
            if (!android.support.v4.app.ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0]) &&
                    !android.support.v4.app.ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[1]) &&
                    !android.support.v4.app.ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[2])) {

                if (permissionStatus.getBoolean(permissions[0],false)) {
                    //Previously Permission Request was cancelled with 'Dont Ask Again',
                    // Redirect to Settings after showing Information about why you need the permission
                    android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
                    builder.setTitle("Need Multiple Permissions");
                    builder.setMessage("This app needs Camera and Storage permissions.");
                    builder.setPositiveButton("Allow", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            sentToSettings = true;
                            // Opens this app's detail page in system Settings. Nothing here
                            // re-runs the check on return; the next tap on the upload button does.
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                            intent.setData(uri);
                            startActivityForResult(intent, 101);
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    builder.show();
                } else {
                    //just request the permission
                    android.support.v4.app.ActivityCompat.requestPermissions(this, permissions, 100);
                }
            } else {
                // Explain why the permissions are needed, then request them again
                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
                builder.setTitle("Need Multiple Permissions");
                builder.setMessage("This app needs Camera and Storage permissions.");
                builder.setPositiveButton("Allow", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        android.support.v4.app.ActivityCompat.requestPermissions(RaiseComplaintActivity.this, permissions, 100);
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                builder.show();
            }
        } else {
            onPermissionsGranted();
        }
        // Written on every path, including when all permissions were granted. Nothing in this code
        // clears it, so only the first check with no rationale requests directly.
        SharedPreferences.Editor editor = permissionStatus.edit();
        editor.putBoolean(permissions[0],true);
        editor.apply();
    }

    /**
     * The one path from granted permissions to the image source dialog, used both by the check and
     * by the request result.
     */
    private void onPermissionsGranted()
    {
        showImageSourceDialog();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the request made under code 100 is handled here; other codes go only to the
        // superclass.
        if (requestCode == 100)
        {
            // Starts as grantResults.length > 0, so an empty result from an interrupted request
            // counts as denied. For example, [GRANTED, DENIED, GRANTED] gives false.
            boolean allowed = grantResults.length > 0;

            for (int res : grantResults) {
                allowed = allowed && (res == PackageManager.PERMISSION_GRANTED);
            }

            if(allowed){
                onPermissionsGranted();
            }else {

                // Uses this.permissions because the parameter of the same name shadows the field.
                if (android.support.v4.app.ActivityCompat.shouldShowRequestPermissionRationale(this, this.permissions[0]) ||
                        android.support.v4.app.ActivityCompat.shouldShowRequestPermissionRationale(this, this.permissions[1]) ||
                        android.support.v4.app.ActivityCompat.shouldShowRequestPermissionRationale(this, this.permissions[2])) {
                    // Denied without "never ask again": explain and ask again
                    android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
                    builder.setTitle("Need Multiple Permissions");
                    builder.setMessage("This app needs Camera and Storage permissions.");

                    builder.setPositiveButton("Allow", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            android.support.v4.app.ActivityCompat.requestPermissions(RaiseComplaintActivity.this, RaiseComplaintActivity.this.permissions, 100);
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    builder.show();

                } else {
                    // Reached when the request is denied and no rationale is shown for any
                    // permission. Only a toast appears, and the slots stay unchanged.
                    Toast.makeText(getBaseContext(), "Unable to get Permission", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Runs on the UI thread because it touches views. It compares the string case-insensitively
     * with slots 1, 2 and 3 in that order and clears only the first match, leaving the other slots
     * in place, so the next image refills the emptied slot. A string that matches no slot changes
     * nothing.
     */
    @Override
    public void onDialogResult(final String selectedImage, boolean orderPlaced) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (selectedImage.equalsIgnoreCase(imagePath1)) {
                    imagePath1 = "";
                    imageFile1 = null;
                    complaintImage1.setVisibility(View.GONE);
                } else if (selectedImage.equalsIgnoreCase(imagePath2)) {
                    imagePath2 = "";
                    imageFile2 = null;
                    complaintImage2.setVisibility(View.GONE);
                } else if (selectedImage.equalsIgnoreCase(imagePath3)) {
                    imagePath3 = "";
                    imageFile3 = null;
                    complaintImage3.setVisibility(View.GONE);
                }

            }
        });
    }

    /**
     * Picks from the external images collection; the result arrives in onActivityResult under
     * PICK_IMAGE_REQUEST.
     */
    public void pickPhotoFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, PICK_IMAGE_REQUEST);
    }

    /**
     * Fills the first free slot with the picked or captured image. A cancelled result, one
     * without data, or an image that can't be read or stored returns before any slot changes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_CANCELED || data == null)
            return;

        if (requestCode == PICK_IMAGE_REQUEST) {
            if (resultCode == RESULT_OK) {
                Uri filePath = data.getData();
                // ImagePicker.getRealPathFromUri turns the content URI into a file path, so the image can be
                // sent as a File.
                capturedFile = new File(ImagePicker.getRealPathFromUri(this, filePath));

                try {
                    // The bitmap is read through the content URI, not the file. capturedFile has
                    // already been replaced at this point, but it reaches a slot only further
                    // down.
                    bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), filePath);
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
            }
        } else if (requestCode == CAPTURE_IMAGE_REQUEST) {
            // Reads the thumbnail the camera returns in the "data" extra. ImagePicker.saveImage
            // then stores it and returns null on failure.
            bitmap = (Bitmap) data.getExtras().get("data");
            Uri filePath = ImagePicker.saveImage(this, bitmap);
            if (filePath == null) {
                Snackbar.make(coordinatorLayout, "The photo could not be saved", Snackbar.LENGTH_LONG).show();
                return;
            }
            capturedFile = new File(ImagePicker.getRealPathFromUri(RaiseComplaintActivity.this, filePath));
        }

        // Put the new image into the first free slot
        if (TextUtils.isEmpty(imagePath1))
        {
            // The encoded string is both the preview source and the key that onDialogResult
            // matches on.
            imagePath1 = ImagePicker.encodeBase64(bitmap);
            complaintImage1.setVisibility(View.VISIBLE);
            complaintImage1.setImageBitmap(ImagePicker.decodeBase64(imagePath1));
            imageFile1 = capturedFile;
            AppLog.logInfo("FILE 1 " + imageFile1.getPath() + "\n Name: " + imageFile1.getName());
        }
        else if (TextUtils.isEmpty(imagePath2))
        {
            imagePath2 = ImagePicker.encodeBase64(bitmap);
            // Filling slot 2 also redraws slot 1 from its string, and filling slot 3 redraws both
            // earlier previews.
            complaintImage1.setVisibility(View.VISIBLE);
            complaintImage1.setImageBitmap(ImagePicker.decodeBase64(imagePath1));
            complaintImage2.setVisibility(View.VISIBLE);
            complaintImage2.setImageBitmap(ImagePicker.decodeBase64(imagePath2));
            imageFile2 = capturedFile;
            AppLog.logInfo("FILE 2 " + imageFile2.getPath() + "\n Name: " + imageFile2.getName());
        }
        else if (TextUtils.isEmpty(imagePath3)) {

            imagePath3 = ImagePicker.encodeBase64(bitmap);
            complaintImage1.setVisibility(View.VISIBLE);
            complaintImage1.setImageBitmap(ImagePicker.decodeBase64(imagePath1));
            complaintImage2.setVisibility(View.VISIBLE);
            complaintImage2.setImageBitmap(ImagePicker.decodeBase64(imagePath2));
            complaintImage3.setVisibility(View.VISIBLE);
            complaintImage3.setImageBitmap(ImagePicker.decodeBase64(imagePath3));
            imageFile3 = capturedFile;
            AppLog.logInfo("FILE 3 " + imageFile3.getPath() + "\n Name: " + imageFile3.getName());
        }
    }

    /**
     * Each preview opens ImageDialogFragment with its own slot's string, the same value
     * onDialogResult compares to clear that slot.
     */
    @OnClick(R.id.complaintImage1)
    public void oncomplaintImage1Click() {
        ImageDialogFragment.newInstance("",imagePath1).show(getSupportFragmentManager(), "f1");
    }

    @OnClick(R.id.complaintImage2)
    public void oncomplaintImage2Click() {
        ImageDialogFragment.newInstance("",imagePath2).show(getSupportFragmentManager(), "f2");
    }

    @OnClick(R.id.complaintImage3)
    public void oncomplaintImage3Click() {
        ImageDialogFragment.newInstance("",imagePath3).show(getSupportFragmentManager(), "f3");
    }

    /**
     * Fetches the types for the stored user id (default "0") and fills the spinner. The loading
     * dialog is hidden first in both callbacks.
     */
    private void loadComplaintTypes()
    {
        final LoadingDialogManager loadingDialog = LoadingDialogManager.getInstance();
        loadingDialog.show(this);

        RetrofitClient.getClient().create(ApiService.class)
                .getComplaintTypes((String) PrefsHelper.getPreference(this, "userId", "0"))
                .enqueue(new retrofit2.Callback<ComplaintTypeResponse>() {
                    @Override
                    public void onResponse(retrofit2.Call<ComplaintTypeResponse> call, Response<ComplaintTypeResponse> response) {
                        loadingDialog.hide();
                        if (response.isSuccessful())
                        {
                            ComplaintTypeResponse res = response.body();
                            AppLog.logInfo("URL: " + call.request().url() + "Response :  " + new Gson().toJson(res));
                            // Any message other than "success", compared case-insensitively,
                            // leaves the spinner empty with no notice.
                            if (res.getMessage().equalsIgnoreCase("success")) {

                                // An empty list closes the screen after a toast, because no type
                                // could ever be selected.
                                if (res.getUserData().size() > 0) {
                                    complaintTypes = res.getUserData();

                                    // ArrayAdapter shows each ComplaintType through its
                                    // toString(). Setting the adapter selects the first row, whose
                                    // id the selection listener stores in complaintType.
                                    ArrayAdapter<ComplaintType> adapter = new ArrayAdapter<>(RaiseComplaintActivity.this.getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, complaintTypes);
                                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    complaintTypeSpinner.setAdapter(adapter);
                                } else {
                                    Toast.makeText(RaiseComplaintActivity.this, errorTryAgain, Toast.LENGTH_LONG).show();
                                    finish();
                                }
                            }

                        } else {
                            Snackbar.make(coordinatorLayout, response.message(), Snackbar.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(retrofit2.Call<ComplaintTypeResponse> call, Throwable t) {
                        loadingDialog.hide();
                        Snackbar.make(coordinatorLayout, TextUtils.isEmpty(t.getLocalizedMessage()) ? "error" : t.getLocalizedMessage(), Snackbar.LENGTH_LONG).show();
                    }
                });
    }
}
