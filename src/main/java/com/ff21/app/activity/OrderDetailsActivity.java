/*
 * Shows either one order or one subscribed package, chosen by the "gson_DetailsType" intent extra,
 * and lets the user cancel that order or spend coupons from that package. onCreate reads the
 * extras, hides the content and starts fetchOrderDetails or fetchPackageDetails. Their callbacks
 * reveal the content and pass the first returned record to showOrderDetail or showPackageDetail,
 * which fill the labelled views and store orderId, subscriptionId, couponsLeft and packageDetail.
 * orderButtonClick later reads those fields to open a cancel confirmation, open the coupon picker
 * or call placeOrder. A finished cancel closes the screen with result code 111; a placed order
 * closes it with 11.
 */
package com.ff21.app.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.ff21.app.R;
import com.ff21.app.api.ApiService;
import com.ff21.app.api.RetrofitClient;
import com.ff21.app.model.Order;
import com.ff21.app.model.OrderListResponse;
import com.ff21.app.model.PackageListResponse;
import com.ff21.app.model.ServicePackage;
import com.ff21.app.model.StatusResponse;
import com.ff21.app.fragment.CouponFragment;
import com.ff21.app.touch.OnDialogResultListener;
import com.ff21.app.ui.LatoBoldTextView;
import com.ff21.app.ui.LatoTextView;
import com.ff21.app.ui.LoadingDialogManager;
import com.ff21.app.util.AppLog;
import com.ff21.app.util.NetworkUtils;
import com.ff21.app.util.PrefsHelper;

import retrofit2.Response;

/**
 * Implements OnDialogResultListener so that a dialog opened from this screen can report a placed
 * order through onDialogResult, which then closes the screen.
 */
public class OrderDetailsActivity extends AppCompatActivity implements OnDialogResultListener {


