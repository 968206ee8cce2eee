package com.welbera.dataprovider.models;

import com.google.gson.annotations.SerializedName;

/**
 * The app server's token for the signed-in account.
 */
public class AccessToken {
    @SerializedName("token")
    public String accessToken;

    public String accessToken() {
        return accessToken;
    }
}
