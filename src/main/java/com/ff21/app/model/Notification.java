/*
 * One notification entry: description text, a date-time string and a status string, all set by
 * Gson from JSON keys of the same names.
 */
package com.ff21.app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Notification {

    @Expose
    @SerializedName("notificationDescription")
    private String notificationDescription;
    @Expose
    @SerializedName("dateAndTime")
    private String dateAndTime;
    /**
     * Status is an unparsed string; the server decides its values, and nothing here checks them.
     */
    @Expose
    @SerializedName("status")
    private String status;

    public String getNotificationDescription() {
        return notificationDescription;
    }

    public String getDateAndTime() {
        return dateAndTime;
    }

    public String getStatus() {
        return status;
    }

}
