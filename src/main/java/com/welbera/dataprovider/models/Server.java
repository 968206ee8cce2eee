/*
 * The panel's streaming server as the login reply gives it. The port is kept as text.
 */
package com.welbera.dataprovider.models;

import com.google.gson.annotations.SerializedName;

/**
 * The panel's streaming server.
 */
public class Server {
    public String url;
    public String port;
    @SerializedName("server_protocol")
    public String protocol;
    public String timezone;
}
