/*
 * Shows the store's service categories in a grid and opens a details screen for the tapped one.
 * After the view is created it checks the network and calls loadServices. That call fills the grid
 * only when the server answers with a "Success" message and a non-empty list, then sets a click
 * handler that reads from the shared services list. The options menu hides its book-a-service
 * item, and the toolbar title comes from the first factory argument each time the fragment
 * resumes.
 */
package com.ff21.app.fragment;

import android.content.Intent;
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
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.ff21.app.R;
import com.ff21.app.activity.BookServiceDetailsActivity;
import com.ff21.app.activity.DashBoardActivity;
import com.ff21.app.adapter.BookServiceAdapter;
import com.ff21.app.api.ApiService;
import com.ff21.app.api.RetrofitClient;
import com.ff21.app.model.ServiceCategory;
import com.ff21.app.model.ServiceCategoryResponse;
import com.ff21.app.ui.LoadingDialogManager;
import com.ff21.app.util.AppLog;
import com.ff21.app.util.NetworkUtils;
import com.ff21.app.util.PrefsHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

public class BookServiceFragment extends Fragment {

    /**
     * Stores both strings as arguments; onCreate restores them, and param1 becomes the toolbar
     * title.
     */
    public static BookServiceFragment newInstance(String param1, String param2) {
        BookServiceFragment fragment = new BookServiceFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.gridView)
    GridView gridView;

    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;

    @BindString(R.string.error_no_network)
    String errorNetwork;

    /**
     * Categories backing the grid. Each successful load replaces the list, and the click handler
     * reads it by position at tap time.
     */
    List<ServiceCategory> services = new ArrayList<>();

    private String firstParam;
    private String secondParam;

    /**
     * Only inflates and binds; loading waits for onViewCreated, so the bound views exist before
     * any callback uses them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_book_service, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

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
     * Requests the categories for the stored user id, which falls back to "0". On a 2xx answer the
     * body's message decides the branch: "Success" fills the grid, and any other message is shown
     * as a snackbar. An HTTP error shows the response's reason phrase instead.
     */
    private void loadServices() {

        final LoadingDialogManager loadingDialog = LoadingDialogManager.getInstance();
        loadingDialog.show(getActivity());
        ApiService service = RetrofitClient.getClient().create(ApiService.class);
        final Call<ServiceCategoryResponse> call =
                service.getStorePackages((String) PrefsHelper.getPreference(getActivity(), "userId", "0"));
        call.enqueue(new Callback<ServiceCategoryResponse>() {
            @Override
            public void onResponse(final Call<ServiceCategoryResponse> call, Response<ServiceCategoryResponse> response) {

                loadingDialog.hide();
                // An answer that arrives after the user has left this screen is dropped.
                if (!isAdded())
                    return;
                if (response.isSuccessful()) {
                    ServiceCategoryResponse categoryResponse = response.body();
                    AppLog.logInfo("URL : " + call.request().url() + "\nResponse: " + new Gson().toJson(categoryResponse));
                    // The comparison ignores case, so "success" also passes; a null or empty list
                    // then sets no adapter.
                    if (categoryResponse.getMessage().equalsIgnoreCase("Success")) {
                        services = categoryResponse.getUserData();
                        if (services != null && services.size() > 0) {
                            BookServiceAdapter adapter = new BookServiceAdapter(getActivity(), services);
                            gridView.setAdapter(adapter);
                            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                                    // The grid position indexes the services field, which is the
                                    // list the adapter was built from.
                                    Intent intent = new Intent(getActivity(), BookServiceDetailsActivity.class);
                                    // The category goes as the string from Gson.toJson, with its name
                                    // and a fixed "from" value of "store".
                                    intent.putExtra("category", new Gson().toJson(services.get(position)));
                                    intent.putExtra("categoryName", services.get(position).getCategoryName());
                                    intent.putExtra("from", "store");
                                    BookServiceFragment.this.startActivity(intent);
                                }
                            });
                        }
                    } else {
                        Snackbar.make(coordinatorLayout, categoryResponse.getMessage(), Snackbar.LENGTH_LONG).show();
                    }
                } else {
                    Snackbar.make(coordinatorLayout, response.message(), Snackbar.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ServiceCategoryResponse> call, Throwable t) {

                loadingDialog.hide();
                // Transport or conversion failures show the throwable's localized message, or
                // "error" when that message is null or empty.
                Snackbar.make(coordinatorLayout, !TextUtils.isEmpty(t.getLocalizedMessage()) ? t.getLocalizedMessage() : "error", Snackbar.LENGTH_LONG).show();
            }
        });

    }

    /**
     * Uses the shared dashboard menu but hides the book-a-service item, so onOptionsItemSelected
     * has no case for it. The badge appears only when the stored count is something other than
     * "0".
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_dash_board, menu);
        String notificationCount = (String) PrefsHelper.getPreference(getActivity(), "notificationCount", "0");
        MenuItem menuItem = menu.findItem(R.id.action_notifications);
        MenuItem bookServiceItem = menu.findItem(R.id.action_book_a_service);
        bookServiceItem.setVisible(false);
        LayerDrawable icon = (LayerDrawable) menuItem.getIcon();
        if (!notificationCount.equalsIgnoreCase("0")) {
            NetworkUtils.setNotificationBadge(getActivity(), icon, notificationCount);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Starts the load once the view is bound; without network only the error snackbar shows and
     * the grid stays empty.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            loadServices();
        } else {
            Snackbar.make(coordinatorLayout, errorNetwork, Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Notifications and home go to the host activity; anything else uses the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {

            case R.id.action_notifications:
                ((DashBoardActivity) getActivity()).openNotifications();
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
     * Re-applies the toolbar title on each resume; the cast requires the host to be
     * DashBoardActivity.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((DashBoardActivity) getActivity()).setToolbarTitle(firstParam);
    }
}
