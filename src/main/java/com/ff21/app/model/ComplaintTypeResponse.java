/*
 * Reply for the available complaint types, held under userData with a message; declared as
 * ArrayList rather than List, so Gson builds that class and callers receive the concrete type.
 */
package com.ff21.app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ComplaintTypeResponse {

    @Expose
    @SerializedName("userData")
    private ArrayList<ComplaintType> userData;
    @Expose
    @SerializedName("message")
    private String message;

    public ArrayList<ComplaintType> getUserData() {
        return userData;
    }

    public String getMessage() {
        return message;
    }
}
