/*
 * Shows Wi-Fi details as label/value rows in a vertical RecyclerView. Each time the view is
 * created it asks the server for the stored "userId" (default "0"), if the network is available. A
 * successful response with rows gets a WiFiDetailsAdapter; one with no rows clears the adapter and
 * shows the empty text. The toolbar title and menu actions are handed to the host
 * DashBoardActivity.
 */
package com.ff21.app.fragment;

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

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.ff21.app.R;
import com.ff21.app.activity.DashBoardActivity;
import com.ff21.app.adapter.WiFiDetailsAdapter;
import com.ff21.app.api.ApiService;
import com.ff21.app.api.RetrofitClient;
import com.ff21.app.model.LabelValue;
import com.ff21.app.model.LabelValueListResponse;
import com.ff21.app.ui.LatoBoldTextView;
import com.ff21.app.ui.LoadingDialogManager;
import com.ff21.app.util.AppLog;
import com.ff21.app.util.NetworkUtils;
import com.ff21.app.util.PrefsHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;

public class WiFiDetailsFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String firstParam;
    private String secondParam;

    @BindView(R.id.recyclerView)
    RecyclerView wifiDetailsRecyclerView;
    @BindView(R.id.emptyView)
    LatoBoldTextView emptyView;
    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;
    @BindString(R.string.empty_wifi_details)
    String emptyWifiDetails;
    @BindString(R.string.error_no_network)
    String errorNetwork;

    public WiFiDetailsFragment() {
        // Required empty public constructor
    }

    /**
     * Stores both strings in the arguments Bundle so onCreate can read them back after the system
     * re-creates the fragment.
     */
    public static WiFiDetailsFragment newInstance(String param1, String param2) {
        WiFiDetailsFragment fragment = new WiFiDetailsFragment();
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
        View parentView = inflater.inflate(R.layout.fragment_wi_fi_details, container, false);
        ButterKnife.bind(this,parentView);
        // Kept hidden until a response comes back with no rows.
        emptyView.setVisibility(View.GONE);

        //Set Recycler view as List
        wifiDetailsRecyclerView.setHasFixedSize(true);
        // LinearLayoutManager's default vertical orientation gives one row per detail.
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        wifiDetailsRecyclerView.setLayoutManager(llm);

        // The request runs from onCreateView, so returning to this screen with a new view fetches
        // again. Offline, the list stays blank with the empty view hidden.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            fetchWifiDetails();

        } else {
            Snackbar.make(coordinatorLayout, errorNetwork, Snackbar.LENGTH_LONG).show();
        }
        return parentView;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            firstParam = getArguments().getString(ARG_PARAM1);
            secondParam = getArguments().getString(ARG_PARAM2);
        }
        // Makes the host route the options menu callbacks to this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onResume() {
        // The object getActivity() returns must be a DashBoardActivity, or this cast throws
        // ClassCastException.
        super.onResume();
        ((DashBoardActivity) getActivity()).setToolbarTitle(firstParam);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_dash_board, menu);
        // A missing count defaults to "0", and "0" draws no badge.
        String notificationCount=(String) PrefsHelper.getPreference(getActivity(), "notificationCount", "0");
        final MenuItem alertMenuItem = menu.findItem(R.id.action_notifications);
        LayerDrawable icon = (LayerDrawable) alertMenuItem.getIcon();
        if (!notificationCount.equalsIgnoreCase("0")) {
            NetworkUtils.setNotificationBadge(getActivity(), icon,notificationCount);
        }
        super.onCreateOptionsMenu(menu,inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The three known actions are passed to the host and marked handled. Any other item goes
        // to super.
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
    private void fetchWifiDetails() {
        final LoadingDialogManager loadingDialog=LoadingDialogManager.getInstance();
        // Shown before the call is built, and hidden in both callbacks.
        loadingDialog.show(getActivity());

        Call<LabelValueListResponse> wifiDetailsCall = RetrofitClient.getClient().create(ApiService.class).getActiveWifiDetails((String) PrefsHelper.getPreference(getActivity(), "userId", "0"));
        wifiDetailsCall.enqueue(new Callback<LabelValueListResponse>() {
            @Override
            public void onResponse(Call<LabelValueListResponse> call, Response<LabelValueListResponse> response) {
                loadingDialog.hide();
                if (response.isSuccessful()) {
                    LabelValueListResponse responseData = response.body();
                    Gson gson=new Gson();
                    AppLog.logInfo("URL: "+call.request().url() + "Response :  " + gson.toJson(responseData));
                    // The response message is not checked here: any successful body with at least
                    // one row is shown.
                    if (responseData.getUserData().size() > 0) {
                        List<LabelValue> wifiDetails = responseData.getUserData();
                        WiFiDetailsAdapter adapter = new WiFiDetailsAdapter(getActivity(), wifiDetails);
                        wifiDetailsRecyclerView.setAdapter(adapter);
                    }else{
                        // Clearing the adapter means the list shows nothing before the empty text
                        // is revealed.
                        wifiDetailsRecyclerView.setAdapter(null);
                        emptyView.setVisibility(View.VISIBLE);
                        emptyView.setText(emptyWifiDetails);
                    }
                } else {
                    // A non-2xx status shows Retrofit's response message and leaves the list
                    // unchanged.
                    Snackbar.make(coordinatorLayout, response.message(), Snackbar.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<LabelValueListResponse> call, Throwable t) {
                loadingDialog.hide();
                // Falls back to "error" when the failure carries no localized message.
                Snackbar.make(coordinatorLayout, TextUtils.isEmpty(t.getLocalizedMessage())?"error":t.getLocalizedMessage(), Snackbar.LENGTH_LONG).show();
            }

        });
    }


}
