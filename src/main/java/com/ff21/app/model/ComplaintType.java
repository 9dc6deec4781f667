/*
 * Pairs a complaint type id with its title, both read from JSON.
 */
package com.ff21.app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ComplaintType {

    @Expose
    @SerializedName("complaintTypeId")
    private String complaintTypeId;
    @Expose
    @SerializedName("complaintTypeTitle")
    private String complaintTypeTitle;

    public String getComplaintTypeId() {
        return complaintTypeId;
    }

    /**
     * Returns the title, so anything that renders this object through toString shows the title;
     * returns null when no title was sent.
     */
    @Override
    public String toString() {
        return complaintTypeTitle;
    }
}
