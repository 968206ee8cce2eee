/*
 * Stores one row per id with a fetch time. withTime copies the id into a new row with a new time
 * and leaves the old object unchanged.
 */
package com.welbera.dataprovider.models;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * When a channel's catch-up programmes were last fetched (ms).
 */
@Entity(tableName = "CatchupUpdated")
public class CatchupUpdated {
    /**
     * With the id as the primary key, the table keeps a single time per id.
     */
    @PrimaryKey
    public int id;
    public long timestamp;

    public CatchupUpdated(int id, long timestamp) {
        this.id = id;
        this.timestamp = timestamp;
    }

    public long timestamp() {
        return timestamp;
    }

    public static CatchupUpdated withTime(CatchupUpdated updated, long timestamp) {
        return new CatchupUpdated(updated.id, timestamp);
    }
}
