/*
 * Connects an order row's ViewHolder to its layout. The constructor finds the card, the name,
 * code, time, status, cancel and coupon text views, and the frame in the inflated row, and stores
 * each one in the holder. It also loads the border_rectangle drawable from the row's context. Each
 * lookup throws if its id is missing or the view has another type. unbind clears the eight view
 * fields and the target, and calling it again throws.
 */
package com.ff21.app.adapter;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ff21.app.R;
import com.ff21.app.ui.LatoBoldTextView;
import com.ff21.app.ui.LatoTextView;

public class OrderAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OrderAdapter.ViewHolder target;

  public OrderAdapter$ViewHolder_ViewBinding(OrderAdapter.ViewHolder target, View source) {
    this.target = target;

    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
    target.packageNameView = Utils.findRequiredViewAsType(source, R.id.packageNameView, "field 'packageNameView'", LatoBoldTextView.class);
    target.orderCodeView = Utils.findRequiredViewAsType(source, R.id.orderCodeView, "field 'orderCodeView'", LatoBoldTextView.class);
    target.orderTimeView = Utils.findRequiredViewAsType(source, R.id.orderTimeView, "field 'orderTimeView'", LatoTextView.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.statusView, "field 'statusView'", LatoTextView.class);
    target.cancelOrder = Utils.findRequiredViewAsType(source, R.id.cancelOrder, "field 'cancelOrder'", LatoTextView.class);
    target.couponLeftView = Utils.findRequiredViewAsType(source, R.id.couponLeftView, "field 'couponLeftView'", LatoTextView.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
    // The drawable is a resource rather than a view in the layout, so it is resolved through the
    // source view's context instead of by id lookup.
    target.drawable = ContextCompat.getDrawable(source.getContext(), R.drawable.border_rectangle);
  }

  @Override
  public void unbind() {
    OrderAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cardView = null;
    target.packageNameView = null;
    target.orderCodeView = null;
    target.orderTimeView = null;
    target.statusView = null;
    target.cancelOrder = null;
    target.couponLeftView = null;
    target.frameLayout = null;
    this.target = null;
  }
}
