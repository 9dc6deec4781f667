/*
 * Reply listing ServicePackage items under userData with a message; it uses the same element type
 * as the Packages list inside ServiceCategory.
 */
package com.ff21.app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PackageListResponse {
    @Expose
    @SerializedName("userData")
    private List<ServicePackage> userData;
    @Expose
    @SerializedName("message")
    private String message;

    public List<ServicePackage> getUserData() {
        return userData;
    }

    public String getMessage() {
        return message;
    }
}
