/*
 * Base class the Robolectric tests extend: it owns the shared API server and offers steps that
 * drive activities the way a user would. Every helper that touches the UI drains the main looper
 * afterwards, and await keeps draining it while HTTP answers come in, so assertions see the
 * results of queued work. launch, follow, logIn and dashboard chain screens by reading the Intent
 * each activity started and launching it.
 */
package com.ff21.app;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import android.support.design.widget.NavigationView;

import com.ff21.app.activity.DashBoardActivity;
import com.ff21.app.activity.LoginActivity;
import com.ff21.app.util.PrefsHelper;
import com.ff21.stub.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app in Robolectric against the stand-in API server, started once on loopback and reset to its seed
 * before each test. The app finds the server through its settings (system properties).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Static, so one server serves every test in the run, and the app's address properties need
     * setting only once.
     */
    protected static ApiServer server;

    @Before
    public void startServer() {
        // The first test starts the server and publishes its base and image URLs as the properties
        // the app reads; later tests only reset it.
        if (server == null) {
            server = ApiServer.start(0);
            System.setProperty("ff21.api.url", server.baseUrl());
            System.setProperty("ff21.images.url", server.imagesUrl());
        } else {
            server.reset();
        }
    }

    /** Runs what the last tap queued, such as ButterKnife's re-enabling of clicks, which outlives the test. */
    @After
    public void idleMainLooper() {
        shadowOf(getMainLooper()).idle();
    }

    /** Lets the main looper run until the condition holds (HTTP answers arrive from other threads). */
    protected static void await(BooleanSupplier condition) {
        // Ten-second deadline. Each round drains the looper, checks the condition, then sleeps 20
        // ms so background HTTP threads can deliver.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                // fail throws, so the loop ends here when time runs out.
                fail("condition not met in time");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume, so its views exist when it
        // is returned.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts the activity that the given one started last, as the system would. */
    protected static Activity follow(Activity from) {
        // Takes the next Intent the activity started and removes it from the queue, so a second
        // call sees the one after it.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", next);
        try {
            // The class comes from the Intent's component, and the same Intent is passed on so its
            // extras reach the new activity.
            return launch(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Logs in through the log-in screen and returns it once it has started the next screen. */
    protected static LoginActivity logIn(String userName, String password) {
        LoginActivity login = launch(LoginActivity.class, new Intent());
        type(login, R.id.userNameText, userName);
        type(login, R.id.passwordText, password);
        // No idle here: await drains the looper until the screen finishes, which also covers
        // waiting for the log-in answer.
        login.findViewById(R.id.logInButton).performClick();
        await(login::isFinishing);
        return login;
    }

    /** Logs in as a returning user, so log-in leads to the dashboard, and returns the dashboard. */
    protected static DashBoardActivity dashboard(String userName, String password) {
        PrefsHelper.savePreference(RuntimeEnvironment.getApplication(), "firstTime", false);
        return (DashBoardActivity) follow(logIn(userName, password));
    }

    /** Picks a drawer item and returns the view of the fragment the dashboard then shows. */
    protected static View drawer(DashBoardActivity dash, int item) {
        ((NavigationView) dash.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(item, 0);
        shadowOf(getMainLooper()).idle();
        // The fragment is read from the fragmentHolder container once the looper has run the
        // transaction.
        return dash.getSupportFragmentManager().findFragmentById(R.id.fragmentHolder).getView();
    }

    /** Taps a dashboard tile (quick link) by its position. */
    protected static void quickLink(DashBoardActivity dash, int position) {
        ((GridView) dash.findViewById(R.id.gridView)).performItemClick(null, position, position);
        shadowOf(getMainLooper()).idle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
        shadowOf(getMainLooper()).idle();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text of the Snackbar shown in the view tree, or null. */
    protected static String snackbar(View root) {
        // Searches the whole tree for the design library's Snackbar text view; with no Snackbar
        // shown this gives null, which lets await wait for one.
        View text = root.findViewById(android.support.design.R.id.snackbar_text);
        return text == null ? null : ((TextView) text).getText().toString();
    }

    protected static String snackbar(Activity activity) {
        return snackbar(activity.getWindow().getDecorView());
    }
}
