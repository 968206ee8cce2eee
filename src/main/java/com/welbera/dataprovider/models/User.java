package com.welbera.dataprovider.models;

import com.google.gson.annotations.SerializedName;

/**
 * A panel account. auth is 1 when the credentials were accepted; status is "Active", "Expired"
 * or "Blocked".
 */
public class User {
    public String username;
    public String password;
    public String message;
    public int auth;
    public String status;
    @SerializedName("exp_date")
    public long expDate;
}
