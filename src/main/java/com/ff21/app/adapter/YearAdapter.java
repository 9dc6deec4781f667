/*
 * Backs a list widget with monthly payment totals, one card per month that shows the month name,
 * the year and the amount paid. getView writes text only when it inflates a new row. A reused row
 * takes its holder from the view's tag and gets only its stripe color, so correct text relies on
 * the view-type scheme below.
 */
package com.ff21.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.ff21.app.R;
import com.ff21.app.model.MonthlyPayment;
import com.ff21.app.util.NetworkUtils;
import com.ff21.app.ui.LatoTextView;

import java.util.List;

public class YearAdapter extends BaseAdapter
{
    private Context context;
    private List<MonthlyPayment> yearPayments;

    public YearAdapter(Context context, List<MonthlyPayment> yearPayments)
    {
        this.context = context;
        this.yearPayments = yearPayments;
    }

    @Override
    public int getCount() {
        return yearPayments.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself and not the MonthlyPayment, so callers get an Integer.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    // every row uses its own view type, so a recycled view always belongs to the same position
    @Override
    public int getItemViewType(int position)
    {
        return position;
    }

    @Override
    public int getViewTypeCount()
    {
        // Must equal the number of distinct values getItemViewType returns, here one per item.
        return getCount();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent)
    {
        ViewHolder holder;
        if(view == null)
        {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent, so the root's layout params are not resolved against the
            // list.
            view = inflater.inflate(R.layout.year_row_item, null);

            holder = new ViewHolder(view);
            view.setTag(holder);

            // getMonthName turns the stored month into a name, and the year follows after a single
            // space.
            String monthYear = NetworkUtils.getMonthName
                    (yearPayments.get(position).getMonth())  + " " + yearPayments.get(position).getYear();

            holder.yearView.setText(monthYear);
            // The text is "Amount Paid: ", then the rupee string, a space and the total.
            String amountPaidText = "Amount Paid: " + holder.rupeeSymbol + " " + yearPayments.get(position).getTotalPayment();
            holder.paymentView.setText(amountPaidText);
        }
        else
        {
            holder = (ViewHolder) view.getTag();
        }

        // The stripe here is the reverse of the recycler adapters: odd positions are white and
        // even ones grey. It runs for both new and reused rows.
        if((position % 2) == 1)
        {
            holder.cardView.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        else
        {
            holder.cardView.setBackgroundColor(Color.parseColor("#ebebeb"));
        }
        return view;
    }

    /**
     * A plain holder kept in the row's tag; ButterKnife fills its fields in the constructor.
     */
    class ViewHolder
    {
        @BindView(R.id.cardView)
        CardView cardView;

        @BindView(R.id.yearView)
        LatoTextView yearView;

        @BindView(R.id.paymentView)
        LatoTextView paymentView;

        @BindString(R.string.Rs)
        String rupeeSymbol;

        public ViewHolder(View view)
        {
            ButterKnife.bind(this, view);
        }
    }
}
