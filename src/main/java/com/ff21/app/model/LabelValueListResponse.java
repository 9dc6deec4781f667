/*
 * Wraps the userData array as a list of LabelValue pairs; this reply reads no message field.
 */
package com.ff21.app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LabelValueListResponse {

    @Expose
    @SerializedName("userData")
    private List<LabelValue> userData;

    public List<LabelValue> getUserData() {
        return userData;
    }
}
