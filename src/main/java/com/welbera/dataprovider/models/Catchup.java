/*
 * Models one catch-up programme and reads a whole table of them with Gson. The deserializer
 * accepts either an object that holds epg_listings or a bare array. It maps each item through the
 * field annotations, then replaces the title and description with their Base64-decoded text. start
 * and end turn the second timestamps into milliseconds.
 */
package com.welbera.dataprovider.models;

import android.util.Base64;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * One programme of a channel's catch-up table.
 */
public class Catchup {
    public int id;
    public String title;
    public String description;
    @SerializedName("channel_id")
    public String channelId;
    @SerializedName("start_timestamp")
    public long startTimestamp;
    @SerializedName("stop_timestamp")
    public long stopTimestamp;
    @SerializedName("has_archive")
    public int hasArchive;

    public String channelId() {
        return channelId;
    }

    public long start() {
        // Seconds become milliseconds, so a stored 90 gives 90000.
        return startTimestamp * 1000;
    }

    public long end() {
        return stopTimestamp * 1000;
    }

    public String title() {
        return title;
    }

    public String description() {
        return description;
    }

    /**
     * Reads the table's "epg_listings"; titles and descriptions come Base64-encoded in this
     * protocol.
     */
    public static class Deserializer implements JsonDeserializer<List<Catchup>> {
        @Override
        public List<Catchup> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            List<Catchup> listings = new ArrayList<>();
            JsonElement items = json.isJsonObject() ? json.getAsJsonObject().get("epg_listings") : json;
            // A missing epg_listings key or a value that isn't an array gives an empty list
            // instead of an error.
            if (items == null || !items.isJsonArray()) {
                return listings;
            }
            for (JsonElement item : items.getAsJsonArray()) {
                // Each item is mapped through the SerializedName fields; only its title and
                // description are changed afterwards.
                Catchup catchup = context.deserialize(item, Catchup.class);
                catchup.title = decode(catchup.title);
                catchup.description = decode(catchup.description);
                listings.add(catchup);
            }
            return listings;
        }

        private static String decode(String text) {
            if (text == null) {
                return null;
            }
            try {
                // DEFAULT accepts standard Base64 even with line breaks; the decoded bytes are
                // read as UTF-8.
                return new String(Base64.decode(text, Base64.DEFAULT), StandardCharsets.UTF_8);
            } catch (IllegalArgumentException notEncoded) {
                // Text that isn't valid Base64 is kept exactly as it came.
                return text;
            }
        }
    }
}
