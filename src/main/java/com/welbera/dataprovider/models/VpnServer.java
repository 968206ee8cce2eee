package com.welbera.dataprovider.models;

/**
 * A VPN server of the app server's list, with its OpenVPN configuration.
 */
public class VpnServer {
    public int id;
    public String name;
    public String country;
    public String config;
}
