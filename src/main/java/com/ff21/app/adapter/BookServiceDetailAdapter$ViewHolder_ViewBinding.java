/*
 * Wires a BookServiceDetailAdapter row holder to the nine views of a package card, from the name
 * and description to the buy button. Each view is looked up by id and type-checked, so a missing
 * or mistyped view throws at bind time. The binding also loads the primary-dark color used for the
 * label spans and the rupee string placed before each price. unbind nulls the nine view fields,
 * keeps the two resource values and refuses a second call.
 */
package com.ff21.app.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ff21.app.R;
import com.ff21.app.ui.LatoBoldTextView;
import com.ff21.app.ui.LatoItalicTextView;
import com.ff21.app.ui.LatoTextView;

public class BookServiceDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BookServiceDetailAdapter.ViewHolder target;

  public BookServiceDetailAdapter$ViewHolder_ViewBinding(BookServiceDetailAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
    target.packageNameView = Utils.findRequiredViewAsType(source, R.id.packageNameView, "field 'packageNameView'", LatoBoldTextView.class);
    target.packageDescriptionView = Utils.findRequiredViewAsType(source, R.id.packageDescriptionView, "field 'packageDescriptionView'", LatoTextView.class);
    target.couponPriceView = Utils.findRequiredViewAsType(source, R.id.couponPriceView, "field 'couponPriceView'", LatoTextView.class);
    target.priceView = Utils.findRequiredViewAsType(source, R.id.priceView, "field 'priceView'", LatoBoldTextView.class);
    target.availableOnView = Utils.findRequiredViewAsType(source, R.id.availableOnView, "field 'availableOnView'", LatoTextView.class);
    target.orderBetweenView = Utils.findRequiredViewAsType(source, R.id.orderBetweenView, "field 'orderBetweenView'", LatoTextView.class);
    target.couponDescriptionView = Utils.findRequiredViewAsType(source, R.id.couponDescriptionView, "field 'couponDescriptionView'", LatoItalicTextView.class);
    // Only the button view is bound here; the adapter sets its click listener for each row.
    target.buyButton = Utils.findRequiredViewAsType(source, R.id.buyButton, "field 'buyButton'", Button.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    // Read through ContextCompat from the row's context.
    target.colorPrimaryDark = ContextCompat.getColor(context, R.color.colorPrimaryDark);
    target.rupeeSymbol = res.getString(R.string.Rs);
  }

  @Override
  public void unbind() {
    BookServiceDetailAdapter.ViewHolder target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cardView = null;
    target.packageNameView = null;
    target.packageDescriptionView = null;
    target.couponPriceView = null;
    target.priceView = null;
    target.availableOnView = null;
    target.orderBetweenView = null;
    target.couponDescriptionView = null;
    target.buyButton = null;
    this.target = null;
  }
}
