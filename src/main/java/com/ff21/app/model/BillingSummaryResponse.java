/*
 * Top-level reply for the billing summary: one BillingSummary object under userData plus a message
 * string; either is null when its key is missing.
 */
package com.ff21.app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BillingSummaryResponse {
    @Expose
    @SerializedName("userData")
    private BillingSummary userData;
    @Expose
    @SerializedName("message")
    private String message;

    public BillingSummary getUserData() {
        return userData;
    }

    public String getMessage() {
        return message;
    }
}
