package com.welbera.dataprovider.models;

import com.google.gson.annotations.SerializedName;

/**
 * A maintenance window the app server announces: its message and its end ("yyyy-MM-dd HH:mm:ss").
 */
public class Maintenance {
    public String message;
    @SerializedName(value = "end_date", alternate = {"endsAt"})
    public String endsAt;
    public String status;

    public String getEndDate() {
        return endsAt;
    }
}
