package com.ff21.app.activity;

import android.content.res.Resources;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b_2;

import com.ff21.app.R;
import com.ff21.app.ui.LatoBoldTextView;
import com.ff21.app.ui.LatoTextView;

public class OrderDetailsActivity_ViewBinding implements Unbinder {
    private OrderDetailsActivity target;

    private View orderButtonView;

    public OrderDetailsActivity_ViewBinding(final OrderDetailsActivity target, View source) {
        this.target = target;

        View view;
        target.coordinatorLayout = b_2.a(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
        target.packageNameView = b_2.a(source, R.id.packageNameView, "field 'packageNameView'", LatoBoldTextView.class);
        target.packageDescriptionView = b_2.a(source, R.id.packageDescriptionView, "field 'packageDescriptionView'", LatoTextView.class);
        target.packageCostView = b_2.a(source, R.id.packageCostView, "field 'packageCostView'", LatoTextView.class);
        target.couponDescriptionView = b_2.a(source, R.id.couponDescriptionView, "field 'couponDescriptionView'", LatoTextView.class);
        target.expiryDateView = b_2.a(source, R.id.expiryDateView, "field 'expiryDateView'", LatoTextView.class);
        target.availableOnView = b_2.a(source, R.id.availableOnView, "field 'availableOnView'", LatoTextView.class);
        target.couponLeftView = b_2.a(source, R.id.couponLeftView, "field 'couponLeftView'", LatoTextView.class);
        target.orderTimeView = b_2.a(source, R.id.orderTimeView, "field 'orderTimeView'", LatoTextView.class);
        view = b_2.a(source, R.id.orderButton, "field 'orderButton' and method 'orderButtonClick'");
        target.orderButton = b_2.b(view, R.id.orderButton, "field 'orderButton'", Button.class);
        orderButtonView = view;
        view.setOnClickListener(new a_2() {
            @Override
            public void a(View p0) {
                target.orderButtonClick();
            }
        });
        target.parentLayout = b_2.a(source, R.id.parentLayout, "field 'parentLayout'", RelativeLayout.class);
        target.expiryDetailView = b_2.a(source, R.id.expiryDetailView, "field 'expiryDetailView'", LatoTextView.class);

        Resources res = source.getContext().getResources();
        target.errorNetwork = res.getString(R.string.error_no_network);
        target.rupeeSymbol = res.getString(R.string.Rs);
    }

}
