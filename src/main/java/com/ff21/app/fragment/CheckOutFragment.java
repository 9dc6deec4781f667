/*
 * Lets the user pick a future date and enter reasons, then sends both with the stored user id as a
 * check-out request. Tapping the date field opens a picker that accepts only days after today and
 * writes the date as dd/MM/yyyy. The check-out button requires both fields to be filled and a
 * network to be present before submitCheckOut runs. On a reply that carries a message, the date is
 * saved in preferences, the form is cleared and the host dashboard is shown; restoreCheckoutDate
 * puts that saved date back each time the view is built. Menu and toolbar actions are passed to
 * the host, which must be a DashBoardActivity.
 */
package com.ff21.app.fragment;

import android.app.DatePickerDialog;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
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
import com.ff21.app.util.AppLog;
import com.ff21.app.util.NetworkUtils;
import com.ff21.app.util.PrefsHelper;
import com.ff21.app.ui.LoadingDialogManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Fields marked with Bind annotations are filled by CheckOutFragment_ViewBinding when
 * ButterKnife.bind runs in onCreateView, so they are null before that.
 */
public class CheckOutFragment extends Fragment {

    /**
     * Used as the toolbar title in onResume; read from the arguments in onCreate.
     */
    private String param1;
    private String param2;

    @BindView(R.id.dateText)
    EditText dateText;

    @BindView(R.id.reasonsText)
    EditText reasonsText;

    @BindView(R.id.checkOutButton)
    FloatingActionButton checkOutButton;

    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;

    @BindString(R.string.error_no_network)
    String errorNetwork;

