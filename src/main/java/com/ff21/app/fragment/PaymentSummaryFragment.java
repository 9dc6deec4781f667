/*
 * Shows the payment summary screen: a column of bold labels beside a column of amounts, and a list
 * of months that opens a detail screen. The amounts come from a JSON string array cached in
 * preferences under "payStatementData". Only when that cache is empty are placeholder rows shown
 * and the statement fetched; a successful fetch writes the cache and replaces the rows.
 * onCreateView binds the views and then runs setupPaymentViews and then setupYearList. Each of
 * those can start a Retrofit call, and both calls use the singleton LoadingDialogManager. The
 * toolbar title and menu actions are handed to the host DashBoardActivity.
 */
package com.ff21.app.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindArray;
import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.ff21.app.R;
import com.ff21.app.activity.DashBoardActivity;
import com.ff21.app.activity.PaymentDetailsActivity;
import com.ff21.app.adapter.YearAdapter;
import com.ff21.app.api.ApiService;
import com.ff21.app.api.RetrofitClient;
import com.ff21.app.model.BillingSummary;
import com.ff21.app.model.BillingSummaryResponse;
import com.ff21.app.model.MonthlyPayment;
import com.ff21.app.model.MonthlyPaymentListResponse;
import com.ff21.app.ui.LatoBoldTextView;
import com.ff21.app.ui.LatoTextView;
import com.ff21.app.ui.LoadingDialogManager;
import com.ff21.app.util.AppLog;
import com.ff21.app.util.NetworkUtils;
import com.ff21.app.util.PrefsHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.lang.reflect.Type;
import java.util.List;

