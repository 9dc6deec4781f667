/*
 * Binds MyOrdersFragment's views and error string, and wires the empty view's click to
 * onEmptyViewClick through a debouncing listener. The view is kept in emptyViewWidget so unbind
 * can detach that listener, which it does along with clearing the view fields. unbind may run only
 * once; a second call throws.
 */
package com.ff21.app.fragment;

import android.content.res.Resources;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ff21.app.R;
import com.ff21.app.ui.LatoBoldTextView;

public class MyOrdersFragment_ViewBinding implements Unbinder {
  private MyOrdersFragment target;

  private View emptyViewWidget;

  public MyOrdersFragment_ViewBinding(final MyOrdersFragment target, View source) {
    this.target = target;

    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.ordersRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'ordersRecyclerView'", RecyclerView.class);
    View view;
    // One lookup serves both the emptyView field and the click target, so the id must exist and be
    // a LatoBoldTextView.
    view = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView' and method 'onEmptyViewClick'");
    target.emptyView = Utils.castView(view, R.id.emptyView, "field 'emptyView'", LatoBoldTextView.class);
    emptyViewWidget = view;
    // The debouncing listener drops taps that arrive before the previous one has been handled, so
    // the activity is not started twice.
    emptyViewWidget.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEmptyViewClick();
      }
    });
    Resources res = source.getContext().getResources();
    target.errorNetwork = res.getString(R.string.error_no_network);
  }

  @Override
  public void unbind() {
    MyOrdersFragment target = this.target;
    // A null target means unbind already ran, so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coordinatorLayout = null;
    target.ordersRecyclerView = null;
    target.emptyView = null;

    // Removing the listener drops its reference to the fragment before the widget reference itself
    // is cleared.
    emptyViewWidget.setOnClickListener(null);
    emptyViewWidget = null;
  }
}
