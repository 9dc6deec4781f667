/*
 * Connects DashBoardFragment's annotated fields to the inflated layout and its resources. The
 * constructor looks up each view by id, checks its type, and copies the string arrays, color and
 * error string from resources. unbind clears only the view fields and may run once; a second call
 * throws. The resource values stay set on the fragment after unbind.
 */
package com.ff21.app.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ff21.app.R;
import com.ff21.app.ui.LatoBoldTextView;

public class DashBoardFragment_ViewBinding implements Unbinder {
  private DashBoardFragment target;

  public DashBoardFragment_ViewBinding(DashBoardFragment target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent from the layout or the view has a different
    // class, so a layout change fails at bind time rather than later.
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.greetUserView = Utils.findRequiredViewAsType(source, R.id.greetUserView, "field 'greetUserView'", LatoBoldTextView.class);
    target.labelsLayout = Utils.findRequiredViewAsType(source, R.id.labelsLayout, "field 'labelsLayout'", LinearLayout.class);
    target.paymentInfoLayout = Utils.findRequiredViewAsType(source, R.id.paymentInfoLayout, "field 'paymentInfoLayout'", LinearLayout.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    target.paymentLabels = res.getStringArray(R.array.payment_labels);
    target.quickLinkTitles = res.getStringArray(R.array.quick_link_title);
    // ContextCompat resolves the color the same way on every API level, including the theme-aware
    // lookup where one exists.
    target.black = ContextCompat.getColor(context, R.color.black);
    target.errorNetwork = res.getString(R.string.error_no_network);
  }

  @Override
  public void unbind() {
    DashBoardFragment target = this.target;
    // A cleared target marks a finished unbind, so a repeated call is rejected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coordinatorLayout = null;
    target.greetUserView = null;
    target.labelsLayout = null;
    target.paymentInfoLayout = null;
    target.gridView = null;
  }
}
