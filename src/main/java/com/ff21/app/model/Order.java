/*
 * Describes one placed order as Gson reads it from JSON: id, title, description, time, code,
 * coupon count, cost, status, expiry, availability, cancellability and subscription link. Every
 * value, including cost, count and the cancellable flag, is a String, so callers must parse or
 * compare the text themselves. The fields have only getters, so an instance holds exactly what the
 * server sent, with null for any absent key.
 */
package com.ff21.app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Order {


    @Expose
    @SerializedName("orderId")
    private String orderId;
    @Expose
    @SerializedName("orderTitle")
    private String orderTitle;
    @Expose
    @SerializedName("orderDescription")
    private String orderDescription;
    @Expose
    @SerializedName("dateAndTime")
    private String dateAndTime;
    @Expose
    @SerializedName("orderCode")
    private String orderCode;
    /**
     * couponCount and packageCost are strings here, whereas ServicePackage holds packageCost as a
     * double.
     */
    @Expose
    @SerializedName("couponCount")
    private String couponCount;
    @Expose
    @SerializedName("packageCost")
    private String packageCost;
    @Expose
    @SerializedName("orderStatus")
    private String orderStatus;
    /**
     * The last four keys start with capital letters, unlike the earlier camelCase ones; Gson
     * matching is case-sensitive, so these names must match the JSON exactly.
     */
    @Expose
    @SerializedName("ExpiryDateTime")
    private String expiryDateTime;
    @Expose
    @SerializedName("AvailableOn")
    private String availableOn;
    /**
     * Cancellable is a string flag; this class does not interpret its value.
     */
    @Expose
    @SerializedName("Cancellable")
    private String cancellable;
    @Expose
    @SerializedName("SubscriptionId")
    private String subscriptionId;

    public String getOrderId() {
        return orderId;
    }

    public String getOrderTitle() {
        return orderTitle;
    }

    public String getOrderDescription() {
        return orderDescription;
    }

    public String getDateAndTime() {
        return dateAndTime;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public String getCouponCount() {
        return couponCount;
    }

    public String getPackageCost() {
        return packageCost;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getExpiryDateTime() {
        return expiryDateTime;
    }

    public String getAvailableOn() {
        return availableOn;
    }

    public String getCancellable() {
        return cancellable;
    }

    public String getSubscriptionId() {
        return subscriptionId;
    }
}
