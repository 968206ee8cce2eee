/*
 * Gson model of the panel's descriptive info block. cover and releaseDate each accept either of
 * two JSON names. duration is text, while durationSecs is a number of seconds. backdrops keeps
 * every image path, and description() returns the plot.
 */
package com.welbera.dataprovider.models;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * The descriptive "info" block the panel sends with a movie, a series or an episode.
 */
public class MediaInfo {
    public String name;
    @SerializedName(value = "cover", alternate = {"movie_image"})
    public String cover;
    public String plot;
    public String cast;
    public String director;
    public String genre;
    @SerializedName(value = "releasedate", alternate = {"releaseDate"})
    public String releaseDate;
    public String rating;
    @SerializedName("duration_secs")
    public long durationSecs;
    public String duration;
    @SerializedName("backdrop_path")
    public List<String> backdrops;
    @SerializedName("youtube_trailer")
    public String trailer;

    public String description() {
        return plot;
    }
}
