/*
 * A movie as both a Gson model of the panel's list and a Room row in "Movie". The panel's
 * stream_id becomes the primary key id, which getStreamId returns again.
 */
package com.welbera.dataprovider.models;

import androidx.room.Entity;
import androidx.room.PrimaryKey;
import com.google.gson.annotations.SerializedName;

/**
 * A movie as the panel lists it.
 */
@Entity(tableName = "Movie")
public class Movie {
    @PrimaryKey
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

    public int getStreamId() {
        return id;
    }
}
