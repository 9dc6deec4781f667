/*
 * Wires an EditProfileActivity to its inflated layout. The constructor finds each required view
 * under the given root, casts it into the activity's fields, and attaches click listeners that
 * forward to the activity's handlers. It also loads two string resources. unbind reverses this by
 * nulling the activity's view fields and detaching the three listeners, and it may run only once
 * per binding. The three clickable views are kept in this object's own fields so unbind can still
 * reach them after the activity's fields are cleared.
 */
package com.ff21.app.activity;

import android.content.res.Resources;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ff21.app.R;
import com.ff21.app.ui.LatoTextView;
import com.mikhaellopez.circularimageview.CircularImageView;

public class EditProfileActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as spent, so a second unbind throws.
   */
  private EditProfileActivity target;

  /**
   * Held here rather than read back from target, so its listener can still be removed in unbind.
   */
  private View userImageView;

  private View editImageButtonView;

  private View saveButtonView;

  public EditProfileActivity_ViewBinding(final EditProfileActivity target, View source) {
    this.target = target;

    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    View view;
    // Fetched as a plain View first because one view serves both a field and a click method; the
    // description string is what the error names if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.userImageView, "field 'editProfileImageView' and method 'onImageViewClick'");
    // The id userImageView feeds the field editProfileImageView; the id and the field name differ.
    target.editProfileImageView = Utils.castView(view, R.id.userImageView, "field 'editProfileImageView'", CircularImageView.class);
    userImageView = view;
    // The debouncing listener drops taps that arrive before the previous one has been handled, so
    // a quick double tap calls onImageViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageViewClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.editImageButton, "field 'editImageButton' and method 'editImageButtonClick'");
    target.editImageButton = Utils.castView(view, R.id.editImageButton, "field 'editImageButton'", FloatingActionButton.class);
    editImageButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editImageButtonClick();
      }
    });
    target.userNameText = Utils.findRequiredViewAsType(source, R.id.userNameText, "field 'userNameText'", EditText.class);
    target.emailText = Utils.findRequiredViewAsType(source, R.id.emailText, "field 'emailText'", EditText.class);
    target.mobileNumberText = Utils.findRequiredViewAsType(source, R.id.mobileNumberText, "field 'mobileNumberText'", EditText.class);
    target.companyNameText = Utils.findRequiredViewAsType(source, R.id.companyNameText, "field 'companyNameText'", EditText.class);
    // The layout id addressText binds to the field companyAddressText.
    target.companyAddressText = Utils.findRequiredViewAsType(source, R.id.addressText, "field 'companyAddressText'", EditText.class);
    target.checkInDateView = Utils.findRequiredViewAsType(source, R.id.checkInDateView, "field 'checkInDateView'", LatoTextView.class);
    target.roomNumberView = Utils.findRequiredViewAsType(source, R.id.roomNumberView, "field 'roomNumberView'", LatoTextView.class);
    target.propertyView = Utils.findRequiredViewAsType(source, R.id.propertyView, "field 'propertyView'", LatoTextView.class);
    target.idProofView = Utils.findRequiredViewAsType(source, R.id.idProofView, "field 'idProofView'", LatoTextView.class);
    target.depositAmountView = Utils.findRequiredViewAsType(source, R.id.depositAmountView, "field 'depositAmountView'", LatoTextView.class);
    view = Utils.findRequiredView(source, R.id.saveButton, "field 'saveButton' and method 'onSaveClick'");
    target.saveButton = Utils.castView(view, R.id.saveButton, "field 'saveButton'", Button.class);
    saveButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClick();
      }
    });

    // Strings are read through the source view's context, so they follow that context's
    // configuration, such as its locale.
    Resources res = source.getContext().getResources();
    target.errorNetwork = res.getString(R.string.error_no_network);
    target.rupeeSymbol = res.getString(R.string.Rs);
  }

  @Override
  public void unbind() {
    EditProfileActivity target = this.target;
    // Guards against a second unbind, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields below, so the binding counts as spent even if a later line throws.
    this.target = null;

    target.coordinatorLayout = null;
    target.editProfileImageView = null;
    target.editImageButton = null;
    target.userNameText = null;
    target.emailText = null;
    target.mobileNumberText = null;
    target.companyNameText = null;
    target.companyAddressText = null;
    target.checkInDateView = null;
    target.roomNumberView = null;
    target.propertyView = null;
    target.idProofView = null;
    target.depositAmountView = null;
    target.saveButton = null;

    // Each listener holds the target captured in the constructor, so the listeners are removed
    // too; otherwise the views would keep the activity reachable.
    userImageView.setOnClickListener(null);
    userImageView = null;
    editImageButtonView.setOnClickListener(null);
    editImageButtonView = null;
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
  }
}
