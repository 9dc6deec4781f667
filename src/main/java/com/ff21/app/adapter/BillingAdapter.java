package com.ff21.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.ff21.app.R;
import com.ff21.app.model.MonthlyBill;
import com.ff21.app.ui.LatoTextView;
import com.ff21.app.util.NetworkUtils;

import java.util.List;

/**
 * Lists monthly bills as a "month year" row and a rupee total.
 */
public class BillingAdapter extends BaseAdapter {

    private Context context;
    private List<MonthlyBill> billingItems;

    public BillingAdapter(Context context, List<MonthlyBill> billingItems) {
        this.context = context;
        this.billingItems = billingItems;
    }

    @Override
    public int getCount() {
        return billingItems.size();
    }

    @Override
    public Object getItem(int i) {
        // This returns the position itself, not the MonthlyBill.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    // One view type per row, so a recycled view always belongs to the same position.
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Text is filled only when a row is first inflated. A recycled view is returned untouched,
        // which relies on each position having its own view type.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(2131492908, null);
            ViewHolder holder = new ViewHolder(view);
            String monthYear = NetworkUtils.getMonthName(billingItems.get(i).getMonth()) + " " + billingItems.get(i).getYear();
            holder.yearView.setText(monthYear);
            // The amount is shown as the rupee string, a space, then the total.
            String totalBilling = holder.rupeeSymbol + " " + billingItems.get(i).getTotalBilling();
            holder.totalBillingView.setText(totalBilling);
        }
        return view;
    }

    @Override
    public int getViewTypeCount() {
        // Every value from getItemViewType must be below this count, so the type count tracks the
        // row count; a list view needs at least one type, even for an empty list.
        return Math.max(1, getCount());
    }

    class ViewHolder {

        @BindView(R.id.yearView)
        LatoTextView yearView;
        @BindView(R.id.totalBillingView)
        LatoTextView totalBillingView;
        @BindString(R.string.Rs)
        String rupeeSymbol;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
