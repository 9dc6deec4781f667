/*
 * Dialog with close and submit buttons around an email field. Submit checks that the field is not
 * empty and that the network is up, then calls submitEmail, which queues the forgotPassword
 * request behind the shared loading dialog. The hosting activity is looked up as the listener only
 * when submit is pressed, just before the request, and both request callbacks rely on it.
 */
package com.ff21.app.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.ff21.app.R;
import com.ff21.app.api.ApiService;
import com.ff21.app.api.RetrofitClient;
import com.ff21.app.model.MessageResponse;
import com.ff21.app.touch.OnDialogResultListener;
import com.ff21.app.ui.LoadingDialogManager;
import com.ff21.app.util.AppLog;
import com.ff21.app.util.NetworkUtils;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Asks for an email address and submits it to forgotPassword. Every result is reported through
 * OnDialogResultListener with false.
 */
public class EmailFragment extends DialogFragment {

    private static final String ARG_PARAM1 = "param1";

    /**
     * Assigned on submit from the hosting activity, which must implement OnDialogResultListener.
     * It is null until then, so submitEmail relies on that assignment coming first.
     */
    OnDialogResultListener callback;


    private String argument;

    private EditText emailField;

    public EmailFragment() {
        // Required empty public constructor
    }

    public static EmailFragment newInstance(String param1) {
        EmailFragment fragment = new EmailFragment();
        fragment.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            argument = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(2131492945, container, false);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Looked up here, after the view exists; both the submit handler and submitEmail read it.
        emailField = (EditText) view.findViewById(R.id.emailText);

        view.findViewById(R.id.closeButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.submitButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field shows an inline error and sends nothing. Text made only of spaces
                // counts as non-empty, because only the length is checked.
                if(!TextUtils.isEmpty(emailField.getText().toString())) {

                    callback = (OnDialogResultListener) getActivity();
                    if(NetworkUtils.isNetworkAvailable(getActivity())) {
                        submitEmail();
                    }else {
                        Toast.makeText(getActivity(), getActivity().getString(R.string.error_no_network), Toast.LENGTH_SHORT).show();
                    }
                }else {
                    emailField.setError("Enter your EmailId");
                }
            }
        });

    }

    private void submitEmail() {

        ApiService service = RetrofitClient.getClient().create(ApiService.class);

        final LoadingDialogManager manager = LoadingDialogManager.getInstance();
        manager.show(getActivity());

        // The address is read from the field again at send time, so it is the same text the submit
        // check just accepted.
        Call<MessageResponse> messageResponseCall = service.forgotPassword(emailField.getText().toString());

        messageResponseCall.enqueue(new Callback<MessageResponse>() {
            @Override
            public void onResponse(Call<MessageResponse> call, Response<MessageResponse> response) {

                // Hiding comes before any branch, so the loading dialog closes whether the reply
                // is a success or an HTTP error.
                manager.hide();

                // On success the body's message is passed on. Otherwise the HTTP status message
                // from response.message() is used. Each outcome hides the loading dialog, reports
                // a message with false, and then calls dismiss().
                if (response.isSuccessful()) {

                    MessageResponse forgotPasswordResponse = response.body();

                    Gson gson = new Gson();
                    AppLog.logInfo("URL: " + call.request().url() + "Response :  " + gson.toJson(forgotPasswordResponse));
                    callback.onDialogResult(forgotPasswordResponse.getMessage(),false);

                } else {
                    callback.onDialogResult(response.message(), false);
                }
                dismiss();

            }

            @Override
            public void onFailure(Call<MessageResponse> call, Throwable t) {
                manager.hide();
                // getLocalizedMessage can be null for some throwables; in that case null is passed
                // as the message.
                callback.onDialogResult(t.getLocalizedMessage(), false);
                dismiss();
            }
        });
    }
}
