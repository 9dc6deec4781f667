/*
 * Generated ButterKnife binding for the package detail screen. The constructor fills the three
 * view fields and the network error string, throwing if a required view is absent or of another
 * type. unbind nulls the view fields once and throws on a second call.
 */
package com.ff21.app.activity;

import android.content.Context;
import android.content.res.Resources;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ff21.app.R;
import com.ff21.app.ui.LatoBoldTextView;

public class BookServiceDetailsActivity_ViewBinding implements Unbinder {
  private BookServiceDetailsActivity target;

  public BookServiceDetailsActivity_ViewBinding(BookServiceDetailsActivity target, View source) {
    this.target = target;

    target.serviceRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'serviceRecyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", LatoBoldTextView.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    target.errorNetwork = res.getString(R.string.error_no_network);
  }

  /**
   * No click listener is bound here, so there is none to detach, and errorNetwork keeps its value
   * after unbind.
   */
  @Override
  public void unbind() {
    BookServiceDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.serviceRecyclerView = null;
    target.emptyView = null;
    target.coordinatorLayout = null;
  }
}
