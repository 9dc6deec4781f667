/*
 * Connects a WiFi row holder to its layout. The constructor finds the card, name and password
 * views by id as required, typed views, and unbind clears those three fields and then its own
 * target.
 */
package com.ff21.app.adapter;

import android.support.v7.widget.CardView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ff21.app.R;
import com.ff21.app.ui.LatoBoldTextView;
import com.ff21.app.ui.LatoTextView;

public class WiFiDetailsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WiFiDetailsAdapter.ViewHolder target;

  public WiFiDetailsAdapter$ViewHolder_ViewBinding(WiFiDetailsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an error naming the field if the row layout lacks that id or has a view
    // of another type there.
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
    target.wifiNameView = Utils.findRequiredViewAsType(source, R.id.wifiNameView, "field 'wifiNameView'", LatoBoldTextView.class);
    target.wifiPasswordView = Utils.findRequiredViewAsType(source, R.id.wifiPasswordView, "field 'wifiPasswordView'", LatoTextView.class);
  }

  @Override
  public void unbind() {
    WiFiDetailsAdapter.ViewHolder target = this.target;
    // Calling unbind twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cardView = null;
    target.wifiNameView = null;
    target.wifiPasswordView = null;
    this.target = null;
  }
}
