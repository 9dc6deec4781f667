/*
 * Feeds a RecyclerView with service package rows from the item_packages layout and reports taps to
 * an OnItemActionListener. The order button calls onItemAction and the card calls
 * onItemSecondaryAction, each with the row's adapter position. bindPackage first resets the expiry
 * rows, then fills each optional line only when its value is non-empty, writing each label as a
 * black bold span ahead of the value. Later checks override earlier ones. The auto flag decides
 * whether the availability and timing rows appear, and the orderable and time-expired flags
 * finally choose between an Order Now button, an expiry message and an Expired label.
 * lastAnimatedPosition, shared by all rows, limits the entry animation to positions not shown
 * before.
 */
package com.ff21.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ff21.app.R;
import com.ff21.app.model.ServicePackage;
import com.ff21.app.touch.OnItemActionListener;
import com.ff21.app.ui.LatoBoldTextView;
import com.ff21.app.ui.LatoTextView;

import java.util.List;

public class PackageAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<ServicePackage> packages;
    /**
     * Starts at -1 so position 0 animates, and it only increases.
     */
    private int lastAnimatedPosition = -1;
    /**
     * Read by each ViewHolder's click listeners through the enclosing adapter.
     */
    private OnItemActionListener listener;

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.cardView)
        CardView cardView;
        @BindView(R.id.packageNameView)
        LatoBoldTextView packageNameView;
        @BindView(R.id.descriptionView)
        LatoTextView descriptionView;
        @BindView(R.id.expiryDateView)
        LatoTextView expiryDateView;
        @BindView(R.id.availableOnView)
        LatoTextView availableOnView;
        @BindView(R.id.couponLeftView)
        LatoBoldTextView couponLeftView;
        @BindView(R.id.orderTimeView)
        LatoTextView orderTimeView;
        @BindView(R.id.expiryDetailView)
        LatoTextView expiryDetailView;
        @BindView(R.id.orderButton)
        Button orderButton;

        private ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            orderButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time and may be RecyclerView's NO_POSITION
                    // (-1) while the row has no current adapter position. It is passed to the
                    // listener as is.
                    listener.onItemAction(v, getAdapterPosition());
                }
            });

            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemSecondaryAction(v, getAdapterPosition());
                }
            });

        }

        void clearAnimation() {
            cardView.clearAnimation();
        }

    }

    public PackageAdapter(Context context, List<ServicePackage> packages, OnItemActionListener listener) {
        this.context = context;
        this.packages = packages;
        this.listener = listener;
    }

    // Animates an item only the first time its position is shown.
    private void animateItem(View view, int position) {
        if (position > lastAnimatedPosition) {
            view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.top_down));
            lastAnimatedPosition = position;
        }
    }

    @Override
    public int getItemCount() {
        return packages.size();
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_packages, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPackage((ViewHolder) holder, position);
    }

    public void clearHolderAnimation(ViewHolder viewHolder) {
        viewHolder.clearAnimation();
    }

    public void bindPackage(ViewHolder holder, int position) {

        // A null or empty name falls back to the word "Package".
        String packageName = !TextUtils.isEmpty(packages.get(position).getPackageName()) ? packages.get(position).getPackageName() : "Package";
        holder.packageNameView.setText(packageName);

        // This reset runs before any condition, so a recycled holder starts with the expiry date
        // shown and the expiry detail hidden. The later blocks change them only where their flags
        // call for it.
        holder.expiryDetailView.setVisibility(View.GONE);
        holder.expiryDateView.setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(packages.get(position).getPackageDescription())) {
            holder.descriptionView.setVisibility(View.VISIBLE);
            SpannableString spannable = new SpannableString("Description : " + packages.get(position).getPackageDescription());
            // 14 is the length of "Description : " (11 letters plus space, colon and space), so
            // only the label turns black and bold and the description keeps the view's style.
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 0, 14, 0);
            spannable.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, 14, 0);
            holder.descriptionView.setText(spannable);
        }
        else {
            holder.descriptionView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(packages.get(position).getExpiryDate())) {
            SpannableString spannable = new SpannableString("Expiry : " + packages.get(position).getExpiryDate());
            // 9 covers "Expiry : " (6 letters plus 3 characters), which leaves the date itself
            // unstyled.
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 0, 9, 0);
            spannable.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, 9, 0);
            holder.expiryDateView.setText(spannable);
        }
        else {
            holder.expiryDateView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(packages.get(position).getRemainingCoupons())) {
            holder.couponLeftView.setVisibility(View.VISIBLE);
            // A non-zero count shows both numbers: remaining 3 and total 10 give "Coupon Left : 3
            // of 10". A count of "0" gives just "Coupon Left : 0", with no total.
            String couponLeftText = (!packages.get(position).getRemainingCoupons().equalsIgnoreCase("0")) ? ("Coupon Left : " + packages.get(position).getRemainingCoupons() + " of " + packages.get(position).getCouponCount()) : "Coupon Left : " + packages.get(position).getRemainingCoupons();
            holder.couponLeftView.setText(couponLeftText);
        }
        else {
            holder.couponLeftView.setVisibility(View.GONE);
        }

        // getIsAuto() must be non-null. Only "No" shows the availability and timing rows; other
        // values hide them, so a reused holder does not keep another package's rows.
        if (packages.get(position).getIsAuto().equalsIgnoreCase("No")) {

            if (!TextUtils.isEmpty(packages.get(position).getAvailableOn())) {
                holder.availableOnView.setVisibility(View.VISIBLE);
                SpannableString spannable = new SpannableString("Available On : " + packages.get(position).getAvailableOn());
                // 15 is the length of "Available On : ", and the same 15 fits "Order Timing : " in
                // the next block.
                spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 0, 15, 0);
                spannable.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, 15, 0);
                holder.availableOnView.setText(spannable);
            }
            else {
                holder.availableOnView.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(packages.get(position).getOrderBetweenTime())) {
                holder.orderTimeView.setVisibility(View.VISIBLE);
                SpannableString spannable = new SpannableString("Order Timing : " + packages.get(position).getOrderBetweenTime());
                spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 0, 15, 0);
                spannable.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, 15, 0);
                holder.orderTimeView.setText(spannable);
            }
            else {
                holder.orderTimeView.setVisibility(View.GONE);
            }

        }
        else {
            holder.availableOnView.setVisibility(View.GONE);
            holder.orderTimeView.setVisibility(View.GONE);
        }

        // getOrderable must be non-null, and so must getTimeExpired for an orderable package. This
        // block runs after the description block, so for an orderable package it hides the
        // description that may have been shown above.
        if (packages.get(position).getOrderable().equalsIgnoreCase("1")) {

            holder.descriptionView.setVisibility(View.GONE);
            holder.orderButton.setVisibility(View.VISIBLE);
            holder.orderButton.setText("Order Now");

            // An expired time replaces the button with the package's expired message, and "0"
            // keeps the button and hides the detail. Any other value leaves the button visible and
            // the detail hidden, as set just above and at the top of the method.
            if (packages.get(position).getTimeExpired().equalsIgnoreCase("1")) {
                holder.expiryDetailView.setVisibility(View.VISIBLE);
                holder.expiryDetailView.setText(packages.get(position).getExpiredMessage());
                holder.orderButton.setVisibility(View.GONE);
            }
            else if (packages.get(position).getTimeExpired().equalsIgnoreCase("0")) {
                holder.expiryDetailView.setVisibility(View.GONE);
                holder.orderButton.setVisibility(View.VISIBLE);
            }

        }
        else if (packages.get(position).getOrderable().equalsIgnoreCase("0")) {
            // A non-orderable package hides availability, timing and the button, and shows the
            // fixed label "Expired". An orderable value other than "0" or "1" skips both blocks,
            // so the button keeps whatever visibility a recycled holder had.
            holder.availableOnView.setVisibility(View.GONE);
            holder.orderTimeView.setVisibility(View.GONE);
            holder.orderButton.setVisibility(View.GONE);
            holder.expiryDetailView.setVisibility(View.VISIBLE);
            holder.expiryDetailView.setText("Expired");
        }

        // Runs after all the visibility changes, so the animation starts on the fully bound row.
        animateItem(holder.itemView, position);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    // Stops any running item animation for this holder.
    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        clearHolderAnimation((ViewHolder) holder);
    }

}
