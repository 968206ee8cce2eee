package com.welbera.dataprovider.models;

import com.google.gson.annotations.SerializedName;

/**
 * A movie as the panel lists it.
 */
public class Movie {
    @SerializedName("stream_id")
    public int id;
    public int num;
    public String name;
    @SerializedName("stream_icon")
    public String poster;
    public String rating;
    public long added;
    @SerializedName("category_id")
    public int categoryId;
    @SerializedName("container_extension")
    public String extension;
}
