/*
 * Lists the user's orders and lets them cancel one or open its details. onCreateView sets up the
 * RecyclerView and, when online, calls loadOrders, which fetches the list and installs a new
 * OrderAdapter. The adapter's primary action opens a cancel confirmation, and its secondary action
 * starts OrderDetailsActivity with request code 111. Confirming runs cancelOrder, which reloads
 * the list after any successful HTTP response. A 111 result from the details screen also reloads.
 * The orders field is shared by loadOrders and the adapter callbacks, which index into it by
 * clicked position.
 */
package com.ff21.app.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import butterknife.OnClick;

import com.ff21.app.R;
import com.ff21.app.activity.DashBoardActivity;
import com.ff21.app.activity.MyPackagesActivity;
import com.ff21.app.activity.OrderDetailsActivity;
import com.ff21.app.adapter.OrderAdapter;
import com.ff21.app.api.ApiService;
import com.ff21.app.api.RetrofitClient;
import com.ff21.app.model.Order;
import com.ff21.app.model.OrderListResponse;
import com.ff21.app.model.StatusResponse;
import com.ff21.app.touch.OnItemActionListener;
import com.ff21.app.ui.LatoBoldTextView;
import com.ff21.app.ui.LoadingDialogManager;
import com.ff21.app.util.NetworkUtils;
import com.ff21.app.util.PrefsHelper;
import com.ff21.app.util.AppLog;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link MyOrdersFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MyOrdersFragment extends Fragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;

    @BindView(R.id.recyclerView)
    RecyclerView ordersRecyclerView;

    @BindView(R.id.emptyView)
    LatoBoldTextView emptyView;

    @BindString(R.string.error_no_network)
    String errorNetwork;

    private String param1;
    private String param2;
    /**
     * Starts empty and is replaced only by a non-null list from a successful load; the empty-view
     * check reads it.
     */
    private List<Order> orders = new ArrayList<>();

    public MyOrdersFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MyOrdersFragment.
     */
    public static MyOrdersFragment newInstance(String param1, String param2) {
        MyOrdersFragment fragment = new MyOrdersFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The positive button runs cancelOrder only after a network check; the negative button just
     * dismisses. The ids are final so the click listener can capture them.
     */
    private void showCancelDialog(String title, String message, String ok, String cancel,
                                  final String orderId, final String subscriptionId){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        // setup the alert builder
        alertDialogBuilder.setTitle(title);
        alertDialogBuilder.setMessage(message);
        // add a button
        alertDialogBuilder.setPositiveButton(ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if(NetworkUtils.isNetworkAvailable(getActivity())){
                    cancelOrder(orderId, subscriptionId);
                } else {
                    Snackbar.make(coordinatorLayout, errorNetwork, Snackbar.LENGTH_LONG).show();
                }
            }
        });
        alertDialogBuilder.setNegativeButton(cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
            }
        });
        // create and show the alert dialog
        AlertDialog dialog = alertDialogBuilder.create();
        dialog.show();
    }

    private void cancelOrder(String orderId, String subscriptionId){
        // LoadingDialogManager is a shared instance: it is shown before the request and hidden
        // first in both callbacks, so it never stays open whatever the outcome.
        final LoadingDialogManager dialogManager = LoadingDialogManager.getInstance();
        dialogManager.show(getActivity());
        ApiService service = RetrofitClient.getClient().create(ApiService.class);
        // Falls back to "0" when no userId is stored.
        String customerId = (String) PrefsHelper.getPreference(getActivity(),"userId", "0");
        // The arguments go in the order customer, subscription, order, which must match
        // ApiService.cancelOrder's parameters.
        Call<StatusResponse> call = service.cancelOrder(customerId, subscriptionId, orderId);
        call.enqueue(new Callback<StatusResponse>() {
            @Override
            public void onResponse(Call<StatusResponse> call, Response<StatusResponse> response) {
                dialogManager.hide();
                if(response.isSuccessful()){
                    StatusResponse statusResponse = response.body();
                    AppLog.logInfo("URL: "+call.request().url()+"Response :  "+new Gson().toJson(statusResponse));
                    // An empty status shows no Snackbar, but the list is still reloaded.
                    if(!TextUtils.isEmpty(statusResponse.getStatus()))
                        Snackbar.make(coordinatorLayout, statusResponse.getStatus(), Snackbar.LENGTH_LONG).show();
                    // The list is reloaded after any successful HTTP response, without inspecting
                    // the status text, so it reflects what the server now holds.
                    if(NetworkUtils.isNetworkAvailable(getActivity())){
                        loadOrders();
                    } else {
                        Snackbar.make(coordinatorLayout, errorNetwork, Snackbar.LENGTH_LONG).show();
                    }
                } else {
                    // Non-2xx HTTP status: the reason phrase is shown and the list is not
                    // reloaded.
                    Snackbar.make(coordinatorLayout, response.message(), Snackbar.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<StatusResponse> call, Throwable t) {
                dialogManager.hide();
                String errMsg = TextUtils.isEmpty(t.getLocalizedMessage())?"error":t.getLocalizedMessage();
                Snackbar.make(coordinatorLayout, errMsg, Snackbar.LENGTH_LONG).show();
            }
        });
    }

    private void loadOrders(){
        // The loading dialog is shown before the request and hidden first in each callback.
        final LoadingDialogManager dialogManager = LoadingDialogManager.getInstance();
        dialogManager.show(getActivity());
        ApiService service = RetrofitClient.getClient().create(ApiService.class);
        String userId = (String) PrefsHelper.getPreference(getActivity(),"userId", "0");
        Call<OrderListResponse> call = service.getOrders(userId);
        call.enqueue(new Callback<OrderListResponse>() {
            @Override
            public void onResponse(Call<OrderListResponse> call, Response<OrderListResponse> response) {
                dialogManager.hide();
                if(response.isSuccessful()){
                    OrderListResponse responseData = response.body();
                    AppLog.logInfo("URL: "+call.request().url()+"Response :  "+new Gson().toJson(responseData));
                    // Only a message equal to "Success", ignoring case, is treated as data; any
                    // other message is shown in a Snackbar.
                    if(!TextUtils.isEmpty(responseData.getMessage())
                            && responseData.getMessage().equalsIgnoreCase("Success")){
                        // A null list keeps the previous orders and adapter. On a first load that
                        // leaves the empty ArrayList, so the empty view appears.
                        if(responseData.getUserData() != null) {
                            orders = responseData.getUserData();
                            // A fresh adapter is built on each load. The callbacks read the orders
                            // field when clicked, so they always index the latest list.
                            OrderAdapter adapter = new OrderAdapter(getActivity(), orders, new OnItemActionListener() {
                                @Override
                                public void onItemAction(View view, int position) {
                                    showCancelDialog("Cancel Order?", "Are you sure want to cancel the Order?",
                                            "Yes", "No", orders.get(position).getOrderId(),
                                            orders.get(position).getSubscriptionId());
                                }

                                @Override
                                public void onItemSecondaryAction(View view, int position) {
                                    Intent intent = new Intent(getActivity(), OrderDetailsActivity.class);
                                    // Details are requested with type "OD", and the order id
                                    // travels under the gson_PackageId key.
                                    intent.putExtra("gson_DetailsType", "OD");
                                    intent.putExtra("gson_PackageId", orders.get(position).getOrderId());
                                    intent.putExtra("gson_SubscriptionId", orders.get(position).getSubscriptionId());
                                    // Request code 111 is matched in onActivityResult to trigger a
                                    // reload.
                                    startActivityForResult(intent, 111);
                                }
                            });
                            ordersRecyclerView.setAdapter(adapter);
                        }
                        // The empty view is toggled only after a "Success" message, so error
                        // responses leave its previous visibility.
                        emptyView.setVisibility(orders.isEmpty() ? View.VISIBLE : View.GONE);
                    } else {
                        Snackbar.make(coordinatorLayout, responseData.getMessage(), Snackbar.LENGTH_LONG).show();
                    }
                } else {
                    Snackbar.make(coordinatorLayout, response.message(), Snackbar.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<OrderListResponse> call, Throwable t) {
                dialogManager.hide();
                String errMsg = TextUtils.isEmpty(t.getLocalizedMessage())?"error":t.getLocalizedMessage();
                Snackbar.make(coordinatorLayout, errMsg, Snackbar.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_orders, container, false);
        ButterKnife.bind(this, root);
        // Hidden until the first successful load decides whether any orders exist.
        emptyView.setVisibility(View.GONE);
        // Lets the RecyclerView skip re-measuring itself when adapter contents change, since its
        // size does not depend on them.
        ordersRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        ordersRecyclerView.setLayoutManager(layoutManager);
        if(NetworkUtils.isNetworkAvailable(getActivity())){
            loadOrders();
        } else {
            Snackbar.make(coordinatorLayout, errorNetwork, Snackbar.LENGTH_LONG).show();
        }
        return root;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both requestCode and resultCode must be 111, so the details screen has to set result 111
        // for a reload to happen; any other result is ignored.
        if(requestCode == 111 && resultCode == 111){
            if(NetworkUtils.isNetworkAvailable(getActivity())){
                loadOrders();
            } else {
                Snackbar.make(coordinatorLayout, errorNetwork, Snackbar.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            param1 = getArguments().getString(ARG_PARAM1);
            param2 = getArguments().getString(ARG_PARAM2);
        }
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Same menu as the dashboard, but the home action stays visible here and leads back via
        // showDashboard.
        inflater.inflate(R.menu.menu_dash_board, menu);
        String notificationCount = (String) PrefsHelper.getPreference(getActivity(),"notificationCount", "0");
        //refresh icon
        MenuItem item = menu.findItem(R.id.action_notifications);
        // The notification icon must be a LayerDrawable for the badge to be drawn; the count is
        // compared as the string "0".
        LayerDrawable icon = (LayerDrawable) item.getIcon();
        if(!notificationCount.equalsIgnoreCase("0")){
            NetworkUtils.setNotificationBadge(getActivity(), icon, notificationCount);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Items not matched fall through to the default handling.
        switch (item.getItemId()){
            case R.id.action_home:
                ((DashBoardActivity) getActivity()).showDashboard();
                return true;
            case R.id.action_book_a_service:
                ((DashBoardActivity) getActivity()).openBookService();
                return true;
            case R.id.action_notifications:
                ((DashBoardActivity) getActivity()).openNotifications();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((DashBoardActivity) getActivity()).setToolbarTitle(param1);
    }

    @OnClick(R.id.emptyView)
    public void onEmptyViewClick() {
        Intent intent = new Intent(getActivity(), MyPackagesActivity.class);
        startActivity(intent);
        getActivity().finish();
    }

}
