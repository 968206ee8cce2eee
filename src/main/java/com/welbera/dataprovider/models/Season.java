/*
 * One season of a series, parsed by Gson, that also serves as a menu entry, with its id as the
 * entry's id and its name as the title. Deserializer reads the panel's seasons block, which can be
 * either a list or an object, into a map that keeps the input order.
 */
package com.welbera.dataprovider.models;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One season of a series.
 */
public class Season implements Menu {
    public int id;
    public String name;
    public String overview;
    public String cover;
    @SerializedName("air_date")
    public String airDate;
    @SerializedName("episode_count")
    public int episodeCount;
    @SerializedName("season_number")
    public int seasonNumber;

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getTitle() {
        return name;
    }

    /**
     * Reads the panel's seasons, a list or an object, into a map: a list is keyed by season
     * number, an object keeps its keys.
     */
    public static class Deserializer implements JsonDeserializer<Map<String, Season>> {
        @Override
        public Map<String, Season> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            Map<String, Season> seasons = new LinkedHashMap<>();
            if (json.isJsonArray()) {
                for (JsonElement element : json.getAsJsonArray()) {
                    Season season = context.deserialize(element, Season.class);
                    // The key is the season number as text, so a season without season_number gets
                    // "0". A later season with the same number replaces the earlier one but keeps
                    // the earlier one's position in the map.
                    seasons.put(String.valueOf(season.seasonNumber), season);
                }
            } else if (json.isJsonObject()) {
                for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
                    // Object keys are kept as given, whatever they are, and are not checked
                    // against seasonNumber.
                    seasons.put(entry.getKey(), context.deserialize(entry.getValue(), Season.class));
                }
            }
            // Input that is neither a list nor an object, such as null or a string, gives an empty
            // map.
            return seasons;
        }
    }
}
