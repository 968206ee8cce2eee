package com.welbera.dataprovider.models;

import com.google.gson.annotations.SerializedName;

/**
 * The panel's account reply: the user's account and the server that streams to it.
 */
public class LoginInfo {
    @SerializedName("user_info")
    public User user;
    @SerializedName("server_info")
    public Server server;
}
