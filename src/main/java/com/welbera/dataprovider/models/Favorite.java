package com.welbera.dataprovider.models;

import androidx.annotation.NonNull;
import androidx.room.Entity;

/**
 * A channel, movie or series ([type] "live", "movie" or "series") the user marked, and when (ms).
 */
@Entity(tableName = "Favorite", primaryKeys = {"itemId", "type"})
public class Favorite {
    public int itemId;
    @NonNull
    public String type = "";
    public long timestamp;

    public int getItemId() {
        return itemId;
    }

    public String getType() {
        return type;
    }
}
