/*
 * Shows billing records in a RecyclerView, one card per record with the pack name, the formatted
 * billing date and the amount prefixed by the rupee string. Rows read the list, which is held by
 * reference, at bind time. Cards alternate between two background colors by position.
 */
package com.ff21.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.ff21.app.R;
import com.ff21.app.model.BillingRecord;
import com.ff21.app.ui.LatoBoldTextView;
import com.ff21.app.ui.LatoTextView;
import com.ff21.app.util.NetworkUtils;

import java.util.List;

public class BillingDetailsAdapter extends RecyclerView.Adapter<BillingDetailsAdapter.ViewHolder> {

    private Context context;
    private List<BillingRecord> billingDetails;

    /**
     * The list is kept by reference. Changes to billingDetails appear only after the adapter is
     * notified.
     */
    public BillingDetailsAdapter(Context context, List<BillingRecord> billingDetails) {
        this.context = context;
        this.billingDetails = billingDetails;
    }

    @Override
    public int getItemCount() {
        return billingDetails.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating against the parent without attaching gives the row the parent's layout params;
        // RecyclerView attaches the view itself later.
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(2131492909, viewGroup, false));
    }

    @Override
    public void onViewDetachedFromWindow(ViewHolder holder) {
        // Stops any animation on the card once the row leaves the window, so a reused holder
        // starts still.
        holder.clearAnimation();
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int i) {
        viewHolder.nameView.setText(billingDetails.get(i).getPackName());
        // The date string comes from NetworkUtils.formatDate using the adapter's context, not the
        // parent's.
        viewHolder.dateView.setText(NetworkUtils.formatDate(context, billingDetails.get(i).getBillingDate()));
        String amountText = viewHolder.rupeesSymbol + " " + billingDetails.get(i).getBillingAmount();
        viewHolder.amountView.setText(amountText);
        // Both branches set a color, so a recycled card never keeps its old one; position 0 gets
        // #ebebeb, position 1 gets #ffffff, and so on.
        if (i % 2 == 1)
            viewHolder.cardView.setCardBackgroundColor(Color.parseColor("#ffffff"));
        else
            viewHolder.cardView.setCardBackgroundColor(Color.parseColor("#ebebeb"));
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cardView)
        CardView cardView;
        @BindView(R.id.amountView)
        LatoBoldTextView amountView;
        @BindView(R.id.nameView)
        LatoTextView nameView;
        @BindView(R.id.dateView)
        LatoTextView dateView;
        @BindString(R.string.Rs)
        String rupeesSymbol;
        @BindColor(R.color.black)
        int black;

        private ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        void clearAnimation() {
            cardView.clearAnimation();
        }
    }
}
