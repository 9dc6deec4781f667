/*
 * Shows the notification list for the user id kept in preferences, then tells the server the
 * notifications are read. onCreateView binds the views and starts loadNotifications, but only when
 * a network is available. The load callback fills the list or the empty text and, after a
 * "Success" answer, chains readNotifications. That call's success clears the stored count and
 * rebuilds the host's menu. The host must be DashBoardActivity, since the menu actions and
 * onResume cast to it.
 */
package com.ff21.app.fragment;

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
import android.widget.TextView;

import com.ff21.app.R;
import com.ff21.app.activity.DashBoardActivity;
import com.ff21.app.adapter.NotificationsAdapter;
import com.ff21.app.api.ApiService;
import com.ff21.app.api.RetrofitClient;
import com.ff21.app.model.NotificationListResponse;
import com.ff21.app.model.StatusResponse;
import com.ff21.app.ui.LoadingDialogManager;
import com.ff21.app.util.AppLog;
import com.ff21.app.util.NetworkUtils;
import com.ff21.app.util.PrefsHelper;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the stored user's notifications, then marks them all read so the badge count drops to
 * "0".
 */
public class NotificationsFragment extends Fragment {

    private String param1;
    private String param2;

    private CoordinatorLayout coordinatorLayout;
    private RecyclerView notificationsRecyclerView;
    private TextView emptyView;

    /**
     * The two strings go into the arguments bundle so they survive re-creation; onCreate reads
     * them back, and onResume uses param1 as the toolbar title.
     */
    public static NotificationsFragment newInstance(String param1, String param2) {
        NotificationsFragment fragment = new NotificationsFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    private void loadNotifications() {
        final LoadingDialogManager loadingDialogManager = LoadingDialogManager.getInstance();
        // The shared loading dialog is shown before the request and hidden first thing in both
        // callbacks, so every outcome closes it.
        loadingDialogManager.show(getActivity());

        // Preferences return Object, hence the cast; "0" is used when no user id has been stored.
        final String userId = (String) PrefsHelper.getPreference(getActivity(), "userId", "0");

        // enqueue runs the call off the main thread and delivers onResponse or onFailure on the
        // main thread, where the views may be touched.
        RetrofitClient.getClient().create(ApiService.class).getNotifications(userId).enqueue(new Callback<NotificationListResponse>() {
            @Override
            public void onResponse(Call<NotificationListResponse> call, Response<NotificationListResponse> response) {
                loadingDialogManager.hide();
                if (response.isSuccessful()) {
                    NotificationListResponse notificationListResponse = response.body();
                    AppLog.logInfo("URL: " + call.request().url() + "Response :  " + new Gson().toJson(notificationListResponse));
                    // Only a message equal to "Success", ignoring case, counts as success; any
                    // other message is shown as is in the Snackbar below.
                    if (!TextUtils.isEmpty(notificationListResponse.getMessage()) && notificationListResponse.getMessage().equalsIgnoreCase("Success")) {
                        // A null or empty list clears any earlier adapter and shows the empty text
                        // in place of the list.
                        if (notificationListResponse.getNotifications() != null && notificationListResponse.getNotifications().size() > 0) {
                            notificationsRecyclerView.setAdapter(new NotificationsAdapter(getActivity(), notificationListResponse.getNotifications()));
                        } else {
                            notificationsRecyclerView.setAdapter(null);
                            emptyView.setVisibility(View.VISIBLE);
                            emptyView.setText(R.string.empty_notifications);
                        }
                        // Marking read follows only a successful load, whether or not the list had
                        // items, so a failed load leaves the notifications unread.
                        readNotifications(userId);
                    } else {
                        Snackbar.make(coordinatorLayout, notificationListResponse.getMessage(), Snackbar.LENGTH_LONG).show();
                    }
                } else {
                    // An HTTP error status shows the response's status message.
                    Snackbar.make(coordinatorLayout, response.message(), Snackbar.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<NotificationListResponse> call, Throwable t) {
                loadingDialogManager.hide();
                // A failure with no message falls back to the text "error".
                Snackbar.make(coordinatorLayout, (TextUtils.isEmpty(t.getLocalizedMessage()) ? "error" : t.getLocalizedMessage()), Snackbar.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Marks every notification read. On success the stored count becomes "0" and the menu is
     * rebuilt so the badge goes away.
     */
    private void readNotifications(String userId) {
        RetrofitClient.getClient().create(ApiService.class).readNotifications(userId).enqueue(new Callback<StatusResponse>() {
            @Override
            public void onResponse(Call<StatusResponse> call, Response<StatusResponse> response) {
                // The answer can arrive after the fragment has left its activity; getActivity() is
                // null then, and the preference and menu update are skipped.
                if (response.isSuccessful() && getActivity() != null) {
                    AppLog.logInfo("URL: " + call.request().url() + "Response :  " + new Gson().toJson(response.body()));
                    PrefsHelper.savePreference(getActivity(), "notificationCount", "0");
                    getActivity().invalidateOptionsMenu();
                }
            }

            // Failures are ignored, so the stored count and the badge stay as they were.
            @Override
            public void onFailure(Call<StatusResponse> call, Throwable t) {
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notifications, container, false);
        coordinatorLayout = (CoordinatorLayout) view.findViewById(R.id.coordinatorLayout);
        notificationsRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        emptyView = (TextView) view.findViewById(R.id.emptyView);

        // The empty text starts hidden and is shown only after an empty successful load.
        emptyView.setVisibility(View.GONE);
        notificationsRecyclerView.setHasFixedSize(true);
        notificationsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Without a network no request is made, and the screen keeps an empty list under the
        // no-network Snackbar.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            loadNotifications();
        } else {
            Snackbar.make(coordinatorLayout, R.string.error_no_network, Snackbar.LENGTH_LONG).show();
        }
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            param1 = getArguments().getString("param1");
            param2 = getArguments().getString("param2");
        }
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The dashboard's own menu is reused so that home and book-a-service stay available here.
        inflater.inflate(R.menu.menu_dash_board, menu);
        MenuItem notificationsItem = menu.findItem(R.id.action_notifications);
        // This screen is the notifications list, so its own bell is hidden.
        notificationsItem.setVisible(false);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home and book-a-service are handed to the host DashBoardActivity; any other item falls
        // through to the default handling.
        switch (item.getItemId()) {
            case R.id.action_home:
                ((DashBoardActivity) getActivity()).showDashboard();
                return true;

            case R.id.action_book_a_service:
                ((DashBoardActivity) getActivity()).openBookService();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        // The title is set on every resume, so returning to this fragment restores it.
        super.onResume();
        ((DashBoardActivity) getActivity()).setToolbarTitle(param1);
    }
}
