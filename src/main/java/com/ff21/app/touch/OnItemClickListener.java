/*
 * Tap and long-press callbacks for a list item, given by adapter position.
 */
package com.ff21.app.touch;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);

    void onItemLongClick(View view, int position);
}
