/*
 * Reply wrapping a single GuestDetails object under userData together with a message string; the
 * object is null when userData is missing or JSON null.
 */
package com.ff21.app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GuestResponse {

    @Expose
    @SerializedName("userData")
    private GuestDetails userData;
    @Expose
    @SerializedName("message")
    private String message;

    public GuestDetails getUserData() {
        return userData;
    }

    public String getMessage() {
        return message;
    }
}