    /**
     * Set from resources by OrderDetailsActivity_ViewBinding during ButterKnife.bind. It is shown
     * whenever a network check fails, both in onCreate and in the cancel confirmation.
     */
    @BindString(R.string.error_no_network)
    String errorNetwork;
    /**
     * Placed between the "Package Cost : " label and the amount in both show methods.
     */
    @BindString(R.string.Rs)
    String rupeeSymbol;

    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.packageNameView)
    LatoBoldTextView packageNameView;
    @BindView(R.id.packageDescriptionView)
    LatoTextView packageDescriptionView;
    @BindView(R.id.packageCostView)
    LatoTextView packageCostView;
    @BindView(R.id.couponDescriptionView)
    LatoTextView couponDescriptionView;
    @BindView(R.id.expiryDateView)
    LatoTextView expiryDateView;
    @BindView(R.id.availableOnView)
    LatoTextView availableOnView;
    @BindView(R.id.couponLeftView)
    LatoTextView couponLeftView;
    @BindView(R.id.orderTimeView)
    LatoTextView orderTimeView;
    @BindView(R.id.orderButton)
    Button orderButton;
    @BindView(R.id.parentLayout)
    RelativeLayout parentLayout;
    @BindView(R.id.expiryDetailView)
    LatoTextView expiryDetailView;

    /**
     * detailsType holds "OD" or "PD" and decides both the fetch in onCreate and the action in
     * orderButtonClick. packageId and subscriptionId start from intent extras. orderId,
     * couponsLeft and a fresh subscriptionId are written by the show methods after a fetch
     * succeeds, so the order button depends on a completed fetch.
     */
    private String detailsType = "", couponsLeft, packageId = "", subscriptionId = "", orderId = "";
    /**
     * The last package shown, kept so orderButtonClick can hand it to CouponFragment as Gson JSON.
     */
    private ServicePackage packageDetail;


    /**
     * Fills the views from an order record and keeps its order and subscription ids for a later
     * cancel. In this mode the coupon description is always hidden and the expiry line is always
     * shown.
     */
    private void showOrderDetail(Order userData) {
        packageNameView.setText(userData.getOrderTitle());
        packageDescriptionView.setText(userData.getOrderDescription());

        orderId = userData.getOrderId();
        subscriptionId = userData.getSubscriptionId();

        // A cancellable value other than "1" or "0" leaves the button visibility as it was.
        if (userData.getCancellable().equalsIgnoreCase("1")) {
            orderButton.setVisibility(View.VISIBLE);
        } else if (userData.getCancellable().equalsIgnoreCase("0")) {
            orderButton.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(String.valueOf(userData.getPackageCost()))) {
            packageCostView.setVisibility(View.VISIBLE);
            // The bold black span runs from 0 to 15, the length of "Package Cost : ", so only the
            // label is styled. The rupee symbol and amount that follow keep the view's own style.
            SpannableString ss1 = new SpannableString("Package Cost : " + rupeeSymbol + " " + userData.getPackageCost());
            ss1.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 0, 15, 0);
            ss1.setSpan(new StyleSpan(Typeface.BOLD), 0, 15, 0);
            packageCostView.setText(ss1);
        } else {
            packageCostView.setVisibility(View.GONE);
        }


        couponDescriptionView.setVisibility(View.GONE);
        expiryDateView.setVisibility(View.VISIBLE);
        // The expiry is formatted by NetworkUtils.formatDateTime. The span end of 9 is the length
        // of "Expiry : ".
        SpannableString ss1 = new SpannableString("Expiry : " +
                NetworkUtils.formatDateTime(this, userData.getExpiryDateTime()));
        ss1.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 0, 9, 0);
        ss1.setSpan(new StyleSpan(Typeface.BOLD), 0, 9, 0);
        expiryDateView.setText(ss1);


        // This and the next two blocks follow one pattern: show a labelled line only when its
        // value is non-empty, otherwise hide the view.
        if (!TextUtils.isEmpty(userData.getAvailableOn())) {
            availableOnView.setVisibility(View.VISIBLE);
            SpannableString ss4 = new SpannableString("Available On : " + userData.getAvailableOn());
            ss4.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 0, 15, 0);
            ss4.setSpan(new StyleSpan(Typeface.BOLD), 0, 15, 0);
            availableOnView.setText(ss4);
        } else {
            availableOnView.setVisibility(View.GONE);
        }


        if (!TextUtils.isEmpty(userData.getDateAndTime())) {
            orderTimeView.setVisibility(View.VISIBLE);
            SpannableString ss5 = new SpannableString("Order Timing : " + userData.getDateAndTime());
            ss5.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 0, 15, 0);
            ss5.setSpan(new StyleSpan(Typeface.BOLD), 0, 15, 0);
            orderTimeView.setText(ss5);
        } else {
            orderTimeView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(userData.getCouponCount())) {
            couponLeftView.setVisibility(View.VISIBLE);
            // The span end of 19 is the length of "Consumed Coupons : ".
            SpannableString ss2 = new SpannableString("Consumed Coupons : " + userData.getCouponCount());
            ss2.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 0, 19, 0);
            ss2.setSpan(new StyleSpan(Typeface.BOLD), 0, 19, 0);
            couponLeftView.setText(ss2);
        } else {
            couponLeftView.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the views from a package record and stores subscriptionId, couponsLeft and the whole
     * record, which orderButtonClick needs to decide how to order. The blocks run in a fixed order
     * and later blocks may hide views that earlier ones showed. The orderable block at the end has
     * the final say on the button, the availability line and the expiry detail.
     */
    private void showPackageDetail(
            ServicePackage servicePackage) {

        //  Set data to views
        subscriptionId = servicePackage.getSubscriptionId();
        packageNameView.setText(servicePackage.getPackageName());
        packageDescriptionView.setText(servicePackage.getPackageDescription());
        couponsLeft = servicePackage.getRemainingCoupons();
        packageDetail = servicePackage;

        if(!TextUtils.isEmpty(servicePackage.getExpiryDate())){
            expiryDateView.setVisibility(View.VISIBLE);
            SpannableString ss1 = new SpannableString("Expiry : " + servicePackage.getExpiryDate());
            ss1.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 0, 9, 0);
            ss1.setSpan(new StyleSpan(Typeface.BOLD), 0, 9, 0);
            expiryDateView.setText(ss1);
        }else{
            expiryDateView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(servicePackage.getRemainingCoupons())) {
            couponLeftView.setVisibility(View.VISIBLE);
            SpannableString ss5;
            // With coupons left, the label reads for example "Coupons Left : 3 of 10" (remaining
            // of total). At "0" the total is dropped and it reads "Coupons Left : 0".
            if (!servicePackage.getRemainingCoupons().equalsIgnoreCase("0")) {
                ss5 = new SpannableString("Coupons Left : " + servicePackage.getRemainingCoupons() + " of " + servicePackage.getCouponCount());
                ss5.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 0, 15, 0);
                ss5.setSpan(new StyleSpan(Typeface.BOLD), 0, 15, 0);
            } else {
                ss5 = new SpannableString("Coupons Left : " + servicePackage.getRemainingCoupons());
                ss5.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 0, 15, 0);
                ss5.setSpan(new StyleSpan(Typeface.BOLD), 0, 15, 0);
            }

            couponLeftView.setText(ss5);
        } else {
            couponLeftView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(String.valueOf(servicePackage.getPackageCost()))) {
            packageCostView.setVisibility(View.VISIBLE);
            SpannableString ss1;
            ss1 = new SpannableString("Package Cost : " + rupeeSymbol + " " + servicePackage.getPackageCost());
            ss1.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 0, 15, 0);
            ss1.setSpan(new StyleSpan(Typeface.BOLD), 0, 15, 0);
            packageCostView.setText(ss1);
        } else {
            packageCostView.setVisibility(View.GONE);
        }

        // "Yes" hides the description, availability and timing lines. "No" shows each one only
        // when it has text. Any other value leaves all three as they were.
        if (servicePackage.getIsAuto().equalsIgnoreCase("Yes")) {
            couponDescriptionView.setVisibility(View.GONE);
            availableOnView.setVisibility(View.GONE);
            orderTimeView.setVisibility(View.GONE);
        } else if (servicePackage.getIsAuto().equalsIgnoreCase("No")) {

            if (!TextUtils.isEmpty(servicePackage.getCouponDescription())) {
                couponDescriptionView.setVisibility(View.VISIBLE);
                SpannableString ss3 = new SpannableString("Coupon Description : " + servicePackage.getCouponDescription());
                // The span end of 21 is the length of "Coupon Description : ".
                ss3.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 0, 21, 0);
                ss3.setSpan(new StyleSpan(Typeface.BOLD), 0, 21, 0);
                couponDescriptionView.setText(ss3);
            } else {
                couponDescriptionView.setVisibility(View.GONE);
            }


            if (!TextUtils.isEmpty(servicePackage.getAvailableOn())) {
                availableOnView.setVisibility(View.VISIBLE);
                SpannableString ss4 = new SpannableString("Available On : " + servicePackage.getAvailableOn());
                ss4.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 0, 15, 0);
                ss4.setSpan(new StyleSpan(Typeface.BOLD), 0, 15, 0);
                availableOnView.setText(ss4);
            } else {
                availableOnView.setVisibility(View.GONE);
            }

            // The order timing line appears only when the package is orderable and has a non-empty
            // time window.
            if (servicePackage.getOrderable().equalsIgnoreCase("1")
                    && !TextUtils.isEmpty(servicePackage.getOrderBetweenTime())) {
                orderTimeView.setVisibility(View.VISIBLE);
                SpannableString ss5 = new SpannableString("Order Timing : " + servicePackage.getOrderBetweenTime());
                ss5.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 0, 15, 0);
                ss5.setSpan(new StyleSpan(Typeface.BOLD), 0, 15, 0);
                orderTimeView.setText(ss5);
            } else {
                orderTimeView.setVisibility(View.GONE);
            }


        }

        // Orderable "1" shows the button unless timeExpired is "1"; in that case the server's
        // expired message replaces the button. Orderable "0" hides the button and the availability
        // line and shows a fixed "Expired" text. A timeExpired other than "1" or "0" leaves the
        // button visible and expiryDetailView untouched.
        if (servicePackage.getOrderable().equalsIgnoreCase("1")) {
            orderButton.setVisibility(View.VISIBLE);
            if (servicePackage.getTimeExpired().equalsIgnoreCase("1")) {
                expiryDetailView.setVisibility(View.VISIBLE);
                expiryDetailView.setText(servicePackage.getExpiredMessage());
                orderButton.setVisibility(View.GONE);
            } else if (servicePackage.getTimeExpired().equalsIgnoreCase("0")) {
                expiryDetailView.setVisibility(View.GONE);
                orderButton.setVisibility(View.VISIBLE);
            }
        } else if (servicePackage.getOrderable().equalsIgnoreCase("0")) {
            orderButton.setVisibility(View.GONE);
            availableOnView.setVisibility(View.GONE);
            expiryDetailView.setVisibility(View.VISIBLE);
            expiryDetailView.setText("Expired");
        }
    }

    /*
    *
    * fetchOrderDetails method fetches order detail using order id
    *
    * */
    private void fetchOrderDetails(String orderId) {
        //  Show progress dialog
        final LoadingDialogManager progressDialog =
                LoadingDialogManager.getInstance();
        // The loading dialog is hidden at the top of both callbacks, so every outcome after
        // enqueue closes it.
        progressDialog.show(this);

        // The user id is read from stored preferences, with "0" when none is saved. The call is
        // asynchronous, and Retrofit runs these callbacks on the main thread, so they can touch
        // views directly.
        RetrofitClient.getClient().create(ApiService.class).getOrderDetails(
                (String) PrefsHelper.getPreference(this, "userId", "0"), orderId)
                .enqueue(new retrofit2.Callback<OrderListResponse>() {
                    @Override
                    public void onResponse(retrofit2.Call<OrderListResponse> call, Response<OrderListResponse> response) {
                        //  Hide progress dialog
                        progressDialog.hide();
                        // The content hidden in onCreate is revealed on any server response, even
                        // an error one. After a network failure it stays hidden.
                        parentLayout.setVisibility(View.VISIBLE);

                        //  Parse response
                        if (response.isSuccessful()) {
                            //  Get body
                            OrderListResponse orderListResponse = response.body();

                            //  Log response
                            AppLog.logInfo("URL: " + call.request().url()
                                    + "\n Response : " + new Gson().toJson(orderListResponse));

                            //  Check status
                            if (!TextUtils.isEmpty(orderListResponse.getMessage())
                                    && orderListResponse.getMessage().endsWith("Success")) {
                                // A message ending in "Success" counts as success. Only the first
                                // record is shown; an empty list reveals the layout with its
                                // default texts.
                                if (orderListResponse.getUserData().size() > 0) {
                                    showOrderDetail(orderListResponse.getUserData().get(0));
                                }
                            } else {
                                // On a non-success message, the server's own message is the error
                                // shown.
                                Snackbar.make(coordinatorLayout,
                                        orderListResponse.getMessage(), Snackbar.LENGTH_LONG)
                                        .show();
                            }
                        } else {
                            Snackbar.make(coordinatorLayout, response.message(), Snackbar.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(retrofit2.Call<OrderListResponse> call, Throwable t) {
                        //  Hide progress dialog
                        progressDialog.hide();
                        // A failure with no localized message shows the literal text "error".
                        Snackbar.make(coordinatorLayout,
                                TextUtils.isEmpty(t.getLocalizedMessage()) ? "error"
                                        : t.getLocalizedMessage(), Snackbar.LENGTH_LONG)
                                .show();
                    }
                });
    }

    /*
    *
    * fetchPackageDetails method fetches package detail using package id and subscription id
    *
    * */
    private void fetchPackageDetails(String packId, String subId) {
        //  Show progress dialog
        final LoadingDialogManager progressDialog =
                LoadingDialogManager.getInstance();
        progressDialog.show(this);

        // Same flow as fetchOrderDetails, except that the package id and the subscription id are
        // both sent.
        RetrofitClient.getClient().create(ApiService.class).getMyPackageDetails(
                (String) PrefsHelper.getPreference(this, "userId", "0"), packId, subId)
                .enqueue(new retrofit2.Callback<PackageListResponse>() {
                    @Override
                    public void onResponse(retrofit2.Call<PackageListResponse> call, Response<PackageListResponse> response) {
                        //  Hide progress dialog
                        progressDialog.hide();
                        parentLayout.setVisibility(View.VISIBLE);

                        //  Parse response
                        if (response.isSuccessful()) {
                            //  Get body
                            PackageListResponse packageListResponse = response.body();

                            //  Log response
                            AppLog.logInfo("URL: " + call.request().url()
                                    + "\n Response : " + new Gson().toJson(packageListResponse));

                            //  Check status
                            if (!TextUtils.isEmpty(packageListResponse.getMessage())
                                    && packageListResponse.getMessage().endsWith("Success")) {
                                if (packageListResponse.getUserData().size() > 0) {
                                    // The same success rule applies: only the first record is
                                    // shown, through showPackageDetail.
                                    showPackageDetail(packageListResponse.getUserData().get(0));
                                }
                            } else {
                                Snackbar.make(coordinatorLayout,
                                        packageListResponse.getMessage(), Snackbar.LENGTH_LONG)
                                        .show();
                            }
                        } else {
                            Snackbar.make(coordinatorLayout, response.message(), Snackbar.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(retrofit2.Call<PackageListResponse> call, Throwable t) {
                        //  Hide progress dialog
                        progressDialog.hide();
                        Snackbar.make(coordinatorLayout,
                                TextUtils.isEmpty(t.getLocalizedMessage()) ? "error"
                                        : t.getLocalizedMessage(), Snackbar.LENGTH_LONG)
                                .show();
                    }
                });

    }

    /*
    *
    * placeOrder method is used to place new order
    *
    * */
    private void placeOrder(String packId, String couponCount, String subId) {
        //  Show progress dialog
        final LoadingDialogManager progressDialog =
                LoadingDialogManager.getInstance();
        progressDialog.show(this);

        // Spends couponCount coupons of the package for the subscription. orderButtonClick always
        // sends "1" here; when more than one coupon is left it opens CouponFragment instead.
        RetrofitClient.getClient().create(ApiService.class).spendCoupon(
                (String) PrefsHelper.getPreference(this, "userId", "0"),
                packId, couponCount, subId).enqueue(new retrofit2.Callback<StatusResponse>() {
            @Override
            public void onResponse(retrofit2.Call<StatusResponse> call, Response<StatusResponse> response) {
                //  Hide progress dialog
                progressDialog.hide();
                // An unsuccessful HTTP response keeps the screen open and shows its status
                // message.
                if (!response.isSuccessful()) {
                    Snackbar.make(coordinatorLayout, response.message(), Snackbar.LENGTH_LONG).show();
                    return;
                }
                StatusResponse statusResponse = response.body();

                //  Log response
                AppLog.logInfo("URL: " + call.request().url()
                        + "\n Response : " + new Gson().toJson(statusResponse));

                // Any successful HTTP response counts as a placed order: the status text is
                // toasted and the screen closes with result code 11, the same code that
                // onDialogResult uses.
                Toast.makeText(OrderDetailsActivity.this, statusResponse.getStatus(), Toast.LENGTH_SHORT).show();

                Intent intent = new Intent();
                setResult(11, intent);
                finish();
            }

            @Override
            public void onFailure(retrofit2.Call<StatusResponse> call, Throwable t) {
                //  Hide progress dialog
                progressDialog.hide();
                Snackbar.make(coordinatorLayout, TextUtils.isEmpty(t.getLocalizedMessage()) ? "error" : t.getLocalizedMessage(), Snackbar.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Builds a Yes/No confirmation. The ids are captured as final parameters, so the click
     * listener cancels the order that was shown when the dialog opened.
     */
    private void showConfirmDialog(String title, String message, String positive, String negative,
                                   final String orderId, final String subId) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(title);
        alertDialogBuilder.setMessage(message);
        alertDialogBuilder.setPositiveButton(positive,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Proceed with cancellation
                        // Check if network available
                        if (NetworkUtils.isNetworkAvailable(OrderDetailsActivity.this)) {
                            cancelOrder(orderId, subId);
                        } else {
                            //  Show error
                            Snackbar.make(coordinatorLayout,
                                    errorNetwork, Snackbar.LENGTH_LONG)
                                    .show();
                        }
                    }
                });

        alertDialogBuilder.setNegativeButton(negative,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only dismisses the dialog; the screen and its state are unchanged.
                        dialog.cancel();
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /*
     *
     * cancelOrder method cancels order
     *
     * */
    private void cancelOrder(String orderId, String subId) {
        //  Show progress dialog
        final LoadingDialogManager progressDialog =
                LoadingDialogManager.getInstance();
        progressDialog.show(this);
        // The service takes the subscription id before the order id, the reverse of this method's
        // parameter order.
        RetrofitClient.getClient().create(ApiService.class).cancelOrder(
                (String) PrefsHelper.getPreference(this, "userId", "0"), subId, orderId)
                .enqueue(new retrofit2.Callback<StatusResponse>() {
                    @Override
                    public void onResponse(retrofit2.Call<StatusResponse> call, Response<StatusResponse> response) {
                        //  Progress dialog hide
                        progressDialog.hide();

                        //  Check response
                        if (response.isSuccessful()) {
                            //  Get body
                            StatusResponse statusResponse = response.body();

                            //  Log response
                            AppLog.logInfo("URL: " + call.request().url()
                                    + "\n Response : " + new Gson().toJson(statusResponse));

                            //  Parse status
                            if (!TextUtils.isEmpty(statusResponse.getStatus())) {
                                // The screen closes with result code 111 only when the status text
                                // is non-empty. An empty status leaves the screen open with no
                                // message.
                                Toast.makeText(OrderDetailsActivity.this,
                                        statusResponse.getStatus(),
                                        Toast.LENGTH_SHORT)
                                        .show();
                                setResult(111);
                                finish();
                            }
                        } else {
                            //  Unsuccessful response: show its message
                            Snackbar.make(coordinatorLayout, response.message(),
                                    Snackbar.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(retrofit2.Call<StatusResponse> call, Throwable t) {
                        //  Progress dialog hide
                        progressDialog.hide();
                        // A failure with no localized message shows the literal text "error".
                        Snackbar.make(coordinatorLayout,
                                TextUtils.isEmpty(t.getLocalizedMessage()) ? "error"
                                        : t.getLocalizedMessage(),
                                Snackbar.LENGTH_LONG).show();
                    }
                });

    }

    /*
    *
    * onDialogResult closes the screen once an order has been placed
    *
    * */
    @Override
    public void onDialogResult(String message,
                                  boolean orderPlaced) {
        // Only a reported placed order closes the screen, with result code 11 as after placeOrder;
        // otherwise nothing changes.
        if (orderPlaced) {
            setResult(11);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes without setting a result, so the caller receives the default canceled result.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details);
        //  Toolbar initialization
        final Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        // Binding must follow setContentView and come before any use of the bound views or strings
        // below.
        ButterKnife.bind(this);

        // Without extras nothing is fetched and detailsType stays empty, so the order button then
        // does nothing.
        if (getIntent().getExtras() != null) {
            detailsType = getIntent().getExtras().getString("gson_DetailsType");
            packageId = getIntent().getExtras().getString("gson_PackageId");
            subscriptionId = getIntent().getExtras().getString("gson_SubscriptionId");
            //  Check network availability
            if (NetworkUtils.isNetworkAvailable(OrderDetailsActivity.this)) {
                // The content stays hidden until a fetch callback gets a server response.
                parentLayout.setVisibility(View.GONE);
                // In "OD" mode, the "gson_PackageId" extra is passed to fetchOrderDetails as the
                // order id.
                if (detailsType.equalsIgnoreCase("OD")) {
                    toolbar.setTitle("Order Details");
                    orderButton.setText("Cancel Order");
                    if (NetworkUtils.isNetworkAvailable(OrderDetailsActivity.this)) {
                        fetchOrderDetails(packageId);
                    } else {
                        //  No network available: show message
                        Snackbar.make(coordinatorLayout,
                                errorNetwork, Snackbar.LENGTH_LONG)
                                .show();
                    }
                } else if (detailsType.equalsIgnoreCase("PD")) {
                    toolbar.setTitle("Package Details");
                    orderButton.setText("Order Now");
                    if (NetworkUtils.isNetworkAvailable(OrderDetailsActivity.this)) {
                        fetchPackageDetails(packageId, subscriptionId);
                    } else {
                        //  No network available: show message
                        Snackbar.make(coordinatorLayout,
                                errorNetwork, Snackbar.LENGTH_LONG)
                                .show();
                    }
                }
            } else {
                //  No network available: show message
                Snackbar.make(coordinatorLayout,
                        errorNetwork, Snackbar.LENGTH_LONG)
                        .show();
            }
        }


        setSupportActionBar(toolbar);
        // Toolbar navigation goes back
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }

    /**
     * Wired by OrderDetailsActivity_ViewBinding to the order button through a debouncing click
     * listener.
     */
    @OnClick(R.id.orderButton)
    public void orderButtonClick() {
        if (detailsType.equalsIgnoreCase("OD")) {
            // Uses the orderId and subscriptionId stored by showOrderDetail, so it relies on a
            // completed order fetch.
            showConfirmDialog("Cancel Order?", "Are you sure want to cancel the Order?",
                    "Yes", "No", orderId, subscriptionId);
        } else if (detailsType.equalsIgnoreCase("PD")) {
            // With more than one coupon left, for example "4", the package goes to CouponFragment
            // as JSON so a count can be picked. With "1", "0" or no value, exactly one coupon is
            // ordered directly.
            if (!TextUtils.isEmpty(couponsLeft) && Integer.parseInt(couponsLeft) > 1) {
                AppLog.logInfo("CC  > 1 : Display POP-Up");
                CouponFragment.newInstance(new Gson().toJson(packageDetail), "")
                        .show(getSupportFragmentManager(),
                                "fragment_count");

            } else {
                AppLog.logInfo("CC - 1 : Order");
                //  Place order
                placeOrder(packageId, "1", subscriptionId);
            }
        }
    }
}
