/*
 * Lists payment receipts for one month and year passed in the launching intent, and lets the user
 * ask the server to email a receipt for that period. onCreate reads the month and year into
 * fields, titles the toolbar, and calls loadPayments, which fills the RecyclerView from the server
 * reply. The menu's receipt item opens a confirmation dialog whose Proceed button calls
 * requestReceipt with the same stored month and year. A connectivity check comes before each
 * request, each request shows the shared loading dialog, and each callback hides it first.
 */
package com.ff21.app.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.ff21.app.R;
import com.ff21.app.adapter.PaymentDetailsAdapter;
import com.ff21.app.model.MessageOnlyResponse;
import com.ff21.app.model.PaymentReceipt;
import com.ff21.app.model.PaymentReceiptListResponse;
import com.ff21.app.api.ApiService;
import com.ff21.app.api.RetrofitClient;
import com.ff21.app.ui.LoadingDialogManager;
import com.ff21.app.util.AppLog;
import com.ff21.app.util.NetworkUtils;
import com.ff21.app.util.PrefsHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;

public class PaymentDetailsActivity extends AppCompatActivity {

    /**
     * Filled from the intent extras in onCreate and reused by the receipt dialog; they stay empty
     * when the activity is started without extras.
     */
    String selectedMonth = "";
    String selectedYear = "";
    /**
     * Bound by ButterKnife.bind in onCreate, so these fields are null until that call.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;
    @BindString(R.string.error_no_network)
    String errorNetwork;
    @BindString(R.string.empty_payments)
    String emptyPayments;

    /**
     * Asks the server for the receipt of the given period; the reply carries only a message, which
     * is shown in a Snackbar when non-empty, and nothing on screen changes otherwise.
     */
    private void requestReceipt(String month, String year) {

        LoadingDialogManager dialog = LoadingDialogManager.getInstance();
        dialog.show(PaymentDetailsActivity.this);

        String user_id = (String) PrefsHelper.getPreference(this, "userId", "0");

        ApiService apiService = RetrofitClient.getClient().create(ApiService.class);
        Call<MessageOnlyResponse> call = apiService.getPaymentReceipt(user_id, month, year);
        call.enqueue(new Callback<MessageOnlyResponse>() {

            @Override
            public void onResponse(Call<MessageOnlyResponse> call, Response<MessageOnlyResponse> response) {

                // Hidden before any branch so the loading dialog never stays up, whether the reply
                // is an error or carries no message.
                dialog.hide();

                // A non-2xx HTTP status is reported with the HTTP reason phrase from
                // response.message().
                if (!response.isSuccessful()) {
                    AppLog.logInfo("! response.isSuccessful()");
                    Snackbar.make(coordinatorLayout, response.message(), Snackbar.LENGTH_LONG).show();
                    return;
                }

                MessageOnlyResponse messageOnlyResponse = response.body();
                AppLog.logInfo("URL: " + call.request().url() + "Response :  " + new Gson().toJson(messageOnlyResponse));

                if (TextUtils.isEmpty(messageOnlyResponse.getMessage())) return;
                Snackbar.make(coordinatorLayout, messageOnlyResponse.getMessage(), Snackbar.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(Call<MessageOnlyResponse> call, Throwable throwable) {

                dialog.hide();

                // Falls back to the literal "error" when the exception has no localized message,
                // so the Snackbar always has text.
                String value = (TextUtils.isEmpty(throwable.getLocalizedMessage())) ? "error" : throwable.getLocalizedMessage();
                Snackbar.make(coordinatorLayout, value, Snackbar.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Builds a two-button confirmation; the positive button re-checks connectivity at click time,
     * since the network may have dropped after the screen loaded, and then requests the receipt
     * for selectedMonth and selectedYear.
     */
    private void showReceiptDialog(String title, String message, String positiveValue, String negativeValue) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(positiveValue, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {

                if (NetworkUtils.isNetworkAvailable(PaymentDetailsActivity.this))
                    requestReceipt(selectedMonth, selectedYear);
                else Snackbar.make(coordinatorLayout, errorNetwork, Snackbar.LENGTH_LONG).show();
            }
        });
        builder.setNegativeButton(negativeValue, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        builder.create().show();
    }

    /**
     * Fetches the receipts for the period and installs a new PaymentDetailsAdapter on success; an
     * empty message returns silently, and a message other than "Success" (compared ignoring case)
     * leaves the list unchanged without notice.
     */
    private void loadPayments(String month, String year) {

        LoadingDialogManager dialog = LoadingDialogManager.getInstance();
        dialog.show(PaymentDetailsActivity.this);

        String user_id = (String) PrefsHelper.getPreference(this, "userId", "0");

        ApiService apiService = RetrofitClient.getClient().create(ApiService.class);
        Call<PaymentReceiptListResponse> call = apiService.getPaymentDetails(user_id, month, year);
        call.enqueue(new Callback<PaymentReceiptListResponse>() {

            @Override
            public void onResponse(Call<PaymentReceiptListResponse> call, Response<PaymentReceiptListResponse> response) {

                dialog.hide();

                if (!response.isSuccessful()) {
                    Snackbar.make(coordinatorLayout, response.message(), Snackbar.LENGTH_LONG).show();
                    return;
                }

                PaymentReceiptListResponse paymentReceiptList = response.body();
                AppLog.logInfo("URL: " + call.request().url() + "Response :  " + new Gson().toJson(paymentReceiptList));

                if (TextUtils.isEmpty(paymentReceiptList.getMessage())) return;

                if (paymentReceiptList.getMessage().equalsIgnoreCase("Success")) {

                    // A null list and an empty list are handled the same way: the empty-payments
                    // text is toasted and the activity closes, since there is nothing to show.
                    if (paymentReceiptList.getUserData() != null && paymentReceiptList.getUserData().size() > 0) {

                        List<PaymentReceipt> receipts = paymentReceiptList.getUserData();
                        PaymentDetailsAdapter paymentDetailsAdapter = new PaymentDetailsAdapter(PaymentDetailsActivity.this, receipts);
                        // A fresh adapter is set on each successful load rather than updating an
                        // existing one.
                        recyclerView.setAdapter(paymentDetailsAdapter);

                    } else {
                        Toast.makeText(PaymentDetailsActivity.this, emptyPayments, Toast.LENGTH_LONG).show();
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(Call<PaymentReceiptListResponse> call, Throwable throwable) {

                dialog.hide();

                String value = (TextUtils.isEmpty(throwable.getLocalizedMessage())) ? "error" : throwable.getLocalizedMessage();
                Snackbar.make(coordinatorLayout, value, Snackbar.LENGTH_LONG).show();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_details);

        // Used as the toolbar title when no extras arrive; with extras, the title becomes the name
        // from NetworkUtils.getMonthName, a space, and the year.
        String title = "Details";
        if (getIntent().getExtras() != null) {

            selectedMonth = getIntent().getStringExtra("month");
            selectedYear = getIntent().getStringExtra("year");

            String selectedMonthName = NetworkUtils.getMonthName(selectedMonth);
            title = selectedMonthName + " " + selectedYear;
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setTitle(TextUtils.isEmpty(title) ? "Details" : title);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Binding happens after the toolbar setup but before any bound field is touched;
        // recyclerView and coordinatorLayout would still be null above this call.
        ButterKnife.bind(this);
        // Fixed size lets RecyclerView skip re-measuring itself when the adapter contents change.
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // Without a connection no request is made and the list stays empty; the screen is not
        // closed.
        if (NetworkUtils.isNetworkAvailable(PaymentDetailsActivity.this))
            loadPayments(selectedMonth, selectedYear);
        else Snackbar.make(coordinatorLayout, errorNetwork, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_payment, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // Only the receipt item is handled here; every other item falls through to the superclass.
        if (id == R.id.menu_receipt) {

            String title = "Payments";
            String message = "Payment receipt is generated. And will be sent to the registered Email id.";
            String positiveButtonValue = "Proceed";
            String negativeButtonValue = "Cancel";
            showReceiptDialog(title, message, positiveButtonValue, negativeButtonValue);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
