/*
 * Reply for the complaint list: complaints as a List under userData plus a message string; Gson
 * leaves the list null, not empty, when the key is missing.
 */
package com.ff21.app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ComplaintListResponse {

    @Expose
    @SerializedName("userData")
    private List<Complaint> userData;
    @Expose
    @SerializedName("message")
    private String message;

    public List<Complaint> getUserData() {
        return userData;
    }

    public String getMessage() {
        return message;
    }
}
