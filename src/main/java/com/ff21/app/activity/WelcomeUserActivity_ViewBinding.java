/*
 * Connects WelcomeUserActivity to its inflated views. The constructor looks up each bound view by
 * id, checks its type and stores it in the activity's field. It then wires the two click handlers
 * and loads the labels array and the black color from resources. unbind reverses the view side by
 * nulling the view fields and removing both click listeners, so the views stop pointing back to
 * the activity.
 */
package com.ff21.app.activity;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ff21.app.R;
import com.ff21.app.ui.LatoBoldTextView;
import com.mikhaellopez.circularimageview.CircularImageView;

public class WelcomeUserActivity_ViewBinding implements Unbinder {
  private WelcomeUserActivity target;

  private View changePasswordView;

  private View nextScreenView;

  public WelcomeUserActivity_ViewBinding(final WelcomeUserActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source or the view has another type, so the
    // layout must contain all five views.
    target.userImageView = Utils.findRequiredViewAsType(source, R.id.userImageView, "field 'userImageView'", CircularImageView.class);
    target.userInfoLayout = Utils.findRequiredViewAsType(source, R.id.userInfoLayout, "field 'userInfoLayout'", LinearLayout.class);
    target.labelsLayout = Utils.findRequiredViewAsType(source, R.id.labelsLayout, "field 'labelsLayout'", LinearLayout.class);
    target.showPasswordView = Utils.findRequiredViewAsType(source, R.id.showPasswordView, "field 'showPasswordView'", LatoBoldTextView.class);
    target.greetUserView = Utils.findRequiredViewAsType(source, R.id.greetUserView, "field 'greetUserView'", LatoBoldTextView.class);
    view = Utils.findRequiredView(source, R.id.changePasswordButton, "method 'onChangePasswordClick'");
    changePasswordView = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled, so a quick double tap opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // castParam casts the clicked view to Button to match the handler's parameter, and throws
        // if it is some other type.
        target.onChangePasswordClick(Utils.castParam(clickedView, "doClick", 0, "onChangePasswordClick", 0, Button.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.gotoNextScreenView, "method 'onNextScreenClick'");
    nextScreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onNextScreenClick(Utils.castParam(clickedView, "doClick", 0, "onNextScreenClick", 0, ImageView.class));
      }
    });
    Context context = source.getContext();
    Resources res = context.getResources();
    // These are resource values, not views, so unbind leaves them in place.
    target.labels = res.getStringArray(R.array.labels);
    target.black = ContextCompat.getColor(context, R.color.black);
  }

  @Override
  public void unbind() {
    WelcomeUserActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userImageView = null;
    target.userInfoLayout = null;
    target.labelsLayout = null;
    target.showPasswordView = null;
    target.greetUserView = null;

    changePasswordView.setOnClickListener(null);
    changePasswordView = null;
    nextScreenView.setOnClickListener(null);
    nextScreenView = null;
  }
}
