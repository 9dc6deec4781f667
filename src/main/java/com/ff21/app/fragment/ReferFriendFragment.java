/*
 * A form that refers a friend by name, email and phone. Submitting validates the fields, checks
 * the network, and posts the form with the stored "userId" (default "0"). A response with any
 * non-empty message clears the form, shows that message in a toast and returns to the dashboard.
 * The toolbar title and menu actions are handed to the host DashBoardActivity, as on the other
 * dashboard screens.
 */
package com.ff21.app.fragment;

import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.ff21.app.R;
import com.ff21.app.activity.DashBoardActivity;
import com.ff21.app.api.ApiService;
import com.ff21.app.api.RetrofitClient;
import com.ff21.app.model.MessageResponse;
import com.ff21.app.ui.LoadingDialogManager;
import com.ff21.app.util.AppLog;
import com.ff21.app.util.NetworkUtils;
import com.ff21.app.util.PrefsHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReferFriendFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String firstParam;
    private String secondParam;

    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.friendNameText)
    EditText friendNameText;
    @BindView(R.id.emailText)
    EditText emailText;
    @BindView(R.id.phoneNumberText)
    EditText phoneNumberText;
    @BindView(R.id.submitButton)
    Button submitButton;
    @BindString(R.string.error_no_network)
    String errorNetwork;

    public ReferFriendFragment() {
        // Required empty public constructor
    }

    /**
     * Stores both strings in the arguments Bundle so onCreate can read them back after the system
     * re-creates the fragment.
     */
    public static ReferFriendFragment newInstance(String param1, String param2) {
        ReferFriendFragment fragment = new ReferFriendFragment();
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
        View parentView = inflater.inflate(R.layout.fragment_refer_friend, container, false);
        ButterKnife.bind(this,parentView);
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
    /**
     * Wired through the binding's debounced listener rather than an XML onClick.
     */
    @OnClick(R.id.submitButton)
    public void onSubmitClick() {
        // Validation runs before the network check, so bad input is reported even when offline.
        if (validateInputs()){
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                submitReferral();
            } else {
                Snackbar.make(coordinatorLayout, errorNetwork, Snackbar.LENGTH_LONG).show();
            }
        }

    }

    private boolean validateInputs() {

        if (TextUtils.isEmpty(friendNameText.getText().toString())
                || TextUtils.isEmpty(emailText.getText().toString())
                || TextUtils.isEmpty(phoneNumberText.getText().toString())){
            Snackbar.make(coordinatorLayout,"Please Enter All Fields.", Snackbar.LENGTH_LONG).show();
            return false;
        }
        // Only lengths under 10 are rejected: 9 characters stops here, while 10 or more passes on.
        if (phoneNumberText.getText().length()<10){
            Snackbar.make(coordinatorLayout,"Mobile number should be 10 digits", Snackbar.LENGTH_LONG).show();
            return false;
        }
        // The email format rule is whatever NetworkUtils.isValidEmail applies.
        if (!NetworkUtils.isValidEmail(emailText.getText().toString())){
            Snackbar.make(coordinatorLayout,"Enter valid Email id", Snackbar.LENGTH_LONG).show();
            return false;
        }

        return true;
    }

    private void submitReferral() {
        final LoadingDialogManager loadingDialog=LoadingDialogManager.getInstance();
        loadingDialog.show(getActivity());

        // The field values are read at send time, so the request carries what was on screen when
        // submit was pressed.
        Call<MessageResponse> referFriendCall = RetrofitClient.getClient().create(ApiService.class).referFriend((String) PrefsHelper.getPreference(getActivity(), "userId", "0"),friendNameText.getText().toString(),emailText.getText().toString(),phoneNumberText.getText().toString());

        referFriendCall.enqueue(new Callback<MessageResponse>() {
            @Override
            public void onResponse(Call<MessageResponse> call, Response<MessageResponse> response) {
                loadingDialog.hide();
                // An answer that arrives after the user has left this screen is dropped.
                if (!isAdded())
                    return;
                if (response.isSuccessful()) {
                    MessageResponse responseData = response.body();
                    Gson gson=new Gson();
                    AppLog.logInfo("URL: "+call.request().url() + "Response :  " + gson.toJson(responseData));
                    // Any non-empty message counts as success, whatever it says. An empty message
                    // leaves the form filled and shows nothing.
                    if (!TextUtils.isEmpty(responseData.getMessage())){
                        friendNameText.setText("");
                        emailText.setText("");
                        phoneNumberText.setText("");
                        // The toast is shown with the activity context before the host switches to
                        // the dashboard.
                        Toast.makeText(getActivity(), responseData.getMessage(), Toast.LENGTH_LONG).show();
                        ((DashBoardActivity) getActivity()).showDashboard();

                    }

                } else {
                    // A non-2xx status shows Retrofit's response message and keeps the form filled
                    // so the user can retry.
                    Snackbar.make(coordinatorLayout, response.message(), Snackbar.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<MessageResponse> call, Throwable t) {
                loadingDialog.hide();
                Snackbar.make(coordinatorLayout, TextUtils.isEmpty(t.getLocalizedMessage())?"error":t.getLocalizedMessage(), Snackbar.LENGTH_LONG).show();
            }

        });
    }



}
