package com.welbera.dataprovider.models;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import java.lang.reflect.Type;

/**
 * A movie's details: its descriptive info and its stream.
 */
public class MovieInfo {
    public MediaInfo info;
    @SerializedName("movie_data")
    public Movie movie;
    /** Set by the app from the watch status and the favourites: "watching" or "watched", the position (ms), and whether the user marked it. */
    public transient String status;
    public transient long timestamp;
    public transient boolean favourite;

    /** Reads the reply, where a block the panel has nothing for is an empty list. */
    public static class Deserializer implements JsonDeserializer<MovieInfo> {
        @Override
        public MovieInfo deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            MovieInfo movieInfo = new MovieInfo();
            if (!json.isJsonObject()) {
                return movieInfo;
            }
            JsonObject root = json.getAsJsonObject();
            if (root.has("info") && root.get("info").isJsonObject()) {
                movieInfo.info = context.deserialize(root.get("info"), MediaInfo.class);
            }
            if (root.has("movie_data") && root.get("movie_data").isJsonObject()) {
                movieInfo.movie = context.deserialize(root.get("movie_data"), Movie.class);
            }
            return movieInfo;
        }
    }

    public String name() {
        return info != null ? info.name : null;
    }

    public String status() {
        return status;
    }

    public long timestamp() {
        return timestamp;
    }

    /** The running time in seconds, or null without info. */
    public Long duration() {
        if (info == null) {
            return null;
        }
        return info.durationSecs;
    }

    public boolean favourite() {
        return favourite;
    }

    public String rating() {
        return info != null ? info.rating : null;
    }

    public String description() {
        return info != null ? info.plot : null;
    }

    /** The first backdrop image, or null. */
    public String backdrop() {
        if (info == null || info.backdrops == null || info.backdrops.isEmpty()) {
            return null;
        }
        return info.backdrops.get(0);
    }
}
