/*
 * Holds one app entry as Gson fills it. package_name is mapped to packageName, the other fields
 * bind by their own names, and two accessors return the name and the description.
 */
package com.welbera.dataprovider.models;

import com.google.gson.annotations.SerializedName;

/**
 * An app of the portal's app store.
 */
public class AppItem {
    public int id;
    public String name;
    public String description;
    @SerializedName("package_name")
    public String packageName;
    public String version;
    public String icon;
    public String route;

    public String name() {
        return name;
    }

    public String description() {
        return description;
    }
}
