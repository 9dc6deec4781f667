/*
 * Holds one billing entry that Gson reads from JSON: a date string, a pack name and an amount,
 * each exposed through a read-only getter.
 */
package com.ff21.app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BillingRecord {
    @Expose
    @SerializedName("BillingDate")
    private String billingDate;
    @Expose
    @SerializedName("PackName")
    private String packName;
    /**
     * A float, so a missing key yields 0.0, and amounts keep only about seven significant digits.
     */
    @Expose
    @SerializedName("BillingAmount")
    private float billingAmount;


    public String getBillingDate() {
        return billingDate;
    }

    public String getPackName() {
        return packName;
    }

    public float getBillingAmount() {
        return billingAmount;
    }
}
