/*
 * Holds a user's profile as returned in JSON: id, name, room, contact details, Wi-Fi name and
 * password, expected check-out, image, gender, birth date and address. All values are Strings
 * taken as sent, with dates left unparsed and null for missing keys. Only profileImage has a
 * setter, so it is the single field code can change after Gson fills the object.
 */
package com.ff21.app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Profile {

    @Expose
    @SerializedName("userId")
    private String userId;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("roomNo")
    private String roomNo;
    @Expose
    @SerializedName("mobileNumber")
    private String mobileNumber;
    @Expose
    @SerializedName("emailId")
    private String emailId;
    /**
     * The Wi-Fi name and password arrive as plain strings in this reply and are returned unchanged
     * by their getters.
     */
    @Expose
    @SerializedName("wifiName")
    private String wifiName;
    @Expose
    @SerializedName("wifiPassword")
    private String wifiPassword;
    /**
     * expectedCheckOutDate and dateOfBirth are unparsed strings whose format comes from the
     * server.
     */
    @Expose
    @SerializedName("expectedCheckOutDate")
    private String expectedCheckOutDate;
    @Expose
    @SerializedName("profileImage")
    private String profileImage;
    @Expose
    @SerializedName("gender")
    private String gender;
    @Expose
    @SerializedName("dateOfBirth")
    private String dateOfBirth;
    @Expose
    @SerializedName("address")
    private String address;

    public String getUserId() {
        return userId;
    }

    /**
     * Replaces the image reference on this instance only; the other fields stay as deserialized.
     */
    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    public String getName() {
        return name;
    }

    public String getRoomNo() {
        return roomNo;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getEmailId() {
        return emailId;
    }

    public String getWifiName() {
        return wifiName;
    }

    public String getWifiPassword() {
        return wifiPassword;
    }

    public String getExpectedCheckOutDate() {
        return expectedCheckOutDate;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public String getGender() {
        return gender;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public String getAddress() {
        return address;
    }
}
