/*
 * Binds a year row holder. The constructor finds the card, year and payment views by id and reads
 * the rupee string from the row's resources. unbind clears the three views and the target but
 * leaves the string in place.
 */
package com.ff21.app.adapter;

import android.support.v7.widget.CardView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ff21.app.R;
import com.ff21.app.ui.LatoTextView;

public class YearAdapter$ViewHolder_ViewBinding implements Unbinder {
  private YearAdapter.ViewHolder target;

  public YearAdapter$ViewHolder_ViewBinding(YearAdapter.ViewHolder target, View source) {
    this.target = target;

    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
    target.yearView = Utils.findRequiredViewAsType(source, R.id.yearView, "field 'yearView'", LatoTextView.class);
    target.paymentView = Utils.findRequiredViewAsType(source, R.id.paymentView, "field 'paymentView'", LatoTextView.class);
    // The string is resolved once per holder, so getView can build the amount text without a
    // context lookup.
    target.rupeeSymbol = source.getContext().getResources().getString(R.string.Rs);
  }

  @Override
  public void unbind() {
    YearAdapter.ViewHolder target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cardView = null;
    target.yearView = null;
    target.paymentView = null;
    this.target = null;
  }
}
