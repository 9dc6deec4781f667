/*
 * A pair of strings, count and status, read from JSON; count is text, so it must be parsed before
 * any numeric comparison.
 */
package com.ff21.app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NotificationStatus {
    @Expose
    @SerializedName("count")
    private String count;
    @Expose
    @SerializedName("status")
    private String status;

    public String getCount() {
        return count;
    }
    public String getStatus() {
        return status;
    }
}
