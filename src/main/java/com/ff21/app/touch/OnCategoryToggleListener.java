package com.ff21.app.touch;

/**
 * Reports the new boolean value for the named pref when a category is toggled.
 */
public interface OnCategoryToggleListener {
    void onCategoryToggled(String pref, boolean value);
}
