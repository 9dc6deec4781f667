/*
 * Describes one orderable service package as read from JSON: identity, name, description, cost,
 * expiry, availability, ordering window, coupon details, subscription link and several status
 * flags with their messages. Cost is the only numeric field, a double; every other value,
 * including counts and flags, is a String left for callers to interpret. The class has only
 * getters, so each instance holds exactly what Gson wrote, with null for an absent string key and
 * 0.0 for an absent cost.
 */
package com.ff21.app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ServicePackage {

    @Expose
    @SerializedName("packageId")
    private String packageId;

    @Expose
    @SerializedName("packageName")
    private String packageName;

    @Expose
    @SerializedName("packageDescription")
    private String packageDescription;

    /**
     * Held as a double, so a missing key yields 0.0 rather than null, and a value Gson cannot read
     * as a number makes parsing of the whole reply throw.
     */
    @Expose
    @SerializedName("packageCost")
    private double packageCost;

    @Expose
    @SerializedName("expiryDate")
    private String expiryDate;

    @Expose
    @SerializedName("availableOn")
    private String availableOn;

    /**
     * The ordering window is one unparsed string; nothing here splits it into start and end times.
     */
    @Expose
    @SerializedName("orderBetweenTime")
    private String orderBetweenTime;

    @Expose
    @SerializedName("couponDescription")
    private String couponDescription;

    /**
     * couponCount and remainingCoupons are strings, so compare them only after parsing them to
     * numbers.
     */
    @Expose
    @SerializedName("couponCount")
    private String couponCount;

    @Expose
    @SerializedName("remainingCoupons")
    private String remainingCoupons;

    /**
     * subscriptionId is the string that Order also carries under the key SubscriptionId, with
     * different capitalization.
     */
    @Expose
    @SerializedName("subscriptionId")
    private String subscriptionId;

    /**
     * orderable, timeexpired and isauto are flag strings; the server decides their values, and
     * nothing here checks them.
     */
    @Expose
    @SerializedName("orderable")
    private String orderable;

    /**
     * The last four JSON keys are all lowercase, unlike the camelCase field names; the
     * SerializedName values, not the field names, must match the JSON.
     */
    @Expose
    @SerializedName("coupontext")
    private String couponText;

    @Expose
    @SerializedName("timeexpired")
    private String timeExpired;

    @Expose
    @SerializedName("expiredmessage")
    private String expiredMessage;

    @Expose
    @SerializedName("isauto")
    private String isAuto;



    /**
     * @return The packageId
     */
    public String getPackageId() {
        return packageId;
    }

    /**
     * @return The packageName
     */
    public String getPackageName() {
        return packageName;
    }

    /**
     * @return The packageDescription
     */
    public String getPackageDescription() {
        return packageDescription;
    }

    /**
     * @return The packageCost
     */
    public double getPackageCost() {
        return packageCost;
    }

    /**
     * @return The expiryDate
     */
    public String getExpiryDate() {
        return expiryDate;
    }

    /**
     * @return The availableOn
     */
    public String getAvailableOn() {
        return availableOn;
    }

    /**
     * @return The orderBetweenTime
     */
    public String getOrderBetweenTime() {
        return orderBetweenTime;
    }

    /**
     * @return The couponDescription
     */
    public String getCouponDescription() {
        return couponDescription;
    }

    /**
     * @return The couponCount
     */
    public String getCouponCount() {
        return couponCount;
    }

    public String getRemainingCoupons() {
        return remainingCoupons;
    }

    public String getSubscriptionId() {
        return subscriptionId;
    }

    public String getOrderable() {
        return orderable;
    }

    public String getCouponText() {
        return couponText;
    }

    public String getTimeExpired() {
        return timeExpired;
    }

    public String getExpiredMessage() {
        return expiredMessage;
    }

    public String getIsAuto() {
        return isAuto;
    }
}
