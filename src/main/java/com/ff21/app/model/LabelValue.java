/*
 * A Serializable pair of strings; with no SerializedName, Gson uses the field names label and
 * value as the JSON keys.
 */
package com.ff21.app.model;

import java.io.Serializable;

public class LabelValue implements Serializable {
    private String label;
    private String value;

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }
}
