/*
 * Reply with a list of ServiceCategory under userData, each category carrying its own package
 * list, plus a top-level message.
 */
package com.ff21.app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ServiceCategoryResponse {

    @Expose
    @SerializedName("userData")
    private List<ServiceCategory> userData;
    @Expose
    @SerializedName("message")
    private String message;

    public List<ServiceCategory> getUserData() {
        return userData;
    }

    public String getMessage() {
        return message;
    }
}
