/*
 * Callback pair for primary and secondary actions on a list item at a position.
 */
package com.ff21.app.touch;

import android.view.View;

public interface OnItemActionListener {
    void onItemAction(View view, int position);
    void onItemSecondaryAction(View view, int position);
}
