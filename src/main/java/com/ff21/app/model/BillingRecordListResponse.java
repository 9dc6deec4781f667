/*
 * Wraps the JSON array under the key userData as a list of BillingRecord; the list stays null, not
 * empty, when the key is absent.
 */
package com.ff21.app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BillingRecordListResponse {

    @Expose
    @SerializedName("userData")
    private List<BillingRecord> userData;

    public List<BillingRecord> getUserData() {
        return userData;
    }
}
