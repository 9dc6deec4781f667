/*
 * Fills ReferFriendFragment's annotated fields from an inflated root view. It also routes clicks
 * on the submit button to onSubmitClick through a debounced listener. The button view is kept in a
 * field so unbind can remove that listener after clearing the view fields. Calling unbind a second
 * time throws IllegalStateException.
 */
package com.ff21.app.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ff21.app.R;

public class ReferFriendFragment_ViewBinding implements Unbinder {
  private ReferFriendFragment target;

  private View submitButtonView;

  public ReferFriendFragment_ViewBinding(final ReferFriendFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of another type, and names the field
    // in the message.
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.friendNameText = Utils.findRequiredViewAsType(source, R.id.friendNameText, "field 'friendNameText'", EditText.class);
    target.emailText = Utils.findRequiredViewAsType(source, R.id.emailText, "field 'emailText'", EditText.class);
    target.phoneNumberText = Utils.findRequiredViewAsType(source, R.id.phoneNumberText, "field 'phoneNumberText'", EditText.class);
    // The lookup is done once and the result used both as the field value and as the click target.
    View view = Utils.findRequiredView(source, R.id.submitButton, "field 'submitButton' and method 'onSubmitClick'");
    target.submitButton = Utils.castView(view, R.id.submitButton, "field 'submitButton'", Button.class);
    submitButtonView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables on the next main-thread
    // post, so a quick double tap submits once.
    submitButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSubmitClick();
      }
    });
    Context context = source.getContext();
    Resources res = context.getResources();
    // Only the network error string is loaded, because it is the only resource binding.
    target.errorNetwork = res.getString(R.string.error_no_network);
  }

  @Override
  public void unbind() {
    ReferFriendFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coordinatorLayout = null;
    target.friendNameText = null;
    target.emailText = null;
    target.phoneNumberText = null;
    target.submitButton = null;

    // Removing the listener stops the button from calling a fragment that has already been
    // unbound.
    submitButtonView.setOnClickListener(null);
    submitButtonView = null;
  }
}
