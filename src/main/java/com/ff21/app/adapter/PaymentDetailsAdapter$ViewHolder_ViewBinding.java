/*
 * Connects a payment row holder to its inflated layout. The constructor finds seven required child
 * views by id, casting each to its widget type, and then resolves one color and one string from
 * the row's resources. unbind later clears the view fields and its own target, so the holder stops
 * pointing at the row; the color and string fields are left as they are.
 */
package com.ff21.app.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ff21.app.R;
import com.ff21.app.ui.LatoBoldTextView;
import com.ff21.app.ui.LatoTextView;

public class PaymentDetailsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PaymentDetailsAdapter.ViewHolder target;

  public PaymentDetailsAdapter$ViewHolder_ViewBinding(PaymentDetailsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a view of another type throws an error that names the quoted field.
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
    target.receiptNumberView = Utils.findRequiredViewAsType(source, R.id.receiptNumberView, "field 'receiptNumberView'", LatoBoldTextView.class);
    target.modeView = Utils.findRequiredViewAsType(source, R.id.modeView, "field 'modeView'", LatoTextView.class);
    target.referenceNumberView = Utils.findRequiredViewAsType(source, R.id.referenceNumberView, "field 'referenceNumberView'", LatoTextView.class);
    target.remarksView = Utils.findRequiredViewAsType(source, R.id.remarksView, "field 'remarksView'", LatoTextView.class);
    target.amountPaidView = Utils.findRequiredViewAsType(source, R.id.amountPaidView, "field 'amountPaidView'", LatoTextView.class);
    target.dateView = Utils.findRequiredViewAsType(source, R.id.dateView, "field 'dateView'", LatoTextView.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    // The color is stored as a resolved int and not as a resource id, so bindPayment can pass it
    // straight to ForegroundColorSpan.
    target.black = ContextCompat.getColor(context, R.color.black);
    target.rupeesSymbol = res.getString(R.string.Rs);
  }

  @Override
  public void unbind() {
    PaymentDetailsAdapter.ViewHolder target = this.target;
    // A second call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cardView = null;
    target.receiptNumberView = null;
    target.modeView = null;
    target.referenceNumberView = null;
    target.remarksView = null;
    target.amountPaidView = null;
    target.dateView = null;
    this.target = null;
  }
}
