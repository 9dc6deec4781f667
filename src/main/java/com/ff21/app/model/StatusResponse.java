/*
 * Reads a single status string from the reply under the capitalized key Status.
 */
package com.ff21.app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StatusResponse {

    @Expose
    @SerializedName("Status")
    private String status;

    public String getStatus() {
        return status;
    }

}
