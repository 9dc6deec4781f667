/*
 * Generated ButterKnife binding for the billing screen. The constructor looks up each required
 * view by id, casts it into the activity's field, routes the submit button's clicks to
 * onSubmitClick and loads the three string resources. unbind undoes the view assignments, detaches
 * the click listener and may run only once.
 */
package com.ff21.app.activity;

import android.content.Context;
import android.content.res.Resources;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ff21.app.R;
import com.ff21.app.ui.LatoBoldTextView;

public class BillingDetailsActivity_ViewBinding implements Unbinder {
  private BillingDetailsActivity target;

  private View submitButtonView;

  /**
   * Each findRequired call throws if the id is missing from the layout or the view has the wrong
   * type, so the layout must contain all seven views.
   */
  public BillingDetailsActivity_ViewBinding(final BillingDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.monthSpinner = Utils.findRequiredViewAsType(source, R.id.monthSpinner, "field 'monthSpinner'", Spinner.class);
    target.yearSpinner = Utils.findRequiredViewAsType(source, R.id.yearSpinner, "field 'yearSpinner'", Spinner.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.totalBillingView = Utils.findRequiredViewAsType(source, R.id.totalBillingView, "field 'totalBillingView'", LatoBoldTextView.class);
    target.totalLayout = Utils.findRequiredViewAsType(source, R.id.totalLayout, "field 'totalLayout'", LinearLayout.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    view = Utils.findRequiredView(source, R.id.submitButton, "field 'submitButton' and method 'onSubmitClick'");
    target.submitButton = Utils.castView(view, R.id.submitButton, "field 'submitButton'", Button.class);
    // The button view is kept here so that unbind can remove its listener after the activity's
    // field has been cleared.
    submitButtonView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has run a reset
    // posted by the first one, which limits repeated submits from rapid taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClick();
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    target.errorNetwork = res.getString(R.string.error_no_network);
    target.emptyPayments = res.getString(R.string.empty_payments);
    target.rupeeSymbol = res.getString(R.string.Rs);
  }

  @Override
  public void unbind() {
    BillingDetailsActivity target = this.target;
    // A second unbind finds target null and throws, so callers must unbind at most once. The
    // string fields are left as they are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.monthSpinner = null;
    target.yearSpinner = null;
    target.recyclerView = null;
    target.totalBillingView = null;
    target.totalLayout = null;
    target.coordinatorLayout = null;
    target.submitButton = null;

    submitButtonView.setOnClickListener(null);
    submitButtonView = null;
  }
}
