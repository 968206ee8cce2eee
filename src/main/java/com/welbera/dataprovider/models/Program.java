package com.welbera.dataprovider.models;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * One programme of a channel's guide; start and end are in ms.
 */
@Entity(tableName = "Program", indices = {@Index("channelId"), @Index("end")})
public class Program {
    @PrimaryKey
    public int id;
    public String title;
    public String description;
    /** The guide's (XMLTV) id of the channel. */
    public String channelId;
    public long start;
    public long end;

    public Program() {
    }

    @Ignore
    public Program(int id, String title, String description, long start, long end) {
        this(id, title, description, null, start, end);
    }

    @Ignore
    public Program(int id, String title, String description, String channelId, long start, long end) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.channelId = channelId;
        this.start = start;
        this.end = end;
    }

    /** The start time (ms): the same value as {@link #start}. */
    public long getStartTime() {
        return start;
    }
}
