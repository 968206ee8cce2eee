/*
 * Holds one episode of a series, read by Gson from the panel's JSON and carried between screens as
 * a Parcelable. Fields marked transient are skipped by Gson and filled in by the app, but they
 * still travel in the parcel. The Parcel constructor must read the fields in exactly the order
 * writeToParcel writes them. ListDeserializer turns the panel's episode block, whether it is
 * grouped by season in an object or nested in lists, into one flat list in input order.
 */
package com.welbera.dataprovider.models;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One episode of a series.
 */
public class Episode implements Parcelable {
    public int id;
    @SerializedName("episode_num")
    public int episodeNumber;
    public String title;
    @SerializedName("container_extension")
    public String extension;
    public int season;
    public long added;
    /**
     * Left null when the panel sends something other than an object for info, because
     * ListDeserializer drops it first.
     */
    public MediaInfo info;
    /** Set by the app: the series and season the episode was fetched for. */
    public transient int seriesId;
    public transient int seasonId;
    /** Set by the app from the watch status: "watching" or "watched", and the position in ms. */
    public transient String status;
    public transient long position;

    public Episode() {
    }

    /** Episodes travel to the episode player in its arguments. */
    protected Episode(Parcel in) {
        // The order and types here must match writeToParcel one for one; a change to one side
        // alone shifts every later field.
        id = in.readInt();
        episodeNumber = in.readInt();
        title = in.readString();
        extension = in.readString();
        season = in.readInt();
        added = in.readLong();
        // The info block travels as Gson JSON text; a null info is written as "null" and reads
        // back as null.
        info = new Gson().fromJson(in.readString(), MediaInfo.class);
        seriesId = in.readInt();
        seasonId = in.readInt();
        status = in.readString();
        position = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(episodeNumber);
        dest.writeString(title);
        dest.writeString(extension);
        dest.writeInt(season);
        dest.writeLong(added);
        dest.writeString(new Gson().toJson(info));
        dest.writeInt(seriesId);
        dest.writeInt(seasonId);
        dest.writeString(status);
        dest.writeLong(position);
    }

    @Override
    public int describeContents() {
        // 0, since the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Required by Parcelable to rebuild episodes and arrays of them from a parcel.
     */
    public static final Creator<Episode> CREATOR = new Creator<Episode>() {
        @Override
        public Episode createFromParcel(Parcel in) {
            return new Episode(in);
        }

        @Override
        public Episode[] newArray(int size) {
            return new Episode[size];
        }
    };

    /**
     * Flattens the panel's episodes, grouped by season in an object or in lists, into one list.
     */
    public static class ListDeserializer implements JsonDeserializer<List<Episode>> {
        @Override
        public List<Episode> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            List<Episode> episodes = new ArrayList<>();
            collect(json, context, episodes);
            return episodes;
        }

        /**
         * Walks the tree recursively and adds episodes in the order they appear; null and
         * primitive values add nothing.
         */
        private static void collect(JsonElement json, JsonDeserializationContext context, List<Episode> episodes) {
            // Nested lists are flattened to any depth.
            if (json.isJsonArray()) {
                for (JsonElement element : json.getAsJsonArray()) {
                    collect(element, context, episodes);
                }
            } else if (json.isJsonObject() && !json.getAsJsonObject().has("id")) {
                // An object without "id" is taken as a grouping, for example
                // {"1":[{"id":5}],"2":[{"id":6}]}, and its values are walked in key order, giving
                // episodes 5 then 6.
                for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
                    collect(entry.getValue(), context, episodes);
                }
            } else if (json.isJsonObject()) {
                // An object with "id" is one episode.
                JsonObject episode = json.getAsJsonObject();
                // An episode without details carries an empty list as its info
                if (episode.has("info") && !episode.get("info").isJsonObject()) {
                    // Works on a copy so the caller's tree is not changed; without the removal
                    // Gson would fail to map the list onto MediaInfo.
                    episode = episode.deepCopy();
                    episode.remove("info");
                }
                episodes.add(context.deserialize(episode, Episode.class));
            }
        }
    }

    public int id() {
        return id;
    }

    public String title() {
        return title;
    }

    public int season() {
        return season;
    }

    public int episodeNumber() {
        return episodeNumber;
    }

    public MediaInfo info() {
        return info;
    }

    public String status() {
        return status;
    }

    /** The watch position in ms. */
    public long timestamp() {
        return position;
    }
}
