package com.welbera.dataprovider.models;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A reminder the user set for a programme: its title, its channel and its start (ms).
 */
@Entity(tableName = "Schedule")
public class Schedule {
    @PrimaryKey
    public int id;
    public String title;
    public int channelId;
    public String channelTitle;
    public long start;
}
