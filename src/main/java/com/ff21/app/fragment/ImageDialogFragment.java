package com.ff21.app.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ff21.app.R;
import com.ff21.app.touch.OnDialogResultListener;
import com.ff21.app.ui.LatoTextView;
import com.ff21.app.util.ImagePicker;
import com.squareup.picasso.Picasso;

/**
 * Shows the image in the second argument, a URL or Base64 picture text, with the first argument
 * as its caption.
 */
public class ImageDialogFragment extends DialogFragment implements View.OnClickListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String caption;
    private String imageUrl;

    OnDialogResultListener callback;


    public ImageDialogFragment() {
        // Required empty public constructor
    }

    public static ImageDialogFragment newInstance(String param1, String param2) {
        ImageDialogFragment fragment = new ImageDialogFragment();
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
            caption = getArguments().getString(ARG_PARAM1);
            imageUrl = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(2131492952, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LatoTextView titleView = (LatoTextView) view.findViewById(R.id.nameView);
        ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
        ImageView closeView = (ImageView) view.findViewById(R.id.closeDialogView);

        // Base64 picture text is decoded in place. For a URL, Picasso shows the placeholder while
        // loading and the same drawable if loading fails.
        if (imageUrl != null && !imageUrl.startsWith("http")) {
            imageView.setImageBitmap(ImagePicker.decodeBase64(imageUrl));
        } else {
            Picasso.with(getActivity())
                    .load(imageUrl)
                    .placeholder(R.drawable.img_user_placeholder)
                    .error(R.drawable.img_user_placeholder)
                    .into(imageView);
        }

        // A non-empty caption becomes the title. An empty caption uses "Complaint Picture" and a
        // different close icon, and is the only path that assigns callback.
        if(!TextUtils.isEmpty(caption)) {
            titleView.setText(caption);
            closeView.setImageDrawable(getResources().getDrawable(2131230846));
        }else {
            callback = (OnDialogResultListener) getActivity();
            titleView.setText("Complaint Picture");
            closeView.setImageDrawable(getResources().getDrawable(2131230847));
        }

        closeView.setOnClickListener(this);

        view.findViewById(R.id.imageView).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.closeDialogView:
                // imageUrl is reported only when there is no caption, matching the branch that
                // assigned callback. Tapping the image calls dismiss() without reporting.
                if(TextUtils.isEmpty(caption)) {
                    callback.onDialogResult(imageUrl, false);
                }
                dismiss();
                break;
            case R.id.imageView:
                dismiss();
                break;
            default: break;
        }
    }
}
