/*
 * One month's billing total, read from the JSON keys Month, Year and TotalBilling. All three are
 * strings, so sorting by date or summing totals requires parsing them first.
 */
package com.ff21.app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MonthlyBill {

    @Expose
    @SerializedName("Month")
    private String month;
    @Expose
    @SerializedName("Year")
    private String year;
    @Expose
    @SerializedName("TotalBilling")
    private String totalBilling;

    public String getMonth() {
        return month;
    }

    public String getYear() {
        return year;
    }

    public String getTotalBilling() {
        return totalBilling;
    }
}
