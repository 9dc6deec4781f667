/*
 * Covers the entry flow. After its delay the splash screen routes to login or to the dashboard
 * according to the stored isLogin preference, and a second launcher start over a running task only
 * finishes. The login form shows its field-validation and server-rejection messages in a fixed
 * order.
 */
package com.ff21.app;

import android.content.Intent;
import android.support.design.widget.TextInputLayout;

import com.ff21.app.activity.DashBoardActivity;
import com.ff21.app.activity.LoginActivity;
import com.ff21.app.activity.SplashActivity;
import com.ff21.app.util.PrefsHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTestBase {

    @Test
    public void splashOpensLoginThenDashboardOnceLoggedIn() {
        SplashActivity splash = launch(SplashActivity.class, new Intent());
        // Idling four seconds of the looper's clock runs the splash delay; a shorter idle would
        // leave no started activity to read.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        // This flag alone switches the splash route from login to the dashboard.
        PrefsHelper.savePreference(splash, "isLogin", true);
        splash = launch(SplashActivity.class, new Intent());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(DashBoardActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        // The launcher starts the app again while its task is running: the new splash only closes.
        ActivityController<SplashActivity> again = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        // This must be set before setup(), so that onCreate already sees a task whose root is
        // another activity.
        shadowOf(again.get()).setIsTaskRoot(false);
        splash = again.setup().get();
        assertTrue(splash.isFinishing());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        // A null after the full delay shows the finishing splash scheduled no start of its own.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void fieldErrorsAndWrongPassword() {
        LoginActivity login = launch(LoginActivity.class, new Intent());
        TextInputLayout name = login.findViewById(R.id.userNameLayout);
        TextInputLayout password = login.findViewById(R.id.passwordLayout);
        // With both fields empty, only the user-name error is asserted, so the name is checked
        // first.
        login.findViewById(R.id.logInButton).performClick();
        assertEquals("Please enter the UserName", name.getError().toString());

        type(login, R.id.userNameText, "guest1");
        shadowOf(getMainLooper()).idle();
        login.findViewById(R.id.logInButton).performClick();
        assertEquals("Please enter the Password", password.getError().toString());

        // The space makes the name fail isValidUserName, and the error lands on the name field
        // even though a password is now filled in.
        type(login, R.id.userNameText, "guest 1");
        type(login, R.id.passwordText, "pass123");
        login.findViewById(R.id.logInButton).performClick();
        assertEquals("Please enter valid UserName", name.getError().toString());

        type(login, R.id.userNameText, "guest1");
        type(login, R.id.passwordText, "wrong");
        login.findViewById(R.id.logInButton).performClick();
        // "wrong" passes every local check, so this message comes back from the server and is
        // shown in a snackbar rather than on a field.
        await(() -> snackbar(login) != null);
        assertEquals("Invalid username or password", snackbar(login));
    }
}
