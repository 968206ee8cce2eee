/*
 * Room row in "SeriesStatus" recording the user's progress in one season, keyed by the series and
 * season pair. The two ids are final and set only by the constructor. The episode, the status text
 * and updatedAt change through setters, and updatedAt stays null until one is set.
 */
package com.welbera.dataprovider.models;

import androidx.room.Entity;
import java.util.Date;

/**
 * The user's progress in a season of a series.
 */
@Entity(tableName = "SeriesStatus", primaryKeys = {"seriesId", "seasonId"})
public class SeriesStatus {
    private final int seriesId;
    private final int seasonId;
    private long episodeId;
    private String status;
    private Date updatedAt;

    public SeriesStatus(int seriesId, int seasonId) {
        this.seriesId = seriesId;
        this.seasonId = seasonId;
    }

    public int getSeriesId() {
        return seriesId;
    }

    public int getSeasonId() {
        return seasonId;
    }

    public long getEpisodeId() {
        return episodeId;
    }

    public void setEpisodeId(long episodeId) {
        this.episodeId = episodeId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }
}
