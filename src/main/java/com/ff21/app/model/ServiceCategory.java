/*
 * A service category with a name, an image reference, a message and the ServicePackage items it
 * contains under the Packages key. Gson fills the nested list from the same JSON, so one category
 * reply yields both the categories and their packages.
 */
package com.ff21.app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ServiceCategory {

    @Expose
    @SerializedName("categoryName")
    private String categoryName;

    @Expose
    @SerializedName("categoryImage")
    private String categoryImage;

    @Expose
    @SerializedName("message")
    private String message;

    /**
     * The key is Packages with a capital P; the explicit null equals the default and is
     * overwritten only when the key exists.
     */
    @Expose
    @SerializedName("Packages")
    private List<ServicePackage> packages = null;


    /**
     * @return The categoryName
     */
    public String getCategoryName() {
        return categoryName;
    }

    /**
     * @return The categoryImage
     */
    public String getCategoryImage() {
        return categoryImage;
    }

    /**
     * @return The packages
     */
    public List<ServicePackage> getPackages() {
        return packages;
    }

    /**
     * @return The message
     */
    public String getMessage() {
        return message;
    }
}
