/*
 * Shows payment receipts in a RecyclerView, one card per receipt. onCreateViewHolder inflates the
 * row and the holder binds its views. onBindViewHolder fills the card through bindPayment, which
 * hides each optional line whose value is empty, draws each label prefix in bold black, stripes
 * alternate cards and animates a row only when its position is beyond any animated before.
 * lastAnimatedPosition is the one piece of state shared across binds, and detaching a row clears
 * its card's animation.
 */
package com.ff21.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.ff21.app.R;
import com.ff21.app.model.PaymentReceipt;
import com.ff21.app.util.NetworkUtils;
import com.ff21.app.ui.LatoBoldTextView;
import com.ff21.app.ui.LatoTextView;

import java.util.List;

public class PaymentDetailsAdapter extends RecyclerView.Adapter<PaymentDetailsAdapter.ViewHolder>
{
    private Context context;
    private List<PaymentReceipt> payments;
    /**
     * Highest position animated so far. It starts at -1 so that position 0 animates, and it only
     * grows, so rows shown again after scrolling back up appear without animation.
     */
    private int lastAnimatedPosition = -1;

    public PaymentDetailsAdapter(Context context, List<PaymentReceipt> payments)
    {
        this.context = context;
        this.payments = payments;
    }

    /**
     * Example: binding positions 0, 1 and 2 animates each one, and raises the mark to 2; binding 1
     * again later does nothing because 1 is not above 2.
     */
    private void animateItem(View view, int position) {
        if (position > lastAnimatedPosition) {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.top_down);
            view.startAnimation(animation);
            lastAnimatedPosition = position;
        }
    }

    @Override
    public int getItemCount() {
        return payments.size();
    }

    @Override
    public PaymentDetailsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent , viewType);
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false, so the row takes its layout params from parent but is not added
        // to it; RecyclerView attaches the row itself.
        View view = inflater.inflate(R.layout.payment_details, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PaymentDetailsAdapter.ViewHolder holder, int position) {
        bindPayment(holder, position);
    }

    @Override
    public void onViewDetachedFromWindow(PaymentDetailsAdapter.ViewHolder holder) {
        // Runs as a row leaves the window, so a holder that gets reused does not carry a
        // half-finished animation.
        clearHolderAnimation(holder);
    }

    public void clearHolderAnimation(PaymentDetailsAdapter.ViewHolder holder) {
        holder.cancelCardAnimation();
    }

    public void bindPayment(ViewHolder holder, int position) {
        holder.receiptNumberView.setText(payments.get(position).getReceiptNo());

        // Each optional field follows one pattern: a null or empty value hides the view with GONE,
        // otherwise the view is made visible and filled. Both branches set visibility because
        // holders are reused and may still show the last row's state.
        if (!TextUtils.isEmpty(payments.get(position).getPaymentMode()))
        {
            holder.modeView.setVisibility(View.VISIBLE);
            String modeString = "Payment Mode : " + payments.get(position).getPaymentMode();
            SpannableString spannableString = new SpannableString(modeString);
            // The span ends at 15, the exact length of "Payment Mode : " including the trailing
            // space, so only the label turns black and bold. If the label text changes, this end
            // index must change with it.
            spannableString.setSpan(new ForegroundColorSpan(holder.black), 0, 15, 0); // set color
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 15, 0);
            holder.modeView.setText(spannableString);

        }
        else
            holder.modeView.setVisibility(View.GONE);

        // A reference of "0", in any case, is treated the same as no reference and hides the line.
        if (!TextUtils.isEmpty(payments.get(position).getReferenceNo()) && !payments.get(position).getReferenceNo().equalsIgnoreCase("0"))
        {
            holder.referenceNumberView.setVisibility(View.VISIBLE);
            String referenceNumberString = "Reference No : " + payments.get(position).getReferenceNo();
            SpannableString spannableString = new SpannableString(referenceNumberString);
            spannableString.setSpan(new ForegroundColorSpan(holder.black), 0, 15, 0); // set color
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 15, 0);
            holder.referenceNumberView.setText(spannableString);

        }
        else
            holder.referenceNumberView.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(payments.get(position).getRemarks()))
        {
            String remarksString = "Remarks : " + payments.get(position).getRemarks();
            SpannableString spannableString = new SpannableString(remarksString);
            holder.remarksView.setVisibility(View.VISIBLE);
            // 10 is the length of "Remarks : ", so the remark text keeps the default style.
            spannableString.setSpan(new ForegroundColorSpan(holder.black), 0, 10, 0); // set color
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 10, 0);
            holder.remarksView.setText(spannableString);
        }
        else
        {
            holder.remarksView.setText("N/A");
            holder.remarksView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(payments.get(position).getAmountPaid()))
        {
            holder.amountPaidView.setVisibility(View.VISIBLE);
            // The 14-character span covers only "Amount Paid : ", so the rupee symbol and the
            // amount stay unstyled.
            String amountPaidString = "Amount Paid : " + holder.rupeesSymbol + " " + payments.get(position).getAmountPaid();
            SpannableString spannableString = new SpannableString(amountPaidString);
            spannableString.setSpan(new ForegroundColorSpan(holder.black), 0, 14, 0); // set color
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 14, 0);
            holder.amountPaidView.setText(spannableString);
        }
        else
            holder.amountPaidView.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(payments.get(position).getPaymentDate()))
        {
            holder.dateView.setVisibility(View.VISIBLE);
            // The raw date is reformatted by NetworkUtils.formatDate before display. The
            // 7-character span covers "Date : ".
            String dateString = "Date : " + NetworkUtils.formatDate(context, payments.get(position).getPaymentDate());
            SpannableString spannableString = new SpannableString(dateString);
            spannableString.setSpan(new ForegroundColorSpan(holder.black), 0, 7, 0); // set color
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 7, 0);
            holder.dateView.setText(spannableString);
        }
        else
            holder.dateView.setVisibility(View.GONE);

        String color = "#ffffff";

        // Odd positions get the grey card and even ones white; for example, position 3 is #ebebeb.
        // The color is set on every bind so that a reused card never keeps the wrong stripe.
        if((position % 2) == 1){
            color = "#ebebeb";
        }

        holder.cardView.setCardBackgroundColor(Color.parseColor(color));

        // Runs after all fields are filled, so the row animates in with its final content.
        animateItem(holder.itemView, position);
    }

    /**
     * Holds the row's views plus the black color and the rupee string. ButterKnife.bind fills all
     * of them in the constructor, before any bind reads them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cardView)
        CardView cardView;

        @BindView(R.id.receiptNumberView)
        LatoBoldTextView receiptNumberView;

        @BindView(R.id.modeView)
        LatoTextView modeView;

        @BindView(R.id.referenceNumberView)
        LatoTextView referenceNumberView;

        @BindView(R.id.remarksView)
        LatoTextView remarksView;

        @BindView(R.id.amountPaidView)
        LatoTextView amountPaidView;

        @BindView(R.id.dateView)
        LatoTextView dateView;

        @BindColor(R.color.black)
        int black;

        @BindString(R.string.Rs)
        String rupeesSymbol;



        /**
         * Private, so only the enclosing adapter's inflateViewHolder creates holders.
         */
        private ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void cancelCardAnimation() {
            cardView.clearAnimation();
        }
    }
}
