package com.welbera.dataprovider.models;

import com.google.gson.annotations.SerializedName;

/**
 * A player the user can pick to play streams with: an external app by package and class name.
 */
public class PlayerItem {
    public int id;
    public int type;
    public String name;
    @SerializedName("package_name")
    public String packageName;
    @SerializedName("class_name")
    public String className;
    /** Where the player app can be installed from. */
    public String url;
    public transient boolean isSelected;
    public transient boolean isLocked;

    public int type() {
        return type;
    }

    public String name() {
        return name;
    }

    public String packageName() {
        return packageName;
    }

    /** The player's class name. */
    public String alias() {
        return className;
    }
}
