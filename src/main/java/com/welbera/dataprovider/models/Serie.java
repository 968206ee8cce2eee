/*
 * A series as both a Gson model of the panel's list and a Room row in "Series". The panel's
 * series_id becomes the primary key id, which getSeriesId returns again. last_modified is read as
 * a long.
 */
package com.welbera.dataprovider.models;

import androidx.room.Entity;
import androidx.room.PrimaryKey;
import com.google.gson.annotations.SerializedName;

/**
 * A series as the panel lists it.
 */
@Entity(tableName = "Series")
public class Serie {
    @PrimaryKey
    @SerializedName("series_id")
    public int id;
    public int num;
    public String name;
    public String cover;
    public String plot;
    public String genre;
    public String rating;
    @SerializedName("last_modified")
    public long lastModified;
    @SerializedName("category_id")
    public int categoryId;
    @SerializedName("youtube_trailer")
    public String trailer;

    public int getSeriesId() {
        return id;
    }
}
