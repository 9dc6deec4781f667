/*
 * Shows a user's billing records for a chosen month and year. On create it checks the network and
 * asks the server for a billing summary. Each summary entry adds a month name and a year to two
 * spinner lists, and the years are made unique. The spinner listeners copy the picked items into
 * selectedMonth and selectedYear, and the submit button sends those two values to the details
 * call, whose records fill the RecyclerView. Both calls run asynchronously through Retrofit, share
 * the singleton loading dialog and report errors in a Snackbar on the coordinator layout.
 */
package com.ff21.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.ff21.app.R;
import com.ff21.app.adapter.BillingDetailsAdapter;
import com.ff21.app.api.ApiService;
import com.ff21.app.api.RetrofitClient;
import com.ff21.app.model.BillingRecord;
import com.ff21.app.model.BillingRecordListResponse;
import com.ff21.app.model.MonthlyBill;
import com.ff21.app.model.MonthlyBillListResponse;
import com.ff21.app.ui.LatoBoldTextView;
import com.ff21.app.ui.LoadingDialogManager;
import com.ff21.app.util.AppLog;
import com.ff21.app.util.NetworkUtils;
import com.ff21.app.util.PrefsHelper;

import retrofit2.Response;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BillingDetailsActivity extends AppCompatActivity {

    /**
     * The bound strings and views below are filled by the generated view binding when
     * ButterKnife.bind runs, so they are null before that call.
     */
    @BindString(R.string.error_no_network)
    String errorNetwork;
    @BindString(R.string.empty_payments)
    String emptyPayments;
    @BindString(R.string.Rs)
    String rupeeSymbol;

    @BindView(R.id.totalBillingView)
    LatoBoldTextView totalBillingView;

    @BindView(R.id.totalLayout)
    LinearLayout totalLayout;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.submitButton)
    Button submitButton;

    @BindView(R.id.monthSpinner)
    Spinner monthSpinner;
    @BindView(R.id.yearSpinner)
    Spinner yearSpinner;

    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;

    /**
     * totalAmount comes from the launch intent. selectedMonth and selectedYear stay null until a
     * spinner reports a selection, and are passed unchanged to the details call.
     */
    private String totalAmount, selectedMonth, selectedYear;

    private List<MonthlyBill> billingItems;

    /**
     * Spinner backing lists; both start empty and are filled only by the summary response, and
     * loadBillingYears is called only from onCreate.
     */
    ArrayList<String> monthList = new ArrayList<>();

    ArrayList<String> yearList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_billing_details);

        // totalAmount is read once here and later shown unchanged beside the records, so the total
        // on screen is not computed from the fetched data.
        if (getIntent().getExtras() != null) {
            totalAmount = getIntent().getStringExtra("total");
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.mipmap.back_arrow);
        toolbar.setTitle("Billing Details");
        setSupportActionBar(toolbar);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Binding must follow setContentView and come before any use of recyclerView, the spinners
        // or coordinatorLayout, which are null until this call.
        ButterKnife.bind(this);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // Without a network the summary is never requested and the spinners stay empty; nothing in
        // this class retries the request later.
        if (NetworkUtils.isNetworkAvailable(BillingDetailsActivity.this))
            loadBillingYears();
        else {
            Snackbar.make(coordinatorLayout, errorNetwork, Snackbar.LENGTH_LONG).show();
        }

        monthSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // The lists are empty before the summary arrives, so this guard avoids an index
                // error on an early callback; position indexes monthList directly because the
                // month adapter is built on that same list.
                if (monthList.size() > 0) {
                    selectedMonth = monthList.get(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        yearSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Same guard as the month spinner; position matches yearList because the year
                // adapter wraps that list after de-duplication.
                if (yearList.size() > 0) {
                    selectedYear = yearList.get(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_dash_board, menu);
        return true;
    }

    /**
     * Each handled menu item closes this screen with its own result code and an empty intent,
     * leaving the launching activity to act on the code; other items fall through to the default
     * handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        Intent intent;
        if (id == R.id.action_book_a_service) {
            intent = new Intent();
            setResult(111, intent);
            finish();
            return true;
        }
        if (id == R.id.action_home) {
            intent = new Intent();
            setResult(333, intent);
            finish();
            return true;
        }
        if (id == R.id.action_notifications) {
            intent = new Intent();
            setResult(222, intent);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Requests the billing summary for the stored user id and turns it into spinner choices. Every
     * callback path hides the dialog first, before any other UI work.
     */
    private void loadBillingYears() {
        final LoadingDialogManager progressDialog = LoadingDialogManager.getInstance();
        progressDialog.show(BillingDetailsActivity.this);
        ApiService apiService =
                RetrofitClient.getClient().create(ApiService.class);

        // The stored id is cast to String, so the preference must have been saved as a string; the
        // given default is used when no id was saved.
        String userId = (String) PrefsHelper.getPreference(BillingDetailsActivity.this, "userId", "1");
        retrofit2.Call<MonthlyBillListResponse> call = apiService.getBillingSummary(userId);

        call.enqueue(new retrofit2.Callback<MonthlyBillListResponse>() {
            @Override
            public void onResponse(retrofit2.Call<MonthlyBillListResponse> call, Response<MonthlyBillListResponse> response) {
                progressDialog.hide();
                if (response.isSuccessful()) {
                    MonthlyBillListResponse responsePacks = response.body();
                    AppLog.logInfo("Response :  " + new Gson().toJson(responsePacks));
                    // An empty summary leaves both spinners without adapters, so there is nothing
                    // to select.
                    if (responsePacks.getUserData().size() > 0) {
                        billingItems = responsePacks.getUserData();
                        // monthList keeps one entry per summary item, duplicates included, while
                        // yearList is de-duplicated next. Two entries in the same year give two
                        // month names but one year.
                        for (MonthlyBill item : billingItems) {
                            monthList.add(NetworkUtils.getMonthName(item.getMonth()));
                            yearList.add(item.getYear());
                        }

                        // Passing the years through a HashSet removes repeats but leaves them in
                        // the set's iteration order, not the order the server sent.
                        Set<String> unique = new HashSet<>();
                        unique.addAll(yearList);
                        yearList.clear();
                        yearList.addAll(unique);

                        ArrayAdapter<String> yearAdapter = new ArrayAdapter<String>(BillingDetailsActivity.this, android.R.layout.simple_spinner_dropdown_item, yearList);
                        yearSpinner.setAdapter(yearAdapter);
                        ArrayAdapter<String> monthAdapter = new ArrayAdapter<String>(BillingDetailsActivity.this, android.R.layout.simple_spinner_dropdown_item, monthList);
                        monthSpinner.setAdapter(monthAdapter);
                    }
                } else {
                    Snackbar.make(coordinatorLayout, response.message(), Snackbar.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<MonthlyBillListResponse> call, Throwable t) {
                progressDialog.hide();
                Snackbar.make(coordinatorLayout, TextUtils.isEmpty(t.getLocalizedMessage()) ? "error" : t.getLocalizedMessage(), Snackbar.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Sends whatever month and year the spinners last reported; with no network only a Snackbar is
     * shown.
     */
    @OnClick(R.id.submitButton)
    public void onSubmitClick() {
        if (NetworkUtils.isNetworkAvailable(BillingDetailsActivity.this))
            fetchBillingDetails(selectedMonth, selectedYear);
        else {
            Snackbar.make(coordinatorLayout, errorNetwork, Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Fetches the records for one month and year. The month arrives as the display name from the
     * spinner and is turned back into a number by getMonthNumber, which must accept the names that
     * getMonthName produced in loadBillingYears.
     */
    private void fetchBillingDetails(String month, String year) {
        final LoadingDialogManager progressDialog = LoadingDialogManager.getInstance();
        progressDialog.show(BillingDetailsActivity.this);
        ApiService apiService =
                RetrofitClient.getClient().create(ApiService.class);

        String userId = (String) PrefsHelper.getPreference(BillingDetailsActivity.this, "userId", "0");
        retrofit2.Call<BillingRecordListResponse> call = apiService.getBillingDetails(userId, NetworkUtils.getMonthNumber(month), year);

        call.enqueue(new retrofit2.Callback<BillingRecordListResponse>() {
            @Override
            public void onResponse(retrofit2.Call<BillingRecordListResponse> call, Response<BillingRecordListResponse> response) {
                progressDialog.hide();
                if (response.isSuccessful()) {
                    BillingRecordListResponse responsePacks = response.body();
                    AppLog.logInfo("Response :  " + new Gson().toJson(responsePacks));
                    // A non-empty result replaces the adapter with a new one for these records and
                    // shows the intent's total with the currency string in front.
                    if (responsePacks.getUserData().size() > 0) {
                        List<BillingRecord> records = responsePacks.getUserData();
                        BillingDetailsAdapter billingAdapter = new BillingDetailsAdapter(BillingDetailsActivity.this, records);
                        recyclerView.setAdapter(billingAdapter);
                        totalBillingView.setText(rupeeSymbol + " " + totalAmount);
                    } else {
                        // An empty result clears the previous month's records from the list.
                        recyclerView.setAdapter(null);
                        Toast.makeText(BillingDetailsActivity.this, emptyPayments, Toast.LENGTH_LONG).show();
                    }
                } else {
                    // A non-2xx HTTP reply shows the response's status message and leaves the
                    // previous list on screen.
                    Snackbar.make(coordinatorLayout, response.message(), Snackbar.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<BillingRecordListResponse> call, Throwable t) {
                progressDialog.hide();
                Snackbar.make(coordinatorLayout, TextUtils.isEmpty(t.getLocalizedMessage()) ? "error" : t.getLocalizedMessage(), Snackbar.LENGTH_LONG).show();
            }
        });
    }
}
