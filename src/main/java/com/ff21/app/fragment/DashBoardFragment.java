/*
 * Shows the dashboard screen: a greeting built from the stored user name, a two-column payment
 * summary with labels on one side and rupee amounts on the other, and a grid of quick links.
 * onViewCreated runs showGreeting to fill the label column and then loadPaymentInfo.
 * loadPaymentInfo first fills the amount column from a JSON array cached in preferences, or from
 * five placeholders, and then, when online, calls fetchPaymentStatement. That call clears the
 * column, redraws it from the server's billing summary and caches the new values. The host
 * activity is cast to DashBoardActivity and to OnServiceSelectedListener, so it must be both.
 */
package com.ff21.app.fragment;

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
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.BindArray;
import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.ff21.app.R;
import com.ff21.app.activity.DashBoardActivity;
import com.ff21.app.adapter.QuickLinksAdapter;
import com.ff21.app.api.ApiService;
import com.ff21.app.api.RetrofitClient;
import com.ff21.app.model.BillingSummary;
import com.ff21.app.model.BillingSummaryResponse;
import com.ff21.app.touch.OnServiceSelectedListener;
import com.ff21.app.ui.LatoBoldTextView;
import com.ff21.app.ui.LatoTextView;
import com.ff21.app.util.AppLog;
import com.ff21.app.util.NetworkUtils;
import com.ff21.app.util.PrefsHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.lang.reflect.Type;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link DashBoardFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class DashBoardFragment extends Fragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;

    @BindView(R.id.greetUserView)
    LatoBoldTextView greetUserView;

    @BindView(R.id.labelsLayout)
    LinearLayout labelsLayout;

    @BindView(R.id.paymentInfoLayout)
    LinearLayout paymentInfoLayout;

    @BindView(R.id.gridView)
    GridView gridView;

    @BindArray(R.array.payment_labels)
    String[] paymentLabels;

    @BindArray(R.array.quick_link_title)
    String[] quickLinkTitles;

    @BindColor(R.color.black)
    int black;

    @BindString(R.string.error_no_network)
    String errorNetwork;

    /**
     * Read from the arguments in onCreate and pushed to the toolbar on every onResume; stays null
     * when the fragment was built without arguments.
     */
    private String param1;

    /**
     * Last amounts received from the server, in the fixed five-value order; null until a fetch
     * succeeds on this instance.
     */
    private String[] paymentValues = null;

    public DashBoardFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment DashBoardFragment.
     */
    public static DashBoardFragment newInstance(String param1, String param2) {
        DashBoardFragment fragment = new DashBoardFragment();
        // Both strings go into the arguments Bundle so they survive fragment recreation; onCreate
        // reads back only ARG_PARAM1.
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    private void fetchPaymentStatement(){
        // Prefix for every amount row: the Rs string resource plus two spaces, so an amount "500"
        // is shown as that text, two spaces, then "500".
        final String rupee = getActivity().getString(R.string.Rs) + "  ";
        ApiService service = RetrofitClient.getClient().create(ApiService.class);
        // Falls back to "1" when no userId has been stored.
        String userId = (String) PrefsHelper.getPreference(getActivity(),"userId","1");
        Call<BillingSummaryResponse> call = service.getPaymentStatement(userId);
        // The request runs asynchronously, and Retrofit delivers these callbacks on the main
        // thread, so they may touch views directly.
        call.enqueue(new Callback<BillingSummaryResponse>() {
            @Override
            public void onResponse(Call<BillingSummaryResponse> call, Response<BillingSummaryResponse> response) {
                // An answer that arrives after the user has left this screen is dropped.
                if (!isAdded())
                    return;
                if(response.isSuccessful()){
                    BillingSummaryResponse responseData = response.body();
                    // Logs the request URL together with the parsed body serialized back to JSON.
                    AppLog.logInfo("URL: "+call.request().url()+"Response :  "+new Gson().toJson(responseData));
                    // Only a message equal to "Success", ignoring case, is treated as data. Any
                    // other message, including an empty one, goes to the Snackbar branch below.
                    if(!TextUtils.isEmpty(responseData.getMessage())
                            && responseData.getMessage().equalsIgnoreCase("Success")){
                        BillingSummary summary = responseData.getUserData();
                        if(summary != null){
                            // Rows are drawn in this fixed order, the same five amounts
                            // PaymentSummaryFragment shows, deposit to available credit limit.
                            // loadPaymentInfo reads the cached array back in the same order, so
                            // both paths fill the info column identically.
                            paymentValues = new String[]{
                                    summary.getTotalDeposite(),
                                    summary.getTotalMonthlyCharges(),
                                    summary.getAdditionalCharges(),
                                    summary.getOutstandingCharges(),
                                    summary.getAvailableCreditLimit()
                            };
                            if(paymentValues != null){
                                // The cache is written before the redraw, so the next
                                // loadPaymentInfo can show these amounts at once, even when
                                // offline.
                                PrefsHelper.savePreference(getActivity(), "payStatementData",
                                        new Gson().toJson(paymentValues));
                                // Clearing first removes the placeholders or cached rows, so the
                                // column ends with exactly one row per value, matching the labels
                                // by position.
                                paymentInfoLayout.removeAllViews();
                                for(String value : paymentValues){
                                    addInfoRow(rupee+value, "info");
                                }
                            }
                        }
                    } else {
                        Snackbar.make(coordinatorLayout, responseData.getMessage(), Snackbar.LENGTH_LONG).show();
                    }
                } else {
                    // Non-2xx HTTP status: response.message() is the status reason phrase.
                    Snackbar.make(coordinatorLayout, response.message(), Snackbar.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<BillingSummaryResponse> call, Throwable t) {
                // Falls back to the literal "error" when the throwable carries no message.
                String errMsg = TextUtils.isEmpty(t.getLocalizedMessage())?"error":t.getLocalizedMessage();
                Snackbar.make(coordinatorLayout, errMsg, Snackbar.LENGTH_LONG).show();
            }
        });
    }

    private void addInfoRow(String title, String type){
        // Builds one 14sp black text row. The type picks the column: "label" is right-aligned into
        // labelsLayout, "info" is left-aligned into paymentInfoLayout, and any other type drops
        // the view unattached. The margins are in pixels.
        LatoTextView textView = new LatoTextView(getActivity());
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(4, 12, 0, 8);
        textView.setLayoutParams(params);
        textView.setTextColor(black);
        textView.setTextSize(14f);
        textView.setText(title);
        if(type.equalsIgnoreCase("label")){
            textView.setGravity(Gravity.END);
            labelsLayout.addView(textView);
        } else if(type.equalsIgnoreCase("info")){
            textView.setGravity(Gravity.START);
            paymentInfoLayout.addView(textView);
        } else {
            return;
        }
    }

    private void showGreeting(){
        // Defaults to "User" when no name is stored.
        String uName = (String) PrefsHelper.getPreference(getActivity(),"userName","User");
        String greet = uName;
        String[] arr = new String[0];
        if(!TextUtils.isEmpty(uName)){
            // Only the part before the first "-" is greeted. For "abc-xyz" arr is {"abc","xyz"}
            // and the text is "Hello abc". For "-x" arr[0] is empty, giving "Hello User". An empty
            // stored name leaves arr empty, so the raw empty string is shown.
            arr = uName.split("-");
        }
        if(arr.length > 0){
            greet = "Hello "+(TextUtils.isEmpty(arr[0])?"User":arr[0]);
        }
        greetUserView.setText(greet);
        // One right-aligned row per payment_labels entry, each with a colon appended; these line
        // up with the amount rows by position.
        for(String value : paymentLabels){
            addInfoRow(value+":", "label");
        }
    }

    private void loadPaymentInfo(){
        final String rupee = getActivity().getString(R.string.Rs) + "  ";
        // An empty default means no fetch has been cached yet.
        String payStatementData = (String) PrefsHelper.getPreference(getActivity(), "payStatementData", "");
        if(!TextUtils.isEmpty(payStatementData)){
            // The TypeToken makes Gson return a String[], matching what fetchPaymentStatement
            // saved.
            java.lang.reflect.Type listType = new TypeToken<String[]>() {}.getType();
            String[] data = new Gson().fromJson(payStatementData, listType);
            for (String value : data) {
                addInfoRow(rupee+value, "info");
            }
        } else {
            // Five placeholders, one per amount that fetchPaymentStatement writes, so the columns
            // stay aligned until real data arrives.
            String[] loading = {"Loading..","Loading..","Loading..","Loading..","Loading.."};
            for (String value : loading) {
                addInfoRow(value, "info");
            }
        }
        // Cached or placeholder rows stay on screen. Online, the fetch replaces them; offline,
        // only a Snackbar is added.
        if(NetworkUtils.isNetworkAvailable(getActivity())){
            fetchPaymentStatement();
        } else {
            Snackbar.make(coordinatorLayout, errorNetwork, Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_dash_board, container, false);
        // Must run before anything that reads the bound views, arrays, color or string, which all
        // stay null until bound.
        ButterKnife.bind(this, root);
        ((DashBoardActivity) getActivity()).onDashBoardShown();
        return root;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            param1 = getArguments().getString(ARG_PARAM1);
        }
        // Without this the fragment's onCreateOptionsMenu and onOptionsItemSelected are never
        // called.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_dash_board, menu);
        // The count is stored as a string, and the badge is drawn only when it differs from "0".
        String notificationCount = (String) PrefsHelper.getPreference(getActivity(),"notificationCount", "0");
        //refresh icon
        MenuItem item = menu.findItem(R.id.action_notifications);
        MenuItem homeItem = menu.findItem(R.id.action_home);
        // menu_dash_board is shared by the dashboard fragments; only this screen hides the home action.
        homeItem.setVisible(false);
        // The notification item's icon must be a LayerDrawable, because the badge is drawn into
        // one of its layers; any other drawable makes this cast throw.
        LayerDrawable icon = (LayerDrawable) item.getIcon();
        if(!notificationCount.equalsIgnoreCase("0")){
            NetworkUtils.setNotificationBadge(getActivity(), icon, notificationCount);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showGreeting();
        // Labels are added first, then the amount column is filled and the fetch is started; both
        // columns are built before the grid is set up.
        loadPaymentInfo();
        //init Grid View
        int[] iconIds = new int[]{R.drawable.ic_ql_packages,
                R.drawable.ic_ql_complaint,
                R.drawable.ic_ql_checkout,
                R.drawable.ic_ql_refer_friend,
                R.drawable.new_service,
                R.drawable.new_request};
        // Icons pair with quickLinkTitles by index, so the six ids must stay in the same order as
        // the title array.
        QuickLinksAdapter adapter = new QuickLinksAdapter(getActivity(), iconIds, quickLinkTitles);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                OnServiceSelectedListener listener = (OnServiceSelectedListener) getActivity();
                // The clicked title string, not its position, is what the activity receives.
                listener.onServiceSelected(quickLinkTitles[i]);
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.id.action_book_a_service:
                ((DashBoardActivity) getActivity()).openBookService();
                return true;
            case R.id.action_notifications:
                ((DashBoardActivity) getActivity()).openNotifications();
                return true;
        }
        // Items not handled here, such as any other menu entry, fall through to the default
        // handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        // Reset on each resume so the title is restored after returning from another screen.
        super.onResume();
        ((DashBoardActivity) getActivity()).setToolbarTitle(param1);
    }
}
