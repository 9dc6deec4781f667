/*
 * Connects a package row's ViewHolder to its layout. The constructor finds the card, the name,
 * description, expiry, availability, coupon, timing and expiry-detail text views, and the order
 * button in the inflated row, and stores each one in the holder. A lookup throws when its id is
 * missing from the layout or the view has another type, so a mismatch shows up as soon as a row is
 * inflated. unbind sets all nine fields and the target to null, and a later call finds target null
 * and throws.
 */
package com.ff21.app.adapter;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ff21.app.R;
import com.ff21.app.ui.LatoBoldTextView;
import com.ff21.app.ui.LatoTextView;

public class PackageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PackageAdapter.ViewHolder target;

  public PackageAdapter$ViewHolder_ViewBinding(PackageAdapter.ViewHolder target, View source) {
    this.target = target;

    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
    target.packageNameView = Utils.findRequiredViewAsType(source, R.id.packageNameView, "field 'packageNameView'", LatoBoldTextView.class);
    target.descriptionView = Utils.findRequiredViewAsType(source, R.id.descriptionView, "field 'descriptionView'", LatoTextView.class);
    target.expiryDateView = Utils.findRequiredViewAsType(source, R.id.expiryDateView, "field 'expiryDateView'", LatoTextView.class);
    target.availableOnView = Utils.findRequiredViewAsType(source, R.id.availableOnView, "field 'availableOnView'", LatoTextView.class);
    // couponLeftView is bound as the bold text view type, unlike the plain type used for the other
    // detail rows, and the holder field must be declared with the same type.
    target.couponLeftView = Utils.findRequiredViewAsType(source, R.id.couponLeftView, "field 'couponLeftView'", LatoBoldTextView.class);
    target.orderTimeView = Utils.findRequiredViewAsType(source, R.id.orderTimeView, "field 'orderTimeView'", LatoTextView.class);
    target.expiryDetailView = Utils.findRequiredViewAsType(source, R.id.expiryDetailView, "field 'expiryDetailView'", LatoTextView.class);
    target.orderButton = Utils.findRequiredViewAsType(source, R.id.orderButton, "field 'orderButton'", Button.class);
  }

  @Override
  public void unbind() {
    PackageAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cardView = null;
    target.packageNameView = null;
    target.descriptionView = null;
    target.expiryDateView = null;
    target.availableOnView = null;
    target.couponLeftView = null;
    target.orderTimeView = null;
    target.expiryDetailView = null;
    target.orderButton = null;
    this.target = null;
  }
}
