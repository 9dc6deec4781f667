/*
 * Connects OrderDetailsActivity to its layout for ButterKnife. The constructor finds each required
 * view by id inside source, casts it to the field's type and assigns it to the activity. It routes
 * order button clicks through a debouncing listener to orderButtonClick and loads the two bound
 * strings from resources. unbind clears every view field and the button listener and may run only
 * once.
 */
package com.ff21.app.activity;

import android.content.res.Resources;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ff21.app.R;
import com.ff21.app.ui.LatoBoldTextView;
import com.ff21.app.ui.LatoTextView;

public class OrderDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null afterwards marks the bindings as cleared.
     */
    private OrderDetailsActivity target;

    /**
     * Kept separately so unbind can detach the click listener after the view field is set to null.
     */
    private View orderButtonView;

    public OrderDetailsActivity_ViewBinding(final OrderDetailsActivity target, View source) {
        this.target = target;

        View view;
        target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
        target.packageNameView = Utils.findRequiredViewAsType(source, R.id.packageNameView, "field 'packageNameView'", LatoBoldTextView.class);
        target.packageDescriptionView = Utils.findRequiredViewAsType(source, R.id.packageDescriptionView, "field 'packageDescriptionView'", LatoTextView.class);
        target.packageCostView = Utils.findRequiredViewAsType(source, R.id.packageCostView, "field 'packageCostView'", LatoTextView.class);
        target.couponDescriptionView = Utils.findRequiredViewAsType(source, R.id.couponDescriptionView, "field 'couponDescriptionView'", LatoTextView.class);
        target.expiryDateView = Utils.findRequiredViewAsType(source, R.id.expiryDateView, "field 'expiryDateView'", LatoTextView.class);
        target.availableOnView = Utils.findRequiredViewAsType(source, R.id.availableOnView, "field 'availableOnView'", LatoTextView.class);
        target.couponLeftView = Utils.findRequiredViewAsType(source, R.id.couponLeftView, "field 'couponLeftView'", LatoTextView.class);
        target.orderTimeView = Utils.findRequiredViewAsType(source, R.id.orderTimeView, "field 'orderTimeView'", LatoTextView.class);
        // The button is fetched as a plain View first because it needs both the typed field and a
        // click listener.
        view = Utils.findRequiredView(source, R.id.orderButton, "field 'orderButton' and method 'orderButtonClick'");
        target.orderButton = Utils.castView(view, R.id.orderButton, "field 'orderButton'", Button.class);
        orderButtonView = view;
        // ButterKnife's DebouncingOnClickListener filters rapid repeat clicks, so one tap reaches
        // orderButtonClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.orderButtonClick();
            }
        });
        target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parentLayout, "field 'parentLayout'", RelativeLayout.class);
        target.expiryDetailView = Utils.findRequiredViewAsType(source, R.id.expiryDetailView, "field 'expiryDetailView'", LatoTextView.class);

        // Strings come from the source view's context, which is the activity's own resources.
        Resources res = source.getContext().getResources();
        target.errorNetwork = res.getString(R.string.error_no_network);
        target.rupeeSymbol = res.getString(R.string.Rs);
    }

    @Override
    public void unbind() {
        OrderDetailsActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.coordinatorLayout = null;
        target.packageNameView = null;
        target.packageDescriptionView = null;
        target.packageCostView = null;
        target.couponDescriptionView = null;
        target.expiryDateView = null;
        target.availableOnView = null;
        target.couponLeftView = null;
        target.orderTimeView = null;
        target.orderButton = null;
        target.parentLayout = null;
        target.expiryDetailView = null;

        // Detaching the listener stops later clicks from calling into an activity whose fields are
        // now null.
        orderButtonView.setOnClickListener(null);
        orderButtonView = null;
    }
}
