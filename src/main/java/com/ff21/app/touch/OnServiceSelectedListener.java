package com.ff21.app.touch;

/**
 * Implemented by BookServiceDetailsActivity, which sends the package id to buyPackage, and by
 * DashBoardActivity, which gets a quick link's title.
 */
public interface OnServiceSelectedListener {
    void onServiceSelected(String selection);
}
