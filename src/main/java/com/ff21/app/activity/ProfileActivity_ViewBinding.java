/*
 * Connects ProfileActivity's fields to views found in a source view, wires the photo view's click
 * to onImageViewClick, and loads a color and two strings from resources. unbind reverses the view
 * side: it nulls every view field, removes the click listener, and refuses to run twice.
 */
package com.ff21.app.activity;

import android.content.Context;
import android.content.res.Resources;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ff21.app.R;
import com.ff21.app.ui.LatoBoldTextView;
import com.ff21.app.ui.LatoTextView;
import com.mikhaellopez.circularimageview.CircularImageView;

public class ProfileActivity_ViewBinding implements Unbinder {

    private ProfileActivity target;
    /**
     * Kept so unbind can detach the click listener from the same view it was attached to.
     */
    private View userImageClickView;

    public ProfileActivity_ViewBinding(ProfileActivity target, View source) {
        this.target = target;

        target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
        target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parentLayout, "field 'parentLayout'", RelativeLayout.class);
        View view;
        // The view is looked up once and used for both the field and the click handler; the
        // description names both, so a missing id reports each use.
        view = Utils.findRequiredView(source, R.id.userImageView, "field 'userImageView' and method 'onImageViewClick'");
        target.userImageView = Utils.castView(view, R.id.userImageView, "field 'userImageView'", CircularImageView.class);
        userImageClickView = view;
        // DebouncingOnClickListener drops further clicks until the current one has been handled,
        // so quick repeated taps do not open several image dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                // target here is the constructor parameter, not the field, so the handler keeps
                // calling the activity even after unbind clears this.target; unbind removes the
                // listener to stop that.
                target.onImageViewClick();
            }
        });
        target.userNameView = Utils.findRequiredViewAsType(source, R.id.userNameView, "field 'userNameView'", LatoBoldTextView.class);
        target.emailView = Utils.findRequiredViewAsType(source, R.id.emailView, "field 'emailView'", LatoTextView.class);
        target.mobileNumberView = Utils.findRequiredViewAsType(source, R.id.mobileNumberView, "field 'mobileNumberView'", LatoTextView.class);
        target.checkInDateView = Utils.findRequiredViewAsType(source, R.id.checkInDateView, "field 'checkInDateView'", LatoTextView.class);
        target.roomNumberView = Utils.findRequiredViewAsType(source, R.id.roomNumberView, "field 'roomNumberView'", LatoTextView.class);
        target.propertyView = Utils.findRequiredViewAsType(source, R.id.propertyView, "field 'propertyView'", LatoTextView.class);
        target.idProofView = Utils.findRequiredViewAsType(source, R.id.idProofView, "field 'idProofView'", LatoTextView.class);
        target.depositAmountView = Utils.findRequiredViewAsType(source, R.id.depositAmountView, "field 'depositAmountView'", LatoTextView.class);
        target.addressView = Utils.findRequiredViewAsType(source, R.id.addressView, "field 'addressView'", LatoTextView.class);

        Context context = source.getContext();
        Resources resources = context.getResources();

        // ContextCompat.getColor resolves the color against the context's theme where supported
        // and falls back on older platform versions.
        target.black = ContextCompat.getColor(context, R.color.black);
        target.errorNetwork = resources.getString(R.string.error_no_network);
        target.rupeeSymbol = resources.getString(R.string.Rs);
    }

    @Override
    public void unbind() {
        ProfileActivity target = this.target;
        // Throws on a second call because target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.coordinatorLayout = null;
        target.parentLayout = null;
        target.userImageView = null;
        target.userNameView = null;
        target.emailView = null;
        target.mobileNumberView = null;
        target.checkInDateView = null;
        target.roomNumberView = null;
        target.propertyView = null;
        target.idProofView = null;
        target.depositAmountView = null;
        target.addressView = null;

        // The listener is removed before the reference is dropped; resource-backed fields such as
        // black and rupeeSymbol are left in place.
        userImageClickView.setOnClickListener(null);
        userImageClickView = null;
    }
}
