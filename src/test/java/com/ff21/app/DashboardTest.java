/*
 * Drives the dashboard screen end to end under Robolectric. Each test signs a guest in through the
 * inherited dashboard helper, then reads the greeting, the statement rows, the bell badge and the
 * quick-link grid straight from the view tree. Small private readers turn views into plain values
 * so that assertions compare lists and strings: row texts, the count the badge draws, whether a
 * notification is bold, and the last URL a WebView loaded. Fragment screens are found in the
 * fragmentHolder container, and activity screens through the shadow's next started intent. The
 * main looper is idled after back presses so fragment transactions settle before the next step.
 */
package com.ff21.app;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ff21.app.activity.DashBoardActivity;
import com.ff21.app.activity.MyPackagesActivity;
import com.ff21.app.activity.OtherRequestsActivity;
import com.ff21.app.activity.OtherServicesActivity;
import com.ff21.app.activity.RaiseComplaintActivity;
import com.ff21.app.api.ApiService;
import com.ff21.app.api.RetrofitClient;
import com.ff21.app.fragment.CheckOutFragment;
import com.ff21.app.fragment.NotificationsFragment;
import com.ff21.app.fragment.ReferFriendFragment;
import com.ff21.app.ui.BadgeDrawable;
import com.ff21.app.util.PrefsHelper;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DashboardTest extends AppTestBase {
    /** guest1's statement as the stand-in's seed gives it, in the order of the five payment_labels. */
    private static final List<String> AMOUNTS = Arrays.asList("\u20B9  20000.00", "\u20B9  60000.00",
            "\u20B9  1300.00", "\u20B9  5800.00", "\u20B9  4200.00");

    @Test
    public void dashboardGreetsShowsStatementQuickLinksAndBadge() {
        DashBoardActivity dash = dashboard("guest1", "pass123");
        assertEquals("Hello Asha Rao", text(dash.getWindow().getDecorView(), R.id.greetUserView));
        // Rows read "Loading.." until the statement arrives, so comparing earlier would only see
        // the placeholders.
        await(() -> !rows(dash, R.id.paymentInfoLayout).contains("Loading.."));
        assertEquals(AMOUNTS, rows(dash, R.id.paymentInfoLayout));
        assertEquals(Arrays.asList("Total Deposit:", "Monthly Charges:", "Additional Charges:",
                "Outstanding Charges:", "Available Credit Limit:"), rows(dash, R.id.labelsLayout));
        // Two matches the two unread rows that the bell test finds bold.
        await(() -> "2".equals(badge(dash)));

        GridView grid = dash.findViewById(R.id.gridView);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Passing a null convertView makes the adapter inflate a fresh cell for each position,
            // so titles are read even for cells that are not laid out on screen.
            titles.add(text(grid.getAdapter().getView(i, null, grid), R.id.quickLinkTitle));
        }
        assertEquals(Arrays.asList("My Packages", "Raise a Complaint", "Check-Out", "Refer a Friend",
                "Other Services", "Other Requests"), titles);
        // This array runs parallel to the title order asserted above: index i here must be the
        // screen that quick link i opens.
        Class<?>[] screens = {MyPackagesActivity.class, RaiseComplaintActivity.class, CheckOutFragment.class,
                ReferFriendFragment.class, OtherServicesActivity.class, OtherRequestsActivity.class};
        for (int i = 0; i < 6; i++) {
            quickLink(dash, i);
            // Fragment screens replace the dashboard content and are undone with back. Activity
            // screens are checked through getNextStartedActivity, which removes the intent it
            // returns, so each iteration sees only its own start.
            if (Fragment.class.isAssignableFrom(screens[i])) {
                assertTrue(screens[i].isInstance(shown(dash)));
                dash.onBackPressed();
                // Without this idle the back-stack pop may not be applied yet, and shown() could
                // still return the previous fragment when the next link is checked.
                shadowOf(getMainLooper()).idle();
            } else {
                assertEquals(screens[i].getName(), shadowOf(dash).getNextStartedActivity().getComponent().getClassName());
            }
        }
    }

    @Test
    public void bellListsNotificationsUnreadBoldAndReadingClearsTheCount() throws Exception {
        DashBoardActivity dash = dashboard("guest1", "pass123");
        await(() -> "2".equals(badge(dash)));
        shadowOf(dash).clickMenuItem(R.id.action_notifications);
        shadowOf(getMainLooper()).idle();
        assertTrue(shown(dash) instanceof NotificationsFragment);
        RecyclerView list = shown(dash).getView().findViewById(R.id.recyclerView);
        // The adapter is set asynchronously, so both conditions must hold before any row is read.
        await(() -> list.getAdapter() != null && list.getChildCount() == 3);
        // Rows 0 and 1 are unread and bold and row 2 is read, which matches the badge count of 2.
        assertTrue(bold(list.getChildAt(0)));
        assertEquals("10/12/2026 06:30 PM", text(list.getChildAt(0), R.id.dateAndTimeView));
        assertTrue(bold(list.getChildAt(1)));
        assertFalse(bold(list.getChildAt(2)));
        assertEquals("Welcome to FF21 Residency. Your room 204 is ready.", text(list.getChildAt(2), R.id.descriptionView));

        // The default "2" makes a missing key keep the check waiting instead of passing; only a
        // stored "0" satisfies it.
        await(() -> "0".equals(PrefsHelper.getPreference(dash, "notificationCount", "2")));
        ApiService api = RetrofitClient.getClient().create(ApiService.class);
        // The server's own count is queried directly through ApiService for user "101", showing
        // that opening the list cleared it there as well as in the preferences.
        assertEquals("0", api.getNotificationCount("101").execute().body().getCount());
        dash.onBackPressed();
        // The badge redraws only after returning to the dashboard, so it moves from 2 to 0 here
        // rather than while the list is open.
        await(() -> "0".equals(badge(dash)));
    }

    @Test
    public void otherServicesAndRequestsLoadTheirPagesWithTheUserId() {
        DashBoardActivity dash = dashboard("guest1", "pass123");
        quickLink(dash, 4);
        // startsWith lets the page add further query parameters after the user id.
        assertTrue(page(follow(dash)).startsWith("https://www.services.example/portal/other-services.php?userId=101"));
        quickLink(dash, 5);
        assertTrue(page(follow(dash)).startsWith("https://www.app-host.example/portal/other-requests.php?userId=101"));
    }

    @Test
    public void offlineDashboardShowsCachedStatementAndNoNetwork() {
        DashBoardActivity dash = dashboard("guest1", "pass123");
        // This waits for the live statement, so that it has been cached before the connection is
        // dropped.
        await(() -> !rows(dash, R.id.paymentInfoLayout).contains("Loading.."));
        ConnectivityManager cm = (ConnectivityManager) dash.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how every offline test here cuts the connection; the shadow
        // keeps it null for the rest of the test.
        shadowOf(cm).setActiveNetworkInfo(null);
        // Relaunching with the same intent gives a fresh onCreate while offline, so the amounts
        // can only come from the cache.
        DashBoardActivity offline = launch(DashBoardActivity.class, dash.getIntent());
        assertEquals(AMOUNTS, rows(offline, R.id.paymentInfoLayout));
        assertEquals("No internet connection", snackbar(offline));
    }

    private static Fragment shown(DashBoardActivity dash) {
        return dash.getSupportFragmentManager().findFragmentById(R.id.fragmentHolder);
    }

    private static List<String> rows(Activity activity, int id) {
        // Every child is cast to TextView, so a non-text child in these columns would fail with
        // ClassCastException.
        LinearLayout layout = activity.findViewById(id);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < layout.getChildCount(); i++) {
            rows.add(((TextView) layout.getChildAt(i)).getText().toString());
        }
        return rows;
    }

    private static Toolbar toolbar(Activity activity) {
        return activity.findViewById(R.id.toolbar);
    }

    /** The count the bell's badge draws, or "0" when no badge is drawn. */
    private static String badge(DashBoardActivity dash) {
        // The bell icon is a LayerDrawable; its layer with id ic_badge is looked up, and anything
        // other than a BadgeDrawable there counts as no badge.
        Drawable layer = ((LayerDrawable) toolbar(dash).getMenu().findItem(R.id.action_notifications).getIcon())
                .findDrawableByLayerId(R.id.ic_badge);
        if (!(layer instanceof BadgeDrawable)) {
            return "0";
        }
        Canvas canvas = new Canvas();
        // The 48-by-48 bounds give the drawable a size to draw into. The shadow canvas records the
        // text calls, and the first drawn text is the count; when nothing is drawn, the result is
        // "0".
        layer.setBounds(0, 0, 48, 48);
        layer.draw(canvas);
        return shadowOf(canvas).getTextHistoryCount() == 0 ? "0" : shadowOf(canvas).getDrawnTextEvent(0).text;
    }

    private static boolean bold(View row) {
        CharSequence description = ((TextView) row.findViewById(R.id.descriptionView)).getText();
        // Plain non-Spanned text has no spans and reads as not bold; only the first StyleSpan is
        // checked.
        StyleSpan[] spans = description instanceof Spanned
                ? ((Spanned) description).getSpans(0, description.length(), StyleSpan.class) : new StyleSpan[0];
        return spans.length > 0 && spans[0].getStyle() == Typeface.BOLD;
    }

    private static String page(Activity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl();
    }
}
