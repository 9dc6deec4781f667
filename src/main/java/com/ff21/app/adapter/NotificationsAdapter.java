/*
 * Feeds a RecyclerView with notification rows built from the item_notifications layout. Binding
 * shows the description, in bold when the notification's status is "0", and a date and time
 * formatted by NetworkUtils.formatDateTime. It then runs the first-appearance animation and picks
 * an alternating background. lastAnimatedPosition is the only state shared across rows, and
 * detaching a row clears its card animation.
 */
package com.ff21.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ff21.app.R;
import com.ff21.app.model.Notification;
import com.ff21.app.ui.LatoTextView;
import com.ff21.app.util.NetworkUtils;

import java.util.List;

public class NotificationsAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<Notification> notifications;
    /**
     * Highest position animated so far, starting at -1 so that position 0 animates. Any position
     * at or below it is bound without animation.
     */
    private int lastAnimatedPosition = -1;

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.cardView)
        CardView cardView;
        @BindView(R.id.descriptionView)
        LatoTextView descriptionView;
        @BindView(R.id.dateAndTimeView)
        LatoTextView dateAndTimeView;

        private ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        void clearAnimation() {
            cardView.clearAnimation();
        }

    }

    public NotificationsAdapter(Context context, List<Notification> notifications) {
        this.context = context;
        this.notifications = notifications;
    }

    // Animates an item only the first time its position is shown.
    private void animateItem(View view, int position) {
        // For example, after positions 0 to 5 have animated, rebinding position 3 while scrolling
        // up shows it without the top-down animation.
        if (position > lastAnimatedPosition) {
            view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.top_down));
            lastAnimatedPosition = position;
        }
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notifications, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindNotification((ViewHolder) holder, position);
    }

    public void clearHolderAnimation(ViewHolder viewHolder) {
        viewHolder.clearAnimation();
    }

    public void bindNotification(ViewHolder holder, int position) {

        // The emptiness test runs first, so a null status falls to the plain branch instead of
        // throwing. "0" is compared without regard to case.
        if (!TextUtils.isEmpty(notifications.get(position).getStatus()) && notifications.get(position).getStatus().equalsIgnoreCase("0")) {
            SpannableString str = new SpannableString(notifications.get(position).getNotificationDescription());
            // The bold span runs from 0 to the full length, so the whole description is bold.
            str.setSpan(new StyleSpan(Typeface.BOLD), 0, str.length(), 0);
            holder.descriptionView.setText(str);
        }
        else {
            // Setting a plain string replaces any bold text that a recycled holder showed for an
            // earlier notification with status "0".
            holder.descriptionView.setText(notifications.get(position).getNotificationDescription());
        }

        holder.dateAndTimeView.setText(NetworkUtils.formatDateTime(context, notifications.get(position).getDateAndTime()));

        animateItem(holder.itemView, position);

        // Both branches set a color so recycled cards are repainted: odd positions are grey and
        // even positions are white.
        if (position % 2 == 1) {
            holder.cardView.setCardBackgroundColor(Color.parseColor("#ebebeb"));
        }
        else {
            holder.cardView.setCardBackgroundColor(Color.parseColor("#ffffff"));
        }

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
