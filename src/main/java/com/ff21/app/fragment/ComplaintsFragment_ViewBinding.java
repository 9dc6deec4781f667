/*
 * Connects a ComplaintsFragment to its inflated layout. The constructor finds the list, the
 * empty-state view, the new-complaint button and the coordinator layout by id and assigns them to
 * the fragment's package-level fields. It routes button clicks to onNewComplaintButtonClick and
 * loads two strings. unbind clears those fields and the listener, and may run only once.
 */
package com.ff21.app.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ff21.app.R;
import com.ff21.app.ui.LatoBoldTextView;

public class ComplaintsFragment_ViewBinding implements Unbinder {
  private ComplaintsFragment target;

  /**
   * Only the button gets a listener, so it is the only view kept for unbind.
   */
  private View newComplaintButtonView;

  public ComplaintsFragment_ViewBinding(final ComplaintsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, if the id is missing or the view has a
    // different type.
    target.complaintsRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'complaintsRecyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", LatoBoldTextView.class);
    view = Utils.findRequiredView(source, R.id.newComplaintButton, "field 'newComplaintButton' and method 'onNewComplaintButtonClick'");
    target.newComplaintButton = Utils.castView(view, R.id.newComplaintButton, "field 'newComplaintButton'", FloatingActionButton.class);
    newComplaintButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNewComplaintButtonClick();
      }
    });
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    target.errorNetwork = res.getString(R.string.error_no_network);
    target.emptyComplaints = res.getString(R.string.empty_complaints);
  }

  @Override
  public void unbind() {
    ComplaintsFragment target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.complaintsRecyclerView = null;
    target.emptyView = null;
    target.newComplaintButton = null;
    target.coordinatorLayout = null;

    newComplaintButtonView.setOnClickListener(null);
    newComplaintButtonView = null;
  }
}
