/*
 * Reply for notifications; the list sits under the key Notifications with a capital N, not under
 * userData as in the other list replies.
 */
package com.ff21.app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NotificationListResponse {

    @Expose
    @SerializedName("message")
    private String message;
    /**
     * The explicit null equals the default; Gson replaces it only when the key is present.
     */
    @Expose
    @SerializedName("Notifications")
    private List<Notification> notifications = null;

    public List<Notification> getNotifications() {
        return notifications;
    }

    public String getMessage() {
        return message;
    }

}
