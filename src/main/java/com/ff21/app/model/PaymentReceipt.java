/*
 * One payment receipt read from JSON: receipt number, payment date, mode, reference number, amount
 * paid and remarks. Every key starts with a capital letter and must match the JSON case exactly;
 * every value, including the amount, is kept as a String.
 */
package com.ff21.app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentReceipt {

    @Expose
    @SerializedName("ReceiptNo")
    private String receiptNo;
    @Expose
    @SerializedName("PaymentDate")
    private String paymentDate;
    @Expose
    @SerializedName("PaymentMode")
    private String paymentMode;
    @Expose
    @SerializedName("ReferenceNo")
    private String referenceNo;
    /**
     * AmountPaid stays text, unlike the float amount in BillingRecord, so it must be parsed before
     * any arithmetic.
     */
    @Expose
    @SerializedName("AmountPaid")
    private String amountPaid;
    @Expose
    @SerializedName("Remarks")
    private String remarks;

    public String getReceiptNo() {
        return receiptNo;
    }

    public String getPaymentDate() {
        return paymentDate;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public String getReferenceNo() {
        return referenceNo;
    }

    public String getAmountPaid() {
        return amountPaid;
    }

    public String getRemarks() {
        return remarks;
    }
}
