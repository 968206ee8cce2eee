/*
 * Holds a series' details, its seasons and its episodes, read from the panel's reply by
 * Deserializer. Deserializer checks each block's shape before reading it, and it calls the Season
 * and Episode deserializers directly, so they apply whether or not they are registered with Gson.
 * favourite is transient and is set only through setFavorite, never from JSON.
 */
package com.welbera.dataprovider.models;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * A series' details with its seasons and episodes.
 */
public class SeriesInfo {
    public MediaInfo info;
    public Map<String, Season> seasons;
    public List<Episode> episodes;
    public transient boolean favourite;

    public void setFavorite(boolean favourite) {
        this.favourite = favourite;
    }

    public static class Deserializer implements JsonDeserializer<SeriesInfo> {
        @Override
        public SeriesInfo deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            SeriesInfo seriesInfo = new SeriesInfo();
            // A root that is not an object gives a SeriesInfo whose info, seasons and episodes are
            // all null.
            if (!json.isJsonObject()) {
                return seriesInfo;
            }
            JsonObject root = json.getAsJsonObject();
            // An info block that is not an object, such as an empty list, is skipped, and info
            // stays null.
            if (root.has("info") && root.get("info").isJsonObject()) {
                seriesInfo.info = context.deserialize(root.get("info"), MediaInfo.class);
            }
            if (root.has("seasons")) {
                // The type argument is passed as null because Season.Deserializer never reads it.
                seriesInfo.seasons = new Season.Deserializer().deserialize(root.get("seasons"), null, context);
            }
            if (root.has("episodes")) {
                // Episodes grouped by season come back as one flat list. A missing key leaves
                // episodes null rather than empty.
                seriesInfo.episodes = new Episode.ListDeserializer().deserialize(root.get("episodes"), null, context);
            }
            return seriesInfo;
        }
    }

    public String name() {
        return info != null ? info.name : null;
    }

    public boolean favourite() {
        return favourite;
    }

    public String rating() {
        return info != null ? info.rating : null;
    }

    public Map<String, Season> seasons() {
        return seasons;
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
