/*
 * Binds ComplaintDetailsActivity's views. The constructor finds each required view by id, stores
 * it in the activity's fields, and gives the three image views click listeners that forward to the
 * matching handlers. unbind clears the fields and the listeners and may be called only once.
 */
package com.ff21.app.activity;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ff21.app.R;
import com.ff21.app.ui.LatoBoldTextView;
import com.ff21.app.ui.LatoTextView;

public class ComplaintDetailsActivity_ViewBinding implements Unbinder {
    private ComplaintDetailsActivity target;

    private View complaintImage1View;
    private View complaintImage2View;
    private View complaintImage3View;

    /**
     * A missing view or one of the wrong type makes the constructor throw; the description text
     * names the field, or the field and method, that needed the view.
     */
    public ComplaintDetailsActivity_ViewBinding(final ComplaintDetailsActivity target, View source) {
        this.target = target;

        View view;
        target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
        target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parentLayout, "field 'parentLayout'", RelativeLayout.class);
        target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", LatoBoldTextView.class);
        target.descriptionView = Utils.findRequiredViewAsType(source, R.id.descriptionView, "field 'descriptionView'", LatoTextView.class);
        target.dateAndTimeView = Utils.findRequiredViewAsType(source, R.id.dateAndTimeView, "field 'dateAndTimeView'", LatoTextView.class);
        // Each image view serves as both a field and a click target, so it is found once, cast for
        // the field, and kept so its listener can be removed later.
        view = Utils.findRequiredView(source, R.id.complaintImage1, "field 'complaintImage1' and method 'oncomplaintImage1Click'");
        target.complaintImage1 = Utils.castView(view, R.id.complaintImage1, "field 'complaintImage1'", ImageView.class);
        complaintImage1View = view;
        // The debouncing listener ignores further clicks until the main thread re-enables it,
        // which keeps a quick double tap from opening two dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.oncomplaintImage1Click();
            }
        });
        view = Utils.findRequiredView(source, R.id.complaintImage2, "field 'complaintImage2' and method 'oncomplaintImage2Click'");
        target.complaintImage2 = Utils.castView(view, R.id.complaintImage2, "field 'complaintImage2'", ImageView.class);
        complaintImage2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.oncomplaintImage2Click();
            }
        });
        view = Utils.findRequiredView(source, R.id.complaintImage3, "field 'complaintImage3' and method 'oncomplaintImage3Click'");
        target.complaintImage3 = Utils.castView(view, R.id.complaintImage3, "field 'complaintImage3'", ImageView.class);
        complaintImage3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.oncomplaintImage3Click();
            }
        });
    }

    @Override
    public void unbind() {
        ComplaintDetailsActivity target = this.target;
        // A second unbind throws, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The activity's fields are nulled so it no longer holds the views once unbound.
        target.cardView = null;
        target.parentLayout = null;
        target.titleView = null;
        target.descriptionView = null;
        target.dateAndTimeView = null;
        target.complaintImage1 = null;
        target.complaintImage2 = null;
        target.complaintImage3 = null;

        // Listeners are removed so that taps after unbinding do not reach the activity while its
        // fields are null.
        complaintImage1View.setOnClickListener(null);
        complaintImage1View = null;
        complaintImage2View.setOnClickListener(null);
        complaintImage2View = null;
        complaintImage3View.setOnClickListener(null);
        complaintImage3View = null;
    }
}
