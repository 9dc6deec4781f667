/*
 * Exercises the package store and coupon flows across the dashboard, the store, My Packages and
 * order details, against the backend reached through RetrofitClient. Backend state carries from
 * step to step within a test: a purchase later shows in My Packages and in billing, spending
 * coupons lowers the count, and cancelling returns them. Helpers read the visible tab's
 * RecyclerView, the coupon-picker dialog fragment and the latest dialog's positive button, idling
 * the main looper first so pending fragment transactions and clicks land. Result codes 11 and 111
 * are handed back to the caller by hand with receiveResult, which triggers its reload.
 */
package com.ff21.app;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import com.ff21.app.activity.BookServiceDetailsActivity;
import com.ff21.app.activity.DashBoardActivity;
import com.ff21.app.activity.MyPackagesActivity;
import com.ff21.app.activity.OrderDetailsActivity;
import com.ff21.app.api.ApiService;
import com.ff21.app.api.RetrofitClient;
import com.ff21.app.model.BillingRecord;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PackagesTest extends AppTestBase {

    @Test
    public void storeListsCategoriesAndPackagesAndBuyingOneListsAndBillsIt() throws Exception {
        DashBoardActivity dash = dashboard("guest1", "pass123");
        shadowOf(dash).clickMenuItem(R.id.action_book_a_service);
        GridView grid = shown(dash).getView().findViewById(R.id.gridView);
        // The store grid holds three categories; position 1 must be the housekeeping category for
        // the reuse check below.
        await(() -> grid.getChildCount() == 3);
        assertEquals("Housekeeping", text(grid.getChildAt(1), R.id.storeText));
        // A cell that scrolls out is handed back for another category, and then shows that one.
        assertEquals("Housekeeping", text(grid.getAdapter().getView(1, grid.getChildAt(0), grid), R.id.storeText));
        grid.performItemClick(grid.getChildAt(0), 0, 0);

        BookServiceDetailsActivity store = (BookServiceDetailsActivity) follow(dash);
        RecyclerView list = store.findViewById(R.id.recyclerView);
        await(() -> list.getChildCount() == 2);
        View row = list.getChildAt(1);
        assertEquals("Dry Cleaning - 4", text(row, R.id.packageNameView));
        // The price is the Rs string resource, a space and the amount as a double, hence "900.0"
        // rather than two decimals.
        assertEquals(store.getString(R.string.Rs) + " 900.0", text(row, R.id.priceView));
        assertEquals("4 coupons", text(row, R.id.couponPriceView));
        assertEquals("Available On: Monday to Friday", text(row, R.id.availableOnView));
        row.findViewById(R.id.buyButton).performClick();
        yes();
        await(() -> snackbar(store) != null);
        assertEquals("Package Dry Cleaning - 4 purchased successfully", snackbar(store));

        // Back from the store finishes it before My Packages is opened from the drawer.
        store.onBackPressed();
        assertTrue(store.isFinishing());
        drawer(dash, R.id.nav_packages);
        MyPackagesActivity packs = (MyPackagesActivity) follow(dash);
        // The new purchase joins the pack guest1 already had, so both names must be listed.
        await(() -> names(packs).equals(Arrays.asList("Dry Cleaning - 4", "Wash & Fold - 10")));

        // The purchase is billed today, so the billing query uses the current month, zero-padded,
        // and the current year.
        LocalDate today = LocalDate.now();
        List<String> billed = new ArrayList<>();
        for (BillingRecord bill : RetrofitClient.getClient().create(ApiService.class).getBillingDetails("101",
                String.format("%02d", today.getMonthValue()), String.valueOf(today.getYear())).execute().body().getUserData()) {
            billed.add(bill.getPackName() + " " + bill.getBillingAmount());
        }
        // Using the billed list as the message prints what was billed if the purchase is missing.
        assertTrue(billed.toString(), billed.contains("Dry Cleaning - 4 900.0"));
    }

    @Test
    public void myPackagesDetailsAndOrderNowSpendCouponsWithinTheRemainingCount() {
        DashBoardActivity dash = dashboard("guest1", "pass123");
        GridView links = dash.findViewById(R.id.gridView);
        // Position 0 of the quick-link grid is My Packages; a null view is enough for the click.
        links.performItemClick(null, 0, 0);
        MyPackagesActivity packs = (MyPackagesActivity) follow(dash);
        await(() -> names(packs).size() == 1);
        TabLayout tabs = packs.findViewById(R.id.sliding_tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Food & Beverages", tabs.getTabAt(2).getText().toString());
        View card = page(packs).getChildAt(0);
        assertEquals("Wash & Fold - 10", text(card, R.id.packageNameView));
        assertEquals("Coupon Left : 10 of 10", text(card, R.id.couponLeftView));

        card.findViewById(R.id.cardView).performClick();
        OrderDetailsActivity details = (OrderDetailsActivity) follow(packs);
        await(() -> "Wash & Fold - 10".equals(text(details, R.id.packageNameView)));
        assertEquals("Coupons Left : 10 of 10", text(details, R.id.couponLeftView));
        assertEquals("Order Now", text(details, R.id.orderButton));
        details.findViewById(R.id.orderButton).performClick();
        View picker = picker(details);
        assertEquals("Select the Coupons", text(picker, R.id.nameView));
        // After one press of minus, one coupon is selected; continuing with it spends one, so 10
        // of 10 becomes 9 of 10.
        picker.findViewById(R.id.minusView).performClick();
        assertEquals("1", text(picker, R.id.selectedCouponView));
        picker.findViewById(R.id.continueButton).performClick();
        await(details::isFinishing);
        // Code 11 marks an order placed. It is delivered to My Packages with receiveResult, and
        // that delivery triggers the reload awaited below.
        assertEquals(11, shadowOf(details).getResultCode());
        shadowOf(packs).receiveResult(details.getIntent(), 11, null);
        await(() -> coupons(packs).equals("Coupon Left : 9 of 10"));

        page(packs).getChildAt(0).findViewById(R.id.orderButton).performClick();
        picker = picker(packs);
        // Ten presses of add stop at 9, the remaining count; one minus gives 8, and 9 minus 8
        // leaves 1 of 10.
        for (int i = 0; i < 10; i++) {
            picker.findViewById(R.id.addView).performClick();
        }
        assertEquals("9", text(picker, R.id.selectedCouponView));
        picker.findViewById(R.id.minusView).performClick();
        picker.findViewById(R.id.continueButton).performClick();
        await(() -> coupons(packs).equals("Coupon Left : 1 of 10"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Your order has been placed. Order code: ORD-"));

        ShadowToast.reset();
        // With one coupon left, the order is placed without opening the picker, and the count
        // drops straight to 0.
        page(packs).getChildAt(0).findViewById(R.id.orderButton).performClick();
        await(() -> coupons(packs).equals("Coupon Left : 0"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Your order has been placed. Order code: ORD-"));
        assertEquals("Expired", text(page(packs).getChildAt(0), R.id.expiryDetailView));
        // At zero coupons the card reads Expired and hides its order button, so no further order
        // can start.
        assertEquals(View.GONE, page(packs).getChildAt(0).findViewById(R.id.orderButton).getVisibility());
    }

    @Test
    public void orderNowRefusedByTheServerStaysOnTheDetails() throws Exception {
        // Nine coupons are spent through the API before login, so the pack starts at 1 of 10 when
        // the screen loads.
        RetrofitClient.getClient().create(ApiService.class).spendCoupon("101", "201", "9", "5001").execute();
        logIn("guest1", "pass123");
        MyPackagesActivity packs = launch(MyPackagesActivity.class, new Intent());
        await(() -> "Coupon Left : 1 of 10".equals(coupons(packs)));
        page(packs).getChildAt(0).findViewById(R.id.cardView).performClick();
        OrderDetailsActivity details = (OrderDetailsActivity) follow(packs);
        await(() -> "Coupons Left : 1 of 10".equals(text(details, R.id.couponLeftView)));
        // Only the order request fails; the details screen shows the status text and stays open
        // instead of finishing with a result.
        server.fail(500);
        details.findViewById(R.id.orderButton).performClick();
        await(() -> snackbar(details) != null);
        assertEquals("Internal Server Error", snackbar(details));
        assertFalse(details.isFinishing());
    }

    @Test
    public void myPackagesOpenOnTheNamedCategoryAndReusedRowsShowTheirOwnTimings() throws Exception {
        logIn("guest1", "pass123");
        // A category name that matches no tab still opens on a page listing the guest's one
        // existing pack.
        MyPackagesActivity unknown = launch(MyPackagesActivity.class, packages("Spa"));
        await(() -> names(unknown).equals(Arrays.asList("Wash & Fold - 10")));

        // Buying package "302" gives the housekeeping tab a second package, one of each timing
        // kind.
        RetrofitClient.getClient().create(ApiService.class).buyPackage("101", "302").execute();
        MyPackagesActivity packs = launch(MyPackagesActivity.class, packages("Housekeeping"));
        await(() -> names(packs).size() == 2);
        // The index is looked up because the order of the two packages is not assumed.
        int manual = names(packs).indexOf("Room Cleaning - 8 visits");
        RecyclerView list = page(packs);
        View row = list.getChildAt(manual);
        assertEquals(View.VISIBLE, row.findViewById(R.id.availableOnView).getVisibility());
        // The row is bound again for the automatic package, as a scrolling list does.
        list.getAdapter().onBindViewHolder(list.getChildViewHolder(row), 1 - manual);
        // 1 - manual is the other row's position, which holds only because the list has exactly
        // two rows. The rebind must reset visibility, or the hidden fields would keep the manual
        // package's state.
        assertEquals("Daily Linen Change", text(row, R.id.packageNameView));
        assertEquals(View.GONE, row.findViewById(R.id.availableOnView).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.orderTimeView).getVisibility());
    }

    @Test
    public void myOrdersDetailsAndCancellingGivesTheCouponsBack() {
        DashBoardActivity dash = dashboard("guest2", "pass456");
        drawer(dash, R.id.nav_orders);
        RecyclerView list = shown(dash).getView().findViewById(R.id.recyclerView);
        // guest2 has one active order, shown first, and one cancelled order.
        await(() -> list.getChildCount() == 2);
        View active = list.getChildAt(0);
        assertEquals("Wash & Fold - 10", text(active, R.id.packageNameView));
        assertEquals("Order Code : ORD-7001", text(active, R.id.orderCodeView));
        assertEquals("Time of Order : 08/12/2026 08:40 AM", text(active, R.id.orderTimeView));
        assertEquals("Consumed Coupons : 3", text(active, R.id.couponLeftView));
        // Only the active order offers Cancel; the cancelled row hides it.
        assertEquals(View.VISIBLE, active.findViewById(R.id.cancelOrder).getVisibility());
        assertEquals("Status : Cancelled", text(list.getChildAt(1), R.id.statusView));
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.cancelOrder).getVisibility());

        active.findViewById(R.id.cardView).performClick();
        // The order list lives in a dashboard fragment, so the details activity is followed from
        // the dashboard.
        OrderDetailsActivity details = (OrderDetailsActivity) follow(dash);
        await(() -> "Wash & Fold - 10".equals(text(details, R.id.packageNameView)));
        assertEquals("Consumed Coupons : 3", text(details, R.id.couponLeftView));
        assertEquals("Cancel Order", text(details, R.id.orderButton));
        details.findViewById(R.id.orderButton).performClick();
        yes();
        await(details::isFinishing);
        assertEquals("Your order ORD-7001 has been cancelled", ShadowToast.getTextOfLatestToast());
        // Code 111 marks a cancellation; delivering it to the dashboard reloads the order list.
        assertEquals(111, shadowOf(details).getResultCode());
        shadowOf(dash).receiveResult(details.getIntent(), 111, null);
        await(() -> list.getChildCount() == 2 && "Status : Cancelled".equals(text(list.getChildAt(0), R.id.statusView)));
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.cancelOrder).getVisibility());

        drawer(dash, R.id.nav_packages);
        MyPackagesActivity packs = (MyPackagesActivity) follow(dash);
        await(() -> names(packs).size() == 1);
        // Cancelling the order that consumed 3 coupons returns them, so the pack is back at 10 of
        // 10.
        assertEquals("Coupon Left : 10 of 10", coupons(packs));
    }

    @Test
    public void guestWithNoOrdersSeesTheEmptyViewLeadingToMyPackages() {
        DashBoardActivity dash = dashboard("guest1", "pass123");
        drawer(dash, R.id.nav_orders);
        View empty = shown(dash).getView().findViewById(R.id.emptyView);
        await(() -> empty.getVisibility() == View.VISIBLE);
        empty.performClick();
        shadowOf(getMainLooper()).idle(); // lets ButterKnife's click debouncing enable clicks again
        assertEquals(MyPackagesActivity.class.getName(), shadowOf(dash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void storeRefusalAndNoNetworkAreShown() {
        DashBoardActivity dash = dashboard("guest1", "pass123");
        shadowOf(dash).clickMenuItem(R.id.action_book_a_service);
        GridView grid = shown(dash).getView().findViewById(R.id.gridView);
        await(() -> grid.getChildCount() == 3);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        BookServiceDetailsActivity store = (BookServiceDetailsActivity) follow(dash);
        RecyclerView list = store.findViewById(R.id.recyclerView);
        await(() -> list.getChildCount() == 2);
        list.getChildAt(0).findViewById(R.id.buyButton).performClick();
        yes();
        // Package 0 is already active for guest1, so the server refuses this second purchase with
        // the message shown.
        await(() -> "You already have an active subscription of this package".equals(snackbar(store)));

        ConnectivityManager cm = (ConnectivityManager) store.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        // Offline, the purchase stops after the confirmation with the network message.
        list.getChildAt(1).findViewById(R.id.buyButton).performClick();
        yes();
        await(() -> "No internet connection".equals(snackbar(store)));
        drawer(dash, R.id.nav_packages);
        MyPackagesActivity packs = (MyPackagesActivity) follow(dash);
        assertEquals("No internet connection", snackbar(packs));
        // Offline, My Packages shows only the snackbar, and no tab ever gets a view, so there is
        // no list.
        assertNull(page(packs));
    }

    @Test
    public void cancellingFromTheOrderListAsksAndReloadsTheList() {
        DashBoardActivity dash = dashboard("guest2", "pass456");
        drawer(dash, R.id.nav_orders);
        RecyclerView list = shown(dash).getView().findViewById(R.id.recyclerView);
        await(() -> list.getChildCount() == 2);
        ConnectivityManager cm = (ConnectivityManager) dash.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        list.getChildAt(0).findViewById(R.id.cancelOrder).performClick();
        // The confirmation appears before the network check, so even offline the user is asked
        // first.
        assertEquals("Are you sure want to cancel the Order?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        yes();
        await(() -> "No internet connection".equals(snackbar(dash)));

        // The saved NetworkInfo is put back, so the second attempt goes through to the server.
        shadowOf(cm).setActiveNetworkInfo(online);
        list.getChildAt(0).findViewById(R.id.cancelOrder).performClick();
        yes();
        // The list reloads in the dashboard itself, with no result code involved.
        await(() -> "Status : Cancelled".equals(text(list.getChildAt(0), R.id.statusView)));
        assertEquals("Your order ORD-7001 has been cancelled", snackbar(dash));
    }

    private static Fragment shown(AppCompatActivity activity) {
        // Idling first lets the transaction from a drawer or menu click commit, so the new
        // fragment is the one found.
        shadowOf(getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragmentHolder);
    }

    /** What the store's back sends to My Packages. */
    private static Intent packages(String category) {
        return new Intent().putExtra("categoryName", category).putExtra("from", "store");
    }

    /** Taps the positive button of the dialog shown last. */
    private static void yes() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog may be a framework or a support AlertDialog, and the cast picks the
        // matching getButton; any other Dialog type would throw.
        View button = dialog instanceof android.app.AlertDialog
                ? ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE)
                : ((android.support.v7.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE);
        button.performClick();
        // The idle runs the work the positive button posts before the caller inspects the screen.
        shadowOf(getMainLooper()).idle();
    }

    private static View picker(AppCompatActivity host) {
        shadowOf(getMainLooper()).idle();
        // The coupon picker is a DialogFragment added under the tag "fragment_count"; the idle
        // makes sure it has been added first.
        return ((DialogFragment) host.getSupportFragmentManager().findFragmentByTag("fragment_count")).getView();
    }

    /** The list of the My Packages tab on show, or null while it loads. */
    private static RecyclerView page(MyPackagesActivity packs) {
        for (Fragment f : packs.getSupportFragmentManager().getFragments()) {
            // Only the current pager page has its user-visible hint set; fragments without a view
            // are skipped, and the first match wins.
            if (f.getUserVisibleHint() && f.getView() != null) {
                return f.getView().findViewById(R.id.recyclerView);
            }
        }
        return null;
    }

    private static List<String> names(MyPackagesActivity packs) {
        List<String> names = new ArrayList<>();
        RecyclerView list = page(packs);
        // While the page is null, an empty list comes back, so checks on names keep waiting
        // instead of failing.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            names.add(text(list.getChildAt(i), R.id.packageNameView));
        }
        return names;
    }

    private static String coupons(MyPackagesActivity packs) {
        RecyclerView list = page(packs);
        // An empty string covers both a loading page and an empty list, so checks on the coupon
        // text keep waiting rather than throwing.
        return list == null || list.getChildCount() == 0 ? "" : text(list.getChildAt(0), R.id.couponLeftView);
    }
}
