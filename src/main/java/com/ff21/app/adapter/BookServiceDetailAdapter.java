/*
 * Lists the packages of one ServiceCategory as cards in a RecyclerView, showing optional fields
 * only when they have text. Each row slides in the first time it is reached while scrolling
 * forward. Tapping a card's buy button opens a confirmation dialog, and Yes hands the package id
 * to the hosting context through OnServiceSelectedListener. The package list is read from the
 * category on every call, so the count and the rows follow whatever that list holds when the view
 * asks.
 */
package com.ff21.app.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.ff21.app.R;
import com.ff21.app.model.ServiceCategory;
import com.ff21.app.touch.OnServiceSelectedListener;
import com.ff21.app.ui.LatoBoldTextView;
import com.ff21.app.ui.LatoItalicTextView;
import com.ff21.app.ui.LatoTextView;

public class BookServiceDetailAdapter extends RecyclerView.Adapter<BookServiceDetailAdapter.ViewHolder> {

    private Context context;
    private ServiceCategory service;
    /**
     * Highest position animated so far; starting at -1 lets position 0 animate.
     */
    private int lastAnimatedPosition = -1;

    public BookServiceDetailAdapter(Context context, ServiceCategory serviceCategory) {
        this.context = context;
        this.service = serviceCategory;
    }

    /**
     * Animates only positions beyond any seen before. Binding 0, 1 and 2 animates each one, but
     * binding 1 again after scrolling back does not, because 1 is not above 2. The counter is
     * never reset, so each position animates once per adapter instance.
     */
    private void animateItem(View view, int position) {
        if (position > lastAnimatedPosition) {
            Animation slide = AnimationUtils.loadAnimation(context, R.anim.top_down);
            view.startAnimation(slide);
            lastAnimatedPosition = position;
        }
    }

    @Override
    public int getItemCount() {
        // getPackages() must not return null; the size is read from the category on each call.
        return service.getPackages().size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated against the parent without attaching, so RecyclerView adds the view itself and
        // the parent's layout params apply.
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(2131492911, viewGroup, false));
    }

    @Override
    public void onViewDetachedFromWindow(ViewHolder holder) {
        // Stops the card's animation when the row scrolls off, so a recycled holder does not carry
        // a half-run slide.
        holder.clearAnimation();
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        viewHolder.packageNameView.setText(service.getPackages().get(position).getPackageName());
        // Each optional field is set to VISIBLE or GONE in both branches, so a recycled holder
        // never keeps the visibility of an earlier package.
        if (!TextUtils.isEmpty(service.getPackages().get(position).getPackageDescription())) {
            viewHolder.packageDescriptionView.setVisibility(View.VISIBLE);
            viewHolder.packageDescriptionView.setText(service.getPackages().get(position).getPackageDescription());
        } else
            viewHolder.packageDescriptionView.setVisibility(View.GONE);
        viewHolder.couponPriceView.setText(service.getPackages().get(position).getCouponText());
        String priceText = viewHolder.rupeeSymbol + " " + service.getPackages().get(position).getPackageCost();
        viewHolder.priceView.setText(priceText);
        if (!TextUtils.isEmpty(service.getPackages().get(position).getAvailableOn())) {
            String availableOnText = "Available On: " + service.getPackages().get(position).getAvailableOn();
            viewHolder.availableOnView.setVisibility(View.VISIBLE);
            SpannableString availableOnSpan = new SpannableString(availableOnText);
            // The span covers the first 13 characters, which in "Available On: " is the label up
            // to and including the colon; the value after it keeps the default color.
            availableOnSpan.setSpan(new ForegroundColorSpan(viewHolder.colorPrimaryDark), 0, 13, 0);
            viewHolder.availableOnView.setText(availableOnSpan);
        } else
            viewHolder.availableOnView.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(service.getPackages().get(position).getOrderBetweenTime())) {
            viewHolder.orderBetweenView.setVisibility(View.VISIBLE);
            String orderBetweenText = "Order Between: " + service.getPackages().get(position).getOrderBetweenTime();
            SpannableString orderBetweenSpan = new SpannableString(orderBetweenText);
            // Here the same 13-character span covers "Order Between" without its colon.
            orderBetweenSpan.setSpan(new ForegroundColorSpan(viewHolder.colorPrimaryDark), 0, 13, 0);
            viewHolder.orderBetweenView.setText(orderBetweenSpan);
        } else
            viewHolder.orderBetweenView.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(service.getPackages().get(position).getCouponDescription())) {
            viewHolder.couponDescriptionView.setVisibility(View.VISIBLE);
            viewHolder.couponDescriptionView.setText(service.getPackages().get(position).getCouponDescription());
        } else
            viewHolder.couponDescriptionView.setVisibility(View.GONE);
        // Each bind replaces the old listener with a new one that captures this bind's position,
        // so the package bought is the one shown when the row was last bound.
        viewHolder.buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(context)
                        .setMessage(Html.fromHtml("<font color='#000000'>Please confirm if you want to buy this package?</font>"))
                        .setPositiveButton(Html.fromHtml("<font color='#009197'>Yes</font>"), new DialogInterface.OnClickListener() {
                            // The context given to the constructor must implement
                            // OnServiceSelectedListener; otherwise the cast throws
                            // ClassCastException when Yes is pressed.
                            public void onClick(DialogInterface dialog, int which) {
                                Log.i("Result", "Success");
                                ((OnServiceSelectedListener) context).onServiceSelected(service.getPackages().get(position).getPackageId());
                            }
                        })
                        .setNegativeButton(Html.fromHtml("<font color='#009197'>No</font>"), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Log.i("Result", "Success");
                                // No only closes the dialog; nothing is reported to the listener.
                                dialog.dismiss();

                            }
                        })
                        .show();
            }
        });
        // Called on every bind, but animateItem starts the slide only for positions not reached
        // before.
        animateItem(viewHolder.itemView, position);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cardView)
        CardView cardView;
        @BindView(R.id.packageNameView)
        LatoBoldTextView packageNameView;
        @BindView(R.id.packageDescriptionView)
        LatoTextView packageDescriptionView;
        @BindView(R.id.couponPriceView)
        LatoTextView couponPriceView;
        @BindView(R.id.priceView)
        LatoBoldTextView priceView;
        @BindView(R.id.availableOnView)
        LatoTextView availableOnView;
        @BindView(R.id.orderBetweenView)
        LatoTextView orderBetweenView;
        @BindView(R.id.couponDescriptionView)
        LatoItalicTextView couponDescriptionView;
        @BindView(R.id.buyButton)
        Button buyButton;
        @BindColor(R.color.colorPrimaryDark)
        int colorPrimaryDark;
        @BindString(R.string.Rs)
        String rupeeSymbol;

        private ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        void clearAnimation() {
            cardView.clearAnimation();
        }
    }
}
