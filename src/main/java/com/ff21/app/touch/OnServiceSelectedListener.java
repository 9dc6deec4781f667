package com.ff21.app.touch;

/**
 * Implemented by BookServiceDetailsActivity, which sends the id to buyPackage.
 */
public interface OnServiceSelectedListener {
    void onServiceSelected(String packageId);
}
