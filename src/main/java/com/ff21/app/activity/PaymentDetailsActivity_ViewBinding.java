/*
 * Binds PaymentDetailsActivity's view fields from a source view and its string fields from
 * resources, and clears the view fields again on unbind.
 */
package com.ff21.app.activity;

import android.content.res.Resources;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ff21.app.R;

public class PaymentDetailsActivity_ViewBinding implements Unbinder {

    private PaymentDetailsActivity target;

    public PaymentDetailsActivity_ViewBinding(PaymentDetailsActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view has another type, naming
        // the field in the message.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);

        Resources resources = source.getContext().getResources();

        target.errorNetwork = resources.getString(R.string.error_no_network);
        target.emptyPayments = resources.getString(R.string.empty_payments);
    }

    @Override
    public void unbind() {
        PaymentDetailsActivity target = this.target;
        // A second unbind throws, because target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the view references are cleared; the two strings stay on the activity.
        target.recyclerView = null;
        target.coordinatorLayout = null;
    }
}
