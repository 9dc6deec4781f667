/*
 * Shows one complaint that arrives as JSON. onCreate decodes the complaint extra with Gson, fills
 * the title, description and date views, and shows up to three images. The image names come from a
 * comma-separated field; each non-empty name makes its ImageView visible and is loaded with
 * Picasso from a base URL plus the name. The names are kept in fields so that tapping an image
 * opens a dialog with the same URL. All three image views start hidden, so only slots that
 * received a name can be tapped.
 */
package com.ff21.app.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.ff21.app.R;
import com.ff21.app.model.Complaint;
import com.ff21.app.fragment.ImageDialogFragment;
import com.ff21.app.ui.LatoBoldTextView;
import com.ff21.app.ui.LatoTextView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class ComplaintDetailsActivity extends AppCompatActivity {

    /**
     * The base can be overridden through the ff21.images.url system property; each image URL is
     * this string with the file name appended directly, with no separator added.
     */
    private static final String IMAGE_URL = System.getProperty("ff21.images.url", "https://www.complaints-portal.example/snapshots/complaints/");

    @BindView(R.id.cardView)
    CardView cardView;

    @BindView(R.id.parentLayout)
    RelativeLayout parentLayout;

    @BindView(R.id.titleView)
    LatoBoldTextView titleView;

    @BindView(R.id.descriptionView)
    LatoTextView descriptionView;

    @BindView(R.id.dateAndTimeView)
    LatoTextView dateAndTimeView;

    @BindView(R.id.complaintImage1)
    ImageView complaintImage1;

    @BindView(R.id.complaintImage2)
    ImageView complaintImage2;

    @BindView(R.id.complaintImage3)
    ImageView complaintImage3;

    private Complaint complaint;
    /**
     * These start empty and stay empty for any slot without a name; the click handlers read them
     * to build the dialog URL.
     */
    private String image1Name = "", image2Name = "", image3Name = "";

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint_details);

        Toolbar toolbar = findViewById(R.id.toolbar);

        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ButterKnife.bind(this);

        // The complaint is read from the complaint extra as a JSON string, and the views below are
        // filled from the decoded object.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras() != null) {
                Type type = new TypeToken<Complaint>() {
                }.getType();
                complaint = new Gson().fromJson(getIntent().getStringExtra("complaint"), type);
            }

        }
        titleView.setText(complaint.getComplaintTypeTitle());
        descriptionView.setText(complaint.getComplaintDescription());
        dateAndTimeView.setText(complaint.getDateAndTime());

        // All three slots are hidden first and each branch reveals only the slots it fills, so a
        // slot with no name stays hidden.
        complaintImage1.setVisibility(View.GONE);
        complaintImage2.setVisibility(View.GONE);
        complaintImage3.setVisibility(View.GONE);

        // The complaint carries up to three comma-separated image file names
        String[] images = complaint.getComplaintImage().split(",");
        // String.split drops trailing empty strings but keeps inner ones. For example, "a.jpg,,"
        // gives length 1, while "a.jpg,,c.jpg" gives length 3 with an empty middle entry. That is
        // why each branch skips empty names; an empty field splits into one empty name.
        if (images.length > 0) {
            // A single entry is shown only when it is non-empty, so a blank field leaves every
            // image hidden.
            if (images.length == 1 && !TextUtils.isEmpty(images[0])) {
                image1Name = images[0];
                complaintImage1.setVisibility(View.VISIBLE);
                loadImage(IMAGE_URL + image1Name, complaintImage1);
            } else if (images.length == 2) {
                // With two entries each slot is checked on its own; for example, ",b.jpg" splits
                // into "" and "b.jpg", so only the second image view is shown.
                image1Name = images[0];
                image2Name = images[1];
                if (!TextUtils.isEmpty(image1Name)) {
                    complaintImage1.setVisibility(View.VISIBLE);
                    loadImage(IMAGE_URL + image1Name, complaintImage1);
                }
                if (!TextUtils.isEmpty(image2Name)) {
                    complaintImage2.setVisibility(View.VISIBLE);
                    loadImage(IMAGE_URL + image2Name, complaintImage2);
                }
            } else if (images.length == 3) {
                // Three entries can fill all three slots; with four or more, no branch matches and
                // every image stays hidden.
                image1Name = images[0];
                image2Name = images[1];
                image3Name = images[2];
                if (!TextUtils.isEmpty(image1Name)) {
                    complaintImage1.setVisibility(View.VISIBLE);
                    loadImage(IMAGE_URL + image1Name, complaintImage1);
                }
                if (!TextUtils.isEmpty(image2Name)) {
                    complaintImage2.setVisibility(View.VISIBLE);
                    loadImage(IMAGE_URL + image2Name, complaintImage2);
                }
                if (!TextUtils.isEmpty(image3Name)) {
                    complaintImage3.setVisibility(View.VISIBLE);
                    loadImage(IMAGE_URL + image3Name, complaintImage3);
                }
            }
        }
    }


    /**
     * Picasso fetches the URL asynchronously and sets the result into the given view.
     */
    private void loadImage(String url, ImageView imageView) {
        Picasso.with(this).load(url).into(imageView);
    }

    /**
     * A hidden view gets no taps, so this runs only when image1Name is non-empty; the dialog
     * receives the same URL used for the thumbnail.
     */
    @OnClick(R.id.complaintImage1)
    public void oncomplaintImage1Click() {
        ImageDialogFragment.newInstance("Complaint Image", IMAGE_URL + image1Name)
                .show(getSupportFragmentManager(), "fragment_alert");
    }

    /**
     * Same as the first handler, for the second slot and image2Name.
     */
    @OnClick(R.id.complaintImage2)
    public void oncomplaintImage2Click() {
        ImageDialogFragment.newInstance("Complaint Image", IMAGE_URL + image2Name)
                .show(getSupportFragmentManager(), "fragment_alert");
    }

    /**
     * Same as the first handler, for the third slot and image3Name.
     */
    @OnClick(R.id.complaintImage3)
    public void oncomplaintImage3Click() {
        ImageDialogFragment.newInstance("Complaint Image", IMAGE_URL + image3Name)
                .show(getSupportFragmentManager(), "fragment_alert");
    }
}
