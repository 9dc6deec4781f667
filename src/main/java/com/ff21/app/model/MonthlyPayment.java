/*
 * Mirrors MonthlyBill but reads TotalPayment instead of TotalBilling; month, year and amount are
 * all strings, each null when its key is missing.
 */
package com.ff21.app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MonthlyPayment {

    @Expose
    @SerializedName("Month")
    private String month;
    @Expose
    @SerializedName("Year")
    private String year;
    @Expose
    @SerializedName("TotalPayment")
    private String totalPayment;

    public String getMonth() {
        return month;
    }

    public String getYear() {
        return year;
    }

    public String getTotalPayment() {
        return totalPayment;
    }
}
