/*
 * Covers the dashboard's request screens: complaints with images, Wi-Fi details, the referral form
 * and the check-out request. Each is opened from the drawer or a quick link, and its views are
 * read back after the main looper runs. Image picks go through the nested Gallery content
 * provider, which serves PNG files from the cache directory. The raise-complaint activity is built
 * by hand from the intent the dashboard started, so its result can be returned with receiveResult.
 * The helpers below move the looper and clock for asynchronous answers and image loads, read the
 * newest Snackbar, and tap or read RecyclerView rows.
 */
package com.ff21.app;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ff21.app.activity.ComplaintDetailsActivity;
import com.ff21.app.activity.DashBoardActivity;
import com.ff21.app.activity.RaiseComplaintActivity;
import com.ff21.app.fragment.DashBoardFragment;
import com.ff21.app.util.PrefsHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Complaints (job 14), Wi-Fi details (16), refer a friend (17) and the check-out request (18). */
public class RequestsTest extends AppTestBase {

    @Test
    public void complaintsListAndDetailsWithImage() {
        DashBoardActivity dash = dashboard("guest1", "pass123");
        RecyclerView list = drawer(dash, R.id.nav_complaint).findViewById(R.id.recyclerView);
        await(() -> list.getAdapter() != null);
        // Each row reads "title: description", and guest1 has exactly one complaint.
        assertEquals(Arrays.asList("Plumbing: The bathroom tap is leaking."), rows(list, R.id.titleView, R.id.descriptionView));

        tap(list, 0);
        ComplaintDetailsActivity details = (ComplaintDetailsActivity) follow(dash);
        assertEquals("Plumbing", text(details.getWindow().getDecorView(), R.id.titleView));
        assertEquals("2026-11-18 21:10:00", text(details.getWindow().getDecorView(), R.id.dateAndTimeView));
        // Complaint images load asynchronously, so the first image is awaited before the second
        // slot is checked.
        awaitImage(details.findViewById(R.id.complaintImage1));
        // Only one image is attached, so the second slot is hidden.
        assertEquals(View.GONE, details.findViewById(R.id.complaintImage2).getVisibility());
    }

    @Test
    public void complaintWithoutImagesShowsNoImage() {
        DashBoardActivity dash = dashboard("guest2", "pass456");
        RecyclerView list = drawer(dash, R.id.nav_complaint).findViewById(R.id.recyclerView);
        await(() -> list.getAdapter() != null);
        tap(list, 0);
        Activity details = follow(dash);
        assertEquals("Wi-Fi drops every evening.", text(details.getWindow().getDecorView(), R.id.descriptionView));
        // With no images attached even the first slot is hidden.
        assertEquals(View.GONE, details.findViewById(R.id.complaintImage1).getVisibility());
    }

