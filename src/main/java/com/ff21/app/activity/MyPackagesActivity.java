/*
 * Shows the user's packages as tabs. On start, and again after a dialog reports a placed order, it
 * fetches the package list for the stored user id. It then builds a pager adapter from the
 * category names plus the whole list as JSON, and links the tabs to the pager. When opened with
 * "from" set to "store", the pager jumps to the tab whose name matches the "categoryName" extra.
 * The menu hides the book-a-service item and shows a notification badge; the home and
 * notifications items end the activity with result codes 333 and 222.
 */
package com.ff21.app.activity;

import android.content.Intent;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.ff21.app.R;
import com.ff21.app.api.ApiService;
import com.ff21.app.api.RetrofitClient;
import com.ff21.app.model.ServiceCategory;
import com.ff21.app.model.ServiceCategoryResponse;
import com.ff21.app.touch.OnDialogResultListener;
import com.ff21.app.ui.LoadingDialogManager;
import com.ff21.app.util.AppLog;
import com.ff21.app.util.NetworkUtils;
import com.ff21.app.util.PrefsHelper;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyPackagesActivity extends AppCompatActivity implements OnDialogResultListener {

	@BindString(R.string.error_no_network)
	String errorNetwork;

	@BindView(R.id.coordinatorLayout)
	CoordinatorLayout coordinatorLayout;

	/**
	 * Rebuilt on every successful load and set to null at the start of each load.
	 */
	com.ff21.app.adapter.PackagesPagerAdapter pagerAdapter;

	/**
	 * Looked up with findViewById in onCreate rather than bound through ButterKnife.
	 */
	TabLayout tabLayout;

	@BindView(R.id.viewpager)
	ViewPager viewPager;

	/**
	 * Both default to empty strings and are overwritten from the extras when present;
	 * TextUtils.isEmpty in loadPackages also covers the null that getString returns for a missing
	 * key.
	 */
	private String categoryName = "";
	private String source = "";

	private List<ServiceCategory> packageList = new ArrayList<ServiceCategory>();

	/**
	 * Only a placed order shows the toast and reloads.
	 */
	@Override
	public void onDialogResult(String message, boolean orderPlaced) {
		if (orderPlaced) {
			Toast.makeText(this, message, Toast.LENGTH_LONG).show();
			// Load Packages from API
			if (NetworkUtils.isNetworkAvailable(this)) {
				loadPackages();
			} else {
				Snackbar.make(coordinatorLayout, errorNetwork, Snackbar.LENGTH_LONG).show();
			}
		}
	}

	public void loadPackages() {
		// Both are cleared before the request is sent, so they hold null until a successful
		// response arrives.
		packageList = null;
		pagerAdapter = null;
		final LoadingDialogManager loadingManager = LoadingDialogManager.getInstance();
		loadingManager.show(MyPackagesActivity.this);
		ApiService apiService = RetrofitClient.getClient().create(ApiService.class);
		// Reads the id stored at login, or "0" when none is saved.
		String userId = (String) PrefsHelper.getPreference(this, PrefsHelper.KEY_USER_ID, "0");
		Call<ServiceCategoryResponse> callServiceCategories = apiService.getMyPackages(userId);
		callServiceCategories.enqueue(new Callback<ServiceCategoryResponse>() {
			@Override
			public void onResponse(Call<ServiceCategoryResponse> call, Response<ServiceCategoryResponse> response) {
				loadingManager.hide();
				if (response.isSuccessful()) {
					ServiceCategoryResponse serviceResponse = response.body();
					AppLog.logInfo("URL: " + call.request().url() + "LoginResponse : " + new Gson().toJson(serviceResponse));
					if (!TextUtils.isEmpty(serviceResponse.getMessage()) && serviceResponse.getMessage().equalsIgnoreCase("Success")) {
						// A null or empty list leaves the ViewPager and tabs untouched and shows
						// no message.
						if (serviceResponse.getUserData() != null && serviceResponse.getUserData().size() > 0) {
							packageList = serviceResponse.getUserData();
							ArrayList<String> packageNames = new ArrayList<String>();
							for (ServiceCategory category : packageList) {
								packageNames.add(category.getCategoryName());
							}
							// Initialise the view, tab Layout and pager.
							pagerAdapter = new com.ff21.app.adapter.PackagesPagerAdapter(getSupportFragmentManager(), MyPackagesActivity.this, packageNames,
									new Gson().toJson(packageList));
							viewPager.setAdapter(pagerAdapter);
							if (!TextUtils.isEmpty(source) && source.equalsIgnoreCase("store")) {
								// Maps each category name to its position, and with duplicate
								// names the later index wins. Example: names Spa, Gym, Spa give
								// Spa→2 and Gym→1, so categoryName "Spa" opens the third tab.
								HashMap<String, Integer> dataMap = new HashMap<String, Integer>();
								for (int i = 0; i < packageList.size(); i++) {
									dataMap.put(packageList.get(i).getCategoryName(), i);
								}
								// An unmatched or null categoryName leaves the current page
								// unchanged.
								if (dataMap.containsKey(categoryName))
									viewPager.setCurrentItem(dataMap.get(categoryName));
							}
							// Called after the adapter and page are set, so the tabs take their
							// titles and selection from the pager.
							tabLayout.setupWithViewPager(viewPager);
						}
					} else {
						// Failure case
						Snackbar.make(coordinatorLayout, serviceResponse.getMessage(), Snackbar.LENGTH_LONG).show();
					}
				} else {
					Snackbar.make(coordinatorLayout, response.message(), Snackbar.LENGTH_LONG).show();
				}
			}

			@Override
			public void onFailure(Call<ServiceCategoryResponse> call, Throwable t) {
				loadingManager.hide();
				Snackbar.make(coordinatorLayout, TextUtils.isEmpty(t.getLocalizedMessage()) ? "error" : t.getLocalizedMessage(), Snackbar.LENGTH_LONG)
						.show();
			}
		});
	}

	@Override
	public void onBackPressed() {
		// Back only finishes, without setting a result.
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_packages);
		ButterKnife.bind(this);
		Toolbar toolbar = findViewById(R.id.toolbar);
		toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
		setSupportActionBar(toolbar);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Initialize the views.
		tabLayout = findViewById(R.id.sliding_tabs);
		// Extras are read before loadPackages, which uses them when the response arrives.
		if (getIntent().getExtras() != null) {
			categoryName = getIntent().getExtras().getString("categoryName");
			source = getIntent().getExtras().getString("from");
		}
		// Load Packages from API
		if (NetworkUtils.isNetworkAvailable(this)) {
			loadPackages();
		} else {
			Snackbar.make(coordinatorLayout, errorNetwork, Snackbar.LENGTH_LONG).show();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu_dash_board, menu);
		// The count is stored as a string, and the badge is drawn only when it is not "0".
		String notificationCount = (String) PrefsHelper.getPreference(this, "notificationCount", "0");
		MenuItem notificationItem = menu.findItem(R.id.action_notifications);
		MenuItem itemBookAService = menu.findItem(R.id.action_book_a_service);
		itemBookAService.setVisible(false);
		// The menu icon is cast to a LayerDrawable, which the badge helper draws into.
		LayerDrawable notificationIcon = (LayerDrawable) notificationItem.getIcon();
		if (!notificationCount.equalsIgnoreCase("0")) {
			NetworkUtils.setNotificationBadge(this, notificationIcon, notificationCount);
		}
		return true;
	}

	/**
	 * Home and notifications each set their own result code and finish, leaving the caller to act
	 * on it; other items fall through to the default handling.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		Intent intent;
		if (id == R.id.action_home) {
			intent = new Intent();
			setResult(333, intent);
			finish();
			return true;
		} else if (id == R.id.action_notifications) {
			intent = new Intent();
			setResult(222, intent);
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

}
