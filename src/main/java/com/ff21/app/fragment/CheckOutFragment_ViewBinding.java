/*
 * Connects a CheckOutFragment to its inflated layout. The constructor looks up the date field, the
 * reasons field, the check-out button and the coordinator layout by id and stores them in the
 * fragment's package-level fields. It routes clicks on the date field and the button to
 * showDatePickerDialog and onCheckOutButtonClick, and loads the no-network string. unbind undoes
 * this and may run only once.
 */
package com.ff21.app.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ff21.app.R;

public class CheckOutFragment_ViewBinding implements Unbinder {
  private CheckOutFragment target;

  /**
   * Kept only so unbind can detach the click listener.
   */
  private View dateTextView;

  private View checkOutButtonView;

  public CheckOutFragment_ViewBinding(final CheckOutFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, using this description, if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.dateText, "field 'dateText' and method 'showDatePickerDialog'");
    target.dateText = Utils.castView(view, R.id.dateText, "field 'dateText'", EditText.class);
    dateTextView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has posted back after
    // the last one, so a quick double tap opens a single picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showDatePickerDialog();
      }
    });
    target.reasonsText = Utils.findRequiredViewAsType(source, R.id.reasonsText, "field 'reasonsText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.checkOutButton, "field 'checkOutButton' and method 'onCheckOutButtonClick'");
    target.checkOutButton = Utils.castView(view, R.id.checkOutButton, "field 'checkOutButton'", FloatingActionButton.class);
    checkOutButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCheckOutButtonClick();
      }
    });
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    target.errorNetwork = res.getString(R.string.error_no_network);
  }

  @Override
  public void unbind() {
    CheckOutFragment target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dateText = null;
    target.reasonsText = null;
    target.checkOutButton = null;
    target.coordinatorLayout = null;

    dateTextView.setOnClickListener(null);
    dateTextView = null;
    checkOutButtonView.setOnClickListener(null);
    checkOutButtonView = null;
  }
}
