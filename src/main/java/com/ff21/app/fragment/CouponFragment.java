/*
 * Dialog that lets the user choose how many coupons of one service package to spend, then sends
 * that count to the spendCoupon API. newInstance packs the package as JSON plus a second string
 * into the arguments. onCreate parses the package back and reads its remaining-coupon count. When
 * that count is present, onViewCreated makes it the upper bound and starts the counter at 1, and
 * the plus and minus buttons move the counter within that range. Continue checks the network,
 * shows the shared loading dialog, and passes a non-empty status to the hosting activity before
 * closing.
 */
package com.ff21.app.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.ff21.app.R;
import com.ff21.app.api.ApiService;
import com.ff21.app.api.RetrofitClient;
import com.ff21.app.model.ServicePackage;
import com.ff21.app.model.StatusResponse;
import com.ff21.app.touch.OnDialogResultListener;
import com.ff21.app.ui.LatoTextView;
import com.ff21.app.ui.LoadingDialogManager;
import com.ff21.app.util.AppLog;
import com.ff21.app.util.NetworkUtils;
import com.ff21.app.util.PrefsHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.lang.reflect.Type;

public class CouponFragment extends DialogFragment implements View.OnClickListener{

    /**
     * param1 carries the package as JSON; param2 carries a second string that is kept in
     * secondParam.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private ServicePackage coupon;
    private String maxText;
    private String secondParam;
    /**
     * The buttons keep quantity between 1 and maxQuantity; both stay 0 when the package gives no
     * remaining count.
     */
    private int quantity;
    private int maxQuantity;

    /**
     * Set in onCreateView from the hosting activity, which must implement OnDialogResultListener
     * or the cast throws ClassCastException.
     */
    OnDialogResultListener callback;

    LatoTextView quantityView;

    ImageView closeView;
    ImageView addView;
    ImageView minusView;
    Button continueButton;

    public CouponFragment() {
        // Required empty public constructor
    }

    public static CouponFragment newInstance(String param1, String param2) {
        CouponFragment fragment = new CouponFragment();
        fragment.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            secondParam = getArguments().getString(ARG_PARAM2);
            // A TypeToken gives Gson the target type. If param1 is missing, fromJson returns null
            // and the next line throws NullPointerException.
            Type formatType = new TypeToken<ServicePackage>() {
            }.getType();
            coupon = new Gson().fromJson(getArguments().getString(ARG_PARAM1), formatType);
            maxText = coupon.getRemainingCoupons();

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(2131492948, container, false);

        LatoTextView titleView = (LatoTextView) view.findViewById(R.id.nameView);
        quantityView = (LatoTextView) view.findViewById(R.id.selectedCouponView);
        closeView = (ImageView) view.findViewById(R.id.closeDialogView);
        addView = (ImageView) view.findViewById(R.id.addView);
        minusView = (ImageView) view.findViewById(R.id.minusView);
        continueButton = (Button) view.findViewById(R.id.continueButton);

        titleView.setText("Select the Coupons");
        callback = (OnDialogResultListener) getActivity();

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With a null or empty count, the counter and maxQuantity stay 0, so plus never raises it.
        // A count that is not a whole number makes parseInt throw NumberFormatException.
        if(!TextUtils.isEmpty(maxText)){
            quantity = 1;
            maxQuantity = Integer.parseInt(maxText);
            quantityView.setText("1");
        }
        closeView.setOnClickListener(this);
        addView.setOnClickListener(this);
        minusView.setOnClickListener(this);
        continueButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addView:
                // Example with remaining count "3": from 1, taps give 2, then 3, then no change.
                if(quantity < maxQuantity) {
                    quantity++;
                    quantityView.setText(String.valueOf(quantity));
                }else if(quantity > maxQuantity) {
                    AppLog.logInfo("Reached Max");
                }

                break;

            case R.id.minusView:
                // Minus stops at 1, so once the counter is set at least one coupon is sent.
                if(quantity > 1) {
                    quantity--;
                    quantityView.setText(String.valueOf(quantity));
                }else if(quantity > maxQuantity) {
                    AppLog.logInfo("Reached Min");
                }

                break;

            case R.id.closeDialogView:
                dismiss();
                break;

            case R.id.continueButton:
                if(NetworkUtils.isNetworkAvailable(getActivity())){
                    // The count is read back from the text view, not from the quantity field; both
                    // hold the same number once onViewCreated has set the counter.
                    applyCoupon(coupon.getPackageId(),quantityView.getText().toString(),coupon.getSubscriptionId());
                } else {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.error_no_network), Toast.LENGTH_SHORT).show();
                }
                break;
            default: break;
        }
    }

    private void applyCoupon(String packageId,String quantity,String subscriptionId) {
        // The stored user id falls back to "0" when none has been saved.
        String userId = (String) PrefsHelper.getPreference(getActivity(), "userId", "0");

        ApiService service = RetrofitClient.getClient().create(ApiService.class);

        final LoadingDialogManager manager = LoadingDialogManager.getInstance();
        // The loading dialog is shown before the call is queued and is hidden first in both
        // callbacks.
        manager.show(getActivity());

        Call<StatusResponse> responseCall = service.spendCoupon(userId,packageId,quantity,subscriptionId);

        responseCall.enqueue(new Callback<StatusResponse>() {
            @Override
            public void onResponse(Call<StatusResponse> call, Response<StatusResponse> response) {

                manager.hide();

                StatusResponse statusResponse = response.body();
                Gson gson = new Gson();
                AppLog.logInfo("URL: " + call.request().url() + "\nResponse: " + gson.toJson(statusResponse));

                // A null body, as on a non-2xx response, or an empty status skips the callback,
                // but the next line still dismisses the dialog.
                if(statusResponse != null && !TextUtils.isEmpty(statusResponse.getStatus())) {
                    callback.onDialogResult(statusResponse.getStatus(),true);
                }
                dismiss();

            }

            // On failure the error is shown; the picker stays open and the callback is not told.
            @Override
            public void onFailure(Call<StatusResponse> call, Throwable t) {
                manager.hide();
                Toast.makeText(getActivity(), TextUtils.isEmpty(t.getLocalizedMessage()) ? "error" : t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
