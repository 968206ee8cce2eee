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

    /** The address the login screen's QR code opens. */
    @SerializedName("qr_code_url")
    public String qrCodeUrl;

    /** The code the login screen shows for signing in from another device. */
    @SerializedName("access_code")
    public String accessCode;

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getQrCodeUrl() {
        return qrCodeUrl;
    }
}