public class PaymentSummaryFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Title passed to the host toolbar in onResume, read from the arguments in onCreate.
     */
    private String firstParam;
    private String secondParam;

    @BindView(R.id.labelsLayout)
    LinearLayout labelsLayout;
    @BindView(R.id.paymentInfoLayout)
    LinearLayout paymentInfoLayout;
    @BindView(R.id.yearList)
    ListView yearList;
    @BindView(R.id.emptyView)
    LatoBoldTextView emptyView;
    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;

    /**
     * Holds the five fetched amounts in a fixed order. The amount rows line up with the label rows
     * only by position, so this order must match the payment_labels array.
     */
    private String[] statementValues = null;
    /**
     * The same list is given to YearAdapter, so a clicked row's position indexes straight into it.
     */
    private List<MonthlyPayment> monthlyPayments;
    @BindArray(R.array.payment_labels)
    String[] paymentLabels;
    @BindColor(R.color.black)
    int black;
    @BindString(R.string.empty_payments)
    String emptyPayments;
    @BindString(R.string.error_no_network)
    String errorNetwork;

    public PaymentSummaryFragment() {
        // Required empty public constructor
    }

    /**
     * Stores both strings in the arguments Bundle rather than in fields, so onCreate can read them
     * back when the system re-creates the fragment.
     */
    public static PaymentSummaryFragment newInstance(String param1, String param2) {
        PaymentSummaryFragment fragment = new PaymentSummaryFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View parentView = inflater.inflate(R.layout.fragment_payment_summary, container, false);
        // Binding must come before the two setup calls, because both read and add to bound views.
        // Each new view starts with empty columns, so labels are added afresh every time.
        ButterKnife.bind(this,parentView);
        setupPaymentViews();
        setupYearList();
        return parentView;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            firstParam = getArguments().getString(ARG_PARAM1);
            secondParam = getArguments().getString(ARG_PARAM2);
        }
        // Makes the host route onCreateOptionsMenu and onOptionsItemSelected to this fragment.
        setHasOptionsMenu(true);


    }

    @Override
    public void onResume() {
        // The object getActivity() returns must be a DashBoardActivity, or this cast throws
        // ClassCastException. The title is set again every time this runs.
        super.onResume();
        ((DashBoardActivity) getActivity()).setToolbarTitle(firstParam);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_dash_board, menu);
        // A missing preference gives "0", so no badge is drawn until a count has been stored.
        String notificationCount=(String) PrefsHelper.getPreference(getActivity(), "notificationCount", "0");
        final MenuItem alertMenuItem = menu.findItem(R.id.action_notifications);
        // The cast needs the menu item's icon to be a layer-list drawable.
        LayerDrawable icon = (LayerDrawable) alertMenuItem.getIcon();
        // The badge is drawn for any stored value other than "0". For example, "3" draws a badge
        // showing 3.
        if (!notificationCount.equalsIgnoreCase("0")) {
            NetworkUtils.setNotificationBadge(getActivity(), icon,notificationCount);
        }
        super.onCreateOptionsMenu(menu,inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each of the three menu actions is passed to the host and returns true to mark the event
        // handled. Any other item goes to super.
        int id = item.getItemId();
        if (id == R.id.action_home) {
            ((DashBoardActivity) getActivity()).showDashboard();
            return true;
        }if (id == R.id.action_notifications) {
            ((DashBoardActivity) getActivity()).openNotifications();
            return true;
        }if (id == R.id.action_book_a_service) {
            ((DashBoardActivity) getActivity()).openBookService();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Fills both columns. One label row is always added per payment_labels entry, each ending in
     * "\t:". Then either the cached amounts or five placeholders go in the amount column.
     */
    private void setupPaymentViews(){
        emptyView.setVisibility(View.GONE);

        for (String label:paymentLabels
             ) {
            addPaymentRow(label+"\t:", "label");
        }
        String currency=getActivity().getString(R.string.Rs)+"  ";
        // The empty default sends a first launch down the fetch path.
        String existingData=(String) PrefsHelper.getPreference(getActivity(), "payStatementData", "");
        if (!TextUtils.isEmpty(existingData)){
            // Gson needs the array type to turn the cached JSON back into String[]. Each cached
            // value becomes a row made of the R.string.Rs text, two spaces and the value. On this
            // path no request is made, so the cached amounts are what is shown.
            Type listType = new com.google.gson.reflect.TypeToken<String[]>() {}.getType();
            Gson gson = new Gson();
            String[] savedValues=gson.fromJson(existingData,listType);

            for (String value:savedValues
                    ) {
                addPaymentRow(currency+value,"info");
            }

        }else{
            // Five placeholders match the five values a fetch produces. A successful response
            // clears them with removeAllViews before adding the real rows.
            String[] loadingValues=new String[]{"Loading..","Loading..","Loading..","Loading..","Loading.."};

            for (String value:loadingValues
                    ) {
                addPaymentRow(value,"info");
            }

            // With no network the placeholders stay and only the snackbar explains why.
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                fetchPaymentStatement();

            } else {
                Snackbar.make(coordinatorLayout, errorNetwork, Snackbar.LENGTH_LONG).show();
            }

        }
    }

    /**
     * Sends the statement request for the stored "userId" (default "1"). On a "Success" message
     * with user data, it builds the amounts, caches them and redraws the amount column. The
     * currency prefix is a final local so the anonymous callback can use it.
     */
    private void fetchPaymentStatement() {
        final LoadingDialogManager loadingDialog=LoadingDialogManager.getInstance();
        loadingDialog.show(getActivity());
        final String currency=getActivity().getString(R.string.Rs)+"  ";
        Call<BillingSummaryResponse> billingSummaryCall = RetrofitClient.getClient().create(ApiService.class).getPaymentStatement((String) PrefsHelper.getPreference(getActivity(), "userId", "1"));
        billingSummaryCall.enqueue(new Callback<BillingSummaryResponse>() {
            @Override
            public void onResponse(Call<BillingSummaryResponse> call, Response<BillingSummaryResponse> response) {
                // The dialog is hidden before the isAdded check, so it closes even when the answer
                // is dropped.
                loadingDialog.hide();
                // An answer that arrives after the user has left this screen is dropped.
                if (!isAdded())
                    return;
                if (response.isSuccessful()) {
                    BillingSummaryResponse responseData = response.body();
                    Gson gson=new Gson();
                    AppLog.logInfo("URL: "+call.request().url() + "Response :  " + gson.toJson(responseData));
                    // The match ignores case. Any other message is shown in a snackbar. A
                    // "Success" message with null user data changes nothing, so the placeholders
                    // stay.
                    if (responseData.getMessage().equalsIgnoreCase("Success")){
                        BillingSummary billingSummary = responseData.getUserData();
                        if (billingSummary!=null){
                            // The order is deposit, monthly charges, additional charges,
                            // outstanding charges and available credit limit. The label column
                            // pairs with this order by position.
                            statementValues=new String[]{billingSummary.getTotalDeposite()
                                    ,billingSummary.getTotalMonthlyCharges()
                                    ,billingSummary.getAdditionalCharges()
                                    ,billingSummary.getOutstandingCharges()
                                    ,billingSummary.getAvailableCreditLimit()};

                            // Cache the fetched values and replace the placeholder rows
                            PrefsHelper.savePreference(getActivity(),"payStatementData",new Gson().toJson(statementValues));
                            paymentInfoLayout.removeAllViews();
                            for (String value:statementValues
                                    ) {
                                addPaymentRow(currency+value,"info");
                            }
                        }

                    }else{
                        Snackbar.make(coordinatorLayout, responseData.getMessage(), Snackbar.LENGTH_LONG).show();
                    }
                } else {
                    // On a non-2xx status, Retrofit's response message (the HTTP reason phrase) is
                    // shown.
                    Snackbar.make(coordinatorLayout, response.message(), Snackbar.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<BillingSummaryResponse> call, Throwable t) {
                loadingDialog.hide();
                // Falls back to "error" when the throwable has no localized message.
                Snackbar.make(coordinatorLayout, TextUtils.isEmpty(t.getLocalizedMessage())?"error":t.getLocalizedMessage(), Snackbar.LENGTH_LONG).show();
            }

        });

    }

    /**
     * Builds one text row and adds it to a column by type. "label" gives a bold, end-aligned row
     * in labelsLayout. "info" gives a start-aligned row in paymentInfoLayout. Any other type
     * creates a view but adds it nowhere.
     */
    private void addPaymentRow(String text, String type){

        LatoTextView textView=new LatoTextView(getActivity());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // setMargins takes raw pixels, so these 8s are not scaled by screen density.
        layoutParams.setMargins(8, 8, 0, 8);
        textView.setLayoutParams(layoutParams);
        textView.setTextColor(black);
        // TextView.setTextSize(float) reads the value as scaled pixels, so 14 follows the user's
        // font-size setting.
        textView.setTextSize(14);
        textView.setText(text);
        if (type.equalsIgnoreCase("label")) {
            textView.setGravity(Gravity.END);
            textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
            labelsLayout.addView(textView);
        }else if (type.equalsIgnoreCase("info")){
            textView.setGravity(Gravity.START);
            paymentInfoLayout.addView(textView);
        }

    }

    private void setupYearList() {
        // The listener is attached before the request, so it is already in place when the adapter
        // arrives.
        yearList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // monthlyPayments stays null until the months call succeeds with data, so clicks
                // before that do nothing.
                if (monthlyPayments != null) {
                    Intent paymentDetailsIntent = new Intent(getActivity(), PaymentDetailsActivity.class);
                    // The clicked entry's month and year are passed under the "month" and "year"
                    // extras. PaymentDetailsActivity uses them to load that month.
                    paymentDetailsIntent.putExtra("month", monthlyPayments.get(position).getMonth());
                    paymentDetailsIntent.putExtra("year", monthlyPayments.get(position).getYear());
                    startActivity(paymentDetailsIntent);
                }

            }
        });

        // With no network no request is made, so the list stays empty and the empty view stays
        // hidden.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            fetchPaymentYears();

        } else {
            Snackbar.make(coordinatorLayout, errorNetwork, Snackbar.LENGTH_LONG).show();
        }


    }

    /**
     * Requests the payment months for the stored "userId" (default "1") and fills yearList with
     * them.
     */
    private void fetchPaymentYears() {
        final LoadingDialogManager loadingDialog=LoadingDialogManager.getInstance();
        // Closes the statement call's dialog if still up, since the shared manager hides only the
        // latest one.
        loadingDialog.hide();
        loadingDialog.show(getActivity());
        Call<MonthlyPaymentListResponse> yearListCall = RetrofitClient.getClient().create(ApiService.class).getPayments((String) PrefsHelper.getPreference(getActivity(), "userId", "1"));
        yearListCall.enqueue(new Callback<MonthlyPaymentListResponse>() {
            @Override
            public void onResponse(Call<MonthlyPaymentListResponse> call, Response<MonthlyPaymentListResponse> response) {
                loadingDialog.hide();
                if (response.isSuccessful()) {
                    MonthlyPaymentListResponse responseData = response.body();
                    Gson gson=new Gson();
                    AppLog.logInfo("URL: "+call.request().url() + "Response :  " + gson.toJson(responseData));
                    // The empty check comes first, so a null or empty message is skipped before
                    // equalsIgnoreCase runs. Any message other than "Success" leaves the list as
                    // it was.
                    if (!TextUtils.isEmpty(responseData.getMessage()) && responseData.getMessage().equalsIgnoreCase("Success")) {
                        // A null list and a zero-size list are handled the same way: the adapter
                        // is cleared and the empty text is shown.
                        if (responseData.getUserData()!=null && responseData.getUserData().size()>0) {
                            monthlyPayments = responseData.getUserData();
                            YearAdapter adapter = new YearAdapter(getActivity(), monthlyPayments);
                            yearList.setAdapter(adapter);
                        }else{
                            yearList.setAdapter(null);
                            emptyView.setVisibility(View.VISIBLE);
                            emptyView.setText(emptyPayments);
                        }
                    }

                } else {
                    Snackbar.make(coordinatorLayout, response.message(), Snackbar.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<MonthlyPaymentListResponse> call, Throwable t) {
                loadingDialog.hide();
                // Uses the same "error" fallback as the statement call when the failure has no
                // message.
                Snackbar.make(coordinatorLayout, TextUtils.isEmpty(t.getLocalizedMessage())?"error":t.getLocalizedMessage(), Snackbar.LENGTH_LONG).show();
            }

        });

    }


}
