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
            if (!json.isJsonObject()) {
                return seriesInfo;
            }
            JsonObject root = json.getAsJsonObject();
            if (root.has("info") && root.get("info").isJsonObject()) {
                seriesInfo.info = context.deserialize(root.get("info"), MediaInfo.class);
            }
            if (root.has("seasons")) {
                seriesInfo.seasons = new Season.Deserializer().deserialize(root.get("seasons"), null, context);
            }
            if (root.has("episodes")) {
                seriesInfo.episodes = new Episode.ListDeserializer().deserialize(root.get("episodes"), null, context);
            }
            return seriesInfo;
        }
    }
}
