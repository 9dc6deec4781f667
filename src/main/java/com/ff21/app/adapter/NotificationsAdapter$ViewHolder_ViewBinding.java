/*
 * Connects a notification row's ViewHolder to its layout: the constructor finds the card,
 * description and date views in the inflated row and stores them in the holder, throwing if any id
 * is missing or has another type. unbind clears the three fields and the target, and a second call
 * throws.
 */
package com.ff21.app.adapter;

import android.support.v7.widget.CardView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ff21.app.R;
import com.ff21.app.ui.LatoTextView;

public class NotificationsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NotificationsAdapter.ViewHolder target;

  public NotificationsAdapter$ViewHolder_ViewBinding(NotificationsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
    target.descriptionView = Utils.findRequiredViewAsType(source, R.id.descriptionView, "field 'descriptionView'", LatoTextView.class);
    target.dateAndTimeView = Utils.findRequiredViewAsType(source, R.id.dateAndTimeView, "field 'dateAndTimeView'", LatoTextView.class);
  }

  @Override
  public void unbind() {
    NotificationsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cardView = null;
    target.descriptionView = null;
    target.dateAndTimeView = null;
    this.target = null;
  }
}
