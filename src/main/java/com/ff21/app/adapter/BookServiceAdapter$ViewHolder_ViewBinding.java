/*
 * Binds a BookServiceAdapter cell holder to its card, image and store-name views, each found by
 * id; the constructor throws if any is missing or of another type. unbind nulls all three and
 * throws on a second call, because the first call clears target.
 */
package com.ff21.app.adapter;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ff21.app.R;
import com.ff21.app.ui.LatoTextView;

public class BookServiceAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BookServiceAdapter.ViewHolder target;

  public BookServiceAdapter$ViewHolder_ViewBinding(BookServiceAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
    target.imageButton = Utils.findRequiredViewAsType(source, R.id.imageButton, "field 'imageButton'", ImageView.class);
    target.storeText = Utils.findRequiredViewAsType(source, R.id.storeText, "field 'storeText'", LatoTextView.class);
  }

  @Override
  public void unbind() {
    BookServiceAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cardView = null;
    target.imageButton = null;
    target.storeText = null;
    this.target = null;
  }
}
