/*
 * Binds one billing row holder to its views. It finds the year and total text views by id, failing
 * if either is missing or of another type, and loads the rupee symbol string from resources.
 * unbind nulls only the two view fields and throws if it is called twice.
 */
package com.ff21.app.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ff21.app.R;
import com.ff21.app.ui.LatoTextView;

public class BillingAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BillingAdapter.ViewHolder target;

  public BillingAdapter$ViewHolder_ViewBinding(BillingAdapter.ViewHolder target, View source) {
    this.target = target;

    target.yearView = Utils.findRequiredViewAsType(source, R.id.yearView, "field 'yearView'", LatoTextView.class);
    target.totalBillingView = Utils.findRequiredViewAsType(source, R.id.totalBillingView, "field 'totalBillingView'", LatoTextView.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    target.rupeeSymbol = res.getString(R.string.Rs);
  }

  @Override
  public void unbind() {
    BillingAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.yearView = null;
    target.totalBillingView = null;
    this.target = null;
  }
}
