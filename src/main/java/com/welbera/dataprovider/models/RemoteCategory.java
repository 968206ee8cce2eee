package com.welbera.dataprovider.models;

import com.google.gson.annotations.SerializedName;

/**
 * A category as the panel lists it, for live, movie or series content.
 */
public abstract class RemoteCategory {
    @SerializedName("category_id")
    public int id;
    @SerializedName("category_name")
    public String name;
    @SerializedName("parent_id")
    public int parentId;
}
