/*
 * Shows the user's complaints in a list fetched with the stored user id, and opens a detail screen
 * for a tapped entry or a form for raising a new one. onCreateView sets up the list and starts
 * loadComplaints when a network is present. Each reply replaces the complaints field and the
 * adapter together, so tap positions index the same list the adapter shows. When the
 * raise-complaint screen returns the expected result, onActivityResult loads the list again. Menu
 * actions and the toolbar title go through a DashBoardActivity host.
 */
package com.ff21.app.fragment;

import android.content.Intent;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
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

import com.google.gson.Gson;
import com.ff21.app.R;
import com.ff21.app.activity.ComplaintDetailsActivity;
import com.ff21.app.activity.DashBoardActivity;
import com.ff21.app.activity.RaiseComplaintActivity;
import com.ff21.app.adapter.ComplaintsAdapter;
import com.ff21.app.api.ApiService;
import com.ff21.app.api.RetrofitClient;
import com.ff21.app.model.Complaint;
import com.ff21.app.model.ComplaintListResponse;
import com.ff21.app.touch.OnItemClickListener;
import com.ff21.app.touch.RecyclerItemTouchListener;
import com.ff21.app.ui.LatoBoldTextView;
import com.ff21.app.ui.LoadingDialogManager;
import com.ff21.app.util.AppLog;
import com.ff21.app.util.NetworkUtils;
import com.ff21.app.util.PrefsHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * Bound fields are null until ButterKnife.bind runs in onCreateView.
 */
public class ComplaintsFragment extends Fragment {

    private String param1;
    private String param2;

    @BindView(R.id.recyclerView)
    RecyclerView complaintsRecyclerView;

    @BindView(R.id.emptyView)
    LatoBoldTextView emptyView;

    @BindView(R.id.newComplaintButton)
    FloatingActionButton newComplaintButton;

    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;

    @BindString(R.string.error_no_network)
    String errorNetwork;

    @BindString(R.string.empty_complaints)
    String emptyComplaints;

    /**
     * Starts empty and is replaced, not appended to, by each successful non-empty load; the item
     * click handler reads from it by position.
     */
    private List<Complaint> complaints = new ArrayList<>();

    public static ComplaintsFragment newInstance(String param1, String param2) {
        ComplaintsFragment fragment = new ComplaintsFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Shows the shared loading dialog and requests the user's complaints asynchronously; both
     * callbacks hide the dialog first.
     */
    private void loadComplaints() {

        final LoadingDialogManager loadingDialogManager = LoadingDialogManager.getInstance();
        loadingDialogManager.show(getActivity());

        // Falls back to "0" when no user id has been saved.
        final String userId = (String) PrefsHelper.getPreference(getActivity(), "userId", "0");

        RetrofitClient.getClient().create(ApiService.class).getComplaints(userId).enqueue(new Callback<ComplaintListResponse>() {
            @Override
            public void onResponse(Call<ComplaintListResponse> call, Response<ComplaintListResponse> response) {

                loadingDialogManager.hide();
                if (response.isSuccessful()) {
                    ComplaintListResponse complaintListResponse = response.body();
                    AppLog.logInfo("URL: " + call.request().url() + "Response :  " + new Gson().toJson(complaintListResponse));
                    // Only a message equal to Success, ignoring case, updates the screen; any
                    // other message leaves the list and the empty view as they were.
                    if (!TextUtils.isEmpty(complaintListResponse.getMessage()) && complaintListResponse.getMessage().equalsIgnoreCase("Success")) {

                        // A non-empty list gets a new adapter; an empty one removes the adapter
                        // and shows the empty-state text instead.
                        if (complaintListResponse.getUserData().size() > 0) {
                            complaints = complaintListResponse.getUserData();
                            ComplaintsAdapter adapter = new ComplaintsAdapter(getActivity(), complaints);
                            complaintsRecyclerView.setAdapter(adapter);
                            emptyView.setVisibility(View.GONE);
                        } else {
                            // Removing the adapter clears any rows left from an earlier load.
                            complaintsRecyclerView.setAdapter(null);
                            emptyView.setVisibility(View.VISIBLE);
                            emptyView.setText(emptyComplaints);
                        }
                    }
                } else {
                    // An HTTP error status shows the server's status text.
                    Snackbar.make(coordinatorLayout, response.message(), Snackbar.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ComplaintListResponse> call, Throwable t) {
                loadingDialogManager.hide();
                // Falls back to the literal "error" when the exception has no message.
                Snackbar.make(coordinatorLayout, (TextUtils.isEmpty(t.getLocalizedMessage()) ? "error" : t.getLocalizedMessage()), Snackbar.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_complaints, container, false);

        ButterKnife.bind(this, view);
        // Stays hidden until a load decides between the list and the empty-state text.
        emptyView.setVisibility(View.GONE);
        // Tells the RecyclerView that its own size does not depend on the adapter's contents.
        complaintsRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        complaintsRecyclerView.setLayoutManager(linearLayoutManager);

        // Without a network only a snackbar is shown; loadComplaints is otherwise called again
        // only from onActivityResult.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            loadComplaints();
        } else {
            Snackbar.make(coordinatorLayout, errorNetwork, Snackbar.LENGTH_LONG).show();
        }

        complaintsRecyclerView.addOnItemTouchListener(new RecyclerItemTouchListener(getActivity(), complaintsRecyclerView, new OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(), ComplaintDetailsActivity.class);
                // The tapped complaint is passed as a JSON string in the "complaint" extra.
                intent.putExtra("complaint", new Gson().toJson(complaints.get(position)));
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reload the list after a new complaint was raised
        if (requestCode == 1111) {
            if (resultCode == 111) {
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    loadComplaints();
                } else {
                    Snackbar.make(coordinatorLayout, errorNetwork, Snackbar.LENGTH_LONG).show();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            param1 = getArguments().getString("param1");
            param2 = getArguments().getString("param2");
        }

        // Needed so that the menu callbacks below run for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_dash_board, menu);
        String count = (String) PrefsHelper.getPreference(getActivity(), "notificationCount", "0");
        MenuItem notificationsItem = menu.findItem(R.id.action_notifications);
        // The notifications icon must be a LayerDrawable for the badge; otherwise this cast
        // throws.
        LayerDrawable icon = (LayerDrawable) notificationsItem.getIcon();


        if (!count.equalsIgnoreCase("0")) {
            NetworkUtils.setNotificationBadge(getActivity(), icon, count);
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handled items go to the host activity and consume the click; other ids fall through to
        // the superclass.
        switch (item.getItemId()) {
            case R.id.action_home:
                ((DashBoardActivity) getActivity()).showDashboard();
                return true;

            case R.id.action_notifications:
                ((DashBoardActivity) getActivity()).openNotifications();
                return true;

            case R.id.action_book_a_service:
                ((DashBoardActivity) getActivity()).openBookService();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.newComplaintButton)
    public void onNewComplaintButtonClick() {
        Intent intent = new Intent(getActivity(), RaiseComplaintActivity.class);
        // The result of this launch comes back through onActivityResult under request code 1111.
        intent.putExtra("from", "list");
        startActivityForResult(intent, 1111);
    }

    @Override
    public void onResume() {
        // Sets the host's toolbar title to param1 on every resume.
        super.onResume();
        ((DashBoardActivity) getActivity()).setToolbarTitle(param1);
    }
}
