/*
 * Lets a user pick a billed month and year, lists that period's billing records with their sum,
 * and can ask the server to email a receipt. When the view is created it fetches the billing
 * periods, fills the month spinner with one label per bill and the year spinner with distinct
 * years, and stores each bill's total by month. The spinners write selectedMonth and selectedYear,
 * and the submit button passes them to loadBillDetails, either directly or through a confirmation
 * dialog when the checkbox is ticked. A receipt is requested only after a detail load that
 * returned records while the checkbox was still ticked.
 */
package com.ff21.app.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.ff21.app.R;
import com.ff21.app.activity.DashBoardActivity;
import com.ff21.app.adapter.BillingDetailsAdapter;
import com.ff21.app.api.ApiService;
import com.ff21.app.api.RetrofitClient;
import com.ff21.app.model.BillingRecordListResponse;
import com.ff21.app.model.MonthlyBill;
import com.ff21.app.model.MonthlyBillListResponse;
import com.ff21.app.model.MessageOnlyResponse;
import com.ff21.app.model.BillingRecord;
import com.ff21.app.ui.LatoBoldTextView;
import com.ff21.app.ui.LoadingDialogManager;
import com.ff21.app.util.AppLog;
import com.ff21.app.util.NetworkUtils;
import com.ff21.app.util.PrefsHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BillSummaryFragment extends Fragment {

    /**
     * Currency prefix placed before the summed amount in totalBillingView; it is resolved from
     * resources when the view is bound.
     */
    @BindString(R.string.Rs)
    String rupeeSymbol;

    @BindView(R.id.totalBillingView)
    LatoBoldTextView totalBillingView;

    /**
     * Bills from the last non-empty periods response, in server order. Each such response replaces
     * the whole list, and an empty response leaves it as it was.
     */
    private List<MonthlyBill> billList;

    /**
     * Both strings go into the arguments bundle so they survive re-creation. onCreate reads them
     * back and onResume uses param1 as the toolbar title, so newInstance("Billing", null) shows
     * "Billing" as the title.
     */
    public static BillSummaryFragment newInstance(String param1, String param2) {
        BillSummaryFragment fragment = new BillSummaryFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.monthSpinner)
    Spinner monthSpinner;

    @BindView(R.id.yearSpinner)
    Spinner yearSpinner;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;

    @BindView(R.id.totalLayout)
    LinearLayout totalLayout;

    @BindView(R.id.submitButton)
    Button submitButton;

    @BindView(R.id.checkBox)
    CheckBox checkBox;

    @BindString(R.string.error_no_network)
    String errorNetwork;

    @BindString(R.string.empty_payments)
    String emptyPayments;

    /**
     * Toolbar title from the "param1" argument; null when the fragment was made without arguments.
     */
    private String firstParam;
    private String secondParam;

    /**
     * Asks before the receipt flow. Proceed checks the network at the moment of the tap, then
     * loads details for the spinner fields as they stand at that moment, not as they were when the
     * dialog opened. Cancel only dismisses. The receipt request itself comes later, from
     * loadBillDetails, and only if records come back.
     */
    private void showConfirmDialog(String title, String message, String proceed, String cancel) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setTitle(title);
        alertDialogBuilder
                .setMessage(message)
                .setPositiveButton(proceed, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (NetworkUtils.isNetworkAvailable(getActivity())) {
                            loadBillDetails(selectedMonth, selectedYear);
                        } else {
                            Snackbar.make(coordinatorLayout, errorNetwork, Snackbar.LENGTH_LONG).show();
                        }
                    }
                })
                .setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();

    }

    /**
     * Requests the receipt for a month label and year. The month goes through
     * NetworkUtils.getMonthNumber, the same conversion loadBillDetails uses for its request. A
     * returned message is shown as is; an empty one shows nothing.
     */
    private void submitBill(String selectedMonth, String selectedYear) {

        LoadingDialogManager loadingDialog = LoadingDialogManager.getInstance();
        loadingDialog.show(getActivity());
        ApiService service = RetrofitClient.getClient().create(ApiService.class);
        // The user id falls back to "0" when the preference is unset.
        final Call<MessageOnlyResponse> call = service.getSubscriptionReceipt((String) PrefsHelper.getPreference(getActivity(), "userId", "0"), NetworkUtils.getMonthNumber(selectedMonth), selectedYear);
        call.enqueue(new Callback<MessageOnlyResponse>() {
            @Override
            public void onResponse(Call<MessageOnlyResponse> call, Response<MessageOnlyResponse> response) {

                // The loading dialog is hidden first in every callback, so it closes whether the
                // call succeeds, gets an HTTP error or fails outright.
                loadingDialog.hide();
                if (response.isSuccessful()) {
                    MessageOnlyResponse reports = response.body();
                    AppLog.logInfo("URL: " + call.request().url() + "Response :  " + new Gson().toJson(reports));
                    if (!TextUtils.isEmpty(reports.getMessage())) {

                        Snackbar.make(coordinatorLayout, reports.getMessage(), Snackbar.LENGTH_LONG).show();

                    }
                } else {
                    // A non-2xx answer shows the HTTP reason phrase from the response, not a
                    // message from the body.
                    Snackbar.make(coordinatorLayout, response.message(), Snackbar.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<MessageOnlyResponse> call, Throwable t) {

                loadingDialog.hide();
                // Transport or conversion failures show the throwable's localized message, or the
                // literal "error" when that message is null or empty.
                Snackbar.make(coordinatorLayout, !TextUtils.isEmpty(t.getLocalizedMessage()) ? t.getLocalizedMessage() : "error", Snackbar.LENGTH_LONG).show();
            }
        });

    }

    /**
     * Fetches the user's bills and rebuilds both spinners from them. The user id defaults to "1"
     * here when the preference is unset. An empty list leaves the spinners, billList and the
     * totals from any earlier load untouched.
     */
    private void loadBillingPeriods() {

        LoadingDialogManager loadingDialog = LoadingDialogManager.getInstance();
        loadingDialog.show(getActivity());
        ApiService service = RetrofitClient.getClient().create(ApiService.class);
        final Call<MonthlyBillListResponse> call = service.getBillingSummary((String) PrefsHelper.getPreference(getActivity(), "userId", "1"));
        call.enqueue(new Callback<MonthlyBillListResponse>() {
            @Override
            public void onResponse(Call<MonthlyBillListResponse> call, Response<MonthlyBillListResponse> response) {

                loadingDialog.hide();
                if (response.isSuccessful()) {
                    MonthlyBillListResponse reports = response.body();
                    AppLog.logInfo("URL: " + call.request().url() + "Response :  " + new Gson().toJson(reports));
                    // Only a non-empty list replaces the current data.
                    if (reports.getUserData().size() > 0) {
                        billList = reports.getUserData();
                        // The labels are built afresh. monthLabels keeps one entry per bill in
                        // server order, so a month spinner position matches the billList index.
                        monthLabels.clear();
                        yearLabels.clear();
                        for (MonthlyBill bill : billList) {
                            monthLabels.add(NetworkUtils.getMonthName(bill.getMonth()));
                            yearLabels.add(bill.getYear());
                        }
                        // Remove duplicate years
                        Set<String> itemSet = new HashSet<>();
                        // For example, bills for months 11 and 12 of 2019 and month 1 of 2020 give
                        // three month labels but only two years. After this step the year order is
                        // the HashSet's iteration order, not server order, so year spinner
                        // positions do not line up with billList.
                        itemSet.addAll(yearLabels);
                        yearLabels.clear();
                        yearLabels.addAll(itemSet);
                        // The adapters wrap the same lists the spinner listeners read, so a
                        // selected position indexes directly into monthLabels or yearLabels.
                        ArrayAdapter<String> yearAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, yearLabels);
                        yearSpinner.setAdapter(yearAdapter);
                        ArrayAdapter<String> monthAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, monthLabels);
                        monthSpinner.setAdapter(monthAdapter);
                        // Stores each bill's total under the month value the bill reports, for
                        // loadBillDetails to look up; the map keeps its entries across loads.
                        for (MonthlyBill bill : billList) {
                            totalsByMonth.put(bill.getMonth(), bill.getTotalBilling());
                        }
                    }
                } else {
                    Snackbar.make(coordinatorLayout, response.message(), Snackbar.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<MonthlyBillListResponse> call, Throwable t) {

                loadingDialog.hide();
                Snackbar.make(coordinatorLayout, !TextUtils.isEmpty(t.getLocalizedMessage()) ? t.getLocalizedMessage() : "error", Snackbar.LENGTH_LONG).show();
            }
        });

    }

    /**
     * Shows the records for one month and year and their sum. The month is a spinner label and is
     * converted with NetworkUtils.getMonthNumber, both for the totals lookup and for the request.
     */
    private void loadBillDetails(String selectedMonth, String selectedYear) {

        LoadingDialogManager loadingDialog = LoadingDialogManager.getInstance();
        loadingDialog.show(getActivity());
        // Looks up the total from the periods response for the converted month; HashMap.get
        // returns null when no entry matches.
        totalAmount = totalsByMonth.get(NetworkUtils.getMonthNumber(selectedMonth));
        AppLog.logInfo("Total : " + totalAmount);
        ApiService service = RetrofitClient.getClient().create(ApiService.class);
        // The user id defaults to "0" here, as in submitBill.
        final Call<BillingRecordListResponse> call = service.getBillingDetails((String) PrefsHelper.getPreference(getActivity(), "userId", "0"), NetworkUtils.getMonthNumber(selectedMonth), selectedYear);
        call.enqueue(new Callback<BillingRecordListResponse>() {
            @Override
            public void onResponse(Call<BillingRecordListResponse> call, Response<BillingRecordListResponse> response) {

                loadingDialog.hide();
                if (response.isSuccessful()) {
                    BillingRecordListResponse reports = response.body();
                    AppLog.logInfo("URL: " + call.request().url() + " \nBillDetailResponse : " + new Gson().toJson(reports));

                    // A successful answer with no records clears the list and the total and hides
                    // the total row, so figures from a previously shown month do not stay on
                    // screen.
                    if (reports.getUserData().size() > 0) {
                        // The shown sum is recomputed from the records as a float. For example,
                        // amounts 120.5 and 79.5 give 200.0, displayed as the rupee string, a
                        // space and "200.0".
                        float totalPrice = 0;
                        List<BillingRecord> list = reports.getUserData();
                        for (int i = 0; i < list.size(); ++i) {
                            totalPrice += list.get(i).getBillingAmount();
                            AppLog.logInfo("Total price : " + totalPrice);
                        }
                        BillingDetailsAdapter adapter = new BillingDetailsAdapter(getActivity(), list);
                        recyclerView.setAdapter(adapter);
                        // onSubmitClick hid the total row before the request; it becomes visible
                        // again only here, once records have arrived.
                        totalLayout.setVisibility(View.VISIBLE);
                        totalBillingView.setText(rupeeSymbol + " " + totalPrice);
                        AppLog.logInfo("Total PriceView: " + totalPrice);
                        // The receipt step reads the checkbox when the answer arrives. submitBill
                        // takes the selectedMonth and selectedYear fields rather than this
                        // method's arguments. Both callers pass those same fields, so the two
                        // differ only if a spinner moved while the request was running.
                        if (checkBox.isChecked()) {
                            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                                submitBill(BillSummaryFragment.this.selectedMonth, BillSummaryFragment.this.selectedYear);
                            } else {
                                Snackbar.make(coordinatorLayout, errorNetwork, Snackbar.LENGTH_LONG).show();
                            }
                        }
                    } else {
                        recyclerView.setAdapter(null);
                        totalBillingView.setText("");
                        totalLayout.setVisibility(View.GONE);

                        Toast.makeText(getActivity(), emptyPayments, Toast.LENGTH_LONG).show();
                    }
                } else {
                    Snackbar.make(coordinatorLayout, response.message(), Snackbar.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<BillingRecordListResponse> call, Throwable t) {

                loadingDialog.hide();
                Snackbar.make(coordinatorLayout, !TextUtils.isEmpty(t.getLocalizedMessage()) ? t.getLocalizedMessage() : "error", Snackbar.LENGTH_LONG).show();
            }
        });

    }

    /**
     * One label per bill, in the same order as billList; filled by loadBillingPeriods and read by
     * the month spinner listener.
     */
    ArrayList<String> monthLabels = new ArrayList<>();
    /**
     * Distinct years backing the year spinner.
     */
    ArrayList<String> yearLabels = new ArrayList<>();
    /**
     * Bill totals keyed by the month value each bill reports.
     */
    HashMap<String, String> totalsByMonth = new HashMap<>();
    /**
     * Month label last picked in the spinner. It stays null until a pick happens after labels
     * exist, and is passed as is to loadBillDetails.
     */
    private String selectedMonth;
    private String selectedYear;
    private String totalAmount;

    /**
     * Binds views before any use, sets up a vertical list and hides the total row until records
     * load. It starts the periods request only when the network is up; otherwise only the network
     * error snackbar shows and the spinners stay empty.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_billing_details, container, false);
        ButterKnife.bind(this, view);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        totalLayout.setVisibility(View.GONE);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            loadBillingPeriods();
        } else {
            Snackbar.make(coordinatorLayout, errorNetwork, Snackbar.LENGTH_LONG).show();
        }

        monthSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int position, long id) {
                // The guard ignores selections while no labels are loaded, leaving selectedMonth
                // as it was.
                if (monthLabels.size() > 0) {
                    selectedMonth = monthLabels.get(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }

        });

        yearSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int position, long id) {
                // Same guard as the month spinner, applied to the distinct year list.
                if (yearLabels.size() > 0) {
                    selectedYear = yearLabels.get(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }

        });

        return view;
    }

    /**
     * Reads the factory arguments and registers for the options menu, which enables
     * onCreateOptionsMenu and onOptionsItemSelected.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        if (getArguments() != null) {
            firstParam = getArguments().getString("param1");
            secondParam = getArguments().getString("param2");
        }

        setHasOptionsMenu(true);
    }

    /**
     * Sets the toolbar title each time the fragment returns to the front; the cast requires the
     * host to be DashBoardActivity.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((DashBoardActivity) getActivity()).setToolbarTitle(firstParam);
    }

    /**
     * Inflates the dashboard menu and badges the notifications icon when the stored count is
     * anything other than "0", compared ignoring case. The cast requires that icon to be a
     * LayerDrawable.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_dash_board, menu);

        String notificationCount = (String) PrefsHelper.getPreference(getActivity(), "notificationCount", "0");
        MenuItem menuItem = menu.findItem(R.id.action_notifications);
        LayerDrawable icon = (LayerDrawable) menuItem.getIcon();
        if (!notificationCount.equalsIgnoreCase("0")) {
            NetworkUtils.setNotificationBadge(getActivity(), icon, notificationCount);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * The notification, book-a-service and home items are handed to the host activity and
     * consumed; any other item goes to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {

            case R.id.action_notifications:
                ((DashBoardActivity) getActivity()).openNotifications();
                return true;

            case R.id.action_book_a_service:
                ((DashBoardActivity) getActivity()).openBookService();
                return true;

            case R.id.action_home:
                ((DashBoardActivity) getActivity()).showDashboard();
                return true;

            default:
                break;
        }

        return super.onOptionsItemSelected(menuItem);
    }


    /**
     * Hides the total row first so an old total does not show while new data loads. With the
     * checkbox ticked, the confirmation dialog opens and the network check waits for Proceed.
     * Otherwise the network is checked now and the details load directly.
     */
    @OnClick(R.id.submitButton)
    public void onSubmitClick() {

        totalLayout.setVisibility(View.GONE);

        if (checkBox.isChecked()) {
            showConfirmDialog("Receipt", "Billing receipt will be generated and sent to your registered Email id.", "Proceed", "Cancel");

        } else {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                loadBillDetails(selectedMonth, selectedYear);
            } else {
                Snackbar.make(coordinatorLayout, errorNetwork, Snackbar.LENGTH_LONG).show();
            }
        }
    }

}
