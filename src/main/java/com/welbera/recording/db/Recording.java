package com.welbera.recording.db;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A recording kept on the device: a guide programme of a channel, its stream, its file and its
 * status ("scheduled", "running", "completed" or "canceled"); start and end are in ms.
 */
@Entity(tableName = "Recording")
public class Recording {
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String title;
    private String status;
    private String path;
    private String url;
    private int channelId;
    private long start;
    private long end;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /** The recorded file on the device. */
    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /** The channel's stream that is recorded. */
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /** The channel the programme is on. */
    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public long getStart() {
        return start;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public long getEnd() {
        return end;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    /** The guide's program this recording is of. */
    private int programId;

    public int getProgramId() {
        return programId;
    }

    public void setProgramId(int programId) {
        this.programId = programId;
    }
}
