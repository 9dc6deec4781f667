/*
 * Wires ChangePasswordActivity to its layout. The constructor looks up each required view by id,
 * casts it and stores it in the activity's package-visible fields, then attaches the submit click
 * handler and resolves the network error string. unbind reverses this and may run only once.
 */
package com.ff21.app.activity;

import android.content.Context;
import android.content.res.Resources;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ff21.app.R;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
    private ChangePasswordActivity target;

    private View submitButtonView;

    /**
     * Every lookup is required, so a missing or wrongly typed view makes the constructor throw
     * instead of leaving a null field.
     */
    public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
        this.target = target;

        View view;
        target.oldPasswordText = Utils.findRequiredViewAsType(source, R.id.oldPasswordText, "field 'oldPasswordText'", EditText.class);
        target.newPasswordText = Utils.findRequiredViewAsType(source, R.id.newPasswordText, "field 'newPasswordText'", EditText.class);
        target.repeatPasswordText = Utils.findRequiredViewAsType(source, R.id.repeatPasswordText, "field 'repeatPasswordText'", EditText.class);
        target.oldPasswordLayout = Utils.findRequiredViewAsType(source, R.id.oldPasswordLayout, "field 'oldPasswordLayout'", TextInputLayout.class);
        target.newPasswordLayout = Utils.findRequiredViewAsType(source, R.id.newPasswordLayout, "field 'newPasswordLayout'", TextInputLayout.class);
        target.repeatPasswordLayout = Utils.findRequiredViewAsType(source, R.id.repeatPasswordLayout, "field 'repeatPasswordLayout'", TextInputLayout.class);
        target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
        view = Utils.findRequiredView(source, R.id.submitButton, "method 'onClickSubmitButton'");
        submitButtonView = view;
        // The debouncing listener ignores further clicks until the main thread re-enables it after
        // the previous one, which keeps a quick double tap from starting two submissions.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickSubmitButton();
            }
        });

        // The string is resolved once here, so errorNetwork stays fixed for the life of this
        // binding.
        Context context = source.getContext();
        Resources res = context.getResources();
        target.errorNetwork = res.getString(R.string.error_no_network);
    }

    @Override
    public void unbind() {
        ChangePasswordActivity target = this.target;
        // A second unbind throws, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.oldPasswordText = null;
        target.newPasswordText = null;
        target.repeatPasswordText = null;
        target.oldPasswordLayout = null;
        target.newPasswordLayout = null;
        target.repeatPasswordLayout = null;
        target.coordinatorLayout = null;

        // Removing the listener stops a late tap from calling into the activity after its fields
        // have been cleared.
        submitButtonView.setOnClickListener(null);
        submitButtonView = null;
    }
}
