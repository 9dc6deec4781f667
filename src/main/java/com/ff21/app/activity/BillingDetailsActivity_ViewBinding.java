package com.ff21.app.activity;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b_2;

import com.ff21.app.R;
import com.ff21.app.ui.LatoBoldTextView;

/**
 * Fills the activity's bound view and string fields from the inflated layout and its resources.
 */
public class BillingDetailsActivity_ViewBinding implements Unbinder {
  private BillingDetailsActivity target;

  private View submitButtonView;

  public BillingDetailsActivity_ViewBinding(final BillingDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.monthSpinner = b_2.a(source, R.id.monthSpinner, "field 'monthSpinner'", Spinner.class);
    target.yearSpinner = b_2.a(source, R.id.yearSpinner, "field 'yearSpinner'", Spinner.class);
    target.recyclerView = b_2.a(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.totalBillingView = b_2.a(source, R.id.totalBillingView, "field 'totalBillingView'", LatoBoldTextView.class);
    target.totalLayout = b_2.a(source, R.id.totalLayout, "field 'totalLayout'", LinearLayout.class);
    // The submit button is looked up once and serves both the field and the click handler that
    // calls onSubmitClick.
    view = b_2.a(source, R.id.submitButton, "field 'submitButton' and method 'onSubmitClick'");
    target.submitButton = b_2.b(view, R.id.submitButton, "field 'submitButton'", Button.class);
    submitButtonView = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View p0) {
        target.onSubmitClick();
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    target.errorNetwork = res.getString(R.string.error_no_network);
    target.emptyPayments = res.getString(R.string.empty_payments);
    // rupeeSymbol is the prefix placed before the total amount.
    target.rupeeSymbol = res.getString(R.string.Rs);
  }
}
