/*
 * Robolectric tests of the account screens, each driving real activities against the test API
 * server through AppTestBase. They cover password recovery, the first-login welcome screen,
 * changing the password, logging out and exiting, and log-in with a dropped connection or with
 * none. The server is reset before each test, so a password changed or reset in one test does not
 * carry into the next. The private helpers tap a view or fill the recovery dialog, then drain the
 * main looper so posted work has run before the next assertion.
 */
package com.ff21.app;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.design.widget.NavigationView;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ff21.app.activity.ChangePasswordActivity;
import com.ff21.app.activity.DashBoardActivity;
import com.ff21.app.activity.LoginActivity;
import com.ff21.app.activity.WelcomeUserActivity;
import com.ff21.app.util.PrefsHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends AppTestBase {

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** Opens the forgotten-password dialog from the log-in screen, submits the name and returns the dialog. */
    private static DialogFragment forgotPassword(LoginActivity login, String name) {
        click(login, R.id.forgotPasswordView);
        // The dialog is looked up by the tag "FP" only after the tap has been processed, since
        // showing it is queued on the main looper.
        DialogFragment dialog = (DialogFragment) login.getSupportFragmentManager().findFragmentByTag("FP");
        ((EditText) dialog.getView().findViewById(R.id.emailText)).setText(name);
        dialog.getView().findViewById(R.id.submitButton).performClick();
        shadowOf(getMainLooper()).idle();
        return dialog;
    }

    private static AlertDialog latestAlert() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void forgottenPasswordShowsServerAnswerAndResetsPassword() {
        LoginActivity login = launch(LoginActivity.class, new Intent());
        DialogFragment dialog = forgotPassword(login, "");
        // An empty name is refused on the field itself, before any request, and the dialog stays
        // open for the retry below.
        assertEquals("Enter your EmailId", ((EditText) dialog.getView().findViewById(R.id.emailText)).getError().toString());

        ((EditText) dialog.getView().findViewById(R.id.emailText)).setText("guest1");
        dialog.getView().findViewById(R.id.submitButton).performClick();
        await(() -> snackbar(login) != null);
        assertEquals("A new password has been sent to your registered Email id", snackbar(login));
        // A known name closes the dialog and shows the server's message on the log-in screen.
        assertFalse(dialog.isAdded());

        // Each case uses a fresh log-in screen, so an earlier Snackbar cannot satisfy the wait.
        LoginActivity other = launch(LoginActivity.class, new Intent());
        forgotPassword(other, "nobody");
        await(() -> snackbar(other) != null);
        assertEquals("No guest is registered with that user name or Email id", snackbar(other));

        // The reset above replaced guest1's password, so the old one is now refused.
        LoginActivity old = launch(LoginActivity.class, new Intent());
        type(old, R.id.userNameText, "guest1");
        type(old, R.id.passwordText, "pass123");
        click(old, R.id.logInButton);
        await(() -> snackbar(old) != null);
        assertEquals("Invalid username or password", snackbar(old));
    }

    @Test
    public void welcomeShowsDetailsAndLeadsOn() {
        LoginActivity login = logIn("guest2", "pass456");
        // guest2's user id in the server's seed data is "102", and log-in stores it.
        assertEquals("102", PrefsHelper.getPreference(login, "userId", "0"));
        WelcomeUserActivity welcome = (WelcomeUserActivity) follow(login);
        assertEquals("Welcome Ravi Kumar To FF21", text(welcome.getWindow().getDecorView(), R.id.greetUserView));
        assertEquals("Your current app login password is \npass456", text(welcome.getWindow().getDecorView(), R.id.showPasswordView));
        LinearLayout labels = welcome.findViewById(R.id.labelsLayout);
        LinearLayout info = welcome.findViewById(R.id.userInfoLayout);
        String[] values = {"Ravi Kumar", "9123456780", "guest2@example.com", "Male", "1992-11-02", "7 MG Road, Bengaluru 560001"};
        // Each value gets one child view, in the same order as the labels; label 3 is the gender
        // row.
        assertEquals(values.length, info.getChildCount());
        assertEquals("Gender\t:", ((TextView) labels.getChildAt(3)).getText().toString());
        for (int i = 0; i < values.length; i++) {
            assertEquals(values[i], ((TextView) info.getChildAt(i)).getText().toString());
        }
        // Showing the welcome screen clears firstTime, which is why later log-ins in these tests
        // reach the dashboard.
        assertEquals(false, PrefsHelper.getPreference(welcome, "firstTime", true));

        click(welcome, R.id.changePasswordButton);
        assertTrue(follow(welcome) instanceof ChangePasswordActivity);
        // Opening change-password leaves the welcome screen open underneath, while moving on
        // finishes it.
        assertFalse(welcome.isFinishing());
        click(welcome, R.id.gotoNextScreenView);
        assertTrue(follow(welcome) instanceof DashBoardActivity);
        assertTrue(welcome.isFinishing());

        // Setting firstTime back brings the welcome screen again, where Back behaves like moving
        // on.
        PrefsHelper.savePreference(welcome, "firstTime", true);
        welcome = (WelcomeUserActivity) follow(logIn("guest2", "pass456"));
        welcome.onBackPressed();
        assertTrue(follow(welcome) instanceof DashBoardActivity);
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void changePasswordChecksThenNewPasswordLogsIn() {
        Activity welcome = follow(logIn("guest1", "pass123"));
        click(welcome, R.id.changePasswordButton);
        ChangePasswordActivity change = (ChangePasswordActivity) follow(welcome);
        type(change, R.id.oldPasswordText, "pass123");
        type(change, R.id.newPasswordText, "secret9");
        type(change, R.id.repeatPasswordText, "secret8");
        click(change, R.id.submitButton);
        // Mismatched new passwords are caught on the screen itself, so the Snackbar is already
        // there without await.
        assertEquals("New Password and Re-Entered password should be same", snackbar(change));

        // Advances the paused looper's clock by five seconds, running anything scheduled in that
        // span, before the next submission.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        type(change, R.id.oldPasswordText, "wrong");
        type(change, R.id.repeatPasswordText, "secret9");
        click(change, R.id.submitButton);
        // A wrong old password is detected only by the server, so the test waits for its answer,
        // and the screen stays open.
        await(() -> "Old password is incorrect".equals(snackbar(change)));
        assertFalse(change.isFinishing());

        type(change, R.id.oldPasswordText, "pass123");
        click(change, R.id.submitButton);
        // Success finishes the screen and reports through a toast, not a Snackbar.
        await(change::isFinishing);
        assertEquals("Your Password has been successfully changed", ShadowToast.getTextOfLatestToast());

        // The welcome visit above cleared firstTime, so logging in with the new password goes
        // straight to the dashboard.
        assertTrue(follow(logIn("guest1", "secret9")) instanceof DashBoardActivity);
    }

    @Test
    public void logOutClearsStateAndExitAsksFirst() {
        DashBoardActivity dash = dashboard("guest1", "pass123");
        // Back on the dashboard asks before exiting, and the negative button keeps the activity.
        dash.onBackPressed();
        shadowOf(getMainLooper()).idle();
        AlertDialog exit = latestAlert();
        assertEquals(dash.getString(R.string.exit_message), ((TextView) exit.findViewById(android.R.id.message)).getText().toString());
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(dash.isFinishing());

        ((NavigationView) dash.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.nav_logout, 0);
        // Confirming log-out finishes the dashboard, opens the log-in screen and clears isLogin,
        // firstTime and the user id.
        shadowOf(getMainLooper()).idle();
        AlertDialog logout = latestAlert();
        assertEquals(dash.getString(R.string.logout_message), ((TextView) logout.findViewById(android.R.id.message)).getText().toString());
        logout.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(dash.isFinishing());
        assertTrue(follow(dash) instanceof LoginActivity);
        assertEquals(false, PrefsHelper.getPreference(dash, "isLogin", true));
        assertEquals(false, PrefsHelper.getPreference(dash, "firstTime", true));
        assertEquals("0", PrefsHelper.getPreference(dash, "userId", "0"));

        // After logging in again, confirming exit finishes the dashboard without starting anything
        // and leaves the user logged in.
        dash = (DashBoardActivity) follow(logIn("guest1", "pass123"));
        dash.onBackPressed();
        shadowOf(getMainLooper()).idle();
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(dash.isFinishing());
        assertNull(shadowOf(dash).getNextStartedActivity());
        assertEquals(true, PrefsHelper.getPreference(dash, "isLogin", false));
    }

    @Test
    public void logInShowsFailedCallAndMissingNetwork() {
        LoginActivity login = launch(LoginActivity.class, new Intent());
        type(login, R.id.userNameText, "guest1");
        type(login, R.id.passwordText, "pass123");
        // The stand-in closes the connection without an answer.
        server.fail(-1);
        click(login, R.id.logInButton);
        await(() -> snackbar(login) != null);
        // The failure setting goes back to 0 once the error has been shown, before the assertions
        // run.
        server.fail(0);
        // The Snackbar carries the connection error's own message; that text also serves as the
        // assertion's failure message.
        assertTrue(snackbar(login), snackbar(login).startsWith("unexpected end of stream"));
        assertFalse(login.isFinishing());
        assertEquals(false, PrefsHelper.getPreference(login, "isLogin", false));

        LoginActivity offline = launch(LoginActivity.class, new Intent());
        // Clearing the active network info makes the app's connectivity check see no connection.
        shadowOf((ConnectivityManager) offline.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        type(offline, R.id.userNameText, "guest1");
        type(offline, R.id.passwordText, "pass123");
        click(offline, R.id.logInButton);
        assertEquals(offline.getString(R.string.error_no_network), snackbar(offline));
        // Offline, the log-in screen answers at once, and no loading dialog is left showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        forgotPassword(offline, "guest1");
        // The recovery dialog reports the missing network as a toast rather than a Snackbar.
        assertEquals(offline.getString(R.string.error_no_network), ShadowToast.getTextOfLatestToast());
        assertFalse(offline.isFinishing());
    }
}
