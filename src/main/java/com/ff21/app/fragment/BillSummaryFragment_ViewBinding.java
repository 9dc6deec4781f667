/*
 * Connects BillSummaryFragment to its inflated layout. It finds each view by id, casts it to the
 * field's type and assigns it, wires the submit button to onSubmitClick, and copies three string
 * resources into the fragment. unbind reverses the view assignments and removes the click
 * listener. It may run only once per binding, and it leaves the string fields set.
 */
package com.ff21.app.fragment;

import android.content.res.Resources;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ff21.app.R;
import com.ff21.app.ui.LatoBoldTextView;

public class BillSummaryFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private BillSummaryFragment target;

  /**
   * Kept so unbind can remove the click listener after the fragment's own button field has been
   * cleared.
   */
  private View submitButtonView;

  public BillSummaryFragment_ViewBinding(final BillSummaryFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: ButterKnife throws if the id is missing or the view has another
    // type, naming the field in the message.
    target.monthSpinner = Utils.findRequiredViewAsType(source, R.id.monthSpinner, "field 'monthSpinner'", Spinner.class);
    target.yearSpinner = Utils.findRequiredViewAsType(source, R.id.yearSpinner, "field 'yearSpinner'", Spinner.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.totalBillingView = Utils.findRequiredViewAsType(source, R.id.totalBillingView, "field 'totalBillingView'", LatoBoldTextView.class);
    target.totalLayout = Utils.findRequiredViewAsType(source, R.id.totalLayout, "field 'totalLayout'", LinearLayout.class);
    // The submit view is looked up once and serves both the field and the click handler.
    view = Utils.findRequiredView(source, R.id.submitButton, "field 'submitButton' and method 'onSubmitClick'");
    target.submitButton = Utils.castView(view, R.id.submitButton, "field 'submitButton'", Button.class);
    submitButtonView = view;
    // DebouncingOnClickListener drops repeat taps that arrive before the first is handled, so a
    // quick double tap starts onSubmitClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p1) {
        target.onSubmitClick();
      }
    });
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);

    // Strings are read once, from the bound view's context, at bind time.
    Resources res = source.getContext().getResources();
    target.errorNetwork = res.getString(R.string.error_no_network);
    target.emptyPayments = res.getString(R.string.empty_payments);
    target.rupeeSymbol = res.getString(R.string.Rs);
  }

  @Override
  public void unbind() {
    BillSummaryFragment target = this.target;
    // A second call fails fast instead of clearing a fragment that is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.monthSpinner = null;
    target.yearSpinner = null;
    target.recyclerView = null;
    target.coordinatorLayout = null;
    target.totalBillingView = null;
    target.totalLayout = null;
    target.submitButton = null;
    target.checkBox = null;

    submitButtonView.setOnClickListener(null);
    submitButtonView = null;
  }
}
