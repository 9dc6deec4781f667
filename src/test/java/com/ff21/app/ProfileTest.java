/*
 * Checks the guest profile screens under Robolectric. Each test logs in, opens the profile from
 * the navigation drawer header, and reads labels, the image dialog or Snackbar text back. The
 * editor is reached only through the profile's edit menu item, so every editing test first needs a
 * profile that loaded. Photo flows are driven by hand: the test registers a camera activity,
 * answers the chooser, forwards the crop screen's result to the editor, and moves the main looper
 * itself whenever the app posts work or waits on a timer.
 */
package com.ff21.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import com.ff21.app.activity.EditProfileActivity;
import com.ff21.app.activity.ProfileActivity;
import com.ff21.app.fragment.ImageDialogFragment;
import com.ff21.app.util.PrefsHelper;
import com.soundcloud.android.crop.CropImageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * In NATIVE mode Robolectric backs Bitmap with real image code. JPEG compression, decoding and
 * pixel reads therefore give actual values, and the size and colour checks below rely on that.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest extends AppTestBase {

    @Test
    public void drawerOpensServerProfileWhosePictureOpensInImageDialog() {
        // openProfile returns only once the details layout is visible, so every label below is
        // already filled from the server's answer for guest2.
        ProfileActivity profile = openProfile("guest2", "pass456");
        assertEquals("Ravi Kumar", text(profile, R.id.userNameView));
        assertEquals("guest2@example.com", text(profile, R.id.emailView));
        assertEquals("9123456780", text(profile, R.id.mobileNumberView));
        assertEquals("2026-10-01", text(profile, R.id.checkInDateView));
        assertEquals("318", text(profile, R.id.roomNumberView));
        assertEquals("FF21 Residency - Block B", text(profile, R.id.propertyView));
        assertEquals("Aadhaar", text(profile, R.id.idProofView));
        // The deposit label is the Rs string resource, a space, then the amount with two decimals.
        assertEquals(profile.getString(R.string.Rs) + " 18000.00", text(profile, R.id.depositAmountView));
        assertEquals("7 MG Road, Bengaluru 560001", text(profile, R.id.addressView));

        // The seeded picture is a 16x16 JPEG.
        Bitmap picture = dialogPicture(profile, "Ravi Kumar");
        assertEquals(16, picture.getWidth());
        assertEquals(16, picture.getHeight());
    }

    @Test
    public void editProfileWithPickedAndCroppedPhotoIsSavedAndShownAgain() throws Exception {
        // openEditor signs in as guest1 and asserts the edit item is visible, so the fields start
        // out filled with that account's saved details.
        EditProfileActivity edit = openEditor();
        assertEquals("Asha Rao", text(edit, R.id.userNameText));
        assertEquals("asha.rao@example.org", text(edit, R.id.emailText));
        assertEquals("4th Floor, Tech Park, Pune 411014", text(edit, R.id.addressText));
        assertEquals("204", text(edit, R.id.roomNumberView));
        type(edit, R.id.mobileNumberText, "9000000001");
        type(edit, R.id.companyNameText, "Fabrikam Ltd");

        // A camera app is installed; the picker offers it and it writes an 80x60 photo to the file it is given.
        ShadowActivity.IntentForResult chooser = choosePhoto(edit);
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        // The app wraps its camera intent in the chooser's EXTRA_INTENT. That inner intent's
        // EXTRA_OUTPUT names the file the editor will read the photo from.
        Intent cameraIntent = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        Bitmap photo = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xff3366cc);
        Uri output = cameraIntent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Playing the camera's part, the test writes the JPEG to the file path of the output URI.
        // This only works because that URI is a file path.
        try (OutputStream out = new FileOutputStream(output.getPath())) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result data is null, as with a real camera that saved to EXTRA_OUTPUT, so the editor
        // has to take the photo from the file it handed out.
        shadowOf(edit).receiveResult(chooser.intent, Activity.RESULT_OK, null);

        // The photo goes to the crop screen, whose result comes back to the editor.
        ShadowActivity.IntentForResult cropRequest = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(CropImageActivity.class.getName(), cropRequest.intent.getComponent().getClassName());
        // The crop activity is built from the exact request intent, so it sees the same source and
        // output URIs the editor chose.
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, cropRequest.intent).setup().get();
        // The done click sits inside the polled condition, so the tap is repeated until the crop
        // screen finishes.
        await(() -> {
            crop.findViewById(R.id.btn_done).performClick();
            return crop.isFinishing();
        });
        // Hands the crop screen's own result code and intent back to the editor, as the system
        // would on return.
        shadowOf(edit).receiveResult(cropRequest.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        Bitmap preview = ((BitmapDrawable) ((ImageView) edit.findViewById(R.id.userImageView)).getDrawable()).getBitmap();
        // The 80x60 photo now shows with equal sides, which proves the preview is the cropped
        // output and not the raw photo.
        assertEquals(preview.getWidth(), preview.getHeight());

        edit.findViewById(R.id.saveButton).performClick();
        // Saving is asynchronous; the editor finishes only after the update succeeds.
        await(edit::isFinishing);
        assertEquals("Your profile has been updated", ShadowToast.getTextOfLatestToast());
        ProfileActivity profile = (ProfileActivity) follow(edit);
        await(() -> profile.findViewById(R.id.parentLayout).getVisibility() == View.VISIBLE);
        assertEquals("9000000001", text(profile, R.id.mobileNumberView));
        Bitmap saved = dialogPicture(profile, "Asha Rao");
        // A matching width shows the stored picture is the cropped one the editor sent.
        assertEquals(preview.getWidth(), saved.getWidth());
        int pixel = saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2);
        // The fill 0xff3366cc has red 0x33 (51) and blue 0xcc (204). JPEG is lossy, so each
        // channel is allowed to drift by 12.
        assertEquals(0x33, Color.red(pixel), 12);
        assertEquals(0xcc, Color.blue(pixel), 12);
    }

    @Test
    public void galleryPicksThatCannotBeReadOrDecodedStillGoToTheCrop() throws Exception {
        EditProfileActivity edit = openEditor();
        // Registers the Gallery provider from RequestsTest so the second pick can be opened.
        Robolectric.setupContentProvider(RequestsTest.Gallery.class, RequestsTest.Gallery.AUTHORITY);
        // The file has a .png name but holds text: the provider can open it, yet decoding it
        // fails.
        Files.write(new File(edit.getCacheDir(), "note.png").toPath(), "not a picture".getBytes());
        // The first URI names an authority with no provider, so it cannot be read at all. The
        // second can be read but is not an image.
        for (String pick : new String[]{"content://com.ff21.test.missing/photo.png",
                "content://" + RequestsTest.Gallery.AUTHORITY + "/note.png"}) {
            // choosePhoto is called again on each pass, reopening the picker. The pick comes back
            // as a gallery result with the URI as data, not as a camera result.
            shadowOf(edit).receiveResult(choosePhoto(edit).intent, Activity.RESULT_OK, new Intent().setData(Uri.parse(pick)));
            Intent crop = shadowOf(edit).getNextStartedActivityForResult().intent;
            assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
        }
        // Neither failure closed the editor; both still led to the crop screen.
        assertFalse(edit.isFinishing());
    }

    @Test
    public void editProfileChecksFieldsAndNetworkBeforeSaving() {
        EditProfileActivity edit = openEditor();
        // Each field is made bad, checked, then made valid before the next one. Every message is
        // therefore the first failed check in the save path's order.
        type(edit, R.id.userNameText, "");
        assertEquals("Please enter user name", saveMessage(edit));
        type(edit, R.id.userNameText, "Asha");
        type(edit, R.id.emailText, "");
        assertEquals("Please enter alternate Email id", saveMessage(edit));
        // An address with no dot after the @ is rejected as invalid.
        type(edit, R.id.emailText, "asha@example");
        assertEquals("Please enter valid Email id", saveMessage(edit));
        type(edit, R.id.emailText, "asha@example.org");
        type(edit, R.id.mobileNumberText, "");
        assertEquals("Please enter mobile number", saveMessage(edit));
        // Five digits fail the length check; the ten digits typed next pass it.
        type(edit, R.id.mobileNumberText, "98765");
        assertEquals("Enter 10 digits of mobile number", saveMessage(edit));
        type(edit, R.id.mobileNumberText, "9876543210");
        type(edit, R.id.companyNameText, "");
        assertEquals("Enter company name", saveMessage(edit));
        type(edit, R.id.companyNameText, "Northwind");
        type(edit, R.id.addressText, "");
        assertEquals("Enter company address", saveMessage(edit));

        type(edit, R.id.addressText, "Pune");
        ConnectivityManager connectivity = (ConnectivityManager) edit.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app report no network. This is reached only after every
        // field is valid.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals(edit.getString(R.string.error_no_network), saveMessage(edit));
        assertFalse(edit.isFinishing());
    }

    @Test
    public void profileShowsServerRefusalOrNoNetworkAndOffersNoEdit() {
        Context app = RuntimeEnvironment.getApplication();
        // The userId is saved directly with no login, so the profile request goes out for an id
        // the server refuses.
        PrefsHelper.savePreference(app, "userId", "999");
        ProfileActivity profile = launch(ProfileActivity.class, new Intent(app, ProfileActivity.class));
        await(() -> snackbar(profile) != null);
        assertEquals("Unknown user", snackbar(profile));
        assertEquals(View.GONE, profile.findViewById(R.id.parentLayout).getVisibility());
        // The edit item stays hidden when no profile loaded, so the editor cannot be opened on
        // empty data.
        assertFalse(((Toolbar) profile.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_edit).isVisible());

        // Same stored id, but with no active network the Snackbar shows the no-network string
        // instead of a server message.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ProfileActivity offline = launch(ProfileActivity.class, new Intent(app, ProfileActivity.class));
        assertEquals(app.getString(R.string.error_no_network), snackbar(offline));
    }

    /** Logs in to the dashboard and opens the profile from the drawer header, as a user would. */
    private ProfileActivity openProfile(String user, String password) {
        Activity dashboard = dashboard(user, password);
        NavigationView navigation = dashboard.findViewById(R.id.navigation_view);
        // Header view 0 is the drawer header; tapping it is the user's way to the profile.
        navigation.getHeaderView(0).performClick();
        ProfileActivity profile = (ProfileActivity) follow(dashboard);
        await(() -> profile.findViewById(R.id.parentLayout).getVisibility() == View.VISIBLE);
        return profile;
    }

    /** Opens guest1's profile and then the editor from its menu. */
    private EditProfileActivity openEditor() {
        ProfileActivity profile = openProfile("guest1", "pass123");
        // openEditor first checks that the edit item is visible, which holds only after a profile
        // has loaded.
        assertTrue(((Toolbar) profile.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_edit).isVisible());
        shadowOf(profile).clickMenuItem(R.id.action_edit);
        return (EditProfileActivity) follow(profile);
    }

    /** Taps the photo button with a camera app installed and returns the picker it opens. */
    private static ShadowActivity.IntentForResult choosePhoto(EditProfileActivity edit) {
        // Unless the package manager resolves ACTION_IMAGE_CAPTURE, the picker has no camera to
        // offer. The fake entry makes the capture intent resolve.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        shadowOf(edit.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        shadowOf(getMainLooper()).idle(); // lets ButterKnife's click debouncing enable clicks again
        edit.findViewById(R.id.editImageButton).performClick();
        return shadowOf(edit).getNextStartedActivityForResult();
    }

    /** Taps the profile picture and returns the bitmap the image dialog shows under the given caption. */
    private static Bitmap dialogPicture(AppCompatActivity activity, String caption) {
        // The dialog fragment is committed on the main looper, so idling is needed before the
        // lookup by its tag.
        activity.findViewById(R.id.userImageView).performClick();
        shadowOf(getMainLooper()).idle();
        ImageDialogFragment dialog = (ImageDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("fragment_alert");
        assertNotNull(dialog);
        assertEquals(caption, text(dialog.getView(), R.id.nameView));
        Drawable drawable = ((ImageView) dialog.getView().findViewById(R.id.imageView)).getDrawable();
        // A BitmapDrawable check comes first so a failure reads clearly rather than as a
        // ClassCastException.
        assertTrue(drawable instanceof BitmapDrawable);
        return ((BitmapDrawable) drawable).getBitmap();
    }

    /** Taps save and returns the Snackbar text shown, letting the Snackbar go before the next tap. */
    private static String saveMessage(Activity edit) {
        edit.findViewById(R.id.saveButton).performClick();
        // Idling lets the click's work and the Snackbar's show run before its text is read.
        shadowOf(getMainLooper()).idle();
        String message = snackbar(edit);
        // Five seconds lets this Snackbar time out and leave. Otherwise the next call could read
        // this stale message instead of the new one.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        return message;
    }
}
