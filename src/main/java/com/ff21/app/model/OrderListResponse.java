/*
 * Reply carrying orders as a List of Order under userData, with a message string; the list is null
 * if userData is missing.
 */
package com.ff21.app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderListResponse {

    @Expose
    @SerializedName("userData")
    private List<Order> userData;
    @Expose
    @SerializedName("message")
    private String message;

    public List<Order> getUserData() {
        return userData;
    }

    public String getMessage() {
        return message;
    }
}
