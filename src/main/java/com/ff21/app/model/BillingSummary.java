/*
 * Carries the account totals from the userData object of a billing summary reply: deposit, monthly
 * and additional charges, outstanding amount and credit limit. Every value is a String as
 * received, so any arithmetic needs parsing first, and a missing key leaves null.
 */
package com.ff21.app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BillingSummary {

    /**
     * The field and its key both keep the spelling totalDeposite, which must match the server's
     * JSON exactly.
     */
    @Expose
    @SerializedName("totalDeposite")
    private String totalDeposite;
    @Expose
    @SerializedName("totalMonthlyCharges")
    private String totalMonthlyCharges;
    @Expose
    @SerializedName("additionalCharges")
    private String additionalCharges;
    @Expose
    @SerializedName("outstandingCharges")
    private String outstandingCharges;
    @Expose
    @SerializedName("availableCreditLimit")
    private String availableCreditLimit;

    public String getTotalDeposite() {
        return totalDeposite;
    }

    public String getTotalMonthlyCharges() {
        return totalMonthlyCharges;
    }

    public String getAdditionalCharges() {
        return additionalCharges;
    }

    public String getOutstandingCharges() {
        return outstandingCharges;
    }

    public String getAvailableCreditLimit() {
        return availableCreditLimit;
    }
}
