/*
 * A single-method callback; implementers get the text and the order flag together.
 */
package com.ff21.app.touch;

/**
 * Hands a dialog fragment's result to its host activity: a message or an image key, and whether an
 * order was placed.
 */
public interface OnDialogResultListener {
    void onDialogResult(String message, boolean orderPlaced);
}
