package com.welbera.dataprovider.models;

import androidx.room.Entity;
import androidx.room.PrimaryKey;
import com.google.gson.annotations.SerializedName;

/**
 * A live channel or radio station, as the panel lists it and as the database keeps it.
 */
@Entity(tableName = "Channel")
public class Channel {
    @PrimaryKey
    @SerializedName("stream_id")
    public int id;
    /** The id of the content the channel stands for, when it differs from the channel's own. */
    public Integer contentId;
    public int num;
    public String name;
    /** "live" or "radio_streams". */
    @SerializedName("stream_type")
    public String type;
    @SerializedName("stream_icon")
    public String icon;

    /** The channel's logo: its icon. */
    public String getLogo() {
        return icon;
    }

    /** The address of the channel's logo: its icon. */
    public String getIconUrl() {
        return icon;
    }
    @SerializedName("epg_channel_id")
    public String epgChannelId;
    @SerializedName("category_id")
    public int categoryId;
    @SerializedName("tv_archive")
    public int catchup;
    @SerializedName("tv_archive_duration")
    public int archiveDays;
    public long added;
    public boolean isRadio;

    /** The stream id, the portal's "stream_id". */
    public int getStreamId() {
        return id;
    }

    public int getId() {
        return id;
    }

    public String name() {
        return name;
    }
}
