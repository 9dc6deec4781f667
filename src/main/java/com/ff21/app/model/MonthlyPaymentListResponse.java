/*
 * Reply holding MonthlyPayment entries under userData plus a message; unlike
 * MonthlyBillListResponse, it also reads the message key.
 */
package com.ff21.app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MonthlyPaymentListResponse {

    @Expose
    @SerializedName("userData")
    private List<MonthlyPayment> userData;
    @Expose
    @SerializedName("message")
    private String message;

    public List<MonthlyPayment> getUserData() {
        return userData;
    }

    public String getMessage() {
        return message;
    }
}
