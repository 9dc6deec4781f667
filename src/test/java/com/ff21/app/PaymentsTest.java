/*
 * Covers the payment statement, month receipts, bill summary and billing details screens for
 * guest1. Views are flattened into pipe-separated strings, so one assertion pins a whole screen:
 * label columns, spinner items, and the visible texts of each RecyclerView card with a newline per
 * card. frames() advances the looper 100 ms so spinner selections and list layouts are applied
 * before reading. The local dashboard() empties the cached statement after the dashboard stored
 * it, so the payment screen must fetch, and noNetwork() drops the active network for the rest of a
 * test.
 */
package com.ff21.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ff21.app.activity.BillingDetailsActivity;
import com.ff21.app.activity.DashBoardActivity;
import com.ff21.app.activity.PaymentDetailsActivity;
import com.ff21.app.fragment.BillSummaryFragment;
import com.ff21.app.fragment.PaymentSummaryFragment;
import com.ff21.app.util.PrefsHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PaymentsTest extends AppTestBase {

    /**
     * Statement rows put two spaces after this sign, while cards and totals use one; the
     * assertions keep both spacings.
     */
    private static final String RS = "\u20B9";

    /** guest1's dashboard, with the statement cache it filled emptied again. */
    private static DashBoardActivity dashboard() {
        DashBoardActivity dash = dashboard("guest1", "pass123");
        // The wait comes before the clear; clearing earlier could let the dashboard's own write
        // refill the cache afterwards.
        await(() -> !TextUtils.isEmpty((String) PrefsHelper.getPreference(dash, "payStatementData", "")));
        PrefsHelper.savePreference(dash, "payStatementData", "");
        return dash;
    }

    private static View open(DashBoardActivity dash, int navItem, Class<? extends Fragment> screen) {
        drawer(dash, navItem);
        frames();
        Fragment fragment = dash.getSupportFragmentManager().findFragmentById(R.id.fragmentHolder);
        // Asserting the fragment type makes a wrong drawer id fail here, not later as a missing
        // view.
        assertTrue(screen.isInstance(fragment));
        return fragment.getView();
    }

    /** Lets layout passes run (spinner selections, list rows). */
    private static void frames() {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static String rows(LinearLayout column) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < column.getChildCount(); i++) {
            // Each text is followed by '|', so a non-empty result always ends with a pipe and an
            // empty column gives "".
            s.append(((TextView) column.getChildAt(i)).getText()).append('|');
        }
        return s.toString();
    }

    private static String cards(RecyclerView list) {
        frames();
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            appendVisibleTexts(list.getChildAt(i), s);
            s.append('\n');
        }
        return s.toString();
    }

    private static void appendVisibleTexts(View v, StringBuilder s) {
        // A hidden view is skipped together with its children, so a card lists only the fields it
        // shows: the cash receipt below has Remarks but no Reference No.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            s.append(((TextView) v).getText()).append('|');
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                appendVisibleTexts(((ViewGroup) v).getChildAt(i), s);
            }
        }
    }

    private static void noNetwork() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    private static void pick(View root, int spinner, String label) {
        Spinner s = root.findViewById(spinner);
        for (int i = 0; i < s.getCount(); i++) {
            // The last matching label wins; if no item matches, the selection stays as it was.
            if (label.equals(s.getItemAtPosition(i))) {
                s.setSelection(i);
            }
        }
        frames();
    }

    @Test
    public void statementMonthsReceiptsAndReceiptRequest() {
        DashBoardActivity dash = dashboard();
        View root = open(dash, R.id.nav_payment, PaymentSummaryFragment.class);
        ListView months = root.findViewById(R.id.yearList);
        // Both the month list and the statement must be loaded, or the loading dialogs checked
        // next could still be legitimately up.
        await(() -> months.getAdapter() != null && !rows(root.findViewById(R.id.paymentInfoLayout)).contains("Loading"));
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse("a loading dialog stays up", d.isShowing());
        }
        assertEquals("Total Deposit\t:|Monthly Charges\t:|Additional Charges\t:|Outstanding Charges\t:|Available Credit Limit\t:|",
                rows(root.findViewById(R.id.labelsLayout)));
        assertEquals(RS + "  20000.00|" + RS + "  60000.00|" + RS + "  1300.00|" + RS + "  5800.00|" + RS + "  4200.00|",
                rows(root.findViewById(R.id.paymentInfoLayout)));

        assertEquals(4, months.getCount());
        View october = months.getAdapter().getView(2, null, months);
        assertEquals("October 2026", text(october, R.id.yearView));
        // The month's amount paid is the sum of its two receipts below: 15000 plus 500 is 15500.
        assertEquals("Amount Paid: " + RS + " 15500.00", text(october, R.id.paymentView));
        months.performItemClick(october, 2, 2);
        Activity details = follow(dash);
        assertTrue(details instanceof PaymentDetailsActivity);
        RecyclerView receipts = details.findViewById(R.id.recyclerView);
        await(() -> receipts.getAdapter() != null);
        assertEquals("RCPT-26-1014|Payment Mode : Card|Reference No : CRD88120|Amount Paid : " + RS + " 15000.00|Date : 04/10/2026|\n"
                + "RCPT-26-1019|Payment Mode : Cash|Remarks : Laundry package|Amount Paid : " + RS + " 500.00|Date : 14/10/2026|\n",
                cards(receipts));

        shadowOf(details).clickMenuItem(R.id.menu_receipt);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> snackbar(details) != null);
        assertEquals("Payment receipt for October 2026 has been sent to guest1@example.com", snackbar(details));
    }

    @Test
    public void aMonthWithoutPaymentsAndPaymentsOffline() {
        DashBoardActivity dash = dashboard();
        Intent intent = new Intent(dash, PaymentDetailsActivity.class).putExtra("month", "01").putExtra("year", "2026");
        // Month "01" has no payments, so the details screen finishes itself with a toast.
        PaymentDetailsActivity details = launch(PaymentDetailsActivity.class, intent);
        await(details::isFinishing);
        assertEquals("No payments found", ShadowToast.getTextOfLatestToast());

        noNetwork();
        View root = open(dash, R.id.nav_payment, PaymentSummaryFragment.class);
        assertEquals("No internet connection", snackbar(root));
        // Offline, the emptied cache leaves the Loading.. placeholders in place.
        assertTrue(rows(root.findViewById(R.id.paymentInfoLayout)).startsWith("Loading..|"));
    }

    @Test
    public void billSummaryDetailsTotalAndReceipt() {
        DashBoardActivity dash = dashboard();
        View root = open(dash, R.id.nav_bill, BillSummaryFragment.class);
        Spinner month = root.findViewById(R.id.monthSpinner);
        await(() -> month.getCount() > 0);
        Spinner year = root.findViewById(R.id.yearSpinner);
        // Months are listed newest first.
        assertEquals("December|November|October|September|", spinnerItems(month));
        assertEquals("2026|", spinnerItems(year));

        pick(root, R.id.monthSpinner, "October");
        root.findViewById(R.id.submitButton).performClick();
        RecyclerView bills = root.findViewById(R.id.recyclerView);
        await(() -> bills.getAdapter() != null);
        // The total adds the bill amounts: 15000.0 plus 500.0 gives 15500.0.
        assertEquals("Room Rent|01/10/2026|" + RS + " 15000.0|\nWash & Fold - 10|12/10/2026|" + RS + " 500.0|\n", cards(bills));
        assertEquals(RS + " 15500.0", text(root, R.id.totalBillingView));
        assertEquals(View.VISIBLE, root.findViewById(R.id.totalLayout).getVisibility());

        // With the box checked, submitting asks to send the receipt instead of listing the bills
        // again.
        root.findViewById(R.id.checkBox).performClick();
        root.findViewById(R.id.submitButton).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> snackbar(root) != null);
        assertEquals("Billing receipt for October 2026 has been sent to guest1@example.com", snackbar(root));
    }

    @Test
    public void billingDetailsScreenStartedWithItsIntent() {
        // Only the userId preference is stored, with no login; this is the only user state the
        // screen reads here.
        PrefsHelper.savePreference(RuntimeEnvironment.getApplication(), "userId", "101");
        BillingDetailsActivity screen = launch(BillingDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BillingDetailsActivity.class).putExtra("total", "15800.00"));
        View root = screen.getWindow().getDecorView();
        Spinner month = screen.findViewById(R.id.monthSpinner);
        await(() -> month.getCount() > 0);
        pick(root, R.id.monthSpinner, "December");
        screen.findViewById(R.id.submitButton).performClick();
        RecyclerView bills = screen.findViewById(R.id.recyclerView);
        await(() -> bills.getAdapter() != null);
        assertEquals("Room Rent|01/12/2026|" + RS + " 15000.0|\nRoom Cleaning - 8 visits|03/12/2026|" + RS + " 800.0|\n", cards(bills));
        // The total keeps the two-decimal form of the "total" extra ("15800.00") rather than the
        // one-decimal form of a summed total, so it shows the value passed in; the bills, 15000
        // plus 800, agree with it.
        assertEquals(RS + " 15800.00", text(root, R.id.totalBillingView));
        assertTrue(root.findViewById(R.id.totalBillingView).isShown());

        noNetwork();
        screen.findViewById(R.id.submitButton).performClick();
        await(() -> snackbar(screen) != null);
        assertEquals("No internet connection", snackbar(screen));
        shadowOf(screen).clickMenuItem(R.id.action_home);
        // The home menu item finishes the screen with result code 333.
        assertEquals(333, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }

    private static String spinnerItems(Spinner s) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < s.getCount(); i++) {
            // Items are appended in adapter order, each followed by '|'.
            b.append(s.getItemAtPosition(i)).append('|');
        }
        return b.toString();
    }
}
