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

/**
 * Fills the eight view fields of OrderAdapter.ViewHolder from the row view by resource id, each
 * typed to the field's declared class.
 */
public class OrderAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OrderAdapter.ViewHolder target;

  public OrderAdapter$ViewHolder_ViewBinding(OrderAdapter.ViewHolder target, View source) {
    this.target = target;

    target.cardView = Utils.a(source, R.id.cardView, "field 'cardView'", CardView.class);
    target.packageNameView = Utils.a(source, R.id.packageNameView, "field 'packageNameView'", LatoBoldTextView.class);
    target.orderCodeView = Utils.a(source, R.id.orderCodeView, "field 'orderCodeView'", LatoBoldTextView.class);
    target.orderTimeView = Utils.a(source, R.id.orderTimeView, "field 'orderTimeView'", LatoTextView.class);
    target.statusView = Utils.a(source, R.id.statusView, "field 'statusView'", LatoTextView.class);
    target.cancelOrder = Utils.a(source, R.id.cancelOrder, "field 'cancelOrder'", LatoTextView.class);
    target.couponLeftView = Utils.a(source, R.id.couponLeftView, "field 'couponLeftView'", LatoTextView.class);
    target.frameLayout = Utils.a(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
    // The @BindDrawable field is loaded from R.drawable.border_rectangle through the row view's
    // context.
    target.drawable = ContextCompat.a(source.getContext(), R.drawable.border_rectangle);
  }
}
