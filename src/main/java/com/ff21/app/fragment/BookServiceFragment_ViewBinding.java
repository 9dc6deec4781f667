/*
 * Assigns the fragment's grid and coordinator layout from the inflated view, throwing if either id
 * is missing or has the wrong type, and copies the network error string from resources. unbind
 * clears both views and throws if called a second time; the string field stays set.
 */
package com.ff21.app.fragment;

import android.content.res.Resources;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ff21.app.R;

public class BookServiceFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind to mark the binding as released.
   */
  private BookServiceFragment target;

  public BookServiceFragment_ViewBinding(BookServiceFragment target, View source) {
    this.target = target;

    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);

    Resources res = source.getContext().getResources();
    target.errorNetwork = res.getString(R.string.error_no_network);
  }

  @Override
  public void unbind() {
    BookServiceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;
    target.coordinatorLayout = null;
  }
}