    public static CheckOutFragment newInstance(String param1, String param2) {
        CheckOutFragment fragment = new CheckOutFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Shows the shared loading dialog, then posts the user id, the date text as displayed
     * (dd/MM/yyyy) and the reasons asynchronously; both callbacks hide the dialog before doing
     * anything else.
     */
    private void submitCheckOut() {
        final LoadingDialogManager loadingDialogManager = LoadingDialogManager.getInstance();
        final FragmentActivity activity = getActivity();
        loadingDialogManager.show(activity);

        // Falls back to "0" when no user id has been saved.
        final String userId = (String) PrefsHelper.getPreference(activity, "userId", "0");
        RetrofitClient
                .getClient()
                .create(ApiService.class)
                .checkoutRequest(userId, dateText.getText().toString(), reasonsText.getText().toString())
                .enqueue(new Callback<MessageResponse>() {
                    @Override
                    public void onResponse(Call<MessageResponse> call, Response<MessageResponse> response) {
                        loadingDialogManager.hide();
                        // An answer that arrives after the user has left this screen is dropped.
                        if (!isAdded())
                            return;
                        if (response.isSuccessful()) {
                            MessageResponse messageResponse = response.body();
                            AppLog.logInfo("URL : " + call.request().url() + "\nResponse: " + new Gson().toJson(messageResponse));
                            // Only a non-empty message leads to the date being saved and the form
                            // being reset.
                            if (!TextUtils.isEmpty(messageResponse.getMessage())) {
                                // The field must be read here, before the next lines clear it.
                                // Stored as yyyy-MM-dd, the form restoreCheckoutDate reads back.
                                PrefsHelper.savePreference(getActivity(), "checkoutDate", dateText.getText().toString().replaceAll("(\\d+)/(\\d+)/(\\d+)", "$3-$2-$1"));
                                dateText.setText("");
                                reasonsText.setText("");
                                // After the toast, the host is cast to DashBoardActivity to show
                                // the dashboard, so any other host activity throws
                                // ClassCastException here.
                                Toast.makeText(getActivity(), messageResponse.getMessage(), Toast.LENGTH_LONG).show();
                                ((DashBoardActivity) getActivity()).showDashboard();
                            } else {
                                Snackbar.make(coordinatorLayout, messageResponse.getMessage(), Snackbar.LENGTH_LONG).show();
                            }

                        } else {
                            // An HTTP error status shows the status text the server sent.
                            Snackbar.make(coordinatorLayout, response.message(), Snackbar.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<MessageResponse> call, Throwable t) {
                        loadingDialogManager.hide();
                        // Falls back to the literal "error" when the exception carries no message.
                        Snackbar.make(coordinatorLayout, TextUtils.isEmpty(t.getLocalizedMessage()) ? "error" : t.getLocalizedMessage(), Snackbar.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Reads the last saved check-out date (yyyy-MM-dd, or empty if none) and shows it through
     * NetworkUtils.formatDate; any exception is printed and the field keeps the text it had.
     */
    private void restoreCheckoutDate() {
        String date = (String) PrefsHelper.getPreference(getActivity(), "checkoutDate", "");
        try {
            if (!TextUtils.isEmpty(date)) {
                dateText.setText(NetworkUtils.formatDate(getActivity(), date));
            } else {
                dateText.setText("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True only when both fields have text; whitespace alone counts as text, since
     * TextUtils.isEmpty only tests for length zero.
     */
    private boolean hasAllFields() {
        return !(TextUtils.isEmpty(dateText.getText().toString())
                || TextUtils.isEmpty(reasonsText.getText().toString()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_checkout, container, false);
        // Binding must come first, because restoreCheckoutDate writes to dateText, which is null
        // until it is bound.
        ButterKnife.bind(this, view);
        restoreCheckoutDate();
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null when the fragment was not built through newInstance, and param1 and
        // param2 then stay null.
        if (getArguments() != null) {
            param1 = getArguments().getString("param1");
            param2 = getArguments().getString("param2");
        }

        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are not invoked for
        // this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_dash_board, menu);
        // The count is stored as text, and the default "0" means no badge is drawn.
        String count = (String) PrefsHelper.getPreference(getActivity(), "notificationCount", "0");
        MenuItem notificationsItem = menu.findItem(R.id.action_notifications);
        // The notifications icon in the menu resource must be a LayerDrawable for the badge to be
        // drawn on it; any other drawable makes this cast throw.
        LayerDrawable icon = (LayerDrawable) notificationsItem.getIcon();


        if (!count.equalsIgnoreCase("0")) {
            NetworkUtils.setNotificationBadge(getActivity(), icon, count);
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Each handled item goes to the host activity and returns true to consume the click; other
        // ids go to the superclass.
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

    @Override
    public void onResume() {
        // Sets the host's toolbar title to param1 each time the fragment resumes; a null param1 is
        // passed on unchanged.
        super.onResume();
        ((DashBoardActivity) getActivity()).setToolbarTitle(param1);
    }

    @OnClick(R.id.dateText)
    public void showDatePickerDialog() {
        // The picker opens on today's date.
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dpd = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year, int month, int day) {
                // The picker's month is zero-based, so 1 is added; day 5 of month index 2 gives
                // Y/3/5 for year Y.
                String datestr = year + "/" + (month + 1) + "/" + day;
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
                    // Formatting today and parsing it back drops the time of day, so both dates
                    // fall at midnight and are compared by calendar day.
                    Date todayDate = sdf.parse(sdf.format(new Date()));
                    Date dateSelected = sdf.parse(datestr);
                    // dd/MM/yyyy zero-pads each part, so Y/3/5 is shown as 05/03/Y; submitCheckOut
                    // later rewrites this as Y-03-05 for storage.
                    SimpleDateFormat dtf = new SimpleDateFormat("dd/MM/yyyy");
                    String strdt = dtf.format(dateSelected);
                    // Today is refused as well as past days, and the field is cleared so an
                    // earlier choice cannot be submitted.
                    if (dateSelected.before(todayDate) || dateSelected.equals(todayDate)) {
                        Snackbar.make(coordinatorLayout, "Select the Date should greater than today", Snackbar.LENGTH_LONG).show();
                        dateText.setText("");
                    } else if (dateSelected.after(todayDate)) {
                        dateText.setText(strdt);
                    }

                } catch (ParseException e) {
                    // If parsing fails, the field is left unchanged.
                    e.printStackTrace();
                }
            }
        }, year, month, day);
        dpd.show();
    }

    @OnClick(R.id.checkOutButton)
    public void onCheckOutButtonClick() {
        // Fields are checked before the network, so an incomplete form never shows the loading
        // dialog.
        if (hasAllFields()) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                submitCheckOut();
            } else {
                Snackbar.make(coordinatorLayout, errorNetwork, Snackbar.LENGTH_LONG).show();
            }
        } else {
            Snackbar.make(coordinatorLayout, "Enter All Fields", Snackbar.LENGTH_LONG).show();
        }
    }
}
