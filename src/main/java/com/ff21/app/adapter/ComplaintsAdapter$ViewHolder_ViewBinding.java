/*
 * Connects a complaint row's ViewHolder to its layout: the constructor finds the card, title,
 * description and arrow views in the inflated row and stores them in the holder's fields, and
 * unbind drops those references again.
 */
package com.ff21.app.adapter;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ff21.app.R;
import com.ff21.app.ui.LatoBoldTextView;
import com.ff21.app.ui.LatoTextView;

public class ComplaintsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ComplaintsAdapter.ViewHolder target;

  public ComplaintsAdapter$ViewHolder_ViewBinding(ComplaintsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row or the view has another type, so a
    // layout mismatch shows up when a row is inflated.
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", LatoBoldTextView.class);
    target.descriptionView = Utils.findRequiredViewAsType(source, R.id.descriptionView, "field 'descriptionView'", LatoTextView.class);
    target.nextView = Utils.findRequiredViewAsType(source, R.id.nextView, "field 'nextView'", ImageView.class);
  }

  @Override
  public void unbind() {
    ComplaintsAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cardView = null;
    target.titleView = null;
    target.descriptionView = null;
    target.nextView = null;
    this.target = null;
  }
}
