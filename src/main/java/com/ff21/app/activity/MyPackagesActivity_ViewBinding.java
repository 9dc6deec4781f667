/*
 * Binds MyPackagesActivity's coordinator layout and view pager from the given root, and loads the
 * no-network string. unbind clears the two view fields once and throws if called again. No click
 * listeners are bound, and the tab layout is found by the activity itself.
 */
package com.ff21.app.activity;

import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ff21.app.R;

public class MyPackagesActivity_ViewBinding implements Unbinder {
  private MyPackagesActivity target;

  public MyPackagesActivity_ViewBinding(MyPackagesActivity target, View source) {
    this.target = target;

    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);

    target.errorNetwork = source.getContext().getResources().getString(R.string.error_no_network);
  }

  @Override
  public void unbind() {
    MyPackagesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind call throw.
    this.target = null;

    target.coordinatorLayout = null;
    target.viewPager = null;
  }
}
