/*
 * Reply wrapping one Profile under userData and a message; the profile is null when the key is
 * missing or its value is JSON null.
 */
package com.ff21.app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProfileResponse {

    @Expose
    @SerializedName("userData")
    private Profile userData;
    @Expose
    @SerializedName("message")
    private String message;

    public Profile getUserData() {
        return userData;
    }

    public String getMessage() {
        return message;
    }
}
