/*
 * Shows one tab of the packages screen. onCreate rebuilds the category list from the JSON argument
 * and keeps the packages of the category at this page's position, and onCreateView lists them or
 * shows the empty text. A card's primary action goes to orderNow, which either opens the coupon
 * picker or calls spendCoupon; the secondary action opens the details screen for a result. A
 * finished spend and a result code of 11 both make the host MyPackagesActivity reload its
 * packages, so the host must be that activity.
 */
package com.ff21.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ff21.app.R;
import com.ff21.app.activity.MyPackagesActivity;
import com.ff21.app.activity.OrderDetailsActivity;
import com.ff21.app.adapter.PackageAdapter;
import com.ff21.app.api.ApiService;
import com.ff21.app.api.RetrofitClient;
import com.ff21.app.model.ServiceCategory;
import com.ff21.app.model.ServicePackage;
import com.ff21.app.model.StatusResponse;
import com.ff21.app.touch.OnItemActionListener;
import com.ff21.app.ui.LoadingDialogManager;
import com.ff21.app.util.AppLog;
import com.ff21.app.util.PrefsHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.lang.reflect.Type;
import java.util.List;

/**
 * One My Packages tab: the packages of the category at this page's position. The card opens the
 * package details; Order Now spends coupons, after which MyPackagesActivity reloads the tabs.
 */
public class PackagesFragment extends Fragment {

    private int position;
    private List<ServicePackage> packages;

    /**
     * position and the JSON list go into the arguments, which onCreate reads back, including after
     * re-creation.
     */
    public static PackagesFragment newInstance(int position, String title, String listJson) {
        PackagesFragment fragment = new PackagesFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putString("listJson", listJson);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // position must be a valid index into the parsed list, or categories.get(position)
            // throws.
            position = getArguments().getInt("position");
            // Every page gets the whole category list; this page shows only its own entry.
            Type listType = new TypeToken<List<ServiceCategory>>() {
            }.getType();
            List<ServiceCategory> categories = new Gson().fromJson(getArguments().getString("listJson"), listType);
            // packages can be null when the category carries none; onCreateView treats that the
            // same as an empty list.
            packages = categories.get(position).getPackages();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_packages, container, false);
        RecyclerView packagesRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        TextView emptyView = (TextView) view.findViewById(R.id.emptyView);

        packagesRecyclerView.setHasFixedSize(true);
        packagesRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // With a null or empty list no adapter is set, and only the empty text shows.
        if (packages != null && packages.size() > 0) {
            emptyView.setVisibility(View.GONE);
            packagesRecyclerView.setAdapter(new PackageAdapter(getActivity(), packages, new OnItemActionListener() {
                @Override
                public void onItemAction(View view, int position) {
                    // The position handed to the listener is used directly as an index into
                    // packages.
                    orderNow(packages.get(position));
                }

                @Override
                public void onItemSecondaryAction(View view, int position) {
                    Intent intent = new Intent(getActivity(), OrderDetailsActivity.class);
                    // "PD" is the details type used for packages.
                    intent.putExtra("gson_DetailsType", "PD");
                    intent.putExtra("gson_PackageId", packages.get(position).getPackageId());
                    intent.putExtra("gson_SubscriptionId", packages.get(position).getSubscriptionId());
                    // Started from the fragment, so the answer comes back to this fragment's
                    // onActivityResult, which checks only the result code and not the request code
                    // 11.
                    startActivityForResult(intent, 11);
                }
            }));
        } else {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setText(R.string.empty_packages);
        }
        return view;
    }

    /**
     * Same decision as OrderDetailsActivity's Order Now: more than one coupon left opens the
     * coupon picker, which reports to MyPackagesActivity; otherwise one coupon is spent here.
     */
    private void orderNow(ServicePackage servicePackage) {
        String couponsLeft = servicePackage.getRemainingCoupons();
        // Example: "3" left opens the picker, while "1", "0" or an empty value spends directly.
        if (!TextUtils.isEmpty(couponsLeft) && Integer.parseInt(couponsLeft) > 1) {
            // The whole package travels to the picker as JSON; "fragment_count" is the tag the
            // dialog gets in the activity's fragment manager.
            CouponFragment.newInstance(new Gson().toJson(servicePackage), "")
                    .show(getActivity().getSupportFragmentManager(), "fragment_count");
        } else {
            spendCoupon(servicePackage.getPackageId(), servicePackage.getSubscriptionId());
        }
    }

    private void spendCoupon(String packageId, String subscriptionId) {
        final LoadingDialogManager loadingDialogManager = LoadingDialogManager.getInstance();
        loadingDialogManager.show(getActivity());

        // The stored user id, or "0" when none is stored, is sent along with the package and
        // subscription ids.
        String userId = (String) PrefsHelper.getPreference(getActivity(), "userId", "0");
        RetrofitClient.getClient().create(ApiService.class).spendCoupon(userId, packageId, "1", subscriptionId).enqueue(new Callback<StatusResponse>() {
            @Override
            public void onResponse(Call<StatusResponse> call, Response<StatusResponse> response) {
                // The dialog is closed before anything else so every answer, including an error
                // status, clears it.
                loadingDialogManager.hide();
                StatusResponse statusResponse = response.body();
                AppLog.logInfo("URL: " + call.request().url() + "\n Response : " + new Gson().toJson(statusResponse));
                // A status text, when the body has one, is shown as a toast; a null body or empty
                // status shows nothing. Either way the host's tabs are reloaded next, even after
                // an HTTP error status.
                if (statusResponse != null && !TextUtils.isEmpty(statusResponse.getStatus())) {
                    Toast.makeText(getActivity(), statusResponse.getStatus(), Toast.LENGTH_SHORT).show();
                }
                ((MyPackagesActivity) getActivity()).loadPackages();
            }

            @Override
            public void onFailure(Call<StatusResponse> call, Throwable t) {
                // A failed call only closes the dialog: no toast and no reload.
                loadingDialogManager.hide();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // OrderDetailsActivity answers 11 after an order, so the tabs are reloaded.
        if (resultCode == 11) {
            ((MyPackagesActivity) getActivity()).loadPackages();
        }
    }
}
