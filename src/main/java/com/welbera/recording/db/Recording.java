package com.welbera.recording.db;

/**
 * A recording kept on the device: its title and its status ("scheduled", "running", "completed"
 * or "canceled").
 */
public class Recording {
    private String title;
    private String status;
    private String path;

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

    /** The guide's program this recording is of. */
    private int programId;

    public int getProgramId() {
        return programId;
    }

    public void setProgramId(int programId) {
        this.programId = programId;
    }
}
