/*
 * Fills a BillingDetailsAdapter row holder from its inflated view. Four required views (card,
 * amount, name and date) are found by id and type-checked, and the black color and rupee string
 * come from resources. unbind clears the four view fields but keeps the two resource values; a
 * second call throws because target is already null.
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

public class BillingDetailsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BillingDetailsAdapter.ViewHolder target;

  public BillingDetailsAdapter$ViewHolder_ViewBinding(BillingDetailsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
    target.amountView = Utils.findRequiredViewAsType(source, R.id.amountView, "field 'amountView'", LatoBoldTextView.class);
    target.nameView = Utils.findRequiredViewAsType(source, R.id.nameView, "field 'nameView'", LatoTextView.class);
    target.dateView = Utils.findRequiredViewAsType(source, R.id.dateView, "field 'dateView'", LatoTextView.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    // Resolved through ContextCompat from the source view's context.
    target.black = ContextCompat.getColor(context, R.color.black);
    target.rupeesSymbol = res.getString(R.string.Rs);
  }

  @Override
  public void unbind() {
    BillingDetailsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cardView = null;
    target.amountView = null;
    target.nameView = null;
    target.dateView = null;
    this.target = null;
  }
}
