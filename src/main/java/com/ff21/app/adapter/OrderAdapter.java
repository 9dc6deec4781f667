/*
 * Feeds a RecyclerView with order rows from the item_orders layout and reports taps to an
 * OnItemActionListener. Each ViewHolder wires its cancel label to onItemAction and its card to
 * onItemSecondaryAction, passing the row's adapter position. bindOrder writes the labelled title,
 * code, time, status and coupon lines. It sets the cancel label's visibility from the cancellable
 * flag and the status, and picks a frame background for cancelled or open orders.
 * lastAnimatedPosition, shared by all rows, limits the top-down entry animation to positions not
 * shown before.
 */
package com.ff21.app.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.ff21.app.R;
import com.ff21.app.model.Order;
import com.ff21.app.touch.OnItemActionListener;
import com.ff21.app.ui.LatoBoldTextView;
import com.ff21.app.ui.LatoTextView;
import com.ff21.app.util.NetworkUtils;

import java.util.List;

public class OrderAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<Order> orders;
    /**
     * Starts at -1 so position 0 qualifies on first display, and it only ever grows.
     */
    private int lastAnimatedPosition = -1;
    /**
     * Set by the constructor and read by every ViewHolder through the enclosing adapter, so a null
     * listener would make a tap throw.
     */
    private OnItemActionListener listener;

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.cardView)
        CardView cardView;
        @BindView(R.id.packageNameView)
        LatoBoldTextView packageNameView;
        @BindView(R.id.orderCodeView)
        LatoBoldTextView orderCodeView;
        @BindView(R.id.orderTimeView)
        LatoTextView orderTimeView;
        @BindView(R.id.statusView)
        LatoTextView statusView;
        @BindView(R.id.cancelOrder)
        LatoTextView cancelOrder;
        @BindView(R.id.couponLeftView)
        LatoTextView couponLeftView;
        @BindView(R.id.frameLayout)
        FrameLayout frameLayout;

        @BindDrawable(R.drawable.border_rectangle)
        Drawable drawable;

        /**
         * ViewHolder is an inner class, so it reaches the adapter's listener without holding its
         * own reference.
         */
        private ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            cancelOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is read at tap time, so it reflects moves made since
                    // binding. RecyclerView returns NO_POSITION (-1) when the row has no current
                    // position, and that value is passed on unchanged.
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

    public OrderAdapter(Context context, List<Order> orders, OnItemActionListener listener) {
        this.listener = listener;
        this.context = context;
        this.orders = orders;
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
        return orders.size();
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_orders, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindOrder((ViewHolder) holder, position);
    }

    public void clearHolderAnimation(ViewHolder viewHolder) {
        viewHolder.clearAnimation();
    }

    public void bindOrder(ViewHolder holder, int position) {

        holder.packageNameView.setText(orders.get(position).getOrderTitle());
        // String concatenation turns a null value into the text "null", giving for example "Order
        // Code : null", rather than throwing.
        String orderCode = "Order Code : " + orders.get(position).getOrderCode();
        holder.orderCodeView.setText(orderCode);
        String dateTime = "Time of Order : " + NetworkUtils.formatDateTime(context, orders.get(position).getDateAndTime());
        holder.orderTimeView.setText(dateTime);
        String status = "Status : " + orders.get(position).getOrderStatus();
        holder.statusView.setText(status);

        // An empty or null coupon count hides the row. Otherwise the row reads like "Consumed
        // Coupons : 2".
        if (!TextUtils.isEmpty(orders.get(position).getCouponCount())) {
            holder.couponLeftView.setVisibility(View.VISIBLE);
            String couponCount = "Consumed Coupons : " + orders.get(position).getCouponCount();
            holder.couponLeftView.setText(couponCount);
        }
        else {
            holder.couponLeftView.setVisibility(View.GONE);
        }

        // getCancellable must be non-null. "0" hides the cancel label and "1" shows it; any other
        // value leaves the visibility a recycled holder had before.
        if (orders.get(position).getCancellable().equalsIgnoreCase("0")) {
            holder.cancelOrder.setVisibility(View.GONE);
        }
        else if (orders.get(position).getCancellable().equalsIgnoreCase("1")) {
            holder.cancelOrder.setVisibility(View.VISIBLE);
        }

        // Must stay after the cancellable check, so a "Cancelled" status hides the cancel label
        // even when cancellable is "1". Any other status gets the open-order background. A null
        // status prints "null" above but throws here.
        if (orders.get(position).getOrderStatus().equalsIgnoreCase("Cancelled")) {
            holder.frameLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_rectangle_closed_order));
            holder.cancelOrder.setVisibility(View.GONE);
        }
        else {
            holder.frameLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_rectangle));
        }

        // Runs last, after every view has its content, and animates only a position greater than
        // any animated before.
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
