/*
 * Same shape as MessageOnlyResponse: it maps just the message key and ignores everything else in
 * the reply.
 */
package com.ff21.app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MessageResponse {

    @Expose
    @SerializedName("message")
    private String message;

    public String getMessage() {
        return message;
    }

}
