package com.ff21.app.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;

import com.ff21.app.R;

/**
 * Binds the form views and forwards clicks on submitButton to onSubmitClick.
 */
public class ReferFriendFragment_ViewBinding implements Unbinder {
  private ReferFriendFragment target;

  private View submitButtonView;

  public ReferFriendFragment_ViewBinding(final ReferFriendFragment target, View source) {
    this.target = target;

    target.coordinatorLayout = butterknife.a.b.a(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.friendNameText = butterknife.a.b.a(source, R.id.friendNameText, "field 'friendNameText'", EditText.class);
    target.emailText = butterknife.a.b.a(source, R.id.emailText, "field 'emailText'", EditText.class);
    target.phoneNumberText = butterknife.a.b.a(source, R.id.phoneNumberText, "field 'phoneNumberText'", EditText.class);
    // The description names both the field and the click method tied to this id.
    View view = butterknife.a.b.a(source, R.id.submitButton, "field 'submitButton' and method 'onSubmitClick'");
    target.submitButton = butterknife.a.b.b(view, R.id.submitButton, "field 'submitButton'", Button.class);
    // The clicked view is also kept in its own field, apart from target.submitButton.
    submitButtonView = view;
    submitButtonView.setOnClickListener(new butterknife.a.a() {
      @Override
      public void a(View clicked) {
        target.onSubmitClick();
      }
    });
    Context context = source.getContext();
    Resources res = context.getResources();
    // The string is read once, when the binding is constructed.
    target.errorNetwork = res.getString(R.string.error_no_network);
  }
}
