/*
 * Represents one complaint as the server lists it: type title, description, timestamp and image
 * reference, all plain strings that Gson sets from matching JSON keys, with no setters.
 */
package com.ff21.app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Complaint {

    @Expose
    @SerializedName("complaintTypeTitle")
    private String complaintTypeTitle;
    @Expose
    @SerializedName("complaintDescription")
    private String complaintDescription;
    /**
     * Date and time arrive together as one unparsed string, in whatever format the server sends.
     */
    @Expose
    @SerializedName("dateAndTime")
    private String dateAndTime;
    /**
     * The image is kept as a string and is not loaded or decoded here.
     */
    @Expose
    @SerializedName("complaintImage")
    private String complaintImage;

    public String getComplaintTypeTitle() {
        return complaintTypeTitle;
    }

    public String getComplaintDescription() {
        return complaintDescription;
    }

    public String getDateAndTime() {
        return dateAndTime;
    }

    public String getComplaintImage() {
        return complaintImage;
    }

}
