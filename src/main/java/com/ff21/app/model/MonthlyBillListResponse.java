/*
 * Holds the userData array of MonthlyBill entries, in the order Gson reads them from the JSON.
 */
package com.ff21.app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MonthlyBillListResponse {

    @Expose
    @SerializedName("userData")
    private List<MonthlyBill> userData;

    public List<MonthlyBill> getUserData() {
        return userData;
    }
}
