/*
 * Binds LoginActivity to its layout. The constructor finds five required views into the activity's
 * fields and routes the log-in button and forgot-password link to their handlers through
 * debouncing click listeners. It also loads the no-network string. unbind, allowed once, clears
 * those fields and detaches both listeners.
 */
package com.ff21.app.activity;

import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ff21.app.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View logInButtonView;

  private View forgotPasswordView;

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    target.userNameText = Utils.findRequiredViewAsType(source, R.id.userNameText, "field 'userNameText'", EditText.class);
    target.passwordText = Utils.findRequiredViewAsType(source, R.id.passwordText, "field 'passwordText'", EditText.class);
    target.userNameLayout = Utils.findRequiredViewAsType(source, R.id.userNameLayout, "field 'userNameLayout'", TextInputLayout.class);
    target.passwordLayout = Utils.findRequiredViewAsType(source, R.id.passwordLayout, "field 'passwordLayout'", TextInputLayout.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    View view;
    // Found as a plain View with no field, since only the click method needs it.
    view = Utils.findRequiredView(source, R.id.logInButton, "method 'onLoginClick'");
    logInButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.forgotPasswordView, "method 'onForgotPasswordClick'");
    forgotPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view on to match onForgotPasswordClick's View parameter; onLoginClick
        // takes none.
        target.onForgotPasswordClick(p0);
      }
    });

    target.errorNetwork = source.getContext().getResources().getString(R.string.error_no_network);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userNameText = null;
    target.passwordText = null;
    target.userNameLayout = null;
    target.passwordLayout = null;
    target.coordinatorLayout = null;

    // These two views are held here because the activity has no fields for them, and their
    // listeners must still be detached.
    logInButtonView.setOnClickListener(null);
    logInButtonView = null;
    forgotPasswordView.setOnClickListener(null);
    forgotPasswordView = null;
  }
}
