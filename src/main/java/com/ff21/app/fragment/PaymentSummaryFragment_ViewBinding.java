/*
 * Fills PaymentSummaryFragment's annotated fields from an inflated root view. It looks up five
 * views by id and loads a string array, a color and two strings from resources. unbind clears only
 * the view fields and the stored target, so the resource values stay set on the fragment. Calling
 * unbind a second time throws IllegalStateException.
 */
package com.ff21.app.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ff21.app.R;
import com.ff21.app.ui.LatoBoldTextView;

public class PaymentSummaryFragment_ViewBinding implements Unbinder {
  private PaymentSummaryFragment target;

  public PaymentSummaryFragment_ViewBinding(PaymentSummaryFragment target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is of another type, and puts the quoted field name
    // in the message.
    target.labelsLayout = Utils.findRequiredViewAsType(source, R.id.labelsLayout, "field 'labelsLayout'", LinearLayout.class);
    target.paymentInfoLayout = Utils.findRequiredViewAsType(source, R.id.paymentInfoLayout, "field 'paymentInfoLayout'", LinearLayout.class);
    target.yearList = Utils.findRequiredViewAsType(source, R.id.yearList, "field 'yearList'", ListView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", LatoBoldTextView.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    target.paymentLabels = res.getStringArray(R.array.payment_labels);
    // ContextCompat resolves the color through the source view's context, which works on every API
    // level.
    target.black = ContextCompat.getColor(context, R.color.black);
    target.emptyPayments = res.getString(R.string.empty_payments);
    target.errorNetwork = res.getString(R.string.error_no_network);
  }

  @Override
  public void unbind() {
    PaymentSummaryFragment target = this.target;
    // target is nulled on the first unbind, so this check catches a repeated call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.labelsLayout = null;
    target.paymentInfoLayout = null;
    target.yearList = null;
    target.emptyView = null;
    target.coordinatorLayout = null;
  }
}
