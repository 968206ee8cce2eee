package com.welbera.dataprovider.models;

import com.google.gson.annotations.SerializedName;

/**
 * The app server's configuration of the app: the splash video and the announcement.
 */
public class UserConfig {
    @SerializedName("video_url")
    public String videoUrl;
    public String timestamp;
    public String content;
    @SerializedName("logo_url")
    public String logoUrl;
    public Maintenance maintenance;
}
