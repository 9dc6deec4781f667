/*
 * Connects RaiseComplaintActivity's annotated fields and click handlers when
 * ButterKnife.bind(this) runs in its onCreate. The constructor looks up each view in the source,
 * casts it to its declared type, and stores it in the activity, then reads the two error strings
 * from the source's resources. Five clickable views get debouncing listeners that forward to the
 * matching activity method. unbind() reverses all of this once.
 */
package com.ff21.app.activity;

import android.content.Context;
import android.content.res.Resources;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ff21.app.R;

/**
 * Binds RaiseComplaintActivity's annotated views, click handlers and strings, and unbind() undoes the
 * binding. The clickable views are kept in fields so unbind() can detach their listeners.
 */
public class RaiseComplaintActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind(), which is how a second unbind() is detected.
   */
  private RaiseComplaintActivity target;

  private View uploadImagesButtonView;

  private View sendComplaintButtonView;

  private View complaintImage1View;

  private View complaintImage2View;

  private View complaintImage3View;

  public RaiseComplaintActivity_ViewBinding(RaiseComplaintActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // description string names the field in that error.
    target.complaintTypeSpinner = Utils.findRequiredViewAsType(source, R.id.complaintTypeSpinner, "field 'complaintTypeSpinner'", Spinner.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.descriptionText = Utils.findRequiredViewAsType(source, R.id.descriptionText, "field 'descriptionText'", EditText.class);
    // Finding and casting are separate steps here because the same view object also needs a
    // listener and is kept for unbind().
    view = Utils.findRequiredView(source, R.id.uploadImagesButton, "field 'uploadImagesButton' and method 'onUploadButtonClick'");
    target.uploadImagesButton = Utils.castView(view, R.id.uploadImagesButton, "field 'uploadImagesButton'", TextView.class);
    uploadImagesButtonView = view;
    // DebouncingOnClickListener lets only the first of several near-simultaneous clicks through,
    // so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onUploadButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.sendComplaintButton, "field 'sendComplaintButton' and method 'onPostComplaintClick'");
    target.sendComplaintButton = Utils.castView(view, R.id.sendComplaintButton, "field 'sendComplaintButton'", TextView.class);
    sendComplaintButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onPostComplaintClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.complaintImage1, "field 'complaintImage1' and method 'oncomplaintImage1Click'");
    target.complaintImage1 = Utils.castView(view, R.id.complaintImage1, "field 'complaintImage1'", ImageView.class);
    complaintImage1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.oncomplaintImage1Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.complaintImage2, "field 'complaintImage2' and method 'oncomplaintImage2Click'");
    target.complaintImage2 = Utils.castView(view, R.id.complaintImage2, "field 'complaintImage2'", ImageView.class);
    complaintImage2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.oncomplaintImage2Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.complaintImage3, "field 'complaintImage3' and method 'oncomplaintImage3Click'");
    target.complaintImage3 = Utils.castView(view, R.id.complaintImage3, "field 'complaintImage3'", ImageView.class);
    complaintImage3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.oncomplaintImage3Click();
      }
    });
    // The strings come from the source view's context, here the activity's layout.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.errorNetwork = res.getString(R.string.error_no_network);
    target.errorTryAgain = res.getString(R.string.error_try_again);
  }

  @Override
  public void unbind() {
    RaiseComplaintActivity target = this.target;
    // A second call throws instead of clearing already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.complaintTypeSpinner = null;
    target.coordinatorLayout = null;
    target.descriptionText = null;
    target.uploadImagesButton = null;
    target.sendComplaintButton = null;
    target.complaintImage1 = null;
    target.complaintImage2 = null;
    target.complaintImage3 = null;

    // Listeners are detached so the views no longer call into the activity after unbinding.
    uploadImagesButtonView.setOnClickListener(null);
    uploadImagesButtonView = null;
    sendComplaintButtonView.setOnClickListener(null);
    sendComplaintButtonView = null;
    complaintImage1View.setOnClickListener(null);
    complaintImage1View = null;
    complaintImage2View.setOnClickListener(null);
    complaintImage2View = null;
    complaintImage3View.setOnClickListener(null);
    complaintImage3View = null;
  }
}
