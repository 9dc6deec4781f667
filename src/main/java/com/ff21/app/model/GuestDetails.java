/*
 * Describes a guest's stay and contact record as Gson deserializes it from JSON: name, check-in
 * date, room, property, deposit, address, id proof, profile image, phone, emails and company.
 * Every field is a String taken as sent, with no parsing or validation, and stays null when its
 * key is absent. Only the profile image can change after deserialization, through its setter;
 * every other value keeps what Gson wrote.
 */
package com.ff21.app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GuestDetails {
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("checkInDate")
    private String checkInDate;
    @Expose
    @SerializedName("roomNumber")
    private String roomNumber;
    @Expose
    @SerializedName("property")
    private String property;
    /**
     * The key and the field keep the spelling depositeAmount; changing the SerializedName value
     * would stop it matching the JSON.
     */
    @Expose
    @SerializedName("depositeAmount")
    private String depositeAmount;
    @Expose
    @SerializedName("address")
    private String address;
    @Expose
    @SerializedName("idProof")
    private String idProof;

    @Expose
    @SerializedName("profileImage")
    private String profileImage;
    @Expose
    @SerializedName("mobileNumber")
    private String mobileNumber;
    @Expose
    @SerializedName("emailId")
    private String emailId;
    /**
     * This key and CompanyName begin with a capital letter, unlike the others; Gson matches names
     * case-sensitively, so the capitals must stay.
     */
    @Expose
    @SerializedName("AlternateEmail")
    private String alternateEmail;
    @Expose
    @SerializedName("CompanyName")
    private String companyName;
    @Expose
    @SerializedName("companyAddress")
    private String companyAddress;

    public String getName() {
        return name;
    }

    /**
     * The one mutator; it replaces the image reference on this instance only, leaving every other
     * field as deserialized.
     */
    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    public String getCheckInDate() {
        return checkInDate;
    }

    public String getRoomNumber() {
        return roomNumber;
    }

    public String getProperty() {
        return property;
    }

    public String getDepositeAmount() {
        return depositeAmount;
    }

    public String getAddress() {
        return address;
    }
    public String getIdProof() {
        return idProof;
    }

    public String getProfileImage() {
        return profileImage;
    }
    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getEmailId() {
        return emailId;
    }
    public String getAlternateEmail() {
        return alternateEmail;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

}
