/*
 * Feeds a RecyclerView with complaint rows. onCreateViewHolder inflates item_complaints into a
 * ViewHolder whose views ButterKnife binds, and onBindViewHolder fills that holder from the
 * complaint at the given position. Detaching a row stops its card animation. One counter,
 * lastAnimatedPosition, is shared by all rows, so the top-down entry animation plays for a
 * position only when it is past every position animated before. Row backgrounds alternate grey and
 * white by position.
 */
package com.ff21.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ff21.app.R;
import com.ff21.app.model.Complaint;
import com.ff21.app.ui.LatoBoldTextView;
import com.ff21.app.ui.LatoTextView;

import java.util.List;

public class ComplaintsAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<Complaint> complaints;
    /**
     * Highest position animated so far. Starting at -1 lets position 0 animate on first display,
     * and nothing in this class resets it.
     */
    private int lastAnimatedPosition = -1;

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.cardView)
        CardView cardView;
        @BindView(R.id.titleView)
        LatoBoldTextView titleView;
        @BindView(R.id.descriptionView)
        LatoTextView descriptionView;
        @BindView(R.id.nextView)
        ImageView nextView;

        private ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        void clearAnimation() {
            cardView.clearAnimation();
        }

    }

    public ComplaintsAdapter(Context context, List<Complaint> complaints) {
        this.context = context;
        this.complaints = complaints;
    }

    // Animates an item only the first time its position is shown.
    private void animateItem(View view, int position) {
        // Example: binding 0, 1 and 2 animates each of them and leaves the counter at 2. Scrolling
        // back and rebinding 1 skips the animation, because 1 is not greater than 2.
        if (position > lastAnimatedPosition) {
            view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.top_down));
            lastAnimatedPosition = position;
        }
    }

    @Override
    public int getItemCount() {
        return complaints.size();
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_complaints, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindComplaint((ViewHolder) holder, position);
    }

    public void clearHolderAnimation(ViewHolder viewHolder) {
        viewHolder.clearAnimation();
    }

    public void bindComplaint(ViewHolder holder, int position) {
        holder.titleView.setText(complaints.get(position).getComplaintTypeTitle());

        // A non-empty image string, such as two names joined by a comma that split into two parts,
        // puts the grey image icon left of the description. A null or empty string clears all
        // compound drawables, so a reused holder loses an earlier icon.
        if (!TextUtils.isEmpty(complaints.get(position).getComplaintImage())) {
            if (complaints.get(position).getComplaintImage().split(",").length >= 1) {
                holder.descriptionView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_image_grey, 0, 0, 0);
            }
        }
        else {
            holder.descriptionView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        holder.descriptionView.setText(complaints.get(position).getComplaintDescription());

        animateItem(holder.itemView, position);

        // Both branches set a color, so a recycled card never keeps the previous row's shade: odd
        // positions such as 1 and 3 are grey, and even ones are white.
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
