/*
 * Shows the packages of one service category and lets the user buy one. The launch intent supplies
 * the category as JSON, its name and a "from" value. With "store" the screen shows the category it
 * was given; with "packages" it first downloads all store categories and picks the one whose name
 * matches. A choice from the list comes back through onServiceSelected, which posts a buy request
 * and shows the server's status text, and back navigation also depends on "from".
 */
package com.ff21.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.ff21.app.R;
import com.ff21.app.adapter.BookServiceDetailAdapter;
import com.ff21.app.api.ApiService;
import com.ff21.app.api.RetrofitClient;
import com.ff21.app.model.ServiceCategory;
import com.ff21.app.model.ServiceCategoryResponse;
import com.ff21.app.model.StatusResponse;
import com.ff21.app.touch.OnServiceSelectedListener;
import com.ff21.app.ui.LatoBoldTextView;
import com.ff21.app.ui.LoadingDialogManager;
import com.ff21.app.util.AppLog;
import com.ff21.app.util.NetworkUtils;
import com.ff21.app.util.PrefsHelper;

import retrofit2.Response;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class BookServiceDetailsActivity extends AppCompatActivity implements OnServiceSelectedListener {

    @BindString(R.string.error_no_network)
    String errorNetwork;

    @BindView(R.id.recyclerView)
    RecyclerView serviceRecyclerView;

    @BindView(R.id.emptyView)
    LatoBoldTextView emptyView;

    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;

    /**
     * Replaced by the server list in loadPackages and only read there.
     */
    List<ServiceCategory> services = new ArrayList<>();

    /**
     * Both default to empty strings, which match neither "store" nor "packages", so with no extras
     * nothing is loaded.
     */
    private String categoryName = "", fromScreen = "";

    /**
     * The category whose packages are listed. It is set from the intent JSON or by the name match
     * in loadPackages, and must be non-null before loadStoreServices runs.
     */
    private ServiceCategory selectedService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_service_details);

        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras() != null) {
                // The TypeToken supplies the Type for Gson; for a plain class this gives the same
                // result as passing ServiceCategory.class.
                Type responseType = new com.google.gson.reflect.TypeToken<ServiceCategory>() {
                }.getType();
                String jsonData = getIntent().getStringExtra("category");
                selectedService = new Gson().fromJson(jsonData, responseType);
            }
            categoryName = getIntent().getExtras().getString("categoryName");
            fromScreen = getIntent().getExtras().getString("from");
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.mipmap.back_arrow);

        // TextUtils.isEmpty covers both null and empty names, so either falls back to the title
        // "Details".
        toolbar.setTitle(TextUtils.isEmpty(categoryName) ? "Details" : categoryName);
        setSupportActionBar(toolbar);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The empty view starts hidden and is shown only when there is nothing to list.
        ButterKnife.bind(this);
        emptyView.setVisibility(View.GONE);
        serviceRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        serviceRecyclerView.setLayoutManager(layoutManager);

        // The comparison ignores case; any other value leaves the list empty and the empty view
        // hidden.
        if (fromScreen.equalsIgnoreCase("store")) {
            loadStoreServices();
        } else if (fromScreen.equalsIgnoreCase("packages")) {
            loadPackages();
        }
    }

    /**
     * Fetches every store category for the stored user, then looks for the one named categoryName.
     * A match goes on to loadStoreServices, and no match shows the empty text.
     */
    private void loadPackages() {
        final LoadingDialogManager progressDialog = LoadingDialogManager.getInstance();
        progressDialog.show(BookServiceDetailsActivity.this);
        ApiService apiService =
                RetrofitClient.getClient().create(ApiService.class);

        String userId = (String) PrefsHelper.getPreference(BookServiceDetailsActivity.this, "userId", "0");
        retrofit2.Call<ServiceCategoryResponse> call = apiService.getStorePackages(userId);

        call.enqueue(new retrofit2.Callback<ServiceCategoryResponse>() {
            @Override
            public void onResponse(retrofit2.Call<ServiceCategoryResponse> call, Response<ServiceCategoryResponse> response) {
                progressDialog.hide();

                if (response.isSuccessful()) {
                    ServiceCategoryResponse responsePacks = response.body();
                    AppLog.logInfo("URL : " + call.request().url() + "\nResponse: " + new Gson().toJson(responsePacks));
                    // The body's message must equal "Success", ignoring case, for the data to be
                    // used; any other message is shown as it is.
                    if (responsePacks.getMessage().equalsIgnoreCase("Success")) {
                        services = responsePacks.getUserData();
                        // The loop does not stop on a match, so with duplicate names the last one
                        // wins. When nothing matches, a category already parsed from the intent is
                        // kept and still passes the null check below.
                        for (int i = 0; i < services.size(); i++) {
                            if (services.get(i).getCategoryName().equalsIgnoreCase(categoryName)) {
                                selectedService = services.get(i);
                            }
                        }

                        if (selectedService != null) {
                            loadStoreServices();
                        } else {
                            emptyView.setVisibility(View.VISIBLE);
                            emptyView.setText(R.string.empty_book_service_store);
                        }
                    } else {
                        Snackbar.make(coordinatorLayout, responsePacks.getMessage(), Snackbar.LENGTH_LONG).show();
                    }
                } else {
                    Snackbar.make(coordinatorLayout, response.message(), Snackbar.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ServiceCategoryResponse> call, Throwable t) {
                progressDialog.hide();
                Snackbar.make(coordinatorLayout, TextUtils.isEmpty(t.getLocalizedMessage()) ? "error" : t.getLocalizedMessage(), Snackbar.LENGTH_LONG).show();
            }
        });

    }

    /**
     * Lists the selected category's packages; a category with an empty package list shows the
     * empty text instead of an adapter.
     */
    private void loadStoreServices() {
        if (selectedService.getPackages().size() > 0) {
            BookServiceDetailAdapter serviceAdapter = new BookServiceDetailAdapter(BookServiceDetailsActivity.this, selectedService);
            serviceRecyclerView.setAdapter(serviceAdapter);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setText(R.string.empty_book_service_store);
        }
    }

    /**
     * Receives the chosen package id; without a network only a Snackbar is shown and no request is
     * made.
     */
    @Override
    public void onServiceSelected(String packageId) {
        if (NetworkUtils.isNetworkAvailable(BookServiceDetailsActivity.this))
            buyPackage(packageId);
        else {
            Snackbar.make(coordinatorLayout, errorNetwork, Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Posts a purchase for the stored user and package. On success the body's status text is shown
     * when it is non-empty, and an empty status shows nothing.
     */
    private void buyPackage(String packageId) {
        final LoadingDialogManager progressDialog = LoadingDialogManager.getInstance();
        progressDialog.show(BookServiceDetailsActivity.this);
        ApiService apiService =
                RetrofitClient.getClient().create(ApiService.class);

        String userId = (String) PrefsHelper.getPreference(BookServiceDetailsActivity.this, "userId", "0");
        retrofit2.Call<StatusResponse> call = apiService.buyPackage(userId, packageId);

        call.enqueue(new retrofit2.Callback<StatusResponse>() {
            @Override
            public void onResponse(retrofit2.Call<StatusResponse> call, Response<StatusResponse> response) {
                progressDialog.hide();
                if (response.isSuccessful()) {
                    StatusResponse responsePacks = response.body();
                    AppLog.logInfo("URL : " + call.request().url() + "\nResponse: " + new Gson().toJson(responsePacks));
                    if (TextUtils.isEmpty(responsePacks.getStatus())) {

                    } else {
                        Snackbar.make(coordinatorLayout, responsePacks.getStatus(), Snackbar.LENGTH_LONG).show();
                    }
                } else {
                    progressDialog.hide();
                    Snackbar.make(coordinatorLayout, response.message(), Snackbar.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<StatusResponse> call, Throwable t) {
                progressDialog.hide();
                Snackbar.make(coordinatorLayout, TextUtils.isEmpty(t.getLocalizedMessage()) ? "error" : t.getLocalizedMessage(), Snackbar.LENGTH_LONG).show();
            }
        });
    }


    /**
     * With "store" the screen just closes. With "packages" it opens MyPackagesActivity with the
     * category name and "from" set to "store" before closing. Any other value does nothing, so
     * back does not leave the screen.
     */
    @Override
    public void onBackPressed() {
        if (fromScreen.equalsIgnoreCase("store")) {
            finish();
        } else if (fromScreen.equalsIgnoreCase("packages")) {
            Intent intent = new Intent(BookServiceDetailsActivity.this, MyPackagesActivity.class);
            intent.putExtra("categoryName", categoryName);
            intent.putExtra("from", "store");
            startActivity(intent);
            finish();
        }
    }
}
