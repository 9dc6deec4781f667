/*
 * Lists label/value pairs as striped cards in a RecyclerView, writing each label to the name view
 * and each value to the password view. Creating a holder inflates the wifi row layout. Binding
 * sets the text, the stripe color and, for rows not yet animated, a drop-in animation, and
 * detaching a row clears its card's animation.
 */
package com.ff21.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ff21.app.R;
import com.ff21.app.model.LabelValue;
import com.ff21.app.ui.LatoBoldTextView;
import com.ff21.app.ui.LatoTextView;

import java.util.List;

public class WiFiDetailsAdapter extends RecyclerView.Adapter<WiFiDetailsAdapter.ViewHolder>
{
    private Context context;
    private List<LabelValue> wifiDetails;
    /**
     * Positions animate only when they are above this mark, so each position animates once as the
     * list moves down. Starting at -1 lets position 0 animate.
     */
    private int lastAnimatedPosition = -1;

    public WiFiDetailsAdapter(Context context, List<LabelValue> wifiDetails)
    {
        this.context = context;
        this.wifiDetails = wifiDetails;
    }

    private void animateItem(View view, int position) {
        if (position > lastAnimatedPosition) {
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.top_down);
            view.startAnimation(anim);
            lastAnimatedPosition = position;
        }
    }

    @Override
    public int getItemCount() {
        return wifiDetails.size();
    }

    @Override
    public WiFiDetailsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent , viewType);
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView adds the row to the list itself.
        View view = inflater.inflate(R.layout.wifi_details_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(WiFiDetailsAdapter.ViewHolder holder, int position) {
        bindWifiDetails(holder, position);
    }

    @Override
    public void onViewDetachedFromWindow(WiFiDetailsAdapter.ViewHolder holder) {
        // Called as a row leaves the window, so a reused holder starts without a leftover
        // animation.
        clearHolderAnimation(holder);
    }

    public void clearHolderAnimation(WiFiDetailsAdapter.ViewHolder holder) {
        holder.cancelCardAnimation();
    }

    public void bindWifiDetails(ViewHolder holder, int position) {
        // Both texts are set on every bind, which overwrites whatever a reused holder showed
        // before.
        holder.wifiNameView.setText(wifiDetails.get(position).getLabel());
        holder.wifiPasswordView.setText(wifiDetails.get(position).getValue());

        String color = "#ffffff";

        // Odd positions get grey and even ones white. The color is set on every bind because
        // holders are reused.
        if((position % 2) == 1){
            color = "#ebebeb";
        }

        holder.cardView.setCardBackgroundColor(Color.parseColor(color));

        animateItem(holder.itemView, position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cardView)
        CardView cardView;

        @BindView(R.id.wifiNameView)
        LatoBoldTextView wifiNameView;

        @BindView(R.id.wifiPasswordView)
        LatoTextView wifiPasswordView;

        private ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void cancelCardAnimation() {
            cardView.clearAnimation();
        }
    }
}