    @Test
    public void raiseComplaintWithThreeImagesThenListed() throws IOException {
        DashBoardActivity dash = dashboard("guest1", "pass123");
        View complaints = drawer(dash, R.id.nav_complaint);
        RecyclerView list = complaints.findViewById(R.id.recyclerView);
        await(() -> list.getAdapter() != null);
        complaints.findViewById(R.id.newComplaintButton).performClick();
        // The new complaint button starts the raise screen for a result. Building that activity
        // from the same intent lets its result be handed back to the dashboard later.
        Intent request = shadowOf(dash).getNextStartedActivityForResult().intent;
        RaiseComplaintActivity raise = Robolectric.buildActivity(RaiseComplaintActivity.class, request).setup().get();
        // The spinner has an adapter only after the complaint types arrive from the server.
        await(() -> ((Spinner) raise.findViewById(R.id.complaintTypeSpinner)).getAdapter() != null);

        raise.findViewById(R.id.sendComplaintButton).performClick();
        // An empty description is rejected before anything is sent.
        assertEquals("Please enter the complaint description", snackbarNow(raise));

        // Granting camera and storage permissions up front keeps the upload button from stopping
        // at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Robolectric.setupContentProvider(Gallery.class, Gallery.AUTHORITY);
        // Each pass taps upload, chooses item 0 of the option dialog (a gallery ACTION_PICK), and
        // returns a fresh 8x8 PNG, filling image slots 1, 2 and 3 in turn.
        for (int i = 1; i <= 3; i++) {
            raise.findViewById(R.id.uploadImagesButton).performClick();
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
            Intent pick = shadowOf(raise).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_PICK, pick.getAction());
            shadowOf(raise).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Gallery.picture("photo" + i)));
            shadowOf(getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, raise.findViewById(R.id.complaintImage3).getVisibility());
        raise.findViewById(R.id.uploadImagesButton).performClick();
        // A fourth upload tap, with three images attached, only shows the limit message.
        assertEquals("You can add up to 3 images only.", snackbarNow(raise));

        type(raise, R.id.descriptionText, "The lift is stuck.");
        raise.findViewById(R.id.sendComplaintButton).performClick();
        await(raise::isFinishing);
        assertEquals("Your complaint has been registered", ShadowToast.getTextOfLatestToast());
        // Forwarding the result is what makes the dashboard reload the list, which grows from one
        // row to two.
        shadowOf(dash).receiveResult(request, shadowOf(raise).getResultCode(), shadowOf(raise).getResultIntent());
        await(() -> list.getAdapter().getItemCount() == 2);
        // rows reads only laid-out views, so the clock is moved a little further before reading.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        List<String> rows = rows(list, R.id.titleView, R.id.descriptionView);
        // The new row is found by its text rather than its position, since the order of the two
        // complaints is not asserted. Electrical is the type left selected in the spinner.
        int mine = rows.indexOf("Electrical: The lift is stuck.");
        assertTrue(rows.toString(), mine >= 0);

        tap(list, mine);
        Activity details = follow(dash);
        for (int id : new int[]{R.id.complaintImage1, R.id.complaintImage2, R.id.complaintImage3}) {
            awaitImage(details.findViewById(id));
        }
    }

    @Test
    public void firstComplaintReplacesTheEmptyText() {
        // guest3 has no complaints, so the empty text shows first.
        DashBoardActivity dash = dashboard("guest3", "pass789");
        View complaints = drawer(dash, R.id.nav_complaint);
        View empty = complaints.findViewById(R.id.emptyView);
        await(() -> empty.getVisibility() == View.VISIBLE);
        complaints.findViewById(R.id.newComplaintButton).performClick();
        Intent request = shadowOf(dash).getNextStartedActivityForResult().intent;
        RaiseComplaintActivity raise = Robolectric.buildActivity(RaiseComplaintActivity.class, request).setup().get();
        await(() -> ((Spinner) raise.findViewById(R.id.complaintTypeSpinner)).getAdapter() != null);

        type(raise, R.id.descriptionText, "The window does not close.");
        raise.findViewById(R.id.sendComplaintButton).performClick();
        await(raise::isFinishing);
        shadowOf(dash).receiveResult(request, shadowOf(raise).getResultCode(), shadowOf(raise).getResultIntent());
        RecyclerView list = complaints.findViewById(R.id.recyclerView);
        // The adapter may still be null from the empty state, so it is checked before its count.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, empty.getVisibility());
    }

    @Test
    public void answersArrivingAfterTheScreenIsLeftAreDropped() {
        DashBoardActivity dash = dashboard("guest1", "pass123");
        // Each screen sends its call and is left before the main thread gets to the answer. Payments
        // asks for the statement only when none is stored.
        PrefsHelper.savePreference(dash, "payStatementData", "");
        ((NavigationView) dash.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.nav_payment, 0);
        leave(dash);

        // Quick link 3 is the referral form; the three fields are filled so the submit actually
        // sends.
        quickLink(dash, 3);
        type(dash, R.id.friendNameText, "Asha");
        type(dash, R.id.emailText, "asha@example.com");
        type(dash, R.id.phoneNumberText, "9876543210");
        dash.findViewById(R.id.submitButton).performClick();
        leave(dash);

        quickLink(dash, 2);
        // A date after today is picked so the check-out passes validation and is sent.
        pickDate(dash, LocalDate.now().plusDays(1));
        type(dash, R.id.reasonsText, "Moving out");
        dash.findViewById(R.id.checkOutButton).performClick();
        leave(dash);

        // The dashboard fragment is still in the holder after all the late answers ran. So none of
        // them switched screens or failed on a detached fragment.
        assertTrue(dash.getSupportFragmentManager().findFragmentById(R.id.fragmentHolder) instanceof DashBoardFragment);
    }

    @Test
    public void raiseComplaintOfflineHasNoTypeToSend() {
        DashBoardActivity dash = dashboard("guest1", "pass123");
        // The network goes away before the raise screen opens, so the complaint types never load.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        quickLink(dash, 1);
        RaiseComplaintActivity raise = (RaiseComplaintActivity) follow(dash);
        assertEquals(raise.getString(R.string.error_no_network), snackbarNow(raise));
        type(raise, R.id.descriptionText, "No water.");
        raise.findViewById(R.id.sendComplaintButton).performClick();
        // Even with a description, sending stops because the spinner has no type to choose.
        assertEquals("Please select the Complaint Type", snackbarNow(raise));
    }

    @Test
    public void wifiDetailsListed() {
        DashBoardActivity dash = dashboard("guest1", "pass123");
        RecyclerView list = drawer(dash, R.id.nav_wifi).findViewById(R.id.recyclerView);
        await(() -> list.getAdapter() != null);
        // The single Wi-Fi entry gives three rows: name, password and validity.
        assertEquals(Arrays.asList("Network Name: FF21-A-204", "Password: lake-204-wifi", "Valid Till: 2099-06-30"),
                rows(list, R.id.wifiNameView, R.id.wifiPasswordView));
    }

    @Test
    public void referFriendChecksFieldsThenRecords() {
        DashBoardActivity dash = dashboard("guest1", "pass123");
        quickLink(dash, 3);
        // An empty form gets the all-fields message before any format check runs.
        dash.findViewById(R.id.submitButton).performClick();
        assertEquals("Please Enter All Fields.", snackbarNow(dash));
        type(dash, R.id.friendNameText, "Asha");
        type(dash, R.id.emailText, "asha@example.com");
        // Nine digits fail the length check before the email is looked at.
        type(dash, R.id.phoneNumberText, "987654321");
        dash.findViewById(R.id.submitButton).performClick();
        assertEquals("Mobile number should be 10 digits", snackbarNow(dash));
        type(dash, R.id.phoneNumberText, "9876543210");
        type(dash, R.id.emailText, "asha@example");
        dash.findViewById(R.id.submitButton).performClick();
        assertEquals("Enter valid Email id", snackbarNow(dash));

        type(dash, R.id.emailText, "asha@example.com");
        TextView name = dash.findViewById(R.id.friendNameText);
        dash.findViewById(R.id.submitButton).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Thank you for referring Asha. We will get in touch with them soon", ShadowToast.getTextOfLatestToast());
        // After success the form is cleared and the screen returns to the dashboard.
        assertEquals("", name.getText().toString());
        assertTrue(dash.getSupportFragmentManager().findFragmentById(R.id.fragmentHolder) instanceof DashBoardFragment);
    }

    @Test
    public void checkOutDateMustBeAfterTodayThenRecorded() {
        DashBoardActivity dash = dashboard("guest1", "pass123");
        quickLink(dash, 2);
        dash.findViewById(R.id.checkOutButton).performClick();
        // Submitting with no date and no reason gets the all-fields message.
        assertEquals("Enter All Fields", snackbarNow(dash));

        LocalDate today = LocalDate.now();
        // Today is rejected: the Snackbar explains why and the date field stays blank.
        pickDate(dash, today);
        assertEquals("Select the Date should greater than today", snackbarNow(dash));
        assertEquals("", text(dash.getWindow().getDecorView(), R.id.dateText));
        LocalDate tomorrow = today.plusDays(1);
        // The date field shows day/month/year with zero padding, so a date of 5 March shows as
        // 05/03 followed by the year.
        String shown = tomorrow.format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
        pickDate(dash, tomorrow);
        assertEquals(shown, text(dash.getWindow().getDecorView(), R.id.dateText));

        type(dash, R.id.reasonsText, "Moving out");
        // Lets the earlier Snackbar time out so the next read finds the error message.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        // With the server made to fail, the request errors and its message is shown. The picked
        // date is kept so the user can send again.
        server.fail(-1);
        dash.findViewById(R.id.checkOutButton).performClick();
        await(() -> snackbar(dash) != null);
        assertTrue(snackbar(dash), snackbar(dash).startsWith("unexpected end of stream"));
        assertEquals(shown, text(dash.getWindow().getDecorView(), R.id.dateText));
        // fail(0) lets the next request through, and the retry is recorded.
        server.fail(0);
        dash.findViewById(R.id.checkOutButton).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Your check-out request for " + shown + " has been received", ShadowToast.getTextOfLatestToast());

        shadowOf(getMainLooper()).idle();
        quickLink(dash, 2);
        // Reopening the screen shows the date of the request just recorded.
        assertEquals(shown, text(dash.getWindow().getDecorView(), R.id.dateText));
    }

    /** Runs what the screen left open, then goes back to the dashboard and lets the answers come in. */
    private static void leave(DashBoardActivity dash) {
        dash.getSupportFragmentManager().executePendingTransactions();
        dash.showDashboard();
        dash.getSupportFragmentManager().executePendingTransactions();
        settle();
    }

    /**
     * Runs 25 rounds of a 20 ms sleep followed by an idle of the main looper, 500 ms in all. This
     * gives answers from other threads time to be posted and run.
     */
    private static void settle() {
        for (int i = 0; i < 25; i++) {
            SystemClock.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
    }

    /**
     * DatePickerDialog months count from 0 while LocalDate's run from 1 to 12. So 14 March is
     * passed as month 2, day 14.
     */
    private static void pickDate(DashBoardActivity dash, LocalDate date) {
        dash.findViewById(R.id.dateText).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the date listener, which either fills the field or shows the Snackbar.
        shadowOf(getMainLooper()).idle();
    }

    /** Picasso hands decoded images over after a delay on a thread of its own, so the clock has to move. */
    private static void awaitImage(ImageView image) {
        // Each poll moves the clock 100 ms before checking whether the drawable has arrived.
        await(() -> {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            return image.getDrawable() != null;
        });
    }

    /** Row texts "a: b" of a laid-out list, in order. */
    private static List<String> rows(RecyclerView list, int a, int b) {
        // Idling first lets pending layout run, since findViewByPosition returns only views that
        // are laid out.
        shadowOf(getMainLooper()).idle();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.getLayoutManager().findViewByPosition(i);
            rows.add(text(row, a) + ": " + text(row, b));
        }
        return rows;
    }

    /**
     * Sends a down and an up 50 ms apart at the row's centre through the list's own touch
     * handling, rather than calling performClick on the row.
     */
    private static void tap(RecyclerView list, int position) {
        View row = list.getLayoutManager().findViewByPosition(position);
        // The row's x and y are relative to the list, so adding half the width and height gives
        // its centre in the coordinates the list's touch events use.
        float x = row.getX() + row.getWidth() / 2f, y = row.getY() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(getMainLooper()).idle();
    }

    /** The newest Snackbar's text, once an earlier one has made way for it. */
    private static String snackbarNow(Activity activity) {
        // Moving the clock one second lets an earlier Snackbar animate away and the new one
        // appear.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        List<View> found = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), found);
        assertTrue("no Snackbar shown", !found.isEmpty());
        // collect walks the view tree depth-first, and the last Snackbar text found is taken as
        // the newest.
        return ((TextView) found.get(found.size() - 1)).getText().toString();
    }

    private static void collect(View view, List<View> found) {
        // A matching view is added and not searched further; any other ViewGroup is searched
        // through every child.
        if (view.getId() == android.support.design.R.id.snackbar_text) {
            found.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    /** A stand-in gallery app: its pictures are PNG files whose path it reports in the DATA column. */
    public static class Gallery extends ContentProvider {
        /**
         * Must match the authority passed to setupContentProvider and the one in the URIs that
         * picture builds.
         */
        static final String AUTHORITY = "com.ff21.test.gallery";

        /**
         * Writes an all-black 8x8 RGB PNG to the app cache directory. The returned URI ends in the
         * file name, which is how file() finds it again.
         */
        static Uri picture(String name) throws IOException {
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
            ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", file);
            return Uri.parse("content://" + AUTHORITY + "/" + file.getName());
        }

        /**
         * Maps a URI to a cache file by its last path segment; the rest of the URI is not used.
         */
        private File file(Uri uri) {
            return new File(getContext().getCacheDir(), uri.getLastPathSegment());
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Whatever the projection or selection, the answer is one row whose DATA column holds
            // the file's path.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.ImageColumns.DATA});
            cursor.addRow(new Object[]{file(uri).getPath()});
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Read-only access is opened whatever mode is asked. A missing file ends in
            // FileNotFoundException.
            return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
